package com.norbetro.print.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * Alipay payment of the old screens (SDK pay, one result string). The server signs the order
 * string for the pay order id and amount; the SDK's result string is posted to the caller's
 * Handler as message 1.
 */
public class AlipayOperator {

    private static final int SDK_PAY_FLAG = 1;

    private Activity mActivity;
    private Handler mHandler;
    private String mPrice;
    private String mOrderId;

    public AlipayOperator(Activity activity, Handler handler, String price, String orderId) {
        mActivity = activity;
        mHandler = handler;
        mPrice = price;
        mOrderId = orderId;
    }

    /**
     * Click handler of the pay button: asks the server (envelope {result, msg, data}) for the
     * signed order string, data, and pays it.
     */
    public void pay(View v) {
        String url = Urls.BASE_URL_2 + "pay/ali/getsign?tradeid=" + mOrderId + "&totalfee=" + mPrice;
        url += Urls.commonParams(url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Tools.makeToast(mActivity, "网络有点问题，再刷新试试");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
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
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                String result = payTask.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
