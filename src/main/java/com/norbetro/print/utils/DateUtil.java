/*
 * Formats a timestamp as a time of day when it falls on today, and as a full date otherwise.
 */
package com.norbetro.print.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String getTimeToNow(long time) {
        String timeFormat = "HH:mm";
        String dateFormat = "yyyy年MM月dd日";
        return getTimeToNow(time, timeFormat, dateFormat);
    }

    public static String getTimeToNow(long time, String timeFormat, String dateFormat) {
        long currentSpace = System.currentTimeMillis() - time;
        int currentDay = new Date(System.currentTimeMillis()).getDay();
        int sendDay = new Date(time).getDay();
        // getDay is the weekday 0–6, so being under 24 hours apart and on the same weekday means
        // the same calendar day. For example, with now at 10:00 a time of 09:15 gives "09:15",
        // while yesterday at 23:00 has another weekday and gets the date format.
        if (currentSpace < 24 * 60 * 60 * 1000 && (currentDay == sendDay)) {
            return getDate(time, timeFormat);
        } else {
            return getDate(time, dateFormat);
        }
    }

    public static String getDate(long time, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }
}
