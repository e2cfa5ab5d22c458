/*
 * Holds one lost-item record: the poster's avatar URL and nickname, the description, address, date
 * and a list of URL strings, plus three id strings. The constructor fills only the first six
 * fields; each id starts null until its setter runs. Every getter and setter reads or writes the
 * field directly, with no checks.
 */
package com.norbetro.print.utils;

import java.util.ArrayList;

public class LostInfoEntity {

	String mAvatarUrl;
	String mNickName;
	String mLostInfo;
	String mAddress;
	String mDate;
	ArrayList<String> mUrlsList;
	/**
	 * None of these three ids is set by the constructor, so each stays null until its setter is
	 * called.
	 */
	String mGoodUserId;
	String mLostId;
	String mUserId;	

	public LostInfoEntity(String mAvatarUrl, String mNickName,
			String mLostInfo, String mAddress, String mDate,
			ArrayList<String> mUrlsList) {
		super();
		this.mAvatarUrl = mAvatarUrl;
		this.mNickName = mNickName;
		this.mLostInfo = mLostInfo;
		this.mAddress = mAddress;
		this.mDate = mDate;
		this.mUrlsList = mUrlsList;
	}

	public String getmAvatarUrl() {
		return mAvatarUrl;
	}

	public void setmAvatarUrl(String mAvatarUrl) {
		this.mAvatarUrl = mAvatarUrl;
	}

	public String getmNickName() {
		return mNickName;
	}

	public void setmNickName(String mNickName) {
		this.mNickName = mNickName;
	}

	public String getmLostInfo() {
		return mLostInfo;
	}

	public void setmLostInfo(String mLostInfo) {
		this.mLostInfo = mLostInfo;
	}

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}

	public ArrayList<String> getmUrlsList() {
		return mUrlsList;
	}

	/**
	 * Keeps the caller's list object itself, so later changes made through either reference show
	 * in both.
	 */
	public void setmUrlsList(ArrayList<String> mUrlsList) {
		this.mUrlsList = mUrlsList;
	}
	

	public String getmGoodUserId() {
		return mGoodUserId;
	}

	public void setmGoodUserId(String mGoodUserId) {
		this.mGoodUserId = mGoodUserId;
	}

	public String getmLostId() {
		return mLostId;
	}

	public void setmLostId(String mLostId) {
		this.mLostId = mLostId;
	}

	public String getmUserId() {
		return mUserId;
	}

	public void setmUserId(String mUserId) {
		this.mUserId = mUserId;
	}

	@Override
	public String toString() {
		// Leaves out the three id fields; null fields print as "null".
		return "LostInfoEntity [mAvatarUrl=" + mAvatarUrl + ", mNickName="
				+ mNickName + ", mLostInfo=" + mLostInfo + ", mAddress="
				+ mAddress + ", mDate=" + mDate + ", mUrlsList=" + mUrlsList
				+ "]";
	}	
}
