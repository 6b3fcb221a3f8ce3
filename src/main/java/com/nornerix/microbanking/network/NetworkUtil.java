package com.nornerix.microbanking.network;

import android.os.Handler;
import android.os.Looper;

import com.nornerix.microbanking.utilities.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance for the bank's API, built on {@link #BASE_URL}; its answers
 * reach the callbacks on the main thread, where the screens are updated.
 */
public class NetworkUtil {

    /**
     * The bank's API address, ending in "/"; it follows {@link Constant#BaseURL}.
     */
    public static String BASE_URL = Constant.BaseURL;

    private static NetworkUtil instance;

    /**
     * One client serves every Retrofit built here, so a rebuild keeps the timeouts (5 s to
     * connect, 10 s per read or write) and the connection pool.
     */
    private final OkHttpClient client;
    /**
     * Retrofit callbacks are posted here, so onResponse and onFailure always run on the main
     * thread.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private Retrofit retrofit;

    private NetworkUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized NetworkUtil getInstance() {
        if (instance == null) {
            instance = new NetworkUtil();
        }
        return instance;
    }

    /**
     * Returns the shared Retrofit, built again when {@link Constant#BaseURL} has changed.
     */
    public synchronized Retrofit getRetrofit() {
        // Rebuilt only when the address changed. Retrofit rejects a base URL whose path does not
        // end in "/". Instances handed out earlier keep the old address.
        if (retrofit == null || !Constant.BaseURL.equals(BASE_URL)) {
            BASE_URL = Constant.BaseURL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .callbackExecutor(mainThread::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
