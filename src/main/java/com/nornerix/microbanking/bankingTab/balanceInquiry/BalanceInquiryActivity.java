/*
 * The screen is built in a fixed order: the presenter is created, then the toolbar and views are
 * set up, and only then are accounts requested. setUpAccounts fills the spinner with those
 * accounts, and the selection listener keeps selectedAccount in step with it. The check button
 * runs the presenter's validation first and asks for the balance only if it passes. Results,
 * progress, errors and session expiry come back through the View callbacks implemented below.
 */
package com.nornerix.microbanking.bankingTab.balanceInquiry;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.BalanceResponse;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.TopUpFragment;
import com.nornerix.microbanking.utilities.BalanceInquiryResponseFragment;
import com.nornerix.microbanking.utilities.Utility;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

/**
 * Balance inquiry: pick an account, enter the MPIN, and the balance screen shows the account's
 * balance. Without a network the request goes by SMS.
 */
public class BalanceInquiryActivity extends BaseActivity implements BalanceInquiryContract.View,
        AdapterView.OnItemSelectedListener {

    private Toolbar toolbar;
    private MaterialSpinner spinnerAccount;
    private TextInputLayout tilMpin;
    private EditText etMpin;
    private Button btnCheckBalance;

    private BalanceInquiryContract.Presenter presenter;
    /**
     * One list kept for the whole screen. The spinner adapter is built on it, and onItemSelected
     * reads positions from it.
     */
    private final ArrayList<AccountDetail> accounts = new ArrayList<>();
    /**
     * Null until the listener reports a position of zero or more; the validation checks this
     * field.
     */
    private AccountDetail selectedAccount;
    private MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_inquiry);
        // The new presenter is not stored here. The presenter field is set only in setPresenter,
        // so the calls below rely on that having happened while the presenter was being built.
        new BalanceInquiryPresenter(this, ((MoboScanApplication) getApplication()).getDaoSession(), this);
        presenter.initToolbar();
        // Must come before getAccounts, because setUpAccounts uses spinnerAccount, which is found
        // here.
        presenter.initViews();
        presenter.getAccounts();
    }

    @Override
    public void setPresenter(BalanceInquiryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        spinnerAccount = findViewById(R.id.spinnerAccount);
        tilMpin = findViewById(R.id.tilMpin);
        etMpin = findViewById(R.id.etMpin);
        btnCheckBalance = findViewById(R.id.btnCheckBalance);
        spinnerAccount.setOnItemSelectedListener(this);
        btnCheckBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isValid()) {
                    // The MPIN is trimmed here just as in isValid, so spaces around it are neither
                    // validated nor sent.
                    presenter.getBalance(selectedAccount, etMpin.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        // Clearing first means a repeated call replaces the accounts instead of appending them. A
        // null list leaves the spinner with no accounts.
        accounts.clear();
        if (accountDetails != null) {
            accounts.addAll(accountDetails);
        }
        spinnerAccount.setAdapter(new TopUpFragment.AccountSpinnerAdapter(this, accounts));
        if (!accounts.isEmpty()) {
            // The hint is item 0, so 1 is the first account.
            spinnerAccount.setSelection(1);
            // Removes any "select account" error left from an earlier failed check once an account
            // is chosen.
            spinnerAccount.setError(null);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A negative position gives no selected account, so the check reports the account error.
        selectedAccount = position >= 0 ? accounts.get(position) : null;
        if (selectedAccount != null) {
            spinnerAccount.setError(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        selectedAccount = null;
    }

    @Override
    public boolean isValid() {
        // Both fields are checked without returning early, so a form with no account and no MPIN
        // shows both errors at once.
        boolean valid = true;
        if (selectedAccount == null) {
            spinnerAccount.setError(getString(R.string.banking_select_account_err));
            valid = false;
        }
        if (etMpin.getText().toString().trim().isEmpty()) {
            tilMpin.setError(getString(R.string.empty_mpin_err));
            valid = false;
        } else {
            tilMpin.setError(null);
        }
        return valid;
    }

    @Override
    public void updateBalance(BalanceResponse balanceResponse) {
        // The balance is shown in a dialog fragment tagged "BALANCE", titled with the
        // account-balance string and filled from the response's details.
        BalanceInquiryResponseFragment.getInstance(getString(R.string.banking_balance_for_account), balanceResponse.getDetails())
                .show(getSupportFragmentManager(), "BALANCE");
    }

    @Override
    public void showProgress(String title, String msg) {
        progressDialog = Utility.showProgressDialog(this, title, msg);
    }

    @Override
    public void hideProgress() {
        // Null before the first showProgress, so hiding before any progress dialog does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Utility.showInfoDialog(this, title, errMsg);
    }

    @Override
    public void showSuccessSms(String msg) {
        Utility.showInfoDialog(this, getString(R.string.banking_balance_sms_sent), getString(R.string.banking_balance_sms_sent_msg));
    }

    @Override
    public void accessTokenFailed(boolean lockScreen) {
        // Only an expired session is handled here. The token is marked expired, and the lock
        // screen opens only after the user dismisses the notice, with this class's simple name
        // passed to showLockScreen.
        if (lockScreen) {
            new TmkSharedPreferences(this).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(this, getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    showLockScreen(BalanceInquiryActivity.class.getSimpleName());
                }
            });
        }
    }

    @Override
    public void clearFields() {
        etMpin.setText("");
    }
}
