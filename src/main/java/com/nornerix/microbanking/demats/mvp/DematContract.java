package com.nornerix.microbanking.demats.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.demats.pojo.dematDetails.DematDetails;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.ServiceDetail;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contract between the demat renewal forms (DematFragment, DematOnlineViewFragment) and
 * DematPresenter.
 */
public interface DematContract {

    interface View extends BaseView<Presenter> {

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        /**
         * Brings the rates, with their packages, and the hashResponse that dematPay needs back.
         */
        void setUpPackages(DematDetails dematDetails);

        /**
         * Both the title and the message are shown to the user.
         */
        void showSuccess(String title, String msg);

        boolean isValid();
    }

    interface Presenter extends BasePresenter {

        /** The demat details, rates and packages of the service. */
        void getPackages(String serviceIdentifier);

        /** The same for one demat account (the online inquiry). */
        void getPackages(String serviceIdentifier, String dematAccountNumber);

        /**
         * hashResponse is the map from the details answer, handed back with the payment. amount is
         * passed as text.
         */
        void dematPay(ServiceDetail serviceDetail, AccountDetail accountDetail, String amount, String mPin,
                      HashMap<String, String> hashResponse);

        void getAccounts();

        void setFavourite(ServiceDetail serviceDetail, boolean newValue);

        boolean isValid();
    }
}
