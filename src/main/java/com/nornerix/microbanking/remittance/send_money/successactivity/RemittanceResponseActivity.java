package com.nornerix.microbanking.remittance.send_money.successactivity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.response.ResponsesFragment;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;

/**
 * The result screen of a payment started with extra "data" = the CommonResponseDetails as JSON:
 * shows it on the payment result page (ResponsesFragment), whose Done returns home.
 */
public class RemittanceResponseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start; after recreation the fragment manager restores the result page
        // itself.
        if (savedInstanceState == null) {
            CommonResponseDetails details = new Gson().fromJson(getIntent().getStringExtra("data"), CommonResponseDetails.class);
            // The page fills the activity's content view; no layout of its own is set.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ResponsesFragment.getInstance(details)).commit();
        }
    }
}
