/*
 * Runs the three network steps of the broker payment screen: loading the user's accounts, fetching
 * the broker charge for an amount, and submitting the payment. Each method checks connectivity,
 * reads the first stored token from the DAO session to authorize the call, and enqueues an
 * asynchronous Retrofit request. All three sort replies the same way: a successful body goes to
 * the success callback, an ErrorResponse error body gives its message, an OauthError signals an
 * expired token, and anything else falls back to the HTTP reason phrase. Accounts are served from
 * the local database whenever any are stored.
 */
package com.nornerix.microbanking.brokerpayment.payment.mvp;

import com.nornerix.microbanking.bankingTab.statement.AccountStatementModel;
import com.nornerix.microbanking.brokerpayment.payment.model.param.BorkerPaymentRequestParam;
import com.nornerix.microbanking.connectIps.ConnectIPSModel;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.model.connectIps.BankTransferResponse;
import com.nornerix.microbanking.model.connectIps.SchemeChargeResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BrokerPaymentInteractor {
    private final DaoSession daoSession;
    private final TmkSharedPreferences tmkSharedPreferences;
    private final NetworkService networkService;
    /**
     * Kept as a field because every failure branch converts the error body with it.
     */
    private Retrofit retrofit;

    /**
     * Builds the service from the shared Retrofit instance held by NetworkUtil.
     */
    public BrokerPaymentInteractor(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Prefers cached accounts. It goes to the network only when connected and the account table is
     * empty, and returns the stored list whenever it has rows, whatever the connectivity. When
     * offline with nothing stored, it fails at once. The fetched list is handed straight to the
     * callback, and this method writes nothing to the database.
     */
    public void getAccounts(final AccountStatementModel.AccountsCallback callback) {
        boolean isNetworkConneted = Utility.isNetworkConnected();

        List<AccountDetail> accountDetailsListFromDB = daoSession.getAccountDetailDao().loadAll();
        if (isNetworkConneted && accountDetailsListFromDB.isEmpty()) {
            // Assumes at least one token row exists. With none, get(0) throws
            // IndexOutOfBoundsException before any request is made.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            final String token = Utility.getToken(tokenResponse);

            String client_id = Constant.CLIENT_ID;
            // When Constant.IS_GOODWILL is set, the client id comes from the first stored SMS
            // token details row instead of Constant.CLIENT_ID, so that table must not be empty
            // either.
            if (Constant.IS_GOODWILL) {
                client_id = daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient();
            }

            networkService.getAccounts(token, client_id).enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        callback.onAccountSuccess(response.body().getDetails());
                    } else {
                        // The error body is parsed into whichever type matches. An OauthError
                        // means the token is no longer accepted, so the callback gets
                        // onAccessTokenExpired with showLockScreen true instead of a message.
                        Object errorResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorResponse instanceof ErrorResponse) {
                            callback.onAccountFailed(((ErrorResponse) errorResponse).getMessage());
                        } else if (errorResponse instanceof OauthError) {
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
        } else if (!accountDetailsListFromDB.isEmpty()) {
            // The cast relies on loadAll returning an ArrayList; any other List type would throw
            // ClassCastException here.
            callback.onAccountSuccess((ArrayList<AccountDetail>) accountDetailsListFromDB);
        } else {
            callback.onAccountFailed("Failed to get accounts");

        }
    }

    /**
     * Unlike getAccounts there is no cache, so an offline call always fails. The token is read the
     * same way as above.
     */
    public void getCharge(final ConnectIPSModel.SchemeChargeCallback chooseSchemeCallback, String code, String amount) {
        boolean isNetworkConneted = Utility.isNetworkConnected();

        if (isNetworkConneted) {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            final String token = Utility.getToken(tokenResponse);

            // The service takes amount before code, the reverse of this method's parameter order.
            networkService.getBrokerCharge(token, amount, code).enqueue(new Callback<SchemeChargeResponse>() {
                @Override
                public void onResponse(Call<SchemeChargeResponse> call, Response<SchemeChargeResponse> response) {
                    if (response.isSuccessful()) {
                        chooseSchemeCallback.onSchemeChargeFetched(response.body().getDetails());
                    } else {
                        Object errorResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorResponse instanceof ErrorResponse) {
                            chooseSchemeCallback.onSchemeChargeFetchedFailed(((ErrorResponse) errorResponse).getMessage());
                        } else if (errorResponse instanceof OauthError) {
                            chooseSchemeCallback.onAccessTokenExpired(true);
                        } else {
                            chooseSchemeCallback.onSchemeChargeFetchedFailed(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SchemeChargeResponse> call, Throwable t) {
                    chooseSchemeCallback.onSchemeChargeFetchedFailed("Failed to get scheme charge");
                }
            });
        } else {
            chooseSchemeCallback.onSchemeChargeFetchedFailed("Unable to get scheme");
        }
    }

    /**
     * Sends the whole request object as the call body, with its mPin as a separate argument.
     * Failures are reported as a title and a message, and server errors use the title Failed!!.
     */
    public void proceedBrokerPayment(final BrorkerPaymentInterface.OnBrokerPaymentCallBack callBack, BorkerPaymentRequestParam borkerPaymentRequestParam) {
        boolean isNetworkConneted = Utility.isNetworkConnected();

        if (isNetworkConneted) {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            final String token = Utility.getToken(tokenResponse);

            networkService.proceedBrokerPayment(token, borkerPaymentRequestParam.getmPin(), borkerPaymentRequestParam).enqueue(new Callback<BankTransferResponse>() {
                @Override
                public void onResponse(Call<BankTransferResponse> call, Response<BankTransferResponse> response) {
                    if (response.isSuccessful()) {
                        callBack.onPaymentSuccess(response.body());
                    } else {
                        Object errorResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorResponse instanceof ErrorResponse) {
                            callBack.onBrokerPaymentFailed("Failed!!", ((ErrorResponse) errorResponse).getMessage());
                        } else if (errorResponse instanceof OauthError) {
                            callBack.onAccessTokenExpired(true);
                        } else {
                            callBack.onBrokerPaymentFailed("Failed!!", response.message());

                        }
                    }
                }

                @Override
                public void onFailure(Call<BankTransferResponse> call, Throwable t) {
                    callBack.onBrokerPaymentFailed("Error", "Failed to get scheme charge");
                }
            });
        } else {
            callBack.onBrokerPaymentFailed("Network Error", "No Inernet Connection");
        }
    }
}
