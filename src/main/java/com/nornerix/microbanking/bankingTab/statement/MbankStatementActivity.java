/*
 * Screen that only inflates the activity_mbank_statement layout on creation; all other behaviour
 * comes from BaseActivity and that layout.
 */
package com.nornerix.microbanking.bankingTab.statement;

import android.os.Bundle;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;

public class MbankStatementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbank_statement);
    }
}
