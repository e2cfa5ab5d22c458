/*
 * Plain holder of a server reply: a success flag, a message and a payload, with getters and
 * setters that check nothing, so the payload may stay null.
 */
package com.norbetro.print.ui.account.signin.model;

import java.io.Serializable;

/**
 * Sign-in state of the user (obj). Passed whole to SignInActivity, so it is Serializable.
 */
public class SignInInfoResp implements Serializable {

    private boolean result;
    private String msg;
    /**
     * When not null, obj is serialized along with the response, so its class has to be
     * Serializable too.
     */
    private Obj obj;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }
}
