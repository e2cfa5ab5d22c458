/*
 * Builds one work-experience entry from a JSON string, mapping "jobID", "startTime", "doneTime",
 * "companyName" and "jobDesc" onto expId, startTime, overTime, organization and desc. It uses the
 * no-arg ResumeBase constructor, so the inherited resume and user ids stay null unless set later.
 */
package com.norbetro.print.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeExp extends ResumeBase {
	private int expId;
	private String startTime;
	private String overTime;
	private String organization;
	private String desc;

	private String jsonStr;

	public ResumeExp() {

	}

	public ResumeExp(String str) {
		super();
		this.jsonStr = str;
		try {
			JSONObject json = new JSONObject(this.jsonStr);
			// All five keys are read into locals before any field is assigned, so one missing or
			// mistyped key leaves every field at its default (expId 0, the strings null) and only
			// logs the error.
			int expId = json.getInt("jobID");
			String startTime = json.getString("startTime");
			String overTime = json.getString("doneTime");
			String org = json.getString("companyName");
			String desc = json.getString("jobDesc");

			// The locals carry the same names as the fields, so this. is what makes these lines
			// assign the fields instead of the locals.
			this.expId = expId;
			this.startTime = startTime;
			this.overTime = overTime;
			this.organization = org;
			this.desc = desc;

		} catch (JSONException e) {
			Log.e("ResumeExp", e.toString());
		}
	}

	public int getExpId() {
		return expId;
	}

	public void setExpId(int expId) {
		this.expId = expId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getOverTime() {
		return overTime;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	
}
