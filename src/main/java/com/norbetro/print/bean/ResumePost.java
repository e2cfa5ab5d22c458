/*
 * Holds one post entry of a resume, built from a JSON string in the constructor and then read or
 * changed through plain accessors. Parsing and storing are split, so a failure part way leaves the
 * object just as the field defaults made it.
 */
package com.norbetro.print.bean;

import android.util.Log;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resume school post (student union role) entry.
 */
public class ResumePost extends ResumeBase {

    private int postId;
    private String startTime;
    private String overTime;
    private String roleName;
    private String roleDesc;

    /**
     * Keys follow the other resume sections: postID, startTime, doneTime (the end), postName and
     * postDesc. Bad JSON or a missing key is logged and leaves the fields unset.
     */
    public ResumePost(String str) {
        try {
            JSONObject json = new JSONObject(str);
            int postId = json.getInt("postID");
            String startTime = json.getString("startTime");
            String overTime = json.getString("doneTime");
            String roleName = json.getString("postName");
            String roleDesc = json.getString("postDesc");

            // Fields are assigned only after all five keys have parsed, so a JSON with postID 5
            // but no postDesc keeps postId at 0 and every string null, rather than half-filling
            // the entry.
            this.postId = postId;
            this.startTime = startTime;
            this.overTime = overTime;
            this.roleName = roleName;
            this.roleDesc = roleDesc;
        } catch (JSONException e) {
            // The exception is logged and swallowed: callers always get an object, never an error,
            // and must check the fields themselves.
            Log.e("ResumePost", e.toString());
        }
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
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

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleDesc() {
        return roleDesc;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }
}
