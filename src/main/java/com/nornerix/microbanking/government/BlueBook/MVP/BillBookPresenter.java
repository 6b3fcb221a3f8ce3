/*
 * Turns each bluebook request into a GovernmentModel call whose success goes to the matching view
 * method. This keeps the connectivity check, progress and error dialogs in one place. Accounts
 * come from TopUpModel instead, whose callback maps success, failure and token expiry onto the
 * same view. The constructor registers itself with the view, so the view's presenter is set as
 * soon as construction returns.
 */
package com.nornerix.microbanking.government.BlueBook.MVP;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.government.GovernmentModel;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.TopUpModel;

import java.util.ArrayList;

/**
 * Runs the bluebook calls for its view: each shows the progress, then hands the answer to the
 * view's callback, an error to showErrorMsg and an expired session to accessTokenFailed.
 */
public class BillBookPresenter implements BillBookInterface.Presenter {

    private final BillBookInterface.View view;
    private final DaoSession daoSession;
    private final TmkSharedPreferences preferences;
    /**
     * One model per presenter; its networkService and token() back every bluebook call.
     */
    private final GovernmentModel model;

    public BillBookPresenter(BillBookInterface.View view, DaoSession daoSession, TmkSharedPreferences preferences) {
        this.view = view;
        this.daoSession = daoSession;
        this.preferences = preferences;
        // Shares the DaoSession, from which token() reads the saved token on each call.
        model = new GovernmentModel(daoSession);
        // Registers with the view last, after every field is assigned.
        view.setPresenter(this);
    }

    @Override
    public void getVehicleRegistration(String vehicleNumber) {
        // view::getVehicleRegSuccess runs only on a successful answer; other outcomes go through
        // the model's error handling.
        model.call(model.networkService.vehicleRegistration(model.token(), vehicleNumber), view, view::getVehicleRegSuccess);
    }

    @Override
    public void getVehicleDetail(String sessionId) {
        // Needs the sessionId taken from the registration answer.
        model.call(model.networkService.vehicleDetail(model.token(), sessionId), view, view::getVehicleDetailSuccess);
    }

    @Override
    public void getAccounts() {
        // Builds a new TopUpModel for each request, using the application instance from
        // MoboScanApplication.get().
        new TopUpModel(daoSession, preferences, MoboScanApplication.get()).getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accounts) {
                view.setUpAccounts(accounts);
            }

            @Override
            public void accountsFailed(String errMsg) {
                // Account failures use the view's error dialog with the fixed title Error.
                view.showErrorMsg("Error", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.accessTokenFailed(showLockScreen);
            }
        });
    }

    @Override
    public void setVehiclePayment(String sessionId, String accountNumber, String mPin) {
        // NetworkService takes the arguments as token, mPin, sessionId, accountNumber, which is
        // not this method's parameter order.
        model.call(model.networkService.vehiclePayment(model.token(), mPin, sessionId, accountNumber), view, view::PaymentSuccess);
    }

    @Override
    public void setVehicleDetailDownload(String sessionId) {
        // Asks for the invoice location of the session; the answer goes to DownloadSuccess.
        model.call(model.networkService.vehicleInvoice(model.token(), sessionId), view, view::DownloadSuccess);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void onDestroy() {
    }
}
