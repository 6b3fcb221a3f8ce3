/*
 * Screen that shows the OTP request layout under a toolbar whose up arrow closes the activity.
 */
package com.nornerix.microbanking.bankingTab.otp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;

public class OtpRequestActivity extends BaseActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otp_request);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because the toolbar was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(backNavigation);

    }

    /**
     * Set up as a field, so it exists before onCreate registers it; finish returns to the previous
     * screen.
     */
    private View.OnClickListener backNavigation = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
