/*
 * Builds request URLs for the app's .aspx and other HTTP endpoints as plain strings; nothing here
 * sends a request. Most builders join SERVER_URL or HTTPS_SERVER_URL with a path and query, pass
 * free-text values through encode, and then append the suffix from commonParams. That suffix reads
 * the app version and the stored user token on every call. Share links go through
 * ApiBase.addShareParams instead, which leaves out the token. Several builders read the user id
 * from YDApplication themselves, so a current user must be set up before those are called.
 */
package com.norbetro.print.utils;

import android.content.Context;
import android.util.Log;

import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.utils.api.ApiBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlsDotNet {

	/**
	 * Passed to URLEncoder, so a non-ASCII value is first turned into UTF-8 bytes and then into
	 * %XX escapes.
	 */
	private static final String CHAR_SET = "utf-8";

	// .netservice url
	public static String SERVER_URL = "http://www.cloudprint.example";
    /**
     * Used by the builders that send a pwd value (login, register, reset password, change binding)
     * and by the in-app article page. Everything else here goes to SERVER_URL or to the Urls
     * bases. Both fields are public and non-final, so assigning them anywhere changes every URL
     * built after that.
     */
    public static String HTTPS_SERVER_URL = "https://www.cloudprint.example";


	/**
	 * Returns an empty string for null instead of a null reference, so callers can concatenate the
	 * result directly. URLEncoder turns a space into + and other reserved characters into %XX; for
	 * example "a b&c" becomes "a+b%26c". If the charset were rejected, the error is only logged
	 * and the empty string is returned.
	 */
	public static String encode(String str) {
		String encodeStr = "";
		if (str != null) {
			try {
				encodeStr = URLEncoder.encode(str, CHAR_SET);
			} catch (UnsupportedEncodingException e) {
				Log.e("encode", e.toString());
			}
		}
		return encodeStr;
	}

	/**
	 * Escapes only CJK ideographs in the range U+4E00 to U+9FA5 and leaves every other character
	 * unchanged, so it can be applied to a URL that is already built. Each such ideograph is three
	 * bytes in UTF-8 and so becomes three %XX groups.
	 */
	public static String encodeUrl(String url) {
		try {
			Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");// 正则匹配规则
			Matcher m = p.matcher(url);
			while (m.find()) {
				String hanChar = m.group();
				// The matcher walks the original string, not the updated url, so a repeated
				// character is found again. replaceAll already rewrote every copy on the first
				// pass, so the later passes change nothing.
				url = url.replaceAll(hanChar, URLEncoder.encode(hanChar, CHAR_SET));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Returns only the suffix, not the whole URL, so callers write url += commonParams(url). The
	 * user is read through a new UserBean on each call, not through YDApplication.getCurrentUser
	 * as ApiBase.addCommonParams does. String concatenation turns a null token into the text null.
	 */
	private static String commonParams(String urlTrim) {
		Context context = YDApplication.getInstance().getApplicationContext();
		UserBean user = new UserBean(context);
		String vid = Tools.getCurrentVersion(context);
		String sjtype = "android";
		String token = user.getToken();
		// Picks the separator by whether a query already exists: getReginUrl's
		// "...?oper=getalladdress" gets "&vid=...", while a URL without ? would get "?vid=...".
		String splitChar = urlTrim.contains("?") ? "&" : "?";
		return splitChar + "vid=" + vid + "&sjtype=" + sjtype + "&token=" + token;
	}

	/**
	 * 登录链接
	 * 
	 * @param phone
	 * @param pwd
	 * @return
	 */
	public static String getLoginUrl(String phone, String pwd) {
		// Unlike the other account builders, the login URL gets no commonParams suffix, so it
		// carries no vid, sjtype or token.
		String url = HTTPS_SERVER_URL + "/Ajax/AjaxUser.aspx?oper=login&phone="
				+ encode(phone) + "&pwd=" + encode(pwd) + "&logintype=1";
		return url;
	}

	/**
	 * 注册链接
	 * 
	 * @param phone
	 * @param pwd
	 * @return
	 */
	public static String getRegistUrl(String phone, String pwd, String code) {
		String url = HTTPS_SERVER_URL + "/Ajax/AjaxUser.aspx?oper=registeruser"
				+ "&phone=" + encode(phone) + "&pwd=" + encode(pwd) + "&code=" + encode(code)
				+ "&regtype=android&registversion=2";
		url += commonParams(url);
		return url;
	}




	/**
	 * 校验手机号是否可注册
	 * 
	 * @param phone
	 * @return
	 */
	public static String getCheckRegistStateUrl(String phone) {
		String url = SERVER_URL + "/Ajax/AjaxUser.aspx?oper=havephonesj&phone="
				+ phone;
		url += commonParams(url);
		return url;
	}

	/**
	 * 获取验证码链接
	 * 
	 * @param phone
	 * @return
	 */
	public static String getSendCodeUrl(String phone) {
		String url = SERVER_URL
				+ "/Ajax/AjaxUser.aspx?oper=getcodebymobile&phone="
				+ encode(phone);
		url += commonParams(url);
		return url;
	}

	/**
	 * 校验验证码
	 * 
	 * @param phone
	 * @param code
	 * @return
	 */
	public static String getCheckCodeUrl(String phone, String code) {
		String url = SERVER_URL + "/Ajax/AjaxUser.aspx?oper=yzcode&phone="
				+ encode(phone) + "&code=" + code;
		url += commonParams(url);
		return url;
	}

	/**
	 * 重置密码
	 * 
	 * @param phone
	 * @param pwd
	 * @param code
	 * @return
	 */
	public static String getResetPwdUrl(String phone, String pwd, String code) {
		String url = HTTPS_SERVER_URL + "/Ajax/AjaxUser.aspx?oper=forgetpwd&phone="
				+ encode(phone) + "&pwd=" + encode(pwd) + "&code=" + encode(code);
		url += commonParams(url);
		return url;
	}

	/**
	 * 绑定手机号
	 * 
	 * @param userName
	 * @param userId
	 * @param pwd
	 * @return
	 */
	public static String getChangeBindUrl(String userName, String userId,
			String pwd) {
		String url = HTTPS_SERVER_URL
				+ "/Ajax/AjaxUser.aspx?oper=updateusername&phone=" + encode(userName)
				+ "&userid=" + userId + "&pwd=" + encode(pwd);
		url += commonParams(url);
		return url;
	}
	
	/**
	 * 注册完善信息-省市区配置信息
	 * 
	 * @return
	 */
	public static String getReginUrl() {
		String url = SERVER_URL + "/Ajax/AjaxUser.aspx?oper=getalladdress";
		url += commonParams(url);
		return url;
	}
	
	/**
	 * 注册完善信息-专业配置信息
	 * 
	 * @return
	 */
	public static String getMajorUrl() {
		String url = SERVER_URL + "/Ajax/AjaxUser.aspx?oper=getallmajor";
		url += commonParams(url);
		return url;
	}

	/**
	 * 搜索文件夹
	 * 
	 * @param userId
	 * @param fileName
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public static String getSearchFileUrl(String userId, String fileName,
			int pageNo, int pageSize) {
		String url = SERVER_URL
				+ "/Ajax/AjaxFile.aspx?oper=getmyfilebyname&userid=" + userId
				+ "&filename=" + encode(fileName) + "&pageno=" + pageNo
				+ "&pagesize=" + pageSize;
		url += commonParams(url);
		return url;
	}

	/**
	 * 删除用户文件夹或文件
	 * 
	 * @param fileId
	 * @param userId
	 * @return
	 */
	public static String getDeleteFileUrl(String fileId, String userId) {
		String url = SERVER_URL
				+ "/Ajax/AjaxFile.aspx?oper=deletefilebyfileid" + fileId
				+ "&userid=" + userId;
		url += commonParams(url);
		return url;
	}

	/**
	 * 校验目标手机号状态
	 * 
	 * @param phone
	 * @return
	 */
	public static String getCheckPhoneStateUrl(String phone) {
		String url = SERVER_URL + "/Ajax/AjaxFile.aspx?oper=tshavephone&phone="
				+ phone;
		url += commonParams(url);
		return url;
	}

	/**
	 * 传输文件到自己另一台设备
	 * 
	 * @param phone
	 * @param userId
	 * @param fileId
	 * @param option
	 * @return
	 */
	public static String getPushFileUrl(String phone, String userId,
			String fileId, int option) {
		// phone, userId and fileId are inserted as given, and the int option as its decimal text.
		String url = SERVER_URL + "/Ajax/AjaxFile.aspx?oper=tsfile&phone="
				+ phone + "&userid=" + userId + "&option=" + option
				+ "&fileid=" + fileId;
		url += commonParams(url);
		return url;
	}

	/**
	 * 获取个人信息
	 * 
	 * @param userId
	 * @return
	 */
	public static String getPersonalInfoUrl(String userId) {
		String url = SERVER_URL + "/Ajax/AjaxUser.aspx?oper=getuserinfo&userid="
				+ userId;
		url += commonParams(url);
		return url;
	}

    public static String getLoadSignActivityUrl() {
        // This and the next three builders use Urls.BASE_URL_2, and the two after them use
        // Urls.HTTPS_BASE_URL, both from Urls. All of them still take the same commonParams
        // suffix.
        String url = Urls.BASE_URL_2 + "/print/signactivity/appgetsignactivity";
        url += commonParams(url);
        return url;
    }

	public static String getCmbSignUrl() {
		UserBean mUser = YDApplication.getCurrentUser();
		// Calls getUserId on whatever YDApplication.getCurrentUser() returns. This builder and
		// doCmbSignUrl differ only in path.
		String url = Urls.BASE_URL_2 + "/print/cmb/getsigninfo?userid=" + mUser.getUserId();
		url += commonParams(url);
		return url;
	}

	public static String doCmbSignUrl() {
		UserBean mUser = YDApplication.getCurrentUser();
		String url = Urls.BASE_URL_2 + "/print/cmb/usersign?userid=" + mUser.getUserId();
		url += commonParams(url);
		return url;
	}

    public static String getSignActivityCreateOrderUrl(String userId, String activityId) {
        String url = Urls.BASE_URL_2 + "/print/cmb/saveexsignorder?userid=" + userId + "&activityid="
                + activityId;
        url += commonParams(url);
        return url;
    }

    public static String getSignInUrlNew(String userId) {
        String url = Urls.HTTPS_BASE_URL + "/sign/userSign.json?userid="
                + userId;
        url += commonParams(url);
        return url;
    }

    /**
     * cardIndex is sent under the mixed-case key cardIndex. For example, userId "7" and cardIndex
     * 2 give "...userFlop.json?userid=7&cardIndex=2" before the common suffix.
     */
    public static String getUserFlop(String userId, int cardIndex) {
        String url = Urls.HTTPS_BASE_URL + "/sign/userFlop.json?userid="
                + userId+"&cardIndex="+cardIndex;
        url += commonParams(url);
        return url;
    }

	/**
	 * 修改个人信息
	 *
	 * @param userName 用户昵称
	 * @param sex      性别（0：未知，1：男，2：女）
	 * @param consId   星座
	 * @param userSign 个性签名
	 * @param schoolDay 入学日期(yyyy/MM/dd HH:mm:ss)
	 * @param pId 省编号
	 * @param cId 市编号
	 * @param schoolId 学校编号
	 * @param mid 专业编号
	 * @param edu 学历（0：无,1：专科,2：本科,3：硕士,4：博士）
	 * @return
	 */
	public static String saveUserInfo(String userName, int sex, int consId, String userSign, String schoolDay, int pId, int cId, int schoolId, int mid, int edu) {
		String userId = YDApplication.getCurrentUser().getUserId();
		// The query keys are the server's, not the parameter names: userName goes out as usernick,
		// schoolId as sid, consId as constellation, userSign as signature and edu as education.
		// Only usernick and signature pass through encode. The int fields go in as decimal text,
		// so sex 2 gives "&sex=2".
		String url = SERVER_URL + "/Ajax/AjaxUser.aspx?oper=updateuserinfo"
				+ "&userid=" + userId + "&pid=" + pId + "&cid=" + cId + "&sid=" + schoolId + "&mid=" + mid + "&usernick=" + encode(userName) + "&sex=" + sex
				+ "&inschoolday=" + schoolDay + "&constellation=" + consId + "&signature=" + encode(userSign) + "&education=" + edu;
		url += commonParams(url);
		return url;
	}

	/**
	 * 头像上传
	 *
	 * @return
	 */
	public static String getUploadPicUrl() {
		String userId = YDApplication.getCurrentUser().getUserId();
		String url = SERVER_URL + "/Ajax/AjaxUser.aspx?oper=uploadpic&userid="
				+ userId;
		url += commonParams(url);
		return url;
	}

	/**
	 * 签到链接
	 *
	 * @param model
	 *            签到类型（0 校园号 ，1签到）
	 * @return
	 */
	public static String getSignInUrl(String model) {
		String userId = YDApplication.getCurrentUser().getUserId();
		String url = SERVER_URL + "/Ajax/AjaxUser.aspx?oper=usersign&userid="
				+ userId + "&sign=" + model;
		url += commonParams(url);
		return url;
	}

	/**
	 * 获取奖励政策
	 *
	 * @return
	 */
	public static String getRewardUrl() {
		String url = SERVER_URL
				+ "/Ajax/AjaxUser.aspx?oper=getregisteredandrecommend";
		url += commonParams(url);
		return url;
	}

	/**
	 * 获取邀请码
	 *
	 * @return
	 */
	public static String getMarketingCodeUrl() {
		String userId = YDApplication.getCurrentUser().getUserId();
		String url = SERVER_URL + "/Ajax/AjaxUser.aspx?oper=getaccesstoken&userid="
				+ userId;
		url += commonParams(url);
		return url;
	}

	public static String getShareUrl(String userId) {
		String url = SERVER_URL + "/mobile_register.html?promo=" + userId;
		// Share links get addShareParams, which adds vid and sjtype but no token, so the token
		// never appears in the shared link. The promo value is the user id as passed.
		url = ApiBase.addShareParams(url);
		return url;
	}

	/**
	 * 获取提现限额
	 * 
	 * @return
	 */
	public static String getWithDrawLimitUrl() {
		String url = SERVER_URL + "/Ajax/AjaxUser.aspx?oper=getxiane";
		url += commonParams(url);
		return url;
	}

	/**
	 * 提现申请
	 * 
	 * @param userId
	 * @param userName
	 * @param price
	 * @param type
	 *            1：支付宝，2：微信
	 * @param number
	 * @param cardType
	 * @return
	 */
	public static String getWithDrawUrl(String userId, String userName,
			String price, int type, String number, String cardType) {
		// userName and number are encoded, while price and cardType go in as given. type uses the
		// codes in the javadoc, so 1 gives "&cashtype=1".
		String url = SERVER_URL
				+ "/Ajax/AjaxUser.aspx?oper=insertapplytixian&userid=" + userId
				+ "&username=" + encode(userName) + "&cashprice=" + price
				+ "&cashtype=" + type + "&paynumber=" + encode(number)
				+ "&cardtype=" + cardType;
		url += commonParams(url);
		return url;
	}

	/**
	 * 钱包余额信息
	 * 
	 * @param userId
	 * @param pageSize
	 * @param pageOffset
	 * @return
	 */
	public static String getBalanceDetailsUrl(String userId, int pageSize,
			int pageOffset) {
		// pageOffset is sent under the key pagecount and pageSize under pagesize. This builder
		// targets AjaxOrder.aspx, while the plain balance lookup below uses AjaxUser.aspx.
		String url = SERVER_URL
				+ "/Ajax/AjaxOrder.aspx?oper=getuserwallet&userid=" + userId
				+ "&pagesize=" + pageSize + "&pagecount=" + pageOffset;
		url += commonParams(url);
		return url;
	}

	/**
	 * 余额
	 *
	 * @param userId
	 * @return
	 */
	public static String getBalanceUrl(String userId) {
		String url = SERVER_URL + "/Ajax/AjaxUser.aspx?oper=getuseryue&userid="
				+ userId;
		url += commonParams(url);
		return url;
	}

	/**
	 * 上传文件链接
	 *
	 * @return
	 */
	public static String getUploadFileUrl() {
		String userId = YDApplication.getCurrentUser().getUserId();
		String userName = YDApplication.getCurrentUser().getUserName();
		String url = SERVER_URL
				+ "/Ajax/AjaxUploadFile.aspx?oper=uploadfile&userid=" + userId
				+ "&phone=" + userName;
		url += commonParams(url);
		return url;
	}

	public static String getFileShareUrl(String fileName) {
		String url = UrlsDotNet.SERVER_URL + "/fileshare.html?pdffilename=" + fileName;
		url = ApiBase.addShareParams(url);
		return url;
	}

	/**
	 * 获取分享文章网页链接
	 *
	 * @param id
	 * @param classId
	 * @return
	 */
	public static String shareArticleUrl(int id, int classId) {
		String userId = YDApplication.getCurrentUser().getUserId();
		String url = UrlsDotNet.SERVER_URL + "/printadmin/page/dayview/share.html?id="
				+ id + "&classid=" + classId + ("&userid=") + userId;
		url = ApiBase.addShareParams(url);
		return url;
	}

	/**
	 * 获取文章详情网页链接
	 * @param id id
	 * @param classId classId
	 * @return
	 */
	public static String articleDetailUrl(int id, int classId) {
		// Reads the user through YDApplication.getInstance().getUserInfo() rather than
		// getCurrentUser(); the two log builders and renameCloudFile below do the same. The page
		// opens over HTTPS with the full commonParams suffix, token included.
		String userId = YDApplication.getInstance().getUserInfo().getUserId();
		String url = HTTPS_SERVER_URL + "/printadmin/page/dayview/shareforapp.html?id="
				+ id + "&userid=" + userId + "&classid=" + classId;
		url += commonParams(url);
		return url;
	}

	public static String addOperationLog(int operation) {
		String userId = YDApplication.getInstance().getUserInfo().getUserId();
		String url = SERVER_URL + "/Ajax/AjaxLog.aspx?oper=insertuserloginlog&userid="
				+ userId + "&platform=2&operationtype=" + operation;
		url += commonParams(url);
		return url;
	}

	/**
	 * 添加预览日志
	 * @param fileId fileId
	 * @return
	 */
	public static String addPreviewLog(String fileId) {
		String userId = YDApplication.getInstance().getUserInfo().getUserId();
		String url = SERVER_URL + "/Ajax/AjaxLog.aspx?oper=insertfilelooklog&userid="
				+ userId + "&fileid=" + fileId;
		url += commonParams(url);
		return url;
	}

	/**
	 * 重命名云文件
	 * @param fileId fileId
	 * @param newName newName
	 * @return
	 */
	public static String renameCloudFile(String fileId, String newName) {
		String userId = YDApplication.getInstance().getUserInfo().getUserId();
		String url = SERVER_URL + "/Ajax/AjaxFile.aspx?oper=updatefilename&userid="
				+ userId + "&fileid=" + fileId + "&filename=" + encode(newName);
		url += commonParams(url);
		return url;
	}

    /**
     * 校园招聘分享页面
     *
     * @param jobId 招聘信息id
     * @return 获取url
     */
    public static String shareJob(int jobId) {
        String userId = YDApplication.getCurrentUser().getUserId();
        // The query starts with ?&, so the first key follows an empty one. Because the URL already
        // contains ?, addShareParams appends with &.
        String url = SERVER_URL + "/recruit/share.html?&userid=" + userId + "&jobid=" + jobId;
        url = ApiBase.addShareParams(url);
        return url;
    }
}
