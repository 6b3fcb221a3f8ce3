/*
 * Shows a menu of ticket categories; picking one asks for a PIN and, once it is accepted, opens
 * TicketListActivity for that category. Each of the four click handlers only passes a category
 * label to showPinDialog, which owns the dialog and branches on its result.
 */
package com.nornerix.microbanking.ticket.ticket_dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivityTicketDashboardBinding;
import com.nornerix.microbanking.ticket.TicketListActivity;
import com.nornerix.microbanking.utilities.DialogAuthenticationFragment;

public class TicketDashboardActivity extends BaseActivity {
    ActivityTicketDashboardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ticket_dashboard);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.my_tickets);
        // The up arrow just finishes this activity, returning to whatever started it.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void onAirlineesTicketClicked(View view) {
        showPinDialog("Flight");
    }

    private void showPinDialog(String type) {
        DialogAuthenticationFragment dialogAuthenticationFragment = new DialogAuthenticationFragment();
        dialogAuthenticationFragment.setOnFingerSelectionListener(new DialogAuthenticationFragment.OnFingerSelectionListener() {
            @Override
            public void onFingerAcceptSuccess(String mPin) {
                // dismissAllowingStateLoss avoids an IllegalStateException if the activity state
                // was already saved when the result arrives.
                dialogAuthenticationFragment.dismissAllowingStateLoss();
                makeTransationofActivity(mPin, type);
            }

            @Override
            public void onFingerAcceptFailure(String failureMessage) {
                dialogAuthenticationFragment.dismissAllowingStateLoss();
                // A rejected PIN keeps the user on this screen and shows the reason in a Snackbar.
                showErrorMessage(failureMessage);
            }
        });
        dialogAuthenticationFragment.show(getSupportFragmentManager(), "");
    }

    private void showErrorMessage(String failureMessage) {
        Snackbar snackbar = Snackbar.make(binding.rootLayout, failureMessage, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public void onBusTicketClicked(View view) {
        showPinDialog("Bus");
    }

    public void onMovieTicketClicked(View view) {
        showPinDialog("Movie");
    }

    public void onHotelTicketClicked(View view) {
        showPinDialog("Hotel");
    }

    public void makeTransationofActivity(String mPin, String type) {
        // The category and PIN travel as intent extras keyed "type" and "pin", e.g. "Bus" together
        // with the accepted PIN.
        startActivity(new Intent(this, TicketListActivity.class).putExtra("type",type).putExtra("pin",mPin));
    }
}
