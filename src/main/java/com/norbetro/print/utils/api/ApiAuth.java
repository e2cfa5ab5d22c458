/*
 * Builds the school search URL and the student or teacher verification page URL, both with the
 * common vid, sjtype and token parameters.
 */
package com.norbetro.print.utils.api;

public class ApiAuth extends ApiBase {

    /**
     * 获取学校列表
     *
     * @param schoolName 可为空,学校名称
     * @param lon longitude
     * @param lat latitude
     * @return url
     */
    public static String getSchoolList(String schoolName, String lon, String lat) {
        // An empty schoolName gives "name=" with no value. lon and lat go in as the strings given.
        String url = SERVER_URL + "print/address/forallgetallschool?name=" + schoolName + "&longitude=" + lon + "&latitude=" + lat;
        return addCommonParams(url);
    }

    /**
     * 获取学生/教师 认证页面
     *
     * @param schoolId schoolId
     * @param date date
     * @param type type
     * @return url
     */
    public static String getAuthenticateUrl(int schoolId, String date, int type) {
        // majorid, provinceid and cityid are always sent empty, and the user id comes from
        // getUserId.
        String url = SERVER_URL_JAVA_OLD + "authenticate.htm?userid=" + getUserId() +
                "&schoolid=" + schoolId +
                "&inschoolday=" + date +
                "&usertype=" + type +
                "&majorid=&provinceid=&cityid=";
        return addCommonParams(url);
    }
}
