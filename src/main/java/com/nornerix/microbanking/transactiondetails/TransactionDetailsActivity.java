package com.nornerix.microbanking.transactiondetails;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.brokerpayment.paymentdetails.BrokerPaymentDetailsFragment;
import com.nornerix.microbanking.connectIps.pojo.PaymentDetailsModel;
import com.nornerix.microbanking.transactiondetails.fragments.banktransfer.BlankTransferFragmentsDetails;

/**
 * The details of a finished transaction, given as a PaymentDetailsModel in JSON: a broker
 * payment (extra "broker") in its list of rows, or a transfer to another account (extra
 * "bankTransfer") on the transfer details page.
 */
public class TransactionDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        Fragment details;
        // "broker" wins when both extras are present. Otherwise the transfer page gets
        // "bankTransfer", which is null when that extra is absent.
        if (getIntent().hasExtra("broker")) {
            getSupportActionBar().setTitle(R.string.broker_payment_details);
            // The broker details list reads the rows alone, as a JSON object of strings.
            PaymentDetailsModel payment = new Gson().fromJson(getIntent().getStringExtra("broker"), PaymentDetailsModel.class);
            details = BrokerPaymentDetailsFragment.newInstance(new Gson().toJson(payment.getDetails()));
        } else {
            getSupportActionBar().setTitle(R.string.broker_transfer_details);
            details = BlankTransferFragmentsDetails.newInstance(getIntent().getStringExtra("bankTransfer"));
        }
        // Only on first creation. After recreation the fragment manager restores its own fragment,
        // and the one built above goes unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, details).commit();
        }
    }
}
