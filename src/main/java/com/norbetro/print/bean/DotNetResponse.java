/*
 * Keeps data as an unparsed Gson JsonElement, so one class fits every payload shape; the caller
 * checks ret, then converts data to the type it expects.
 */
package com.norbetro.print.bean;

import com.google.gson.JsonElement;

/**
 * .NET envelope {ret, data}: ret 1 is success, data is the payload or the error text.
 */
public class DotNetResponse {

    private int ret;
    private JsonElement data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
