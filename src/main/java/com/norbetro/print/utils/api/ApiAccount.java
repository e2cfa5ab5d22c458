/*
 * Builds account URLs for QQ binding, phone login and real-name verification on
 * ApiBase.SERVER_URL. The QQ and phone-login builders return the bare URL. The three real-name
 * builders pass through addCommonParams, which adds vid, sjtype and the current user's token. Name
 * and image values are escaped with Uri.encode; ids, phone numbers and codes go in as given.
 */
package com.norbetro.print.utils.api;

import android.net.Uri;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.norbetro.print.activities.YDApplication;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ApiAccount extends ApiBase {

    /**
     * 用户绑定qq号
     *
     * @param qqId      qqId
     * @param phone     phone
     * @param name      name
     * @param sex       sex
     * @param img       img
     * @param verifyStr verifyStr
     * @return
     */
    public static String bindQQ(String qqId, String phone, String name, String sex, String img, String verifyStr) {
        return SERVER_URL + "/qq/qqbindapp?openid=" + qqId
                + "&phone=" + phone + "&username=" + Uri.encode(name) + "&usersex=" + sex + "&userimg=" + Uri.encode(img) + "&smscode=" + verifyStr;
    }

    /**
     * 解除qq绑定
     * @param userId userId
     * @return
     */
    public static String unBindQQ(int userId) {
        // The int argument is sent under the key id.
        return SERVER_URL + "/qq/delqqbind?id=" + userId;
    }

    public static String isBindQQ(String qqId) {
        return SERVER_URL + "/qq/getuserinfobyopenid?openid=" + qqId;
    }

    /**
     * Sends the same fields as bindQQ, without the smscode parameter.
     */
    public static String bindQQInApp(String qqId, String phone, String name, String sex, String img) {
        return SERVER_URL + "/qq/qqbindusercenter?openid=" + qqId
                + "&phone=" + phone + "&username=" + Uri.encode(name) + "&usersex=" + sex + "&userimg=" + Uri.encode(img);
    }

    public static String loginForStudyUrl(String phone) {
        // current is the local date as eight digits for year, month and day, so the same phone
        // produces a different sign on each calendar day. Locale.CHINA sets the formatting locale,
        // not the time zone.
        String current = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
        // The sign is the MD5 of the phone followed directly by that date string, with no
        // separator, written as lowercase hex.
        String sign = EncryptUtils.encryptMD5ToString(phone + current).toLowerCase();
        return SERVER_URL + "/user/loginbyphone?phone=" + phone + "&sign=" + sign;
    }

    /**
     * 检测实名状态接口
     *
     * @return 实名认证状态  (检查状态：0：不需要认证，1：已认证，2：未认证，3：其他。)
     */
    public static String checkRealNameState() {
        String url = SERVER_URL + "/addrrestrict/checkAddrRestrict?userid=" + YDApplication.getCurrentUser().getUserId();
        url = addCommonParams(url);
        return url;
    }

    /**
     * 实名认证接口
     *
     * @param name 姓名
     * @param idNo 身份证号
     * @return 结果  (0:失败 1 ：成功 , msg)   bizno 交易响应号
     */
    public static String startRealName(String name, String idNo) {
        String url = SERVER_URL + "/realnamesystem/initialize?cert_name=" + name +
                "&cert_no=" + idNo + "&userid=" + YDApplication.getCurrentUser().getUserId();
        url = addCommonParams(url);
        return url;
    }

    /**
     * 刷脸认证结果查询接口
     *
     * @param bizNo 交易响应号
     * @return 结果
     */
    public static String getRealNameResult(String bizNo) {
        String url = SERVER_URL + "/realnamesystem/getauthresult?bizno=" + bizNo;
        url = addCommonParams(url);
        return url;
    }
}
