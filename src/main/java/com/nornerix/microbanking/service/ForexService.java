package com.nornerix.microbanking.service;

import com.nornerix.microbanking.model.forex.ForexResponse;
import com.nornerix.microbanking.utilities.Constant;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Exchange-rate feed read by the older ForexFragment, on the bank's API address.
 */
public interface ForexService {

    /**
     * Interface fields are static and final, so this one Retrofit instance is shared by every
     * caller.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Constant.BaseURL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    @GET("mbank/forex/feed")
    Call<ForexResponse> getForex();
}
