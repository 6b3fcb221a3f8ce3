/*
 * Connects the balance-inquiry view to BalanceInquiryModel and passes itself as both model
 * callbacks, turning each outcome into view calls. The constructor registers itself with the view
 * before the model exists. getBalance shows a progress dialog that every balance outcome hides
 * before clearing the fields, while account loading shows none.
 */
package com.nornerix.microbanking.bankingTab.balanceInquiry;

import android.content.Context;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.BalanceResponse;
import com.nornerix.microbanking.model.DaoSession;

import java.util.ArrayList;

public class BalanceInquiryPresenter implements BalanceInquiryContract.Presenter, BalanceInquiryModel.AccountsCallback,
        BalanceInquiryModel.BalanceInquiryCallback {
    private BalanceInquiryContract.View view;
    private BalanceInquiryModel model;

    public BalanceInquiryPresenter(BalanceInquiryContract.View view, DaoSession daoSession, Context context) {
        this.view = view;
        // The view gets its presenter during construction, so it can call back as soon as this
        // constructor returns.
        this.view.setPresenter(this);
        this.model = new BalanceInquiryModel(daoSession, context);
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
    public void getAccounts() {
        model.getAccounts(this);
    }

    @Override
    public void getBalance(AccountDetail accountDetail, String mPin) {
        // Progress is shown before the request; each balance callback, and onAccessTokenExpired,
        // hides it again.
        view.showProgress("Please wait", "Fetching balance...");
        model.getBalance(accountDetail, mPin, this);
    }

    @Override
    public boolean isValid() {
        return view.isValid();
    }

    @Override
    public void onAccountSuccess(ArrayList<AccountDetail> accounts) {
        view.setUpAccounts(accounts);
    }

    /**
     * The view keeps whatever accounts it had and shows why they could not be loaded.
     */
    @Override
    public void onAccountFailed(String errMsg) {
        view.showErrorMsg("Alert", errMsg);
    }

    @Override
    public void onAccessTokenExpired(boolean isExpired) {
        // Shared by both model callback interfaces, so hideProgress also runs on an
        // account-loading expiry, when no progress was shown.
        view.hideProgress();
        view.accessTokenFailed(isExpired);
    }

    @Override
    public void onBalanceSuccess(BalanceResponse balanceResponse) {
        view.hideProgress();
        view.clearFields();
        view.updateBalance(balanceResponse);
    }

    @Override
    public void onBalanceFailed(String errMsg) {
        view.hideProgress();
        // Fields are cleared on failure too, not only after success.
        view.clearFields();
        view.showErrorMsg("Alert", errMsg);
    }

    @Override
    public void onBalanceSmsSend(String message) {
        view.hideProgress();
        view.clearFields();
        view.showSuccessSms(message);
    }
}
