/*
 * Sends a PIN change request through a Retrofit NetworkService and reports the outcome through
 * ChangePinCallback. The request carries an auth token built from the first TokenResponse read
 * from the DaoSession. The outcome arrives asynchronously from enqueue as success, a server error
 * message, a token-expiry signal or a fixed failure message.
 */
package com.nornerix.microbanking.settings.changePin;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Utility;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChangePinModel {
    private final NetworkService networkService;
    private final Retrofit retrofit;
    private DaoSession daoSession;

    public ChangePinModel(DaoSession daoSession) {
        this.daoSession = daoSession;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        // Kept as a field because error bodies are parsed with this same Retrofit instance in
        // onResponse.
        retrofit = networkUtil.getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void changePin(String old, String newPin, String confirm, final ChangePinCallback callback) {
        // Without a network connection no request is made and the failure callback fires at once.
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> tokenList = daoSession.getTokenResponseDao().loadAll();
            // Needs at least one stored token; an empty table makes get(0) throw
            // IndexOutOfBoundsException before any callback fires.
            TokenResponse token = tokenList.get(0);
            String AuthToken = Utility.getToken(token);
            networkService.changePin(AuthToken, old, newPin, confirm).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        callback.onPinChange("Pin changed successfully");
                    } else {
                        // The error body decides the path: an ErrorResponse gives the server's
                        // message, an OauthError signals token expiry, and anything else falls
                        // back to the HTTP status message.
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            callback.onPinFailed(((ErrorResponse) errorObject).getMessage());
                        } else if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.onPinFailed(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network errors and cancellations all become this one fixed message; the
                    // Throwable is not passed on.
                    callback.onPinFailed("Failed to change pin");
                }
            });
        } else {
            callback.onPinFailed("Change pin unavailable in SMS mode");
        }
    }

    /**
     * Per changePin call, one of these methods is invoked once, unless the token lookup throws
     * first.
     */
    interface ChangePinCallback {
        void onPinChange(String msg);

        void onPinFailed(String errMsg);

        void onAccessTokenExpired(boolean showLockScreen);
    }
}
