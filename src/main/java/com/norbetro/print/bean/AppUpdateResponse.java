/*
 * Carries a version check answer as plain data: a success flag and one nested ObjBean with the
 * version fields, reached only through getters and setters with no checks or defaults. Both the
 * outer class and ObjBean are Serializable, so the response can be serialized whole, nested bean
 * included.
 */
package com.norbetro.print.bean;

import java.io.Serializable;

/**
 * App version check response: obj carries the latest and the forced version.
 */
public class AppUpdateResponse implements Serializable {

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

    public static class ObjBean implements Serializable {

        private String latestVersion;
        /**
         * An int rather than a boolean, so the flag keeps whatever number the reply holds, and it
         * is 0 until set.
         */
        private int isForceUpdate;
        private String forceUpdateVersion;

        public String getLatestVersion() {
            return latestVersion;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public int getIsForceUpdate() {
            return isForceUpdate;
        }

        public void setIsForceUpdate(int isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
        }

        public String getForceUpdateVersion() {
            return forceUpdateVersion;
        }

        public void setForceUpdateVersion(String forceUpdateVersion) {
            this.forceUpdateVersion = forceUpdateVersion;
        }
    }
}
