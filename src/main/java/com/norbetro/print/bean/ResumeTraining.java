/*
 * Holds one training entry of a resume: its id, start and end times, organisation, course and
 * certificate. Unlike the post entry it has no JSON constructor, so every field stays 0 or null
 * until its setter runs.
 */
package com.norbetro.print.bean;

/**
 * Resume training entry.
 */
public class ResumeTraining extends ResumeBase {

    private int trainingId;
    private String startTime;
    /**
     * The end time uses the same name, overTime, as the post entry, and its getter and setter keep
     * that name.
     */
    private String overTime;
    private String trainOrg;
    private String trainCourse;
    private String certification;

    public int getTrainingId() {
        return trainingId;
    }

    public void setTrainingId(int trainingId) {
        this.trainingId = trainingId;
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

    public String getTrainOrg() {
        return trainOrg;
    }

    public void setTrainOrg(String trainOrg) {
        this.trainOrg = trainOrg;
    }

    public String getTrainCourse() {
        return trainCourse;
    }

    public void setTrainCourse(String trainCourse) {
        this.trainCourse = trainCourse;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }
}
