/*
 * An AsyncTask that performs one GET with the Apache HTTP client on a background thread and hands
 * the body to a Handler inside a Bundle. The integer tag lets one handler tell several requests
 * apart. Only the first URL passed to execute is used, and the body is decoded as UTF-8. Delivery
 * happens in onPostExecute on the UI thread.
 */
package com.norbetro.print.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * GETs the url given to execute on a background thread and posts the body to the handler, under
 * "responseStr" with the request's tag under "requestTag". A failed request posts an empty body.
 */
public class HttpClientRequest extends AsyncTask<String, Void, String> {
    private final Handler handler;
    /**
     * Echoed back with every result so the handler can match each response to its request.
     */
    private final int requestTag;

    public HttpClientRequest(Context context, Handler handler, int requestTag) {
        this.handler = handler;
        this.requestTag = requestTag;
    }

    @Override
    protected String doInBackground(String... urls) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(new HttpGet(urls[0]));
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            Log.e("HttpClientRequest", e.toString());
            // An empty string, not null, reaches onPostExecute, so the handler always finds a
            // responseStr key.
            return "";
        } finally {
            // Runs on both success and failure, and releases the connections of the client created
            // for this single request.
            client.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void onPostExecute(String response) {
        Bundle data = new Bundle();
        data.putInt("requestTag", requestTag);
        data.putString("responseStr", response);
        // obtainMessage takes a pooled Message that is already targeted at this handler.
        Message message = handler.obtainMessage();
        message.setData(data);
        handler.sendMessage(message);
    }
}
