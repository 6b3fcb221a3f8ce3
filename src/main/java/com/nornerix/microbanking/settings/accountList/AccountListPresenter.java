/*
 * Links the account list view to AccountListModel: it registers itself with the view on
 * construction, starts a fetch on getAccounts, and forwards the model's callbacks as view updates.
 */
package com.nornerix.microbanking.settings.accountList;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;

import java.util.ArrayList;

public class AccountListPresenter implements AccountListContract.Presenter, AccountListModel.AccountsCallback {

    private AccountListModel model;
    private AccountListContract.View view;

    public AccountListPresenter(AccountListContract.View view, DaoSession daoSession) {
        this.view = view;
        this.view.setPresenter(this);
        this.model = new AccountListModel(daoSession);
    }

    @Override
    public void initToolbar() {
        this.view.initToolbar();
    }

    @Override
    public void initViews() {
        this.view.initViews();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getAccounts() {
        // The progress request goes out before the model call, since an offline result arrives
        // synchronously inside getAccounts.
        this.view.showProgress("Please wait", "Loading accounts...");
        this.model.getAccounts(this);
    }

    @Override
    public void onAccountSuccess(ArrayList<AccountDetail> accountDetails) {
        this.view.setUpAccounts(accountDetails);
    }

    /**
     * Failures only hide progress; errMsg is not passed on to the view.
     */
    @Override
    public void onAccountFailed(String errMsg) {
        view.hideProgress();

    }

    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {
        view.hideProgress();
        view.accessTokenFailed(showLockScreen);
    }

}
