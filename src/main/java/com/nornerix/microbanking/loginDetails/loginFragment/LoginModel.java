/*
 * Runs the network and local-database work behind the login screen: password login, push-token
 * registration, SMS short-code caching and login banner loading. Each request is sent with
 * Retrofit's asynchronous enqueue, so results arrive later through the callback interfaces
 * declared at the end, or through the view for a successful login. The greenDAO session serves as
 * the shared cache: the token and short-code tables are wiped and refilled with the latest
 * response, and the banner table is read before each fetch and written after it. A successful
 * login then triggers push-token registration with the token it just stored.
 */
package com.nornerix.microbanking.loginDetails.loginFragment;

import android.util.Log;

import com.nornerix.microbanking.base.BaseModel;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.LoginBannerDetails;
import com.nornerix.microbanking.model.LoginBannerDetailsDao;
import com.nornerix.microbanking.model.LoginBannerResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.ShortCodeResponse;
import com.nornerix.microbanking.model.ShortCodeResponseDao;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.model.VerifyTokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.greendao.database.Database;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Built with the view, DAO session and preferences owned by the caller; it keeps the same Retrofit
 * instance for creating services and for turning error bodies into error objects.
 */
public class LoginModel implements BaseModel  ,LoginContract {

	
	private final NetworkService networkService;

    private final LoginContract.View view;

    private final DaoSession daoSession;
    private final Retrofit retrofit;
    private final TmkSharedPreferences preferences;

	public LoginModel(LoginContract.View view, DaoSession daoSession, TmkSharedPreferences preferences) {
		super();
		this.view = view;
		this.daoSession = daoSession;
		this.preferences = preferences;
		NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
		// One service proxy is created here and reused by every request except the banner fetch,
		// which builds its own.
		networkService = retrofit.create(NetworkService.class);
	}

    /**
     * Uses the OAuth password grant and sends the username prefixed with the client id. The otp is
     * passed through as given, so it may be null. Success is handled directly through the view,
     * while failures and the device-verification case go to the callback.
     */
    void getToken(final String username, final String mpin, final TokenCallback callback, String otp,String deviceUniqueIdentifier) {

        // When offline no request is sent, and the callback gets a network message straight away.
        boolean isConnected = Utility.isNetworkConnected();

        if (isConnected) {
            Call<TokenResponse> call = networkService.getToken("password", Constant.CLIENT_ID, Constant.CLIENT_SECRET, Constant.CLIENT_ID + username, mpin, otp,deviceUniqueIdentifier);
            call.enqueue(new Callback<TokenResponse>() {
                @Override
                public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {

                    if (response.isSuccessful()) {
                        // Clearing the table before the insert leaves only the new token in it, so
                        // the load below reads back at index 0 exactly the row just stored.
                        daoSession.getTokenResponseDao().deleteAll();
                        daoSession.getTokenResponseDao().insert(response.body());
                        TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
                        String token = Utility.getToken(tokenResponse);

                        // The username is saved only after a successful response, so a failed
                        // attempt keeps the previously stored one.
                        preferences.setUsername(username);
                        view.hideProgress();
                        view.showHomeActivity(mpin);
                        // Registration runs after the home screen is requested, and its outcome is
                        // only logged, so it never blocks or changes the login result.
                        registerFcmToken(token);
                    } else {
                        // The error body is parsed into an OAuth error, a generic error response,
                        // or something else, and each type yields a different message.
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof OauthError) {
                            final String OAUTH_ERROR_STRING = "Incorrect result size: expected 1, actual 2";
                            String errDescription = ((OauthError) error).getErrorDescription();
                            // Descriptions are compared by exact text. For example, "unauthorized
                            // device. X" sends "X" to showVerify, so the user is sent to device
                            // verification with the remaining server text.
                            if (!OAUTH_ERROR_STRING.equals(errDescription))
                                if (errDescription.equalsIgnoreCase("Bad credentials")) {
                                    callback.onTokenFailed("Your mobile number and PIN did not match. Please retry with valid mobile number and PIN \n"+Constant.BANK);
                                } else if (errDescription.contains("unauthorized device.")) {
                                    callback.showVerify(mpin,errDescription.replace("unauthorized device. ",""));
                                } else {
                                    callback.onTokenFailed(errDescription);
                                }
                        }else if(error instanceof ErrorResponse){
                            callback.onTokenFailed(((ErrorResponse) error).getMessage());
                        }
                        else {
                            callback.onTokenFailed("Unable to login. Please contact support.");
                        }
                    }
                }

                @Override
                public void onFailure(Call<TokenResponse> call, Throwable t) {
                    // Reached on transport failures such as a timeout or no route, as opposed to
                    // an HTTP error status.
                    callback.onTokenFailed("Unable to login. Please check your internet connection.");
                }
            });
        } else {
            callback.onTokenFailed("Network not available. Please check your internet connection.");
        }
    }

    /**
     * Uses the in-memory Firebase token when one is set and falls back to the token saved in
     * preferences. Success and failure are only logged.
     */
    public void registerFcmToken(String bankToken){

        Log.e("deviceToken",String.valueOf(preferences.getDeviceToken()));
        String token=Constant.getFirebaseToken()!=null?Constant.getFirebaseToken(): preferences.getDeviceToken();
        networkService.registerDeviceToken(bankToken,token,Constant.FCM_PROJECT).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()){

                    Log.i("FCM DEVICE TOKEN","registered");
                }else{

                    Log.i("FCM DEVICE TOKEN","failed");

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("FCM DEVICE TOKEN",String.valueOf(t.getMessage()));



            }
        });
    };

    /**
     * Reads the token currently stored by getToken and sends it with the previous token and
     * username. Only details equal to 1 counts as verified.
     */
    private void verifyToken(String tokenPrev, String uname, final VerifyTokenCallback callback) {
        TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
        String tokenNew = Utility.getToken(tokenResponse);
        networkService.verifyToken(tokenNew, tokenPrev, uname).enqueue(new Callback<VerifyTokenResponse>() {
            @Override
            public void onResponse(Call<VerifyTokenResponse> call, Response<VerifyTokenResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getDetails() == 1) {
                        callback.onTokenVerified();
                    } else {
                        callback.onTokenVerificationFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyTokenResponse> call, Throwable t) {
                callback.onTokenVerificationFailed();
            }
        });
    }


    /**
     * Caches the latest short-code response by replacing the whole table.
     */
    public void getSmsShortCode(final SmsShortCodeCallback callback) {
        networkService.getShortCode().enqueue(new Callback<ShortCodeResponse>() {
            @Override
            public void onResponse(Call<ShortCodeResponse> call, Response<ShortCodeResponse> response) {
                if (response.isSuccessful()) {
                    ShortCodeResponseDao shortCodeResponseDao = daoSession.getShortCodeResponseDao();
                    shortCodeResponseDao.deleteAll();
                    shortCodeResponseDao.insert(response.body());
                }
            }

            @Override
            public void onFailure(Call<ShortCodeResponse> call, Throwable t) {

            }
        });

    }
    


    /**
     * First loads the cached banners so that they are ready if the device turns out to be offline.
     * If the stored table no longer matches the DAO, it is dropped and recreated empty.
     */
    public void getLoginBannerImage(final LoginBannerCallback loginBannerCallback, String LoginScreenImage){
        final LoginBannerDetailsDao loginBannerDetailsDao = daoSession.getLoginBannerDetailsDao();
        List<LoginBannerDetails> loginBannerDetailsList;
        try {
            loginBannerDetailsList = loginBannerDetailsDao.loadAll();
        }catch (Exception e){
            // Table schema is out of date: recreate it
            Database database = loginBannerDetailsDao.getDatabase();
            database.execSQL("DROP TABLE IF EXISTS " + loginBannerDetailsDao.getTablename());
            LoginBannerDetailsDao.createTable(database, true);
            loginBannerDetailsList = loginBannerDetailsDao.loadAll();

        }

        boolean isConnected = Utility.isNetworkConnected();
        if (isConnected) {
            // Banner requests use a service instance created here, separate from the one held in
            // the field.
            NetworkService networkService = retrofit.create(NetworkService.class);
            Call<LoginBannerResponse> loginBannerResponseCall = networkService.getLoginBannerImage(Constant.CLIENT_ID, LoginScreenImage);
            loginBannerResponseCall.enqueue(new Callback<LoginBannerResponse>() {
                @Override
                public void onResponse(Call<LoginBannerResponse> call, Response<LoginBannerResponse> response) {

                    if (response.isSuccessful()) {

                        List<String>loginBanner = response.body().getDetails();
                        List<LoginBannerDetails>loginBannerDetails = new ArrayList<>();
                        // Each row's id is the first index of its URL in the list, so duplicate
                        // URLs share an id. For example, ["a","b","a"] gives ids 0, 1 and 0. The
                        // callback then gets three items, but insertOrReplace keeps only two rows.
                        for (String imageUrl : loginBanner){
                            LoginBannerDetails loginBannerDetails1 = new LoginBannerDetails();
                            loginBannerDetails1.setId(loginBanner.indexOf(imageUrl));
                            loginBannerDetails1.setImage(imageUrl);
                            loginBannerDetails.add(loginBannerDetails1);

                        }
                        try {
                            // insertOrReplace only overwrites rows whose ids match, so rows left
                            // from an earlier, longer list keep their ids and stay in the table.
                            loginBannerDetailsDao.insertOrReplaceInTx(loginBannerDetails);
                            loginBannerCallback.onLoginBannerFetched(loginBannerDetails);
                        }catch (Exception e){
                            // If the write fails, the table is rebuilt in the current schema and
                            // the write is tried again.
                            Database database = loginBannerDetailsDao.getDatabase();
                            loginBannerCallback.onLoginBannerFetched(loginBannerDetails);
                            database.execSQL("DROP TABLE IF EXISTS " + loginBannerDetailsDao.getTablename());
                            LoginBannerDetailsDao.createTable(database, true);
                            loginBannerDetailsDao.insertOrReplaceInTx(loginBannerDetails);
                            loginBannerCallback.onLoginBannerFetched(loginBannerDetails);
                        }

                    } else {

                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof ErrorResponse) {
                            loginBannerCallback.onLoginBannerFetchFailed(((ErrorResponse) error).getMessage());

                        } else if (error instanceof OauthError) {
                            loginBannerCallback.onLoginBannerFetchFailed(response.errorBody().toString());
                        } else {
                            loginBannerCallback.onLoginBannerFetchFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginBannerResponse> call, Throwable t) {
                }
            });
        } else {

            // When offline, the cache read at the top decides the outcome: stored banners are
            // reloaded and delivered, and an empty cache reports a failure.
            if(!loginBannerDetailsList.isEmpty()){
                loginBannerCallback.onLoginBannerFetched(loginBannerDetailsDao.loadAll());
            }else {
                loginBannerCallback.onLoginBannerFetchFailed("Failed to connect to server");
            }
        }
    }

    

    /**
     * Receives either the banner rows to display or an error message.
     */
    public interface LoginBannerCallback{
        void onLoginBannerFetched(List<LoginBannerDetails> loginBannerDetails);
        void onLoginBannerFetchFailed(String errMsg);
    }

    public interface SmsShortCodeCallback {
        void onSmsShortCodeReceived();
        void onSmsShortCodeFailed();
    }

    private interface VerifyBankCallback{
        void onBankVerified();
        void onBankVerificationFailed(String errMsg);
    }

    /**
     * Implemented by the presenter. This model calls only onTokenFailed and showVerify, and
     * handles success through the view itself.
     */
    public interface TokenCallback{
        void onTokenSuccess(TokenResponse tokenResponse, String password);
        void onTokenFailed(String errMsg);
        void showVerify(String password, String errMsg);
    }
    private interface VerifyTokenCallback {
        void onTokenVerified();
        void onTokenVerificationFailed();
    }


   
}
