/*
 * Connects the data-pack screen to its models. View requests for packages, payment, favourites and
 * saved transactions go to DataPackModel, and the account list comes from TopUpModel. Each model
 * callback is turned into view calls. Package, payment and favourite requests show a progress
 * dialog first, and every callback branch of those three hides it before showing data, a success,
 * an error, or an expired-token prompt. The view is held for the presenter's whole lifetime and is
 * the only state the calls share.
 */
package com.nornerix.microbanking.datapack.mvp;

import android.content.Context;

import com.nornerix.microbanking.datapack.pojo.DataPackPackageDetails;
import com.nornerix.microbanking.datapack.pojo.DataPackPayResponse;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.transactionmodel.SavedPaymentModel;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.TopUpModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Provides the functionlity to the microbankingapp based on the user inputs.
 */

public class DataPackPresenter implements DataPackContract.Presenter {

    private DataPackModel dataPackModel;
    private TopUpModel topUpModel;

    private DataPackContract.View view;

    /**
     * The view receives this presenter through setPresenter before either model is built, so a
     * presenter call made from inside setPresenter would find the model fields still null.
     */
    public DataPackPresenter(DataPackContract.View view, DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.view=view;
        view.setPresenter(this);
        dataPackModel = new DataPackModel(daoSession, preferences, context);
        topUpModel = new TopUpModel(daoSession, preferences, context);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        view.initViews();

    }

    @Override
    public void getPackages(String serviceIdentifier) {
        view.showProgress("Please wait", "Fetching packages...");
        // The error text shown here may be the server's message, the throwable's message, or the
        // fixed no-internet text, depending on where the model's request stopped.
        dataPackModel.getDataPackage(serviceIdentifier, new DataPackModel.DataPackCallback() {
            @Override
            public void onPackagesReceived(DataPackPackageDetails dataPackPackageDetails) {
                view.hideProgress();
                view.setUpPackages(dataPackPackageDetails);
            }

            @Override
            public void onPackagesFailed(String errMsg) {
                view.hideProgress();
                view.showErrorMsg("sorry!", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(showLockScreen);
            }
        });
    }

    /**
     * By the time onDataPaySuccess runs, the model has already set the mobile number and amount on
     * the response and saved it as a local payment record, so showSuccess receives the completed
     * response.
     */
    @Override
    public void dataPackPay(ServiceDetail serviceDetail,AccountDetail accountDetail,String mobileNumber,String amount,String mPin, HashMap<String,String> hashResponse) {
        view.showProgress("Please wait","loading...");
        dataPackModel.payDataPack(serviceDetail, accountDetail, mobileNumber, amount, mPin, hashResponse, new DataPackModel.DataPackPayCallBack() {
            @Override
            public void onDataPaySuccess(DataPackPayResponse dataPackPayResponse) {
                view.hideProgress();
                view.showSuccess(dataPackPayResponse);
            }

            @Override
            public void onDataPayFailed(String errMsg) {
                view.hideProgress();
                view.showErrorMsg("Sorry!",errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(showLockScreen);

            }
        });
    }

    @Override
    public void getAccounts() {
        // No progress dialog is opened for this request. accountsFailed leaves the view untouched,
        // so the account list is only set when the request succeeds.
        topUpModel.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accounts) {
                view.setUpAccounts(accounts);
            }

            @Override
            public void accountsFailed(String errmsg) {

            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(showLockScreen);

            }
        });
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setFavourite(ServiceDetail serviceDetail, boolean checked) {
        view.showProgress("Please wait","Updating favourites...");
        // DataPackModel.setFavourite works only on the local database and calls back before it
        // returns, so the dialog is hidden within this call. Success shows no message, and failure
        // is reported only when no stored service has a matching id.
        dataPackModel.setFavourite(serviceDetail, checked, new DataPackModel.FavouriteCallback() {
            @Override
            public void onFavourite(String msg) {
                view.hideProgress();

            }

            @Override
            public void onFavouriteFailed(String errMsg) {
                view.hideProgress();
                view.showErrorMsg("Error",errMsg);

            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(showLockScreen);
            }
        });
    }

    @Override
    public boolean isValid() {
        // Form validation is delegated entirely to the view.
        return view.isValid();
    }

    @Override
    public ArrayList<SavedPaymentModel> getMyTransaction(String serviceIdentifier) {
        // Runs synchronously on the calling thread and returns the payments that earlier
        // successful dataPackPay calls saved for this service identifier.
        return dataPackModel.getMyTransaction(serviceIdentifier);
    }
}
