/*
 * Holds four integer job-filter choices and makes them Parcelable so they can travel in an Intent
 * or Bundle. Writing and reading go through writeToParcel and the Parcel constructor, which
 * CREATOR calls; both must handle the fields in the same order: workDays, salaryType, academic,
 * isFormal.
 */
package com.norbetro.print.bean.empolyment;

import android.os.Parcel;
import android.os.Parcelable;

public class EmJobFilterBean implements Parcelable{

    private int workDays; //工作天数
    private int salaryType; //薪资类别
    private int academic; //学历
    private int isFormal; //类型

    public EmJobFilterBean(int workDays, int salaryType, int academic, int isFormal) {
        this.workDays = workDays;
        this.salaryType = salaryType;
        this.academic = academic;
        this.isFormal = isFormal;
    }

    /**
     * Leaves all four filters at 0.
     */
    public EmJobFilterBean(){}

    public int getWorkDays() {
        return workDays;
    }

    public void setWorkDays(int workDays) {
        this.workDays = workDays;
    }

    public int getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    public int getAcademic() {
        return academic;
    }

    public void setAcademic(int academic) {
        this.academic = academic;
    }

    public int getIsFormal() {
        return isFormal;
    }

    public void setIsFormal(int isFormal) {
        this.isFormal = isFormal;
    }

    /**
     * Reads in the exact order writeToParcel writes; reordering either side would swap values
     * between fields.
     */
    protected EmJobFilterBean(Parcel in) {
        workDays = in.readInt();
        salaryType = in.readInt();
        academic = in.readInt();
        isFormal = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(workDays);
        dest.writeInt(salaryType);
        dest.writeInt(academic);
        dest.writeInt(isFormal);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }


    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<EmJobFilterBean> CREATOR = new Creator<EmJobFilterBean>() {
        @Override
        public EmJobFilterBean createFromParcel(Parcel in) {
            return new EmJobFilterBean(in);
        }

        @Override
        public EmJobFilterBean[] newArray(int size) {
            return new EmJobFilterBean[size];
        }
    };
}
