/*
 * Fetches the bank's contact details for a client id and reports the outcome to a
 * BankDetailCallBack. getBandDetails first checks connectivity, then enqueues an asynchronous call
 * through the Retrofit taken from NetworkUtil in the constructor. The anonymous Callback sorts the
 * outcome into a 2xx answer, a server error or a transport failure, and maps each one to one of
 * the two callback methods. Network answers arrive on the main thread through NetworkUtil's
 * callback executor.
 */
package com.nornerix.microbanking.navigation.suggestionbox.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.navigation.contactus.pojo.BankDetails;
import com.nornerix.microbanking.navigation.contactus.pojo.BankDetailsResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads the bank's contact details from the server.
 */
public class SuggestionBoxModel {

    private final Context context;
    private final DaoSession daoSession;
    private final TmkSharedPreferences preferences;
    private final Retrofit retrofit;

    public SuggestionBoxModel(Context context, DaoSession daoSession, TmkSharedPreferences preferences) {
        this.context = context;
        this.daoSession = daoSession;
        this.preferences = preferences;
        // Read once here, so a later change of Constant.BaseURL does not reach an existing model.
        retrofit = NetworkUtil.getInstance().getRetrofit();
    }

    /**
     * Ends in exactly one callback.
     */
    public void getBandDetails(String clientId, final BankDetailCallBack callBack) {
        // Without a network no request is made, and the failure callback then runs at once on the
        // calling thread.
        if (!Utility.isNetworkConnected()) {
            callBack.onDetailsFetchFailed("Network not available. Please check your internet connection.");
            return;
        }
        retrofit.create(NetworkService.class).getBankDetails(clientId).enqueue(new Callback<BankDetailsResponse>() {
            @Override
            public void onResponse(Call<BankDetailsResponse> call, Response<BankDetailsResponse> response) {
                if (response.isSuccessful()) {
                    // A 2xx status; the parsed body's details are handed over as they are.
                    callBack.onDetailsFetchSuccess(response.body().getDetails());
                } else {
                    // The error body is converted with the same Retrofit; its server message is
                    // shown when it parses to an ErrorResponse.
                    Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                    if (error instanceof ErrorResponse) {
                        callBack.onDetailsFetchFailed(((ErrorResponse) error).getMessage());
                    } else {
                        callBack.onDetailsFetchFailed("Unable to get bank details");
                    }
                }
            }

            @Override
            public void onFailure(Call<BankDetailsResponse> call, Throwable t) {
                // A timeout, lost connection or cancellation; the throwable is dropped for a fixed
                // message.
                callBack.onDetailsFetchFailed("Unable to get bank details");
            }
        });
    }

    public interface BankDetailCallBack {
        void onDetailsFetchSuccess(BankDetails details);

        /**
         * Receives text meant to be shown to the user as it is.
         */
        void onDetailsFetchFailed(String errMsg);
    }
}
