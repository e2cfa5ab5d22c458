/*
 * Persists the logged-in user's profile, session tokens, library settings and several search
 * histories in the private "userInfo" SharedPreferences file, and exposes them through getters and
 * setters. Most String getters load a value from preferences once and keep it in an instance
 * field, while the int and boolean getters and getRealName/getIdCard read preferences again on
 * every call. Setters stage the value on a shared editor and commit it synchronously, then update
 * the field. saveUserInf copies a server response into storage by calling the individual setters
 * one after another.
 */
package com.norbetro.print.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class UserBean {
    /**
     * Both preferences and editor are static, so every UserBean instance shares them and each
     * constructor call replaces them for all existing instances; any instance must be constructed
     * before a getter or setter is used, or these are still null.
     */
    private static SharedPreferences preferences;
    /**
     * One editor is reused by every setter; puts stay staged until the next commit or apply, so a
     * commit in one setter also flushes anything another caller staged and did not commit.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Kept only to load the string-array resource in getZodiac(int).
     */
    private Context context;

    /**
     * 登录用户信息
     */
    private String userId;
    private String token;  //用户会话标识
    private String jsToken;
    private String userAccessToken;
    private String userName;
    private String userNick;
    private String userSex;
    private String userPId;  //省份ID
    private String userCID;  //城市ID
    private String userSID;  //学校ID
    private String userMID;  //专业ID
    private int userType;
    private int userStatus;
    private String userAvatar; //头像
    private String userLeB;
    private String userRmb;  //人民币数量
    //学年。级数。班级
    private String userClassId;
    private String userXueId;
    private String enrollmentYear;
    private String userBirth;
    private String idCard;// 身份证号
    private String realName; // 真实姓名
    /**
     * The four search-history fields hold JSON array text such as ["a","b"] rather than parsed
     * lists; callers parse it themselves.
     */
    private String activitySearchHistory;
    private String fileSearchHistory;
    private String videoSearchHistory;
    private String boughtFileSearchHistory;
    private String zodiac;
    private String sign; // 签名
    private String userAddress;

    private int authenStatus;
    private String studentCardPath;

    private String recommReward;
    private String othersRegistReward;
    private String shareReward;
    private String shareNum;
    //获取user_access
    private int userAccess;

    //图书馆
    private String librarySchoolId;//图书馆学校id
    private String librarySchoolName;//图书馆学校名称
    private String tags;
    private String allTags;
    private String documentBanner;
    /**
     * The boolean and int fields are overwritten from preferences on every read, so they never
     * serve a stale in-memory value.
     */
    private boolean vip;
    private boolean isPartner;
    private boolean isRealName; // 是否实名
    private boolean isRealNameNeeded; // 是否需要实名
    private String schoolName; // 大学名字

    private String latitude; // 纬度
    private String longitude; // 经度

    public boolean isVip() {
        // Read straight from preferences each time, so setVip does not need to update the field.
        vip = preferences.getBoolean("vip", false);
        return vip;
    }

    public void setVip(boolean vip) {
        editor.putBoolean("vip", vip);
        editor.commit();
    }

    /**
     * Lazy cache: preferences are read only while the field is null, so a value committed by
     * another instance after the first read is not seen here. setDocumentBanner refreshes this
     * instance's copy.
     */
    public String getDocumentBanner() {
        if (documentBanner == null) {
            documentBanner = preferences.getString("documentBanner", "");
        }

        return documentBanner;
    }

    public void setDocumentBanner(String documentBanner) {
        editor.putString("documentBanner", documentBanner);
        editor.commit();
        this.documentBanner = documentBanner;
    }

    public String getTags() {
        if (tags == null) {
            // The default is the text of an empty JSON array, so callers can parse the result even
            // when nothing has been saved; getAllTags uses "{}" for an empty object in the same
            // way.
            tags = preferences.getString("libraryTags", "[]");
        }

        return tags;
    }

    public void setTags(String tags) {
        editor.putString("libraryTags", tags);
        editor.commit();
        this.tags = tags;
    }

    public String getAllTags() {
        if (allTags == null) {
            allTags = preferences.getString("allTags", "{}");
        }

        return allTags;
    }

    public void setAllTags(String allTags) {
        editor.putString("allTags", allTags);
        editor.commit();
        this.allTags = allTags;
    }

    /**
     * Falls back to the application instance when no context is given, so a UserBean can be built
     * outside an Activity. Both branches open the same file in MODE_PRIVATE, so the only
     * difference is which Context is kept for resource lookups.
     */
    public UserBean(Context context) {
        if (context != null) {
            this.context = context;
            preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            editor = preferences.edit();
        } else {
            this.context = YDApplication.getInstance();
            preferences = this.context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }

    public String getLibrarySchoolId() {
        if (librarySchoolId == null) {
            // Returns "0" when no library school has been saved.
            librarySchoolId = preferences.getString("librarySchoolId", "0");
        }

        return librarySchoolId;
    }

    public void setLibrarySchoolId(String librarySchoolId) {
        editor.putString("librarySchoolId", librarySchoolId);
        editor.commit();
        this.librarySchoolId = librarySchoolId;
    }

    /**
     * The cache is reloaded when it is null or empty, and a stored empty string is replaced with
     * "[]". This means the result is always parseable JSON array text. For example, if "" was
     * saved, the call returns "[]".
     */
    public String getFileSearchHistory() {
        if (fileSearchHistory == null || "".equals(fileSearchHistory)) {
            fileSearchHistory = preferences.getString("fileSearchHistory", "[]");
            if (fileSearchHistory == null || "".equals(fileSearchHistory)) {
                fileSearchHistory = "[]";
            }
        }

        return fileSearchHistory;
    }

    /**
     * Records keyword as the most recent entry in a de-duplicated list capped at 20 entries.
     * Passing "0" clears the history instead. A null keyword throws NullPointerException at the
     * equals check before anything is written.
     */
    public void setFileSearchHistory(String keyword) {
        if (!keyword.equals("0")) {
            // The list is rebuilt from the committed preference rather than from the cached field,
            // so appends made by other instances are kept.
            String savedSeachHistory = preferences.getString("fileSearchHistory", "[]");

            if (savedSeachHistory == null || "".equals(savedSeachHistory)) {
                savedSeachHistory = "[]";
            }
            // The stored text must be a JSON array of strings; fastjson throws if it is malformed.
            List<String> history = JSON.parseArray(savedSeachHistory, String.class);

            // The set's values are distinct, so history.remove(keyword) runs at most once per call
            // and removes only the first matching entry. The removal happens on the list, not on
            // the set being iterated, so the iterator stays valid.
            HashSet historySet = new HashSet(history);
            for (Iterator iter = historySet.iterator(); iter.hasNext(); ) {
                String savedKeyword = (String) iter.next();
                if (savedKeyword.equals(keyword)) {
                    history.remove(keyword);
                }
            }
            // The newest keyword goes at the end. For example, ["a","b","c"] with keyword "b"
            // becomes ["a","c","b"].
            history.add(keyword);
            // Only one entry can be added per call, so trimming index 0 (the oldest) once keeps
            // the size at 20. For example, 20 stored entries plus a new keyword give 21, and after
            // trimming the list is back to 20.
            if (history.size() > 20) {
                history.remove(0);
            }
            fileSearchHistory = JSON.toJSONString(history);
            editor.putString("fileSearchHistory", fileSearchHistory);
        } else {
            // "0" acts as a clear command: both the cache and storage are reset to the empty array
            // text.
            fileSearchHistory = "[]";
            editor.putString("fileSearchHistory", "[]");
        }
        // A single commit persists whichever branch ran.
        editor.commit();

    }

    /**
     * Reads the key "videoSeachHistory", which must stay identical to the key written by
     * setVideoSearchHistory.
     */
    public String getVideoSearchHistory() {
        if (videoSearchHistory == null || "".equals(videoSearchHistory)) {
            videoSearchHistory = preferences.getString("videoSeachHistory", "[]");
            if (videoSearchHistory == null || "".equals(videoSearchHistory)) {
                videoSearchHistory = "[]";
            }
        }

        return videoSearchHistory;
    }

    /**
     * Same dedupe, move-to-end and 20-entry cap as setFileSearchHistory, but stored under
     * "videoSeachHistory", with each stage written to the error log.
     */
    public void setVideoSearchHistory(String keyword) {
        Log.e("search.example saveShis1", keyword);
        if (!keyword.equals("0")) {
            String savedSeachHistory = preferences.getString("videoSeachHistory", "[]");

            if (savedSeachHistory == null || "".equals(savedSeachHistory)) {
                savedSeachHistory = "[]";
            }
            Log.e("search.example saveShis2", savedSeachHistory);
            List<String> history = JSON.parseArray(savedSeachHistory, String.class);

            HashSet historySet = new HashSet(history);
            for (Iterator iter = historySet.iterator(); iter.hasNext(); ) {
                String savedKeyword = (String) iter.next();
                if (savedKeyword.equals(keyword)) {
                    history.remove(keyword);
                }
            }
            history.add(keyword);
            if (history.size() > 20) {
                history.remove(0);
            }
            videoSearchHistory = JSON.toJSONString(history);
            Log.e("search.example saveShis4", videoSearchHistory);
            editor.putString("videoSeachHistory", videoSearchHistory);
        } else {
            videoSearchHistory = "[]";
            editor.putString("videoSeachHistory", "[]");
        }
        editor.commit();

    }

    /**
     * Same empty-to-"[]" normalisation as getFileSearchHistory, using the "activitySearchHistory"
     * key.
     */
    public String getActivitySearchHistory() {
        if (activitySearchHistory == null || "".equals(activitySearchHistory)) {
            activitySearchHistory = preferences.getString("activitySearchHistory", "[]");
            if (activitySearchHistory == null || "".equals(activitySearchHistory)) {
                activitySearchHistory = "[]";
            }
        }

        return activitySearchHistory;
    }

    /**
     * Same algorithm as setFileSearchHistory for the "activitySearchHistory" key, with the input
     * and the intermediate JSON written to the error log.
     */
    public void setActivitySearchHistory(String keyword) {
        Log.e("search.example saveShis4", keyword);
        if (!keyword.equals("0")) {
            String savedSeachHistory = preferences.getString("activitySearchHistory", "[]");

            if (savedSeachHistory == null || "".equals(savedSeachHistory)) {
                savedSeachHistory = "[]";
            }
            Log.e("search.example saveShis2", savedSeachHistory);
            List<String> history = JSON.parseArray(savedSeachHistory, String.class);

            HashSet historySet = new HashSet(history);
            for (Iterator iter = historySet.iterator(); iter.hasNext(); ) {
                String savedKeyword = (String) iter.next();
                if (savedKeyword.equals(keyword)) {
                    history.remove(keyword);
                }
            }
            history.add(keyword);
            if (history.size() > 20) {
                history.remove(0);
            }
            activitySearchHistory = JSON.toJSONString(history);
            Log.e("search.example saveShis3", activitySearchHistory);
            editor.putString("activitySearchHistory", activitySearchHistory);
        } else {
            activitySearchHistory = "[]";
            editor.putString("activitySearchHistory", "[]");
        }
        editor.commit();
    }

    /**
     * Same normalisation as the other history getters, using the "boughtFileSearchHistory" key.
     */
    public String getBoughtFileSearchHistory() {
        if (boughtFileSearchHistory == null || "".equals(boughtFileSearchHistory)) {
            boughtFileSearchHistory = preferences.getString("boughtFileSearchHistory", "[]");
            if (boughtFileSearchHistory == null || "".equals(boughtFileSearchHistory)) {
                boughtFileSearchHistory = "[]";
            }
        }

        return boughtFileSearchHistory;
    }

    /**
     * Same algorithm as setFileSearchHistory, applied to the bought-file history; "0" clears it.
     */
    public void setBoughtFileSearchHistory(String keyword) {
        if (!keyword.equals("0")) {
            String savedSeachHistory = preferences.getString("boughtFileSearchHistory", "[]");

            if (savedSeachHistory == null || "".equals(savedSeachHistory)) {
                savedSeachHistory = "[]";
            }
            List<String> history = JSON.parseArray(savedSeachHistory, String.class);

            HashSet historySet = new HashSet(history);
            for (Iterator iter = historySet.iterator(); iter.hasNext(); ) {
                String savedKeyword = (String) iter.next();
                if (savedKeyword.equals(keyword)) {
                    history.remove(keyword);
                }
            }
            history.add(keyword);
            if (history.size() > 20) {
                history.remove(0);
            }
            boughtFileSearchHistory = JSON.toJSONString(history);
            editor.putString("boughtFileSearchHistory", boughtFileSearchHistory);
        } else {
            boughtFileSearchHistory = "[]";
            editor.putString("boughtFileSearchHistory", "[]");
        }
        editor.commit();

    }

    public String getLibrarySchoolName() {
        if (librarySchoolName == null) {
            // The placeholder text is returned until a library school name has been saved.
            librarySchoolName = preferences.getString("librarySchoolName", "未设置学校");
        }

        return librarySchoolName;
    }

    public void setLibrarySchoolName(String librarySchoolName) {
        editor.putString("librarySchoolName", librarySchoolName);
        editor.commit();
        this.librarySchoolName = librarySchoolName;
    }

    public String getUserId() {
        if (userId == null) {
            // Returns "0" when no user id has been stored, for example before login or after
            // clearUserInfo.
            userId = preferences.getString("userId", "0");
        }

        return userId;
    }

    public void setUserId(String userId) {
        editor.putString("userId", userId);
        editor.commit();
        this.userId = userId;
    }

    public String getToken() {
        if (token == null) {
            // An empty string means no session token has been stored.
            token = preferences.getString("token", "");
        }

        return token;
    }

    public void setToken(String token) {
        editor.putString("token", token);
        editor.commit();

        this.token = token;
    }

    public String getJsToken() {
        if (jsToken == null) {
            jsToken = preferences.getString("jsToken", "");
        }

        return jsToken;
    }

    public void setJsToken(String jsToken) {
        editor.putString("jsToken", jsToken);
        editor.commit();
        this.jsToken = jsToken;
    }

    public String getUserAccessToken() {
        if (userAccessToken == null) {
            userAccessToken = preferences.getString("userAccessToken", "");
        }

        return userAccessToken;
    }

    public void setUserAccessToken(String userAccessToken) {
        editor.putString("userAccessToken", userAccessToken);
        editor.commit();
        this.userAccessToken = userAccessToken;
    }

    public int getUserType() {
        // Unlike the String getters, this reads preferences every time and defaults to 0 when the
        // key is absent.
        userType = preferences.getInt("userType", 0);
        return userType;
    }

    public void setUserType(int userType) {
        editor.putInt("userType", userType);
        editor.commit();
        this.userType = userType;
    }

    public int getUserStatus() {
        userStatus = preferences.getInt("userStatus", 0);
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        editor.putInt("userStatus", userStatus);
        editor.commit();
        this.userStatus = userStatus;
    }

    public String getUserName() {
        if (userName == null) {
            userName = preferences.getString("userName", "");
        }

        return userName;
    }

    public void setUserName(String userName) {
        editor.putString("userName", userName);
        editor.commit();
        this.userName = userName;
    }

    public String getUserNick() {
        if (userNick == null) {
            // The preference key is "nickName"; the getter and setter must use the same key.
            userNick = preferences.getString("nickName", "");
        }

        return userNick;
    }

    public void setUserNick(String userNick) {
        editor.putString("nickName", userNick);
        editor.commit();
        this.userNick = userNick;
    }

    public String getUserSex() {
        if (userSex == null) {
            userSex = preferences.getString("sex", "1");
        }

        return userSex;
    }

    public void setUserSex(String userSex) {
        editor.putString("sex", userSex);
        editor.commit();
        this.userSex = userSex;
    }

    public String getUserPId() {
        if (userPId == null) {
            // The province, city and school getters return fixed numeric defaults when nothing has
            // been saved; these defaults are stored as strings.
            userPId = preferences.getString("provinceId", "39");
        }

        return userPId;
    }

    public void setUserPId(String userPId) {
        editor.putString("provinceId", userPId);
        editor.commit();
        this.userPId = userPId;
    }

    public String getUserCID() {
        if (userCID == null) {
            userCID = preferences.getString("cityId", "40");
        }

        return userCID;
    }

    public void setUserCID(String userCID) {
        editor.putString("cityId", userCID);
        editor.commit();
        this.userCID = userCID;
    }

    public String getUserSID() {
        if (userSID == null) {
            userSID = preferences.getString("schoolId", "41");
        }

        return userSID;
    }

    public void setUserSID(String userSID) {
        editor.putString("schoolId", userSID);
        editor.commit();
        this.userSID = userSID;
    }

    public String getUserMID() {
        if (userMID == null) {
            userMID = preferences.getString("majorId", "");
        }

        return userMID;
    }

    public void setUserMID(String userMID) {
        editor.putString("majorId", userMID);
        editor.commit();
        this.userMID = userMID;
    }

    public String getUserAvatar() {
        if (userAvatar == null) {
            userAvatar = preferences.getString("headImage", "");
        }

        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        editor.putString("headImage", userAvatar);
        editor.commit();
        this.userAvatar = userAvatar;
    }

    public String getUserLeB() {
        if (userLeB == null) {
            // The "LeB" balance is stored under the key "yuesysrmb" and the RMB balance under
            // "yuermb"; both are kept as strings exactly as received.
            userLeB = preferences.getString("yuesysrmb", "");
        }

        return userLeB;
    }

    public void setUserLeB(String userLeB) {
        editor.putString("yuesysrmb", userLeB);
        editor.commit();
        this.userLeB = userLeB;
    }

    public String getUserRmb() {
        if (userRmb == null) {
            userRmb = preferences.getString("yuermb", "");
        }

        return userRmb;
    }

    public void setUserRmb(String userRmb) {
        editor.putString("yuermb", userRmb);
        editor.commit();
        this.userRmb = userRmb;
    }

    public String getRecommReward() {
        if (recommReward == null) {
            recommReward = preferences.getString("recommReward", "");
        }

        return recommReward;
    }

    public void setRecommReward(String userRecommRmb) {
        editor.putString("recommReward", userRecommRmb);
        editor.commit();
        this.recommReward = userRecommRmb;
    }

    public String getOthersRegistReward() {
        if (othersRegistReward == null) {
            // Getter and setter share the key "othersRegistReword", which differs from the field
            // name.
            othersRegistReward = preferences.getString("othersRegistReword", "");
        }

        return othersRegistReward;
    }

    public void setOthersRegistReward(String userOthersRegistRmb) {
        editor.putString("othersRegistReword", userOthersRegistRmb);
        editor.commit();
        this.othersRegistReward = userOthersRegistRmb;
    }

    public int getUserAccess() {
        // Stored under "user_access", with a default of 0.
        userAccess = preferences.getInt("user_access", 0);
        return userAccess;
    }

    public void setUserAccess(int userAccess) {
        editor.putInt("user_access", userAccess);
        editor.commit();
        this.userAccess = userAccess;
    }

    public String getUserXueId() {
        if (userXueId == null) {
            userXueId = preferences.getString("xueId", "");
        }

        return userXueId;
    }

    public void setUserXueId(String userXueId) {
        editor.putString("xueId", userXueId);
        editor.commit();
        this.userXueId = userXueId;
    }

    public String getUserClassId() {
        if (userClassId == null) {
            userClassId = preferences.getString("classId", "");
        }

        return userClassId;
    }

    public void setUserClassId(String userClassId) {
        editor.putString("classId", userClassId);
        editor.commit();
        this.userClassId = userClassId;
    }

    public int getAuthenStatus() {
        // Read fresh on each call; defaults to 0 when nothing is stored.
        authenStatus = preferences.getInt("authenStatus", 0);
        return authenStatus;
    }

    public void setAuthenStatus(int authenStatus) {
        editor.putInt("authenStatus", authenStatus);
        editor.commit();
        this.authenStatus = authenStatus;
    }

    public String getStudentCardPath() {
        if (studentCardPath == null) {
            studentCardPath = preferences.getString("studentCardPath", "");
        }

        return studentCardPath;
    }

    public void setStudentCardPath(String studentCardPath) {
        editor.putString("studentCardPath", studentCardPath);
        editor.commit();
        this.studentCardPath = studentCardPath;
    }

    public String getShareReward() {
        if (shareReward == null) {
            shareReward = preferences.getString("shareReward", "0");
        }

        return shareReward;
    }

    public void setShareReward(String shareReward) {
        editor.putString("shareReward", shareReward);
        editor.commit();
        this.shareReward = shareReward;
    }

    public String getShareNum() {
        if (shareNum == null) {
            shareNum = preferences.getString("shareNumber", "0");
        }

        return shareNum;
    }

    public void setShareNum(String shareNum) {
        editor.putString("shareNumber", shareNum);
        editor.commit();
        this.shareNum = shareNum;
    }

    /**
     * Not persisted: the address lives only in this instance and is lost when it is discarded or
     * another instance is created.
     */
    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserBirth() {
        if (userBirth == null) {
            // "请选择" is returned as the placeholder until a birthday is saved; getZodiac(int) and
            // getEnrollmentYear use the same placeholder.
            userBirth = preferences.getString("userBirth", "请选择");
        }

        return userBirth;
    }

    public void setUserBirth(String userBirth) {
        editor.putString("userBirth", userBirth);
        editor.commit();
        this.userBirth = userBirth;
    }

    public String getEnrollmentYear() {
        if (enrollmentYear == null) {
            enrollmentYear = preferences.getString("userEnrollment", "请选择");
        }

        return enrollmentYear;
    }

    public void setEnrollmentYear(String enrollmentYear) {
        editor.putString("userEnrollment", enrollmentYear);
        editor.commit();
        this.enrollmentYear = enrollmentYear;
    }

    public String getLatitude() {
        if (latitude == null) {
            latitude = preferences.getString("userLatitude", "");
        }

        return latitude;
    }

    public void setLatitude(String latitude) {
        editor.putString("userLatitude", latitude);
        editor.commit();
        this.latitude = latitude;
    }

    public String getLongitude() {
        if (longitude == null) {
            longitude = preferences.getString("userLongitude", "");
        }

        return longitude;
    }

    public void setLongitude(String longitude) {
        editor.putString("userLongitude", longitude);
        editor.commit();
        this.longitude = longitude;
    }

    /**
     * Removes every key in "userInfo", including tokens, flags and search histories. apply writes
     * to disk asynchronously. Cached String fields on this instance are not reset, so its getters
     * can still return old values; a new instance reads the defaults.
     */
    public void clearUserInfo() {
        editor.clear();
        editor.apply();
    }

    public String getSchoolName() {
        if (schoolName == null) {
            schoolName = preferences.getString("user_school_name", "");
        }

        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        editor.putString("user_school_name", schoolName);
        editor.commit();
        this.schoolName = schoolName;
    }

    public String getZodiac() {
        if (zodiac == null) {
            zodiac = preferences.getString("user_zodiac", "");
        }

        return zodiac;
    }

    public void setZodiac(String zodiac) {
        editor.putString("user_zodiac", zodiac);
        editor.commit();
        this.zodiac = zodiac;
    }

    public String getSign() {
        if (sign == null) {
            sign = preferences.getString("user_sign", "");
        }

        return sign;
    }

    public void setSign(String sign) {
        editor.putString("user_sign", sign);
        editor.commit();
        this.sign = sign;
    }

    /**
     * Copies a server user-info response into storage by calling each setter in turn, so each
     * field is committed separately. A null response or null data returns without writing
     * anything.
     */
    public void saveUserInf(UserInfoBean userInfoBean) {
        if (userInfoBean == null) return;
        UserInfoBean.DataBean userInfoObject = userInfoBean.getData();
        if (userInfoObject == null) return;
        setUserName(userInfoObject.getUserName());
        setUserNick(userInfoObject.getUserNick());
        // Numeric fields from the response are turned into strings with String.valueOf, because
        // the matching getters return strings.
        setUserSex(String.valueOf(userInfoObject.getUserSex()));
        setUserAvatar(userInfoObject.getUserHeaderImg());
        setUserPId(String.valueOf(userInfoObject.getProvinceId()));
        setUserCID(String.valueOf(userInfoObject.getCityId()));
        setUserSID(String.valueOf(userInfoObject.getSchoolId()));

        setUserXueId(String.valueOf(userInfoObject.getXue()));
        setUserClassId(String.valueOf(userInfoObject.getClassType()));//班级
        setUserMID(String.valueOf(userInfoObject.getMajorId()));

        setUserRmb(userInfoObject.getUserRmb());
        setUserLeB(userInfoObject.getUserLeb());
        // A null or non-numeric userType, authenStatus or userAccess throws NumberFormatException.
        // The setters before that point have already committed, and the ones after it do not run.
        setUserType(Integer.parseInt(userInfoObject.getUserType()));
        setAuthenStatus(Integer.parseInt(userInfoObject.getAuthenStatus()));
        setStudentCardPath(userInfoObject.getStudentCard());
        setUserBirth(userInfoObject.getBirthday());
        setEnrollmentYear(userInfoObject.getInSchoolDay());
        setUserAccess(Integer.parseInt(userInfoObject.getUserAccess()));
        setSchoolName(userInfoObject.getSchoolName());
        // The response gives the zodiac as an index; it is converted to its display text before
        // storing, so getZodiac() returns text and not a number.
        setZodiac(getZodiac(userInfoObject.getUserZodiac()));
        setSign(userInfoObject.getUserSign());

        // The real name and ID card number are stored last, under the keys "realName" and
        // "idCard".
        setRealName(userInfoObject.getrealname());
        setIdCard(userInfoObject.getidcard());
    }

    // 根据索引取星座，userZodiac是整型
    private String getZodiac(int userZodiac) {
        // Loads the display names from the zodiac_array resource through the kept Context.
        String[] zodiacList = context.getResources().getStringArray(R.array.zodiac_array);

        // Only indexes from 0 to length-1 are accepted; a negative or too-large index falls
        // through to the placeholder. For example, with 12 entries, index 12 returns "请选择".
        if (userZodiac >= 0 && userZodiac < zodiacList.length) {
            return zodiacList[userZodiac];
        }

        return "请选择";
    }

    public boolean isPartner() {
        // Each boolean flag is read from preferences on every call and defaults to false when
        // absent.
        isPartner = preferences.getBoolean("isPartner", false);
        return isPartner;
    }

    public void setPartner(boolean partner) {
        // The field is set before the commit; because the getter re-reads storage, the returned
        // value comes from preferences.
        isPartner = partner;
        editor.putBoolean("isPartner", partner);
        editor.commit();
    }

    public boolean isRealName() {
        isRealName = preferences.getBoolean("isRealName", false);
        return isRealName;
    }

    public void setRealName(boolean realName) {
        isRealName = realName;
        editor.putBoolean("isRealName", realName);
        editor.commit();
    }

    public boolean isRealNameNeeded() {
        isRealNameNeeded = preferences.getBoolean("isRealNameNeeded", false);
        return isRealNameNeeded;
    }

    public void setRealNameNeeded(boolean realNameNeeded) {
        isRealNameNeeded = realNameNeeded;
        editor.putBoolean("isRealNameNeeded", realNameNeeded);
        editor.commit();
    }

    public String getRealName() {
        // Unlike the lazily cached String getters, realName and idCard are read from preferences
        // on every call, so they reflect clearUserInfo immediately.
        realName = preferences.getString("realName", "");
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
        editor.putString("realName", realName);
        editor.commit();
    }

    public String getIdCard() {
        idCard = preferences.getString("idCard", "");
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
        editor.putString("idCard", idCard);
        editor.commit();
    }
}
