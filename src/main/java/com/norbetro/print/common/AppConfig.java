/*
 * Holds mutable global settings: a debug flag, the base URL, network availability, time values,
 * the device type and a phone number.
 */
package com.norbetro.print.common;

public class AppConfig {
    //是否调试
    public static boolean IS_DEBUG = false;
    //基地址
    public static final String URI_RELEASE = "http://www.print-app.example/";
    public static final String URI_DEBUG = "http://test.print-app.example/";
    /**
     * Starts as the release address; assigning URI_DEBUG switches every reader of URL.
     */
    public static String URL = URI_RELEASE;
    //是否有网络
    public static boolean NETISAVAILABLE = true;
    //时间戳
    public static long TIME = 0;
    public static long TIME_LEFT = 0;
    //设备类型
    public static final String ANDROID = "android";
    //手机号
    public static String PHONE_NUMBER = "";
}
