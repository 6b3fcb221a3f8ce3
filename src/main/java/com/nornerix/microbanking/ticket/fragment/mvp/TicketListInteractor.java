/*
 * Fetches a page of the user's transactions for a PIN and date range and reports the result to a
 * TicketInteractorCallback. When the device is online it sends an authenticated Retrofit request,
 * passes the returned details to the callback and saves the last and current page numbers in
 * preferences. When offline it composes a statement-request SMS and sends it instead. Each path
 * ends in one callback call.
 */
package com.nornerix.microbanking.ticket.fragment.mvp;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.model.TransactionResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.sms.SmsHelper;
import com.nornerix.microbanking.utilities.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TicketListInteractor {
    private final TicketListInterface.TicketInteractorCallback callback;
    private final DaoSession daoSession;
    private final TmkSharedPreferences tmkSharedPreferences;
    NetworkService networkService;
    Retrofit retrofit;
    private final AppCompatActivity appCompatActivity;

    public TicketListInteractor(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences,
                                TicketListInterface.TicketInteractorCallback callback, AppCompatActivity appCompatActivity) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.callback = callback;
        // The Retrofit instance is kept as a field because the error path needs it to convert
        // error bodies, not only to build the service.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
        this.appCompatActivity = appCompatActivity;
    }

    public void getTransactionList( String mPin,
                                   String fromeDate, String toDate, String page) {
        boolean isConnected = Utility.isNetworkConnected();
        if (isConnected) {
            // Uses the first stored token row, so at least one must exist; get(0) on an empty list
            // throws IndexOutOfBoundsException.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().
                    loadAll().get(0);
            String token = Utility.getToken(tokenResponse);


            Call<TransactionResponse> transactionResponseCall = networkService
                    .getTransaction(token, mPin, fromeDate, toDate, page);
            // enqueue runs asynchronously, so this method returns before either handler below
            // runs.
            transactionResponseCall.enqueue(new Callback<TransactionResponse>() {
                @Override
                public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                    if (response.isSuccessful()) {
                        // The callback is told first, then both page counters are stored as
                        // strings, e.g. a last page of 5 is saved as "5".
                        callback.onTransactionSuccess(response.body().getDetails());
                        tmkSharedPreferences.setLastPage(response.body().
                                getDetails().getLastPage().toString());
                        tmkSharedPreferences.setCurrentPage(response.body().
                                getDetails().getCurrentPage().toString());
                    } else {
                        // The error body is parsed into a known type: an ErrorResponse carries a
                        // message to report, an OauthError means the token was rejected and the
                        // lock screen is requested, and anything else falls back to the error body
                        // object's string form.
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            callback.onTransactionFailed(((ErrorResponse) errorObject).getMessage());
                        } else if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.onTransactionFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TransactionResponse> call, Throwable t) {
                    callback.onTransactionFailed(t.getMessage());
                }
            });
        }else {
            // An empty composed SMS means no request text could be built, so nothing is sent and a
            // fixed failure message is reported.
            SmsHelper smsHelper = new SmsHelper(daoSession, appCompatActivity);
            String statementSms = smsHelper.composeTransactionSms(daoSession, mPin);
            if (!statementSms.isEmpty()) {
                smsHelper.sendSMS(statementSms, new SmsHelper.SmsCallback() {
                    @Override
                    public void onSmsSent(String msg) {
                        // A sent SMS is still reported through onTransactionFailed, with the
                        // helper's message, since no details object exists to pass on.
                        callback.onTransactionFailed(msg);
                    }

                    @Override
                    public void onSmsFailed(String errMsg) {
                        callback.onTransactionFailed("Unable to send statement request SMS.");
                    }
                });
            } else {
                callback.onTransactionFailed("Unable to send statement request SMS.");
            }

        }

    }

}
