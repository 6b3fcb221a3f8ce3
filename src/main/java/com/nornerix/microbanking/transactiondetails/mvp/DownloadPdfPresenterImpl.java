/*
 * Fetches the download location of one transaction's receipt and reports the result to its view.
 * The constructor registers itself with the view, so the view can call getPdf as soon as the
 * presenter exists. getPdf checks connectivity, reads the stored access token, shows progress and
 * makes an asynchronous Retrofit call. Its outcome becomes a success, an expired-token signal or
 * an error message.
 */
package com.nornerix.microbanking.transactiondetails.mvp;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.microbanking.utilities.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Asks the server where the receipt PDF of a transaction is and hands the answer to the view; the
 * view gets this presenter through setPresenter when it is made.
 */
public class DownloadPdfPresenterImpl implements DownloadListenerInterface.Presenter {

    private final DaoSession daoSession;
    private final DownloadListenerInterface.View view;

    public DownloadPdfPresenterImpl(DaoSession daoSession, TmkSharedPreferences preferences, DownloadListenerInterface.View view) {
        this.daoSession = daoSession;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void getPdf(String transactionIdentifier) {
        // Offline, it reports at once and returns before any progress is shown, so there is
        // nothing to hide.
        if (!Utility.isNetworkConnected()) {
            view.onFailFetchPdf("Error", "Please check your internet connection and try again.");
            return;
        }
        final Retrofit retrofit = NetworkUtil.getInstance().getRetrofit();
        // Needs at least one stored token row, and the first one is used; an empty table throws
        // before the request starts.
        String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
        view.showProgress("Please wait", "Getting the receipt...");
        retrofit.create(NetworkService.class).getTransactionPdf(token, transactionIdentifier).enqueue(new Callback<DownloadPdfResponseModel>() {
            @Override
            public void onResponse(Call<DownloadPdfResponseModel> call, Response<DownloadPdfResponseModel> response) {
                // Both callbacks hide the progress first, so it is closed on success, on an error
                // response and on a failed call.
                view.hideProgress();
                if (response.isSuccessful()) {
                    view.onShowSucessPdf(response.body());
                    return;
                }
                // A failed response is parsed into an error object. An OauthError tells the view
                // the access token failed, an ErrorResponse supplies the server's message, and
                // anything else gets a fixed message.
                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                if (error instanceof OauthError) {
                    view.accessTokenFailed(true);
                } else {
                    view.onFailFetchPdf("Error", error instanceof ErrorResponse ? ((ErrorResponse) error).getMessage() : "Unable to get the receipt.");
                }
            }

            @Override
            public void onFailure(Call<DownloadPdfResponseModel> call, Throwable t) {
                view.hideProgress();
                view.onFailFetchPdf("Error", "Unable to get the receipt.");
            }
        });
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void onDestroy() {
    }
}
