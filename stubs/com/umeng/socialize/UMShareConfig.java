/* Stand-in for Umeng share / social sign-in (com.umeng.socialize), not served: share settings. */
package com.umeng.socialize;

public class UMShareConfig {
    /**
     * Ignores the flag, which Umeng keeps.
     */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuthOnGetUserInfo) {
        return this;
    }
}
