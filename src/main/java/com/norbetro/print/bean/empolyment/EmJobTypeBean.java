/*
 * Wraps a job-type response as result, msg and data, where data holds a list of DatasBean entries
 * that each pair a positionId with a positionName. Reading the types means going through data and
 * then datas, and either may be null when unset.
 */
package com.norbetro.print.bean.empolyment;

import java.util.List;

/**
 * Job types.
 */
public class EmJobTypeBean {

    private boolean result;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when unset rather than empty, so callers iterating it must guard.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {

            /**
             * EmJobBean.DataBean carries a positionName of its own, with no id beside it.
             */
            private int positionId;
            private String positionName;

            public int getPositionId() {
                return positionId;
            }

            public void setPositionId(int positionId) {
                this.positionId = positionId;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }
        }
    }
}
