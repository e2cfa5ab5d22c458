/*
 * Builds message and auto-reply request URLs, each a SERVER_URL path plus a query passed through
 * addCommonParams.
 */
package com.norbetro.print.utils.api;

import com.norbetro.print.activities.YDApplication;

public class ApiMsg extends ApiBase{

    public static String clearXiaoLeMsg() {
        String url = SERVER_URL + "/smhappy/cleanmessage?callback=&userid=" + getUserId();
        return addCommonParams(url);
    }

    public static String commonIssues() {
        String url =  SERVER_URL + "/autoreply/getquestionlistapp?callback=";
        return addCommonParams(url);
    }


    /**
     * question and answer are inserted into the query exactly as given, alongside the user id from
     * getUserId().
     */
    public static String addRecord(String question, String answer) {
        String url = SERVER_URL + "/autoreply/addquestionapp?callback=&question=" + question + "&answer=" + answer + "&userid=" + getUserId();
        return addCommonParams(url);
    }



    //获取用户消息列表
    public static String getXiaoLeMsgList(int page, int size) {
        // The user id here comes from YDApplication.getInstance().getUserInfo(), not from
        // getUserId(). page and size pass through unchanged, and readstart is fixed at 1.
        String userId = YDApplication.getInstance().getUserInfo().getUserId();
        String url =  SERVER_URL + "smhappy/getmessagelist?userid=" + userId
                + "&pageindex=" + page + "&pagesize=" + size + "&readstart=1";
        return addCommonParams(url);
    }
}
