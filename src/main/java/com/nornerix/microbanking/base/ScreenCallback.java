package com.nornerix.microbanking.base;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A screen's request to the server, under a progress dialog: a successful answer goes to
 * onAnswer; an error shows its message, and an expired session leads to the lock screen.
 */
public abstract class ScreenCallback<T> implements Callback<T> {

    private final BaseActivity screen;
    private final MaterialDialog progress;

    public ScreenCallback(BaseActivity screen) {
        this.screen = screen;
        progress = Utility.showProgressDialog(screen, screen.getString(R.string.please_wait), "");
    }

    protected abstract void onAnswer(T body);

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        progress.dismiss();
        if (response.isSuccessful()) {
            onAnswer(response.body());
            return;
        }
        Object error = Utility.getErrorObjectFromResponse(response, null);
        if (error instanceof OauthError) {
            new TmkSharedPreferences(screen).setTokenExpired(true);
            Utility.showInfoDialog(screen, screen.getString(R.string.sessionExpired), screen.getString(R.string.sessionExpired_msg))
                    .setOnDismissListener(dialog -> screen.showLockScreen(screen.getClass().getSimpleName()));
        } else {
            Utility.showInfoDialog(screen, screen.getString(R.string.rest_error),
                    error instanceof ErrorResponse ? ((ErrorResponse) error).getMessage() : response.message());
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        progress.dismiss();
        Utility.showInfoDialog(screen, screen.getString(R.string.rest_error), screen.getString(R.string.rest_no_connection));
    }
}
