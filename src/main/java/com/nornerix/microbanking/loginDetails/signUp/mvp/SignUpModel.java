/*
 * Sends a sign-up request over Retrofit and turns the outcome into one of three callback events.
 * The presenter calls signUpRequestDetails with itself as callback. The method checks
 * connectivity, posts the parameters to a URL carrying the client id, and sorts the asynchronous
 * reply by HTTP success, server status and the otpSent flag into OTP-sent, OTP-not-sent or
 * failure. A failure carries text from the body, the error body, the HTTP status or the thrown
 * exception.
 */
package com.nornerix.microbanking.loginDetails.signUp.mvp;

import android.net.Uri;
import android.util.Log;

import com.nornerix.microbanking.loginDetails.signUp.model.SignUpDetailsResponse;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SignUpModel {

    SignUpContract.View view;
    Retrofit retrofit;
    DaoSession daoSession;
    TmkSharedPreferences preferences;

    public SignUpModel(SignUpContract.View view, DaoSession daoSession, TmkSharedPreferences preferences) {
        this.view = view;
        this.daoSession = daoSession;
        this.preferences = preferences;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        // Takes the Retrofit client from the shared NetworkUtil instance, so requests here use its
        // configuration.
        retrofit = networkUtil.getRetrofit();
    }

    /**
     * With no network the request is not sent and onFailedSignUp says so.
     */
    public void signUpRequestDetails(SignUpCallback signUpCallback, SignUpParam signUpparam) {

        boolean isConnect = Utility.isNetworkConnected();
        if (isConnect) {

            NetworkService signUpService = retrofit.create(NetworkService.class);

            Call<SignUpDetailsResponse> signUpCall = signUpService.getSignUp(buildUrl(Constant.CLIENT_ID), signUpparam);

            // enqueue returns at once; the callbacks below run later, when the reply or an error
            // arrives.
            signUpCall.enqueue(new Callback<SignUpDetailsResponse>() {
                @Override
                public void onResponse(Call<SignUpDetailsResponse> call, Response<SignUpDetailsResponse> response) {
                    // isSuccessful means an HTTP code from 200 to 299; any other code goes to the
                    // error-body branch.
                    if (response.isSuccessful()) {

                        // Compared ignoring case, so "success" also passes; any other status ends
                        // in onFailedSignUp with the body's message.
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS")) {
                            // A SUCCESS reply without a detail object still counts as a failure.
                            if (response.body().getDetail() != null) {
                                if (response.body().getDetail().getOtpSent()) {
                                    signUpCallback.onSuccessSignUpOtpSent(response.body());
                                } else {
                                    signUpCallback.onSuccessSignUpOtpNotSent(response.body());
                                }
                            } else {
                                signUpCallback.onFailedSignUp(response.body().getMessage());
                            }


                        } else {
                            signUpCallback.onFailedSignUp(response.body().getMessage());
                        }


                    } else {

                        // When the helper yields an ErrorResponse, its message is shown; otherwise
                        // the HTTP reason phrase from response.message() is used, such as "Not
                        // Found" for a 404.
                        Object errorResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorResponse instanceof ErrorResponse) {
                            signUpCallback.onFailedSignUp(((ErrorResponse) errorResponse).getMessage());
                        } else {
                            // body is always null for unsuccessful responses
                            signUpCallback.onFailedSignUp(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SignUpDetailsResponse> call, Throwable t) {
                    // Reached for transport errors such as timeouts, and when the body cannot be
                    // converted.
                    signUpCallback.onFailedSignUp(t.getMessage());
                }
            });
        } else {
            signUpCallback.onFailedSignUp("Network not available. Please check your internet connection.");
        }
    }

    /**
     * Logs and returns the same URL: with clientId "abc" it is BASE_URL followed by
     * "customer/signup?clientId=abc", with the value URL-encoded by appendQueryParameter.
     */
    private String buildUrl(String clientId) {
        Log.e("URL", Uri.parse(NetworkUtil.BASE_URL + "customer/signup").buildUpon()
                .appendQueryParameter("clientId", clientId)
                .toString());
        return Uri.parse(NetworkUtil.BASE_URL + "customer/signup").buildUpon()
                .appendQueryParameter("clientId", clientId)
                .toString();

    }


    public interface SignUpCallback {
        void onFailedSignUp(String errmsgs);

        void onSuccessSignUpOtpSent(SignUpDetailsResponse body);

        void onSuccessSignUpOtpNotSent(SignUpDetailsResponse body);


    }
}
