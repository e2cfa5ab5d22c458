/*
 * Wraps the share statistics answer in an obj holder whose single value, rewardMoney, is a double.
 */
package com.norbetro.print.bean;

/**
 * Share statistics; only obj.rewardMoney is read here.
 */
public class ShareRewardResponse {

    /**
     * Null until set, so readers must check obj before reading rewardMoney.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private double rewardMoney;

        public double getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(double rewardMoney) {
            this.rewardMoney = rewardMoney;
        }
    }
}
