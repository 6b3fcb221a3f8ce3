/*
 * Contract for the change-MPIN form and its presenter: changePin takes the old, new and
 * confirmation MPIN, and a success text comes back through showSuccessMsg. Both sides declare
 * isValid.
 */
package com.nornerix.microbanking.settings.changePin;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;

/**
 * Contract between the change-MPIN form and its presenter.
 */
public interface ChangePinContract {

    interface View extends BaseView<Presenter> {

        void showSuccessMsg(String msg);

        boolean isValid();
    }

    interface Presenter extends BasePresenter {

        void changePin(String old, String newPin, String confirm);

        boolean isValid();
    }
}
