package com.nornerix.microbanking.main;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.profile.model.CustomerProfileResponse;
import com.nornerix.microbanking.profile.model.Details;
import com.nornerix.microbanking.utilities.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Presenter of the home: loads the logged-in customer's details with the session's token.
 */
public class MainPresenter implements MainContract.Presenter {

    private final MainContract.View view;
    private final DaoSession daoSession;
    private final TmkSharedPreferences preferences;
    private final Retrofit retrofit;

    public MainPresenter(MainContract.View view, DaoSession daoSession, TmkSharedPreferences preferences) {
        this.view = view;
        this.daoSession = daoSession;
        this.preferences = preferences;
        retrofit = NetworkUtil.getInstance().getRetrofit();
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

    /**
     * Ends in onAccountDetailsFetchSuccess (the bank name then stored), accessTokenFailed when the
     * session has expired, or showErrorMsg.
     */
    @Override
    public void getUserDetails() {
        if (!Utility.isNetworkConnected()) {
            view.showErrorMsg("Error", "Network not available. Please check your internet connection.");
            return;
        }
        String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
        retrofit.create(NetworkService.class).getCustomerProfile(token).enqueue(new Callback<CustomerProfileResponse>() {
            @Override
            public void onResponse(Call<CustomerProfileResponse> call, Response<CustomerProfileResponse> response) {
                if (response.isSuccessful()) {
                    Details details = response.body().getDetails();
                    preferences.setBankName(details.getBankName());
                    view.onAccountDetailsFetchSuccess(details);
                    return;
                }
                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                if (error instanceof OauthError) {
                    view.hideProgress();
                    view.accessTokenFailed(true);
                } else if (error instanceof ErrorResponse) {
                    view.showErrorMsg("Error", ((ErrorResponse) error).getMessage());
                } else {
                    view.showErrorMsg("Error", "Unable to get your details. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<CustomerProfileResponse> call, Throwable t) {
                view.showErrorMsg("Error", "Unable to get your details. Please check your internet connection.");
            }
        });
    }
}
