/*
 * Shows the ticket list screen for one ticket category. It reads the "type" and "pin" extras from
 * the launching intent, sets the toolbar title for that category and places a TicketListFragment
 * in the layout container. The type and pin reach the fragment as a Gson JSON string of
 * TicketModel, which the fragment decodes again in its own onCreate. The toolbar's up arrow closes
 * the screen.
 */
package com.nornerix.microbanking.ticket;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivityTicketListBinding;
import com.nornerix.microbanking.ticket.fragment.TicketListFragment;
import com.nornerix.microbanking.ticket.model.TicketModel;

public class TicketListActivity extends BaseActivity {

    ActivityTicketListBinding binding;
    String ticketType;
    String mPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ticket_list);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without a "type" extra no title is set and no fragment is added, so the container stays
        // empty; the up arrow still works.
        if (getIntent().getStringExtra("type") != null) {
            ticketType = getIntent().getStringExtra("type");
            mPin = getIntent().getStringExtra("pin");
            switch (ticketType) {
                case "Hotel":
                    getSupportActionBar().setTitle(R.string.hotel_ticket);
                    replaceFragment(TicketListFragment.newInstance(new Gson().toJson(new TicketModel(ticketType, mPin))));
                    break;
                case "Bus":
                    getSupportActionBar().setTitle(R.string.bus_ticket);
                    replaceFragment(TicketListFragment.newInstance(new Gson().toJson(new TicketModel(ticketType, mPin))));
                    break;
                case "Movie":
                    getSupportActionBar().setTitle(R.string.movie_ticket);
                    replaceFragment(TicketListFragment.newInstance(new Gson().toJson(new TicketModel(ticketType, mPin))));
                    break;
                // Any type other than Hotel, Bus or Movie, "Flight" included, gets the flight
                // title.
                default:
                    getSupportActionBar().setTitle(R.string.flight_ticket);
                    replaceFragment(TicketListFragment.newInstance(new Gson().toJson(new TicketModel(ticketType, mPin))));
                    break;
            }
        }

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * commitNow runs the replace at once instead of queuing it, so the fragment is attached before
     * onCreate returns.
     */
    private void replaceFragment(TicketListFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, fragment).commitNow();
    }
}
