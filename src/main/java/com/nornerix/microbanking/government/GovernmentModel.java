/*
 * Wraps Retrofit for the government payment screens. networkService builds the requests, token()
 * supplies the stored access token, and call sends a request and reports back to a BaseView. call
 * checks connectivity first and shows progress around the request. It then sorts the outcome into
 * success, an OAuth error that expires the session, or a message dialog.
 */
package com.nornerix.microbanking.government;

import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Utility;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The server calls of the government payments, answered to the screen that sent them.
 */
public class GovernmentModel {

    private final DaoSession daoSession;
    /**
     * The shared Retrofit instance; call also passes it to Utility to read error bodies.
     */
    private final Retrofit retrofit = NetworkUtil.getInstance().getRetrofit();
    /**
     * Created once per model from the NetworkService interface.
     */
    public final NetworkService networkService = retrofit.create(NetworkService.class);

    public GovernmentModel(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String token() {
        // Reads the first saved token row on every call; if no row is saved, get(0) throws
        // IndexOutOfBoundsException.
        return Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
    }

    /**
     * Sends the call with the view's progress shown: the answer goes to success, an error body's
     * message to the view's showErrorMsg, an expired session to its accessTokenFailed.
     */
    public <T> void call(Call<T> call, final BaseView<?> view, final Consumer<T> success) {
        // When offline, it shows a message and returns without enqueuing or showing progress, so
        // no callback fires.
        if (!Utility.isNetworkConnected()) {
            view.showErrorMsg("Sorry!", "Please check your internet connection and try again.");
            return;
        }
        view.showProgress("Please wait", "Processing...");
        // enqueue sends the request off the caller's thread; on Android, Retrofit delivers these
        // callbacks on the main thread, where the view is touched.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Progress is hidden before any branch, so every answer dismisses it.
                view.hideProgress();
                if (response.isSuccessful()) {
                    // Hands the body over as it is; for an empty body this can be null.
                    success.accept(response.body());
                    return;
                }
                // Utility parses the error body with the retrofit instance, and the result is then
                // sorted by its type.
                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                if (error instanceof OauthError) {
                    // An OAuth error is treated as an expired session and always asks for the lock
                    // screen.
                    view.accessTokenFailed(true);
                } else {
                    // For example, an ErrorResponse with message M shows "Sorry!" and M; any other
                    // or unparsed body shows the generic text.
                    view.showErrorMsg("Sorry!", error instanceof ErrorResponse ? ((ErrorResponse) error).getMessage() : "Something went wrong. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Transport failures such as timeouts get only the generic message.
                view.hideProgress();
                view.showErrorMsg("Sorry!", "Something went wrong. Please try again.");
            }
        });
    }
}
