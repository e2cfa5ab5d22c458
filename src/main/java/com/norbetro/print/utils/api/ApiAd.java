/*
 * Builds the scan-screen ad URL on SERVER_URL_JAVA_OLD with the common vid, sjtype and token
 * parameters.
 */
package com.norbetro.print.utils.api;

public class ApiAd extends ApiBase {

    /**
     * 扫一扫广告地址
     * @return e
     */
    public static String getScanAd() {
        String url =  SERVER_URL_JAVA_OLD + "/phoneadv/getphoneflickadv.json";
        return addCommonParams(url);
    }
}
