/*
 * Holds the user record that Gson builds from a JSON response: an outer object with an integer ret
 * and a nested DataBean carrying the profile, account, school, verification and token values. Gson
 * fills fields directly by reflection, matching each @SerializedName key, so the Java field names
 * and accessors can differ from the wire keys without affecting parsing. Both classes implement
 * Serializable, so a parsed instance can be passed or stored whole with Java serialization.
 * DataBean has to stay Serializable for that, because data is a non-transient field of the outer
 * object.
 */
package com.norbetro.print.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoBean implements Serializable {


    /**
     * Top-level integer read from the ret key; nothing in this class interprets its value, and a
     * missing key leaves it at 0.
     */
    private int ret;

    /**
     * Nested profile object; stays null when the JSON has no data key or data is null, so callers
     * must check it before calling DataBean getters.
     */
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat holder for every per-user value in the response. String fields stay null and int fields
     * stay 0 when their key is absent, so a stored 0 cannot be told apart from a missing key by
     * value alone.
     */
    public static class DataBean implements Serializable {

        @SerializedName("user_id")
        private String userId;
        @SerializedName("user_name")
        private String userName;
        @SerializedName("user_password")
        private String userPassword;
        @SerializedName("user_isremember")
        private String userIsremember;
        @SerializedName("user_nick")
        private String userNick;
        /**
         * Filled from the user_syscash key, not a key named after the field; renaming the field is
         * harmless, but changing the annotation stops this value from being parsed.
         */
        @SerializedName("user_syscash")
        private String userLeb;
        @SerializedName("user_rmb")
        private String userRmb;
        @SerializedName("user_status")
        private String userStatus;
        @SerializedName("user_header_img")
        private String userHeaderImg;
        @SerializedName("signature")
        private String userSign;
        @SerializedName("majorname")
        private String majorName;
        /**
         * userSex, userZodiac and userEducation are ints, so Gson needs numeric JSON values for
         * these keys; a non-numeric string makes deserialization throw rather than leave the field
         * empty.
         */
        @SerializedName("user_sex")
        private int userSex;
        /**
         * Filled from the constellation key.
         */
        @SerializedName("constellation")
        private int userZodiac;
        @SerializedName("education")
        private int userEducation;
        /**
         * Kept as a String although it is read from user_pages, so any arithmetic on it needs
         * parsing by the caller, and a missing key gives null rather than 0.
         */
        @SerializedName("user_pages")
        private String userPaperCount;
        @SerializedName("user_access")
        private String userAccess;
        @SerializedName("user_group")
        private String userGroup;
        @SerializedName("managerphone")
        private String managerPhone;
        @SerializedName("user_type")
        private String userType;
        /**
         * schoolId, provinceId, cityId and majorId are ints, unlike userId, which is a String, so
         * code comparing ids must use the matching type.
         */
        @SerializedName("school_id")
        private int schoolId;
        @SerializedName("schoolname")
        private String schoolName;
        @SerializedName("province_id")
        private int provinceId;
        @SerializedName("city_id")
        private int cityId;
        @SerializedName("major_id")
        private int majorId;
        @SerializedName("classtype")
        private int classType;
        @SerializedName("studentcard")
        private String studentCard;
        @SerializedName("regtype")
        private String regType;
        /**
         * jsToken, userAccessToken and token are three separate fields read from three separate
         * keys (jstoken, user_access_token, token); none is derived from another in this class.
         */
        @SerializedName("jstoken")
        private String jsToken;
        @SerializedName("authenstatus")
        private String authenStatus;
        @SerializedName("apply_authen_time")
        private String applyAuthenTime;
        @SerializedName("authen_success_time")
        private String authenSuccessTime;
        /**
         * birthday, token, longitude, latitude, idcard, realname and xue carry no annotation, so
         * Gson matches each to a JSON key spelled exactly like the field unless the Gson instance
         * is built with a different naming policy.
         */
        private String birthday;
        @SerializedName("inschoolday")
        private String inSchoolDay;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("update_time")
        private String updateTime;
        @SerializedName("user_access_token")
        private String userAccessToken;
        private String token;

        /**
         * Coordinates are Strings, so they arrive and stay as text; converting them to numbers is
         * left to callers.
         */
        private String longitude;
        private String latitude;
        private String idcard;
        private String realname;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }

        public String getUserIsremember() {
            return userIsremember;
        }

        public void setUserIsremember(String userIsremember) {
            this.userIsremember = userIsremember;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public int getUserSex() {
            return userSex;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        public String getUserHeaderImg() {
            return userHeaderImg;
        }

        public void setUserHeaderImg(String userHeaderImg) {
            this.userHeaderImg = userHeaderImg;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public int getMajorId() {
            return majorId;
        }

        public void setMajorId(int majorId) {
            this.majorId = majorId;
        }

        public String getUserLeb() {
            return userLeb;
        }

        public void setUserLeb(String userLeb) {
            this.userLeb = userLeb;
        }

        public String getUserRmb() {
            return userRmb;
        }

        public void setUserRmb(String userRmb) {
            this.userRmb = userRmb;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUserPaperCount() {
            return userPaperCount;
        }

        public void setUserPaperCount(String userPaperCount) {
            this.userPaperCount = userPaperCount;
        }

        public String getUserAccessToken() {
            return userAccessToken;
        }

        public void setUserAccessToken(String userAccessToken) {
            this.userAccessToken = userAccessToken;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getJsToken() {
            return jsToken;
        }

        public void setJsToken(String jsToken) {
            this.jsToken = jsToken;
        }

        public String getUserAccess() {
            return userAccess;
        }

        public void setUserAccess(String userAccess) {
            this.userAccess = userAccess;
        }

        public String getUserGroup() {
            return userGroup;
        }

        public void setUserGroup(String userGroup) {
            this.userGroup = userGroup;
        }

        public String getManagerPhone() {
            return managerPhone;
        }

        public void setManagerPhone(String managerPhone) {
            this.managerPhone = managerPhone;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getRegType() {
            return regType;
        }

        public void setRegType(String regType) {
            this.regType = regType;
        }

        public String getStudentCard() {
            return studentCard;
        }

        public void setStudentCard(String studentCard) {
            this.studentCard = studentCard;
        }

        public String getAuthenStatus() {
            return authenStatus;
        }

        public void setAuthenStatus(String authenStatus) {
            this.authenStatus = authenStatus;
        }

        public String getApplyAuthenTime() {
            return applyAuthenTime;
        }

        public void setApplyAuthenTime(String applyAuthenTime) {
            this.applyAuthenTime = applyAuthenTime;
        }

        public String getAuthenSuccessTime() {
            return authenSuccessTime;
        }

        public void setAuthenSuccessTime(String authenSuccessTime) {
            this.authenSuccessTime = authenSuccessTime;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getInSchoolDay() {
            return inSchoolDay;
        }

        public void setInSchoolDay(String inSchoolDay) {
            this.inSchoolDay = inSchoolDay;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public int getClassType() {
            return classType;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public int getUserEducation() {
            return userEducation;
        }

        public void setUserEducation(int userEducation) {
            this.userEducation = userEducation;
        }

        public int getUserZodiac() {
            return userZodiac;
        }

        public void setUserZodiac(int userZodiac) {
            this.userZodiac = userZodiac;
        }

        public String getUserSign() {
            return userSign;
        }

        public void setUserSign(String userSign) {
            this.userSign = userSign;
        }

        public String getMajorName() {
            return majorName;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        /**
         * Declared among the accessors rather than with the other fields, but like them it is read
         * by Gson from a key spelled the same as the field.
         */
        private int xue;
        public int getXue() {
            return xue;
        }

        public void setXue(int xue) {
            this.xue = xue;
        }

        /**
         * Gson reads the realname field directly, so the all-lower-case accessor name has no
         * effect on parsing; callers must use getrealname and setrealname exactly as spelled.
         */
        public String getrealname() {
            return realname;
        }

        public void setrealname(String realname) {
            this.realname = realname;
        }

        /**
         * Same pattern as realname: the field is read from the idcard key and exposed through
         * lower-case accessors.
         */
        public String getidcard() {
            return idcard;
        }

        public void setidcard(String idcard) {
            this.idcard = idcard;
        }
    }
}
