package com.nornerix.microbanking.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.main.home.model.BankingService;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.BalanceResponse;
import com.nornerix.microbanking.model.BeneficiaryDetail;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.profile.model.Details;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The home after login: greets the logged-in customer with the details the server holds.
 */
public class MainActivity extends BaseActivity implements MainContract.View {

    private MainContract.Presenter presenter;
    private MaterialDialog progressDialog;
    private TextView tvWelcome, tvUserDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvWelcome = findViewById(R.id.tvWelcome);
        tvUserDetails = findViewById(R.id.tvUserDetails);
        new MainPresenter(this, ((MoboScanApplication) getApplication()).getDaoSession(), new TmkSharedPreferences(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgress(getString(R.string.please_wait), "");
        presenter.getUserDetails();
    }

    @Override
    public void onAccountDetailsFetchSuccess(Details details) {
        hideProgress();
        tvWelcome.setText(getString(R.string.welcome_customer, details.getName()));
        tvUserDetails.setText(details.getMobileNumber() + "\n" + details.getBankName());
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        progressDialog = Utility.showProgressDialog(this, title, msg);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        hideProgress();
        Utility.showInfoDialog(this, title, errMsg);
    }

    @Override
    public void accessTokenFailed(boolean lockScreen) {
        if (lockScreen) {
            new TmkSharedPreferences(this).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(this, getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showLockScreen(MainActivity.class.getSimpleName());
                }
            });
        }
    }

    @Override
    public void onBalanceFetched(BalanceResponse balanceResponse) {
    }

    @Override
    public void onServicesFetched(ArrayList<ServiceDetail> serviceDetails) {
    }

    @Override
    public void onAccountsFetched(ArrayList<AccountDetail> accountDetails) {
    }

    @Override
    public void onBeneficiariesFetched(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
    }

    @Override
    public void onNoticeRetrieved() {
    }

    @Override
    public void setUpUserDetails(String ussdOrSms, String appLanguage) {
    }

    @Override
    public void setUpUserAccount(String accountUserDetail) {
    }

    @Override
    public void setAccount(AccountDetail selectedAccount) {
    }

    @Override
    public void setUpBankingService(List<BankingService> bankingService) {
    }

    @Override
    public void showSuccessSms(String msg) {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void clearFields() {
    }
}
