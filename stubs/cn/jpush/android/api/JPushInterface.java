/* Stand-in for JPush (cn.jpush.android.api), not served: a host SDK that is not rebuilt. There is no push service
   here; the alias and tags the app binds are kept in memory. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    /** Tests only: the alias the app bound last. */
    public static synchronized String alias() {
        return alias;
    }

    public static synchronized void addTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags.addAll(tags);
    }
}
