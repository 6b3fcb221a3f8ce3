/*
 * Loads the user's accounts and requests a balance for one account, and reports each outcome
 * through callback interfaces rather than return values. Accounts come from the local DaoSession
 * store whenever any are saved. When none are saved and the network is up, they are fetched from
 * the server with the stored token. A balance goes over the network only when connected and the
 * SMS-mode preference is off; otherwise an SMS is composed and sent through SmsHelper.
 * Unsuccessful HTTP responses are parsed into ErrorResponse or OauthError, and an OauthError is
 * reported as an expired access token instead of a plain failure.
 */
package com.nornerix.microbanking.bankingTab.balanceInquiry;

import android.content.Context;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.BalanceResponse;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.SmsTokenDetails;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.sms.SmsHelper;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BalanceInquiryModel {

    /**
     * Built once from the shared Retrofit instance; the retrofit field is kept as well because
     * error bodies are converted with it.
     */
    private final NetworkService networkService;
    private final Context context;
    private DaoSession daoSession;
    private Retrofit retrofit;

    public BalanceInquiryModel(DaoSession daoSession, Context context) {
        this.daoSession = daoSession;
        this.context = context;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Saved accounts win even when online: the network is used only when the local store is empty,
     * and offline with an empty store is reported as a failure.
     */
    public void getAccounts(final AccountsCallback accountsCallback) {
        boolean isConnected = Utility.isNetworkConnected();
        final List<AccountDetail> accountDetails = daoSession.getAccountDetailDao().loadAll();
        if (isConnected && accountDetails.isEmpty()) {
            // Expects at least one saved TokenResponse; get(0) on an empty list throws instead of
            // reaching the callback.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String authToken = Utility.getToken(tokenResponse);
            // The client value comes from the first saved SmsTokenDetails when
            // Constant.IS_GOODWILL is set, and from Constant.CLIENT_ID otherwise.
            Call<AccountResponse> responseCall = networkService.getAccounts(authToken,
                    Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID);
            responseCall.enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        accountsCallback.onAccountSuccess(response.body().getDetails());
                    } else {
                        // The error body is converted with the same Retrofit instance, and the
                        // type of the result picks which callback fires.
                        Object errorResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorResponse instanceof ErrorResponse) {
                            accountsCallback.onAccountFailed(((ErrorResponse) errorResponse).getMessage());
                        } else if (errorResponse instanceof OauthError) {
                            // An OAuth error means the token is no longer accepted, so the caller
                            // is told to re-authenticate rather than shown a message.
                            accountsCallback.onAccessTokenExpired(true);
                        } else {
                            accountsCallback.onAccountFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    // Retrofit calls onFailure for transport errors such as no connection or
                    // timeouts; the Throwable is dropped and a fixed message is sent.
                    accountsCallback.onAccountFailed("Failed to get accounts");
                }
            });
        } else if (!accountDetails.isEmpty()) {
            accountsCallback.onAccountSuccess((ArrayList<AccountDetail>) accountDetails);
        } else {
            accountsCallback.onAccountFailed("Failed to get accounts");
        }
    }

    /**
     * The network path needs both connectivity and SMS mode switched off; either condition failing
     * sends the request by SMS instead.
     */
    void getBalance(AccountDetail accountDetail, String mPin, final BalanceInquiryCallback balanceInquiryCallback) {
        if (Utility.isNetworkConnected() && !new TmkSharedPreferences(context).isSmsMde()) { // the SMS channel
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String authToken = Utility.getToken(tokenResponse);
            Call<BalanceResponse> responseCall = networkService.getBalance(authToken, accountDetail.getAccountNumber(), mPin);
            responseCall.enqueue(new Callback<BalanceResponse>() {
                @Override
                public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                    if (response.isSuccessful()) {
                        balanceInquiryCallback.onBalanceSuccess(response.body());
                    } else {
                        Object errorResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorResponse instanceof ErrorResponse) {
                            balanceInquiryCallback.onBalanceFailed(((ErrorResponse) errorResponse).getMessage());
                        } else if (errorResponse instanceof OauthError) {
                            balanceInquiryCallback.onAccessTokenExpired(true);
                        } else {
                            balanceInquiryCallback.onBalanceFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BalanceResponse> call, Throwable t) {
                    balanceInquiryCallback.onBalanceFailed("Unable to get balance");
                }
            });
        } else {
            SmsHelper smsHelper = new SmsHelper(daoSession, context);
            String balanceInquirySms = smsHelper.composeBalanceSMS(accountDetail, mPin, daoSession);
            // An empty composed message is treated as unbuildable and reported as a failure
            // without trying to send.
            if (!balanceInquirySms.isEmpty()) {
                smsHelper.sendSMS(balanceInquirySms, new SmsHelper.SmsCallback() {
                    @Override
                    public void onSmsSent(String response) {
                        // A sent SMS carries no BalanceResponse, so it gets its own callback
                        // instead of onBalanceSuccess.
                        balanceInquiryCallback.onBalanceSmsSend(response);
                    }

                    @Override
                    public void onSmsFailed(String response) {
                        balanceInquiryCallback.onBalanceFailed(response);
                    }
                });
            } else {
                balanceInquiryCallback.onBalanceFailed("Unable to send balance request SMS");
            }
        }
    }

    /**
     * Each getBalance request ends in exactly one of these: a balance, a failure message, an
     * expired token, or a sent SMS.
     */
    interface BalanceInquiryCallback {
        void onBalanceSuccess(BalanceResponse balanceResponse);

        void onBalanceFailed(String errorMsg);

        void onAccessTokenExpired(boolean isExpired);

        void onBalanceSmsSend(String message);
    }

    public interface AccountsCallback {
        void onAccountSuccess(ArrayList<AccountDetail> accounts);

        void onAccountFailed(String errMsg);

        void onAccessTokenExpired(boolean isExpired);
    }
}
