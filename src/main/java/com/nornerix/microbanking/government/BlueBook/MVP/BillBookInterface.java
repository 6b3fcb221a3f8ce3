/*
 * Defines the bluebook payment as a chain of calls keyed by a session id. getVehicleRegistration
 * looks up the vehicle, and its answer carries the sessionId. getVehicleDetail, setVehiclePayment
 * and setVehicleDetailDownload then take that sessionId. Each presenter request has a matching
 * view callback that receives its parsed answer.
 */
package com.nornerix.microbanking.government.BlueBook.MVP;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.government.BlueBook.Model.DownloadInvoiceResponse;
import com.nornerix.microbanking.government.BlueBook.Model.VehicleDetailResponse;
import com.nornerix.microbanking.government.BlueBook.Model.VehiclePaymentResponse;
import com.nornerix.microbanking.government.BlueBook.Model.VehicleRegResponse;
import com.nornerix.microbanking.model.AccountDetail;

import java.util.ArrayList;

/**
 * The bluebook (vehicle tax) payment: the vehicle by its registration number, the tax due on it,
 * the account to pay from, the payment and its invoice.
 */
public interface BillBookInterface {

    /**
     * Each callback gets the parsed answer of one presenter request; accounts arrive through
     * setUpAccounts.
     */
    interface View extends BaseView<Presenter> {

        void getVehicleRegSuccess(VehicleRegResponse vehicleRegResponse);

        void getVehicleDetailSuccess(VehicleDetailResponse vehicleDetailResponse);

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        /**
         * Receives the answer to setVehiclePayment.
         */
        void PaymentSuccess(VehiclePaymentResponse vehiclePaymentResponse);

        void DownloadSuccess(DownloadInvoiceResponse downloadInvoiceResponse);
    }

    interface Presenter extends BasePresenter {

        /**
         * Starts the chain; the sessionId in the answer's details is the key that the other three
         * calls need.
         */
        void getVehicleRegistration(String vehicleNumber);

        void getVehicleDetail(String sessionId);

        void getAccounts();

        /**
         * mPin is the PIN the payment was approved with; accountNumber is the account charged.
         */
        void setVehiclePayment(String sessionId, String accountNumber, String mPin);

        void setVehicleDetailDownload(String sessionId);
    }
}
