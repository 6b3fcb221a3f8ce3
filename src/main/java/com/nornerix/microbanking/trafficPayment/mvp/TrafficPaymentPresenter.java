/*
 * Connects the traffic payment screen to TrafficPaymentModel. Each request first shows a progress
 * indicator on the view and then calls the model. Every model outcome hides the progress before
 * passing a result, an error message or token expiry to the view. Accounts and payment results
 * return through callback interfaces the presenter implements itself, while fiscal years, chit
 * details, provinces and districts use anonymous callbacks.
 */
package com.nornerix.microbanking.trafficPayment.mvp;

import android.content.Context;

import com.google.gson.JsonObject;
import com.nornerix.microbanking.government.pojo.FiscalYearResponse;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.trafficPayment.pojo.ChitHashResponse;
import com.nornerix.microbanking.trafficPayment.pojo.ChitPaymentResponse;
import com.nornerix.microbanking.trafficPayment.pojo.districtModel.TrafficDistrictListResponse;
import com.nornerix.microbanking.trafficPayment.pojo.provinceModel.TrafficProvinceListResponse;

import java.util.ArrayList;

public class TrafficPaymentPresenter implements TrafficPaymentInteract.Presenter, TrafficPaymentModel.ChitCallBack, TrafficPaymentModel.AccountsCallback, TrafficPaymentModel.ChitPaymentCallBack {


    TrafficPaymentInteract.View view;
    TrafficPaymentModel trafficModel;
    Context context;

    /**
     * The presenter is handed to view.setPresenter before the model is created, so a request
     * triggered from inside setPresenter would find trafficModel still null.
     */
    public TrafficPaymentPresenter(Context context, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, TrafficPaymentInteract.View view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
        trafficModel = new TrafficPaymentModel(daoSession, tmkSharedPreferences);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    /**
     * Validation is left entirely to the view.
     */
    @Override
    public boolean isValid() {
        return view.isValid();
    }

    /**
     * The chit number moves to the front to match the model's signature. Results go to
     * onTrafficChitDetailResoponceSuccess; onChitDetailsSuccess is reached only through this
     * presenter's own ChitCallBack methods.
     */
    @Override
    public void getChitDetails(String service_iden, String chitNUmber, String nepaliFiscalYearWithSlasheCode, String fiscalYearValue, String provinceCode, String districtCode) {
        view.showProgress("", "");
        trafficModel.getChitDetails(chitNUmber, service_iden, nepaliFiscalYearWithSlasheCode, fiscalYearValue, provinceCode, districtCode, new TrafficPaymentModel.ChitCallBack() {
            @Override
            public void onChitResponseSuccess(ChitHashResponse chitHashResponse) {
                view.hideProgress();
                view.onTrafficChitDetailResoponceSuccess(chitHashResponse);
            }

            @Override
            public void onChitRespomseFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("Failed", message);
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.onAccessTokenExpire(showLockScreen);
            }
        });
    }

    @Override
    public void getAccounts() {
        // This presenter is the AccountsCallback, so the result lands in accountsSuccess or
        // accountsFailed. With cached accounts, that happens before getAccounts returns, right
        // after showProgress.
        view.showProgress("Please wait", "Loading...");
        trafficModel.getAccounts(this);
    }

    @Override
    public void getFiscalYear(String serviceIdentifier) {
        view.showProgress("", "");
        trafficModel.getFiscalYear(serviceIdentifier, new TrafficPaymentModel.FiscalYearCallback() {
            @Override
            public void getFiscalYearSuccess(FiscalYearResponse fiscalYearResponse) {
                view.hideProgress();
                view.onFiscalYearFetched(fiscalYearResponse);
            }

            @Override
            public void getFiscalYearFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("Failed", message);
            }

            @Override
            public void onAccessTokenExpired(boolean isSessionExpired) {
                view.hideProgress();
                view.onAccessTokenExpire(isSessionExpired);

            }
        });
    }

    @Override
    public void submitChitPayment(String serviceIden, String amount, String accountnum, String mpin, JsonObject jsonObject) {
        view.showProgress("", "");
        // The presenter itself receives the outcome through onChitPaymentSuccess,
        // onChitPaymentFailed or onAccessTokenExpired below.
        trafficModel.payTrafficChit(amount, serviceIden, accountnum, mpin, jsonObject, this);
    }

    @Override
    public void getTrafficProvinceList() {
        view.showProgress("", "");
        trafficModel.getTrafficProvinceList(new TrafficPaymentModel.TrafficProvinceCallBack() {
            @Override
            public void getTrafficProvinceListSucces(TrafficProvinceListResponse trafficProvinceListResponse) {
                view.hideProgress();
                view.onTrafficProviceListSuccess(trafficProvinceListResponse);
            }

            @Override
            public void getTrafficProvinceFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("Failed", message);
            }

            @Override
            public void onAccessTokenExpired(boolean isSessionExpired) {
                view.hideProgress();
                view.onAccessTokenExpire(isSessionExpired);
            }
        });
    }

    @Override
    public void getTrafficDistrictList(String provinceCode) {
        view.showProgress("", "");
        trafficModel.getTrafficDistrictList(provinceCode, new TrafficPaymentModel.TrafficDistrictCallBack() {
            @Override
            public void getTrafficDistrictListSuccess(TrafficDistrictListResponse trafficDistrictListResponse) {
                view.hideProgress();
                view.onTrafficDistrictListSuccess(trafficDistrictListResponse);
            }

            @Override
            public void getTrafficDistrictListFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("Failed", message);
            }

            @Override
            public void onAccessTokenExpired(boolean isSessionExpired) {
                view.hideProgress();
                view.onAccessTokenExpire(isSessionExpired);
            }
        });
    }

    /**
     * Runs only when this presenter is passed as a ChitCallBack; getChitDetails above supplies its
     * own anonymous callback instead.
     */
    @Override
    public void onChitResponseSuccess(ChitHashResponse chitHashResponse) {
        view.hideProgress();
        view.onChitDetailsSuccess(chitHashResponse);
    }

    @Override
    public void onChitRespomseFailed(String message) {
        view.hideProgress();
        view.showErrorMsg("Failed", message);
    }

    @Override
    public void accountsSuccess(ArrayList<AccountDetail> accountDetails) {
        view.hideProgress();
        view.setUpAccounts(accountDetails);
    }

    /**
     * Account failures use the title "Error"; the other failures in this presenter use "Failed".
     */
    @Override
    public void accountsFailed(String errMsg) {
        view.hideProgress();
        view.showErrorMsg("Error", errMsg);
    }

    @Override
    public void onChitPaymentSuccess(ChitPaymentResponse chitPaymentResponse) {
        view.hideProgress();
        view.onChitPaymentSuccess(chitPaymentResponse);
    }

    @Override
    public void onChitPaymentFailed(String message) {
        view.hideProgress();
        view.showErrorMsg("Failed", message);
    }

    /**
     * Shared by the three callback interfaces implemented here. Token expiry during account
     * loading or payment therefore ends in view.accessTokenFailed with true, while the anonymous
     * callbacks call onAccessTokenExpire with the flag they receive.
     */
    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {
        view.hideProgress();
        view.accessTokenFailed(true);
    }
}
