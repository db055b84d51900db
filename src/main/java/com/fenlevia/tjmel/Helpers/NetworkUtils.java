/*
 * Builds one Retrofit service for TjmelApiInterface per process. An OkHttp interceptor rewrites
 * each outgoing request, Gson turns response bodies into the model classes, and callbacks run
 * through a Handler on the main looper. getInstance creates the instance lazily under the class
 * lock, and every later call ignores its Context argument.
 */
package com.fenlevia.tjmel.Helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenlevia.tjmel.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the whole app. Every request carries the token stored by
 * PreferenceHelper.setToken; callbacks are delivered on the main thread.
 */
public class NetworkUtils {

    /**
     * Set once by getInstance and never cleared, so the base URL and client stay fixed after the
     * first call.
     */
    private static NetworkUtils instance;
    private final TjmelApiInterface tjmelApiInterface;

    private NetworkUtils(Context context) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // The token is read on every request rather than when the client is built, so
                    // a token saved later is used by the next call. A null token sends the request
                    // with no Authorization header.
                    String token = preferenceHelper.getToken();
                    if (token != null) {
                        request.header("Authorization", "Bearer " + token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        // Posting every callback to the main looper lets onResponse and onFailure touch views
        // directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        tjmelApiInterface = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TjmelApiInterface.class);
    }

    public static synchronized NetworkUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the static instance does
            // not hold on to an Activity.
            instance = new NetworkUtils(context.getApplicationContext());
        }
        return instance;
    }

    public TjmelApiInterface getTjmelApiInterface() {
        return tjmelApiInterface;
    }
}
