/*
 * Shared string constants for statistics: a model name, its JSON key, the current activity name
 * and a start time.
 */
package com.norbetro.print.statistics.config;

public class Config {
    public static final String MODEL_NAME = "statistics";
    public static final String MODEL_JSON = "statistics_json";
    public static final String ACTIVITY_NAME = "current_activity_name";
    public static final String START_TIME = "start_time";
}
