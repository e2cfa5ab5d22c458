/*
 * Holds only result and msg, with no data part, so success must be judged from result alone;
 * result defaults to false when unset.
 */
package com.norbetro.print.bean.empolyment;

/**
 * Response of the job subscribe/unsubscribe request: result flag and message.
 */
public class EmReSubscribeBean {

    private boolean result;
    private String msg;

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
}
