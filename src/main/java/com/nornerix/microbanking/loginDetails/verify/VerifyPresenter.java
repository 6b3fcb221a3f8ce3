/*
 * Connects the verification screen to VerifyModel and acts as the callback for all three of the
 * model's interfaces. Each user action shows a progress dialog and hands the work to the model
 * with this presenter as the callback. Each callback hides the progress dialog first, then passes
 * the outcome to the matching view method.
 */
package com.nornerix.microbanking.loginDetails.verify;

import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

public class VerifyPresenter implements VerifyContract.Presenter, VerifyModel.VerificationCallback, VerifyModel.ResendVerificationCallback, VerifyModel.OnRegistrationOtpVerificationCallBack {
    private VerifyModel model;
    private VerifyContract.View view;

    public VerifyPresenter(VerifyContract.View view, DaoSession daoSession, TmkSharedPreferences preferences) {
        this.view = view;
        // The presenter registers itself with the view before building the model, which shares the
        // caller's DAO session and preferences.
        view.setPresenter(this);
        model = new VerifyModel(daoSession, preferences);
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
    public void verifyAccount(String username, String mPin, String deviceUniqueIdentifier, String verificationNumber) {
        // The progress shown here is closed by hideProgress in whichever callback the model later
        // fires.
        view.showProgress("Please wait", "Verifying account...");
        model.verifyAccount(username, mPin, deviceUniqueIdentifier, verificationNumber, this);
    }

    @Override
    public void resendVerificationCode(String username, String mPin, String deviceUniqueIdentifier) {
        view.showProgress(" wait", "Sending code...");
        model.resendVerificationCode(username, mPin, deviceUniqueIdentifier, this);
    }

    @Override
    public boolean isValid() {
        // Validation is left entirely to the view, which owns the input fields.
        return view.isValid();
    }

    @Override
    public void verifyRegistrationRequest(String otp, SignUpParam signUpParam) {
        view.showProgress("Please wait", "Verifying ...");
        model.verifyRegistrationRequest(otp, signUpParam, this);
    }

    @Override
    public void resendRegistrationVerificationCode(SignUpParam signUpParam) {
        view.showProgress(" wait", "Sending code...");
        model.resendRegistrationVerificationCode(signUpParam, this);
    }

    @Override
    public void onVerificationSuccess() {
        view.hideProgress();
        view.startMainActivity();
    }

    @Override
    public void onVerificationFailed(String errMsg) {
        view.hideProgress();
        // Verification failures and resend failures both use showErrorMsg, but under different
        // dialog titles.
        view.showErrorMsg("Verification Failed", errMsg);
    }

    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {
        view.hideProgress();
        view.accessTokenFailed(showLockScreen);
    }

    @Override
    public void onResendSuccess() {
        view.hideProgress();
        view.showResendSuccess();
    }

    @Override
    public void onResendFailed(String errMsg) {
        view.hideProgress();
        view.showErrorMsg("Information !!!", errMsg);
    }

    @Override
    public void onRegistrationOtpVerificationSuccess() {
        view.hideProgress();
        view.onRegistrationOtpVerificationSuccess();
    }

    @Override
    public void onRegistrationOtpVerificationFailed(String message) {
        view.hideProgress();
        view.onRegistrationOtpVerificationFailed(message);
    }
}
