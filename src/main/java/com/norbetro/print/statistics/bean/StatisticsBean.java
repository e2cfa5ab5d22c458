/*
 * Holds one statistics record in three parts: a single device description, a list of screen visits
 * and a list of named events. Every type is a plain mutable bean with a field, getter and setter
 * and no logic. Gson maps fields by name, so renaming a field changes the stored key. The lists
 * start null rather than empty, so a caller that appends must create them first.
 */
package com.norbetro.print.statistics.bean;

import java.util.List;

/**
 * Usage statistics kept by YWStatistics as Gson JSON: device info, visited screens and events.
 */
public class StatisticsBean {

    /**
     * One device description per record, not a list.
     */
    private DeviceInfoBean deviceInfo;
    /**
     * Screen visits, one PathBean each; null until a caller sets a list.
     */
    private List<PathBean> path;
    /**
     * Events in the order the caller adds them; like path, null until set.
     */
    private List<EventBean> event;

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public List<PathBean> getPath() {
        return path;
    }

    public void setPath(List<PathBean> path) {
        this.path = path;
    }

    public List<EventBean> getEvent() {
        return event;
    }

    public void setEvent(List<EventBean> event) {
        this.event = event;
    }

    /**
     * Describes the device and the app; every field is a string except time and userIdentifier.
     */
    public static class DeviceInfoBean {

        private String appVersion;
        private String deviceId;
        private String deviceName;
        private String moduleName;
        private String mccmnc;
        private String network;
        private String osVersion;
        private String resolution;
        private String platform;
        /**
         * A primitive long, so an unset time is stored as 0 rather than left out.
         */
        private long time;
        /**
         * A primitive int, so it defaults to 0 when unset, unlike the string fields, which stay
         * null.
         */
        private int userIdentifier;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getMccmnc() {
            return mccmnc;
        }

        public void setMccmnc(String mccmnc) {
            this.mccmnc = mccmnc;
        }

        public String getNetwork() {
            return network;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getUserIdentifier() {
            return userIdentifier;
        }

        public void setUserIdentifier(int userIdentifier) {
            this.userIdentifier = userIdentifier;
        }
    }

    /**
     * One visit to a screen, named by activity, with its start and end times and a duration.
     */
    public static class PathBean {

        private String activity;
        /**
         * Primitive longs, so an unset start or end reads as 0.
         */
        private long startMils;
        private long endMils;
        /**
         * Stored, not computed: nothing here keeps it equal to endMils minus startMils, so the
         * caller must fill it. For example, a start of 1000 and an end of 4500 would need a
         * duration of 3500.
         */
        private long duration;

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public long getStartMils() {
            return startMils;
        }

        public void setStartMils(long startMils) {
            this.startMils = startMils;
        }

        public long getEndMils() {
            return endMils;
        }

        public void setEndMils(long endMils) {
            this.endMils = endMils;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }

    /**
     * One named event, the time it happened and the screen it happened on.
     */
    public static class EventBean {

        private String eventId;
        /**
         * Primitive, so an event that is never given a time is written as 0.
         */
        private long eventTime;
        private String activity;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public long getEventTime() {
            return eventTime;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }
    }
}
