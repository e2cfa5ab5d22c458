/* Stand-in for the CITIC OpenBank SDK (com.citic.openbank), not served: a host SDK that is not rebuilt. Nothing is
   paid: enter() reports onStart, onError (RETCODE/RETMSG) and onFinish to the listener on the main thread. */
package com.citic.openbank.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenBankSdk {
    private static OpenBankSdk instance;

    public static synchronized OpenBankSdk getInstance() {
        if (instance == null) {
            instance = new OpenBankSdk();
        }
        return instance;
    }

    public void enter(Activity activity, OpenBankSdkListener listener) {
        JSONObject error = new JSONObject();
        try {
            error.put("RETCODE", "UNPAID");
            error.put("RETMSG", "未支付：此设备上没有中信银行支付服务");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart();
            listener.onError(error);
            listener.onFinish();
        });
    }

    public interface OpenBankSdkListener {
        void onStart();

        void onResult(JSONObject data);

        void onError(JSONObject data);

        void onFinish();
    }
}
