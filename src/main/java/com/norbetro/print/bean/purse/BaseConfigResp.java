/*
 * Carries a config reply made of a success flag, a message, a version string and one nested
 * DataBean. The DataBean holds reward and activity texts, image and page addresses, and several
 * Integer switches and amounts. Both classes only store and return values; nothing validates,
 * defaults or links fields. A reader goes through getData() and then the inner getters, so data
 * has to be checked for null before the second step.
 */
package com.norbetro.print.bean.purse;

public class BaseConfigResp {

    private DataBean data;
    private String msg;
    private boolean result;
    private String version;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Every numeric field here is a boxed Integer, so an absent value stays null rather than 0.
     * All getters except the two neu switch getters return the Integer as is, which leaves null
     * checks to the caller.
     */
    public static class DataBean {

        private String rewardUrl;
        private String dialogImageUrl;
        private String rewardTtile;
        private String payAdvImageUrl;
        private String activityTitle;
        private Integer neuUserSwitch;
        private Integer neuPaySwitch;
        private Integer shareScore;
        private Integer vipMultiple;

        private Integer billOpen;
        private String scoreActivityUrl;
        private Integer scoreOpen;

        public Integer getBillOpen() {
            return billOpen;
        }

        public void setBillOpen(Integer billOpen) {
            this.billOpen = billOpen;
        }

        public Integer getScoreOpen() {
            return scoreOpen;
        }

        public void setScoreOpen(Integer scoreOpen) {
            this.scoreOpen = scoreOpen;
        }

        public String getScoreActivityUrl() {
            return scoreActivityUrl;
        }

        public void setScoreActivityUrl(String scoreActivityUrl) {
            this.scoreActivityUrl = scoreActivityUrl;
        }

        public Integer getVipMultiple() {
            return vipMultiple;
        }

        public void setVipMultiple(Integer vipMultiple) {
            this.vipMultiple = vipMultiple;
        }

        public Integer getShareScore() {
            return shareScore;
        }

        public void setShareScore(Integer shareScore) {
            this.shareScore = shareScore;
        }

        public String getRewardUrl() {
            return rewardUrl;
        }

        public void setRewardUrl(String rewardUrl) {
            this.rewardUrl = rewardUrl;
        }

        public String getRewardTtile() {
            return rewardTtile;
        }

        public void setRewardTtile(String rewardTtile) {
            this.rewardTtile = rewardTtile;
        }


        /**
         * Integer overload of this setter. A call with a plain int argument picks the int overload
         * further down, since Java prefers an exact primitive match over boxing, but both
         * overloads store into the same field.
         */
        public void setNeuUserSwitch(Integer neuUserSwitch) {
            this.neuUserSwitch = neuUserSwitch;
        }

        public void setNeuPaySwitch(Integer neuPaySwitch) {
            this.neuPaySwitch = neuPaySwitch;
        }

        public String getPayAdvImageUrl() {
            return payAdvImageUrl;
        }

        public void setPayAdvImageUrl(String payAdvImageUrl) {
            this.payAdvImageUrl = payAdvImageUrl;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getDialogImageUrl() {
            return dialogImageUrl;
        }

        public void setDialogImageUrl(String dialogImageUrl) {
            this.dialogImageUrl = dialogImageUrl;
        }


        /**
         * Returns the Integer field as an int by unboxing it. If neither setter has stored a
         * value, the call throws NullPointerException, so the value has to be set before this
         * getter is used.
         */
        public int getNeuPaySwitch() {
            return neuPaySwitch;
        }

        public void setNeuPaySwitch(int neuPaySwitch) {
            this.neuPaySwitch = neuPaySwitch;
        }

        /**
         * Unboxes the same way as getNeuPaySwitch, so a null field throws NullPointerException
         * instead of giving 0.
         */
        public int getNeuUserSwitch() {
            return neuUserSwitch;
        }

        public void setNeuUserSwitch(int neuUserSwitch) {
            this.neuUserSwitch = neuUserSwitch;
        }
    }
}
