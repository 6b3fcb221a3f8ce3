/*
 * Fetches the broker list from the backend for the presenter and turns each outcome into one call
 * on the OnBrokerListFetchedCallback. The constructor builds a NetworkService from the shared
 * Retrofit instance. getBrokerList checks connectivity, reads the first stored token from the DAO
 * and enqueues an asynchronous request. The response, error body or transport failure is then
 * mapped to success, failure with a message, or token expired.
 */
package com.nornerix.microbanking.brokerpayment.brokerlist.mvp;

import com.nornerix.microbanking.brokerpayment.brokerlist.model.BrokerListResponse;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BrokerListInteractor {
    private final DaoSession daoSession;
    private final TmkSharedPreferences tmkSharedPreferences;
    private final NetworkService networkService;
    /**
     * Kept as a field because the error-body parser in onResponse needs this same Retrofit
     * instance to convert failed responses.
     */
    private Retrofit retrofit;

    public BrokerListInteractor(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void getBrokerList(final BrokerListInterface.OnBrokerListFetchedCallback callback) {
        if (Utility.isNetworkConnected()) {
            // Expects at least one stored token row; only the first is used to build the
            // Authorization value, and get(0) on an empty list throws.
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            TokenResponse tokenResponse = tokenResponses.get(0);
            String authorization = Utility.getToken(tokenResponse);
            networkService.getBrokerList(authorization, Constant.CLIENT_ID).enqueue(new Callback<BrokerListResponse>() {
                @Override
                public void onResponse(Call<BrokerListResponse> call, Response<BrokerListResponse> response) {
                    if (response.isSuccessful()) {
                        // A 2xx reply without details counts as a failure and reports the HTTP
                        // reason phrase.
                        if (response.body().getDetails() != null) {
                            callback.onListFechedSuccess(response.body().getDetails());
                        } else {
                            callback.onFetchedFailed("Failed", response.message());
                        }
                    } else {
                        // For a non-2xx reply, the parsed error body decides the outcome; an
                        // OauthError means the token is no longer accepted, so the view is asked
                        // for the lock screen instead of a message.
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof ErrorResponse) {
                            callback.onFetchedFailed("Failed", ((ErrorResponse) error).getMessage());
                        } else if (error instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.onFetchedFailed("Failed", response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BrokerListResponse> call, Throwable t) {
                    // Reached on a transport or conversion failure, when there is no HTTP response
                    // at all.
                    callback.onFetchedFailed("Failed!!", t.getMessage());
                }
            });
        } else {
            // When offline, no request is made and the callback fires before getBrokerList
            // returns.
            callback.onFetchedFailed("Connection Error", "No Internet connection");
        }
    }


}
