package com.norbetro.print.network;

import com.norbetro.print.utils.UrlsDotNet;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the .NET server. The base URL is read on every call, so a server switch
 * (SettingActivity) takes effect at once.
 */
public class HttpClient {
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    public static <T> T getService(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlsDotNet.SERVER_URL + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
