/*
 * Sets up a toolbar whose up arrow finishes the screen and an empty bid list, then asks the server
 * for the bids with the stored token. When the answer arrives, the bids go to the adapter. The
 * no-data layout is shown only when the list is empty.
 */
package com.nornerix.microbanking.mbankdetails;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.base.ScreenCallback;
import com.nornerix.microbanking.mbankdetails.adapter.MyBidsAdapter;
import com.nornerix.microbanking.model.BidResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Utility;

/**
 * The customer's share bids from the server (MyBidsAdapter), or a line saying there are none.
 * Reached from the home.
 */
public class MyBidsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bids);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.bids_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView rvBids = findViewById(R.id.rvBids);
        rvBids.setLayoutManager(new LinearLayoutManager(this));
        MyBidsAdapter adapter = new MyBidsAdapter();
        rvBids.setAdapter(adapter);

        // Needs at least one stored token row: get(0) on an empty table throws
        // IndexOutOfBoundsException. Only the first row is used.
        String token = Utility.getToken(((MoboScanApplication) getApplication()).getDaoSession().getTokenResponseDao().loadAll().get(0));
        // The call is enqueued, so onCreate returns at once and the list stays empty until the
        // answer comes.
        NetworkUtil.getInstance().getRetrofit().create(NetworkService.class).getBids(token)
                .enqueue(new ScreenCallback<BidResponse>(this) {
                    @Override
                    protected void onAnswer(BidResponse body) {
                        adapter.addBids(body.getDetails());
                        // Zero bids shows the no-data layout; any bid hides it.
                        findViewById(R.id.noDataFoundLayout).setVisibility(body.getDetails().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
