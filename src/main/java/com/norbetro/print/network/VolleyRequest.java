/*
 * Sends HTTP requests through the application's shared Volley queue. GetStringRequest checks
 * connectivity and issues a GET. On success it sends the handler given at construction a Message
 * whose Bundle holds requestTag and responseStr; on failure it shows a toast and sends nothing.
 * The optional progress dialog, enabled by setShowLoading before a request, is shown once the
 * request is queued and dismissed on response or error. The JSON and POST methods queue requests
 * tagged with a string, without the connectivity check or the dialog.
 */
package com.norbetro.print.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Wraps Volley requests and delivers string responses to a Handler.
 */
public class VolleyRequest {
    private Context mContext;
    private Handler mHandler;
    /**
     * Off by default, so no dialog appears unless setShowLoading(true, ...) is called first;
     * loadingMsg starts as the loading string resource.
     */
    private Boolean isShowLoading = false;
    private ProgressDialog dialog;
    private String loadingMsg = "";

    public VolleyRequest(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        loadingMsg = mContext.getString(R.string.loading);
    }

    public void GetStringRequest(final String requestUrl, final int requestTag) {
        Log.i("requestUrl", "requestTag=" + requestUrl);
        // With no network a toast is shown and nothing is queued, so the handler gets no message
        // for that tag.
        if (!Tools.checkNetWorkState(mContext)) {
            Toast.makeText(mContext, R.string.wifi_state_error, Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                requestUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String responseStr) {
                Log.i("onResponse", requestTag + "=" + responseStr);
                Bundle bundle = new Bundle();
                bundle.putInt("requestTag", requestTag);
                bundle.putCharSequence("responseStr", responseStr);
                // The message's what field stays 0, so receivers tell replies apart by the
                // requestTag in the bundle.
                Message message = new Message();
                message.setData(bundle);
                mHandler.sendMessage(message);
                dismissLoading();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("onErrorResponse", requestTag + "=" + volleyError.toString());
                Toast.makeText(mContext, "服务器连接失败", Toast.LENGTH_SHORT).show();
                dismissLoading();
            }
        });
        // The int tag lets callers cancel these requests through the queue's cancelAll using the
        // same value.
        stringRequest.setTag(requestTag);
        // Sets a 60 000 ms timeout with one retry. Volley grows the timeout by the multiplier, so
        // the retry waits 60 000 + 60 000 × 1.0 = 120 000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        YDApplication.getRequestQueues().add(stringRequest);
        // Volley delivers callbacks on the main thread, so when this runs on that thread the
        // dialog is up before any response can dismiss it.
        showLoading();
    }

    private void showLoading() {
        if (isShowLoading) {
            dialog = new ProgressDialog(mContext);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(loadingMsg);
            dialog.show();
        }
    }

    /**
     * The null check covers requests made while loading was off, when no dialog was ever built.
     */
    private void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A null or empty message keeps the current text, either the resource default or the last
     * message set.
     */
    public void setShowLoading(Boolean showLoading, String message) {
        this.isShowLoading = showLoading;
        if (message != null && !message.equals("")) {
            loadingMsg = message;
        }
    }

    public void GetJsonObjectRequest(final String requestUrl, final String requestTag) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        jsonObjectRequest.setTag(requestTag);
        YDApplication.getRequestQueues().add(jsonObjectRequest);
    }

    public void PostStringRequest(final String requestUrl,
                                  final String requestTag, final HashMap<String, String> hashMap) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }
        };
        stringRequest.setTag(requestTag);
        YDApplication.getRequestQueues().add(stringRequest);
    }
}
