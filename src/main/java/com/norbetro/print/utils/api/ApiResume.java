/*
 * Builds request URLs for résumé files, polishing, education details, templates and downloads.
 * Most methods join SERVER_URL, a recruits path and the user id from getUserId(), then return the
 * string through addCommonParams. sendResumeByEmail uses SERVER_URL_DOT_NET instead. The methods
 * keep no state, so they can be called in any order.
 */
package com.norbetro.print.utils.api;

import android.net.Uri;

public class ApiResume extends ApiBase{

    public static String getFileList() {
        String url = SERVER_URL + "/recruits/personalresume/getfilelistbyuserid?userid=" + getUserId();
        return addCommonParams(url);
    }

    public static String uploadResume(int fileId, String fileUrl) {
        // fileId is sent as ofileid and fileUrl as fileurl.
        String url = SERVER_URL + "/recruits/personalresume/addpersonalresume?userid=" + getUserId() + "&ofileid=" + fileId + "&fileurl=" + fileUrl;
        return addCommonParams(url);
    }

    public static String getResume() {
        String url = SERVER_URL + "/recruits/personalresume/getresumebyuserid?userid=" + getUserId();
        return addCommonParams(url);
    }

    /**
     * polishResume and getPolishState both send only the user id, to addpolish and getnum under
     * the same polish path.
     */
    public static String polishResume() {
        String url = SERVER_URL + "/recruits/polish/addpolish?userid=" + getUserId();
        return addCommonParams(url);
    }

    public static String getPolishState() {
        String url = SERVER_URL + "/recruits/polish/getnum?userid=" + getUserId();
        return addCommonParams(url);
    }

    public static String serviceType() {
        String url = SERVER_URL + "/recruits/personalresume/getnotice?userid=" + getUserId();
        return addCommonParams(url);
    }

    /**
     * studentRecommend, resumeJob and getExclusiveModel take no arguments and send no user id.
     */
    public static String studentRecommend() {
        String url = SERVER_URL + "/recruits/recruitrainservice/gettrainserviceforapp";
        return addCommonParams(url);
    }

    public static String getStudentInfo() {
        String url = SERVER_URL + "/recruits/EduInfor/geteduinfobyuserid?userid=" + getUserId();
        return addCommonParams(url);
    }

    /**
     * collegeId goes out as majorid, inSchoolDay as inshcoolday and confession as str. Only name
     * and confession are URL-encoded; inSchoolDay and wxInfo are inserted as given.
     */
    public static String saveEduInfo(int schoolId, int collegeId, String inSchoolDay, int education, String name, int schoolLen, String wxInfo, String confession) {
        String url = SERVER_URL + "/recruits/EduInfor/updateeduinfor?userid=" + getUserId() + "&schoolid=" + schoolId + "&majorid=" + collegeId
                + "&inshcoolday="+ inSchoolDay + "&education=" + education + "&name=" + Uri.encode(name) + "&schoollength=" + schoolLen + "&wx=" + wxInfo + "&str=" + Uri.encode(confession);
        return addCommonParams(url);
    }

    public static String resumeBanner() {
        String url = SERVER_URL + "/recruits/personalresume/getprompt?userid=" + getUserId();
        return addCommonParams(url);
    }

    public static String resumeJob() {
        String url = SERVER_URL + "/recruits/recruittopline/gettoplineforapp";
        return addCommonParams(url);
    }

    /**
     * Uses the same EduInfor path as saveEduInfo but updates only the name, which is URL-encoded.
     */
    public static String saveUserName(String userName) {
        String url = SERVER_URL + "/recruits/EduInfor/updateeduinforname?userid=" + getUserId() + "&name=" + Uri.encode(userName);
        return addCommonParams(url);
    }

    /**
     * title, sendEmail and resumeUrl become subject, to and jlurl in that order and are inserted
     * as given. The oper value is fixed.
     */
    public static String sendResumeByEmail(String title, String sendEmail, String resumeUrl) {
        String url = SERVER_URL_DOT_NET + "/Ajax/AjaxSendMail.aspx?oper=sendmail&subject=" + title + "&to=" + sendEmail + "&jlurl=" + resumeUrl + "&userid=" + getUserId();
        return addCommonParams(url);
    }



    //专属简历模板
    public static String getExclusiveModel() {
        String url = SERVER_URL + "/recruits/template/gettempaltelistappzs";
        return addCommonParams(url);
    }

    //普通简历模板
    public static String getCommonModel(int classType) {
        // classType goes out as classnum.
        String url = SERVER_URL + "/recruits/template/gettempaltelistapp?classnum="+classType;
        return addCommonParams(url);
    }


    //下载简历
    public static String downloadResume(int id, String fileUrl, String extendName, String fileName, int fileSize, int pageCount, String pdf) {
        // fileUrl is sent as fileurl.
        String url = SERVER_URL + "/recruits/template/download?id=" + id + "&userid=" + getUserId() + "&fileurl=" + fileUrl + "&extendname=" + extendName
                + "&filename=" + fileName + "&filesize=" + fileSize + "&pagecount=" + pageCount + "&filepdfurl=" + pdf;
        // The URL carries every argument, after the id and user id: extendName as extendname,
        // fileName as filename, fileSize as filesize, pageCount as pagecount and pdf as
        // filepdfurl.
        return addCommonParams(url);
    }

    /**
     * Only the template id is sent.
     */
    public static String updateViewTimes(int id) {
        String url = SERVER_URL + "/recruits/template/updateviewtime?id=" + id;
        return addCommonParams(url);
    }

    /**
     * No user id or other parameter is added before addCommonParams.
     */
    public static String getHRInfo() {
        String url = SERVER_URL + "/user/getuserbyid";
        return addCommonParams(url);
    }

}
