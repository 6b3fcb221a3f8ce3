/*
 * Runs the network calls that the payment forms need and keeps their results in the local
 * database. getAccounts prefers the stored accounts and stores whatever it fetches; setFavourite
 * changes and stores the service's flag only after the server accepts; topUp sends the payment.
 * Each network method checks the connection first, sends the stored token, and answers through its
 * own callback with a success, a failure message, or onAccessTokenExpired(true) when the error
 * body is an OauthError.
 */
package com.nornerix.microbanking.topupAll;

import android.content.Context;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountDetailDao;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.pojo.TopUpResponse;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * What the payment forms share: the customer's accounts to pay from, the favourite mark of a
 * service, and the generic top-up payment.
 */
public class TopUpModel {

    private final DaoSession daoSession;
    private final TmkSharedPreferences preferences;
    private final Context context;
    /**
     * Kept so that error bodies are converted with the same Retrofit that created networkService.
     */
    private final Retrofit retrofit;
    private final NetworkService networkService;

    public TopUpModel(DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        this.context = context;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    private String token() {
        // Reads the first stored token row, which must exist, or get(0) throws.
        return Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
    }

    private String client() {
        // When Constant.IS_GOODWILL is set, the client id comes from the first stored SMS token
        // row; otherwise it is the fixed Constant.CLIENT_ID.
        return Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID;
    }

    /**
     * The accounts stored since the home fetched them; when none are stored, they are fetched and
     * stored.
     */
    public void getAccounts(final AccountsCallback callback) {
        final AccountDetailDao accountDetailDao = daoSession.getAccountDetailDao();
        // Copied into a new list so the callback always gets an ArrayList.
        ArrayList<AccountDetail> stored = new ArrayList<>(accountDetailDao.loadAll());
        // Stored accounts answer synchronously, before getAccounts returns, and skip the
        // connection check.
        if (!stored.isEmpty()) {
            callback.accountsSuccess(stored);
            return;
        }
        if (!Utility.isNetworkConnected()) {
            callback.accountsFailed("Please check your internet connection and try again.");
            return;
        }
        networkService.getAccounts(token(), client()).enqueue(new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                if (response.isSuccessful()) {
                    ArrayList<AccountDetail> accounts = response.body().getDetails();
                    // Stored in one transaction, replacing rows with the same key, so the next
                    // call answers from the database.
                    accountDetailDao.insertOrReplaceInTx(accounts);
                    callback.accountsSuccess(accounts);
                    return;
                }
                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                if (error instanceof OauthError) {
                    // Always passes true for an OauthError, which is what sends the callers to the
                    // lock screen.
                    callback.onAccessTokenExpired(true);
                } else if (error instanceof ErrorResponse) {
                    callback.accountsFailed(((ErrorResponse) error).getMessage());
                } else {
                    // An error body that is neither of the two types gets the fixed text.
                    callback.accountsFailed("Failed to get accounts");
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                // A network failure or an unreadable reply; the session is not checked on this
                // path.
                callback.accountsFailed("Failed to get accounts");
            }
        });
    }

    /**
     * Tells the server, then marks the stored service, so the favourites list shows it.
     */
    public void setFavourite(final ServiceDetail serviceDetail, final boolean favourite, final FavouriteCallback callback) {
        if (!Utility.isNetworkConnected()) {
            callback.onFavouriteFailed("Please check your internet connection and try again.");
            return;
        }
        networkService.setFavourite(token(), serviceDetail.getId(), favourite).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Changes the caller's own ServiceDetail before storing it, so a screen
                    // holding that object sees the new flag; on any failure, both the object and
                    // the stored row stay as they were.
                    serviceDetail.setFavourite(favourite);
                    daoSession.getServiceDetailDao().update(serviceDetail);
                    callback.onFavourite(favourite ? "Added to your favourites." : "Removed from your favourites.");
                    return;
                }
                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                if (error instanceof OauthError) {
                    callback.onAccessTokenExpired(true);
                } else if (error instanceof ErrorResponse) {
                    callback.onFavouriteFailed(((ErrorResponse) error).getMessage());
                } else {
                    callback.onFavouriteFailed("Failed to update favourites");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFavouriteFailed("Failed to update favourites");
            }
        });
    }

    /**
     * Pays amount from the account to serviceTo through the service; the MPIN approves it.
     */
    public void topUp(ServiceDetail serviceDetail, AccountDetail accountDetail, String serviceTo, String amount, String mPin, final TopUpCallback callback) {
        if (!Utility.isNetworkConnected()) {
            callback.onTopUpFailed("Please check your internet connection and try again.");
            return;
        }
        // The service is identified by its unique identifier and the account by its number;
        // serviceTo, amount and mPin are sent as the strings given.
        networkService.topUp(token(), serviceDetail.getUniqueIdentifier(), accountDetail.getAccountNumber(), serviceTo, amount, mPin)
                .enqueue(new Callback<TopUpResponse>() {
                    @Override
                    public void onResponse(Call<TopUpResponse> call, Response<TopUpResponse> response) {
                        if (response.isSuccessful()) {
                            // The body is passed to the caller unchanged.
                            callback.onTopUpSuccess(response.body());
                            return;
                        }
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (error instanceof ErrorResponse) {
                            callback.onTopUpFailed(((ErrorResponse) error).getMessage());
                        } else {
                            callback.onTopUpFailed("Unable to perform top up");
                        }
                    }

                    @Override
                    public void onFailure(Call<TopUpResponse> call, Throwable t) {
                        callback.onTopUpFailed("Unable to perform top up");
                    }
                });
    }

    /**
     * All three callbacks share one shape: a result, a failure message, or an expired session.
     */
    public interface AccountsCallback {
        void accountsSuccess(ArrayList<AccountDetail> accounts);

        void accountsFailed(String errMsg);

        void onAccessTokenExpired(boolean showLockScreen);
    }

    public interface FavouriteCallback {
        void onFavourite(String msg);

        void onFavouriteFailed(String errMsg);

        void onAccessTokenExpired(boolean showLockScreen);
    }

    public interface TopUpCallback {
        void onTopUpSuccess(TopUpResponse response);

        void onTopUpFailed(String errMsg);

        void onAccessTokenExpired(boolean showLockScreen);
    }
}
