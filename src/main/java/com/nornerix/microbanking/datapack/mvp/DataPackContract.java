/*
 * Declares both sides of the data pack payment screen. The presenter loads accounts and packages,
 * records favourites and sends the payment. The view receives each result through setUpAccounts,
 * setUpPackages or showSuccess. getMyTransaction is the one presenter method that returns its
 * result directly instead of through the view.
 */
package com.nornerix.microbanking.datapack.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.datapack.pojo.DataPackPackageDetails;
import com.nornerix.microbanking.datapack.pojo.DataPackPayResponse;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.transactionmodel.SavedPaymentModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contract between the data pack form (DataPackPaymentFragment) and DataPackPresenter.
 */
public interface DataPackContract {

    /**
     * The screen side; BaseView adds setPresenter and the progress, error and session-expiry
     * callbacks.
     */
    interface View extends BaseView<Presenter> {

        void setUpAccounts(ArrayList<AccountDetail> accounts);

        /**
         * Receives the package list together with the hashResponse map that DataPackPackageDetails
         * carries.
         */
        void setUpPackages(DataPackPackageDetails packageDetails);

        void showSuccess(DataPackPayResponse response);

        boolean isValid();
    }

    /**
     * BasePresenter adds initViews, initToolbar and onDestroy.
     */
    interface Presenter extends BasePresenter {

        void getPackages(String serviceIdentifier);

        void dataPackPay(ServiceDetail serviceDetail, AccountDetail accountDetail, String mobileNumber, String amount,
                         String mPin, HashMap<String, String> hashResponse);

        void getAccounts();

        void setFavourite(ServiceDetail serviceDetail, boolean checked);

        boolean isValid();

        /**
         * Returns the saved payments for the service synchronously, unlike the loads above.
         */
        ArrayList<SavedPaymentModel> getMyTransaction(String serviceIdentifier);
    }
}
