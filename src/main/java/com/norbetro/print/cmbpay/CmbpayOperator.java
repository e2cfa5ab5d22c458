/*
 * Builds signed payment and order-query requests for an external payment service and launches them
 * from an Android Context. Each pay method fills a key-sorted map from the constructor's fields:
 * order id, price, a millisecond timestamp string, and optional agreement and serial numbers. It
 * wraps that map with a version, a sign type and a signature from CmbUtils.getSign, then
 * serializes the wrapper with Gson. The app routes append the URL-encoded JSON to a custom-scheme
 * URL and fire an ACTION_VIEW intent, the H5 route hands a form string to CmbHtmlActivity, and the
 * query methods return form fields for QUERYSINGLEORDERINFOURL.
 */
package com.norbetro.print.cmbpay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norbetro.print.utils.Urls;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class CmbpayOperator {

    /**
     * Ends with jsonRequestData= so the three app URL builders can append the encoded JSON
     * directly to it.
     */
    private static final String INTENT_APP_URL = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200007&serverid=CMBEUserPay&" +
            "requesttype=post&cmb_app_trans_parms_start=here&charset=utf-8&jsonRequestData=";
    private static final String INTENT_HTML_URL = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?MB_EUserPay";
    public static final String QUERYSINGLEORDERINFOURL = "https://payment.ebank.cmbchina.com/NetPayment/BaseHttp.dll?QuerySingleOrder";
    /**
     * Prefix of the app returnUrl and the H5 backUrl, which append the raw order id, the order
     * date and the order id without underscores, separated by //.
     */
    private static final String RETURNURL = "cmbpaycallback://";
    private static final String RETURNURLFORH5 = "http://";
    private static final String SECRETKEY = "YOUR_CMB_SECRET_KEY";       //秘钥
    private static final String mBranchNo = "0411";                     //总行号
    private static final String mMerchantNo = "YOUR_MERCHANT_NO";                //商户号
    private static final String mMerchantNoNew = "YOUR_NEW_MERCHANT_NO";             //新商户号
    /**
     * Resolved from Urls.BASE_URL_2 when the class initializes; PAYNOTICEURL_ACTIVITY is used only
     * by cmbAppPayUrlActivity, and FIRSTSIGNBACKURL only when a merchant serial number is present.
     */
    private static final String PAYNOTICEURL = Urls.BASE_URL_2 + "pay/cmb/paynotifyurl";
    private static final String PAYNOTICEURL_ACTIVITY = Urls.BASE_URL_2 + "pay/cmb/exsignorder";
    private static final String FIRSTSIGNBACKURL = Urls.BASE_URL_2 + "pay/cmb/signingnotifyurl";
    private Context mContext;
    /**
     * Both formatters use the device's default time zone, so the date and dateTime fields follow
     * the phone's clock settings.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Pay methods parse mDate with Long.valueOf as epoch milliseconds and throw
     * NumberFormatException if it is not numeric; the query methods send it unchanged as the date
     * field.
     */
    private String mDate;
    private String mPrice;
    private String mOrderId;
    private String mAgrNo;                                //商户自定义协议
    private String mMerchantSerialNo;
    private Gson gson;

    /**
     * Leaves mPrice, mAgrNo and mMerchantSerialNo null, which fits the two query methods because
     * they read none of them.
     */
    public CmbpayOperator(Context context, String date, String orderId) {
        mContext = context;
        mDate = date;
        mOrderId = orderId;
        gson = new Gson();
    }

    /**
     * The argument order differs from the first constructor: price comes first and date last.
     */
    public CmbpayOperator(Context context, String price, String orderId, String date) {
        mContext = context;
        mPrice = price;
        mDate = date;
        mOrderId = orderId;
        gson = new Gson();
    }

    /**
     * Only this constructor sets mAgrNo and mMerchantSerialNo, which only cmbH5PayUrl reads.
     */
    public CmbpayOperator(Context context, String price, String orderId, String agrNo, String mMerchantSerialNo, String date) {
        mContext = context;
        mPrice = price;
        mOrderId = orderId;
        mAgrNo = agrNo;
        mDate = date;
        this.mMerchantSerialNo = mMerchantSerialNo;
        gson = new Gson();
    }

    /**
     * 掌上生活APP支付
     */
    public void payForApp() {
        // The intent names no component, so whichever installed app registers the URL's scheme
        // receives it; startActivity throws ActivityNotFoundException when none does.
        Uri uri = Uri.parse(cmbAppPayUrl());
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction(Intent.ACTION_VIEW);
        mContext.startActivity(intent);
    }

    /**
     * 掌上生活APP支付新接口
     */
    public void payForAppActivity() {
        Uri uri = Uri.parse(cmbAppPayUrlActivity());
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction(Intent.ACTION_VIEW);
        mContext.startActivity(intent);
    }

    /**
     * 掌上生活APP支付(新商户号)
     */
    public void payForAppActivityWithNewMerchantNo() {
        Uri uri = Uri.parse(cmbAppPayUrlActivityWithNewMerchantNo());
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction(Intent.ACTION_VIEW);
        mContext.startActivity(intent);
    }

    /**
     * H5支付
     */
    public void payForH5() {
        // The activity receives the endpoint, the form body and backUrl as separate extras;
        // backUrl has the app returnUrl format, not the http returnUrl placed inside the H5
        // parameters.
        Intent intent = new Intent(mContext, CmbHtmlActivity.class);
        intent.putExtra("url", INTENT_HTML_URL);
        intent.putExtra("params", cmbH5PayUrl());
        intent.putExtra("backUrl", RETURNURL + mOrderId + "//" + dateFormatter.format(new Date(Long.valueOf(mDate))) + "//" + mOrderId.replaceAll("_", ""));
        mContext.startActivity(intent);
    }

    /**
     * 掌上生活App支付拼接URL
     *
     * @return APP支付的URL
     */
    private String cmbAppPayUrl() {
        // A TreeMap iterates by key, so getSign sees the entries in alphabetical key order
        // whatever the order of the put calls below.
        SortedMap<String, String> reqDataMap = new TreeMap<>();
        reqDataMap.put("dateTime", dateTimeFormatter.format(new Date(Long.valueOf(mDate))));
        reqDataMap.put("branchNo", mBranchNo);
        reqDataMap.put("merchantNo", mMerchantNo);
        reqDataMap.put("date", dateFormatter.format(new Date(Long.valueOf(mDate))));
        // Underscores are stripped only for orderNo and the last returnUrl segment, e.g. order id
        // A_12_3 becomes A123, while payNoticePara and the first returnUrl segment keep A_12_3.
        reqDataMap.put("orderNo", mOrderId.replaceAll("_", ""));
        reqDataMap.put("amount", mPrice);
        reqDataMap.put("cardType", "A");
        reqDataMap.put("payNoticeUrl", PAYNOTICEURL);
        reqDataMap.put("returnUrl", RETURNURL + mOrderId + "//" + dateFormatter.format(new Date(Long.valueOf(mDate))) + "//" + mOrderId.replaceAll("_", ""));
        reqDataMap.put("payNoticePara", mOrderId);

        // LinkedHashMap keeps insertion order, so the JSON lists version, signType, sign, then
        // reqData.
        Map<String, Object> jsonRequestData = new LinkedHashMap<>();
        jsonRequestData.put("version", "1.0");
        jsonRequestData.put("signType", "SHA-256");
        // The signature is computed over reqDataMap alone, so any entry added to the map after
        // this line would not be covered by sign.
        jsonRequestData.put("sign", CmbUtils.getSign(reqDataMap, SECRETKEY));
        jsonRequestData.put("reqData", reqDataMap);
        // URLEncoder.encode escapes the JSON so it travels as one query value inside the
        // custom-scheme URL.
        return INTENT_APP_URL + URLEncoder.encode(gson.toJson(jsonRequestData));
    }

    /**
     * 掌上生活App支付拼接URL（新接口）
     *
     * @return APP支付的URL
     */
    private String cmbAppPayUrlActivity() {
        SortedMap<String, String> reqDataMap = new TreeMap<>();
        reqDataMap.put("dateTime", dateTimeFormatter.format(new Date(Long.valueOf(mDate))));
        reqDataMap.put("branchNo", mBranchNo);
        reqDataMap.put("merchantNo", mMerchantNo);
        reqDataMap.put("date", dateFormatter.format(new Date(Long.valueOf(mDate))));
        reqDataMap.put("orderNo", mOrderId.replaceAll("_", ""));
        reqDataMap.put("amount", mPrice);
        reqDataMap.put("cardType", "A");
        // Differs from cmbAppPayUrl only in this notice URL.
        reqDataMap.put("payNoticeUrl", PAYNOTICEURL_ACTIVITY);
        reqDataMap.put("returnUrl", RETURNURL + mOrderId + "//" + dateFormatter.format(new Date(Long.valueOf(mDate))) + "//" + mOrderId.replaceAll("_", ""));
        reqDataMap.put("payNoticePara", mOrderId);

        Map<String, Object> jsonRequestData = new LinkedHashMap<>();
        jsonRequestData.put("version", "1.0");
        jsonRequestData.put("signType", "SHA-256");
        jsonRequestData.put("sign", CmbUtils.getSign(reqDataMap, SECRETKEY));
        jsonRequestData.put("reqData", reqDataMap);
        return INTENT_APP_URL + URLEncoder.encode(gson.toJson(jsonRequestData));
    }

    /**
     * 掌上生活App支付(新商户号)
     *
     * @return APP支付的URL(新商户号)
     */
    private String cmbAppPayUrlActivityWithNewMerchantNo() {
        SortedMap<String, String> reqDataMap = new TreeMap<>();
        reqDataMap.put("dateTime", dateTimeFormatter.format(new Date(Long.valueOf(mDate))));
        reqDataMap.put("branchNo", mBranchNo);
        // Differs from cmbAppPayUrl only in using mMerchantNoNew.
        reqDataMap.put("merchantNo", mMerchantNoNew);
        reqDataMap.put("date", dateFormatter.format(new Date(Long.valueOf(mDate))));
        reqDataMap.put("orderNo", mOrderId.replaceAll("_", ""));
        reqDataMap.put("amount", mPrice);
        reqDataMap.put("cardType", "A");
        reqDataMap.put("payNoticeUrl", PAYNOTICEURL);
        reqDataMap.put("returnUrl", RETURNURL + mOrderId + "//" + dateFormatter.format(new Date(Long.valueOf(mDate))) + "//" + mOrderId.replaceAll("_", ""));
        reqDataMap.put("payNoticePara", mOrderId);

        Map<String, Object> jsonRequestData = new LinkedHashMap<>();
        jsonRequestData.put("version", "1.0");
        jsonRequestData.put("signType", "SHA-256");
        jsonRequestData.put("sign", CmbUtils.getSign(reqDataMap, SECRETKEY));
        jsonRequestData.put("reqData", reqDataMap);
        return INTENT_APP_URL + URLEncoder.encode(gson.toJson(jsonRequestData));
    }

    /**
     * 掌上生活H5支付拼接参数
     *
     * @return H5支付所需要的参数
     */
    private String cmbH5PayUrl() {
        //自定义的参数
        String exParameter = "morderid=" + mOrderId + "&mdate=" + dateFormatter.format(new Date(Long.valueOf(mDate))) + "&mcmborderid=" + mOrderId.replaceAll("_", "");
        SortedMap<String, String> reqDataMap = new TreeMap<>();
        reqDataMap.put("dateTime", dateTimeFormatter.format(new Date(Long.valueOf(mDate))));
        reqDataMap.put("branchNo", mBranchNo);
        reqDataMap.put("merchantNo", mMerchantNo);
        reqDataMap.put("date", dateFormatter.format(new Date(Long.valueOf(mDate))));
        reqDataMap.put("orderNo", mOrderId.replaceAll("_", ""));
        reqDataMap.put("amount", mPrice);
        reqDataMap.put("cardType", "A");
        reqDataMap.put("payNoticeUrl", PAYNOTICEURL);
        reqDataMap.put("returnUrl", RETURNURLFORH5 + exParameter);
        // mAgrNo is null unless the six-argument constructor was used; TreeMap accepts a null
        // value, and Gson omits null fields by default.
        reqDataMap.put("agrNo", mAgrNo);
        reqDataMap.put("payNoticePara", mOrderId);
        // The serial number and sign-notice URL are added together, and only for a non-empty
        // serial number, so both become part of the signed data.
        if (mMerchantSerialNo != null && !TextUtils.isEmpty(mMerchantSerialNo)) {
            reqDataMap.put("merchantSerialNo", mMerchantSerialNo);
            reqDataMap.put("signNoticeUrl", FIRSTSIGNBACKURL);
        }

        Map<String, Object> jsonRequestData = new LinkedHashMap<>();
        jsonRequestData.put("version", "1.0");
        jsonRequestData.put("charset", "UTF-8");
        jsonRequestData.put("signType", "SHA-256");
        jsonRequestData.put("sign", CmbUtils.getSign(reqDataMap, SECRETKEY));
        jsonRequestData.put("reqData", reqDataMap);
        // Unlike the app routes, the JSON is not URL-encoded; the result is a form body holding
        // jsonRequestData and charset.
        return "jsonRequestData=" + gson.toJson(jsonRequestData) + "&charset=UTF-8";
    }

    /**
     * 查询订单信息拼接请求参数
     */
    public Map<String, String> cmbQueryOrderInfo() {
        Map<String, String> map = new HashMap<>();
        SortedMap<String, String> reqDataMap = new TreeMap<>();
        // dateTime is taken from the current time, while date and orderNo come straight from the
        // constructor, so no formatting or underscore removal is applied to them here.
        reqDataMap.put("dateTime", dateTimeFormatter.format(new Date()));
        reqDataMap.put("branchNo", mBranchNo);
        reqDataMap.put("merchantNo", mMerchantNo);
        reqDataMap.put("type", "B");
        reqDataMap.put("date", mDate);
        reqDataMap.put("orderNo", mOrderId);

        Map<String, Object> jsonRequestData = new LinkedHashMap<>();
        jsonRequestData.put("version", "1.0");
        jsonRequestData.put("charset", "UTF-8");
        jsonRequestData.put("signType", "SHA-256");
        jsonRequestData.put("sign", CmbUtils.getSign(reqDataMap, SECRETKEY));
        jsonRequestData.put("reqData", reqDataMap);
        map.put("charset", "utf-8");
        // The map holds plain form fields; getQUERYSINGLEORDERINFOURL exposes the matching
        // endpoint.
        map.put("jsonRequestData", gson.toJson(jsonRequestData));
        return map;
    }

    /**
     * 查询订单信息拼接请求参数（新商户号）
     */
    public Map<String, String> cmbQueryOrderInfoWithNewMerchantNo() {
        Map<String, String> map = new HashMap<>();
        SortedMap<String, String> reqDataMap = new TreeMap<>();
        reqDataMap.put("dateTime", dateTimeFormatter.format(new Date()));
        reqDataMap.put("branchNo", mBranchNo);
        // Same as cmbQueryOrderInfo except that it uses mMerchantNoNew.
        reqDataMap.put("merchantNo", mMerchantNoNew);
        reqDataMap.put("type", "B");
        reqDataMap.put("date", mDate);
        reqDataMap.put("orderNo", mOrderId);

        Map<String, Object> jsonRequestData = new LinkedHashMap<>();
        jsonRequestData.put("version", "1.0");
        jsonRequestData.put("charset", "UTF-8");
        jsonRequestData.put("signType", "SHA-256");
        jsonRequestData.put("sign", CmbUtils.getSign(reqDataMap, SECRETKEY));
        jsonRequestData.put("reqData", reqDataMap);
        map.put("charset", "utf-8");
        map.put("jsonRequestData", gson.toJson(jsonRequestData));
        return map;
    }

    /**
     * 获取查询URL
     */
    public static String getQUERYSINGLEORDERINFOURL() {
        return QUERYSINGLEORDERINFOURL;
    }
}
