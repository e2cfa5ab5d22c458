/* Stand-in for the CITIC OpenBank SDK (com.citic.openbank), not served: takes the WeChat mini-program answer of a
   CITIC payment. */
package com.citic.openbank.util;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class PartyPayUtil {
    private static PartyPayUtil instance;

    public static synchronized PartyPayUtil getInstance() {
        if (instance == null) {
            instance = new PartyPayUtil();
        }
        return instance;
    }

    /** OpenBankSdk.enter has already reported the payment as unpaid, so there is no payment to settle. */
    public void onOpenMiniResp(WXLaunchMiniProgram.Resp resp, Activity activity) {
    }
}
