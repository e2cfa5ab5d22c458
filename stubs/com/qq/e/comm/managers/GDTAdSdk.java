/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: a host SDK that is not rebuilt; ads show no ad. */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    /** There is no ad service to register the app id with. */
    public static void init(Context context, String appId) {
    }
}
