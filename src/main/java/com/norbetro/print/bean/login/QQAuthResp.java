/*
 * Copies four entries out of a map once, in the constructor, and exposes them read-only, since the
 * class has no setters.
 */
package com.norbetro.print.bean.login;

import java.io.Serializable;
import java.util.Map;

/**
 * The QQ user read from the sign-in SDK's info map (keys openid, name, gender, iconurl). Passed to
 * WXBindPhoneActivity as an extra, so it is Serializable.
 */
public class QQAuthResp implements Serializable {

    private String openId;
    private String userName;
    private String userSex;
    private String userImg;

    /**
     * A key missing from the map leaves its field null, and a null map throws
     * NullPointerException; the map itself is not kept.
     */
    public QQAuthResp(Map<String, String> map) {
        openId = map.get("openid");
        userName = map.get("name");
        userSex = map.get("gender");
        userImg = map.get("iconurl");
    }

    public String getOpenId() {
        return openId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserImg() {
        return userImg;
    }
}
