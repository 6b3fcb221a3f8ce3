/*
 * Loads and deletes the user's beneficiaries through Retrofit and keeps a local copy in the
 * greenDAO BeneficiaryDetail table. Both operations take the access token from the first stored
 * TokenResponse row. When Constant.IS_GOODWILL is set they take the client id from the first
 * stored SmsTokenDetails row; otherwise they use Constant.CLIENT_ID. Every outcome is reported
 * through a BeneficiaryCallback: a success hands back a list, an ErrorResponse body becomes a
 * failure message, an OauthError body becomes onAccessTokenExpired(true), and a transport failure
 * passes on the Throwable's message. Network paths answer later through enqueue, while the offline
 * paths call back before the method returns.
 */
package com.nornerix.microbanking.settings.beneficiary;

import com.nornerix.microbanking.model.BeneficiariesResponse;
import com.nornerix.microbanking.model.BeneficiaryDetail;
import com.nornerix.microbanking.model.BeneficiaryDetailDao;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.SmsTokenDetails;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BeneficiaryModel {

    /**
     * Receives the outcome of each model call. The first two methods serve loading, the next two
     * serve deleting, and onAccessTokenExpired serves either one when the server's error body
     * parses as an OauthError.
     */
    interface BeneficiaryCallback{
        void beneficiariesSuccess(ArrayList<BeneficiaryDetail> beneficiaryDetails);
        void beneficiariesFailed(String errMsg);
        void beneficiaryDeleted(ArrayList<BeneficiaryDetail> beneficiaryDetails);
        void beneficiaryDeleteFailed(String errMsg);
        void onAccessTokenExpired(boolean showLockScreen);
    }
    /**
     * The shared database session, from which the token, client and beneficiary tables are all
     * read.
     */
    private DaoSession daoSession;
    private final NetworkService networkService;
    /**
     * Kept beside the service because the error handlers need it to convert error bodies into
     * ErrorResponse or OauthError objects.
     */
    private final Retrofit retrofit;

    public BeneficiaryModel(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The service is created from the shared Retrofit instance, so every request made by this
        // model goes through that one configured client.
        final NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }
    /**
     * Online, the list comes from the server when refreshCall is set or the local table is empty;
     * otherwise the cached rows are returned.
     */
    public void getBeneficiaries(boolean refreshCall, final BeneficiaryCallback callback){

        final BeneficiaryDetailDao beneficiaryDetailDao = daoSession.getBeneficiaryDetailDao();
        // The cache is read up front, both to decide whether a network call is needed and to serve
        // the offline answer.
        List<BeneficiaryDetail> beneficiaryDetails = beneficiaryDetailDao.loadAll();
        // Worked cases: online with refreshCall true queries the server even when the cache is
        // full; online with refreshCall false and 3 cached rows returns those 3 without a request;
        // offline with 3 rows returns them; offline with an empty table fails with a fixed
        // message.
        if(Utility.isNetworkConnected() && (refreshCall || beneficiaryDetails.isEmpty())){
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            // Requires at least one saved token row: get(0) throws IndexOutOfBoundsException on an
            // empty table, and only the first row is ever used.
            TokenResponse tokenResponse = tokenResponses.get(0);
            String token = Utility.getToken(tokenResponse);
            if (Constant.IS_GOODWILL) {
                List<SmsTokenDetails> smsTokenDetailsList = daoSession.getSmsTokenDetailsDao().loadAll();
                // The same rule applies here: at least one SmsTokenDetails row must exist, and
                // only the first one supplies the client.
                SmsTokenDetails smsTokenDetails = smsTokenDetailsList.get(0);
                final String goodwillClient = smsTokenDetails.getClient();
                // Inside this branch IS_GOODWILL is already true, so the conditional always yields
                // goodwillClient; the two branches differ only in this client argument.
                networkService.getBeneficiaries(token, (Constant.IS_GOODWILL) ? goodwillClient:Constant.CLIENT_ID)
                        .enqueue(new Callback<BeneficiariesResponse>() {
                            @Override
                            public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                                if (response.isSuccessful()) {
                                    // getDetails may return null; in that case nothing is stored
                                    // and the callback receives null.
                                    ArrayList<BeneficiaryDetail> beneficiaryDetails = response.body().getDetails();
                                    if (beneficiaryDetails != null) {
                                        // insertOrReplaceInTx writes all returned rows in one
                                        // transaction and replaces rows with the same key; cached
                                        // rows missing from the response are not removed.
                                        beneficiaryDetailDao.insertOrReplaceInTx(beneficiaryDetails);
                                    }
                                    callback.beneficiariesSuccess(beneficiaryDetails);
                                } else {
                                    // The error body is converted with the same Retrofit instance.
                                    // An ErrorResponse supplies its message, an OauthError signals
                                    // an expired token, and anything else falls back to the error
                                    // body's toString.
                                    Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                                    if (error instanceof ErrorResponse) {
                                        callback.beneficiariesFailed(((ErrorResponse) error).getMessage());
                                    } else if(error instanceof OauthError){
                                        // true asks the view to show the lock screen; the fragment
                                        // then marks the token as expired in preferences.
                                        callback.onAccessTokenExpired(true);
                                    } else {
                                        callback.beneficiariesFailed(response.errorBody().toString());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                                // Transport failures arrive here with the exception's message,
                                // which Throwable allows to be null.
                                callback.beneficiariesFailed(t.getMessage());
                            }
                        });
            }else{
                // Handles the response exactly as the branch above does, but with
                // Constant.CLIENT_ID as the client.
                networkService.getBeneficiaries(token, Constant.CLIENT_ID)
                        .enqueue(new Callback<BeneficiariesResponse>() {
                            @Override
                            public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                                if (response.isSuccessful()) {
                                    ArrayList<BeneficiaryDetail> beneficiaryDetails = response.body().getDetails();
                                    if (beneficiaryDetails != null) {
                                        beneficiaryDetailDao.insertOrReplaceInTx(beneficiaryDetails);
                                    }
                                    callback.beneficiariesSuccess(beneficiaryDetails);
                                } else {
                                    Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                                    if (error instanceof ErrorResponse) {
                                        callback.beneficiariesFailed(((ErrorResponse) error).getMessage());
                                    } else if(error instanceof OauthError){
                                        callback.onAccessTokenExpired(true);
                                    } else {
                                        callback.beneficiariesFailed(response.errorBody().toString());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                                callback.beneficiariesFailed(t.getMessage());
                            }
                        });
            }



        }else if(!beneficiaryDetails.isEmpty()){
            // This cached path calls back synchronously, before the method returns; the cast
            // relies on loadAll having produced an ArrayList.
            callback.beneficiariesSuccess((ArrayList<BeneficiaryDetail>) beneficiaryDetails);

        }else {
            // Reached only when the device is offline and the table is empty, because an online
            // empty table always goes to the server.
            callback.beneficiariesFailed("Unable to get beneficiaries");
        }
    }
    /**
     * Deletes one beneficiary on the server by id, then replaces the whole local table with the
     * list the server sends back.
     */
    public void deleteBeneficiary(long id, final BeneficiaryCallback callback){
        // Without a network connection nothing is attempted, and the failure is reported
        // synchronously.
        if(!Utility.isNetworkConnected()){
            callback.beneficiaryDeleteFailed("Delete beneficiary unavailable in SMS mode");
            return;
        }
        // As in getBeneficiaries, only the first token row is used, and an empty token table makes
        // get(0) throw.
        List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
        TokenResponse tokenResponse = tokenResponses.get(0);
        String token = Utility.getToken(tokenResponse);
        if (Constant.IS_GOODWILL) {
            List<SmsTokenDetails> smsTokenDetailsList = daoSession.getSmsTokenDetailsDao().loadAll();
            SmsTokenDetails smsTokenDetails = smsTokenDetailsList.get(0);
            final String goodwillClient = smsTokenDetails.getClient();
            // The numeric id is sent as a string, for example 42 becomes "42"; as above, the
            // conditional always picks goodwillClient in this branch.
            networkService.deleteBeneficiary(token, (Constant.IS_GOODWILL) ? goodwillClient:Constant.CLIENT_ID, id+"")
                    .enqueue(new Callback<BeneficiariesResponse>() {
                                                                    @Override
                                                                    public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {


                                                                        if(response.isSuccessful()){
                                                                            ArrayList<BeneficiaryDetail> beneficiaryDetails = response.body().getDetails();
                                                                            // A missing list is treated as empty, so deleting
                                                                            // the last entry clears the table and the view hides
                                                                            // the list.
                                                                            if(beneficiaryDetails==null){
                                                                                beneficiaryDetails = new ArrayList<>();
                                                                            }
                                                                            // Clearing the table before inserting makes the
                                                                            // cache match the server's reply, so the deleted
                                                                            // entry and any other row the server no longer
                                                                            // returns are dropped.
                                                                            daoSession.getBeneficiaryDetailDao().deleteAll();
                                                                            daoSession.getBeneficiaryDetailDao().insertOrReplaceInTx(beneficiaryDetails);
                                                                            callback.beneficiaryDeleted(beneficiaryDetails);
                                                                        }else{
                                                                            Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                                                                            if (error instanceof ErrorResponse) {
                                                                                callback.beneficiaryDeleteFailed(((ErrorResponse) error).getMessage());
                                                                            } else if(error instanceof OauthError){
                                                                                // Token expiry uses the shared callback, so the
                                                                                // presenter hides the delete progress dialog before
                                                                                // the view reacts.
                                                                                callback.onAccessTokenExpired(true);
                                                                            } else {
                                                                                callback.beneficiaryDeleteFailed(response.errorBody().toString());
                                                                            }
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                                                                        // Transport failures send the exception's message to
                                                                        // the delete-failure path.
                                                                        callback.beneficiaryDeleteFailed(t.getMessage());
                                                                    }
                                                                }
                    );
        }else{
            // Handles the response exactly as the branch above does, but with Constant.CLIENT_ID
            // as the client.
            networkService.deleteBeneficiary(token, Constant.CLIENT_ID, id+"")
                    .enqueue(new Callback<BeneficiariesResponse>() {
                                                                    @Override
                                                                    public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {


                                                                        if(response.isSuccessful()){
                                                                            ArrayList<BeneficiaryDetail> beneficiaryDetails = response.body().getDetails();
                                                                            if(beneficiaryDetails==null){
                                                                                beneficiaryDetails = new ArrayList<>();
                                                                            }
                                                                            daoSession.getBeneficiaryDetailDao().deleteAll();
                                                                            daoSession.getBeneficiaryDetailDao().insertOrReplaceInTx(beneficiaryDetails);
                                                                            callback.beneficiaryDeleted(beneficiaryDetails);
                                                                        }else{
                                                                            Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                                                                            if (error instanceof ErrorResponse) {
                                                                                callback.beneficiaryDeleteFailed(((ErrorResponse) error).getMessage());
                                                                            } else if(error instanceof OauthError){
                                                                                callback.onAccessTokenExpired(true);
                                                                            } else {
                                                                                callback.beneficiaryDeleteFailed(response.errorBody().toString());
                                                                            }
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                                                                        callback.beneficiaryDeleteFailed(t.getMessage());
                                                                    }
                                                                }
                    );
        }


    }
}
