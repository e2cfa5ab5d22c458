/*
 * Turns timestamps into short display strings and answers simple questions about the current date.
 * The string entry points parse "yyyy-MM-dd HH:mm:ss" with the default time zone and pass the
 * milliseconds to the long-based formatter of the same name. When parsing fails, they fall back to
 * 0 ms, the epoch. The jobCreatTime, deliveryTime and subcribeTime formatters compare the given
 * time's year, month and day with today's. They pick a shorter pattern the closer the time is to
 * now, and log the given, current and midnight breakdowns as errors.
 */
package com.norbetro.print.utils;

import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * Parses the string, then hands the milliseconds to convertToTimeStr for a relative
     * description.
     */
    public static String convertDateToTimeStr(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Starting at 0 means a string that fails to parse is shown as the epoch instead of
        // throwing.
        long timeMillis = 0;

        try {
            Date date = format.parse(dateStr);
            timeMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertToTimeStr(timeMillis);
    }

    public static String convertToTimeStr(long lastMessageTimeMillis) {
        // Delegates to the utilcode TimeUtils helper, which describes the time relative to the
        // current moment.
        return TimeUtils.getFriendlyTimeSpanByNow(lastMessageTimeMillis);
    }

    /**
     * The pattern is applied with the default locale, unlike the fixed Locale.CHINA used elsewhere
     * here.
     */
    public static String convertTimeToStr(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    public static String getTodayDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        return dateFormat.format(date);
    }

    /**
     * Only hours 7 through 17 count as daytime; 06:59 gives false, 07:00 true, 18:00 false.
     */
    public static boolean isInDay() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour > 6 && hour < 18)
            return true;
        return false;
    }

    /**
     * Same parse-and-fall-back-to-0 pattern as convertDateToTimeStr, but the result is formatted
     * by jobCreatTime.
     */
    public static String getJobCreatTime(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long timeMillis = 0;

        try {
            Date date = format.parse(dateStr);
            timeMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return jobCreatTime(timeMillis);
    }

    /**
     * The result depends on how close the time is to today. A time today gives "HH:mm", such as
     * "09:05". Another day in the current year gives "MM-dd". Any other year gives "yyyy-MM-dd".
     * Because the comparison uses calendar fields, a time late last night counts as "another day"
     * even if it is only minutes ago.
     */
    public static String jobCreatTime(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        int givenYear = cal.get(Calendar.YEAR);
        int givenMonth = cal.get(Calendar.MONTH) + 1;
        int givenDay = cal.get(Calendar.DAY_OF_MONTH);
        int givenHour = cal.get(Calendar.HOUR_OF_DAY);
        int givenMinute = cal.get(Calendar.MINUTE);
        int givenSecond = cal.get(Calendar.SECOND);

        cal = Calendar.getInstance();
        cal.getTimeInMillis();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        cal = Calendar.getInstance();
        // Calendar months are zero-based
        cal.set(year, month - 1, day, 0, 0, 0);
        cal.getTimeInMillis();
        int midnightYear = cal.get(Calendar.YEAR);
        int midnightMonth = cal.get(Calendar.MONTH) + 1;
        int midnightDay = cal.get(Calendar.DAY_OF_MONTH);
        int midnightHour = cal.get(Calendar.HOUR_OF_DAY);
        int midnightMinute = cal.get(Calendar.MINUTE);
        int midnightSecond = cal.get(Calendar.SECOND);

        // Error-level logs under the tag convertToTimeStr record the given time, now and today's
        // midnight, each split into fields.
        Log.e("convertToTimeStr", "他的时间：" + givenYear + "年" + givenMonth + "月" + givenDay + "日" + givenHour + "时" + givenMinute + "分" + givenSecond + "秒");
        Log.e("convertToTimeStr", "现在时间：" + year + "年" + month + "月" + day + "日" + hour + "时" + minute + "分" + second + "秒");
        Log.e("convertToTimeStr", "0点时间：" + midnightYear + "年" + midnightMonth + "月" + midnightDay + "日" + midnightHour + "时" + midnightMinute + "分" + midnightSecond + "秒");

        Date date = new Date(timeMillis);
        SimpleDateFormat monFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

        // Checking the year first matters, because the same month and day in a different year must
        // still show the full date.
        if (givenYear == year) {
            if (givenMonth == month && givenDay == day) {
                return timeFormat.format(date);
            } else {
                return monFormat.format(date);
            }
        } else {
            return dateFormat.format(date);
        }
    }

    public static String getDeliveryTime(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long timeMillis = 0;

        try {
            Date date = format.parse(dateStr);
            timeMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return deliveryTime(timeMillis);
    }

    /**
     * Same decision as jobCreatTime, except that other days of the current year also keep the
     * clock time, giving "MM-dd HH:mm".
     */
    public static String deliveryTime(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        int givenYear = cal.get(Calendar.YEAR);
        int givenMonth = cal.get(Calendar.MONTH) + 1;
        int givenDay = cal.get(Calendar.DAY_OF_MONTH);
        int givenHour = cal.get(Calendar.HOUR_OF_DAY);
        int givenMinute = cal.get(Calendar.MINUTE);
        int givenSecond = cal.get(Calendar.SECOND);

        cal = Calendar.getInstance();
        cal.getTimeInMillis();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        cal = Calendar.getInstance();
        // Calendar months are zero-based
        cal.set(year, month - 1, day, 0, 0, 0);
        cal.getTimeInMillis();
        int midnightYear = cal.get(Calendar.YEAR);
        int midnightMonth = cal.get(Calendar.MONTH) + 1;
        int midnightDay = cal.get(Calendar.DAY_OF_MONTH);
        int midnightHour = cal.get(Calendar.HOUR_OF_DAY);
        int midnightMinute = cal.get(Calendar.MINUTE);
        int midnightSecond = cal.get(Calendar.SECOND);

        Log.e("convertToTimeStr", "他的时间：" + givenYear + "年" + givenMonth + "月" + givenDay + "日" + givenHour + "时" + givenMinute + "分" + givenSecond + "秒");
        Log.e("convertToTimeStr", "现在时间：" + year + "年" + month + "月" + day + "日" + hour + "时" + minute + "分" + second + "秒");
        Log.e("convertToTimeStr", "0点时间：" + midnightYear + "年" + midnightMonth + "月" + midnightDay + "日" + midnightHour + "时" + midnightMinute + "分" + midnightSecond + "秒");

        Date date = new Date(timeMillis);
        SimpleDateFormat monFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

        if (givenYear == year) {
            if (givenMonth == month && givenDay == day) {
                return timeFormat.format(date);
            } else {
                return monFormat.format(date);
            }
        } else {
            return dateFormat.format(date);
        }
    }

    public static String getSubcribeTime(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long timeMillis = 0;

        try {
            Date date = format.parse(dateStr);
            timeMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return subcribeTime(timeMillis);
    }

    /**
     * Same decision as deliveryTime, but a time from today is prefixed with the word for "today",
     * for example that word followed by "14:30".
     */
    public static String subcribeTime(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        int givenYear = cal.get(Calendar.YEAR);
        int givenMonth = cal.get(Calendar.MONTH) + 1;
        int givenDay = cal.get(Calendar.DAY_OF_MONTH);
        int givenHour = cal.get(Calendar.HOUR_OF_DAY);
        int givenMinute = cal.get(Calendar.MINUTE);
        int givenSecond = cal.get(Calendar.SECOND);

        cal = Calendar.getInstance();
        cal.getTimeInMillis();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        cal = Calendar.getInstance();
        // Calendar months are zero-based
        cal.set(year, month - 1, day, 0, 0, 0);
        cal.getTimeInMillis();
        int midnightYear = cal.get(Calendar.YEAR);
        int midnightMonth = cal.get(Calendar.MONTH) + 1;
        int midnightDay = cal.get(Calendar.DAY_OF_MONTH);
        int midnightHour = cal.get(Calendar.HOUR_OF_DAY);
        int midnightMinute = cal.get(Calendar.MINUTE);
        int midnightSecond = cal.get(Calendar.SECOND);

        Log.e("convertToTimeStr", "他的时间：" + givenYear + "年" + givenMonth + "月" + givenDay + "日" + givenHour + "时" + givenMinute + "分" + givenSecond + "秒");
        Log.e("convertToTimeStr", "现在时间：" + year + "年" + month + "月" + day + "日" + hour + "时" + minute + "分" + second + "秒");
        Log.e("convertToTimeStr", "0点时间：" + midnightYear + "年" + midnightMonth + "月" + midnightDay + "日" + midnightHour + "时" + midnightMinute + "分" + midnightSecond + "秒");

        Date date = new Date(timeMillis);
        SimpleDateFormat monFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

        if (givenYear == year) {
            if (givenMonth == month && givenDay == day) {
                return "今天" + timeFormat.format(date);
            } else {
                return monFormat.format(date);
            }
        } else {
            return dateFormat.format(date);
        }
    }

    /**
     * Compares two "year年month月" strings and returns true when the start is not after the end. If
     * the end is the literal 至今 (meaning "up to now"), it returns true without parsing. A string
     * without 年 or 月 makes substring throw, and non-numeric parts make parseInt throw.
     */
    public static boolean compareTime(String StartTimeCompare, String EndTimeCompare) {
        if (EndTimeCompare.equals("至今")) {
            return true;
        }
        String startYear = StartTimeCompare.substring(0, StartTimeCompare.indexOf("年"));
        String startMonth = StartTimeCompare.substring(StartTimeCompare.indexOf("年") + 1, StartTimeCompare.indexOf("月"));

        String endYear = EndTimeCompare.substring(0, EndTimeCompare.indexOf("年"));
        String endMonth = EndTimeCompare.substring(EndTimeCompare.indexOf("年") + 1, EndTimeCompare.indexOf("月"));

        int start_year = Integer.parseInt(startYear);
        int start_month = Integer.parseInt(startMonth);

        int end_year = Integer.parseInt(endYear);
        int end_month = Integer.parseInt(endMonth);

        // Years are compared first. Months matter only within the same year, so start 3 and end 3
        // with months 5 and 4 gives false, while equal months give true.
        if (start_year > end_year) {
            return false;
        }

        if (start_year == end_year && start_month > end_month) {
            return false;
        }

        return true;
    }

    /**
     * Calendar counts Sunday as 1, so subtracting 1 gives Monday=1 through Saturday=6. Sunday
     * becomes 0 and is remapped to 7.
     */
    public static int getWeekDay() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return day > 0 ? day : 7;
    }

    /**
     * Calendar months are zero-based, so 1 is added to give 1 to 12.
     */
    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }
}
