/*
 * Sends every post through one static AsyncHttpClient, so all requests share its settings. A
 * context can cancel the requests it started.
 */
package com.norbetro.print.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One shared loopj client; requests are tagged with the context that starts them so that context
 * can cancel them.
 */
public class HttpClientUtils {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(Context context, String url, RequestParams params, JsonHttpResponseHandler handler) {
        client.post(context, url, params, handler);
    }

    /**
     * Cancels only requests that were posted with this same context.
     */
    public static void cancelRequest(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }
}
