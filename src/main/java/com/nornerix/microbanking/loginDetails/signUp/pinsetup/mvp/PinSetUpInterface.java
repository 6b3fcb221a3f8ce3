/*
 * Declares the MVP pair for choosing the MPIN during sign-up. The presenter receives the PIN
 * together with the sign-up parameters gathered earlier.
 */
package com.nornerix.microbanking.loginDetails.signUp.pinsetup.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;
import com.nornerix.microbanking.loginDetails.signUp.pinsetup.model.PinSetUpResponse;

/**
 * Contract between the MPIN set-up screen of sign-up and its presenter.
 */
public interface PinSetUpInterface {

    interface View extends BaseView<Presenter> {

        boolean isValid();

        void onPinSetSuccess(PinSetUpResponse body);

        void onPinSetFailed(String message);
    }

    interface Presenter extends BasePresenter {

        boolean isValid();

        /**
         * Its outcomes come back through View: onPinSetSuccess with the reply, or onPinSetFailed
         * with a message only.
         */
        void verifyPin(String pin, SignUpParam signUpParam);
    }
}
