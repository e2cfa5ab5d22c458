/*
 * Serializable sign-in configuration entry referenced by Obj. It holds the entry's name, stock and
 * usage counts, remark, checked and unchecked image URLs and an integer signConfig value. It
 * carries the same fields as UserFlopResp.ObjBean.SignConfigBean, but uses Long and Integer
 * instead of primitives. Gson reads its delete flag from the JSON key deleted into the differently
 * named itemDeleted field.
 */
package com.norbetro.print.ui.account.signin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YdSignConfig implements Serializable{
    /**
     * The boxed fields read null until set, so a missing count is null here rather than 0.
     */
    private Long signId;
    private String signConfigName;
    private Integer stock;
    private Integer userNum;
    private Integer saleNum;
    private Integer surplusNum;
    /**
     * Gson maps the JSON key deleted onto itemDeleted. Removing this annotation would make Gson
     * look for a key named itemDeleted, and the flag would then stay false.
     */
    @SerializedName(value = "deleted")
    private boolean itemDeleted;//是否删除
    private String remark;
    private String unCheckImageUrl;
    private String checkImageUrl;
    private Integer signConfig;

    /**
     * Named getItemDeleted rather than isItemDeleted, and unlike the other getters it returns a
     * primitive that defaults to false.
     */
    public boolean getItemDeleted() {
        return itemDeleted;
    }

    public void setItemDeleted(boolean itemDeleted) {
        this.itemDeleted = itemDeleted;
    }

    public Integer getSignConfig() {
        return signConfig;
    }

    public void setSignConfig(Integer signConfig) {
        this.signConfig = signConfig;
    }

    public String getUnCheckImageUrl() {
        return unCheckImageUrl;
    }

    public void setUnCheckImageUrl(String unCheckImageUrl) {
        this.unCheckImageUrl = unCheckImageUrl;
    }

    public String getCheckImageUrl() {
        return checkImageUrl;
    }

    public void setCheckImageUrl(String checkImageUrl) {
        this.checkImageUrl = checkImageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getSignId() {
        return signId;
    }

    public void setSignId(Long signId) {
        this.signId = signId;
    }

    public String getSignConfigName() {
        return signConfigName;
    }

    public void setSignConfigName(String signConfigName) {
        this.signConfigName = signConfigName;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public Integer getUserNum() {
        return userNum;
    }

    public void setUserNum(Integer userNum) {
        this.userNum = userNum;
    }

    public Integer getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(Integer saleNum) {
        this.saleNum = saleNum;
    }

    public Integer getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(Integer surplusNum) {
        this.surplusNum = surplusNum;
    }

    @Override
    public String toString() {
        // Prints all eleven fields, with the delete flag under its Java name itemDeleted rather
        // than the JSON key deleted.
        return "YdSignConfig{" +
                "signId=" + signId +
                ", signConfigName='" + signConfigName + '\'' +
                ", stock=" + stock +
                ", userNum=" + userNum +
                ", saleNum=" + saleNum +
                ", surplusNum=" + surplusNum +
                ", itemDeleted=" + itemDeleted +
                ", remark='" + remark + '\'' +
                ", unCheckImageUrl='" + unCheckImageUrl + '\'' +
                ", checkImageUrl='" + checkImageUrl + '\'' +
                ", signConfig=" + signConfig +
                '}';
    }
}
