package com.nornerix.microbanking.airlinesNew;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.airlines.Flight;
import com.nornerix.microbanking.model.airlines.ReservedFlightDetail;

/**
 * The booking flow's host and its presenter: reserving the chosen flights.
 */
public interface AirlinesActivityContract {

    /**
     * Each reserveFlight call reports back through one of these callbacks.
     */
    interface View extends BaseView<Presenter> {
        void onFlightReservationFailed(String errorMessage);

        void onFlightReservationSuccess(ReservedFlightDetail reservedFlightDetail);

        void onLoginRequired();

        void showBalanceNotEnough();
    }

    /**
     * Its outcome comes back through the View's callbacks, not a return value.
     */
    interface Presenter extends BasePresenter {
        /**
         * Reserves the departure flight and, on a round trip, the return flight (else null).
         */
        void reserveFlight(ServiceDetail paymentService, Flight departureFlight, Flight returnFlight);
    }
}
