/*
 * Fetches the list of NEPSE trading details from the server with Retrofit and hands it to a
 * NepseCallback. The constructor takes the shared Retrofit instance from the NetworkUtil
 * singleton. getNepseInfo first checks connectivity, and only when connected does it send the
 * request asynchronously; it then reports either the list or an error message through the
 * callback.
 */
package com.nornerix.microbanking.loginDetails.forexNnepse;

import com.nornerix.microbanking.base.BaseModel;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.NepseDetail;
import com.nornerix.microbanking.model.NepseResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ForexNNepseModel implements BaseModel {
    private DaoSession daoSession;
    private TmkSharedPreferences preferences;
    private Retrofit retrofit;

    public ForexNNepseModel(DaoSession daoSession, TmkSharedPreferences preferences) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
    }


    /**
     * When offline, the failure is reported right away on the calling thread and no request is
     * made.
     */
    public void getNepseInfo(final NepseCallback callback) {

        boolean networkStatus = Utility.isNetworkConnected();

        if (networkStatus) {
            NetworkService networkService = retrofit.create(NetworkService.class);
            Call<NepseResponse> call = networkService.getNepseDetail(Constant.CLIENT_ID);
            call.enqueue(new Callback<NepseResponse>() {
                @Override
                public void onResponse(Call<NepseResponse> call, Response<NepseResponse> response) {
                    if (response.isSuccessful()) {
                        // The cast requires getDetails to return an ArrayList, since that is the
                        // type NepseCallback.onSuccess takes.
                        ArrayList<NepseDetail> nepseDetail= (ArrayList<NepseDetail>) response.body().getDetails();
                        callback.onSuccess(nepseDetail);

                    } else {

                        // For a non-2xx reply the error body is parsed with the same Retrofit
                        // instance; an ErrorResponse supplies its message, and anything else falls
                        // back to the error body's toString.
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof ErrorResponse) {
                            callback.onFailure(((ErrorResponse) error).getMessage());
                        } else {
                            callback.onFailure(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<NepseResponse> call, Throwable t) {
                    // Transport failures such as timeouts pass on the throwable's message, which
                    // can be null.
                    callback.onFailure(t.getMessage());
                }
            });
        } else {
            callback.onFailure("Unable to get Nepse detail");
        }

    }

    public interface NepseCallback {

        void onSuccess(ArrayList<NepseDetail> nepseDetail);

        void onFailure(String errmsg);
    }


}
