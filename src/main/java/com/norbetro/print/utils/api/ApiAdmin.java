/*
 * Builds URLs for the printer admin screens: fault counts, the printer list, maintenance records
 * and feedback. Every builder goes through addCommonParams, and most also add the current user id
 * via getUserId.
 */
package com.norbetro.print.utils.api;

import android.net.Uri;

public class ApiAdmin extends ApiBase {

    /**
     * 获取故障机器
     * @return a
     */
    public static String getErrorPrinter() {
        // SERVER_URL already ends in a slash, so this path is appended without a leading one.
        return addCommonParams(SERVER_URL + "print/clientadmin/getphoneuserprinterfaultcount?userid=" + getUserId());
    }

    /**
     * 打印机列表
     * @return s
     */
    public static String getPrinterList() {
        return addCommonParams(SERVER_URL + "print/clientadmin/getuserprinterlist?userid=" + getUserId());
    }

    /**
     * 添加维修记录
     *
     * @param faultId   故障id
     * @param json      故障信息
     * @param printerId 打印机id
     * @return a
     */
    public static String addMaintainRecord(int faultId, String json, int printerId) {
        return addCommonParams(SERVER_URL + "print/clientadmin/addphoneuserprinterfaultinfo" +
                "?faulitid=" + faultId +
                "&json=" + json +
                "&printerid=" + printerId);
    }

    /**
     * 添加维修记录
     *
     * @return a
     */
    public static String addRecord() {
        // Uses the same endpoint as addMaintainRecord but with no query, so addCommonParams starts
        // its suffix with ?vid=.
        return addCommonParams(SERVER_URL + "print/clientadmin/addphoneuserprinterfaultinfo");
    }

    /**
     * 获取故障机器列表
     *
     * @return s
     */
    public static String getErrorPrinterList() {
        return addCommonParams(SERVER_URL + "userforprintfeedback/getallfaultprinter?callback=&userid=" + getUserId());
    }

    /**
     * 提交反馈
     *
     * @param content  反馈内容
     * @param faultIds 故障id
     * @return a
     */
    public static String feedBack(String content, String faultIds) {
        // Only content is escaped with Uri.encode; faultIds goes in as given.
        return addCommonParams(SERVER_URL + "userforprintfeedback/addfeedback?userid=" + getUserId() +
                "&content=" + Uri.encode(content) + "&faulitids=" + faultIds);
    }
}
