/*
 * Builds a resume evaluation from a JSON string by reading "evaluationID" and "evaluationContent".
 * It calls the no-arg ResumeBase constructor, so the inherited resume and user ids are not taken
 * from the JSON.
 */
package com.norbetro.print.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeEvaluation extends ResumeBase{
	private int evaluationID;
	private String evaluationDesc;
	/**
	 * A separate field from ResumeBase's private jsonStr; each class keeps its own copy.
	 */
	private String jsonStr;

	public ResumeEvaluation() {
	}

	public ResumeEvaluation(String str) {
		super();
		this.jsonStr = str;

		try {
			JSONObject json = new JSONObject(jsonStr);

			// Both values are read before either setter runs, so a missing key leaves evaluationID
			// at 0 and evaluationDesc null.
			int id = json.getInt("evaluationID");
			String desc = json.getString("evaluationContent");

			this.setEvaluationID(id);
			this.setEvaluationDesc(desc);

		} catch (JSONException e) {
			Log.e("ResumeEvaluation", e.toString());
		}
	}

	public int getEvaluationID() {
		return evaluationID;
	}

	public void setEvaluationID(int evaluationID) {
		this.evaluationID = evaluationID;
	}

	public String getEvaluationDesc() {
		return evaluationDesc;
	}

	public void setEvaluationDesc(String evaluationDesc) {
		this.evaluationDesc = evaluationDesc;
	}
}
