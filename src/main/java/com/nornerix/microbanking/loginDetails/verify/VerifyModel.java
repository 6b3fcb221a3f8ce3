/*
 * Runs the network and storage work behind login verification and sign-up OTP checks, and reports
 * each outcome through one of three callback interfaces. Every request is sent asynchronously with
 * Retrofit. On success the returned token or details replace the stored rows in the DAO session
 * before the callback fires. On a non-2xx response the error body is parsed into ErrorResponse or
 * OauthError to pick a message or an expired-token signal. The non-GoodWill login path chains
 * three calls: it stores a password-grant token, reads it back to fetch device details, then uses
 * it to register the push token.
 */
package com.nornerix.microbanking.loginDetails.verify;

import android.net.Uri;
import android.util.Log;

import com.nornerix.microbanking.base.BaseModel;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;
import com.nornerix.microbanking.loginDetails.verify.model.ResendOtpResponse;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.SmsTokenDetailsDao;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.model.VerifyResponse;
import com.nornerix.microbanking.model.VerifyResponseGoodWill;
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

/**
 * All methods share one Retrofit instance and one NetworkService built at construction, so every
 * request uses the same base URL and converters.
 */
public class VerifyModel implements BaseModel {
    private DaoSession daoSession;
    /**
     * Kept as a field because Utility.getErrorObjectFromResponse needs it to convert error bodies.
     */
    private final Retrofit retrofit;
    /**
     * Read only by registerFcmToken, as the fallback source of the push token.
     */
    TmkSharedPreferences preferences;
    private NetworkService networkService;

    /**
     * Package-private, so the model is only created inside this package, here by VerifyPresenter.
     */
    VerifyModel(DaoSession daoSession, TmkSharedPreferences preferences) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * The path is chosen by Constant.IS_GOODWILL: GoodWill sends the OTP with an already stored
     * token, while the other path sends username, mPin and OTP together in a password-grant token
     * request.
     */
    void verifyAccount(String username, final String mPin, String deviceUniqueIdentifier,
                       String otp, final VerificationCallback callback) {
        if (Constant.IS_GOODWILL) {
            // The token table must already hold at least one row, because get(0) on an empty table
            // throws before any request is sent.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);

            networkService.verifyAccountGoodWill(token, otp).enqueue(new Callback<VerifyResponseGoodWill>() {
                @Override
                public void onResponse(Call<VerifyResponseGoodWill> call, Response<VerifyResponseGoodWill> response) {
                    if (response.isSuccessful()) {
                        SmsTokenDetailsDao smsTokenDetailsDao = daoSession.getSmsTokenDetailsDao();
                        // Deleting before insertOrReplace leaves exactly one SMS token row, so
                        // later reads see only the latest details.
                        smsTokenDetailsDao.deleteAll();
                        smsTokenDetailsDao.insertOrReplace((response.body().getDetails()));
                        callback.onVerificationSuccess();
                    } else {
                        // This error handling is shared in shape by every request below: a parsed
                        // ErrorResponse or OauthError yields a message, and anything else is
                        // treated as an expired access token.
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof ErrorResponse) {
                            callback.onVerificationFailed(((ErrorResponse) error).getMessage());
                        } else if (error instanceof OauthError) {
                            callback.onVerificationFailed(((OauthError) error).getErrorDescription());
                            // On this GoodWill path an OAuth error fires both callbacks, message
                            // first and then the lock-screen signal; the token path below reports
                            // only the message.
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.onAccessTokenExpired(true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<VerifyResponseGoodWill> call, Throwable t) {
                    callback.onVerificationFailed(t.getMessage());
                }
            });
        } else {
            // The username is sent prefixed with the client id, for example client id "abc" and
            // username "jane" give "abcjane"; the OTP travels with the mPin in this same request.
            networkService.getToken("password", Constant.CLIENT_ID, Constant.CLIENT_SECRET,
                    Constant.CLIENT_ID + username, mPin, otp, deviceUniqueIdentifier)
                    .enqueue(new Callback<TokenResponse>() {
                        @Override
                        public void onResponse(Call<TokenResponse> call, final Response<TokenResponse> response) {
                            if (response.isSuccessful()) {
                                // The new token must be stored before the next request, because
                                // the device-details call reads it back from the table rather than
                                // from this response.
                                daoSession.getTokenResponseDao().deleteAll();
                                daoSession.getTokenResponseDao().insert(response.body());

                                // The second request authenticates with the token just saved, so
                                // it only runs after the token request has succeeded.
                                networkService.getDeviceToken(Utility.getToken(daoSession.getTokenResponseDao()
                                        .loadAll().get(0))).enqueue(new Callback<VerifyResponse>() {
                                    @Override
                                    public void onResponse(Call<VerifyResponse> call, Response<VerifyResponse> response) {
                                        if (response.isSuccessful()) {
                                            daoSession.getVerifyResponseDao().deleteAll();
                                            daoSession.getVerifyResponseDao().insertOrReplace(response.body());
                                            // Success is reported before push registration starts;
                                            // that registration only logs its result and never
                                            // reaches the callback.
                                            callback.onVerificationSuccess();

                                            String token = Utility.getToken(daoSession.getTokenResponseDao()
                                                    .loadAll().get(0));
                                            registerFcmToken(token);
                                        } else {
                                            Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                                            if (error instanceof ErrorResponse) {
                                                callback.onVerificationFailed(((ErrorResponse) error).getMessage());
                                            } else if (error instanceof OauthError) {
                                                callback.onVerificationFailed(((OauthError) error).getErrorDescription());
                                            } else {
                                                callback.onAccessTokenExpired(true);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<VerifyResponse> call, Throwable t) {
                                        callback.onVerificationFailed(t.getMessage());
                                    }
                                });
                            } else {
                                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                                if (error instanceof ErrorResponse) {
                                    callback.onVerificationFailed(((ErrorResponse) error).getMessage());
                                } else if (error instanceof OauthError) {
                                    callback.onVerificationFailed(((OauthError) error).getErrorDescription());
                                } else {
                                    callback.onAccessTokenExpired(true);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<TokenResponse> call, Throwable t) {
                            // SocketTimeoutException is itself an IOException, so it must be
                            // tested first or timeouts would be reported as "No Internet
                            // Connection".
                            if (t instanceof retrofit2.HttpException) {
                                ResponseBody body = ((retrofit2.HttpException) t).response().errorBody();
                                callback.onVerificationFailed(Utility.getErrorMessage(body));
                            } else if (t instanceof SocketTimeoutException) {
                                callback.onVerificationFailed(t.getMessage());
                            } else if (t instanceof IOException) {
                                callback.onVerificationFailed("No Internet Connection");
                            } else {
                                callback.onVerificationFailed("Connection Error . Please , try again .");
                            }
                        }
                    });
        }
    }

    /**
     * Repeats the password-grant token request with a null OTP; on success it replaces the stored
     * token and reports success, and errors are classified as in verifyAccount.
     */
    void resendVerificationCode(String username, final String mPin, String deviceUniqueIdentifier, final ResendVerificationCallback callback) {
        networkService.getToken("password", Constant.CLIENT_ID, Constant.CLIENT_SECRET,
                Constant.CLIENT_ID + username, mPin, null, deviceUniqueIdentifier)
                .enqueue(new Callback<TokenResponse>() {
                    @Override
                    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                        if (response.isSuccessful()) {
                            daoSession.getTokenResponseDao().deleteAll();
                            daoSession.getTokenResponseDao().insert(response.body());
                            callback.onResendSuccess();
                        } else {
                            Object errObj = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (errObj instanceof ErrorResponse) {
                                callback.onResendFailed(((ErrorResponse) errObj).getMessage());
                            } else if (errObj instanceof OauthError) {
                                callback.onResendFailed(((OauthError) errObj).getErrorDescription());
                            } else {
                                callback.onAccessTokenExpired(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenResponse> call, Throwable t) {
                        if (t instanceof retrofit2.HttpException) {
                            ResponseBody body = ((retrofit2.HttpException) t).response().errorBody();
                            callback.onResendFailed(Utility.getErrorMessage(body));
                        } else if (t instanceof SocketTimeoutException) {
                            callback.onResendFailed(t.getMessage());
                        } else if (t instanceof IOException) {
                            callback.onResendFailed("No Internet Connection");
                        } else {
                            callback.onResendFailed("Connection Error . Please , try again .");
                        }
                    }
                });
    }

    public void verifyRegistrationRequest(String otp, SignUpParam signUpParam,
                                          final OnRegistrationOtpVerificationCallBack callBack) {
        // Only the account and mobile numbers are copied into a fresh SignUpParam for the body;
        // the OTP goes in the URL query instead.
        networkService.verifyRegistrationRequest(buildUrl(otp, Constant.CLIENT_ID), new SignUpParam(signUpParam.getAccountNumber(), signUpParam.getMobileNumber())).enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                if (response.isSuccessful()) {
                    // A successful OTP check returns a token that replaces the stored one, so
                    // later authenticated calls use it.
                    daoSession.getTokenResponseDao().deleteAll();
                    daoSession.getTokenResponseDao().insert(response.body());
                    callBack.onRegistrationOtpVerificationSuccess();
                } else {
                    Object errObj = Utility.getErrorObjectFromResponse(response, retrofit);
                    if (errObj instanceof ErrorResponse) {
                        callBack.onRegistrationOtpVerificationFailed(((ErrorResponse) errObj).getMessage());
                    } else if (errObj instanceof OauthError) {
                        callBack.onRegistrationOtpVerificationFailed(((OauthError) errObj).getErrorDescription());
                    } else {
                        // Unparsed errors get a fixed message here because this callback interface
                        // has no expired-token method.
                        callBack.onRegistrationOtpVerificationFailed("Unable to verify Otp . PLease ,Try again");
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                if (t instanceof retrofit2.HttpException) {
                    ResponseBody body = ((retrofit2.HttpException) t).response().errorBody();
                    callBack.onRegistrationOtpVerificationFailed(Utility.getErrorMessage(body));
                } else if (t instanceof SocketTimeoutException) {
                    callBack.onRegistrationOtpVerificationFailed(t.getMessage());
                } else if (t instanceof IOException) {
                    callBack.onRegistrationOtpVerificationFailed("No Internet Connection");
                } else {
                    callBack.onRegistrationOtpVerificationFailed("Connection Error . Please , try again .");
                }
            }
        });
    }

    /**
     * With client id "abc" and OTP "1234" this returns BASE_URL followed by
     * "customer/signup/otp?clientId=abc&otp=1234"; the Uri builder percent-encodes both values.
     */
    private String buildUrl(String otp, String ClientId) {
        // The OTP is left out of the logged URL
        Log.e("URL", Uri.parse(NetworkUtil.BASE_URL + "customer/signup/otp").buildUpon()
                .appendQueryParameter("clientId", ClientId).toString());
        return Uri.parse(NetworkUtil.BASE_URL + "customer/signup/otp").buildUpon()
                .appendQueryParameter("clientId", ClientId)
                .appendQueryParameter("otp", otp).toString();
    }

    /**
     * Unlike the other requests, a successful resend stores nothing and only notifies the
     * callback.
     */
    public void resendRegistrationVerificationCode(SignUpParam signUpParam, final ResendVerificationCallback callback) {
        networkService.resendOtp(getResendUrl(Constant.CLIENT_ID), new SignUpParam(signUpParam.getAccountNumber(), signUpParam.getMobileNumber())).enqueue(new Callback<ResendOtpResponse>() {
            @Override
            public void onResponse(Call<ResendOtpResponse> call, Response<ResendOtpResponse> response) {
                if (response.isSuccessful()) {
                    callback.onResendSuccess();
                } else {
                    Object errObj = Utility.getErrorObjectFromResponse(response, retrofit);
                    if (errObj instanceof ErrorResponse) {
                        callback.onResendFailed(((ErrorResponse) errObj).getMessage());
                    } else if (errObj instanceof OauthError) {
                        callback.onResendFailed(((OauthError) errObj).getErrorDescription());
                    } else {
                        callback.onAccessTokenExpired(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResendOtpResponse> call, Throwable t) {
                if (t instanceof retrofit2.HttpException) {
                    ResponseBody body = ((retrofit2.HttpException) t).response().errorBody();
                    callback.onResendFailed(Utility.getErrorMessage(body));
                } else if (t instanceof SocketTimeoutException) {
                    callback.onResendFailed(t.getMessage());
                } else if (t instanceof IOException) {
                    callback.onResendFailed("No Internet Connection");
                } else {
                    callback.onResendFailed("Connection Error . Please , try again .");
                }
            }
        });
    }

    /**
     * Prefers the token held in Constant and falls back to the one saved in preferences only when
     * Constant returns null. The server result is only logged, so a failed registration never
     * affects the verification flow.
     */
    public void registerFcmToken(String bankToken) {
        String fcmToken;
        if (Constant.getFirebaseToken() != null) {
            fcmToken = Constant.getFirebaseToken();
        } else {
            fcmToken = preferences.getDeviceToken();
        }

        networkService.registerDeviceToken(bankToken, fcmToken, Constant.FCM_PROJECT).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.i("FCM DEVICE TOKEN", "registered");
                } else {
                    Log.i("FCM DEVICE TOKEN", "failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null", so Log.i
                // always receives a string.
                Log.i("FCM DEVICE TOKEN", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Builds the same kind of URL as buildUrl but for the resend path, with only the clientId
     * query parameter.
     */
    private String getResendUrl(String clientId) {
        Log.e("URL", Uri.parse(NetworkUtil.BASE_URL + "customer/signup/otp/resend").buildUpon()
                .appendQueryParameter("clientId", clientId).toString());
        return Uri.parse(NetworkUtil.BASE_URL + "customer/signup/otp/resend").buildUpon()
                .appendQueryParameter("clientId", clientId).toString();
    }

    /**
     * Every call in this file passes true for showLockScreen.
     */
    interface VerificationCallback {
        void onAccessTokenExpired(boolean showLockScreen);

        void onVerificationFailed(String errMsg);

        void onVerificationSuccess();
    }

    interface ResendVerificationCallback {
        void onAccessTokenExpired(boolean showLockScreen);

        void onResendFailed(String errMsg);

        void onResendSuccess();
    }

    /**
     * Has no expired-token method, so every registration OTP error, including unparsed ones,
     * arrives as a failure message.
     */
    interface OnRegistrationOtpVerificationCallBack {
        void onRegistrationOtpVerificationFailed(String message);

        void onRegistrationOtpVerificationSuccess();
    }
}
