/*
 * Defines the contract of the broker payment screen. The View shows accounts, the charge, payment
 * results and token expiry; the Presenter takes the view's requests; and OnBrokerPaymentCallBack
 * carries the outcome of a payment request back from the interactor.
 */
package com.nornerix.microbanking.brokerpayment.payment.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.brokerpayment.payment.model.param.BorkerPaymentRequestParam;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.connectIps.BankTransferResponse;

import java.util.ArrayList;

public interface BrorkerPaymentInterface {

    interface View extends BaseView<BrorkerPaymentInterface.Presenter> {

        boolean isValid();

        void onAccessTokenExpired(boolean showLockScreen);

        void onAccountFectchedSuccess(ArrayList<AccountDetail> details);

        void onChargeFetchedSuccess(Double charge);

        void showOnPaymentSuccess(BankTransferResponse body);
    }

    interface Presenter extends BasePresenter {
        boolean isValid();

        void getAccounts();

        void getCharge(String code, String amount);

        void proceedBrokerPayment(BorkerPaymentRequestParam brokerPaymentRequestParam);

    }

    interface OnBrokerPaymentCallBack {
        void onPaymentSuccess(BankTransferResponse body);

        /**
         * title and errormessage are shown together. The interactor passes titles such as
         * Failed!!, Error or Network Error.
         */
        void onBrokerPaymentFailed(String title, String errormessage);

        void onAccessTokenExpired(boolean showLockScreen);

    }


}
