/*
 * Fetches the bank's branch list for the configured client id over Retrofit and stores it in the
 * local BranchDetail table. It reports through AddressCallback: onSuccess gets the list, or an
 * empty one, and onFailed gets an error message. The request runs asynchronously, and Retrofit
 * delivers the callbacks on Android's main thread. Nothing is requested and no callback runs when
 * the device reports no network.
 */
package com.nornerix.microbanking.loginDetails.bankBranches;

import com.nornerix.microbanking.base.BaseModel;
import com.nornerix.microbanking.model.BankBranchesResponse;
import com.nornerix.microbanking.model.BranchDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class bankBranchModel implements BaseModel {
    private Retrofit retrofit;
    private DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;

    /**
     * The DAO session keeps the fetched branch list (BranchDetailDao, read by the sign-up form's
     * branch spinner); the preferences are kept but not used by the branch request.
     */
    public bankBranchModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.daoSession=daoSession;
        this.tmkSharedPreferences=tmkSharedPreferences;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        // The Retrofit instance comes from the NetworkUtil singleton; a NetworkService proxy is
        // created from it on each request.
        retrofit = networkUtil.getRetrofit();
    }
    public interface AddressCallback{
        void onSuccess(ArrayList<BranchDetail> details);
        void onFailed(String errmsg);
    }

    public void getAddress(final AddressCallback callback) {
        boolean isConnected = Utility.isNetworkConnected();
        // With no connection the method returns at once without calling the callback.
        if(isConnected){
            NetworkService networkService = retrofit.create(NetworkService.class);

            Call<BankBranchesResponse> responseCall=networkService.getBankBranches(Constant.CLIENT_ID);
            responseCall.enqueue(new Callback<BankBranchesResponse>() {
                @Override
                public void onResponse(Call<BankBranchesResponse> responseCall, Response<BankBranchesResponse> response) {
                    if(response.isSuccessful()){
                        // A body without details passes on an empty list and keeps the stored one.
                        ArrayList<BranchDetail> branchDetails=response.body().getDetails();
                        if (branchDetails != null) {
                            // Clearing the table before inserting means branches the server no
                            // longer returns do not linger. insertOrReplace overwrites any row
                            // with the same key.
                            daoSession.getBranchDetailDao().deleteAll();
                            daoSession.getBranchDetailDao().insertOrReplaceInTx(branchDetails);
                        }
                        callback.onSuccess(branchDetails != null ? branchDetails : new ArrayList<BranchDetail>());
                    }else {
                        // The error body is first parsed into an object through the Retrofit
                        // instance. If that yields an ErrorResponse, its message is passed on;
                        // otherwise the error body's string form is used.
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof ErrorResponse) {
                            callback.onFailed(((ErrorResponse) error).getMessage());
                        } else {
                            callback.onFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BankBranchesResponse> responseCall, Throwable t) {
                    // Covers transport failures and unreadable responses; the throwable's message
                    // may be null.
                    callback.onFailed(t.getMessage());
                }
            });
        }
    }
}
