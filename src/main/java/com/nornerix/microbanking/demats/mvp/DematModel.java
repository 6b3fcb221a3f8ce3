/*
 * Fetches demat account details and submits demat payments over Retrofit, reporting each outcome
 * through a callback interface. Each request first checks connectivity. It then takes the first
 * stored token row from the DAO session, turns it into the token argument through Utility.getToken
 * and enqueues an asynchronous call. Utility.getErrorObjectFromResponse parses each unsuccessful
 * response with the same Retrofit instance, and the type of the returned object decides whether
 * the caller hears of an expired token or gets a failure message. The two detail lookups differ
 * only in the query string that the buildUrl overloads produce.
 */
package com.nornerix.microbanking.demats.mvp;

import android.content.Context;
import android.net.Uri;

import com.nornerix.microbanking.demats.pojo.dematDetails.DematDetails;
import com.nornerix.microbanking.demats.pojo.dematDetails.DematResponse;
import com.nornerix.microbanking.demats.pojo.dematPay.DematPayResponse;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DematModel {

    private final Context context;
    private final DaoSession daoSession;
    /**
     * Kept so error bodies can be converted by the same Retrofit instance that created
     * networkService.
     */
    private final Retrofit retrofit;
    private NetworkService networkService;
    private TmkSharedPreferences preferences;

    public DematModel(DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        this.context = context;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
        // Created once per model and reused for every request it sends.
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Shared by both getDematDetail overloads.
     */
    public interface DematDetailCallback {
        void onPackagesReceived(DematDetails dematDetails);
        void onPackagesFailed(String errMsg);
        /**
         * Every expired-token branch in this class passes true.
         */
        void onAccessTokenExpired(boolean showLockScreen);
    }
    public interface DematPayCallback {
        void onDataPaySuccess(String successMsg);
        void onDataPayFailed(String errMsg);
        void onAccessTokenExpired(boolean showLockScreen);
    }

    public void getDematDetail(String serviceIdentifier, final DematDetailCallback callback) {
        // When offline nothing is sent, and onPackagesFailed runs at once on the calling thread,
        // before this method returns.
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            // Requires at least one stored token row; only the first one is used.
            TokenResponse tokenResponse = tokenResponses.get(0);
            final String token = Utility.getToken(tokenResponse);
            networkService.getDematDetails(token, buildUrl(serviceIdentifier)).enqueue(new Callback<DematResponse>() {
                @Override
                public void onResponse(Call<DematResponse> call, Response<DematResponse> response) {
                    // A 2xx response is treated as carrying a body, and its details go to the
                    // caller as they are.
                    if(response.isSuccessful()) {
                        DematDetails dematDetails = response.body().getDetails();
                       callback.onPackagesReceived(dematDetails);
                    }
                    else{
                        // The error object's type picks the path: OauthError is reported as an
                        // expired token, ErrorResponse passes on its server message, and anything
                        // else becomes the fixed text "error".
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if(error instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (error instanceof ErrorResponse) {
                            callback.onPackagesFailed(((ErrorResponse) error).getMessage());
                        }
                        else {
                            callback.onPackagesFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<DematResponse> call, Throwable t) {
                    // A call that gets no response at all passes on the throwable's message, which
                    // may be null.
                    callback.onPackagesFailed(t.getMessage());
                }
            });
        }
        else
            callback.onPackagesFailed("Please check you internet and try again.");
    }

    /**
     * Same flow as the one-argument overload, but buildUrl also adds the demat account number to
     * the query string.
     */
    public void getDematDetail(String serviceIdentifier, String demat_account_number, final DematDetailCallback callback) {
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            TokenResponse tokenResponse = tokenResponses.get(0);
            final String token = Utility.getToken(tokenResponse);

            networkService.getDematDetails(token,buildUrl(serviceIdentifier,demat_account_number)).enqueue(new Callback<DematResponse>() {
                @Override
                public void onResponse(Call<DematResponse> call, Response<DematResponse> response) {
                    if(response.isSuccessful()) {
                        DematDetails dematDetails = response.body().getDetails();
                        callback.onPackagesReceived(dematDetails);
                    }
                    else{
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if(error instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (error instanceof ErrorResponse) {
                            callback.onPackagesFailed(((ErrorResponse) error).getMessage());
                        }
                        else {
                            callback.onPackagesFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<DematResponse> call, Throwable t) {
                    callback.onPackagesFailed(t.getMessage());
                }
            });
        }
        else
            callback.onPackagesFailed("Please check you internet and try again.");
    }

    /**
     * Posts a payment with the amount, mPin and extra map passed unchanged to
     * NetworkService.dematPay.
     */
    public void payDemat(ServiceDetail serviceDetail,
                         AccountDetail accountDetail,
                         String amount,
                         String mPin,
                         HashMap<String,String>hashResponse,
                         final DematPayCallback callback) {

        if (Utility.isNetworkConnected()) {
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            TokenResponse tokenResponse = tokenResponses.get(0);
            final String token = Utility.getToken(tokenResponse);

            // Only the service's unique identifier and the account number are taken from the two
            // detail objects.
            networkService.dematPay(token,
                    serviceDetail.getUniqueIdentifier(),
                    accountDetail.getAccountNumber(),
                    amount,
                    mPin,hashResponse).enqueue(new Callback<DematPayResponse>() {
                @Override
                public void onResponse(Call<DematPayResponse> call, Response<DematPayResponse> response) {
                    if(response.isSuccessful())
                        callback.onDataPaySuccess(response.body().getMessage());
                    else{
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        // Unlike the detail lookups, unknown errors and failed calls get fixed
                        // user-facing messages instead of the throwable's text.
                        if (error instanceof  ErrorResponse) {
                            callback.onDataPayFailed(((ErrorResponse) error).getMessage());
                        }
                        else if(error instanceof OauthError)
                            callback.onAccessTokenExpired(true);
                        else
                            callback.onDataPayFailed("Something went wrong. Please try again.");
                    }
                }

                @Override
                public void onFailure(Call<DematPayResponse> call, Throwable t) {
                    callback.onDataPayFailed("Unable to perform top up");
                }
            });
        }
        else
            callback.onDataPayFailed("Please check you internet and try again.");
    }
    /**
     * Example: ("abc", "123") gives
     * "/api/demat/detail?service_identifier=abc&demat_account_number=123"; Uri.Builder
     * percent-encodes the values as it appends them.
     */
    private String buildUrl(String serviceIdentifier,String demat_account_number) {
        Uri.Builder properties = Uri.parse("/api/demat/detail").buildUpon();
        properties.appendQueryParameter("service_identifier",serviceIdentifier)
                .appendQueryParameter("demat_account_number",demat_account_number);
        return properties.toString();

    }
    /**
     * Example: "abc" gives "/api/demat/detail?service_identifier=abc".
     */
    private String buildUrl(String serviceIdentifier) {
        Uri.Builder properties = Uri.parse("/api/demat/detail").buildUpon();
        properties.appendQueryParameter("service_identifier",serviceIdentifier);

        return properties.toString();
    }

}
