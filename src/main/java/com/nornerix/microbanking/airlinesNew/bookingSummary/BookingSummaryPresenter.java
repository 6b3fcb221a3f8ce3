/*
 * Connects the booking-summary screen to BookingSummaryModel. It forwards setup calls to the view,
 * starts account loading and booking, and turns each model result into a view update. It also acts
 * as the FlightBookListener for bookings, so every booking outcome first closes the progress that
 * confirmBooking showed. Account results come back through an anonymous callback and show no
 * progress of their own.
 */
package com.nornerix.microbanking.airlinesNew.bookingSummary;

import android.content.Context;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.microbanking.model.airlines.Flight;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;
import com.nornerix.microbanking.model.airlines.PassengerDetail;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

import retrofit2.Retrofit;

public class BookingSummaryPresenter implements BookingSummaryContract.Presenter, BookingSummaryModel.FlightBookListener {

    private final BookingSummaryContract.View view;
    private final BookingSummaryModel model;
    private final Context context;
    private final DaoSession daoSession;
    private final Retrofit retrofit;
    private final NetworkService networkService;

    /**
     * Builds its own NetworkService from the shared Retrofit instance and hands it to the model.
     * The model is created after view.setPresenter(this), so no presenter call that uses the model
     * may run until this constructor returns.
     */
    public BookingSummaryPresenter(Context context, BookingSummaryContract.View view, DaoSession daoSession) {
        this.context = context;
        this.view = view;
        this.daoSession = daoSession;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);

        view.setPresenter(this);

        model = new BookingSummaryModel(daoSession, networkService);
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    /**
     * Each booking listener method hides the progress before reporting, so the dialog opened in
     * confirmBooking closes on every outcome.
     */
    @Override
    public void onFlightBookingSuccess(AirlineTickeIssueResponse response) {
        view.hideProgress();
        view.onBookingConfirmed(response);
    }

    @Override
    public void onFlightBookingFailed(String errMsg) {
        view.hideProgress();
        view.onBookingFailed(errMsg);
    }

    @Override
    public void onLoginRequired() {
        view.hideProgress();
        view.onLoginRequired();
    }

    @Override
    public void getAccounts() {
        // An account error is shown to the user and login-required asks for a new login.
        model.getAccounts(new BookingSummaryModel.AccountsCallback() {
            @Override
            public void onAccountSuccess(ArrayList<AccountDetail> accountDetails) {
                view.setUpAccounts(accountDetails);
            }

            @Override
            public void onAccountFailed(String errMsg) {
                view.showErrorMsg("Error", errMsg);
            }

            @Override
            public void onLoginRequired() {
                view.onLoginRequired();
            }
        });
    }

    /**
     * Shows progress, then books only when a connection is present. When offline, the progress is
     * hidden again and no request or message follows.
     */
    @Override
    public void confirmBooking(ServiceDetail service, FlightAvailabilityRequest flightRequest, PassengerDetail passengerDetail, Flight departureFlight, Flight returnFlight, String airlineId, String accountNo, String pin) {
        view.showProgress("Please wait", context.getString(R.string.loading));
        if (Utility.isNetworkConnected()) {

            model.bookFlight(service, flightRequest, passengerDetail, departureFlight, returnFlight, airlineId, accountNo, pin, this);
        } else {
            view.hideProgress();
        }
    }

    /**
     * Validation lives in the view; the presenter only relays its answer.
     */
    @Override
    public boolean isValid() {
        return view.isValid();
    }
}
