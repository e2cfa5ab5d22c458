/*
 * Serializable group of job names under one mid-level type string, with a selection flag. The jobs
 * list is stored and returned as the same reference, so changes made by a caller show up here.
 */
package com.norbetro.print.bean;

import java.io.Serializable;
import java.util.List;

public class ResumeJob implements Serializable {

	private static final long serialVersionUID = 1L;
	private String jobMidType;
	private List<String> jobs;
	
	/**
	 * A boolean field, so it is false until setSelected(true) is called.
	 */
	private boolean isSelected;

	public String getJobMidType() {
		return jobMidType;
	}

	public void setJobMidType(String jobMidType) {
		this.jobMidType = jobMidType;
	}

	public List<String> getJobs() {
		return jobs;
	}

	public void setJobs(List<String> jobs) {
		this.jobs = jobs;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
