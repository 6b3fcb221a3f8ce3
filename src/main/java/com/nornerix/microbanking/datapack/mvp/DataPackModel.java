package com.nornerix.microbanking.datapack.mvp;

import android.content.Context;

import com.nornerix.microbanking.datapack.pojo.DataPackPackageDetails;
import com.nornerix.microbanking.datapack.pojo.DataPackPayResponse;
import com.nornerix.microbanking.datapack.pojo.DataPackageResponse;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.SavedPaymentModelDao;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.model.transactionmodel.SavedPaymentModel;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Provides basic functionality for the data pack.
 */

public class DataPackModel {


    private final Retrofit retrofit;
    private final DaoSession daoSession;
    private final Context context;
    private TmkSharedPreferences preferences;

    private NetworkService networkService;

    public DataPackModel(DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        this.context = context;

        NetworkUtil instance = NetworkUtil.getInstance();
        retrofit = instance.getRetrofit();
        networkService = retrofit.create(NetworkService.class);

    }

    /**
     * To get all the packages provided to the customer based on the provider.
     *
     * @param serviceIdentifier unique identifier of the provider
     * @param callback          callback for the one who calls the request
     */
    public void getDataPackage(String serviceIdentifier, final DataPackCallback callback) {
        if (Utility.isNetworkConnected()) {
            // Reads the first stored token row, so at least one must exist; an empty table makes
            // get(0) throw IndexOutOfBoundsException before any request is sent.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            final String token = Utility.getToken(tokenResponse);
            // The call is enqueued, so the callback runs later on Retrofit's callback thread and
            // this method returns before any result arrives.
            networkService.getDataPackage(token, serviceIdentifier).enqueue(new Callback<DataPackageResponse>() {
                @Override
                public void onResponse(Call<DataPackageResponse> call, Response<DataPackageResponse> response) {
                    if (response.isSuccessful()) {
                        // A successful status is taken to always carry a body; a 2xx response with
                        // an empty body would throw here instead of reaching onPackagesFailed.
                        DataPackPackageDetails dataPackPackageDetails = response.body().getDetails();
                        callback.onPackagesReceived(dataPackPackageDetails);
                    } else {
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        // An OAuth error is checked before the general error type, so an expired
                        // or rejected token reaches onAccessTokenExpired instead of showing a
                        // message.
                        if (errorObjectFromResponse instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (errorObjectFromResponse instanceof ErrorResponse) {
                            callback.onPackagesFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        } else {
                            callback.onPackagesFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataPackageResponse> call, Throwable t) {
                    // Transport failures such as timeouts or lost connections pass the raw
                    // exception message, which may be null.
                    callback.onPackagesFailed(t.getMessage());

                }
            });
        } else {
            // With no connection no request is made and the failure callback runs at once, on the
            // calling thread.
            callback.onPackagesFailed("Please check you internet and try again.");
        }
    }

    /**
     * To process the request for data package based on the phone number and amount,account,service
     * and provider.
     *
     * @param serviceDetail  details of the provider
     * @param accountDetail  details of the account
     * @param mobile_number  number of the contact
     * @param amount         amount to be transfered
     * @param mPin           mpin of the user
     * @param hashResponse   additional data sent with the request
     * @param payCallBack    callback for the pay result
     */
    public void payDataPack(final ServiceDetail serviceDetail, AccountDetail accountDetail, final String mobile_number, final String amount, String mPin, HashMap<String, String> hashResponse, final DataPackPayCallBack payCallBack) {

        if (Utility.isNetworkConnected()) {
            // Same precondition as the package fetch: the token table must hold at least one row.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            final String token = Utility.getToken(tokenResponse);
            networkService.dataPackPay(token, serviceDetail.getUniqueIdentifier(), accountDetail.getAccountNumber(),
                    mobile_number, amount, mPin, hashResponse).enqueue(new Callback<DataPackPayResponse>() {
                @Override
                public void onResponse(Call<DataPackPayResponse> call, Response<DataPackPayResponse> response) {
                    if (response.isSuccessful()) {
                        // The response is given the number and amount sent in the request, so the
                        // success screen shows what the user entered rather than anything returned
                        // by the server.
                        response.body().setServiceTo(mobile_number);
                        response.body().setmAmount(amount);
                        savePayment(serviceDetail, response.body(), amount);
                        payCallBack.onDataPaySuccess(response.body());
                    } else {
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        // Here the general error type is checked before the OAuth one, the reverse
                        // of the package fetch; a value matching both types would be reported as a
                        // failure message here.
                        if (errorObjectFromResponse instanceof ErrorResponse) {
                            payCallBack.onDataPayFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        } else if (errorObjectFromResponse instanceof OauthError) {
                            payCallBack.onAccessTokenExpired(true);
                        } else {
                            payCallBack.onDataPayFailed("Something went wrong. Please try again.");
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataPackPayResponse> call, Throwable t) {
                    // A fixed message replaces the exception text, so the cause of a transport
                    // failure is not shown to the user.
                    payCallBack.onDataPayFailed("Unable to perform top up");
                }
            });
        } else {
            payCallBack.onDataPayFailed("Please check you internet and try again.");

        }

    }

    /**
     * To store the validated transaction in the database.
     *
     * @param serviceDetail       details of the provider.
     * @param dataPackPayResponse response containing the code,date message and the transaction identifier
     * @param amount              amount to be tranfered.
     */
    private void savePayment(final ServiceDetail serviceDetail, DataPackPayResponse dataPackPayResponse, String amount) {
        // Builds one local record from the pay response; the amount is passed in separately
        // because it is set on the model by the caller.
        final SavedPaymentModel savedPaymentModel = new SavedPaymentModel();
        savedPaymentModel.setServiceIdentifier(serviceDetail.getUniqueIdentifier());
        savedPaymentModel.setCode(dataPackPayResponse.getCode());
        savedPaymentModel.setDate(dataPackPayResponse.getDate());
        savedPaymentModel.setMessage(dataPackPayResponse.getMessage());
        savedPaymentModel.setServiceTo(dataPackPayResponse.getServiceTo());
        savedPaymentModel.setAmount(amount);
        savedPaymentModel.setTransactionIdentifier(dataPackPayResponse.getTransactionIdentifier());
        SavedPaymentModelDao savedPaymentModelDao = daoSession.getSavedPaymentModelDao();
        // saveInTx wraps the insert-or-replace in its own database transaction.
        savedPaymentModelDao.saveInTx(savedPaymentModel);
    }

    /**
     * To make the service a favourite service.
     *
     * @param serviceDetail service details.
     * @param checked       whether the service is marked as favourite
     * @param callback      callback for the method.
     */
    public void setFavourite(ServiceDetail serviceDetail, boolean checked, FavouriteCallback callback) {
        // Loads every stored service to confirm the given one exists before updating it; an
        // unsaved service ends in onFavouriteFailed.
        List<ServiceDetail> serviceDetails = daoSession.getServiceDetailDao().loadAll();
        for (ServiceDetail sd : serviceDetails) {
            // getId is compared with ==, so if it returns a boxed Long, matching relies on object
            // identity rather than numeric value.
            if (serviceDetail.getId() == sd.getId()) {
                serviceDetail.setFavourite(checked);
                // The passed-in object is the one changed and written back, not the loaded copy,
                // so the caller's instance reflects the new state.
                daoSession.getServiceDetailDao().update(serviceDetail);

                callback.onFavourite("Your favourite list has been successfully update.");
                // Stops after the first match so the failure callback below runs only when no id
                // matched.
                return;
            }
        }
        callback.onFavouriteFailed("Failed to update favourites");
    }

    public ArrayList<SavedPaymentModel> getMyTransaction(String serviceIdentifier) {
        // Creates the table only if it does not exist, so the query below works on a fresh
        // database instead of failing on a missing table.
        SavedPaymentModelDao.createTable(daoSession.getDatabase(), true);
        List<SavedPaymentModel> savedPaymentModelList = new ArrayList<>();
        // Returns only the records saved for the given service identifier; an empty list when none
        // match.
        savedPaymentModelList.addAll(daoSession.getSavedPaymentModelDao().queryBuilder().where(SavedPaymentModelDao.Properties.ServiceIdentifier.eq(serviceIdentifier)).list());
        // The cast is valid only because the list was built as an ArrayList just above.
        return (ArrayList<SavedPaymentModel>) savedPaymentModelList;
    }

    /**
     * Callback methods for package response from the payment package.
     */

    public interface DataPackCallback {
        void onPackagesReceived(DataPackPackageDetails dataPackPackageDetails);

        void onPackagesFailed(String errMsg);

        /**
         * The flag tells the view whether to show the lock screen after an expired token.
         */
        void onAccessTokenExpired(boolean showLockScreen);
    }

    /**
     * callback for the transaction responses in the payment package.
     */

    public interface DataPackPayCallBack {
        void onDataPaySuccess(DataPackPayResponse dataPackPayResponse);

        void onDataPayFailed(String errorMessage);

        void onAccessTokenExpired(boolean lockScreen);
    }

    /**
     * callback for the changed status of the service which is marked as the favourite or vice-versa.
     */

    public interface FavouriteCallback {
        void onFavourite(String msg);

        void onFavouriteFailed(String errMsg);

        void onAccessTokenExpired(boolean showLockScreen);
    }
}
