/*
 * Fetches the user's accounts for the account list presenter and reports the outcome through
 * AccountsCallback. With a network connection it reads the stored access token, calls the accounts
 * endpoint through a Retrofit NetworkService, and maps the response to success, failure or an
 * expired token. Without a connection it falls back to the accounts cached in the local
 * DaoSession. The callback interface is the only channel back to the caller.
 */
package com.nornerix.microbanking.settings.accountList;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.SmsTokenDetails;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AccountListModel {

    private DaoSession daoSession;
    private final Retrofit retrofit;
    private NetworkService networkService;

    /**
     * The Retrofit instance comes from the NetworkUtil singleton and is kept in a field because
     * getAccounts converts error bodies with it.
     */
    public AccountListModel(DaoSession daoSession) {
        this.daoSession = daoSession;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Preconditions when online: at least one TokenResponse row must be stored, and when
     * Constant.IS_GOODWILL is set at least one SmsTokenDetails row as well, since the first row of
     * each is read with get(0) and an empty table throws.
     */
    public void getAccounts(final AccountsCallback callback) {
        boolean isConnected = Utility.isNetworkConnected();
        List<AccountDetail> accountDetails = daoSession.getAccountDetailDao().loadAll();
        if (isConnected) {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            // In this branch the client id sent is the client stored with the first SMS token row;
            // otherwise the fixed Constant.CLIENT_ID is used.
            if (Constant.IS_GOODWILL) {
                List<SmsTokenDetails> smsTokenDetailsList = daoSession.getSmsTokenDetailsDao().loadAll();
                SmsTokenDetails smsTokenDetails = smsTokenDetailsList.get(0);
                String goodwillClient = smsTokenDetails.getClient();
                networkService.getAccounts(token, Constant.IS_GOODWILL ? goodwillClient : Constant.CLIENT_ID).enqueue(new Callback<AccountResponse>() {
                    @Override
                    public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                        if (response.isSuccessful()) {
                            callback.onAccountSuccess(response.body().getDetails());
                        } else {
                            // A failed HTTP response is sorted by its decoded error body: an
                            // ErrorResponse passes its message on, an OauthError counts as an
                            // expired token that needs the lock screen, and anything else passes
                            // the HTTP reason phrase.
                            Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (error instanceof ErrorResponse) {
                                ErrorResponse errorResponse = (ErrorResponse) error;
                                callback.onAccountFailed(errorResponse.getMessage());
                            } else if (error instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else {
                                callback.onAccountFailed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AccountResponse> call, Throwable t) {
                        // Transport errors such as an unreachable host or a timeout all map to the
                        // same fixed message, and the exception itself is not passed on.
                        callback.onAccountFailed("Failed to get accounts");
                    }
                });
            } else {
                networkService.getAccounts(token, Constant.CLIENT_ID).enqueue(new Callback<AccountResponse>() {
                    @Override
                    public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                        if (response.isSuccessful()) {
                            callback.onAccountSuccess(response.body().getDetails());
                        } else {
                            Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (error instanceof ErrorResponse) {
                                ErrorResponse errorResponse = (ErrorResponse) error;
                                callback.onAccountFailed(errorResponse.getMessage());
                            } else if (error instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else {
                                callback.onAccountFailed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AccountResponse> call, Throwable t) {
                        callback.onAccountFailed("Failed to get accounts");
                    }
                });
            }
        } else {
            // Offline, the locally stored accounts are returned as if they had been fetched; an
            // empty cache is reported as a failure with the same message as a network error.
            if (!accountDetails.isEmpty())
                callback.onAccountSuccess((ArrayList<AccountDetail>) accountDetails);
            else
                callback.onAccountFailed("Failed to get accounts");
        }
    }

    /**
     * Receives the results of getAccounts; the presenter implements it, and showLockScreen tells
     * the view whether to force a new login.
     */
    interface AccountsCallback {
        void onAccountSuccess(ArrayList<AccountDetail> accountDetails);

        void onAccountFailed(String errMsg);

        void onAccessTokenExpired(boolean showLockScreen);
    }

}
