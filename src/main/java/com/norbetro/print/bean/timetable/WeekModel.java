/*
 * Pairs a week number with a selection flag; a new instance has weekNo 0 and checked false until
 * set.
 */
package com.norbetro.print.bean.timetable;

/**
 * One teaching week in the week picker and whether it is selected.
 */
public class WeekModel {

    private int weekNo;
    private boolean checked;

    public int getWeekNo() {
        return weekNo;
    }

    public void setWeekNo(int weekNo) {
        this.weekNo = weekNo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
