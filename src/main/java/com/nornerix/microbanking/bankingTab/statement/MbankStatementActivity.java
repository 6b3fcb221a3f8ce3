package com.nornerix.microbanking.bankingTab.statement;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.R;

/**
 * Only inflates its layout; it holds no presenter or model logic.
 */
public class MbankStatementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbank_statement);
    }
}
