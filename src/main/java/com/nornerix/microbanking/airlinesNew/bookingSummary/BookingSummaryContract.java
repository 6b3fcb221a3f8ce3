/*
 * The view asks the presenter for accounts and gets them back in setUpAccounts. It then calls
 * confirmBooking with everything needed to book in one call. The outcome returns as
 * onBookingConfirmed with the ticket response, onBookingFailed with a message, or onLoginRequired.
 * Both sides declare isValid, so form checking can be routed through the presenter.
 */
package com.nornerix.microbanking.airlinesNew.bookingSummary;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.microbanking.model.airlines.Flight;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;
import com.nornerix.microbanking.model.airlines.PassengerDetail;

import java.util.ArrayList;

/**
 * The booking summary and its presenter: the accounts to pay from, and booking and paying for the
 * reserved flights.
 */
public interface BookingSummaryContract {

    interface View extends BaseView<Presenter> {
        void onLoginRequired();

        void onBookingConfirmed(AirlineTickeIssueResponse airlineTickeIssueResponse);

        void onBookingFailed(String errorMsg);

        void setUpAccounts(ArrayList<AccountDetail> accountDetailList);

        boolean isValid();
    }

    interface Presenter extends BasePresenter {
        void getAccounts();

        /**
         * Takes the paying account as a number and the PIN as a string, rather than an
         * AccountDetail.
         */
        void confirmBooking(ServiceDetail service, FlightAvailabilityRequest flightRequest, PassengerDetail passengerDetail,
                            Flight departureFlight, Flight returnFlight, String airlineId, String accountNo, String pin);

        boolean isValid();
    }
}
