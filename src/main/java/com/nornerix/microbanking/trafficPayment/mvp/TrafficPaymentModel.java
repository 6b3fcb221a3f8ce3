/*
 * Wraps the traffic-payment network calls and the local account cache, with one callback interface
 * per operation. Every method except getAccounts first checks connectivity, reads the first stored
 * token row, builds a token string and enqueues a Retrofit call. Each response is mapped to
 * success, a failure message or token expiry on the supplied callback. Non-successful HTTP
 * responses are decoded by Utility.getErrorObjectFromResponse: an ErrorResponse supplies the
 * message and an OauthError signals expiry. getAccounts can also answer straight from the local
 * account table without sending any request.
 */
package com.nornerix.microbanking.trafficPayment.mvp;

import android.content.Context;

import com.google.gson.JsonObject;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.government.pojo.FiscalYearResponse;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountDetailDao;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.SmsTokenDetails;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.trafficPayment.pojo.ChitHashResponse;
import com.nornerix.microbanking.trafficPayment.pojo.ChitPaymentResponse;
import com.nornerix.microbanking.trafficPayment.pojo.ChitResponse;
import com.nornerix.microbanking.trafficPayment.pojo.districtModel.TrafficDistrictListResponse;
import com.nornerix.microbanking.trafficPayment.pojo.provinceModel.TrafficProvinceListResponse;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TrafficPaymentModel {

    /**
     * Read only in getAccounts, to decide whether the cached accounts may be reused.
     */
    TmkSharedPreferences tmkSharedPreferences;
    /**
     * Source of the stored token, the cached accounts and, when Constant.IS_GOODWILL is set, the
     * SMS token details that supply the client value.
     */
    DaoSession daoSession;
    /**
     * Kept as a field because every non-successful response has its error body converted through
     * it.
     */
    Retrofit retrofit;
    NetworkService networkService;
    /**
     * Application context fetched in the constructor and used to load the error message strings.
     */
    Context context;

    /**
     * Builds the NetworkService proxy once from the shared Retrofit instance, so every call in
     * this model reuses it.
     */
    public TrafficPaymentModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
        context = MoboScanApplication.get().getApplicationContext();
    }


    /**
     * Fetches the fiscal years available for serviceIdentifier. With no connection, the callback
     * gets the no-internet message at once and no request is made. A transport failure or an
     * unrecognised error body produces the generic something-went-wrong message.
     */
    public void getFiscalYear(String serviceIdentifier, final FiscalYearCallback fiscalYearCallback) {
        if (Utility.isNetworkConnected()) {
            // Expects at least one stored token row; with an empty table, get(0) throws before any
            // request is sent.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            networkService.getPossibleFiscalYears(token, serviceIdentifier).
                    enqueue(new Callback<FiscalYearResponse>() {
                        @Override
                        public void onResponse(Call<FiscalYearResponse> call, Response<FiscalYearResponse> response) {
                            if (response.isSuccessful()) {
                                // The body is handed over as is, with no status field check,
                                // unlike the two chit calls.
                                fiscalYearCallback.getFiscalYearSuccess(response.body());
                            } else {
                                Object errObjectResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                                if (errObjectResponse instanceof ErrorResponse) {
                                    fiscalYearCallback.getFiscalYearFailed(((ErrorResponse) errObjectResponse).getMessage());
                                } else if (errObjectResponse instanceof OauthError) {
                                    // The model passes true on every token-expiry path, asking the
                                    // receiver to show the lock screen.
                                    fiscalYearCallback.onAccessTokenExpired(true);
                                } else {
                                    fiscalYearCallback.getFiscalYearFailed(context.getString(R.string.something_went_wrong));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<FiscalYearResponse> call, Throwable t) {
                            fiscalYearCallback.getFiscalYearFailed(context.getString(R.string.something_went_wrong));
                        }
                    });
        } else

        {
            fiscalYearCallback.getFiscalYearFailed(context.getString(R.string.no_internet_connection_msg));
        }
    }

    /**
     * Looks up a chit by number, fiscal year, province and district, and hands back only its hash
     * response. The chit number comes before the service identifier here, the reverse of the
     * presenter-facing method.
     */
    public void getChitDetails(String chitNumber, String service_iden, String fiscalYear, String fiscalYearValue, String provinceCode, String districtCode, final ChitCallBack callBack) {
        if (Utility.isNetworkConnected()) {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            networkService.getChitResponse(token, service_iden, chitNumber, fiscalYear, fiscalYearValue, provinceCode, districtCode).enqueue(new Callback<ChitResponse>() {
                @Override
                public void onResponse(Call<ChitResponse> call, Response<ChitResponse> response) {
                    if (response.isSuccessful()) {
                        // HTTP success is not enough: the body status must equal "success"
                        // ignoring case. For example, "SUCCESS" yields the nested hash response,
                        // while "failed" sends the body's own message to onChitRespomseFailed.
                        if (response.body().getStatus().equalsIgnoreCase("success"))
                            callBack.onChitResponseSuccess(response.body().getDetails().getHashResponse());
                        else
                            callBack.onChitRespomseFailed(response.body().getMessage());
                    } else {
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObjectFromResponse instanceof ErrorResponse) {
                            callBack.onChitRespomseFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        } else if (errorObjectFromResponse instanceof OauthError) {
                            callBack.onAccessTokenExpired(true);
                        } else {
                            // For an unrecognised error body, the raw error body's toString is
                            // passed as the message rather than a string resource.
                            callBack.onChitRespomseFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChitResponse> call, Throwable t) {
                    // Transport failures report a fixed English text here instead of a string
                    // resource.
                    callBack.onChitRespomseFailed("Network Connection Error");
                }
            });
        } else {
            callBack.onChitRespomseFailed(context.getString(R.string.no_internet_connection_msg));
        }
    }

    /**
     * Answers from the local table when it has rows and the first-call flag in preferences is
     * unset; otherwise it fetches from the server. For example, an empty table forces a fetch even
     * when the flag is clear, and a set flag forces a fetch even when rows exist.
     */
    public void getAccounts(final AccountsCallback callback) {
        final AccountDetailDao accountDetailDao = daoSession.getAccountDetailDao();
        ArrayList<AccountDetail> accountDetails = (ArrayList<AccountDetail>) accountDetailDao.loadAll();
        if (accountDetails.isEmpty() || tmkSharedPreferences.isAccountsFirstCall()) {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            // When Constant.IS_GOODWILL is true, the client comes from the first stored SMS token
            // row, so that table must then be non-empty; otherwise the fixed Constant.CLIENT_ID is
            // sent.
            String client = Constant.IS_GOODWILL ?
                    daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() :
                    Constant.CLIENT_ID;
            networkService.getAccounts(token, client).enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<AccountDetail> accounts = response.body().getDetails();
                        // Fetched accounts are written in one transaction, replacing rows with the
                        // same key, so later calls can be served from the table while the
                        // first-call flag is unset.
                        accountDetailDao.insertOrReplaceInTx(accounts);
                        callback.accountsSuccess(accounts);
                    } else {
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObjectFromResponse instanceof ErrorResponse) {
                            callback.accountsFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        } else if (errorObjectFromResponse instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.accountsFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    // Forwards the throwable's own message, which may be null.
                    callback.accountsFailed(t.getMessage());
                }
            });
        } else {

            // Cached rows are delivered before this method returns, whereas the fetch path answers
            // later from Retrofit's callback.
            callback.accountsSuccess(accountDetails);
        }
    }


    /**
     * Sends the payment with the token, service identifier, account number and the caller-built
     * JSON body, then reports the outcome through the payment callback.
     */
    public void payTrafficChit(String amount, String service_iden, String accountNum, String mpin, JsonObject jsonObject, final ChitPaymentCallBack callBack) {
        if (Utility.isNetworkConnected()) {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            networkService.payTrafficChit(token, service_iden, accountNum, jsonObject)
                    .enqueue(new Callback<ChitPaymentResponse>() {
                        @Override
                        public void onResponse(Call<ChitPaymentResponse> call, Response<ChitPaymentResponse> response) {
                            if (response.isSuccessful()) {
                                // A successful HTTP reply still counts as a failure when the
                                // status is missing or is anything but "success" ignoring case.
                                // For example, a null status or "pending" passes the body's
                                // message to onChitPaymentFailed; only a matching status sends the
                                // whole body to onChitPaymentSuccess.
                                if (response.body().getStatus() == null || !response.body().getStatus().equalsIgnoreCase("success")) {
                                    callBack.onChitPaymentFailed(response.body().getMessage());
                                } else {
                                    callBack.onChitPaymentSuccess(response.body());
                                }
                            } else {
                                Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                                if (errorObjectFromResponse instanceof ErrorResponse) {
                                    callBack.onChitPaymentFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                                } else if (errorObjectFromResponse instanceof OauthError) {
                                    callBack.onAccessTokenExpired(true);
                                } else {
                                    callBack.onChitPaymentFailed(response.errorBody().toString());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ChitPaymentResponse> call, Throwable t) {
                            callBack.onChitPaymentFailed(t.getMessage());
                        }
                    });
        } else {
            callBack.onChitPaymentFailed(context.getString(R.string.no_internet_connection_msg));
        }
    }

    /**
     * Fetches the full province list using only the token. Failures are handled as in
     * getFiscalYear: transport errors and unrecognised error bodies give the generic message.
     */
    public void getTrafficProvinceList(final TrafficProvinceCallBack trafficProvinceCallBack) {
        if (Utility.isNetworkConnected()) {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            networkService.getTrafficProvinceList(token).enqueue(new Callback<TrafficProvinceListResponse>() {
                @Override
                public void onResponse(Call<TrafficProvinceListResponse> call, Response<TrafficProvinceListResponse> response) {
                    if (response.isSuccessful()) {
                        trafficProvinceCallBack.getTrafficProvinceListSucces(response.body());
                    } else {
                        Object errObjectResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errObjectResponse instanceof ErrorResponse) {
                            trafficProvinceCallBack.getTrafficProvinceFailed(((ErrorResponse) errObjectResponse).getMessage());
                        } else if (errObjectResponse instanceof OauthError) {
                            trafficProvinceCallBack.onAccessTokenExpired(true);
                        } else {
                            trafficProvinceCallBack.getTrafficProvinceFailed(context.getString(R.string.something_went_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<TrafficProvinceListResponse> call, Throwable t) {
                    trafficProvinceCallBack.getTrafficProvinceFailed(context.getString(R.string.something_went_wrong));
                }
            });
        } else {
            trafficProvinceCallBack.getTrafficProvinceFailed(context.getString(R.string.no_internet_connection_msg));
        }
    }

    /**
     * Fetches the districts of the province given by provinceCode. Every failure other than an
     * ErrorResponse message or token expiry, including having no connection, reports the generic
     * something-went-wrong text.
     */
    public void getTrafficDistrictList(String provinceCode, final TrafficDistrictCallBack trafficDistrictCallBack) {
        if (Utility.isNetworkConnected()) {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            networkService.getTrafficDistrictList(token, provinceCode).enqueue(new Callback<TrafficDistrictListResponse>() {
                @Override
                public void onResponse(Call<TrafficDistrictListResponse> call, Response<TrafficDistrictListResponse> response) {
                    if (response.isSuccessful()) {
                        trafficDistrictCallBack.getTrafficDistrictListSuccess(response.body());
                    } else {
                        Object errObjectResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errObjectResponse instanceof ErrorResponse) {
                            trafficDistrictCallBack.getTrafficDistrictListFailed(((ErrorResponse) errObjectResponse).getMessage());
                        } else if (errObjectResponse instanceof OauthError) {
                            trafficDistrictCallBack.onAccessTokenExpired(true);
                        } else {
                            trafficDistrictCallBack.getTrafficDistrictListFailed(context.getString(R.string.something_went_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<TrafficDistrictListResponse> call, Throwable t) {
                    trafficDistrictCallBack.getTrafficDistrictListFailed(context.getString(R.string.something_went_wrong));
                }
            });
        } else {
            trafficDistrictCallBack.getTrafficDistrictListFailed(context.getString(R.string.something_went_wrong));
        }
    }


    /**
     * Package-private, as is ChitPaymentCallBack, so only types in this package can implement it.
     */
    interface ChitCallBack {
        public void onChitResponseSuccess(ChitHashResponse chitHashResponse);

        public void onChitRespomseFailed(String message);

        void onAccessTokenExpired(boolean showLockScreen);
    }

    /**
     * Success carries the whole payment response body, not only a hash response.
     */
    interface ChitPaymentCallBack {
        void onChitPaymentSuccess(ChitPaymentResponse chitPaymentResponse);

        void onChitPaymentFailed(String message);

        void onAccessTokenExpired(boolean showLockScreen);
    }

    /**
     * Every callback in this model has the same shape: a success method, a failure method taking a
     * display message, and onAccessTokenExpired.
     */
    public interface FiscalYearCallback {

        void getFiscalYearSuccess(FiscalYearResponse fiscalYearResponse);

        void getFiscalYearFailed(String message);

        void onAccessTokenExpired(boolean showLockScreen);
    }

    /**
     * When the cache is used, accountsSuccess can be called synchronously from within getAccounts.
     */
    public interface AccountsCallback {

        void accountsSuccess(ArrayList<AccountDetail> accountDetails);

        void accountsFailed(String errMsg);

        void onAccessTokenExpired(boolean showLockScreen);

    }

    public interface TrafficProvinceCallBack {

        void getTrafficProvinceListSucces(TrafficProvinceListResponse trafficProvinceListResponse);

        void getTrafficProvinceFailed(String message);

        void onAccessTokenExpired(boolean showLockScreen);

    }

    public interface TrafficDistrictCallBack {

        void getTrafficDistrictListSuccess(TrafficDistrictListResponse trafficDistrictListResponse);

        void getTrafficDistrictListFailed(String message);

        void onAccessTokenExpired(boolean showLockScreen);

    }
}
