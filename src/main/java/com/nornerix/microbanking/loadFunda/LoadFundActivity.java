/*
 * Shows an amount field that opens an amount dialog when tapped, passing in the current text. Done
 * writes the dialog's amount back and closes it, while Cancel closes it and leaves the text
 * unchanged. The toolbar's up arrow simply finishes the activity.
 */
package com.nornerix.microbanking.loadFunda;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.loadFunda.dialog.LoadFundAmountDialogFragment;

/**
 * Load fund (the bank's load_fund function, on the home when active): the amount to load, chosen
 * in LoadFundAmountDialogFragment, which opens on a tap on the amount.
 */
public class LoadFundActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_fund);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.load_fund_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView tvAmount = findViewById(R.id.tvAmount);
        tvAmount.setOnClickListener(v -> {
            // A fresh dialog and listener are made on each tap. The dialog is seeded with the
            // shown text, so editing starts from the last chosen amount.
            LoadFundAmountDialogFragment dialog = LoadFundAmountDialogFragment.newInstance(tvAmount.getText().toString());
            dialog.setOnCargeSetListener(new LoadFundAmountDialogFragment.OnChargeSetListener() {
                @Override
                public void onDoneClick(String amount) {
                    tvAmount.setText(amount);
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }
            });
            // The dialog is shown under the fragment tag "amount".
            dialog.show(getSupportFragmentManager(), "amount");
        });
    }
}
