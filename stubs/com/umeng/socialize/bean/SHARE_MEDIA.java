/* Stand-in for Umeng share / social sign-in (com.umeng.socialize), not served: the platforms the code names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
