/*
 * Holds result, msg and data, where data is a bare int rather than a nested object. data defaults
 * to 0 when unset, so read it only when result is true.
 */
package com.norbetro.print.bean.file;

/**
 * Response of a file upload: data is the new file id.
 */
public class UploadResp {

    private boolean result;
    private String msg;
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
