/*
 * Checks connectivity, then requests an OAuth password-grant token whose username is the client id
 * joined to the stored username and whose password is the MPIN. A successful answer replaces the
 * stored token, clears the expired flag and dismisses the lock. Any other answer is parsed into an
 * error object and turned into a message or a device verification step. Progress is shown before
 * the call and hidden in both the response and the failure callbacks.
 */
package com.nornerix.microbanking.lockScreen;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Unlocks an expired session: asks the server for a new token with the stored username and the
 * typed MPIN.
 */
public class LockScreenPresenter implements LockScreenContract.Presenter {

    private final LockScreenContract.View view;
    private final DaoSession daoSession;
    private final TmkSharedPreferences preferences;

    public LockScreenPresenter(LockScreenContract.View view, DaoSession daoSession, TmkSharedPreferences preferences) {
        this.view = view;
        this.daoSession = daoSession;
        this.preferences = preferences;
        // Registers itself with the view, so the view has its presenter as soon as construction
        // ends.
        view.setPresenter(this);
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean isValid() {
        // Validation lives in the view; the presenter only forwards the question.
        return view.isValid();
    }

    @Override
    public void getToken(final String mpin, String deviceUniqueIdentifier) {
        // Without a network, no progress is shown and no request is made.
        if (!Utility.isNetworkConnected()) {
            view.showErrorMsg("Error", "Network not available. Please check your internet connection.");
            return;
        }
        view.showProgress("Please wait", "Unlocking");
        final Retrofit retrofit = NetworkUtil.getInstance().getRetrofit();
        // The username is the client id with the stored username appended. For example, client id
        // "X" and username "9800" give "X9800".
        Call<TokenResponse> call = retrofit.create(NetworkService.class).getToken(Constant.GRANT_TYPE,
                Constant.CLIENT_ID, Constant.CLIENT_SECRET, Constant.CLIENT_ID + preferences.getUsername(),
                mpin, null, deviceUniqueIdentifier);
        call.enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                view.hideProgress();
                if (response.isSuccessful()) {
                    // Deleting every row before the insert leaves the new token as the only stored
                    // one.
                    daoSession.getTokenResponseDao().deleteAll();
                    daoSession.getTokenResponseDao().insert(response.body());
                    preferences.setTokenExpired(false);
                    view.dismissLockScreen();
                    return;
                }
                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                if (error instanceof OauthError) {
                    String description = ((OauthError) error).getErrorDescription();
                    // A description containing "unauthorized device." opens verification with the
                    // typed MPIN and the rest of the text. For example, "unauthorized device. Code
                    // sent" becomes "Code sent".
                    if (description.contains("unauthorized device.")) {
                        view.showVerifyFragment(mpin, description.replace("unauthorized device. ", ""));
                    } else if (description.equalsIgnoreCase("Bad credentials")) {
                        view.showErrorMsg("Error", "Your PIN did not match. Please retry with valid PIN.");
                    } else {
                        view.showErrorMsg("Error", description);
                    }
                } else if (error instanceof ErrorResponse) {
                    view.showErrorMsg("Error", ((ErrorResponse) error).getMessage());
                } else {
                    // Reached when the error body parses to neither known error type.
                    view.showErrorMsg("Error", "Unable to unlock. Please contact support.");
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                view.hideProgress();
                // This callback runs when the request itself fails, as opposed to an unsuccessful
                // server response.
                view.showErrorMsg("Error", "Unable to unlock. Please check your internet connection.");
            }
        });
    }
}
