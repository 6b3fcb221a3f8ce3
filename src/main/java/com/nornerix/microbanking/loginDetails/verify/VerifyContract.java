/*
 * Declares one MVP pair shared by two OTP checks. One check verifies a device from a username, an
 * MPIN, a device identifier and a code. The other verifies a sign-up registration built on
 * SignUpParam. Each check has its own resend call.
 */
package com.nornerix.microbanking.loginDetails.verify;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;

/**
 * Contract between the OTP verification screens (device and registration) and their presenter.
 */
public interface VerifyContract {

    interface View extends BaseView<Presenter> {

        void startMainActivity();

        void showResendSuccess();

        boolean isValid();

        /**
         * The registration check reports back through these two callbacks; the failed case carries
         * only a message.
         */
        void onRegistrationOtpVerificationSuccess();

        void onRegistrationOtpVerificationFailed(String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * The device check needs all four strings. Its resend takes the same values except the
         * code.
         */
        void verifyAccount(String username, String mPin, String deviceUniqueIdentifier, String verificationNumber);

        void resendVerificationCode(String username, String mPin, String deviceUniqueIdentifier);

        boolean isValid();

        void verifyRegistrationRequest(String otp, SignUpParam signUpParam);

        void resendRegistrationVerificationCode(SignUpParam signUpParam);
    }
}
