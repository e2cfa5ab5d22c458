/*
 * Serializable record of one award attached to a sign-in: its ids, configuration name, gift name,
 * probability, quantity, card number, delete flag and a result string. Obj and
 * UserFlopResp.ObjBean both hold it, and it has only plain accessors and a toString.
 */
package com.norbetro.print.ui.account.signin.model;

import java.io.Serializable;

public class YdAward implements Serializable{
    /**
     * Every field is a boxed type, so any of them can be null. Unboxing a null result, for example
     * assigning getCardNum() to an int, throws NullPointerException.
     */
    private Long awardId;
    private Long signId;
    private String signConfigName;
    private String giftName;//礼品名称
    private Double probability;//中奖概率
    private Integer gitNum;//奖品投放数量
    private Boolean isDeleted;
    private Integer cardNum;//奖品卡号
    private String signResult;

    public String getSignResult() {
        return signResult;
    }

    public void setSignResult(String signResult) {
        this.signResult = signResult;
    }

    public Integer getCardNum() {
        return cardNum;
    }

    public void setCardNum(Integer cardNum) {
        this.cardNum = cardNum;
    }

    /**
     * The accessor pair is named getDeleted/setDeleted, while the field is isDeleted, and it
     * returns a Boolean that may be null.
     */
    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public Long getAwardId() {
        return awardId;
    }

    public void setAwardId(Long awardId) {
        this.awardId = awardId;
    }

    public Long getSignId() {
        return signId;
    }

    public void setSignId(Long signId) {
        this.signId = signId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public Double getProbability() {
        return probability;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }

    public Integer getGitNum() {
        return gitNum;
    }

    public void setGitNum(Integer gitNum) {
        this.gitNum = gitNum;
    }

    public String getSignConfigName() {
        return signConfigName;
    }

    public void setSignConfigName(String signConfigName) {
        this.signConfigName = signConfigName;
    }

    @Override
    public String toString() {
        // Prints all nine fields; the delete flag appears under its field name isDeleted.
        return "YdAward{" +
                "awardId=" + awardId +
                ", signId=" + signId +
                ", signConfigName='" + signConfigName + '\'' +
                ", giftName='" + giftName + '\'' +
                ", probability=" + probability +
                ", gitNum=" + gitNum +
                ", isDeleted=" + isDeleted +
                ", cardNum=" + cardNum +
                ", signResult='" + signResult + '\'' +
                '}';
    }
}
