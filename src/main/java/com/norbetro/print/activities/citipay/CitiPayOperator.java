/*
 * Starts a payment through the OpenBankSdk. doPay reads the merchant key and password text from
 * two remote files on a background thread and hands them to a Handler in a Message bundle. The
 * handler then builds the order JSON from the constructor fields and calls enterSDK, which fills
 * the shared SDKInitData singleton, initializes the plugin and enters the SDK with the caller's
 * listener. Callers construct the object and then call doPay; results arrive only through the
 * listener.
 */
package com.norbetro.print.activities.citipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.citic.openbank.partypay.PartyPayPlugin;
import com.citic.openbank.sdk.OpenBankSdk;
import com.citic.openbank.sdk.SDKInitData;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class CitiPayOperator {
    private Activity mContext;
    private String mOrderId;
    private String mPrice;
    private String trdcstno;
    private OpenBankSdk.OpenBankSdkListener listener;
    private final static String pwdUrl = "https://files.appsvc.example/file/citipay/prod_merchant_citipay.pwd";
    private final static String keyUrl = "https://files.appsvc.example/file/citipay/prod_merchant_citipay.key";
    private final static String callbackUrl = "https://m.appsvc.example/pay/citi/paynotifyurl";

    /**
     * The tradno argument is stored as trdcstno and later sent as the TRDCSTNO field of the order
     * JSON.
     */
    public CitiPayOperator(Activity context, String orderId, String price,String tradno,OpenBankSdk.OpenBankSdkListener listener) {
        this.mContext = context;
        this.mOrderId = orderId;
        this.mPrice = price;
        this.listener = listener;
        this.trdcstno=tradno;
    }

    /**
     * Every call starts a new thread and downloads both files again; nothing is cached between
     * calls.
     */
    public void doPay() {
        Runnable runnable = () -> {
            Message message = new Message();
            Bundle bundle = new Bundle();
            try {
                InputStream stream = new URL(keyUrl).openStream();
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(stream));
                String tempStr;
                // readLine drops line terminators, so the lines are joined without separators: the
                // lines "ab" and "cd" become "abcd".
                while (null != (tempStr = br.readLine())) {
                    sb.append(tempStr);
                }
                bundle.putString("keyStr", sb.toString());
                // The password file is fetched only after the key file has been read completely;
                // both must succeed for a message to be sent.
                stream = new URL(pwdUrl).openStream();
                sb = new StringBuilder();
                br = new BufferedReader(new InputStreamReader(stream));
                while (null != (tempStr = br.readLine())) {
                    sb.append(tempStr);
                }
                bundle.putString("pwdStr", sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the runnable returns before sendMessage, so the handler never
                // runs, the SDK is not entered and the listener receives nothing.
                return;
            }
            message.setData(bundle);
            handler.sendMessage(message);
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so the
     * constructor must run on a looper thread; handleMessage then runs there and not on the
     * download thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String keyStr = bundle.getString("keyStr");
            // Both strings are non-null here, because the message is sent only after both values
            // have been put into the bundle.
            String pwdStr = bundle.getString("pwdStr");
            JSONObject jsonObj = getBusinessJson(mOrderId, mPrice,trdcstno);
            enterSDK(jsonObj, listener, mContext, keyStr, pwdStr);
        }
    };

    public void enterSDK(JSONObject jsonObj, OpenBankSdk.OpenBankSdkListener listener, Activity context,
                         String keyStr, String pwdStr) {
        // SDKInitData is a singleton, so every value set below overwrites the values from any
        // earlier payment before PartyPayPlugin.init and sdk.enter run.
        SDKInitData sdkInitData = SDKInitData.getInstance();
        //正式地址
        sdkInitData.setOPENMERCODE("YOUR_OPEN_MER_CODE");//openmercode

        sdkInitData.setOPENBUSITYPE("1019");//openbusitype
        sdkInitData.setOPENVER("1.0.0");//openver
        sdkInitData.setOPENMERNAME("示例");//openmername

        // The key and password text are passed to the SDK as UTF-8 byte streams rather than as
        // strings.
        ByteArrayInputStream inst = new ByteArrayInputStream(keyStr.getBytes(StandardCharsets.UTF_8));
        sdkInitData.setBAOS_PRIVATE_KEY(inst);
        ByteArrayInputStream pwd = new ByteArrayInputStream(pwdStr.getBytes(StandardCharsets.UTF_8));
        sdkInitData.setBAOS_PRIVATE_PWD(pwd);//baos_private_pwd

        sdkInitData.setBusinessData(jsonObj);
        PartyPayPlugin.init();

        OpenBankSdk sdk = OpenBankSdk.getInstance();
        sdk.enter(context, listener);
    }

    /**
     * The parameters hide the fields of the same names. Any exception is swallowed, leaving a
     * partly filled object. With org.json, put with a null value removes the key, so a null order
     * id omits MERORDERNO entirely.
     */
    private JSONObject getBusinessJson(String mOrderId, String mPrice,String trdcstno) {
        JSONObject businessJson = new JSONObject();
        try {
            businessJson.put("OPENTRANSCODE", "IFWAE003");//opentranscode
            businessJson.put("MERORDERNO", mOrderId);//merorderno

            businessJson.put("BIZTYPE", "100005");//biztype
            businessJson.put("TRANAMT", mPrice);//tranamt
            businessJson.put("MERNO", "YOUR_MER_NO");//merno
            businessJson.put("CALLBACKNOTIFYURL", callbackUrl);//callbacknotifyurl
            businessJson.put("CALLBACKSCHEMEURL", "cmbpaycallback://");//callbackschemeurl

            businessJson.put("TRDCSTNO", trdcstno);//trdcstno
            businessJson.put("WXAPPID", "YOUR_WX_APP_ID");//wxappid

            Log.e("appsvc.example", businessJson.toString());
        } catch (Exception e) {
        }
        return businessJson;
    }
}
