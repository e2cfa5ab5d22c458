/*
 * Shared GET helpers for presenters. request and requestWithTag send a tagged request and pass the
 * body string to a listener, and parseJson turns a body into a bean or null. cancelRequest stops
 * every pending call registered under a tag, so a presenter that passes itself as the tag can
 * cancel all of its calls at once.
 */
package com.norbetro.print.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 网络请求基类
 */
public class BasePresenterImpl {

    public void cancelRequest(Object obj) {
        OkHttpUtils.getInstance().cancelTag(obj);
    }

    public void request(String url, Object tag, final OnStringResponse onStringResponse) {
        // Sets the connect timeout to 60000 ms (60 s); requestWithTag keeps the library default.
        OkHttpUtils.get()
                .tag(tag)
                .url(url).build()
                .connTimeOut(60000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e != null && e.getMessage() != null) {
                            Log.e("YDPrint---onError", e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("YDPrint---request", response);
                        // A null listener is allowed, which makes the call fire-and-forget with
                        // the body only logged.
                        if (onStringResponse != null) {
                            onStringResponse.onResponse(response);
                        }
                    }
                });
    }

    /**
     * The int tag groups the request for cancelRequest, boxed as an Integer. It is also passed
     * back to the listener, so one listener can tell several responses apart.
     */
    public void requestWithTag(String url, final int tag, final OnStringResponseWithTag onStringResponse) {
        OkHttpUtils.get()
                .tag(tag)
                .url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e != null && e.getMessage() != null) {
                            Log.e("YDPrint---onError", e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("YDPrint---requestTag", response);
                        if (onStringResponse != null) {
                            onStringResponse.onResponse(response,tag);
                        }
                    }
                });
    }

    /**
     * Returns null for malformed JSON and for null input, so callers must check the result.
     */
    protected <T> T parseJson(String json, Class<T> c, Context context) {

        T t = null;

        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, c);

        } catch (Exception e) {
            return null;
        }

        return t;
    }

    protected <T> T parseJson(String json, Class<T> c) {

        T t = null;

        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, c);

        } catch (Exception e) {
            return null;
        }

        return t;
    }

    private void signOut(Context context) {
        AccountPresenter.signOut(context);
    }

    public interface OnStringResponse {
        void onResponse(String response);
    }

    public interface OnStringResponseWithTag {
        void onResponse(String response, int tag);
    }
}
