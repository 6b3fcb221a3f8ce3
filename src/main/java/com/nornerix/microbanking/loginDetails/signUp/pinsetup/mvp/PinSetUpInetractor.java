/*
 * Sends the sign-up PIN to the server and reduces the outcome to either the parsed response or one
 * error string for the caller. The constructor takes the shared Retrofit instance from NetworkUtil
 * and builds a NetworkService from it. setPin copies the account number, mobile number and OTP
 * from the given SignUpParam into a fresh body, adds the PIN, and posts it asynchronously to the
 * URL from getPinSetUrl. Success and every failure branch are reported through PinSetCallBack.
 */
package com.nornerix.microbanking.loginDetails.signUp.pinsetup.mvp;

import android.net.Uri;

import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;
import com.nornerix.microbanking.loginDetails.signUp.pinsetup.model.PinSetUpResponse;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PinSetUpInetractor {
    /**
     * Kept as a field because the error path also needs it, to convert a non-2xx error body into
     * an error model in Utility.getErrorObjectFromResponse.
     */
    private final Retrofit retrofit;
    DaoSession daoSession;
    TmkSharedPreferences preferences;
    private NetworkService networkService;

    public PinSetUpInetractor(DaoSession daoSession, TmkSharedPreferences preferences) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void setPin(String pin, SignUpParam signUpParam, final PinSetCallBack callback) {
        // A new SignUpParam is built, so the caller's object is not given the PIN here; only
        // account number, mobile number and OTP are carried over.
        SignUpParam body = new SignUpParam(signUpParam.getAccountNumber(), signUpParam.getMobileNumber());
        body.setmOtp(signUpParam.getmOtp());
        body.setmPin(pin);
        networkService.postSetPin(getPinSetUrl(Constant.CLIENT_ID), body).enqueue(new Callback<PinSetUpResponse>() {
            @Override
            public void onResponse(Call<PinSetUpResponse> call, Response<PinSetUpResponse> response) {
                if (response.isSuccessful()) {
                    callback.onPinSetSuccess(response.body());
                } else {
                    // On a non-2xx status the error body is decoded into whichever model fits:
                    // ErrorResponse gives its message, OauthError its description, and anything
                    // else its toString.
                    Object errorObj = Utility.getErrorObjectFromResponse(response, retrofit);
                    if (errorObj instanceof ErrorResponse) {
                        callback.onPinSetFailed(((ErrorResponse) errorObj).getMessage());
                    } else if (errorObj instanceof OauthError) {
                        callback.onPinSetFailed(((OauthError) errorObj).getErrorDescription());
                    } else {
                        callback.onPinSetFailed(errorObj.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<PinSetUpResponse> call, Throwable error) {
                // The order of these checks matters: SocketTimeoutException is a subclass of
                // IOException, so testing IOException first would replace the timeout message with
                // the no-connection text.
                if (error instanceof HttpException) {
                    ResponseBody body = ((HttpException) error).response().errorBody();
                    callback.onPinSetFailed(Utility.getErrorMessage(body));
                } else if (error instanceof SocketTimeoutException) {
                    callback.onPinSetFailed(error.getMessage());
                } else if (error instanceof IOException) {
                    callback.onPinSetFailed("No Internet Connection");
                } else {
                    callback.onPinSetFailed("Connection Error . Please , try again .");
                }
            }
        });

    }

    /**
     * Appends clientId as a query parameter, which Uri.Builder percent-encodes; for clientId abc
     * the result is BASE_URL followed by customer/signup/pin?clientId=abc.
     */
    private String getPinSetUrl(String clientId) {
        return Uri.parse(NetworkUtil.BASE_URL + "customer/signup/pin")
                .buildUpon()
                .appendQueryParameter("clientId", clientId)
                .toString();
    }

    /**
     * Implemented by PinSetUpPresenterImpl; each setPin request ends in a call to one of these two
     * methods.
     */
    interface PinSetCallBack {
        void onPinSetSuccess(PinSetUpResponse body);

        void onPinSetFailed(String message);
    }
}
