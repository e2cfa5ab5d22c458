/*
 * Builds timetable request URLs for terms, schools, captcha images and student login. Most methods
 * append their arguments to a SERVER_URL kcb path and return the string through addCommonParams.
 * getMyTerm and the three-argument getMyTimeTable return their URL without that call. login is the
 * only method that percent-encodes its text values, through encodeQueryValue.
 */
package com.norbetro.print.utils.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiTimeTable extends ApiBase{
    //获取用户课程表列表
    public static String getMyTerm() {
        // The URL is returned directly, so unlike most methods here it never passes through
        // addCommonParams.
        String url = SERVER_URL + "/kcb/app/getsemesteruserlist?token=YOUR_TOKEN" + "&userid=" + getUserId();
        return url;
    }


    //获取用户课程详细
    public static String getMyTimeTable(String semesterUserId, String schoolId, int term) {
        // The start year, end year and semester number are fixed in the string, and the URL is
        // returned without addCommonParams.
        String url = SERVER_URL + "/kcb/app/getmysemesterlist?token=YOUR_TOKEN&userid=" + getUserId() +"&endyear=2018&startyear=2017&semesternum=1";
        return url;
    }


    //获取用户课程详细
    public static String getMyTimeTable() {
        // This overload sends startyear, endyear and semesternum with empty values.
        String url = SERVER_URL + "/kcb/app/getmysemesterlist?userid=" + getUserId() +"&endyear=&startyear=&semesternum=" ;
        return addCommonParams(url);
    }

    //获取学校对应的学历
    public static String getEducationBySchoolId(int schoolId) {
        String url = SERVER_URL + "/kcb/app/getmydegreelist?schoolid=" + schoolId;
        return addCommonParams(url);
    }

    //获取学期
    public static String getTermList() {
        String url = SERVER_URL + "/kcb/app/getsemesterlist";
        return addCommonParams(url);
    }

    //获取验证码
    public static String getImgCode(int degreeId) {
        String url = SERVER_URL + "/kcb/app/getcode?degreeid=" + degreeId;
        return addCommonParams(url);
    }

    //登录并导入数据
    public static String login(String num, String pwd, String code, String cookie, int degreeId, int semesterId) {
        // Each text value is encoded separately, so an & or = inside a password cannot split the
        // query; for example "a&b" becomes "a%26b". The integer ids need no encoding.
        String url = SERVER_URL + "/kcb/app/studentlogin?studentid=" + encodeQueryValue(num) + "&studentpwd=" + encodeQueryValue(pwd)
                + "&degreeid=" + degreeId + "&code=" + encodeQueryValue(code)
                + "&cookie=" + encodeQueryValue(cookie) + "&semesterid=" + semesterId;
        return addCommonParams(url);
    }

    /**
     * Returns null for null input, which string concatenation then writes as the text "null".
     * Otherwise it encodes with URLEncoder in UTF-8, where a space becomes a + sign. UTF-8 is
     * always supported, so the checked exception is wrapped rather than declared.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String deleteTimeTable(int id) {
        String url = SERVER_URL + "/kcb/app/delsemesteruser?semesteruserid=" + id;
        return addCommonParams(url);
    }

    public static String addMyTerm(String startYear, String endYear, int semesterNum, int schoolId) {
        // semesterNum is sent as semesternum. saveToMyFile does the same.
        String url = SERVER_URL + "/kcb/app/addsemesteruser?userid=" + getUserId() + "&startyear=" + startYear + "&endyear=" + endYear
                + "&semesternum=" + semesterNum + "&schoolid=" + schoolId;
        return addCommonParams(url);
    }



    /**
     * jsons is placed into the query exactly as passed.
     */
    public static String addCourses(String jsons) {
        String url = SERVER_URL + "/kcb/app/addcourselist?jsons=" + jsons;
        return addCommonParams(url);
    }

    /**
     * Takes the same year and semester values as addMyTerm but no school id, and sends endyear
     * before startyear.
     */
    public static String saveToMyFile(String startYear, String endYear, int semesterNum) {
        String url = SERVER_URL + "/kcb/app/createkcbword?userid=" + getUserId() +"&endyear=" + endYear + "&startyear=" + startYear
                + "&semesternum=" + semesterNum;
        return addCommonParams(url);
    }

    //判断学校是否支持导出
    public static String checkIsSupportExport(int schoolId) {
        String url = SERVER_URL + "/kcb/app/getoutschool?userid=" + getUserId() +"&schoolid=" + schoolId;
        return addCommonParams(url);
    }
}
