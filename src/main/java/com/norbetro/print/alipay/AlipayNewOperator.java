/*
 * Pays an order with Alipay in two steps. First it requests the signed order string from the
 * server with the order id and amount. Then it passes that string to the SDK on a worker thread,
 * and posts the SDK's answer to the caller's Handler with what = 1. Errors while fetching the
 * signature only show a toast, so the Handler hears nothing in that case. Subclasses change only
 * payTask to use another SDK call.
 */
package com.norbetro.print.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * Alipay app payment (SDK payV2). The server signs the order string for the pay order id and
 * amount; the SDK's result map is posted to the caller's Handler as message 1.
 */
public class AlipayNewOperator {

    /**
     * The what value the caller's Handler checks for a payment result.
     */
    private static final int SDK_PAY_FLAG = 1;

    private Handler mHandler;
    private Activity mActivity;
    private String mOrderId;
    private String mPrice;

    public AlipayNewOperator(Handler handler, Activity activity, String orderId, String price) {
        mHandler = handler;
        mActivity = activity;
        mOrderId = orderId;
        mPrice = price;
    }

    /**
     * Pays to the main merchant.
     */
    public void pay() {
        payWithSignedOrder(Urls.BASE_URL_2 + "pay/ali/getsign");
    }

    /**
     * Pays to the NEU merchant (base config neuPaySwitch == 1).
     */
    public void payNeu() {
        payWithSignedOrder(Urls.BASE_URL_2 + "pay/ali/getsignforneu");
    }

    /**
     * Asks the server (envelope {result, msg, data}) for the signed order string, data, and pays
     * it.
     */
    private void payWithSignedOrder(String signUrl) {
        // Example: order "123" and price "9.90" give ...getsign?tradeid=123&totalfee=9.90,
        // followed by commonParams; the values are added without encoding.
        String url = signUrl + "?tradeid=" + mOrderId + "&totalfee=" + mPrice;
        url += Urls.commonParams(url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors only toast; the Handler gets no message.
                Tools.makeToast(mActivity, "网络有点问题，再刷新试试");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing result field throws JSONException and gets the same toast as bad
                    // JSON.
                    if (jsonObject.getBoolean("result")) {
                        payOrder(jsonObject.getString("data"));
                    } else {
                        Tools.makeToast(mActivity, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    Tools.makeToast(mActivity, "网络有点问题，再刷新试试");
                }
            }
        });
    }

    /**
     * The SDK call blocks until Alipay answers, so it runs on its own thread.
     */
    private void payOrder(final String orderInfo) {
        // A fresh thread per payment; the result reaches the UI only through the Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // Overridable step, so a subclass can call a different SDK method while keeping
                // the thread and message handling.
                msg.obj = payTask(new PayTask(mActivity), orderInfo);
                // The Handler delivers the message on its own Looper's thread, not on this worker.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The SDK's answer for the handler: payV2's result map.
     */
    protected Object payTask(PayTask payTask, String orderInfo) {
        return payTask.payV2(orderInfo, true);
    }
}
