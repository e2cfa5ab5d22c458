/*
 * Serializable holder for one user's sign-in state: the signed flag, the coin count, the current
 * sign count, and the YdAward and YdSignConfig objects tied to that state.
 */
package com.norbetro.print.ui.account.signin.model;

import java.io.Serializable;

public class Obj implements Serializable{
    private boolean isSign;//当前是否签到
    private int user_syscash;//用户云币数
    /**
     * award, reginNum and signConfig are public, so callers can set them directly as well as
     * through the setters below.
     */
    public YdAward award;
    public int reginNum;//当前签到
    public YdSignConfig signConfig;

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public int getUser_syscash() {
        return user_syscash;
    }

    public void setUser_syscash(int user_syscash) {
        this.user_syscash = user_syscash;
    }

    public YdAward getAward() {
        return award;
    }

    public void setAward(YdAward award) {
        this.award = award;
    }

    public int getReginNum() {
        return reginNum;
    }

    public void setReginNum(int reginNum) {
        this.reginNum = reginNum;
    }

    public YdSignConfig getSignConfig() {
        return signConfig;
    }

    public void setSignConfig(YdSignConfig signConfig) {
        this.signConfig = signConfig;
    }

    @Override
    public String toString() {
        // Reports only reginNum and signConfig; isSign, user_syscash and award are left out of the
        // text.
        return "Obj{" +
                "reginNum=" + reginNum +
                ", signConfig=" + signConfig +
                '}';
    }
}
