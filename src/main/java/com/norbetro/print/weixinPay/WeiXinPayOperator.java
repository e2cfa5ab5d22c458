/*
 * Starts a WeChat app payment for one order and amount. pay or payForNeu picks the server URL
 * built by Urls, and requestPay fetches it asynchronously. When the server says result is true,
 * sendPayReq copies the signed fields of its data object into a PayReq and hands that to the
 * WeChat SDK. Every failure before the hand-off ends in a toast and nothing else.
 */
package com.norbetro.print.weixinPay;

import android.content.Context;

import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * WeChat app payment. The server places the prepay order for the pay order id and amount and
 * signs the app's pay parameters; they go to WeChat as a PayReq. WeChat answers in
 * activities.wxapi.WXPayEntryActivity.
 */
public class WeiXinPayOperator {

    private Context mContext;
    private String mOrderId;
    private String mPrice;

    public WeiXinPayOperator(Context context, String orderId, String price) {
        mContext = context;
        mOrderId = orderId;
        mPrice = price;
    }

    /**
     * Pays to the main merchant.
     */
    public void pay() {
        requestPay(Urls.generateWeiXinParam(mOrderId, mPrice));
    }

    /**
     * Pays to the NEU merchant (base config neuPaySwitch == 1).
     */
    public void payForNeu() {
        requestPay(Urls.generateWeiXinParamForNeu(mOrderId, mPrice));
    }

    /**
     * The server answers {result, msg, data}; data holds appid, partnerid, prepayid, package,
     * noncestr, timestamp and sign.
     */
    private void requestPay(String url) {
        // The GET runs asynchronously and answers through exactly one of the two callbacks.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Tools.makeToast(mContext, "网络有点问题，再刷新试试");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-boolean result field throws JSONException. That lands in
                    // the catch below and shows the same message as a network failure.
                    if (jsonObject.getBoolean("result")) {
                        // data arrives as a JSON string and is parsed a second time. A missing
                        // field among the seven in sendPayReq throws JSONException into the same
                        // catch.
                        sendPayReq(new JSONObject(jsonObject.getString("data")));
                    } else {
                        // Returns nothing if msg is missing, so the toast may be empty.
                        Tools.makeToast(mContext, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    Tools.makeToast(mContext, "网络有点问题，再刷新试试");
                }
            }
        });
    }

    private void sendPayReq(JSONObject data) throws JSONException {
        PayReq req = new PayReq();
        req.appId = data.getString("appid");
        req.partnerId = data.getString("partnerid");
        req.prepayId = data.getString("prepayid");
        req.packageValue = data.getString("package");
        req.nonceStr = data.getString("noncestr");
        req.timeStamp = data.getString("timestamp");
        req.sign = data.getString("sign");
        // The SDK instance is made and registered with the app id the server returned, and
        // registration comes before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, req.appId);
        api.registerApp(req.appId);
        // false when WeChat is not installed: nothing is paid and no result will come.
        if (!api.sendReq(req)) {
            Tools.makeToast(mContext, "您的手机没有安装微信");
        }
    }
}
