/*
 * Builds story-board request URLs by joining a server base with an id or an empty callback
 * parameter, then passing the result through addCommonParams; the methods share no state.
 */
package com.norbetro.print.utils.api;

public class ApiLetter extends ApiBase {

    public static String getStoryList() {
        String url = SERVER_URL + "/letter/letterstoryboard/getlistapp?callback=";
        return addCommonParams(url);
    }

    public static String addViewTimes(int id) {
        String url =  SERVER_URL + "/letter/letterstoryboard/updatereadtimes?id=" + id;
        return addCommonParams(url);

    }

    public static String getStoryInfo(int id) {
        String url = SERVER_URL_DOT_NET_HTTPS + "/otherweb/storyboard/storyboardcontent.html?id=" + id;
        return addCommonParams(url);
    }


}
