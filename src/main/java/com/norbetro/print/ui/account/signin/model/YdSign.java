/*
 * Serializable record of a user's sign-in entry: an id, the user id, a log time and the current
 * sign count, with only getters and setters.
 */
package com.norbetro.print.ui.account.signin.model;

import java.io.Serializable;
import java.util.Date;

public class YdSign implements Serializable {
    /**
     * All fields are object types, so each reads null until it is set; the class has no toString.
     */
    private Long ID;
    private Integer User_Id;
    private Date User_LogTime;
    //当前签到个数
    private Integer ReginCount;

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public Integer getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(Integer user_Id) {
        User_Id = user_Id;
    }

    public Date getUser_LogTime() {
        return User_LogTime;
    }

    public void setUser_LogTime(Date user_LogTime) {
        User_LogTime = user_LogTime;
    }

    public Integer getReginCount() {
        return ReginCount;
    }

    public void setReginCount(Integer reginCount) {
        ReginCount = reginCount;
    }

}
