/*
 * Fetches the user's account list and a mini statement. It chooses between cached database rows,
 * the REST service via Retrofit, and an SMS request. Network requests read the first stored token
 * from the DaoSession, enqueue an asynchronous call and turn the outcome into a callback: success,
 * a failure message, or an expired access token when the error body parses as an OauthError.
 * getStatement falls back to composing and sending an SMS when there is no network or the SMS mode
 * preference is on. Results arrive only through the two callback interfaces declared at the end.
 */
package com.nornerix.microbanking.bankingTab.statement;

import android.content.Context;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.MiniStatementDetail;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.SmsTokenDetails;
import com.nornerix.microbanking.model.StatementResponse;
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

public class AccountStatementModel {

    private final DaoSession daoSession;
    /**
     * Kept as a field so that Utility.getErrorObjectFromResponse can use its converters to parse
     * error bodies.
     */
    private final Retrofit retrofit;
    private final NetworkService networkService;
    /**
     * Used to read the SMS mode preference and to build the SmsHelper on the offline path.
     */
    private final Context context;

    /**
     * Builds the NetworkService proxy from the Retrofit instance of the NetworkUtil singleton; no
     * request is made here.
     */
    public AccountStatementModel(DaoSession daoSession, Context context) {
        this.daoSession = daoSession;
        this.context = context;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }


    /**
     * Uses the locally stored accounts when there are any; otherwise fetches them from the server.
     *
     * @param accountsCallback
     */
    public void getAccounts(final AccountsCallback accountsCallback) {
        boolean isConnected = Utility.isNetworkConnected();
        List<AccountDetail> accountDetailList = daoSession.getAccountDetailDao().loadAll();

        // The server is asked only when connected and no accounts are cached. Cached accounts are
        // returned even while offline, and being offline with an empty table ends in the fixed
        // failure message.
        if (isConnected && accountDetailList.isEmpty()) {
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            // Precondition: at least one token row must exist, because the first element is read
            // without a size check.
            String token = Utility.getToken(tokenResponses.get(0));
            // The client argument comes from the first stored SmsTokenDetails row when
            // Constant.IS_GOODWILL is set, otherwise from Constant.CLIENT_ID; the Goodwill branch
            // also needs that row to exist.
            networkService.getAccounts(token, Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID).enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        accountsCallback.onAccountSuccess(response.body().getDetails());

                    } else {
                        // Error mapping: an ErrorResponse gives the server's message, an
                        // OauthError reports token expiry with the lock screen flag true, and
                        // anything else falls back to the HTTP status message.
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof ErrorResponse) {
                            accountsCallback.onAccountFailed(((ErrorResponse) error).getMessage());
                        } else if (error instanceof OauthError) {
                            accountsCallback.onAccessTokenExpired(true);
                        } else {
                            accountsCallback.onAccountFailed(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    // Transport failures report fixed text instead of the throwable's message,
                    // unlike getStatement.
                    accountsCallback.onAccountFailed("Failed to get accounts");
                }
            });
        } else if (!accountDetailList.isEmpty()) {
            // The cast relies on loadAll returning an ArrayList.
            accountsCallback.onAccountSuccess((ArrayList<AccountDetail>) accountDetailList);
        } else {
            accountsCallback.onAccountFailed("Failed to get accounts");

        }
    }

    void getStatement(String accountNumber, String mPin, final StatementCallback statementCallback) {

        // The network path needs both a connection and the SMS mode preference switched off; if
        // either is false, the request goes out as an SMS.
        boolean isConnected = Utility.isNetworkConnected() && !new TmkSharedPreferences(context).isSmsMde(); // the SMS channel
        if (isConnected) {
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            // Same precondition as getAccounts: the first stored token must exist.
            String token = Utility.getToken(tokenResponses.get(0));

            networkService.getMiniStatement(token, accountNumber, mPin).enqueue(new Callback<StatementResponse>() {
                @Override
                public void onResponse(Call<StatementResponse> call, Response<StatementResponse> response) {
                    if (response.isSuccessful()) {
                        statementCallback.onStatementSuccess(response.body().getDetails());
                    } else {
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof ErrorResponse) {
                            statementCallback.onStatementFailed(((ErrorResponse) error).getMessage());
                        } else if (error instanceof OauthError) {
                            statementCallback.onAccessTokenExpired(true);
                        } else {
                            statementCallback.onStatementFailed(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<StatementResponse> call, Throwable t) {
                    // Transport failures pass the throwable's own message, which Throwable allows
                    // to be null.
                    statementCallback.onStatementFailed(t.getMessage());
                }
            });
        } else {
            SmsHelper smsHelper = new SmsHelper(daoSession, context);
            // The SMS text is built from the account number and mPIN. An empty result means
            // nothing can be sent, so it is reported as a failure without trying to send.
            String statementSms = smsHelper.composeStatementSms(daoSession, accountNumber, mPin);
            if (!statementSms.isEmpty()) {
                smsHelper.sendSMS(statementSms, new SmsHelper.SmsCallback() {
                    @Override
                    public void onSmsSent(String msg) {
                        // A successful send is reported through its own callback, not as a
                        // statement, since no statement data is available on this path.
                        statementCallback.onStatementSmsSend(msg);
                    }

                    @Override
                    public void onSmsFailed(String errMsg) {
                        statementCallback.onStatementFailed("Unable to send statement request SMS.");
                    }
                });
            } else {
                statementCallback.onStatementFailed("Unable to send statement request SMS.");
            }
        }
    }

    /**
     * Package-private, so only types in this package, such as the presenter, can implement it;
     * every callback here passes true for showLockScreen.
     */
    interface StatementCallback {
        void onAccessTokenExpired(boolean showLockScreen);

        void onStatementSuccess(MiniStatementDetail miniStatementDetail);

        void onStatementFailed(String errMsg);

        void onStatementSmsSend(String message);
    }

    /**
     * Public, unlike StatementCallback; the cached and network paths both deliver an ArrayList.
     */
    public interface AccountsCallback {
        void onAccountSuccess(ArrayList<AccountDetail> accountDetailList);

        void onAccountFailed(String errorMsg);

        void onAccessTokenExpired(boolean showLockScreen);
    }
}
