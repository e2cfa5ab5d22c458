/*
 * Builds one reward entry from a JSON string. It passes the string to ResumeBase, which reads
 * "resumeID" and "userID", and then reads "rewardID", "rewardTime", "rewardDesc" and "rewardLev"
 * itself.
 */
package com.norbetro.print.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeReward extends ResumeBase {
	private int rewardId;
	private String time;
	private String certification;
	private String rewardLevel;
	private String jsonStr;
	
	public ResumeReward() {

	}

	public ResumeReward(String str) {
		// The same JSON is parsed twice: once in ResumeBase and again below. A failure in the base
		// is logged under "ResumeBase" and does not stop the reward fields from being read.
		super(str);
		this.jsonStr = str;
		try {
			JSONObject json = new JSONObject(this.jsonStr);

			// All four keys are read before any setter runs, so one missing key leaves rewardId 0
			// and the three strings null.
			int rewardId = json.getInt("rewardID");
			String time = json.getString("rewardTime");
			String certification = json.getString("rewardDesc");
			String rewardLevel = json.getString("rewardLev");
			

			this.setRewardId(rewardId);
			this.setTime(time);
			this.setCertification(certification);
			this.setRewardLevel(rewardLevel);

		} catch (JSONException e) {
			Log.e("ResumeReward", e.toString());
		}
	}

	public int getRewardId() {
		return rewardId;
	}

	public void setRewardId(int rewardId) {
		this.rewardId = rewardId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCertification() {
		return certification;
	}

	public void setCertification(String certification) {
		this.certification = certification;
	}

	public String getRewardLevel() {
		return rewardLevel;
	}

	public void setRewardLevel(String rewardLevel) {
		this.rewardLevel = rewardLevel;
	}
	
}
