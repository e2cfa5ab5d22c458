/*
 * Serializable job category holding its type string, a list of mid-type names and a list of
 * ResumeJob groups. getTypeStr joins the mid-type names into one display string.
 */
package com.norbetro.print.bean;

import java.io.Serializable;
import java.util.List;

public class ResumeJobType implements Serializable{
	private static final long serialVersionUID = 1L;
	private String jobType;
	private List<String> midTypes;
	
	private List<ResumeJob> resumeJobs;

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public List<String> getMidTypes() {
		return midTypes;
	}

	public void setMidTypes(List<String> midTypes) {
		this.midTypes = midTypes;
	}

	public List<ResumeJob> getResumeJobs() {
		return resumeJobs;
	}

	public void setResumeJobs(List<ResumeJob> resumeJobs) {
		this.resumeJobs = resumeJobs;
	}

	/**
	 * For midTypes ["A","B"] the loop builds "| A| B", the leading "|" is cut to " A| B" and trim
	 * gives "A| B"; an empty list gives "". A null midTypes throws NullPointerException.
	 */
	public String getTypeStr(){
		String jobInfo = "";
		for (int i = 0; i < midTypes.size(); i++) {
			jobInfo += "| "+midTypes.get(i);
		}
		// Only the first character is dropped here, so trim is needed afterwards to remove the
		// space that follows it.
		if(jobInfo.startsWith("| "))
			jobInfo = jobInfo.substring(1);
		jobInfo = jobInfo.trim();
		
		return jobInfo;
	}
}
