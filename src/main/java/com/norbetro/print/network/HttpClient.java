/*
 * Builds a Retrofit proxy for a service interface on every call, and every proxy shares one OkHttp
 * client and its connection pool. The base URL gets a trailing slash, because Retrofit rejects
 * base URLs that do not end in one. Gson converts the bodies.
 */
package com.norbetro.print.network;

import android.os.Handler;
import android.os.Looper;

import com.norbetro.print.utils.UrlsDotNet;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the .NET server. The base URL is read on every call, so a server switch
 * (SettingActivity) takes effect at once. Callbacks run on the main thread, as Retrofit does on a device
 * (it only detects Android by the Dalvik VM name, so it is said here for every host).
 */
public class HttpClient {
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    public static <T> T getService(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlsDotNet.SERVER_URL + "/")
                .client(okHttpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
