package com.nornerix.microbanking.connectIps;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.bankingTab.favriouteaccount.model.FavrioteAccountModel;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.connectIps.pojo.BankTransferParam;
import com.nornerix.microbanking.connectIps.pojo.PaymentDetailsModel;
import com.nornerix.microbanking.message_dialogs.PaymentConfirmationFragment;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.connectIps.BankTransferResponse;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.TopUpModel;
import com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner;
import com.nornerix.microbanking.transactiondetails.TransactionDetailsActivity;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends money to the favourite account it is given (extra "favriouteAccount", the account as
 * JSON): the amount, remarks and the account to send from; the transfer is approved with the
 * MPIN (PaymentAuthenticationActivity), its charge shown for confirmation, and a sent transfer
 * ends on its details (TransactionDetailsActivity).
 */
public class ConnectIPSActivity extends BaseActivity {

    private FavrioteAccountModel favriouteAccount;
    private ConnectIPSModel model;
    private TopUpModel topUpModel;
    private AccountDetail selectedAccount;
    private CustomProgressDialogFragment progressDialog;
    private TextInputLayout tilAmount;
    private EditText etAmount, etRemarks;
    private String mPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_ips);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.broker_send_money);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        favriouteAccount = new Gson().fromJson(getIntent().getStringExtra("favriouteAccount"), FavrioteAccountModel.class);
        DaoSession daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        model = new ConnectIPSModel(daoSession);
        topUpModel = new TopUpModel(daoSession, new TmkSharedPreferences(this), this);

        ((TextView) findViewById(R.id.tvAccountHolderName)).setText(favriouteAccount.getAcccountHolderName());
        ((TextView) findViewById(R.id.tvAccountNumber)).setText(favriouteAccount.getAccountNumber());
        ((TextView) findViewById(R.id.tvBankName)).setText(favriouteAccount.getBankName());
        tilAmount = findViewById(R.id.tilAmount);
        etAmount = findViewById(R.id.etAmount);
        etRemarks = findViewById(R.id.etRemarks);
        CustomAccountSpinner customerSpinner = findViewById(R.id.customerSpinner);
        customerSpinner.onAccountSelectedListener(accountDetail -> selectedAccount = accountDetail);
        findViewById(R.id.btnProceed).setOnClickListener(v -> {
            if (isValid()) {
                startActivityForResult(new Intent(this, PaymentAuthenticationActivity.class), Constant.PAYMENT_AUTH_CODE);
            }
        });

        topUpModel.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accounts) {
                customerSpinner.setSelectedAccount(false, accounts);
            }

            @Override
            public void accountsFailed(String errMsg) {
                Utility.showInfoDialog(ConnectIPSActivity.this, "Error", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                accessTokenFailed(showLockScreen);
            }
        });
    }

    /**
     * The amount must be more than zero and an account chosen to send from.
     */
    private boolean isValid() {
        tilAmount.setError(null);
        double amount;
        try {
            amount = Double.parseDouble(etAmount.getText().toString());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            tilAmount.setError(getString(R.string.home_enter_amount));
            return false;
        }
        if (selectedAccount == null) {
            Utility.showInfoDialog(this, "Error", getString(R.string.broker_select_account));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.PAYMENT_AUTH_CODE && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra(Constant.isAuthenticated, false)) {
            mPin = data.getStringExtra(Constant.MPIN);
            getCharge(new BankTransferParam(selectedAccount.getAccountNumber(), favriouteAccount.getAccountNumber(),
                    favriouteAccount.getAcccountHolderName(), favriouteAccount.getBankName(),
                    etAmount.getText().toString().trim(), etRemarks.getText().toString().trim()));
        }
    }

    private void getCharge(final BankTransferParam param) {
        showProgress();
        model.getCharge(new ConnectIPSModel.SchemeChargeCallback() {
            @Override
            public void onSchemeChargeFetched(Double charge) {
                hideProgress();
                confirm(param, charge);
            }

            @Override
            public void onSchemeChargeFetchedFailed(String errMsg) {
                hideProgress();
                Utility.showInfoDialog(ConnectIPSActivity.this, "Sorry!", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                hideProgress();
                accessTokenFailed(showLockScreen);
            }
        }, param.getAmount(), param.getBankName());
    }

    /**
     * Shows what will be sent, with the charge; Confirm sends it.
     */
    private void confirm(final BankTransferParam param, Double charge) {
        final Map<String, String> rows = new LinkedHashMap<>();
        rows.put(PaymentDetailsModel.TO_ACCOUNT, param.getToAccount());
        rows.put(PaymentDetailsModel.ACCOUNT_HOLDER, param.getAccountHolderName());
        rows.put(PaymentDetailsModel.BANK, param.getBankName());
        rows.put(PaymentDetailsModel.FROM_ACCOUNT, param.getFromAccount());
        rows.put(PaymentDetailsModel.AMOUNT, param.getAmount());
        rows.put(PaymentDetailsModel.CHARGE, String.valueOf(charge));
        rows.put(PaymentDetailsModel.REMARKS, param.getRemarks());
        final PaymentConfirmationFragment confirmation = PaymentConfirmationFragment.newInstance(new Gson().toJson(rows));
        confirmation.setOnPaymentCinfirmationDialogListener(new PaymentConfirmationFragment.OnPaymentCinfirmationDialogListener() {
            @Override
            public void onProceed() {
                confirmation.dismissAllowingStateLoss();
                transfer(param, rows);
            }

            @Override
            public void onCancel() {
                confirmation.dismissAllowingStateLoss();
            }
        });
        confirmation.show(getSupportFragmentManager(), "CONFIRM");
    }

    private void transfer(BankTransferParam param, final Map<String, String> rows) {
        showProgress();
        model.transfer(new ConnectIPSModel.TransferCallback() {
            @Override
            public void onTransferSuccess(BankTransferResponse response) {
                hideProgress();
                if (response.getDetail() == null || !"Success".equalsIgnoreCase(response.getDetail().getTransactionStatus())) {
                    Utility.showInfoDialog(ConnectIPSActivity.this,
                            response.getMessage() != null ? response.getMessage() : "Transaction Failed!!",
                            response.getDetails());
                    return;
                }
                rows.put(PaymentDetailsModel.DATE, response.getDetail().getDate());
                startActivity(new Intent(ConnectIPSActivity.this, TransactionDetailsActivity.class)
                        .putExtra("bankTransfer", new Gson().toJson(new PaymentDetailsModel(
                                response.getDetail().getTransactionIdentifier(), rows))));
                finish();
            }

            @Override
            public void onTransferFailed(String errMsg) {
                hideProgress();
                Utility.showInfoDialog(ConnectIPSActivity.this, "Sorry!", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                hideProgress();
                accessTokenFailed(showLockScreen);
            }
        }, mPin, param);
    }

    private void showProgress() {
        progressDialog = Utility.showCustomDialog(this);
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    private void accessTokenFailed(boolean showLockScreen) {
        if (showLockScreen) {
            new TmkSharedPreferences(this).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(this, getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            dialog.setOnDismissListener(d -> showLockScreen(ConnectIPSActivity.class.getSimpleName()));
        }
    }
}
