/*
 * Tells whether a server reply reports an expired token. It parses the reply with Gson into
 * TokenFailedResponse and compares msg to the literal "token fail". Malformed JSON, a null reply
 * or a null msg all give false, so only an exact match returns true.
 */
package com.norbetro.print.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norbetro.print.bean.TokenFailedResponse;

public class TokenUtils {
    /**
     * 判断token有效性的公共方法，用于判断接口调用是否因token失效导致
     *
     * @param json 输入接口返回的JSON字符串
     * @return 如果token失效返回true，否则返回false
     */
    public static boolean isTokeFailed(String json) {
        boolean result = false;
        try {
            Gson gson = new Gson();
            TokenFailedResponse response = gson.fromJson(json, TokenFailedResponse.class);
            if (response != null && TextUtils.equals(response.getMsg(), "token fail")) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
