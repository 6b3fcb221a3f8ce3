/*
 * Connects the broker payment view to the interactor. The view calls the presenter, the presenter
 * starts the matching interactor request with itself as the callback, and the callbacks push
 * results back to the view. It implements all three callback types the interactor uses, so one
 * object receives account, charge and payment outcomes. Every charge outcome, payment outcome and
 * token expiry hides the view's progress before showing its result.
 */
package com.nornerix.microbanking.brokerpayment.payment.mvp;

import com.nornerix.microbanking.bankingTab.statement.AccountStatementModel;
import com.nornerix.microbanking.brokerpayment.payment.model.param.BorkerPaymentRequestParam;
import com.nornerix.microbanking.connectIps.ConnectIPSModel;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.connectIps.BankTransferResponse;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class BrokerPaymentPresenter implements BrorkerPaymentInterface.Presenter, AccountStatementModel.AccountsCallback, ConnectIPSModel.SchemeChargeCallback, BrorkerPaymentInterface.OnBrokerPaymentCallBack {
    private final BrorkerPaymentInterface.View view;
    private final DaoSession daoSession;
    private final TmkSharedPreferences tmkSharedPreferences;
    private final BrokerPaymentInteractor brokerPaymentInteractor;


    /**
     * Registers itself with the view through setPresenter during construction, so the view can
     * call into it as soon as this constructor runs. The interactor is built from the same DAO
     * session and preferences.
     */
    public BrokerPaymentPresenter(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, BrorkerPaymentInterface.View view) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.view = view;
        view.setPresenter(this);
        brokerPaymentInteractor = new BrokerPaymentInteractor(daoSession, tmkSharedPreferences);

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isValid() {
        // Validation is left entirely to the view.
        return view.isValid();
    }

    @Override
    public void getAccounts() {
        brokerPaymentInteractor.getAccounts(this);


    }

    @Override
    public void getCharge(String code, String amount) {
        brokerPaymentInteractor.getCharge(this, code, amount);
    }

    @Override
    public void proceedBrokerPayment(BorkerPaymentRequestParam borkerPaymentRequestParam) {
        // A Processing notice is shown through showErrorMsg before the request starts. Every
        // payment outcome then calls hideProgress before showing its own result.
        view.showErrorMsg("Processing", "Please Wait.....");
        brokerPaymentInteractor.proceedBrokerPayment(this, borkerPaymentRequestParam);
    }

    @Override
    public void onAccountSuccess(ArrayList<AccountDetail> details) {
        // Unlike the other outcomes, account success does not call hideProgress.
        view.onAccountFectchedSuccess(details);

    }

    @Override
    public void onAccountFailed(String errMsg) {

    }

    public void onSchemeChargeFetched(Integer charge) {

    }

    @Override
    public void onSchemeChargeFetched(Double charge) {
        view.hideProgress();
        view.onChargeFetchedSuccess(charge);
    }

    @Override
    public void onSchemeChargeFetchedFailed(String errmsg) {
        view.hideProgress();
        view.showErrorMsg("Failed!!", errmsg);
    }


    @Override
    public void onPaymentSuccess(BankTransferResponse body) {
        view.hideProgress();
        view.showOnPaymentSuccess(body);
    }

    @Override
    public void onBrokerPaymentFailed(String title, String errormessage) {
        view.hideProgress();
        view.showErrorMsg(title, errormessage);
    }

    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {
        view.hideProgress();
        view.onAccessTokenExpired(showLockScreen);

    }
}
