/*
 * Holds one resume's personal details plus its name, PDF reference, creation time and completion
 * percentage, on top of the resume and user ids that ResumeBase keeps. It has only a no-arg
 * constructor, so nothing here parses JSON; every value, the inherited ids included, arrives
 * through setters.
 */
package com.norbetro.print.bean;

public class Resume extends ResumeBase {
	private String ResumeName;
	/**
	 * Starts as an empty string rather than null, so getResumePdf returns "" until setResumePdf is
	 * called.
	 */
	private String ResumePdf = "";
	
	private String UserName;
	/**
	 * The Integer fields are boxed, so they stay null until set, and unboxing them unchecked would
	 * throw.
	 */
	private Integer UserSex;
	private String BornTime;
	private String UserPhone;
	private String UserEmail;
	private String UserIDCard;
	private String UserAddr;
	private Integer IsMarried;
	private String CreateTime;
	private Integer CompletePercent;

	/**
	 * Calls ResumeBase's no-arg constructor implicitly, so getResumeID and getUserID return null
	 * until their setters run.
	 */
	public Resume() {
	}

	public String getResumeName() {
		return ResumeName;
	}

	public void setResumeName(String resumeName) {
		ResumeName = resumeName;
	}

	public String getResumePdf() {
		return ResumePdf;
	}

	public void setResumePdf(String resumePdf) {
		ResumePdf = resumePdf;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public Integer getUserSex() {
		return UserSex;
	}

	public void setUserSex(Integer userSex) {
		this.UserSex = userSex;
	}

	public String getBornTime() {
		return BornTime;
	}

	public void setBornTime(String bornTime) {
		this.BornTime = bornTime;
	}
	
	public String getUserPhone() {
		return UserPhone;
	}

	public void setUserPhone(String userPhone) {
		this.UserPhone = userPhone;
	}

	public String getUserEmail() {
		return UserEmail;
	}

	public void setUserEmail(String userEmail) {
		this.UserEmail = userEmail;
	}

	public String getUserIDCard() {
		return UserIDCard;
	}

	public void setUserIDCard(String userIDCard) {
		this.UserIDCard = userIDCard;
	}

	public String getUserAddr() {
		return UserAddr;
	}

	public void setUserAddr(String userAddr) {
		this.UserAddr = userAddr;
	}

	public Integer getIsMarried() {
		return IsMarried;
	}

	public void setIsMarried(Integer isMarried) {
		this.IsMarried = isMarried;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		this.CreateTime = createTime;
	}

	public Integer getCompletePercent() {
		return CompletePercent;
	}

	public void setCompletePercent(Integer completePercent) {
		this.CompletePercent = completePercent;
	}
}
