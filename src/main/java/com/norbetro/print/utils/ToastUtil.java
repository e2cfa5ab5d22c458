/*
 * Shows short toasts at the bottom of the screen and suppresses a repeat of the same text within a
 * three-second window. The last-shown time for each text is kept in the map. The newest toast is
 * kept in a static field so it can be cancelled when the next one appears.
 */
package com.norbetro.print.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;
    private final static SoftHashMap<String, Long> map = new SoftHashMap<>();

    /**
     * 防止重复toast的间隔时间
     */
    private final static long Interval = 3 * 1000;

    public static void toast(String str) {
        toast(ContextHolder.getContext(), str);
    }

    public static void toast(int strid) {
        toast(ContextHolder.getContext(), ContextHolder.getContext().getString(strid));
    }

    private static void toast(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            long lastTime = 0;
            if (map.containsKey(str)) {
                lastTime = map.get(str);
            }
            Long nowTime = System.currentTimeMillis();
            // Text shown at t=0 is skipped at t=2000 and shown again at t=3000. A different text
            // cancels the toast still on screen. With a null context nothing is shown and the time
            // is not recorded.
            if (nowTime >= lastTime + Interval) {
                if (toast != null) {
                    toast.cancel();
                }
                if (context != null) {
                    Toast thisToast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                    thisToast.setGravity(Gravity.BOTTOM, 0, 100);
                    thisToast.show();
                    map.put(str, nowTime);
                    toast = thisToast;
                }
            }
        }
    }
}
