/*
 * Holds the envelope with obj as a raw Gson JsonElement and list as a JsonArray, so one class
 * serves every call, and the caller converts the part it needs after checking result.
 */
package com.norbetro.print.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Old Java server envelope {result, msg, obj, list}: result true is success.
 */
public class JavaResponse {

    private boolean result;
    private String msg;
    private JsonElement obj;
    private JsonArray list;

    /**
     * Named getResult, not isResult as in the other response classes, so callers must use this
     * name.
     */
    public boolean getResult() {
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

    public JsonElement getObj() {
        return obj;
    }

    public void setObj(JsonElement obj) {
        this.obj = obj;
    }

    public JsonArray getList() {
        return list;
    }

    public void setList(JsonArray list) {
        this.list = list;
    }
}
