/*
 * Connects the airline ticketing screen to AirlinesTicketingModel. It registers itself with the
 * view, forwards screen requests to the model, and receives the model's callbacks itself. Each
 * request shows a progress dialog first. Each final callback hides the dialog before showing
 * results or an error, while intermediate callbacks leave it open.
 */
package com.nornerix.microbanking.airlinesNew.availabilityCheck;

import android.content.Context;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.airlines.AirlinesNationality;
import com.nornerix.microbanking.model.airlines.AirlinesSector;
import com.nornerix.microbanking.model.airlines.FlightAvailability;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;
import com.nornerix.microbanking.topupAll.TopUpModel;

import java.util.List;

public class AirlinesTicketingPresenter implements AirlinesTicketingContract.Presenter, AirlinesTicketingModel.OnAirlinesDetailsRetrieved,
        AirlinesTicketingModel.OnAvailableFlightRequestListener {
    private final AirlinesTicketingContract.View view;
    private final DaoSession daoSession;
    private final AirlinesTicketingModel model;

    /**
     * setPresenter is called before the model field is assigned, so the view must not start
     * requests from inside that call.
     */
    public AirlinesTicketingPresenter(Context context, AirlinesTicketingContract.View view, DaoSession daoSession) {
        this.view = view;
        this.daoSession = daoSession;
        this.view.setPresenter(this);
        model = new AirlinesTicketingModel(context, daoSession);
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
    public void onListARSFormData() {
        view.showProgress("", "Loading ...");
        // Progress stays visible across both requests of the chain and is hidden by the completion
        // callback or by the first failure.
        model.getARSFormData(this);
    }

    @Override
    public void checkAvailableFlights(FlightAvailabilityRequest flightAvailabilityRequest) {
        view.showProgress("", "Loading ...");
        model.checkAvailableFlights(flightAvailabilityRequest, this);
    }


    @Override
    public void setFavourite(ServiceDetail service, boolean state) {
        view.showProgress("Please wait", "Updating favourites...");
        // The model does this work synchronously, so one of these callbacks runs before
        // setFavourite returns.
        model.setFavourite(service, state, new TopUpModel.FavouriteCallback() {
            @Override
            public void onFavourite(String msg) {
                view.hideProgress();
                // Success is reported through the same message dialog as errors, with a success
                // title.
                view.showErrorMsg("Favourites updated", msg);
            }

            @Override
            public void onFavouriteFailed(String errMsg) {
                view.hideProgress();
                view.showErrorMsg("Error", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean expired) {
                view.hideProgress();
                view.accessTokenFailed(expired);
            }
        });
    }

    @Override
    public void onSectorCodesRetrieved(List<AirlinesSector> airlinesSectorList) {
        view.onARSSectorCodeListRetrieved(airlinesSectorList);
    }

    /**
     * Progress is left showing here because the sector request still follows.
     */
    @Override
    public void onNationalityRetrieved(List<AirlinesNationality> detail) {
        view.onARSNationalityListRetrieved(detail);

    }

    @Override
    public void onNationalityRetrieveFailed() {
        view.hideProgress();
        // A nationality failure uses its own view method, while sector failures use the generic
        // error dialog.
        view.showNationalityFailure("Error", "Unable to get form data. Please contact bank.");
    }

    @Override
    public void onSectorCodesRetrieveFailed() {
        view.hideProgress();
        view.showErrorMsg("Error", "Unable to get form data. Please contact bank.");
    }

    @Override
    public void onARSFormDataRetrieveComplete() {
        view.hideProgress();
    }

    @Override
    public void onError(String message) {
        view.hideProgress();
        view.showErrorMsg("Error", message);
    }

    @Override
    public void onFlightRetrieved(FlightAvailabilityRequest request, FlightAvailability flightAvailability) {
        view.hideProgress();
        view.onAvailableFlightsRetrieved(request, flightAvailability);
    }

    @Override
    public void onFlightRetrieveFailed(String message) {
        view.hideProgress();
        view.showErrorMsg("Error", message);
    }

    /**
     * Token problems from either model flow are reported as an expired token, after progress is
     * hidden.
     */
    @Override
    public void onLoginRequired() {
        view.hideProgress();
        view.accessTokenFailed(true);
    }
}
