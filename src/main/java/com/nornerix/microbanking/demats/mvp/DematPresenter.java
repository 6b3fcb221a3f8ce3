/*
 * Connects the demat screen to DematModel and TopUpModel. Each request method calls a model,
 * showing progress first for the detail and payment flows, and turns the model's callbacks into
 * view calls. In those two flows every callback hides the progress, then shows the result, an
 * error dialog or the expired-token handling. Account loading and favourite toggling go through
 * TopUpModel, while isValid and initViews hand straight back to the view.
 */
package com.nornerix.microbanking.demats.mvp;

import android.content.Context;

import com.nornerix.microbanking.demats.pojo.dematDetails.DematDetails;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.TopUpModel;

import java.util.ArrayList;
import java.util.HashMap;

public class DematPresenter implements DematContract.Presenter{

    private DematContract.View view;
    private DematModel dematModel;
    private TopUpModel topUpModel;


    public DematPresenter(DematContract.View view,
                           DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.view = view;
        // The view receives its presenter before either model is created, so setPresenter must not
        // call presenter methods that use them.
        view.setPresenter(this);
        dematModel = new DematModel(daoSession, preferences, context);
        topUpModel=new TopUpModel(daoSession,preferences,context);

    }


    /**
     * Looks up packages for a service without a demat account number; results reach the view
     * through setUpPackages.
     */
    @Override
    public void getPackages(String serviceIdentifier) {
        view.showProgress("Please wait", "Fetching packages...");
        dematModel.getDematDetail(serviceIdentifier, new DematModel.DematDetailCallback() {
            @Override
            public void onPackagesReceived(DematDetails dematDetails) {
                // Every branch of this callback hides the progress shown above, so it closes
                // whatever the outcome.
                view.hideProgress();
                view.setUpPackages(dematDetails);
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
     * Same flow as the one-argument version, but the lookup is narrowed to the given demat account
     * number.
     */
    @Override
    public void getPackages(String serviceIdentifier, String demat_account_number) {
        view.showProgress("Please wait", "Fetching packages...");
        dematModel.getDematDetail(serviceIdentifier, demat_account_number, new DematModel.DematDetailCallback() {
            @Override
            public void onPackagesReceived(DematDetails dematDetails) {
                view.hideProgress();
                view.setUpPackages(dematDetails);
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
     * Arguments pass unchanged to DematModel.payDemat; on success the view shows "DematPay
     * Success" with the server's message.
     */
    @Override
    public void dematPay(ServiceDetail serviceDetail,
                          AccountDetail accountDetail,
                          String amount,
                          String mPin,
                         HashMap<String,String>hashResponse) {
        view.showProgress("Please wait", "payment on process...");
        dematModel.payDemat(serviceDetail, accountDetail, amount, mPin,hashResponse, new DematModel.DematPayCallback() {
            @Override
            public void onDataPaySuccess(String successMsg) {
                view.hideProgress();
                view.showSuccess("DematPay Success", successMsg);
            }

            @Override
            public void onDataPayFailed(String errMsg) {
                view.hideProgress();
                view.showErrorMsg("Sorry!", errMsg);

            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(showLockScreen);
            }
        });
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        view.initViews();

    }
    @Override
    public void getAccounts() {
        // Accounts arrive as a list handed to setUpAccounts; this call shows no progress of its
        // own.
        topUpModel.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accountDetails) {
                view.setUpAccounts(accountDetails);
            }

            @Override
            public void accountsFailed(String errMsg) {
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(showLockScreen);
            }
        });
    }
    @Override
    public void setFavourite(ServiceDetail serviceDetail, boolean newValue) {
        // On success progress is hidden and the returned message is not used; on failure an
        // "Error" dialog shows errMsg.
        topUpModel.setFavourite(serviceDetail, newValue, new TopUpModel.FavouriteCallback() {
            @Override
            public void onFavourite(String message) {
                view.hideProgress();
            }

            @Override
            public void onFavouriteFailed(String errMsg) {
                view.hideProgress();
                view.showErrorMsg("Error", errMsg);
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
        // The presenter adds no checks of its own; the view decides.
        return view.isValid();
    }

    @Override
    public void onDestroy() {

    }

}
