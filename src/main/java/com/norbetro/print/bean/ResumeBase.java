/*
 * Serializable base for resume records that holds the resume id, user id and update time.
 * Subclasses either call the no-arg constructor and set ids later, or pass a JSON string so the
 * ids are read from it.
 */
package com.norbetro.print.bean;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeBase  implements Serializable {

	private static final long serialVersionUID = 1L;
	private String updateTime;
	private Integer ResumeID;
	private Integer UserID;
	private String jsonStr;
	
	public ResumeBase() {

	}

	public ResumeBase(String str) {
		super();
		this.jsonStr = str;
		try {
			JSONObject json = new JSONObject(this.jsonStr);

			// Both keys are read before either field is assigned, so a missing or non-numeric
			// userID leaves ResumeID null as well; the JSONException is only logged.
			int id = json.getInt("resumeID");
			int userID = json.getInt("userID");
			
			this.ResumeID = id;
			this.UserID = userID;
		} catch (JSONException e) {
			Log.e("ResumeBase", e.toString());
		}
	}

	public Integer getResumeID() {
		return ResumeID;
	}

	public void setResumeID(Integer id) {
		ResumeID = id;
	}

	public Integer getUserID() {
		return UserID;
	}

	public void setUserID(Integer userID) {
		UserID = userID;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}	
}
