/*
 * Turns integer codes from job listings into Chinese display labels for end date, education,
 * internship length, salary band and workdays per week. For codes outside its cases, each method
 * returns a fallback label instead of failing.
 */
package com.norbetro.print.utils.employment;

/**
 * 工具类
 */

public class EmUtil {


    /**
     * With endType 0 it returns the text before the first space, e.g. "X Y" gives "X", and a
     * string without spaces comes back whole. Any other endType gives "长期有效" without reading
     * endDate.
     */
    public static String getEndTimeStr(int endType, String endDate) {
        if (endType==0) {
            return endDate.split(" ")[0];
        }
        return "长期有效";
    }
    /**
     * 学历
     */
    public static String getAcademicStr(int academic) {
        String academicStr = "不限";
        // Codes 1 to 4 map to the four degrees; 0, negatives and larger codes keep "不限".
        switch (academic) {
            case 1:
                academicStr = "专科";
                break;
            case 2:
                academicStr = "本科";
                break;
            case 3:
                academicStr = "硕士";
                break;
            case 4:
                academicStr = "博士";
                break;
            default:
                break;
        }
        return academicStr;
    }
    /**
     * 实习周期
     */
    public static String getInternship(int internship) {
        String internshipStr;
        // Unlike the other methods, unmatched codes such as 0 or 5 fall to "长期" rather than "不限".
        if (internship == 1) {
            internshipStr = "1个月以下";
        } else if (internship == 2) {
            internshipStr = "1-3个月";
        } else if (internship == 3) {
            internshipStr = "3-6个月";
        } else if (internship == 4) {
            internshipStr = "6个月以上";
        } else {
            internshipStr = "长期";
        }
        return internshipStr;
    }
    /**
     * 薪资
     */
    public static String getSalaryStr(int salary) {
        String salaryStr = "不限";
        // Only 1 to 3 are salary bands; any other code keeps "不限".
        switch (salary) {
            case 1:
                salaryStr = "1.5k以下";
                break;
            case 2:
                salaryStr = "1.5k-2.5k";
                break;
            case 3:
                salaryStr = "2.5k以上";
                break;
            default:
                break;
        }
        return salaryStr;
    }

    /**
     * 到岗天数
     */
    public static String getWorkdaysStr(int workdays) {
        String workdaysStr = "不限";
        // Codes 1 to 3 mean 3, 4 and 5 days a week; any other code keeps "不限".
        switch (workdays) {
            case 1:
                workdaysStr = "3天/周";
                break;
            case 2:
                workdaysStr = "4天/周";
                break;
            case 3:
                workdaysStr = "5天/周";
                break;
            default:
                break;
        }
        return workdaysStr;
    }
}
