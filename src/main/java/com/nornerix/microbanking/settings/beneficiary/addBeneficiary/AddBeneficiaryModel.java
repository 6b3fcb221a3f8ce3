/*
 * Sends add and update beneficiary requests to the server through Retrofit and copies successful
 * results into the local database. Each request takes its access token from the first stored
 * TokenResponse. When Constant.IS_GOODWILL is set, the client value comes from the first stored
 * SmsTokenDetails; otherwise Constant.CLIENT_ID is sent. Calls are enqueued asynchronously, and
 * each outcome reaches AddBeneficiaryCallback as the returned list on success, an error message on
 * failure, or a token-expiry signal when the error body parses as OauthError.
 */
package com.nornerix.microbanking.settings.beneficiary.addBeneficiary;

import com.nornerix.microbanking.model.BeneficiariesResponse;
import com.nornerix.microbanking.model.BeneficiaryDetail;
import com.nornerix.microbanking.model.BranchDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.SmsTokenDetails;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AddBeneficiaryModel {

    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    private NetworkService networkService;
    /**
     * Kept after creating networkService so that error bodies can be converted with the same
     * Retrofit instance in getErrorObjectFromResponse.
     */
    private final Retrofit retrofit;

    /**
     * Retrofit comes from the NetworkUtil singleton, so this service shares that instance's
     * configuration.
     */
    public AddBeneficiaryModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.daoSession = daoSession;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
        this.tmkSharedPreferences = tmkSharedPreferences;

        networkService = this.retrofit.create(NetworkService.class);
    }

    /**
     * The branch travels inside beneficiaryDetail, whose branch name and id the fragment sets
     * before calling.
     */
    public void addBeneficiary(BeneficiaryDetail beneficiaryDetail, BranchDetail selectedBranch, final AddBeneficiaryCallback callback) {
        if (Utility.isNetworkConnected()) {
            // get(0) needs at least one stored token; an empty table throws
            // IndexOutOfBoundsException before any request is made.
            List<TokenResponse> tokenResponseList = daoSession.getTokenResponseDao().loadAll();
            TokenResponse tokenResponse = tokenResponseList.get(0);
            String accessToken = Utility.getToken(tokenResponse);
            if (Constant.IS_GOODWILL) {
                // Likewise, at least one SmsTokenDetails row must exist, and its client value
                // becomes the client sent with the request.
                List<SmsTokenDetails> smsTokenDetailsList = daoSession.getSmsTokenDetailsDao().loadAll();
                SmsTokenDetails smsTokenDetails = smsTokenDetailsList.get(0);
                String clientId = smsTokenDetails.getClient();
                String client = Constant.IS_GOODWILL ? clientId : Constant.CLIENT_ID;
                Call<BeneficiariesResponse> call = networkService.addBeneficiary(accessToken, client, beneficiaryDetail);
                call.enqueue(new Callback<BeneficiariesResponse>() {
                    @Override
                    public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                        // On success the body's list is written with insertOrReplaceInTx in a
                        // single transaction, so rows with existing keys are replaced rather than
                        // duplicated. The list is then passed to the callback.
                        if (response.isSuccessful()) {
                            BeneficiariesResponse beneficiariesResponse = response.body();
                            ArrayList<BeneficiaryDetail> beneficiaryDetails = beneficiariesResponse.getDetails();
                            daoSession.getBeneficiaryDetailDao().insertOrReplaceInTx(beneficiaryDetails);
                            callback.addBeneficiarySuccess(beneficiaryDetails);
                        } else {
                            // Error bodies are parsed into ErrorResponse for a server message or
                            // OauthError for token expiry; anything else falls back to the HTTP
                            // status message.
                            Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (error instanceof ErrorResponse) {
                                callback.addBeneficiaryFailed(((ErrorResponse) error).getMessage());
                            } else if (error instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else {
                                callback.addBeneficiaryFailed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                        // Transport failures, such as no connection or a timeout, report the
                        // throwable's message, which can be null.
                        callback.addBeneficiaryFailed(t.getMessage());
                    }
                });
            } else {
                // Same flow as the branch above but with Constant.CLIENT_ID as the client; success
                // and error handling are identical.
                Call<BeneficiariesResponse> call = networkService.addBeneficiary(accessToken, Constant.CLIENT_ID, beneficiaryDetail);
                call.enqueue(new Callback<BeneficiariesResponse>() {
                    @Override
                    public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                        if (response.isSuccessful()) {
                            BeneficiariesResponse beneficiariesResponse = response.body();
                            ArrayList<BeneficiaryDetail> beneficiaryDetails = beneficiariesResponse.getDetails();
                            daoSession.getBeneficiaryDetailDao().insertOrReplaceInTx(beneficiaryDetails);
                            callback.addBeneficiarySuccess(beneficiaryDetails);
                        } else {
                            Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (error instanceof ErrorResponse) {
                                callback.addBeneficiaryFailed(((ErrorResponse) error).getMessage());
                            } else if (error instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else {
                                callback.addBeneficiaryFailed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                        callback.addBeneficiaryFailed(t.getMessage());
                    }
                });
            }
        } else {
            // Reached when Utility.isNetworkConnected() returns false: no request is made and the
            // failure callback gets a fixed message.
            callback.addBeneficiaryFailed("Add beneficiary unavailable in SMS mode");
        }
    }

    /**
     * Follows addBeneficiary step for step but calls networkService.updateBeneficiary. Successes
     * and server errors go to the update callbacks.
     */
    public void updateBeneficiary(BeneficiaryDetail beneficiaryDetail, BranchDetail selectedBranch, final AddBeneficiaryCallback callback) {
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> tokenResponseList = daoSession.getTokenResponseDao().loadAll();
            TokenResponse tokenResponse = tokenResponseList.get(0);
            String accessToken = Utility.getToken(tokenResponse);
            if (Constant.IS_GOODWILL) {
                List<SmsTokenDetails> smsTokenDetailsList = daoSession.getSmsTokenDetailsDao().loadAll();
                SmsTokenDetails smsTokenDetails = smsTokenDetailsList.get(0);
                String clientId = smsTokenDetails.getClient();
                String client = Constant.IS_GOODWILL ? clientId : Constant.CLIENT_ID;


                Call<BeneficiariesResponse> call = networkService.updateBeneficiary(accessToken, client, beneficiaryDetail);
                call.enqueue(new Callback<BeneficiariesResponse>() {
                    @Override
                    public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                        // The updated list from the server replaces the matching local rows in one
                        // transaction before updateBeneficiarySuccess runs.
                        if (response.isSuccessful()) {
                            BeneficiariesResponse beneficiariesResponse = response.body();
                            ArrayList<BeneficiaryDetail> beneficiaryDetails = beneficiariesResponse.getDetails();
                            daoSession.getBeneficiaryDetailDao().insertOrReplaceInTx(beneficiaryDetails);
                            callback.updateBeneficiarySuccess(beneficiaryDetails);
                        } else {
                            Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (error instanceof ErrorResponse) {
                                callback.updateBeneficiaryFailed(((ErrorResponse) error).getMessage());
                            } else if (error instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else {
                                callback.updateBeneficiaryFailed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                        // Transport failures here go through addBeneficiaryFailed, not
                        // updateBeneficiaryFailed; the presenter handles both the same way.
                        callback.addBeneficiaryFailed(t.getMessage());
                    }
                });
            } else {
                // The path without IS_GOODWILL sends Constant.CLIENT_ID and is otherwise
                // identical.
                Call<BeneficiariesResponse> call = networkService.updateBeneficiary(accessToken, Constant.CLIENT_ID, beneficiaryDetail);
                call.enqueue(new Callback<BeneficiariesResponse>() {
                    @Override
                    public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                        if (response.isSuccessful()) {
                            BeneficiariesResponse beneficiariesResponse = response.body();
                            ArrayList<BeneficiaryDetail> beneficiaryDetails = beneficiariesResponse.getDetails();
                            daoSession.getBeneficiaryDetailDao().insertOrReplaceInTx(beneficiaryDetails);
                            callback.updateBeneficiarySuccess(beneficiaryDetails);
                        } else {
                            Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (error instanceof ErrorResponse) {
                                callback.updateBeneficiaryFailed(((ErrorResponse) error).getMessage());
                            } else if (error instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else {
                                callback.updateBeneficiaryFailed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                        callback.addBeneficiaryFailed(t.getMessage());
                    }
                });
            }
        } else {
            // Offline edits also report through addBeneficiaryFailed.
            callback.addBeneficiaryFailed("Edit beneficiary unavailable in SMS mode");
        }
    }


    /**
     * Implemented by AddBeneficiaryPresenter. One method is called per request, either from
     * Retrofit's enqueue callback or directly before returning when offline.
     */
    interface AddBeneficiaryCallback {
        void addBeneficiarySuccess(ArrayList<BeneficiaryDetail> beneficiaryDetails);

        void addBeneficiaryFailed(String errMsg);

        void updateBeneficiarySuccess(ArrayList<BeneficiaryDetail> beneficiaryDetails);

        void updateBeneficiaryFailed(String errMsg);

        void onAccessTokenExpired(boolean showLockScreen);
    }
}
