/*
 * Sends the chosen flights to the server as a reservation request and turns the reply into
 * listener callbacks. The constructor takes Retrofit from the NetworkUtil singleton and builds the
 * service interface from it, keeping Retrofit to parse error bodies. reserveFlight authorises with
 * the first stored token, builds a JSON body from the service and flights, and enqueues the call,
 * so its result arrives later through FlightReservationListener.
 */
package com.nornerix.microbanking.airlinesNew;

import com.google.gson.JsonObject;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.airlines.AirlinesReserveFlightResponse;
import com.nornerix.microbanking.model.airlines.Flight;
import com.nornerix.microbanking.model.airlines.ReservedFlightDetail;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Utility;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AirlinesActivityModel {
    private final NetworkService networkService;
    private final DaoSession daoSession;
    private final Retrofit retrofit;

    public AirlinesActivityModel(DaoSession daoSession) {
        this.daoSession = daoSession;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void reserveFlight(ServiceDetail service, Flight departureFlight, Flight returnFlight, final FlightReservationListener listener) {
        // Needs at least one saved token row: get(0) on an empty list throws
        // IndexOutOfBoundsException before any request is made.
        Call<AirlinesReserveFlightResponse> call = networkService.reserveFlight(Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0)), requestBodyForFlightReservation(service, departureFlight, returnFlight));
        call.enqueue(new Callback<AirlinesReserveFlightResponse>() {
            @Override
            public void onResponse(Call<AirlinesReserveFlightResponse> call, Response<AirlinesReserveFlightResponse> response) {
                if (response.isSuccessful())
                    listener.onFlightReserved(response.body().getDetail());
                else {
                    // The error body is parsed into a known error type: a server ErrorResponse
                    // passes its message on, an OauthError means the token is no longer accepted
                    // and login is needed, and anything else gets a generic message.
                    Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                    if (error instanceof ErrorResponse) {
                        listener.onFlightReservationFailed(((ErrorResponse) error).getMessage());
                    } else if (error instanceof OauthError) {
                        listener.onLoginRequired();
                    } else {
                        listener.onFlightReservationFailed("Unable to reserve flight. Please contact bank.");
                    }
                }
            }

            // A network failure or timeout is reported like an unknown error body.
            @Override
            public void onFailure(Call<AirlinesReserveFlightResponse> call, Throwable t) {
                listener.onFlightReservationFailed("Unable to reserve flight. Please contact bank.");
            }
        });
    }

    private RequestBody requestBodyForFlightReservation(ServiceDetail service, Flight departureFlight, Flight returnFlight) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("serviceIdentifier", service.getUniqueIdentifier());
        jsonObject.addProperty("flightId", departureFlight.getFlightId());
        // For a one-way booking returnFlight is null, so the return id is an empty string and only
        // departure values count below.
        jsonObject.addProperty("returnFlightId", returnFlight == null ? "" : returnFlight.getFlightId());
        // Amount is the sum of both totals, e.g. 120.0 and 95.5 give 215.5; with no return flight
        // it is 120.0.
        jsonObject.addProperty("amount", departureFlight.getTotalAmount() + (returnFlight == null ? 0.0 : returnFlight.getTotalAmount()));
        // A missing cashback on either flight counts as 0.0, e.g. a departure cashback of 5.0 with
        // a return whose cashback is null gives 5.0.
        jsonObject.addProperty("cashBack", (departureFlight.getCashBack() == null ? 0.0 : departureFlight.getCashBack().doubleValue()) + ((returnFlight == null || returnFlight.getCashBack() == null) ? 0.0 : returnFlight.getCashBack().doubleValue()));
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    /**
     * Implemented by the presenter; each callback ends one reservation attempt.
     */
    interface FlightReservationListener {
        void onFlightReserved(ReservedFlightDetail reservedFlightDetail);

        void onFlightReservationFailed(String errorMessage);

        void onBalanceNotEnough();

        void onLoginRequired();
    }
}
