/*
 * Sits between the airline activity and the model: view setup calls pass straight to the view, and
 * reserveFlight shows progress, checks the network and starts the model request. Each model
 * callback hides the progress dialog before handing its result to the matching view method, so
 * every outcome closes the dialog that reserveFlight opened.
 */
package com.nornerix.microbanking.airlinesNew;

import android.content.Context;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.airlines.Flight;
import com.nornerix.microbanking.model.airlines.ReservedFlightDetail;
import com.nornerix.microbanking.utilities.Utility;

public class AirlinesActivityPresenter implements AirlinesActivityContract.Presenter, AirlinesActivityModel.FlightReservationListener {
    private final DaoSession daoSession;
    private final AirlinesActivityModel model;
    private final Context context;
    private final AirlinesActivityContract.View view;

    public AirlinesActivityPresenter(Context context, AirlinesActivityContract.View view, DaoSession daoSession) {
        this.context = context;
        this.view = view;
        this.daoSession = daoSession;
        // Registering with the view here is what gives the activity its presenter, so the view can
        // call it as soon as construction returns.
        view.setPresenter(this);
        this.model = new AirlinesActivityModel(daoSession);
    }

    @Override
    public void onLoginRequired() {
        view.hideProgress();
        view.onLoginRequired();
    }

    @Override
    public void onFlightReserved(ReservedFlightDetail reservedFlightDetail) {
        view.hideProgress();
        view.onFlightReservationSuccess(reservedFlightDetail);
    }

    @Override
    public void onFlightReservationFailed(String errorMessage) {
        view.hideProgress();
        view.onFlightReservationFailed(errorMessage);
    }

    @Override
    public void onBalanceNotEnough() {
        view.hideProgress();
        view.showBalanceNotEnough();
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

    @Override
    public void reserveFlight(ServiceDetail paymentService, Flight departureFlight, Flight returnFlight) {
        view.showProgress("Please wait", context.getString(R.string.loading));
        // When there is no network, nothing is sent; the failure closes the progress dialog
        // opened above and says why.
        if (Utility.isNetworkConnected())
            model.reserveFlight(paymentService, departureFlight, returnFlight, this);
        else
            onFlightReservationFailed("Network not available. Please check your internet connection.");
    }
}
