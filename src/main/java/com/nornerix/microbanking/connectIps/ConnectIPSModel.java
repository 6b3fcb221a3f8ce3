/*
 * Runs the three server calls of a transfer to another account through a NetworkService built from
 * the shared Retrofit instance, each authorised with the first token row in the database session.
 * storeFavouriteAccounts writes its result into the favourite-account table and reports nothing
 * back, while getCharge and transfer report through their callbacks. Those two choose among
 * success, the server's error message, an expired-token signal and a fixed message. Every call
 * checks connectivity first and then runs asynchronously, so results arrive later through
 * Retrofit's callbacks.
 */
package com.nornerix.microbanking.connectIps;

import com.nornerix.microbanking.bankingTab.favriouteaccount.model.FavrioteAccountModel;
import com.nornerix.microbanking.connectIps.pojo.BankTransferParam;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.FavrioteAccountModelDao;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.connectIps.BankTransferResponse;
import com.nornerix.microbanking.model.connectIps.FavouriteAccountResponse;
import com.nornerix.microbanking.model.connectIps.SchemeChargeResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sending money to another account (of this bank, or of another bank through connectIPS): the
 * customer's favourite accounts, the charge of a transfer and the transfer itself.
 */
public class ConnectIPSModel {

    /**
     * Source of the stored token and of the favourite-account table.
     */
    private final DaoSession daoSession;
    /**
     * Kept after the service is created so that error bodies can be converted with its converters.
     */
    private final Retrofit retrofit;
    private final NetworkService networkService;

    public ConnectIPSModel(DaoSession daoSession) {
        this.daoSession = daoSession;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Uses the first stored token row; with none stored, get(0) throws, so a token must be saved
     * before any call here.
     */
    private String token() {
        return Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
    }

    /**
     * Replaces the stored favourite accounts (what the favourite accounts screen lists) with the
     * server's; when they cannot be fetched, the stored ones stay.
     */
    public void storeFavouriteAccounts() {
        // Offline, nothing is requested and the stored accounts stay as they are.
        if (!Utility.isNetworkConnected()) {
            return;
        }
        networkService.getFavouriteAccounts(token(), Constant.CLIENT_ID).enqueue(new Callback<FavouriteAccountResponse>() {
            @Override
            public void onResponse(Call<FavouriteAccountResponse> call, Response<FavouriteAccountResponse> response) {
                // A null list keeps the stored accounts; an empty but non-null one still clears
                // them.
                if (response.isSuccessful() && response.body().getDetails() != null) {
                    ArrayList<FavrioteAccountModel> accounts = response.body().getDetails();
                    FavrioteAccountModelDao favrioteAccountModelDao = daoSession.getFavrioteAccountModelDao();
                    // Deleting before inserting keeps old accounts from lingering beside the new
                    // list.
                    favrioteAccountModelDao.deleteAll();
                    favrioteAccountModelDao.insertInTx(accounts);
                }
            }

            // A failed request leaves the stored list untouched and reports nothing.
            @Override
            public void onFailure(Call<FavouriteAccountResponse> call, Throwable t) {
            }
        });
    }

    /**
     * The charge for sending amount to an account at bankName.
     */
    public void getCharge(final SchemeChargeCallback callback, String amount, String bankName) {
        // Offline, the failure callback runs at once on the caller's thread, before any request is
        // made.
        if (!Utility.isNetworkConnected()) {
            callback.onSchemeChargeFetchedFailed("Please check your internet connection and try again.");
            return;
        }
        networkService.getTransferCharge(token(), amount, bankName).enqueue(new Callback<SchemeChargeResponse>() {
            @Override
            public void onResponse(Call<SchemeChargeResponse> call, Response<SchemeChargeResponse> response) {
                // The body's details go to the callback as they are.
                if (response.isSuccessful()) {
                    callback.onSchemeChargeFetched(response.body().getDetails());
                    return;
                }
                // Parses the error body with the retained Retrofit: an OauthError leads to
                // onAccessTokenExpired(true), an ErrorResponse passes the server's message on, and
                // anything else gets a fixed message.
                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                if (error instanceof OauthError) {
                    callback.onAccessTokenExpired(true);
                } else if (error instanceof ErrorResponse) {
                    callback.onSchemeChargeFetchedFailed(((ErrorResponse) error).getMessage());
                } else {
                    callback.onSchemeChargeFetchedFailed("Unable to get the charge. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<SchemeChargeResponse> call, Throwable t) {
                // Reached when no usable response arrived, so there is no server message to show.
                callback.onSchemeChargeFetchedFailed("Unable to get the charge. Please try again.");
            }
        });
    }

    /**
     * Sends the money, approved with the MPIN.
     */
    public void transfer(final TransferCallback callback, String mPin, BankTransferParam param) {
        if (!Utility.isNetworkConnected()) {
            callback.onTransferFailed("Please check your internet connection and try again.");
            return;
        }
        // The MPIN goes with each transfer request, next to the token.
        networkService.bankTransfer(token(), mPin, param).enqueue(new Callback<BankTransferResponse>() {
            @Override
            public void onResponse(Call<BankTransferResponse> call, Response<BankTransferResponse> response) {
                if (response.isSuccessful()) {
                    // The whole response body is passed, not only its details.
                    callback.onTransferSuccess(response.body());
                    return;
                }
                // Same error handling as getCharge, with transfer-specific messages.
                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                if (error instanceof OauthError) {
                    callback.onAccessTokenExpired(true);
                } else if (error instanceof ErrorResponse) {
                    callback.onTransferFailed(((ErrorResponse) error).getMessage());
                } else {
                    callback.onTransferFailed("Unable to send the money. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<BankTransferResponse> call, Throwable t) {
                callback.onTransferFailed("Unable to send the money. Please try again.");
            }
        });
    }

    /**
     * Exactly one of these is called per charge request.
     */
    public interface SchemeChargeCallback {
        /**
         * Gets the server's charge for the amount and bank asked about.
         */
        void onSchemeChargeFetched(Double charge);

        void onSchemeChargeFetchedFailed(String errMsg);

        /**
         * Called with true whenever the error body is an OauthError.
         */
        void onAccessTokenExpired(boolean showLockScreen);
    }

    /**
     * Exactly one of these is called per transfer.
     */
    public interface TransferCallback {
        void onTransferSuccess(BankTransferResponse response);

        void onTransferFailed(String errMsg);

        /**
         * Called with true whenever a transfer's error body is an OauthError.
         */
        void onAccessTokenExpired(boolean showLockScreen);
    }
}
