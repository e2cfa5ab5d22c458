/*
 * Wraps a result flag and a DataBean whose only field is the fileStep int. data stays null unless
 * set, so callers polling fileStep must check it first.
 */
package com.norbetro.print.bean.file;

/**
 * Upload progress of a file: data.fileStep tells which conversion step it has reached.
 */
public class FileInfoResp {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults to 0 when never set.
         */
        private int fileStep;

        public int getFileStep() {
            return fileStep;
        }

        public void setFileStep(int fileStep) {
            this.fileStep = fileStep;
        }
    }
}
