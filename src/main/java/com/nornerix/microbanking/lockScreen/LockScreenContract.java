/*
 * Declares what the lock screen view offers its presenter: dismissing itself, opening device
 * verification and checking its input. It also declares what the presenter offers back: validation
 * and the token request made with the MPIN and the device identifier.
 */
package com.nornerix.microbanking.lockScreen;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;

/**
 * Contract between the lock screen and its presenter.
 */
public interface LockScreenContract {

    interface View extends BaseView<Presenter> {

        void dismissLockScreen();

        void showVerifyFragment(String password, String responseMessage);

        boolean isValid();
    }

    interface Presenter extends BasePresenter {

        boolean isValid();

        void getToken(String mpin, String deviceUniqueIdentifier);
    }
}
