package com.nornerix.microbanking.brokerpayment.payment;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivityBrokerPaymentBinding;

/**
 * Hosts BrokerPaymentFragment under a toolbar whose back arrow closes the activity.
 */
public class BrokerPaymentActivity extends BaseActivity {

    ActivityBrokerPaymentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_broker_payment);
        setSupportActionBar(binding.layoutToolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Broker Payment");
        // The fragment is added on the first onCreate only; after recreation the restored one
        // keeps what was entered. The broker picked on the grid (extra "data") is handed to it as
        // its arguments.
        if (savedInstanceState == null) {
            BrokerPaymentFragment brokerPaymentFragment = new BrokerPaymentFragment();
            brokerPaymentFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(binding.flContainer.getId(), brokerPaymentFragment).commit();
        }
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
