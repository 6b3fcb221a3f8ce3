/*
 * Fetches four lists from the bank's server for the client id in Constant: products, loans,
 * services and discounts, each through its own method and callback interface. Every method first
 * checks connectivity; when offline it calls onFailed with a fixed message before returning and
 * sends no request. When online it builds a NetworkService from the Retrofit instance taken in the
 * constructor and enqueues an asynchronous call. Results reach the caller only through the
 * callback: onSuccess gets the body's detail list, and onFailed gets a server message, the HTTP
 * status message or the exception message.
 */
package com.nornerix.microbanking.loginDetails.productsNservices;

import com.nornerix.microbanking.base.BaseModel;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.DiscountDetail;
import com.nornerix.microbanking.model.DiscountResponse;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.LoanDetail;
import com.nornerix.microbanking.model.LoanResponse;
import com.nornerix.microbanking.model.ProdServiceDetail;
import com.nornerix.microbanking.model.ProductDetail;
import com.nornerix.microbanking.model.ProductResponse;
import com.nornerix.microbanking.model.ProductServiceResponse;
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

public class ProductNServiceModel implements BaseModel {

    private DaoSession daoSession;
    /**
     * Taken from the NetworkUtil singleton; it both builds the service interface for each request
     * and is handed to Utility to convert error bodies into ErrorResponse.
     */
    private Retrofit retrofit;
    private TmkSharedPreferences preferences;

    /**
     * Stores the session and preferences; only the Retrofit instance is read by the request
     * methods below.
     */
    public ProductNServiceModel(DaoSession daoSession, TmkSharedPreferences preferences) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        NetworkUtil instance = NetworkUtil.getInstance();
        retrofit = instance.getRetrofit();
    }


    /**
     * get product details by api
     * @param productCallback
     */
    public void getProducts(final ProductCallback productCallback) {
        // The offline branch calls onFailed synchronously, inside this call, while online results
        // arrive later from enqueue, so callers must handle either timing.
        boolean isConnected = Utility.isNetworkConnected();

        if (isConnected) {
            // A NetworkService proxy is created per request; nothing about it is kept between
            // calls.
            NetworkService networkService = retrofit.create(NetworkService.class);
            Call<ProductResponse> responseCall = networkService.getProduct(Constant.CLIENT_ID);
            // enqueue returns at once; the outcome is delivered to the anonymous Callback below.
            responseCall.enqueue(new Callback<ProductResponse>() {
                @Override
                public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                    // isSuccessful is true for HTTP codes 200 to 299; any other code takes the
                    // error branch even though a response arrived.
                    if (response.isSuccessful()) {
                        // The cast needs getDetails to return an ArrayList at runtime, or a
                        // ClassCastException is thrown here.
                        ArrayList<ProductDetail> productDetail = (ArrayList<ProductDetail>) response.body().getDetails();
                        productCallback.onSuccess(productDetail);
                    } else {
                        // The error body is parsed into an ErrorResponse when possible so the
                        // server's own message reaches the user; otherwise the HTTP status message
                        // is passed on.
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObjectFromResponse instanceof ErrorResponse)
                            productCallback.onFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        else productCallback.onFailed(response.message());
                    }
                }

                @Override
                public void onFailure(Call<ProductResponse> call, Throwable t) {
                    // Reached for transport or conversion failures with no usable response;
                    // Throwable.getMessage can be null, so onFailed may receive null.
                    productCallback.onFailed(t.getMessage());
                }
            });


        } else productCallback.onFailed("Unable to get products details");
    }

    /**
     * get loan information
     * @param loanCallback
     */
    public void getLoanInfo(final LoanCallback loanCallback) {

        // Same flow as getProducts, for the loan endpoint: offline reports at once, otherwise the
        // request runs asynchronously.
        boolean isConnected = Utility.isNetworkConnected();

        if (isConnected) {
            NetworkService networkService = retrofit.create(NetworkService.class);
            Call<LoanResponse> responseCall = networkService.getLoanDetail(Constant.CLIENT_ID);
            responseCall.enqueue(new Callback<LoanResponse>() {
                @Override
                public void onResponse(Call<LoanResponse> call, Response<LoanResponse> response) {
                    if (response.isSuccessful()) {
                        // As with products, the body's detail list must be an ArrayList for this
                        // cast to succeed.
                        ArrayList<LoanDetail> loanDetails = (ArrayList<LoanDetail>) response.body().getDetails();
                        loanCallback.onSuccess(loanDetails);
                    } else {
                        // Falls back to response.message when the error body does not convert into
                        // an ErrorResponse.
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObjectFromResponse instanceof ErrorResponse)
                            loanCallback.onFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        else loanCallback.onFailed(response.message());
                    }
                }

                @Override
                public void onFailure(Call<LoanResponse> call, Throwable t) {
                    // The message may be null when the throwable carries none.
                    loanCallback.onFailed(t.getMessage());
                }
            });


        } else loanCallback.onFailed("Unable to get loan details");
    }


    /**
     * get Service information
     */
    public void getServiceInfo(final ServiceCallback serviceCallback) {

        // Same connectivity gate and reporting as the other three fetches, for the service
        // endpoint.
        boolean isConnected = Utility.isNetworkConnected();

        if (isConnected) {
            NetworkService networkService = retrofit.create(NetworkService.class);
            Call<ProductServiceResponse> responseCall = networkService.getServiceDetail(Constant.CLIENT_ID);
            responseCall.enqueue(new Callback<ProductServiceResponse>() {
                @Override
                public void onResponse(Call<ProductServiceResponse> call, Response<ProductServiceResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<ProdServiceDetail> serviceDetails = (ArrayList<ProdServiceDetail>) response.body().getDetails();
                        serviceCallback.onSuccess(serviceDetails);
                    } else {
                        // Error handling matches the other endpoints: the server's message when
                        // the body parses, the HTTP status text otherwise.
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObjectFromResponse instanceof ErrorResponse)
                            serviceCallback.onFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        else serviceCallback.onFailed(response.message());
                    }
                }

                @Override
                public void onFailure(Call<ProductServiceResponse> call, Throwable t) {
                    serviceCallback.onFailed(t.getMessage());
                }
            });


        } else serviceCallback.onFailed("Unable to get products details");
    }


    /**
     * get discount information
     */
    public void getDiscoutInfo(final DiscountCallback discountCallback) {

        // Same connectivity gate and reporting as the other fetches, for the discount endpoint.
        boolean isConnected = Utility.isNetworkConnected();

        if (isConnected) {
            NetworkService networkService = retrofit.create(NetworkService.class);
            Call<DiscountResponse> responseCall = networkService.getDiscountDetail(Constant.CLIENT_ID);
            responseCall.enqueue(new Callback<DiscountResponse>() {
                @Override
                public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<DiscountDetail> discountDetails = (ArrayList<DiscountDetail>) response.body().getDetails();
                        discountCallback.onSuccess(discountDetails);
                    } else {
                        // A non-2xx discount response is reported through the same
                        // ErrorResponse-or-status-text fallback.
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObjectFromResponse instanceof ErrorResponse)
                            discountCallback.onFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        else discountCallback.onFailed(response.message());
                    }
                }

                @Override
                public void onFailure(Call<DiscountResponse> call, Throwable t) {
                    discountCallback.onFailed(t.getMessage());
                }
            });


        } else discountCallback.onFailed("Unable to get loan details");
    }

    /**
     * The model calls onSuccess only after a 2xx response and calls onFailed for offline, non-2xx
     * and transport failures; the other three interfaces follow the same contract.
     */
    public interface ProductCallback {
        void onSuccess(ArrayList<ProductDetail> productDetails);

        void onFailed(String message);
    }


    /**
     * Receives the loan list from getLoanInfo, or a failure message.
     */
    public interface LoanCallback {
        void onSuccess(ArrayList<LoanDetail> loanDetails);

        void onFailed(String message);
    }

    /**
     * Receives the service list from getServiceInfo, or a failure message.
     */
    public interface ServiceCallback {
        void onSuccess(ArrayList<ProdServiceDetail> serviceDetails);

        void onFailed(String message);
    }

    /**
     * Receives the discount list from getDiscoutInfo, or a failure message.
     */
    public interface DiscountCallback {
        void onSuccess(ArrayList<DiscountDetail> discountDetails);

        void onFailed(String message);
    }
}
