/* Stand-in for JPush (cn.jpush.android.api), not served: a host SDK that is not rebuilt. There is no push service
   here; the alias the app binds is kept in memory for tests, the tags are not kept. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static String alias;

    /**
     * Unlike JPush, no result is reported back for this sequence.
     */
    public static synchronized void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    /** Tests only: the alias the app bound last. */
    public static synchronized String alias() {
        return alias;
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }
}
