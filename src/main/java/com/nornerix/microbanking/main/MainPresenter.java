/*
 * Fetches the home screen's data over Retrofit for MainActivity and hands each result to the view
 * that the constructor binds through setPresenter. Every call except the banner call sends the
 * first stored token, and the services, banking and accounts calls also send the client from
 * client(). Before the view hears of a result, the bank name, services, banking list and accounts
 * are saved to the preferences or the DAO session. Error answers go through failed(), which
 * separates an expired session from a server message, while transport failures show a fixed
 * message; getBanners reports and saves nothing on any failure.
 */
package com.nornerix.microbanking.main;

import com.google.gson.Gson;
import com.nornerix.microbanking.main.home.model.BankingService;
import com.nornerix.microbanking.main.home.model.BankingServiceResponse;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountDetailDao;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.LoginBannerResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.ServiceDetailDao;
import com.nornerix.microbanking.model.ServiceResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.profile.model.CustomerProfileResponse;
import com.nornerix.microbanking.profile.model.Details;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Presenter of the home: loads the logged-in customer's details, the payment services, the
 * banking functions, the accounts and the banners with the session's token.
 */
public class MainPresenter implements MainContract.Presenter {

    private final MainContract.View view;
    private final DaoSession daoSession;
    private final TmkSharedPreferences preferences;
    /**
     * A shared instance from NetworkUtil, also passed to the error parsing in failed().
     */
    private final Retrofit retrofit;

    public MainPresenter(MainContract.View view, DaoSession daoSession, TmkSharedPreferences preferences) {
        this.view = view;
        this.daoSession = daoSession;
        this.preferences = preferences;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        // Binding happens here, so constructing the presenter is enough for the view to receive
        // it.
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

    private String token() {
        // Uses the first stored token response. With none stored, get(0) throws
        // IndexOutOfBoundsException, so every call except getBanners needs a stored login.
        return Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
    }

    private String client() {
        // When Constant.IS_GOODWILL is set, the client comes from the first stored SMS token
        // details, with the same empty-list rule as token(); otherwise it is the fixed
        // Constant.CLIENT_ID.
        return Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID;
    }

    /**
     * Reports a failed answer: an expired session to accessTokenFailed, else the message.
     */
    private void failed(Response<?> response, String fallback) {
        // Only the OauthError branch hides the progress itself; the other branches rely on the
        // view's showErrorMsg. An error body that parses as neither type shows the caller's
        // fallback text.
        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
        if (error instanceof OauthError) {
            view.hideProgress();
            view.accessTokenFailed(true);
        } else if (error instanceof ErrorResponse) {
            view.showErrorMsg("Error", ((ErrorResponse) error).getMessage());
        } else {
            view.showErrorMsg("Error", fallback);
        }
    }

    /**
     * Ends in onAccountDetailsFetchSuccess (the bank name then stored), accessTokenFailed when the
     * session has expired, or showErrorMsg.
     */
    @Override
    public void getUserDetails() {
        // Connectivity is checked only here; the other loads are started by the view after this
        // call succeeds.
        if (!Utility.isNetworkConnected()) {
            view.showErrorMsg("Error", "Network not available. Please check your internet connection.");
            return;
        }
        retrofit.create(NetworkService.class).getCustomerProfile(token()).enqueue(new Callback<CustomerProfileResponse>() {
            @Override
            public void onResponse(Call<CustomerProfileResponse> call, Response<CustomerProfileResponse> response) {
                if (response.isSuccessful()) {
                    // Expects a body on success. The bank name is saved to the preferences before
                    // the view is told.
                    Details details = response.body().getDetails();
                    preferences.setBankName(details.getBankName());
                    view.onAccountDetailsFetchSuccess(details);
                    return;
                }
                failed(response, "Unable to get your details. Please try again.");
            }

            @Override
            public void onFailure(Call<CustomerProfileResponse> call, Throwable t) {
                view.showErrorMsg("Error", "Unable to get your details. Please check your internet connection.");
            }
        });
    }

    /**
     * The stored services are replaced by the server's; a service already stored keeps the
     * favourite mark given to it on this phone.
     */
    @Override
    public void getServices() {
        retrofit.create(NetworkService.class).getServices(token(), client()).enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                if (response.isSuccessful()) {
                    ArrayList<ServiceDetail> services = response.body().getDetails();
                    ServiceDetailDao serviceDetailDao = daoSession.getServiceDetailDao();
                    // Favourite marks are collected before deleteAll would erase them. Example:
                    // stored id 7 marked favourite, with the server sending id 7 unmarked, ends
                    // with id 7 marked; a new id 9 keeps the server's value; a stored id the
                    // server no longer lists is dropped.
                    Map<Long, Boolean> favourites = new HashMap<>();
                    for (ServiceDetail stored : serviceDetailDao.loadAll()) {
                        favourites.put(stored.getId(), stored.isFavourite());
                    }
                    for (ServiceDetail service : services) {
                        if (favourites.containsKey(service.getId())) {
                            service.setFavourite(favourites.get(service.getId()));
                        }
                    }
                    // A full replace rather than a merge, so the table holds exactly the server's
                    // latest list.
                    serviceDetailDao.deleteAll();
                    serviceDetailDao.insertOrReplaceInTx(services);
                    view.onServicesFetched(services);
                    return;
                }
                failed(response, "Unable to get the services. Please try again.");
            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                view.showErrorMsg("Error", "Unable to get the services. Please check your internet connection.");
            }
        });
    }

    @Override
    public void getBankingServices() {
        retrofit.create(NetworkService.class).getBankingServices(token(), client()).enqueue(new Callback<BankingServiceResponse>() {
            @Override
            public void onResponse(Call<BankingServiceResponse> call, Response<BankingServiceResponse> response) {
                if (response.isSuccessful()) {
                    ArrayList<BankingService> bankingServices = response.body().getDetails();
                    // Saved as Gson JSON in the preferences before the view receives the same
                    // list.
                    preferences.setBankingServices(new Gson().toJson(bankingServices));
                    view.setUpBankingService(bankingServices);
                    return;
                }
                failed(response, "Unable to get the banking services. Please try again.");
            }

            @Override
            public void onFailure(Call<BankingServiceResponse> call, Throwable t) {
                view.showErrorMsg("Error", "Unable to get the banking services. Please check your internet connection.");
            }
        });
    }

    /**
     * The stored accounts are replaced by the server's (they are the logged-in customer's).
     */
    @Override
    public void getAccounts() {
        retrofit.create(NetworkService.class).getAccounts(token(), client()).enqueue(new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                if (response.isSuccessful()) {
                    ArrayList<AccountDetail> accounts = response.body().getDetails();
                    AccountDetailDao accountDetailDao = daoSession.getAccountDetailDao();
                    // Delete, then insert, so accounts the server no longer lists do not remain
                    // stored.
                    accountDetailDao.deleteAll();
                    accountDetailDao.insertOrReplaceInTx(accounts);
                    view.onAccountsFetched(accounts);
                    return;
                }
                failed(response, "Unable to get your accounts. Please try again.");
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                view.showErrorMsg("Error", "Unable to get your accounts. Please check your internet connection.");
            }
        });
    }

    @Override
    public void getBanners(String bannerType, final MainContract.BannersCallback callback) {
        // Sent with the fixed Constant.CLIENT_ID and no token, so it works without a stored login.
        retrofit.create(NetworkService.class).getLoginBannerImage(Constant.CLIENT_ID, bannerType).enqueue(new Callback<LoginBannerResponse>() {
            @Override
            public void onResponse(Call<LoginBannerResponse> call, Response<LoginBannerResponse> response) {
                // Only a successful answer with a non-null details list reaches the callback.
                // Error answers, including an expired session, never go through failed().
                if (response.isSuccessful() && response.body().getDetails() != null) {
                    callback.onBannersFetched(response.body().getDetails());
                }
            }

            @Override
            public void onFailure(Call<LoginBannerResponse> call, Throwable t) {
            }
        });
    }
}
