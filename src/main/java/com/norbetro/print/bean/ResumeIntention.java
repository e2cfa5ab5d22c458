/*
 * Builds a job intention by parsing a JSON string in its only constructor, then exposes the five
 * values through plain getters and setters. There is no no-argument constructor, so every instance
 * starts from a JSON text, and the setters can change the values afterwards.
 */
package com.norbetro.print.bean;

import android.util.Log;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resume job intention, parsed from the "Obj" JSON text of the intention request.
 */
public class ResumeIntention extends ResumeBase {

    private int intentionID;
    private String industry;
    private String workType;
    private String position;
    private String location;

    /**
     * Keys: intentionID, industry, workType, function (the position) and address (the location).
     * Bad JSON or a missing key is logged and leaves the fields unset.
     */
    public ResumeIntention(String str) {
        try {
            JSONObject json = new JSONObject(str);
            // Every read uses a strict get call, which throws when a key is missing. Values go
            // into locals first, and the fields are assigned only after all five reads succeed, so
            // one missing key leaves every field at its default rather than only some of them set.
            int intentionID = json.getInt("intentionID");
            String industry = json.getString("industry");
            String workType = json.getString("workType");
            String position = json.getString("function");
            String location = json.getString("address");

            this.intentionID = intentionID;
            this.industry = industry;
            this.workType = workType;
            this.position = position;
            this.location = location;
        } catch (JSONException e) {
            // The error is only logged, not rethrown, so the caller gets an object with
            // intentionID 0 and null strings, with no sign of the failure.
            Log.e("ResumeIntention", e.toString());
        }
    }

    public int getIntentionID() {
        return intentionID;
    }

    public void setIntentionID(int intentionID) {
        this.intentionID = intentionID;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
