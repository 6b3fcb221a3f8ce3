/*
 * Books a one-way or return flight and loads the user's bank accounts, reporting each outcome
 * through a listener interface declared here. Both operations read the saved access token from the
 * DAO session and send an asynchronous request through the injected NetworkService. A failed HTTP
 * response is sorted into one of three outcomes: the server's error message, a login-required
 * signal when the body parses as an OauthError, or a fixed fallback text. Booking builds its JSON
 * body from the flight, passenger and payment inputs. Account loading prefers locally stored
 * accounts and goes to the network only when none are stored and a connection exists.
 */
package com.nornerix.microbanking.airlinesNew.bookingSummary;

import static com.nornerix.microbanking.utilities.Constant.CLIENT_ID;
import static com.nornerix.microbanking.utilities.Constant.IS_GOODWILL;
import static com.nornerix.microbanking.utilities.Utility.isNetworkConnected;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.SmsTokenDetails;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.microbanking.model.airlines.Flight;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;
import com.nornerix.microbanking.model.airlines.PassengerDetail;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BookingSummaryModel {
    /**
     * Used only to decode the error body of a non-successful response through
     * Utility.getErrorObjectFromResponse.
     */
    private final Retrofit retrofit;
    private final DaoSession daoSession;
    private final NetworkService networkService;

    public BookingSummaryModel(DaoSession daoSession, NetworkService networkService) {
        this.daoSession = daoSession;
        this.networkService = networkService;
        retrofit = NetworkUtil.getInstance().getRetrofit();
    }

    /**
     * Sends the booking asynchronously and returns at once; the result arrives later as one
     * listener call: success with the response body, failure with a message, or login required.
     */
    public void bookFlight(ServiceDetail service, FlightAvailabilityRequest flightRequest, PassengerDetail passengerDetail, Flight departureFlight, Flight returnFlight, String airlineId, String accountNo, String pin, final FlightBookListener listener) {
        // Takes the first stored token; if no token is saved, get(0) throws before any request is
        // built or sent.
        TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
        String token = Utility.getToken(tokenResponse);
        networkService.bookTrip(token, getRequestForTrip(service, flightRequest, passengerDetail, departureFlight, returnFlight, airlineId, accountNo, pin)).enqueue(new Callback<AirlineTickeIssueResponse>() {
            @Override
            public void onResponse(@NonNull Call<AirlineTickeIssueResponse> call, @NonNull Response<AirlineTickeIssueResponse> response) {
                if (response.isSuccessful()) {
                    listener.onFlightBookingSuccess(response.body());
                } else {
                    // A non-2xx response is decoded from its error body: an ErrorResponse passes
                    // the server's message on, an OauthError is routed to onLoginRequired instead
                    // of a message, and anything else gets the fixed fallback text.
                    Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                    if (error instanceof ErrorResponse) {
                        listener.onFlightBookingFailed(((ErrorResponse) error).getMessage());
                    } else if (error instanceof OauthError) {
                        listener.onLoginRequired();
                    } else
                        listener.onFlightBookingFailed("Unable to book flight. Please contact bank.");
                }
            }

            @Override
            public void onFailure(@NonNull Call<AirlineTickeIssueResponse> call, @NonNull Throwable t) {
                // Transport failures, such as no connection or a timeout, pass on the exception's
                // own message, which can be null.
                listener.onFlightBookingFailed(t.getMessage());
            }
        });
    }

    /**
     * Builds the JSON booking body. Money fields add the return leg to the departure leg, so a
     * departure amount of 5000 with a return amount of 4500 sends 9500. For a one-way trip
     * returnFlight is null, returnFlightId is sent as an empty string, and only the departure
     * values are counted.
     */
    private RequestBody getRequestForTrip(ServiceDetail service, FlightAvailabilityRequest flightRequest, PassengerDetail passengerDetail, Flight departureFlight, Flight returnFlight, String airlineId, String accountNo, String pin) {
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("serviceIdentifier", service.getUniqueIdentifier());
        requestJson.addProperty("airlineId", airlineId);
        requestJson.addProperty("flightId", departureFlight.getFlightId());
        requestJson.addProperty("returnFlightId", returnFlight == null ? "" : returnFlight.getFlightId());
        requestJson.addProperty("amount", departureFlight.getTotalAmount() + (returnFlight == null ? 0 : returnFlight.getTotalAmount()));
        requestJson.addProperty("channel", "MOBILE");
        requestJson.addProperty("reservationStatus", "OK");
        requestJson.addProperty("feeTax", departureFlight.getTotalFeeTax() + (returnFlight == null ? 0 : returnFlight.getTotalFeeTax()));
        // The passenger count is taken from the departure flight only and is not summed across
        // legs.
        requestJson.addProperty("totalPassenger", departureFlight.getTotalPassengerCount());
        requestJson.addProperty("agencyCommission", departureFlight.getTotalAgencyCommission() + (returnFlight != null ? returnFlight.getTotalAgencyCommission() : 0));
        requestJson.addProperty("contactName", passengerDetail.getContactPerson().getFullName());
        requestJson.addProperty("contactEmail", passengerDetail.getContactPerson().getEmail());
        requestJson.addProperty("contactNumber", passengerDetail.getContactPerson().getMobile());
        // The passenger array is built by getPassengerDetail from the passenger list, in list
        // order.
        requestJson.add("issueTicketRequest", getPassengerDetail(passengerDetail.getPassengerList()));
        requestJson.addProperty("accountNumber", accountNo);
        requestJson.addProperty("mobilePin", pin);
        // The account number and mobile PIN travel in this same JSON body, which is sent as
        // application/json.
        return RequestBody.create(MediaType.parse("application/json"), requestJson.toString());
    }

    /**
     * Turns each passenger into one object of the issueTicketRequest array; an empty list gives an
     * empty array.
     */
    private JsonArray getPassengerDetail(List<PassengerDetail.Passenger> passengerList) {
        JsonArray passengerArray = new JsonArray();
        JsonObject jsonObject;
        for (PassengerDetail.Passenger passenger : passengerList) {
            jsonObject = new JsonObject();
            jsonObject.addProperty("firstName", passenger.getFirstName());
            jsonObject.addProperty("lastName", passenger.getLastName());
            jsonObject.addProperty("nationality", passenger.getNationality().getNationalityCode());
            jsonObject.addProperty("paxRemarks", passenger.getRemarks());
            // paxType is filled from getAdult(), the same value the passenger list shows in its
            // seat column.
            jsonObject.addProperty("paxType", passenger.getAdult());
            jsonObject.addProperty("title", passenger.getTitle());
            // Gender is derived from the title. Exactly "Mr." gives M, and every other title,
            // including "Mr" without the dot, gives F. A null title throws here.
            jsonObject.addProperty("gender", passenger.getTitle().equals("Mr.") ? "M" : "F");
            passengerArray.add(jsonObject);
        }
        return passengerArray;
    }

    /**
     * Implemented by BookingSummaryPresenter; bookFlight calls one of these methods from inside
     * the Retrofit callback.
     */
    interface FlightBookListener {
        void onFlightBookingSuccess(AirlineTickeIssueResponse response);

        void onFlightBookingFailed(String errMsg);

        void onLoginRequired();
    }

    /**
     * Has three cases. Stored accounts are returned at once, with or without a connection. With
     * none stored and a connection, the accounts are fetched from the server. With none stored and
     * no connection, onAccountFailed is called immediately. Fetched accounts go to the callback
     * without being saved here.
     */
    public void getAccounts(final AccountsCallback accountsCallback) {
        boolean hasInternet = isNetworkConnected();
        List<AccountDetail> accountDetails = daoSession.getAccountDetailDao().loadAll();
        if (hasInternet && accountDetails.isEmpty()) {

            // As in bookFlight, at least one token must be stored, or get(0) throws.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            // When IS_GOODWILL is set, the client sent with the request comes from the first saved
            // SMS token record, and that record must exist; otherwise the fixed CLIENT_ID is sent.
            if (IS_GOODWILL) {
                SmsTokenDetails smsTokenDetails = daoSession.getSmsTokenDetailsDao().loadAll().get(0);
                String goodwillClient = smsTokenDetails.getClient();
                networkService.getAccounts(token, IS_GOODWILL ? goodwillClient : CLIENT_ID).enqueue(new Callback<AccountResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AccountResponse> call, @NonNull Response<AccountResponse> response) {
                        if (response.isSuccessful()) {
                            accountsCallback.onAccountSuccess(response.body().getDetails());
                        } else {
                            Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (error instanceof ErrorResponse) {
                                accountsCallback.onAccountFailed(((ErrorResponse) error).getMessage());
                            } else if (error instanceof OauthError) {
                                accountsCallback.onLoginRequired();
                            } else
                                accountsCallback.onAccountFailed("Unable to get accounts. Please contact bank.");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AccountResponse> call, @NonNull Throwable t) {
                        // Unlike bookFlight, a transport failure shows the fixed fallback text
                        // rather than the exception's message.
                        accountsCallback.onAccountFailed("Unable to get accounts. Please contact bank.");
                    }
                });
            } else {
                networkService.getAccounts(token, CLIENT_ID).enqueue(new Callback<AccountResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AccountResponse> call, @NonNull Response<AccountResponse> response) {
                        if (response.isSuccessful()) {
                            accountsCallback.onAccountSuccess(response.body().getDetails());
                        } else {
                            Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (error instanceof ErrorResponse) {
                                accountsCallback.onAccountFailed(((ErrorResponse) error).getMessage());
                            } else if (error instanceof OauthError) {
                                accountsCallback.onLoginRequired();
                            } else
                                accountsCallback.onAccountFailed("Unable to get accounts. Please contact bank.");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AccountResponse> call, @NonNull Throwable t) {
                        accountsCallback.onAccountFailed("Unable to get accounts. Please contact bank.");
                    }
                });
            }
        } else if (!accountDetails.isEmpty()) {
            accountsCallback.onAccountSuccess((ArrayList<AccountDetail>) accountDetails);
        } else {
            accountsCallback.onAccountFailed("Failed to get accounts");
        }
    }


    /**
     * Uses the same three-way outcome as FlightBookListener, but for account loading.
     */
    interface AccountsCallback {
        void onAccountSuccess(ArrayList<AccountDetail> accountDetails);

        void onAccountFailed(String errMsg);

        void onLoginRequired();
    }
}
