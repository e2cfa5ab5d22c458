/*
 * Builds the request URLs the app sends to its backend as plain strings made of a base host, an
 * endpoint path and query parameters. Three mutable base addresses choose the host, and each
 * endpoint builder joins its arguments onto one of them. Most builders then pass the partial URL
 * to commonParams and append the suffix it returns, which carries the app version, the platform
 * tag and the stored login token; bindPhoneToWX and getCopyFileUrl skip that step. Many builders
 * read the signed-in user's id from the application singleton at call time, so a URL reflects
 * whoever is current when it is built. Free-text values go through encodeUrl or encodeParam; the
 * other values are inserted as given.
 */
package com.norbetro.print.utils;

import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.UserBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 网络请求路径管理类
 */

public class Urls {

    /**
     * Log tag for the Log.e calls in the employment builders, which print a URL before its common
     * suffix is added.
     */
    private static final String TAG = "Urls";
    /**
     * Charset name passed to URLEncoder in encodeUrl. If the runtime rejected this name, every
     * encodeUrl call would fall back to returning its input unencoded.
     */
    private static final String CHAR_SET = "utf-8";
    /**
     * 网站域名
     */
    public static String BASE_URL = "http://wx.service.example/";
    /**
     * HTTPS form of the same host. Like BASE_URL it is a public, non-final static field, so
     * assigning it changes every URL built afterwards, while strings already returned keep the old
     * host. getBlaUrl is the only builder here that reads it.
     */
    public static String HTTPS_BASE_URL = "https://wx.service.example/";
    /**
     * Second host, also public and reassignable. The print-order, reading, note, employment,
     * letter, new document library, video and payment builders start from it. Like the other two
     * bases it ends in a slash, and each path is appended directly after it.
     */
    public static String BASE_URL_2 = "http://m.service.example/";

    /**
     * 招行
     */

    public static final String CMB_CONPON_URL = "https://dalian.wx.cmbchina.com/cmbunify/index.php/Home/Addons/event/group/Zhaohu/app/Yiwei/controller/Default/action/jump3";
    /**
     * Fixed external link that is used as is. No common parameters are added to any of these
     * constants, because they are never passed through commonParams.
     */
    public static final String CMB_DOLOAD_URL = "https://srvly01.cs.cmbchina.com/rlySrv?code=7y&cr=HjFFAmjuRFAeE01858005&rm=422547";
    /**
     * Static link for a new app version. It is a compile-time constant, not built per call, so
     * changing the base hosts does not affect it.
     */
    public static final String APP_NEW_VERSION_LINK = "http://sj.qq.com/myapp/detail.htm?apkName=com.norbetro.print.activities";
    /**
     * Static privacy page link. It is on its own host and is not derived from BASE_URL.
     */
    public static final String USER_AUTH_LINK = "http://www.service.example/h5issue_page/privacy.html";

    //招行分享图片
    public static final String SHARE_IMAGE_CMB = "https://oss.service.example/upload/oss/images/yangmao.png";

    //招商银行弹窗
    public static final String BILL_FILE_YUAN_IMAGE = "https://oss.service.example/upload/oss/images/file_yuan.png";
    /**
     * Image URLs for the bill pop-up, one per amount plus BILL_WAITING_IMAGE. They are plain
     * constants and are not combined with any base URL.
     */
    public static final String BILL_FIFTY_YUAN_IMAGE = "https://oss.service.example/upload/oss/images/fifty_yuan.png";
    public static final String BILL_FIVE_YUAN_IMAGE = "https://oss.service.example/upload/oss/images/five_yuan.png";
    public static final String BILL_WAITING_IMAGE = "https://oss.service.example/upload/oss/images/wait_bill.png";
    public static final String BILL_TWENTY_YUAN_IMAGE = "https://oss.service.example/upload/oss/images/twenty_yuan.png";

    /**
     * Bare host name with no scheme and no trailing slash, unlike the three base URLs, so it is
     * not a prefix for the path builders the way BASE_URL is.
     */
    public static String OPENFIRE_LOCAL_URL = "wx.service.example";

    //按utf-8编码参数值，编码失败时原样返回
    public static String encodeUrl(String url) {
        // URLEncoder uses form encoding. For example "a b&c" becomes "a+b%26c": the space becomes
        // '+' and the ampersand is escaped, so the value cannot split the query into extra
        // parameters.
        try {
            // The result is assigned back to the parameter, so when the catch branch runs, the
            // method returns the original text unchanged.
            url = URLEncoder.encode(url, CHAR_SET);
        } catch (UnsupportedEncodingException e) {
            // The failure is only logged. The caller still gets the unencoded value and has no
            // signal that encoding did not happen.
            Log.e("encodeUrl", e.toString());
        }
        return url;
    }

    //编码参数值，null 原样返回
    public static String encodeParam(String value) {
        // A null value is returned as null without reaching URLEncoder. When a caller concatenates
        // it into a query, Java string conversion writes the literal text "null", as in
        // "&content=null".
        return value == null ? null : encodeUrl(value);
    }

    //公共参数：版本号、手机类型和token
    public static String commonParams(String url) {
        //手机类型和版本号
        String sjtype = "android";
        // The application singleton supplies the context for the version lookup and is also the
        // source the UserBean reads from.
        YDApplication application = YDApplication.getInstance();
        // A new UserBean is created on every call, so the token is whatever it reports at the
        // moment the URL is built. Nothing is kept between calls.
        UserBean userBean = new UserBean(application);
        String vid = Tools.getCurrentVersion(application);
        String token = userBean.getToken();
        // Returns only the suffix, not the whole URL, so every caller must append it to the string
        // it passed in. The '?' test scans the whole string. For "…/getandroidvid.json" the result
        // is "?vid=V&sjtype=android&token=T". For a path already ending in "jobbanner?" the result
        // starts with '&', giving "jobbanner?&vid=…".
        return (url.contains("?") ? "&" : "?") + ("vid=" + vid) + ("&sjtype=" + sjtype) + ("&" + "token=" + token);
    }

    //广告、活动参数
    public static String addBannerParams(String urls) {
        // Unlike commonParams, the user id and the token come from getCurrentUser rather than from
        // a new UserBean.
        String userId = YDApplication.getCurrentUser().getUserId();
        String token = YDApplication.getCurrentUser().getToken();
        String vid = Tools.getCurrentVersion(YDApplication.getInstance());
        String sjtype = "android";
        // Unlike commonParams, returns the full URL with the input at the front, so callers use
        // the result directly instead of appending it. Parameters follow in the order userid,
        // token, vid, sjtype.
        return urls + (urls.contains("?") ? "&" : "?") + ("userid=" + userId) + ("&" + "token=" + token) + ("&" + "vid=" + vid) + ("&" + "sjtype=" + sjtype);
    }

    //获取订单信息
    public static String getLoadOrderUrl(String userId, int state, int pageIndex, int pageSize) {
        // pageIndex is sent under the name pagecount. For example ("42", 1, 0, 20) gives
        // "…&userid=42&status=1&pagecount=0&pagesize=20" before the common suffix.
        String url = BASE_URL + "pc/getorderinfobyuseridandstatus.json?callback=jsonp&userid=" + userId + "&status=" + state + "&pagecount=" + pageIndex + "&pagesize=" + pageSize;
        // The URL already contains '?' from the callback parameter, so commonParams opens its
        // suffix with '&'.
        url = url + commonParams(url);
        return url;
    }

    //意见反馈
    public static String getFeedBackUrl(String userId, String content) {
        // Only the feedback text is encoded. userId is inserted as given, so it must not contain
        // '&', '=' or spaces.
        String url = BASE_URL + "pc/addfeedback.htm?userid=" + userId + "&feedback=" + encodeUrl(content);
        url = url + commonParams(url);
        return url;
    }

    //提交验证信息--
    public static String getAuthenticateUrl(String userId, String schoolId, String majorId, String provinceId, String cityId) {
        // All five ids are inserted raw, so each must be a plain token with no characters that
        // have meaning in a query string.
        String url = BASE_URL + "authenticate.htm?userid=" + userId + "&schoolid=" + schoolId + "&majorid=" + majorId + "&provinceid=" + provinceId + "&cityid=" + cityId;
        url = url + commonParams(url);
        return url;
    }

    //上传图片
    public static String getUploadImgUrl() {
        // The path has no query of its own, so commonParams opens one with '?'.
        String url = BASE_URL + "message/uploadmessageimg.htm";
        url = url + commonParams(url);
        return url;
    }

    //获取用户信息
    public static String getUserInfoUrl(String userId) {
        // userId is inserted raw and then followed by the common suffix with '&'.
        String url = BASE_URL + "getuserinfo.json?userid=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //获取打印机信息
    public static String getPrinterInfoUrl(double lostlat, double lostlng) {
        // The doubles are turned into text by Java's string conversion, so 121.5 becomes "121.5".
        // lostlng is written first even though the method takes lostlat first.
        String url = BASE_URL + "pc/getallprinterconfiginfo.json?lostlng=" + lostlng + "&lostlat=" + lostlat;
        url = url + commonParams(url);
        return url;
    }


    //获取用户分享码
    public static String getShareRewardUrl(String userId) {
        // Same endpoint that getShareInfo builds, but here the caller supplies the user id.
        String url = BASE_URL + "pc/getsharebyuserid.json?userid=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //获取之前简历的内容
    public static String getResumeInfo(String userId) {
        // userId is inserted raw. The common suffix follows with '&'.
        String url = BASE_URL + "resume/getresumeinfo.htm?userid=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //提交个人简历
    public static String addResume(String userId, String userName, int userSex, String bornTime, String userPhone, String userEmail, String useridCard, String userAddr, int isMarried) {
        // The free-text fields (name, birth date, address) go through encodeUrl. Phone, email and
        // id-card number are inserted raw. Sex and marital status are ints printed in decimal.
        String url = BASE_URL + "resume/addresume.htm?userid=" + userId + "&username=" + encodeUrl(userName) + "&usersex=" + userSex + "&borntime=" + encodeUrl(bornTime) + "&userphone=" + userPhone + "&useremail=" + userEmail + "&useridcard=" + useridCard + "&useraddr=" + encodeUrl(userAddr) + "&ismarried=" + isMarried;

        url = url + commonParams(url);
        return url;
    }

    //编辑保存个人简历
    public static String saveResume(String userId, int resumeId, String userName, int userSex, String bornTime, String userPhone, String userEmail, String useridCard, String userAddr, int isMarried) {
        // Uses the same path as addResume, adding resumeid right after userid. The remaining
        // fields match addResume's query field for field, with the same encoding choices.
        String url = BASE_URL + "resume/addresume.htm?userid=" + userId + "&resumeid=" + resumeId + "&username=" + encodeUrl(userName) + "&usersex=" + userSex + "&borntime=" + encodeUrl(bornTime) + "&userphone=" + userPhone + "&useremail=" + userEmail + "&useridcard=" + useridCard + "&useraddr=" + encodeUrl(userAddr) + "&ismarried=" + isMarried;
        url = url + commonParams(url);
        return url;
    }

    //删除个人简历
    public static String deleteResume(String userId, int resumeId) {
        // Needs both the user id and the resume id, and both go in raw.
        String url = BASE_URL + "resume/deleteresume.htm?userid=" + userId + "&resumeid=" + resumeId;
        url = url + commonParams(url);
        return url;
    }

    //预览简历
    public static String previewResume(String userId, String resumeId) {
        // resumeId is written under the parameter name username, and userId under userid.
        String url = BASE_URL + "resume/previewresume.htm?userid=" + userId + "&username=" + resumeId;
        url = url + commonParams(url);
        return url;
    }

    //打印简历
    public static String printResume(String userId, String resumeId) {
        // Builds the same query as previewResume on the printresume path, including resumeId under
        // username.
        String url = BASE_URL + "resume/printresume.htm?userid=" + userId + "&username=" + resumeId;
        url = url + commonParams(url);
        return url;
    }


    //获取简历 教育经历
    public static String getEduCareers(int resumeId) {
        // The int resume id is printed in decimal, and the common suffix follows with '&'.
        String url = BASE_URL + "resume/geteduinfo.htm?resumeid=" + resumeId;
        url = url + commonParams(url);
        return url;
    }

    //新增教育经历
    public static String addEduCareers(int resumeId, String userId, String schoolName, String intendedTime, String graduationTime, String majorName, String eduLevel) {
        // The five text fields go through encodeUrl rather than encodeParam, so no null check is
        // made here before encoding. resumeId and userId are inserted raw.
        String url = BASE_URL + "resume/addeduinfo.htm?resumeid=" + resumeId + "&userid=" + userId + "&schoolname=" + encodeUrl(schoolName) + "&intendedtime=" + encodeUrl(intendedTime) + "&graduationtime=" + encodeUrl(graduationTime) + "&majorname=" + encodeUrl(majorName) + "&edulevel=" + encodeUrl(eduLevel);
        url = url + commonParams(url);
        return url;
    }

    //编辑教育经历
    public static String updateEduCareers(int eduInfoId, String schoolName, String intendedTime, String graduationTime, String majorName, String eduLevel) {
        // The update is keyed by eduinfoid alone, with no user id in the query.
        String url = BASE_URL + "resume/updateeduinfo.htm?eduinfoid=" + eduInfoId + "&schoolname=" + encodeUrl(schoolName) + "&intendedtime=" + encodeUrl(intendedTime) + "&graduationtime=" + encodeUrl(graduationTime) + "&majorname=" + encodeUrl(majorName) + "&edulevel=" + encodeUrl(eduLevel);
        url = url + commonParams(url);
        return url;
    }


    //删除教育经历
    public static String deleteEduCareers(int eduInfoId, String userId) {
        // Deletion sends both the row id and the user id, both raw.
        String url = BASE_URL + "resume/deleteeduinfo.htm?eduinfoid=" + eduInfoId + "&userid=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //获取简历 社会经历
    public static String getExp(int resumeId) {
        // Reads the job entries for one resume by its int id.
        String url = BASE_URL + "resume/getjobinfo.htm?resumeid=" + resumeId;
        url = url + commonParams(url);
        return url;
    }

    //新增社会经历
    public static String addExp(int resumeId, String userId, String starTime, String doneTime, String companyName, String postName) {
        // The start and end times and the company name are encoded. resumeId and userId go in raw.
        String url = BASE_URL + "resume/addjobinfo.htm?resumeid=" + resumeId + "&userid=" + userId + "&starttime=" + encodeUrl(starTime) + "&donetime=" + encodeUrl(doneTime) + "&companyname=" + encodeUrl(companyName);
        url = url + commonParams(url);
        return url;
    }

    //编辑社会经历
    public static String updateExp(int jobId, String starTime, String doneTime, String companyName, String jobDesc) {
        // Keyed by jobId alone. The times and the company name are encoded.
        String url = BASE_URL + "resume/updatejobinfo.htm?jobid=" + jobId + "&starttime=" + encodeUrl(starTime) + "&donetime=" + encodeUrl(doneTime) + "&companyname=" + encodeUrl(companyName);
        url = url + commonParams(url);
        return url;
    }

    //删除社会经历
    public static String deleteExp(int jobId, String userId) {
        // Sends the job row id and the user id raw.
        String url = BASE_URL + "resume/deletejobinfo.htm?jobid=" + jobId + "&userid=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //获取自我评价
    public static String getEvaluation(int resumeId) {
        // Reads the evaluation for one resume by its int id.
        String url = BASE_URL + "resume/getevaluationinfo.htm?resumeid=" + resumeId;
        url = url + commonParams(url);
        return url;
    }

    //新增自我评价
    public static String addEvaluation(int resumeId, String userId, String evaluation) {
        String url = BASE_URL + "resume/addevalutioninfo.htm?resumeid=" + resumeId + "&userid=" + userId;
        url = url + commonParams(url);
        return url;
    }

    public static String addblack(String user_id, String blackUserId) {

        // user_id and blackUserId are inserted raw under userid and blackuserid.
        String url = BASE_URL + "messageblack/addusermessageblack.htm?userid=" + user_id + "&blackuserid=" + blackUserId;
        url = url + commonParams(url);
        return url;
    }

    public static String isblackuser(String blackUserId) {

        // The checking user's id comes from getCurrentUser at call time, so only the other user's
        // id is passed in.
        String url = BASE_URL + "messageblack/isblackuser.htm?userid=" + YDApplication.getCurrentUser().getUserId() + "&blackuserid=" + blackUserId;
        url = url + commonParams(url);
        return url;
    }


    //修改自我评价
    public static String updateEvaluation(int evaluationId, String evaluation) {
        String url = BASE_URL + "resume/updateevalutioninfo.htm?evaluationid=" + evaluationId;
        url = url + commonParams(url);
        return url;
    }

    //获取求职意向
    public static String getIntention(int resumeId) {
        // Reads the intention entries for one resume id.
        String url = BASE_URL + "resume/getintentioninfo.htm?resumeid=" + resumeId;
        url = url + commonParams(url);
        return url;
    }

    //新增求职意向
    public static String addIntention(int resumeId, String userId, String industry, String workType, String function, String address) {
        // The four text fields are encoded. The ids go in raw.
        String url = BASE_URL + "resume/addintentioninfo.htm?resumeid=" + resumeId + "&userid=" + userId + "&industry=" + encodeUrl(industry) + "&worktype=" + encodeUrl(workType) + "&function=" + encodeUrl(function) + "&address=" + encodeUrl(address);
        url = url + commonParams(url);
        return url;
    }

    //修改求职意向
    public static String updateIntention(int intentionId, String industry, String workType, String function, String address) {
        // Keyed by intentionId. Each text field is encoded the same way as in addIntention.
        String url = BASE_URL + "resume/updateintentioninfo.htm?intentionid=" + intentionId + "&industry=" + encodeUrl(industry) + "&worktype=" + encodeUrl(workType) + "&function=" + encodeUrl(function) + "&address=" + encodeUrl(address);
        url = url + commonParams(url);
        return url;
    }


    //获取语言能力
    public static String getLangAbility(int resumeId) {
        // Reads the language entries for one resume id.
        String url = BASE_URL + "resume/getlanginfo.htm?resumeid=" + resumeId;
        url = url + commonParams(url);
        return url;
    }

    //新增语言能力
    public static String addLang(int resumeId, String userId, String langType, String readLev, String listeningLev, String certificate) {
        // The language type, the two level fields and the certificate are encoded. The ids go in
        // raw.
        String url = BASE_URL + "resume/addlanginfo.htm?resumeid=" + resumeId + "&userid=" + userId + "&langtype=" + encodeUrl(langType) + "&readlev=" + encodeUrl(readLev) + "&listeninglev=" + encodeUrl(listeningLev) + "&certificate=" + encodeUrl(certificate);
        url = url + commonParams(url);
        return url;
    }

    //修改语言能力
    public static String updateLang(int langId, String langType, String readLev, String listeningLev, String certificate) {
        // Keyed by langId, with the same encoded fields as addLang.
        String url = BASE_URL + "resume/updatelanginfo.htm?langid=" + langId + "&langtype=" + encodeUrl(langType) + "&readlev=" + encodeUrl(readLev) + "&listeninglev=" + encodeUrl(listeningLev) + "&certificate=" + encodeUrl(certificate);
        url = url + commonParams(url);
        return url;
    }

    //删除语言能力
    public static String deleteLang(int langId, String userId) {
        // Sends the language row id and the user id raw.
        String url = BASE_URL + "resume/deletelanginfo.htm?langid=" + langId + "&userid=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //获取培训经历
    public static String getTraining(int resumeId) {
        // Reads the training entries for one resume id.
        String url = BASE_URL + "resume/gettraininginfo.htm?resumeid=" + resumeId;
        url = url + commonParams(url);
        return url;
    }

    //新增培训经历
    public static String addTraining(int resumeId, String userId, String startTime, String doneTime, String trainer, String trainingCourse, String trainingCer) {
        // The times, trainer, course and certificate are encoded. resumeId and userId go in raw.
        String url = BASE_URL + "resume/addtraininginfo.htm?resumeid=" + resumeId + "&userid=" + userId + "&starttime=" + encodeUrl(startTime) + "&donetime=" + encodeUrl(doneTime) + "&trainer=" + encodeUrl(trainer) + "&trainingcourse=" + encodeUrl(trainingCourse) + "&trainingcer=" + encodeUrl(trainingCer);
        url = url + commonParams(url);
        return url;
    }

    //修改培训经历
    public static String updateTraining(int trainingId, String startTime, String doneTime, String trainer, String trainingCourse, String trainingCer) {
        // Keyed by trainingId, with the same encoded fields as addTraining.
        String url = BASE_URL + "resume/updatetraininginfo.htm?trainingid=" + trainingId + "&starttime=" + encodeUrl(startTime) + "&donetime=" + encodeUrl(doneTime) + "&trainer=" + encodeUrl(trainer) + "&trainingcourse=" + encodeUrl(trainingCourse) + "&trainingcer=" + encodeUrl(trainingCer);
        url = url + commonParams(url);
        return url;
    }

    //删除培训经历 trainingid 是 培训表的主键 userid 用户id
    public static String deleteTraining(int trainingId, String userId) {
        // Sends the training row id and the user id raw.
        String url = BASE_URL + "resume/deletetraininginfo.htm?trainingid=" + trainingId + "&userid=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //获取学生会职务信息
    public static String getSchoolRole(int resumeId) {
        // Reads the post entries for one resume id.
        String url = BASE_URL + "resume/getpostinfo.htm?resumeid=" + resumeId;
        url = url + commonParams(url);
        return url;
    }

    //新增学生会职务信息
    public static String addSchoolRole(int resumeId, String userId, String starTime, String doneTime, String postName, String trainingCer) {
        // The start and end times and postName are encoded. The ids go in raw.
        String url = BASE_URL + "resume/addpostinfo.htm?resumeid=" + resumeId + "&userid=" + userId + "&starttime=" + encodeUrl(starTime) + "&donetime=" + encodeUrl(doneTime) + "&postname=" + encodeUrl(postName);
        url = url + commonParams(url);
        return url;
    }

    //修改学生会职务信息
    public static String updateSchoolRole(int postId, String starTime, String doneTime, String postName, String postDesc) {
        // Keyed by postId. The times and postName are encoded.
        String url = BASE_URL + "resume/updatepostinfo.htm?postid=" + postId + "&starttime=" + encodeUrl(starTime) + "&donetime=" + encodeUrl(doneTime) + "&postname=" + encodeUrl(postName);
        url = url + commonParams(url);
        return url;
    }

    //删除学生会职务信息
    public static String deleteSchoolRole(int postId, String userId) {
        // Sends the post row id and the user id raw.
        String url = BASE_URL + "resume/deletepostinfo.htm?postid=" + postId + "&userid=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //获取奖励信息
    public static String getReward(int resumeId) {
        // Reads the reward entries for one resume id.
        String url = BASE_URL + "resume/getrewardinfo.htm?resumeid=" + resumeId;
        url = url + commonParams(url);
        return url;
    }

    //新增奖励信息
    public static String addReward(int resumeId, String userId, String rewardTime, String rewardContent, String rewardLevel) {
        // rewardContent is sent as rewarddesc and rewardLevel as rewardlev. All three text fields
        // are encoded.
        String url = BASE_URL + "resume/addrewardinfo.htm?resumeid=" + resumeId + "&userid=" + userId + "&rewardtime=" + encodeUrl(rewardTime) + "&rewarddesc=" + encodeUrl(rewardContent) + "&rewardlev=" + encodeUrl(rewardLevel);
        url = url + commonParams(url);
        return url;
    }

    //修改奖励信息
    public static String updateReward(int rewardId, String rewardTime, String rewardContent, String rewardLevel) {
        // Keyed by rewardId, with the same three encoded fields as addReward.
        String url = BASE_URL + "resume/updaterewardinfo.htm?rewardid=" + rewardId + "&rewardtime=" + encodeUrl(rewardTime) + "&rewarddesc=" + encodeUrl(rewardContent) + "&rewardlev=" + encodeUrl(rewardLevel);
        url = url + commonParams(url);
        return url;
    }

    //删除奖励信息
    public static String deleteReward(int rewardId, String userId) {
        // Sends the reward row id and the user id raw.
        String url = BASE_URL + "resume/deleterewardinfo.htm?rewardid=" + rewardId + "&userid=" + userId;
        url = url + commonParams(url);
        return url;
    }


    //获取版本号
    public static String getAppVersion() {
        // The path has no query, so the common suffix starts with '?'.
        String url = BASE_URL + "printconfig/getandroidvid.json";
        url = url + commonParams(url);
        return url;
    }


    //获取首页banner信息
    public static String getHomeBannerInfo() {
        // The path has no query, so the common suffix starts with '?'.
        String url = BASE_URL + "phoneadv/getphoneadv.json";
        url = url + commonParams(url);
        return url;
    }


    //打印记录
    public static String getPrintOrder(String orderStatus, int pageIndex, int pageSize) {
        // The user id is read from getCurrentUser rather than passed in.
        String userId = YDApplication.getCurrentUser().getUserId();

        // orderStatus is inserted raw. pagesize comes before pageindex in the query.
        String url = BASE_URL_2 + "/print/order/listorderbystatus?userid=" + userId + "&orderstatus=" + orderStatus + "&pagesize=" + pageSize + "&pageindex=" + pageIndex;
        url = url + commonParams(url);
        return url;
    }


    //获取同城用户
    public static String getUsersSameTime(String userid, int returnNum, int pageSize, String latitude, String longitude, int sex) {
        // Latitude and longitude arrive as strings and are inserted raw. sex is an int.
        String url = BASE_URL + "getusertongcheng.json?userid=" + userid + "&returnnum=" + returnNum + "&pagesize=" + pageSize + "&latitude=" + latitude + "&longitude=" + longitude + "&sex=" + sex;
        url = url + commonParams(url);
        return url;
    }


    /**
     * 知识库相关url *****************************************************************************************************************************************************************************************
     */

    public static String getDocList(int page, int size) {

        // page is sent as current and size as size.
        String url = BASE_URL + "/api/document/librarys/findlist.json?current=" + page + "&size=" + size;
        url = url + commonParams(url);
        return url;
    }

    public static String getDocumentLibraryId(Long documentLibraryId) {

        // A Long is printed in decimal. A null Long would appear as the text "null".
        String url = BASE_URL + "/api/document/librarys/documentLibraryId.json?documentLibraryId=" + documentLibraryId;
        url = url + commonParams(url);
        return url;
    }

    public static String saveDocFile(List<Long> files) {
        // files must hold at least one id, because get(0) is read before any size check. The ids
        // are joined with commas: [7, 9, 12] gives "documentFileIds=7,9,12".
        StringBuilder stringBuilder = new StringBuilder(BASE_URL + "/api/document/librarys/customerId/receive/files.json?documentFileIds=" + files.get(0));
        if (files.size() > 1) {
            // The loop starts at index 1 because the first id was already written without a
            // leading comma.
            for (int i = 1; i < files.size(); i++) {
                stringBuilder.append(",");
                stringBuilder.append(files.get(i));
            }

        }
        // customerId is the current user's id and is placed after the id list.
        stringBuilder.append("&customerId=" + YDApplication.getCurrentUser().getUserId());
        // toString is called twice: once to give commonParams the full URL for its '?' test, and
        // once for the prefix the suffix is appended to.
        return stringBuilder.toString() + commonParams(stringBuilder.toString());
    }


    public static String getHomePageIconUrl(String vid) {
        // The caller's vid goes under appindexvid. It is separate from the vid parameter that
        // commonParams adds with the app version.
        String url = BASE_URL + "phoneappindex/getphoneappindex.json?appindexvid=" + vid;
        url = url + commonParams(url);
        return url;
    }

    public static String getCheckSignInUrl() {
        // Uses the current user's id, read at call time.
        String userId = YDApplication.getCurrentUser().getUserId();
        String url = BASE_URL + "sign/getsign.json?userid=" + userId;
        url = url + commonParams(url);
        return url;
    }


    public static String getBlaUrl() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Starts from HTTPS_BASE_URL, and its path ends in .html rather than the .json or .htm
        // used by the other BASE_URL builders.
        String url = HTTPS_BASE_URL + "tucao/tcindex.html?userid=" + userId;
        url = url + commonParams(url);
        return url;
    }


    public static String getCommitUserGps(String userId, String lat, String lng) {
        // lat and lng are strings inserted raw.
        String url = BASE_URL + "/updateusergps.json?userid=" + userId + "&latitude=" + lat + "&longitude=" + lng;
        url = url + commonParams(url);
        return url;
    }

    public static String getUserOpenInfo(String userId) {
        // userId is inserted raw.
        String url = BASE_URL + "getuseropeninfo.json?userid=" + userId;
        url = url + commonParams(url);
        return url;
    }

    public static String getConfirmMaintainUrl(int printerId) {
        String url;
        String userId = YDApplication.getCurrentUser().getUserId();
        // printerId is an int, and the user id comes from the current user.
        url = BASE_URL + "maintain/confirmmaintain.json?userid=" + userId + "&printerId=" + printerId;
        url = url + commonParams(url);
        return url;
    }

    public static String getPushFilesUrl(int pageIndex, int pageSize) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // pageIndex is sent as pageno.
        String url = BASE_URL + "/file/getfilepushlist.json?userid=" + userId + "&pageno=" + pageIndex + "&pagesize=" + pageSize;
        url = url + commonParams(url);
        return url;
    }

    public static String deletePushRecord(String fileId) {
        // fileId is inserted raw.
        String url = BASE_URL + "file/deletefilepush.json?fileid=" + fileId;
        url = url + commonParams(url);
        return url;
    }


    public static String updateUserName(String phone, String smsCode, String userId) {
        // Phone, SMS code and user id are all inserted raw.
        String url = BASE_URL + "updateusername.json?phone=" + phone + "&smscode=" + smsCode + "&userid=" + userId;
        url += Urls.commonParams(url);
        return url;
    }


    public static String reLogin() {
        String url;
        String userName = YDApplication.getCurrentUser().getUserName();
        // The user name comes from the current user and is inserted raw.
        url = BASE_URL + "relogin.json?username=" + userName;
        url += Urls.commonParams(url);
        return url;
    }


    public static String getPrinterPrice(String fileId, String printerId) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Queries the scan path with the current user's id, a file id and a printer id.
        String url = BASE_URL_2 + "print/printer/scan?userid=" + userId + "&fileid=" + fileId + "&printerid=" + printerId;
        url += Urls.commonParams(url);
        return url;
    }

    public static String getPrinterPriceNew(String fileId, String printerId) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Same query as getPrinterPrice but on the scan_new path.
        String url = BASE_URL_2 + "print/printer/scan_new?userid=" + userId + "&fileid=" + fileId + "&printerid=" + printerId;
        url += Urls.commonParams(url);
        return url;
    }


    public static String createPrintOrder(int fileId, int printerId, int isDuplex, int copies, int isColor, String batches) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // isColor is sent as printtype and batches as toprint, with batches inserted raw. For
        // example fileId 10, printerId 3, duplex 1, copies 2, isColor 0 and batches "1-5" give
        // "…fileid=10&printerid=3&duplex=1&copies=2&printtype=0&toprint=1-5".
        String url = BASE_URL_2 + "print/order/addorder?userid=" + userId + "&fileid=" + fileId + "&printerid=" + printerId + "&duplex=" + isDuplex + "&copies=" + copies + "&printtype=" + isColor + "&toprint=" + batches;
        url += Urls.commonParams(url);
        return url;
    }

    public static String createPrintOrderNew(int fileId, int printerId, int isDuplex, int copies, int isColor, String batches, int payType, String rmbCheck, String cloudScoreCheck) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Extends createPrintOrder's query with paytype, rmbchecked and lebichecked. The two check
        // values are strings passed as given.
        String url = BASE_URL_2 + "print/order/addorder_new?userid=" + userId + "&fileid=" + fileId + "&printerid=" + printerId + "&duplex=" + isDuplex + "&copies=" + copies + "&printtype=" + isColor + "&toprint=" + batches + "&paytype=" + payType + "&rmbchecked=" + rmbCheck + "&lebichecked=" + cloudScoreCheck;
        url += Urls.commonParams(url);
        return url;
    }

    public static String generateWeiXinParam(String orderId, String price) {
        // orderId goes under tradeid and price under totalfee, both raw text.
        String url = BASE_URL_2 + "pay/wx/getsign?tradeid=" + orderId + "&totalfee=" + price;
        url += Urls.commonParams(url);
        return url;
    }

    public static String generateWeiXinParamForNeu(String orderId, String price) {
        // Same as generateWeiXinParam but on the getsignforneu path.
        String url = BASE_URL_2 + "pay/wx/getsignforneu?tradeid=" + orderId + "&totalfee=" + price;
        url += Urls.commonParams(url);
        return url;
    }


    public static String getFunList() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Lists the notes for the current user.
        String url = BASE_URL_2 + "note/getusernotelist?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String addFun(int noteTypeId, String content) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // content goes through encodeParam, so a null content becomes "content=null" instead of
        // reaching the encoder.
        String url = BASE_URL_2 + "note/saveusernote?userid=" + userId + "&notetypeid=" + noteTypeId + "&content=" + encodeParam(content);
        url += commonParams(url);
        return url;
    }

    public static String selectFun(int noteTypeId, String noteIds) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // noteIds is inserted raw.
        String url = BASE_URL_2 + "note/saveusernotechoice?userid=" + userId + "&notetypeid=" + noteTypeId + "&noteids=" + noteIds;
        url += commonParams(url);
        return url;
    }

    //阅读
    public static String getArticleListInHomePage() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Today's date is read on each call, so a URL built just before midnight and sent after it
        // carries the earlier day.
        String todayDate = TimeUtil.getTodayDate();
        String url = BASE_URL_2 + "phone/read/article/getonearticlelist?time=" + todayDate + "&userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String getArticleList(int pageIndex, int pageSize) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Page index and page size are ints, and the user id comes from the current user.
        String url = BASE_URL_2 + "phone/read/article/getarticlelist?userid=" + userId + "&pageindex=" + pageIndex + "&pagesize=" + pageSize;
        url += commonParams(url);
        return url;
    }

    public static String searchArticle(String name) {
        // The title search text is inserted raw, unlike the keyword in emFirstJobList, which is
        // encoded.
        String url = BASE_URL_2 + "phone/read/article/getarticlebyname?title=" + name;
        url += commonParams(url);
        return url;
    }


    //evaluate
    public static String getCommentAndLikeCount() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Every comment-notification builder from here reads the current user's id at call time.
        String url = BASE_URL_2 + "phone/read/comment/userinform?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String getNotificationComment() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Fetches unread reply comments for the current user.
        String url = BASE_URL_2 + "phone/read/comment/getnoreadbackcomment?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String clearNotificationComment() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Clears the comment notices for the current user.
        String url = BASE_URL_2 + "phone/read/comment/clearcomment?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String getNotificationLike() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Fetches the like list for the current user.
        String url = BASE_URL_2 + "phone/read/comment/getzanlist?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String clearNotificationLike() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Clears the like notices for the current user.
        String url = BASE_URL_2 + "phone/read/comment/clearzan?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String getAllComment(int articleId) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // The page is fixed at index 0 with size 10000, so one request asks for up to 10000
        // comments of the article.
        String url = BASE_URL_2 + "phone/read/comment/getallcomment?articleid=" + articleId + "&pageindex=" + 0 + "&pagesize=" + 10000 + "&userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String likeOrCancelLikeComment(String commentId) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // commentId is a raw string. The same path serves both like and unlike, going by its click
        // name.
        String url = BASE_URL_2 + "phone/read/comment/commentzanclick?commentid=" + commentId + "&userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String commentArticle(int articleId, String descs) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // descs is encoded with encodeUrl. The sender is the current user, sent as commentuserid.
        String url = BASE_URL_2 + "phone/read/comment/addcomment?articleid=" + articleId + "&commentuserid=" + userId + "&descs=" + encodeUrl(descs);
        url += commonParams(url);
        return url;
    }

    public static String commentSomeOne(int articleId, String descs, int commentUserId, int commentId) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // A reply: commentUserId goes under backcommentuserid and commentId under backcommentid,
        // while the sender is the current user under commentuserid.
        String url = BASE_URL_2 + "phone/read/comment/addbackcomment?articleid=" + articleId + "&commentuserid=" + userId + "&descs=" + encodeUrl(descs) + "&backcommentuserid=" + commentUserId + "&backcommentid=" + commentId;
        url += commonParams(url);
        return url;
    }

    public static String getArticleDetails(int articleId) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // The article id goes under id, with the current user's id beside it.
        String url = BASE_URL_2 + "phone/read/article/getarticlebyid?id=" + articleId + "&userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String getCommentInArticleDetails(int articleId) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Fetches the hot comments for one article and the current user.
        String url = BASE_URL_2 + "phone/read/comment/gethotcomment?articleid=" + articleId + "&userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String getHotArticle(int articleId, int classId) {
        // No user id is sent, only the article and class ids.
        String url = BASE_URL_2 + "phone/read/article/gethotarticle?articleid=" + articleId + "&classid=" + classId;
        url += commonParams(url);
        return url;
    }

    public static String likeOrUnLikeArticle(int articleId) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // The same path handles like and unlike for the current user.
        String url = BASE_URL_2 + "phone/read/article/addarticlelove?articleid=" + articleId + "&userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String printOldOrder(int printerId, long orderId) {
        // orderId is a long printed in decimal. No user id is added.
        String url = BASE_URL_2 + "print/order/printorderold?printerid=" + printerId + "&orderid=" + orderId;
        url += commonParams(url);
        return url;
    }

    public static String deletePrintOrder(String orderId) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // orderId is a raw string, and the user id comes from the current user.
        String url = BASE_URL_2 + "/print/order/delorder?userid=" + userId + "&orderid=" + orderId;
        url += commonParams(url);
        return url;
    }

    public static String adminSign(String printerId, String time) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // time is sent raw under timestamp.
        String url = BASE_URL_2 + "/print/clientadmin/addsign?userid=" + userId + "&printerid=" + printerId + "&timestamp=" + time;
        url += commonParams(url);
        return url;
    }

    public static String closeNoticeDialog() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Sends only the current user's id.
        String url = BASE_URL_2 + "/print/order/clearorderbystatus0?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    /////// 微信绑定
    //判断微信是否已经绑定手机号 ?code=wechat_code
    public static String getWXBindState(String code) {
        // The code is inserted raw under code.
        String url = BASE_URL_2 + "wxgave/getopenidapp?code=" + code;
        url += commonParams(url);
        return url;
    }

    //输入手机号后绑定微信（不带公共参数）
    public static String bindPhoneToWX(String openId, String accessToken, String phone, String code, String unionId) {
        // Returns right after building the string. smscode is written last even though code is the
        // fourth parameter.
        String url = BASE_URL_2 + "wxgave/wxbindapp?openid=" + openId + "&accesstoken=" + accessToken + "&phone=" + phone + "&unionid=" + unionId + "&smscode=" + code;
        return url;
    }

    //判断当前是否有绑定
    public static String getAccountBindState() {
        // The user id comes from getInstance().getUserInfo() rather than getCurrentUser.
        String userId = YDApplication.getInstance().getUserInfo().getUserId();
        String url = BASE_URL_2 + "wxgave/getwxbindlist?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    //在app内用户中心绑定当前微信
    public static String bindPhoneToWXInApp(String code, String phone) {
        // code and phone are inserted raw.
        String url = BASE_URL_2 + "wxgave/wxbindusercenter?code=" + code + "&phone=" + phone;
        url += commonParams(url);
        return url;
    }

    //在app取消绑定
    public static String unBindWX(int id) {
        // The binding row id is an int.
        String url = BASE_URL_2 + "wxgave/delwxbind?id=" + id;
        url += commonParams(url);
        return url;
    }

    /////// 派派她

    public static String getXiaoLeLatestMsg() {
        String userId = YDApplication.getInstance().getUserInfo().getUserId();
        // The user id is read from getUserInfo at call time.
        String url = BASE_URL_2 + "smhappy/getnoticecount?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    //获得派派她消息
    public static String getXiaoLeMsgList() {
        String userId = YDApplication.getInstance().getUserInfo().getUserId();
        // Fixed values ask for page 0 with size 10000 and readstart=1 in one request.
        String url = BASE_URL_2 + "smhappy/getmessagelist?userid=" + userId + "&pageindex=0&pagesize=10000&readstart=1";
        url += commonParams(url);
        return url;
    }

    public static String sendMsgToXiaoLe(String content, int type, String path) {
        String userId = YDApplication.getInstance().getUserInfo().getUserId();
        // content and path both go through encodeParam, so a null image path becomes
        // "imgurl=null". type is sent as noticetype.
        String url = BASE_URL_2 + "smhappy/sendmessage?userid=" + userId + "&content=" + encodeParam(content) + "&noticetype=" + type + "&imgurl=" + encodeParam(path);
        url += commonParams(url);
        return url;
    }

    public static String sendImgUrl() {
        // The path has no query, so the common suffix opens with '?'.
        String url = BASE_URL_2 + "smhappy/uploadfile";
        url += commonParams(url);
        return url;
    }

    /////// 就业模块
    //首页广告位：
    public static String emFirstBanner() {
        // The path ends in '?', so commonParams sees it and adds '&', giving "jobbanner?&vid=…".
        String url = BASE_URL_2 + "employment/jobbanner?";
        url += commonParams(url);
        return url;
    }

    //首页职位列表
    public static String emFirstJobList(int pageIndex, int cityid, int positionid, int workday, int salarytype, int academic, int isformal, String keyword) {
        // The page size is fixed at 10. The query opens with "?&" before pageindex.
        String url = BASE_URL_2 + "employment/fristpage?" + "&pageindex=" + pageIndex + "&pagesize=10";
        // A zero value means no filter, and the parameter is left out entirely. For example cityid
        // 12, every other filter 0 and keyword null give
        // "…fristpage?&pageindex=1&pagesize=10&cityid=12".
        if (cityid != 0) {
            url += "&cityid=" + cityid;
        }
        if (positionid != 0) {
            url += "&positionid=" + positionid;
        }
        if (workday != 0) {
            url += "&workday=" + workday;
        }
        if (salarytype != 0) {
            url += "&salarytype=" + salarytype;
        }
        if (academic != 0) {
            url += "&academic=" + academic;
        }
        if (isformal != 0) {
            url += "&isformal=" + isformal;
        }
        // A null keyword is skipped. An empty string still adds "&keyword=" with an empty value.
        if (keyword != null) {
            url += "&keyword=" + encodeParam(keyword);
        }
        // Logged before the common suffix, so the log line shows no token.
        Log.e(TAG, "emFirstJobList: " + url);
        url += commonParams(url);
        return url;
    }

    //所有的城市地址列表
    public static String emAllCity() {
        // The path ends in '?', so the suffix begins with '&'.
        String url = BASE_URL_2 + "employment/allcity?";
        url += commonParams(url);
        return url;
    }

    //所有的职位类型列表
    public static String emJobType() {
        String url = BASE_URL_2 + "employment/jobtypes?";
        // Logged before the token is added, and the path's trailing '?' makes the suffix begin
        // with '&'.
        Log.e(TAG, "emJobType: " + url);
        url += commonParams(url);
        return url;
    }


    //职位的详细信息
    public static String emJobInformation(int jobId) {
        String user_id = YDApplication.getInstance().getUserInfo().getUserId();
        // The user id comes from getUserInfo. The query opens with "?&".
        String url = BASE_URL_2 + "employment/jobdetail?&userid=" + user_id + "&jobid=" + jobId;
        Log.e(TAG, "emJobInformation: " + url);
        url += commonParams(url);
        return url;
    }

    //取消已订阅的职位
    public static String reSubscribeJob(List<Integer> subId) {
        // subId must hold at least one id, because get(0) is read first. The ids are joined with
        // commas: [3, 5] gives "subscribeid=3,5".
        String url = BASE_URL_2 + "employment//qxsubscribejob?&subscribeid=" + subId.get(0);
        if (subId.size() > 1) {
            for (int i = 1; i < subId.size(); i++) {
                // Each id is prefixed with a comma, so the list has no trailing comma.
                url += "," + subId.get(i);
            }
        }
        url += commonParams(url);
        return url;
    }


    public static String getResumeCount() {
        String user_id = YDApplication.getInstance().getUserInfo().getUserId();
        // Sends only the current user's id.
        String url = BASE_URL_2 + "employment/getresumecount?&userid=" + user_id;
        url += commonParams(url);
        return url;
    }

    //公司的简单信息详情
    public static String getCompanyInformation(int companyid) {
        String user_id = YDApplication.getInstance().getUserInfo().getUserId();
        // The company id is an int, and the user id comes from getUserInfo.
        String url = BASE_URL_2 + "employment/companydetail?&userid=" + user_id + "&companyid=" + companyid;
        url += commonParams(url);
        return url;
    }

    //某个公司的热门职位列表
    public static String getCompanyHotJob(int companyid) {
        // No user id is sent, only the company id.
        String url = BASE_URL_2 + "employment/hotjob?&companyid=" + companyid;
        Log.e(TAG, "getCompanyHotJob: " + url
        );
        url += commonParams(url);
        return url;
    }

    //订阅公司
    public static String subscribeCompany(int companyid, int status) {
        String user_id = YDApplication.getInstance().getUserInfo().getUserId();
        // status is an int sent as given.
        String url = BASE_URL_2 + "employment/subscribecompany?&userid=" + user_id + "&companyid=" + companyid + "&status=" + status;
        Log.e(TAG, "subscribeCompany: " + url
        );
        url += commonParams(url);
        return url;
    }

    //我已经订阅的公司列表
    public static String getMysubscribeCompany(int pageindex) {
        String user_id = YDApplication.getInstance().getUserInfo().getUserId();
        // The page size is fixed at 10, and only the page index varies.
        String url = BASE_URL_2 + "employment/mySubscribecompany?&userid=" + user_id + "&pagesize=10" + "&pageindex=" + pageindex;
        Log.e(TAG, "subscribeCompany: " + url
        );
        url += commonParams(url);
        return url;
    }

    //订阅职位
    public static String subscribeJob(int companyid, int jobid) {
        String user_id = YDApplication.getInstance().getUserInfo().getUserId();
        // Sends the current user's id, the company id and the job id.
        String url = BASE_URL_2 + "employment/subscribejob?&userid=" + user_id + "&companyid=" + companyid + "&jobid=" + jobid;
        Log.e(TAG, "subscribeCompany: " + url
        );
        url += commonParams(url);
        return url;
    }

    //我已经订阅的职位列表
    public static String getMysubscribeJob(int pageindex) {
        String user_id = YDApplication.getInstance().getUserInfo().getUserId();
        // The page size is fixed at 10.
        String url = BASE_URL_2 + "employment/mysubscribejob?&userid=" + user_id + "&pagesize=10" + "&pageindex=" + pageindex;
        Log.e(TAG, "mysubscribejob: " + url);
        url += commonParams(url);
        return url;
    }

    //投递简历
    public static String deliverJob(int jobId, int companyId) {
        String user_id = YDApplication.getInstance().getUserInfo().getUserId();
        // Sends the current user's id, the job id and the company id.
        String url = BASE_URL_2 + "employment/addrecsend?&userid=" + user_id + "&jobid=" + jobId + "&companyid=" + companyId;
        Log.e(TAG, "mysubscribejob: " + url);
        url += commonParams(url);
        return url;
    }

    //求职 消息提醒
    public static String getRecsendNotice() {
        String user_id = YDApplication.getInstance().getUserInfo().getUserId();
        // Logged with the same message prefix as the other job builders before the suffix is
        // added.
        String url = BASE_URL_2 + "employment/getrecsendnotice?&userid=" + user_id;
        Log.e(TAG, "mysubscribejob: " + url);
        url += commonParams(url);
        return url;
    }

    //我的投递列表
    public static String getMyRecsend(int status, int pageIndex) {
        String user_id = YDApplication.getInstance().getUserInfo().getUserId();
        // status and pageIndex are ints, and the page size is fixed at 10.
        String url = BASE_URL_2 + "employment/getmyrecsend?&userid=" + user_id + "&status=" + status + "&token=111" + "&pagesize=10&pageindex=" + pageIndex;
        Log.e(TAG, "mysubscribejob: " + url);
        url += commonParams(url);
        return url;
    }

    //搜索框查询
    public static String emFirstJobList(int pageIndex, String keyWord) {
        // An overload with only a page and a keyword. The keyword goes through encodeParam, so a
        // null becomes "keyword=null" rather than being left out as in the eight-argument version.
        String url = BASE_URL_2 + "employment/fristpage?pageindex=" + pageIndex + "&pagesize=10&keyword=" + encodeParam(keyWord);
        url += commonParams(url);
        return url;
    }

    //新增简历部分内容
    public static String addNewResume(String userId, String userName, int userSex, String bornTime, String userPhone, String userEmail, String schoolName, String intendedTime, String graduationTime, String majorName, String eduLevel) {
        // Combines the resume basics and the education fields in one request. The text fields are
        // encoded, while phone and email go in raw.
        String url = BASE_URL + "resume/addnewresume.htm?userid=" + userId + "&username=" + encodeUrl(userName) + "&usersex=" + userSex + "&borntime=" + encodeUrl(bornTime) + "&userphone=" + userPhone + "&useremail=" + userEmail + "&schoolname=" + encodeUrl(schoolName) + "&intendedtime=" + encodeUrl(intendedTime) + "&graduationtime=" + encodeUrl(graduationTime) + "&majorname=" + encodeUrl(majorName) + "&edulevel=" + encodeUrl(eduLevel);
        url = url + commonParams(url);
        return url;
    }


    ////////////云信

    //按状态获取云信列表
    public static String getLetterListByStatus(int status) {
        // status is an int, and the user id comes from the current user.
        String userId = YDApplication.getCurrentUser().getUserId();
        String url = BASE_URL_2 + "/letter/getletterlistapp?userid=" + userId + "&status=" + status;
        url += commonParams(url);
        return url;
    }

    public static String deleteLetterById(int lid) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // The letter id goes under id.
        String url = BASE_URL_2 + "/letter/delletter?userid=" + userId + "&id=" + lid;
        url += commonParams(url);
        return url;
    }

    public static String sendLetter() {
        // The path has no query, so commonParams opens one with '?'.
        String url = BASE_URL_2 + "/letter/addletter";
        url += commonParams(url);
        return url;
    }


    public static String sendDraft() {
        // The path has no query, so the suffix starts with '?'.
        String url = BASE_URL_2 + "/letter/senddraft";
        url += commonParams(url);
        return url;
    }

    //id 云信的主键id, lettertype 该云信的状态
    public static String updateToRead(int id, int lettertype) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // lettertype is sent as given beside the letter id.
        String url = BASE_URL_2 + "/letter/readletter?userid=" + userId + "&id=" + id + "&lettertype=" + lettertype;
        url += commonParams(url);
        return url;
    }


    public static String getWeather(String city) {
        // The callback parameter is present but empty. The city name is inserted raw.
        String url = BASE_URL_2 + "/letter/weather/getweather?callback=&cityname=" + city;
        url += commonParams(url);
        return url;
    }


    //提交用户位置信息
    public static String commitLocationInfo(String latitude, String longitude, String province, String city) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // The province and city names are inserted raw, and the user id comes from the current
        // user.
        String url = BASE_URL_2 + "/user/commituserlocationinfo?latitude=" + latitude + "&longitude=" + longitude + "&province=" + province + "&city=" + city + "&userid=" + userId;
        url += commonParams(url);
        return url;
    }


    ///////分享

    public static String getShareInfo() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Same endpoint as getShareRewardUrl, but the user id is read from the current user.
        String url = BASE_URL + "/pc/getsharebyuserid.json?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    ///////计算阅读时间


    public static String commitReadTimeLong(long startTime, long endTime) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // With unit 1000 the library turns the millisecond gap into whole seconds, so times 61,500
        // ms apart give 61.
        long second = TimeUtils.getTimeSpan(startTime, endTime, 1000);
        // Both times are formatted with the library's default pattern, and the results are
        // inserted raw.
        String startTimeStr = TimeUtils.millis2String(startTime);
        String endTimeStr = TimeUtils.millis2String(endTime);
        // The query carries the readable start and end times and the second count computed above.
        String url = BASE_URL_2 + "/phone/read/readsecond?userid=" + userId + "&starttime=" + startTimeStr + "&endtime=" + endTimeStr + "&second=" + second;
        url += commonParams(url);
        return url;
    }

    ///////提现列表

    public static String getWithDrawFailed(String id) {
        // id is inserted raw after an empty callback parameter.
        String url = BASE_URL + "/cash/getcashbyid?callback=&id=" + id;
        url += commonParams(url);
        return url;
    }

    public static String getDrawMoney() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // The user id is sent under uid.
        String url = BASE_URL_2 + "/cash/getsurplus?callback=&uid=" + userId;
        url += commonParams(url);
        return url;
    }


    ////////版本更新
    public static String getVerison(String version) {
        // type is fixed at 1. The URL is logged before the common suffix is added.
        String url = BASE_URL_2 + "/version/getversionforapp?callback=" + "&type=1" + "&currentversion=" + version;
        Log.e(TAG, "getVerison: " + url);
        url += commonParams(url);
        return url;
    }


    // 招行
    //启动页msg
    public static String getCmbMsg() {

        // The path has no query, so the suffix starts with '?'.
        String url = BASE_URL_2 + "print/cmb/getdiscountinfo";
        url += commonParams(url);
        return url;
    }
    // 招行
    //启动页msg
    public static String getCmbMsg_new(String userId) {

        // userId is inserted raw.
        String url = BASE_URL_2 + "print/cmb/getdiscountinfo_new?userid="+userId;
        url += commonParams(url);
        return url;
    }


    //支付开关

    public static String getPaymentSwith() {
        // The path has no query of its own.
        String url = BASE_URL_2 + "/print/cmb/paymentswitch";
        url += commonParams(url);
        return url;
    }

    ////////半价活动

    public static String getHalfCostSwitch() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Uses the current user's id.
        String url = BASE_URL_2 + "print/signactivity/halfcostswitchforall?userid=" + userId;
        url += commonParams(url);
        return url;
    }


    public static String getCmbAgrno() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Uses the current user's id.
        String url = BASE_URL_2 + "print/cmb/getagrno?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    //获取招行订单状态
    public static String getOrderStatus(String orderno) {
        // orderno is inserted raw.
        String url = BASE_URL_2 + "print/cmb/checkorder?orderno=" + orderno;
        url += commonParams(url);
        return url;
    }

    public static String checkUserCmbPay(String userId) {
        // userId is passed in rather than read from the current user.
        String url = BASE_URL_2 + "print/cmb/checkusercmbpay?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    public static String userCmbPayMoney(String userId) {
        // userId is passed in and inserted raw.
        String url = BASE_URL_2 + "print/cmb/getuserallpaymoney?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    //招行账单开关btn
    public static String checkBillSwitch() {
        // The path has no query, so the suffix starts with '?'.
        String url = BASE_URL_2 + "print/cmb/billswitch";
        url += commonParams(url);
        return url;
    }


    //新版知识库

    // 获取首页 其他课件
    public static String getHomeOtherDocumentsUrl(int limit) {
        // limit caps how many items are asked for.
        String url = BASE_URL_2 + "newLibrary/documentation/initTags?limit=" + limit;
        url += commonParams(url);
        return url;
    }

    //获取首页 学校课件列表
    public static String getSchoolHomeDocumentsUrl(String schoolId, int limit) {
        // schoolId is inserted raw.
        String url = BASE_URL_2 + "newLibrary/documentation/homeCampusDocuments?schoolId=" + schoolId + "&limit=" + limit;
        url += commonParams(url);
        return url;
    }

    //新库知识库独立登陆
    public static String getNewAppLoginUrl(String phone, String password) {
        // The phone goes under userName unencoded, while the password goes through encodeParam.
        String url = BASE_URL_2 + "newLibrary/schoolSet/appLogin?userName=" + phone + "&password=" + encodeParam(password);
        url += commonParams(url);
        return url;
    }

    //设置书库-获取高校学校列表
    public static String getSchoolBySetLibrary() {
        // The path has no query of its own.
        String url = BASE_URL_2 + "newLibrary/documentation/citySchools";
        url += commonParams(url);
        return url;
    }


    //设置书库-设置用户学校
    public static String setUserLibrarySchool(String userId, String schoolId) {
        // Both ids are inserted raw.
        String url = BASE_URL_2 + "newLibrary/schoolSet/userLibrarySchool?userId=" + userId + "&schoolId=" + schoolId;
        url += commonParams(url);
        return url;
    }

    //获取课件列表
    public static String getNewDocList(int page, int size, int tagId) {
        // tagId comes first, then currentPage and pageSize.
        String url = BASE_URL_2 + "newLibrary/documentation/topics?tagId=" + tagId + "&currentPage=" + page + "&pageSize=" + size;
        url = url + commonParams(url);
        return url;
    }

    //获取课件详情
    public static String getNewDocumentLibraryId(String userId, Long documentLibraryId) {

        // A null Long would appear as the text "null".
        String url = BASE_URL_2 + "newLibrary/documentation/topicDetail?userId=" + userId + "&documentLibraryId=" + documentLibraryId;
        url = url + commonParams(url);
        return url;
    }

    //购买课件
    public static String gotoBuyDocument(String userId, long fileId, int paymentType, Double payMoney, Double realPayMoney, int fileType,
                                         String schoolId) {

        // The Doubles print through Java's conversion, so 2.0 becomes "2.0", and a null Double
        // becomes "null". schoolId is sent as locateSchoolId.
        String url = BASE_URL_2 + "newLibrary/documentation/saveOrder?userId=" + userId + "&fileId=" + fileId
                + "&paymentType=" + paymentType + "&payMoney=" + payMoney + "&realPayMoney=" + realPayMoney + "&fileType=" + fileType
                + "&locateSchoolId=" + schoolId;
        url += commonParams(url);
        return url;
    }

    //获取购买的课件列表
    public static String getMyDocumentOrderUrl(String userId, int currentPage, int pageSize) {
        // currentPage and pageSize are ints.
        String url = BASE_URL_2 + "newLibrary/documentation/purchasedDocuments?userId=" + userId + "&currentPage=" + currentPage
                + "&pageSize=" + pageSize;
        url = url + commonParams(url);
        return url;
    }

    //获取收藏的课件
    public static String getMyCollectedDocumentUrl(String userId, int currentPage, int pageSize) {
        // Same paging parameters as getMyDocumentOrderUrl.
        String url = BASE_URL_2 + "newLibrary/documentation/collectedDocuments?userId=" + userId + "&currentPage=" + currentPage
                + "&pageSize=" + pageSize;
        url = url + commonParams(url);
        return url;
    }

    //用户删除收藏列表
    public static String getDeleteCollectedDocumentUrl(String userId, int relationId) {
        // Same path and query as getUnCollectFileUrl, but relationId is an int here.
        String url = BASE_URL_2 + "newLibrary/documentation/deleteCollection?relationId=" + relationId + "&userId=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //用户购买的课件再印一份
    public static String getPrintDocumentOrderUrl(String userId, int orderId, long fileId) {
        // orderId goes under id, and fileId is a long.
        String url = BASE_URL_2 + "newLibrary/documentation/printDocument?userId=" + userId + "&id=" + orderId + "&fileId=" + fileId;
        url = url + commonParams(url);
        return url;
    }

    //用户点击加载pdf的url 针对VIP课件
    public static String getViewPdfAllFileUrl(long fileId, int type) {
        // Differs from getViewPdfFileUrl only in the path.
        String url = BASE_URL_2 + "newLibrary/documentation/downloadPDFFile?fileId=" + fileId + "&fileType=" + type;
        url = url + commonParams(url);
        return url;
    }

    //用户点击加载pdf的url 针对非VIP课件
    public static String getViewPdfFileUrl(long fileId, int type) {
        // type is sent as fileType.
        String url = BASE_URL_2 + "newLibrary/documentation/downloadPDFFileForView?fileId=" + fileId + "&fileType=" + type;
        url = url + commonParams(url);
        return url;
    }


    //获取学校课件列表
    public static String getSchoolDocList(int page, int size, int tagId, String schoolId, String sortBy, String sort) {
        // sortBy and sort are inserted raw.
        String url = BASE_URL_2 + "newLibrary/documentation/moreCampusDocuments?currentPage=" + page + "&pageSize=" + size + "&schoolId=" + schoolId + "&tagId=" + tagId + "&sortBy=" + sortBy + "&sort=" + sort;
        url = url + commonParams(url);
        return url;
    }


    //获取全部标签
    public static String getDocumentAllTagsUrl() {
        String url = BASE_URL_2 + "newLibrary/documentation/allTags";
        url = url + commonParams(url);
        return url;
    }

    //获取课件更多列表
    public static String getTagDocList(int currentPage, int pageSize, int primaryTagId, int secondaryTagId, int detailTagId, String sortBy, String sort) {
        // Three tag levels plus paging and sort values, all inserted as given.
        String url = BASE_URL_2 + "newLibrary/documentation/moreTaggedDocuments?currentPage=" + currentPage + "&pageSize=" + pageSize + "&primaryTagId=" + primaryTagId + "&secondaryTagId=" + secondaryTagId + "&detailTagId=" + detailTagId + "&sortBy=" + sortBy + "&sort=" + sort;
        url = url + commonParams(url);
        return url;
    }

    //获取普通课件详情
    public static String getDocDetail(String userId, long fileId) {
        // fileId is a long printed in decimal.
        String url = BASE_URL_2 + "newLibrary/documentation/documentDetail?userId=" + userId + "&fileId=" + fileId;
        url = url + commonParams(url);
        return url;
    }

    //获取特色课件详情
    public static String getFeatureDocumentDetail(String userId, long documentFileId) {
        // documentFileId is a long printed in decimal.
        String url = BASE_URL_2 + "newLibrary/documentation/featureFileDetail?userId=" + userId + "&documentFileId=" + documentFileId;
        url = url + commonParams(url);
        return url;
    }

    //课件轮播banner
    public static String getDocBanner() {

        // The path has no query, so the suffix starts with '?'.
        String url = BASE_URL_2 + "newLibrary/documentation/documentBanner";
        url += commonParams(url);
        return url;
    }

    //用户收藏课件
    public static String getCollectFileUrl(String userId, long fileId) {
        // Sends userId and fileId to save a collection entry.
        String url = BASE_URL_2 + "newLibrary/documentation/saveCollection?userId=" + userId + "&fileId=" + fileId;
        url += commonParams(url);
        return url;
    }

    //用户取消收藏课件
    public static String getUnCollectFileUrl(String userId, Integer relationId) {
        // A null Integer relationId would appear as "null".
        String url = BASE_URL_2 + "newLibrary/documentation/deleteCollection?relationId=" + relationId + "&userId=" + userId;
        url += commonParams(url);
        return url;
    }

    //用户课件复制
    public static String getCopyFileUrl(String key) {
        // Returned without commonParams, so it carries no version, platform or token parameters.
        String url = BASE_URL_2 + "newLibrary/documentation/downloadFileForUser?key=" + key;
        return url;
    }

    //用户是否是VIP课件用户
    public static String getUserDocumentVipUrl(String userId) {
        // userId is inserted raw.
        String url = BASE_URL_2 + "newLibrary/documentation/checkDocumentVIP?userId=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //用户VIP购买创建订单支付
    public static String getCreateVipOrderUrl(String userId, String originalCost, String orderPrice, Integer isWxPay, String yqm) {
        // The cost strings and the invite code go in raw. isWxPay is sent as paymentType.
        String url = BASE_URL_2 + "newLibrary/documentation/createVipOrder?userId=" + userId + "&payMoney=" + originalCost
                + "&realPayMoney=" + orderPrice + "&paymentType=" + isWxPay + "&inviteCode=" + yqm;
        url += commonParams(url);
        return url;
    }


    //首页获取用户高校信息
    public static String getSchoolInfoHome(String userId) {
        // userId is inserted raw.
        String url = BASE_URL_2 + "newLibrary/schoolSet/getSchoolInfo?userId=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //获取用户退款列表
    public static String getRefundOrderList(String userId, int pageIndex, int pageSize) {
        // The user id is written last, after the paging values.
        String url = BASE_URL_2 + "print/refund/orderList?pageindex=" + pageIndex + "&pagesize=" + pageSize + "&userid=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //用户提交退款申请
    public static String submitRefundOrder(String userId, String orderId, String remark, String fileName, String reasonType, String imageUrl) {
        // remark and fileName go through encodeParam. reasonType and imageUrl are inserted raw.
        String url = BASE_URL_2 + "print/refund/refundOrderSubmit?userid=" + userId + "&orderid=" + orderId + "&remark=" + encodeParam(remark)
                + "&fileName=" + encodeParam(fileName) + "&reasonType=" + reasonType + "&imageUrl=" + imageUrl;
        url += commonParams(url);
        return url;
    }

    //获取上传退款申请图片url
    public static String getUploadRefundImageUrl(String userId) {
        // userId is inserted raw.
        String url = BASE_URL_2 + "print/refund/uploadFile?userid=" + userId;
        url += commonParams(url);
        return url;
    }

    //搜索课件
    public static String getSeachDocList(int page, int size, String fileName, String userId) {
        // fileName, the search text, is inserted raw.
        String url = BASE_URL_2 + "newLibrary/documentation/searchDocuments?fileName=" + fileName + "&currentPage=" + page
                + "&userId=" + userId + "&pageSize=" + size;
        url = url + commonParams(url);
        return url;
    }

    //搜索已购课件
    public static String getSeachBoughtDocList(int page, int size, String fileName, String userId) {
        // Same layout as getSeachDocList on the searchBoughtDocuments path.
        String url = BASE_URL_2 + "newLibrary/documentation/searchBoughtDocuments?fileName=" + fileName + "&currentPage=" + page
                + "&userId=" + userId + "&pageSize=" + size;
        url = url + commonParams(url);
        return url;
    }

    //获取学校折扣
    public static String getSchoolDiscount(String schoolId) {
        // schoolId is inserted raw.
        String url = BASE_URL_2 + "print/discount/schooldiscount?schoolid=" + schoolId;
        url = url + commonParams(url);
        return url;
    }

    //获取用户打印排行
    public static String getUserPrintScoreUrl(String userId) {
        // userId is inserted raw.
        String url = BASE_URL_2 + "print/discount/myRanking?userId=" + userId;
        url = url + commonParams(url);
        return url;
    }


    //获取视频首页数据
    public static String getHomeVideoListUrl(String userId) {
        // userId is inserted raw.
        String url = BASE_URL_2 + "video/indexCourses?userId=" + userId;
        url = url + commonParams(url);
        return url;
    }

    //获取课程列表
    public static String getVidoeHomeList(int pageIndex, int pageSize, String keywords) {
        // keywords are sent raw under courseTitle.
        String url = BASE_URL_2 + "video/courseList?currentPage=" + pageIndex + "&pageSize=" + pageSize + "&courseTitle=" + keywords;
        url = url + commonParams(url);
        return url;
    }

    //获取已购视频列表
    public static String getMyVidoeOrderUrl(String userId, int pageIndex, int pageSize) {
        // Same paging layout as the history and collection builders.
        String url = BASE_URL_2 + "/video/myBoughtCourses?userId=" + userId + "&currentPage=" + pageIndex + "&pageSize=" + pageSize;
        url = url + commonParams(url);
        return url;
    }

    //获取视频历史记录
    public static String getMyVidoeHistoryUrl(String userId, int pageIndex, int pageSize) {
        // Same paging layout as getMyVidoeOrderUrl.
        String url = BASE_URL_2 + "/video/myVideoHistory?userId=" + userId + "&currentPage=" + pageIndex + "&pageSize=" + pageSize;
        url = url + commonParams(url);
        return url;
    }

    //获取收藏视频
    public static String getMyCollectedVideoUrl(String userId, int pageIndex, int pageSize) {
        // Same paging layout as getMyVidoeOrderUrl.
        String url = BASE_URL_2 + "/video/myCollectedCourses?userId=" + userId + "&currentPage=" + pageIndex + "&pageSize=" + pageSize;
        url = url + commonParams(url);
        return url;
    }

    //删除收藏视频 collectIds：收藏视频的id
    public static String getDeleteCollectedVideoUrl(String userId, String collectIds) {
        // collectIds is a string passed as given.
        String url = BASE_URL_2 + "/video/deleteCollectedCourse?userId=" + userId + "&collectIds=" + collectIds;
        url = url + commonParams(url);
        return url;
    }

    //删除课程历史 historyIds：历史课程视频的id
    public static String getDeleteHistoryVideoUrl(String userId, String historyIds) {
        // historyIds is a string passed as given.
        String url = BASE_URL_2 + "/video/deleteHistory?userId=" + userId + "&historyIds=" + historyIds;
        url = url + commonParams(url);
        return url;
    }

    //获取视频配置banner
    public static String getVideoConfigUrl() {
        // The path has no query, so the suffix starts with '?'.
        String url = BASE_URL_2 + "/video/videoConfig";
        url = url + commonParams(url);
        return url;
    }

    //获取课程详情
    public static String getVideoInfoUrl(String user_id, Integer course_id) {
        // A null course_id would appear as "null".
        String url = BASE_URL_2 + "/video/courseDetail?userId=" + user_id + "&courseId=" + course_id;
        url = url + commonParams(url);
        return url;
    }

    //创建订单购买课程
    public static String gotoBuyVideoUrl(String userId, int courseId, int paymentType, Double videOrderPrice) {
        // videOrderPrice prints through Java's Double conversion, so 9.9 becomes "9.9".
        String url = BASE_URL_2 + "/video/saveOrder?userId=" + userId + "&courseId=" + courseId + "&paymentType=" + paymentType + "&payMoney=" + videOrderPrice;
        url = url + commonParams(url);
        return url;
    }

    //保存视频历史
    public static String saveVideoHistoryUrl(String userId, int courseId, int userVideoId, int percentNumber) {
        // userVideoId goes under videoId, and percentNumber under playPercent.
        String url = BASE_URL_2 + "/video/saveHistory?userId=" + userId + "&videoId=" + userVideoId + "&courseId=" + courseId + "&playPercent=" + percentNumber;
        url = url + commonParams(url);
        return url;
    }

    //收藏课程
    public static String doCollectVideoUrl(String userId, Integer courserId) {
        // The course id is written before the user id.
        String url = BASE_URL_2 + "/video/courseCollect?courseId=" + courserId + "&userId=" + userId;
        url = url + commonParams(url);
        return url;
    }


    //用户权限开通
    public static String updateUserAuth(String userId) {
        // userId is inserted raw.
        String url = BASE_URL_2 + "newLibrary/schoolSet/updateUserAuth?userId=" + userId;
        url += commonParams(url);
        return url;
    }

    ///获取活动列表
    public static String getActivityHomeList(int pageIndex,int pageSize,String userId,String keywork) {
        // The search text is sent raw under activitytitle.
        String url = BASE_URL_2 + "print/appActivity/activityItems?pageindex=" + pageIndex+"&pagesize="+pageSize+"&activitytitle="+keywork+"&userid="+userId;
        url += commonParams(url);
        return url;
    }

    //获取用户字段
    public static String getUserTrdcstnoUrl(String userId) {
        // userId is inserted raw.
        String url = BASE_URL_2 + "pay/citi/citipaytrdcstnobyuserid?userId=" + userId;
        url += commonParams(url);
        return url;
    }

    ///获取基础配置信息
    public static String getBaseConfigUrl() {
        // The path has no query, so the common suffix starts with '?'.
        String url = BASE_URL_2 + "print/appActivity/swithes";
        url += commonParams(url);
        return url;
    }



}
