/*
 * Splits the login screen's work between view and presenter. The presenter validates credentials
 * and accounts, requests the token with the username, MPIN and device id, and loads the SMS short
 * code, login banners and bank details by client id. The view answers by showing banners and bank
 * details, opening device verification, or moving to home with the password.
 */
package com.nornerix.microbanking.loginDetails.loginFragment;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.LoginBannerDetails;
import com.nornerix.microbanking.navigation.contactus.pojo.BankDetails;

import java.util.List;

/**
 * Contract between the login screen and its presenter.
 */
public interface LoginContract {

    interface View extends BaseView<Presenter> {

        void showVerifyFragment(String password, String responseMessage);

        void showHomeActivity(String password);

        void setupLoginBanner(List<LoginBannerDetails> loginBannerDetails);

        boolean isValid();

        void setUpBankDetails(BankDetails bankDetails);
    }

    interface Presenter extends BasePresenter {

        void validateCredentials(String bankName, String PIN);

        void validateAccount(String pinNumber);

        void getToken(String userName, String mpin, String deviceUniqueIdentifier);

        boolean isValid();

        void getSmsShortCode();

        void getLoginBanner(String bannerType);

        void getBankDetails(String clientId);

        void showVerify(String password, String message);
    }
}
