/*
 * Wraps OkHttpUtils for two kinds of GET: a text request whose body goes to an OnGetResponse
 * listener, and a file download whose progress and result go to an OnDownloadResponse listener.
 * initOKHttp is static and registers the shared client with five-minute timeouts, so it is meant
 * to run before the request methods. Listeners are stored on the instance and called directly by
 * the callbacks, so the matching setter must be called before a request completes. Every request
 * on one instance reports to the same listener.
 */
package com.norbetro.print.network;

import android.util.Log;

import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.utils.Tools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OKHttpRequest{

    /**
     * Directory and name of the most recent download, overwritten on each call to
     * okHttpDownloadRequest.
     */
    private String mFilePath;
    private String mFileName;
    private OnGetResponse getResponse;
    private OnDownloadResponse downloadResponse;

    public interface OnGetResponse{
        void success(String response);
    }

    public interface OnDownloadResponse{
        /** file is null when the download failed. */
        void finished(File file, int id);
        void inProgress(float progress, long total, int id);
    }

    public void setOnGetResponse(OnGetResponse listener){
        getResponse = listener;
    }

    public void setOnDownloadResponse(OnDownloadResponse listener){
        downloadResponse = listener;
    }

    /**
     * Sets connect, read and write timeouts all to five minutes, hands the client to OkHttpUtils
     * and returns the resulting OkHttpUtils instance.
     */
    public static OkHttpUtils initOKHttp(){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES) //设置超时时间
                .readTimeout(5,TimeUnit.MINUTES) //设置读取超时时间
                .writeTimeout(5,TimeUnit.MINUTES) //设置写的超时时间
                .build();

        //用该client初始化OkHttpUtils
        return OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Asynchronous GET whose body arrives in stringCallback; on failure only a toast is shown and
     * getResponse is never called.
     */
    public void okHttpGetStringRequest(String url){
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(stringCallback);
    }

    /**
     * Records the target, then starts the GET with a fresh callback that writes into
     * filePath/fileName.
     */
    public void okHttpDownloadRequest(String url, String filePath, String fileName){
        this.mFilePath = filePath;
        this.mFileName = fileName;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(createFileCallBack(mFilePath, mFileName));
    }

    /**
     * One callback is shared by every string request on this instance, and the request id is
     * ignored in both branches.
     */
    private StringCallback stringCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Tools.makeToast(YDApplication.getInstance().getApplicationContext(), "server error");
        }

        @Override
        public void onResponse(String response, int id) {
            getResponse.success(response);
        }
    };

    // 目标目录和文件名在构造时固定，所以每次下载新建回调
    private FileCallBack createFileCallBack(String filePath, String fileName) {
        return new FileCallBack(filePath, fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("FileCallBack", "onError: " + e.toString());
                // Failure is reported as a null file, so listeners handle success and failure in
                // the same method.
                downloadResponse.finished(null, id);
            }

            @Override
            public void onResponse(File response, int id) {
                downloadResponse.finished(response, id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // Progress, total and id are forwarded unchanged from the library.
                downloadResponse.inProgress(progress, total, id);

            }
        };
    }
}
