/*
 * Connects the sign-up view to SignUpModel. getSignUp shows a progress dialog and starts the
 * request with this presenter as the callback. Each callback hides the dialog before passing the
 * result on to the view.
 */
package com.nornerix.microbanking.loginDetails.signUp.mvp;

import com.nornerix.microbanking.loginDetails.signUp.model.SignUpDetailsResponse;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

public class SignUpPresenter implements SignUpContract.Presenter, SignUpModel.SignUpCallback {

    SignUpContract.View view;
    SignUpModel signUpModel;

    public SignUpPresenter(SignUpContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.view = view;
        // Registers with the view during construction, so creating the presenter is enough to wire
        // the pair.
        view.setPresenter(this);
        signUpModel = new SignUpModel(view, daoSession, tmkSharedPreferences);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public boolean isValid() {

        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getSignUp(SignUpParam signUpparam) {
        // Every callback below hides this progress dialog.
        view.showProgress("please wait", "Requesting....");
        signUpModel.signUpRequestDetails(this, signUpparam);
    }

    /**
     * A failure also clears the view's fields before the error dialog titled "Alert" appears.
     */
    @Override
    public void onFailedSignUp(String errmsgs) {
        view.hideProgress();
        view.clearFields();
        view.showErrorMsg("Alert", errmsgs);

    }

    @Override
    public void onSuccessSignUpOtpSent(SignUpDetailsResponse body) {
        view.hideProgress();
        // Both success paths hand the whole response to the view unchanged.
        view.onSuccessSignUpOtpSent(body);


    }

    @Override
    public void onSuccessSignUpOtpNotSent(SignUpDetailsResponse body) {
        view.hideProgress();
        view.onSuccessSignUpOtpNotSent(body);


    }


}
