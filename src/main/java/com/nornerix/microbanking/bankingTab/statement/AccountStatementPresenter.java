/*
 * Connects the statement view to AccountStatementModel, registering itself with the view in the
 * constructor and implementing both model callback interfaces. A statement request shows a
 * progress dialog first. Each statement outcome hides it, and success, failure and SMS
 * confirmation also clear the form fields before showing their result.
 */
package com.nornerix.microbanking.bankingTab.statement;

import android.content.Context;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.MiniStatementDetail;

import java.util.ArrayList;

public class AccountStatementPresenter implements AccountStatementContract.Presenter, AccountStatementModel.StatementCallback, AccountStatementModel.AccountsCallback {

    private AccountStatementContract.View view;
    private AccountStatementModel model;

    public AccountStatementPresenter(AccountStatementContract.View view, DaoSession daoSession, Context context) {
        this.view = view;
        this.view.setPresenter(this);
        model = new AccountStatementModel(daoSession, context);
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isFormValid() {
        return view.isFormValid();
    }

    @Override
    public void getAccounts() {
        model.getAccounts(this);
    }

    @Override
    public void getStatement(String accountNumber, String mPin) {
        // Progress is shown before the asynchronous call; every StatementCallback method hides it
        // again.
        view.showProgress("Please wait", "Requesting Statement...");
        model.getStatement(accountNumber, mPin, AccountStatementPresenter.this);
    }

    @Override
    public void onStatementSuccess(MiniStatementDetail miniStatementDetail) {
        view.hideProgress();
        view.clearFields();
        view.showStatement(miniStatementDetail);
    }

    @Override
    public void onStatementFailed(String errMsg) {
        view.hideProgress();
        view.clearFields();
        view.showErrorMsg("Alert", errMsg);
    }

    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {
        view.hideProgress();
        // Unlike the other statement outcomes, token expiry leaves the form fields as they are.
        view.accessTokenFailed(showLockScreen);
    }

    @Override
    public void onStatementSmsSend(String message) {
        view.hideProgress();
        view.clearFields();
        view.showSuccessSms(message);

    }

    @Override
    public void onAccountSuccess(ArrayList<AccountDetail> accountDetailList) {

        // No progress is hidden here because getAccounts never shows one.
        view.setUpAccounts(accountDetailList);

    }

    @Override
    public void onAccountFailed(String errMsg) {
        // The failure message is dropped; the view only has its progress hidden.
        view.hideProgress();
    }
}
