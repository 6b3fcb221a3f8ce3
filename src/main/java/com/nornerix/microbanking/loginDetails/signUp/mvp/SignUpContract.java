/*
 * Declares the MVP pair for the sign-up form. The presenter takes the form's SignUpParam through
 * getSignUp, and the view checks its own input and receives the SignUpDetailsResponse.
 */
package com.nornerix.microbanking.loginDetails.signUp.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpDetailsResponse;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;

/**
 * Contract between the sign-up form and its presenter.
 */
public interface SignUpContract {

    interface View extends BaseView<Presenter> {

        boolean isValid();

        /**
         * Two outcome callbacks, each given the whole response body; the presenter decides which
         * one fires.
         */
        void onSuccessSignUpOtpSent(SignUpDetailsResponse body);

        void onSuccessSignUpOtpNotSent(SignUpDetailsResponse body);
    }

    interface Presenter extends BasePresenter {

        boolean isValid();

        void getSignUp(SignUpParam signUpParam);
    }
}
