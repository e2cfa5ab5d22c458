/*
 * Wraps a sign-in check as a result flag and a nested ObjBean holding one int count; obj is null
 * until set, so callers must check it for null before reading count.
 */
package com.norbetro.print.bean;

/**
 * Old sign-in state: obj.count is above 0 once the user signed in today.
 */
public class CheckSignResponse {

    private boolean result;
    private ObjBean obj;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
