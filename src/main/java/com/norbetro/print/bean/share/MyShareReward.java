/*
 * Holds a success flag and an ObjBean with the invited-user count and the reward amount; the
 * payload sits under obj, not data as in most sibling responses.
 */
package com.norbetro.print.bean.share;

/**
 * How many users the user invited and the reward earned.
 */
public class MyShareReward {

    private boolean result;
    private ObjBean obj;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private int number;
        /**
         * A double, so sums such as 0.1 + 0.2 give 0.30000000000000004 and need rounding before
         * display.
         */
        private double rewardMoney;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public double getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(double rewardMoney) {
            this.rewardMoney = rewardMoney;
        }
    }
}
