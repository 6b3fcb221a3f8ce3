/*
 * Links the login view to LoginModel and to SuggestionBoxModel, which it uses for bank details. It
 * registers itself as the view's presenter, forwards user actions to the models, and turns their
 * callbacks into progress, error and navigation calls on the view. Progress is shown before the
 * token and bank-details requests, and hidden by whichever callback finishes them.
 */
package com.nornerix.microbanking.loginDetails.loginFragment;

import android.content.Context;
import android.util.Log;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.LoginBannerDetails;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.navigation.contactus.pojo.BankDetails;
import com.nornerix.microbanking.navigation.suggestionbox.mvp.SuggestionBoxModel;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.List;

public class LoginPresenter implements LoginContract.Presenter, LoginModel.TokenCallback, LoginModel.LoginBannerCallback {

    private LoginContract.View view;
    private LoginModel model;
    SuggestionBoxModel suggestionBoxModel;

    /**
     * The view is given this presenter before the model is built, and the model gets the same view
     * so that it can open the home screen itself after a successful login.
     */
    public LoginPresenter(LoginContract.View loginFragment, DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.view = loginFragment;
        this.view.setPresenter(this);
        this.model = new LoginModel(loginFragment, daoSession, preferences);
        suggestionBoxModel = new SuggestionBoxModel(context, daoSession, preferences);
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
    public void validateCredentials(final String bankName, String PIN) {
    }

    @Override
    public void validateAccount(String pinNumber) {

    }

    @Override
    public void getToken(String userName, String mpin, String deviceUniqueIdentifier) {
        view.showProgress("Please wait", "Loading...");
        model.getToken(userName, mpin, this, null, deviceUniqueIdentifier);
    }

    @Override
    public boolean isValid() {
        return view.isValid();
    }

    @Override
    public void getSmsShortCode() {

        // Both callbacks are empty or only log, so the short-code fetch has no visible effect on
        // the screen.
        model.getSmsShortCode(new LoginModel.SmsShortCodeCallback() {
            @Override
            public void onSmsShortCodeReceived() {
                Log.i("SMS SHORT CODE","onSmsShortCodeReceived: " );


            }

            @Override
            public void onSmsShortCodeFailed() {

            }
        });

    }

    @Override
    public void getLoginBanner(String LoginScreenImage) {
        model.getLoginBannerImage(this,LoginScreenImage);

    }

    @Override
    public void getBankDetails(String clientId) {
        view.showProgress("Please wait", "Loading");
        // Progress is hidden on both outcomes. Any failure shows the same fixed notice, and the
        // server's message is not displayed.
        suggestionBoxModel.getBandDetails(clientId, new SuggestionBoxModel.BankDetailCallBack() {
            @Override
            public void onDetailsFetchSuccess(BankDetails details) {
                view.hideProgress();
                view.setUpBankDetails(details);



            }

            @Override
            public void onDetailsFetchFailed(String errMsg) {
                view.hideProgress();
                view.showErrorMsg("Sorry","Feature will be available soon");
            }
        });
    }


    @Override
    public void showVerify(String password, String message) {
        view.hideProgress();
        view.showVerifyFragment(password, message);
    }

    @Override
    public void onTokenSuccess(TokenResponse tokenResponse, String password) {
        view.hideProgress();
        view.showHomeActivity(password);
    }

    @Override
    public void onTokenFailed(String errMsg) {
        view.hideProgress();
        view.showErrorMsg("Error", errMsg);
    }


    /**
     * Progress is not touched here because getLoginBanner never shows it.
     */
    @Override
    public void onLoginBannerFetched(List<LoginBannerDetails> loginBannerDetails) {

        view.setupLoginBanner(loginBannerDetails);

    }

    @Override
    public void onLoginBannerFetchFailed(String errMsg) {
        view.hideProgress();
        view.showErrorMsg("Error loading banner image", errMsg);
    }
}
