/*
 * Plain data holder for one lost-item post, filled through setters and read by LostInfoListAdapter
 * to draw a row, open a chat and delete a post. It has no logic of its own, and every field stays
 * null until its setter is called. The adapter treats a post whose userId equals its pickerId as
 * self-published and hides the message button for it.
 */
package com.norbetro.print.bean;

import java.util.ArrayList;

public class LostInfoBean {
	private String lostArticleId ;
	private String avatarUrl ; //头像地址
	private String pickerName ; //拾取人名字
	private String lostArticleInfo ; //寻物描述
	private String releaseAddress ; //发布地址
	private String releaseDate ; //发布时间
	private String pickerId; //好人ID
	private String userId ; //寻物人ID 
	/**
	 * Stored as given by the setter; the adapter hands this same list to the picture grid and
	 * flattens it with toString for the chat screen.
	 */
	private ArrayList<String> lostPicList ; //失物图片 
	private String lostArticleStatus ; //"0";//失物状态 0：未找回 1：已找回
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPickerId() {
		return pickerId;
	}
	public void setPickerId(String pickerId) {
		this.pickerId = pickerId;
	}
	public String getLostArticleId() {
		return lostArticleId;
	}
	public void setLostArticleId(String lostArticleId) {
		this.lostArticleId = lostArticleId;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getPickerName() {
		return pickerName;
	}
	public void setPickerName(String pickerName) {
		this.pickerName = pickerName;
	}
	public String getLostArticleInfo() {
		return lostArticleInfo;
	}
	public void setLostArticleInfo(String lostArticleInfo) {
		this.lostArticleInfo = lostArticleInfo;
	}
	public String getReleaseAddress() {
		return releaseAddress;
	}
	public void setReleaseAddress(String releaseAddress) {
		this.releaseAddress = releaseAddress;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public ArrayList<String> getLostPicList() {
		return lostPicList;
	}
	public void setLostPicList(ArrayList<String> lostPicList) {
		this.lostPicList = lostPicList;
	}
	public String getLostArticleStatus() {
		return lostArticleStatus;
	}
	public void setLostArticleStatus(String lostArticleStatus) {
		this.lostArticleStatus = lostArticleStatus;
	}
	
}
