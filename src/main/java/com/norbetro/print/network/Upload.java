/*
 * Builds a multipart form from text fields and files and posts it with a shared OkHttp client on
 * the calling thread. The response body and the caller's tag then go to the handler in a Bundle.
 * Network errors propagate to the caller as IOException, and no message is sent in that case. A
 * non-2xx response is still delivered, with whatever body the server returned.
 */
package com.norbetro.print.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A blocking multipart/form-data POST (call it off the main thread). The body is posted to the
 * handler under "responseStr" with the request's tag under "requestTag".
 */
public class Upload {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler;

    public Upload(Context context, Handler handler) {
        this.handler = handler;
    }

    public void post(String url, HashMap<String, String> params, HashMap<String, File> files, int requestTag) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each text entry becomes a plain form field. Both maps must be non-null; an empty map
        // simply adds no parts.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addFormDataPart(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            // Each file is sent under its map key with the file's own name and a generic binary
            // content type. The file contents are read when the request body is written.
            builder.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // try-with-resources closes the response after its body has been read fully into a String.
        try (Response response = client.newCall(request).execute()) {
            Bundle data = new Bundle();
            data.putInt("requestTag", requestTag);
            data.putString("responseStr", response.body().string());
            Message message = handler.obtainMessage();
            message.setData(data);
            handler.sendMessage(message);
        }
    }
}
