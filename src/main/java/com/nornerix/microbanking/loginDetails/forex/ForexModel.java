/*
 * Fetches forex details for the configured client ID over Retrofit and reports the result through
 * ForexCallback. Each getForexInfo call ends in one onSuccess with the detail list or one onFailed
 * with a message. The Retrofit instance comes from the NetworkUtil singleton at construction and
 * is reused both to make the request and to parse error bodies. The DAO session and preferences
 * are only stored.
 */
package com.nornerix.microbanking.loginDetails.forex;

import com.nornerix.microbanking.base.BaseModel;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.ForexDetail;
import com.nornerix.microbanking.model.ForexResponse;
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

public class ForexModel implements BaseModel {
    private DaoSession daoSession;
    private Retrofit retrofit;
    private TmkSharedPreferences preferences;

    public ForexModel(DaoSession daoSession,TmkSharedPreferences preferences) {
        this.daoSession = daoSession;
        this.preferences=preferences;
        NetworkUtil networkUtil=NetworkUtil.getInstance();
        retrofit =  networkUtil.getRetrofit();

    }
    public void getForexInfo(final ForexCallback callback){
        // Connectivity is checked first; when offline, no request is made and the caller gets a
        // fixed failure message.
        boolean isConnected=Utility.isNetworkConnected();
        if(isConnected){
            NetworkService networkService= retrofit.create(NetworkService.class);
            Call<ForexResponse> responseCall=networkService.getForexDetail(Constant.CLIENT_ID);
            responseCall.enqueue(new Callback<ForexResponse>() {
                @Override
                public void onResponse(Call<ForexResponse> call, Response<ForexResponse> response) {

                    if(response.isSuccessful()){
                        // The cast only works if the response's detail list really is an
                        // ArrayList; any other List type throws ClassCastException here.
                        ArrayList<ForexDetail> forexDetails=(ArrayList<ForexDetail>) response.body().getDetails();
                        callback.onSuccess(forexDetails);

                    }else{
                        // The error body is converted with the same Retrofit instance, and when it
                        // parses as an ErrorResponse, its message is passed to the caller.
                        Object error =  Utility.getErrorObjectFromResponse(response,retrofit);
                        if(error instanceof ErrorResponse){
                            callback.onFailed(((ErrorResponse) error).getMessage());
                        }else
                        {
                            callback.onFailed(response.errorBody().toString());
                        }

                    }

                }

                @Override
                public void onFailure(Call<ForexResponse> call, Throwable t) {
                    // Network or parsing failures pass the throwable's message, which can be null.
                    callback.onFailed(t.getMessage());

                }
            });

        }else{
            callback.onFailed("Unable to get forex details");
        }
    }


    /**
     * This interface is package-private and is implemented by ForexPresenter, which forwards both
     * outcomes to the view.
     */
    interface ForexCallback{
        void onSuccess(ArrayList<ForexDetail> forexDetails);
        void onFailed(String errmsg);

    }

}
