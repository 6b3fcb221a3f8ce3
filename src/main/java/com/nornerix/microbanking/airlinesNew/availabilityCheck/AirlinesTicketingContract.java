/*
 * The presenter's calls start the work, and results come back through the View's callbacks. Form
 * lists arrive as nationalities and sectors. A search result is handed back together with the
 * FlightAvailabilityRequest that produced it, so the view can pair the flights with the search.
 * Failures come as an error code plus a message.
 */
package com.nornerix.microbanking.airlinesNew.availabilityCheck;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.airlines.AirlinesNationality;
import com.nornerix.microbanking.model.airlines.AirlinesSector;
import com.nornerix.microbanking.model.airlines.FlightAvailability;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;

import java.util.List;

/**
 * The flight search form and its presenter: the form's lists, the search, the favourite mark.
 */
public interface AirlinesTicketingContract {

    interface View extends BaseView<Presenter> {
        void onARSNationalityListRetrieved(List<AirlinesNationality> detail);

        void onARSSectorCodeListRetrieved(List<AirlinesSector> airlinesSectorList);

        /**
         * Receives both the request and the response, so the caller need not keep the search
         * criteria separately.
         */
        void onAvailableFlightsRetrieved(FlightAvailabilityRequest requestAvailability, FlightAvailability response);

        void showNationalityFailure(String errorCode, String message);
    }

    interface Presenter extends BasePresenter {
        void onListARSFormData();

        void checkAvailableFlights(FlightAvailabilityRequest flightAvailabilityRequest);

        /**
         * state is the favourite mark to set on the given service, true to mark it and false to
         * clear it.
         */
        void setFavourite(ServiceDetail service, boolean state);
    }
}
