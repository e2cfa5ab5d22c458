/*
 * Gathers the user fields that every login answer shares, as a base class that the answers'
 * DataBean classes extend. It is therefore the one place to add a field common to all of them.
 */
package com.norbetro.print.bean.login;

/**
 * The signed-in user and its tokens, as every login answer (account, app, WeChat, QQ) carries them.
 */
public class LoginUserBean {

    /**
     * The int fields start at 0 and the Strings at null when an answer omits them, so 0 cannot
     * tell an unset userId from a real one.
     */
    private int userId;
    private int userStatus;
    private int userAccess;
    private int majorId;
    private int userType;
    /**
     * token and userAccessToken are stored separately, and setting one never touches the other.
     */
    private String token;
    private String userAccessToken;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getUserAccess() {
        return userAccess;
    }

    public void setUserAccess(int userAccess) {
        this.userAccess = userAccess;
    }

    public int getMajorId() {
        return majorId;
    }

    public void setMajorId(int majorId) {
        this.majorId = majorId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserAccessToken() {
        return userAccessToken;
    }

    public void setUserAccessToken(String userAccessToken) {
        this.userAccessToken = userAccessToken;
    }
}
