/*
 * Holds one user's profile as plain data: id, nick, avatar, sex in both an int and a text form,
 * school, province, city, distance and login time. The one-argument constructor sets only userId
 * and leaves every other field null or 0, for when only the id is known. No field is checked or
 * derived from another.
 */
package com.norbetro.print.bean;

/**
 * A user shown in the friend lists and info dialogs; also parsed from the same-city user list.
 */
public class FriendBean {

    private String userId;
    private String nick;
    private String avatarUrl;
    /**
     * Sex is stored twice, as sexValue and as userSex, and the class keeps no link between them,
     * so a caller that sets one must set the other itself.
     */
    private int sexValue;
    private String userSex;
    private String school;
    private String province;
    private String city;
    /**
     * Distance is text, so any unit or formatting is kept exactly as received.
     */
    private String distance;
    private long loginTime;

    public FriendBean() {
    }

    public FriendBean(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSexValue() {
        return sexValue;
    }

    public void setSexValue(int sexValue) {
        this.sexValue = sexValue;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
