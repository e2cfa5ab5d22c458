/*
 * Holds a success flag and a DataBean with a total count and a list of degree entries, each an int
 * id and a degree name.
 */
package com.norbetro.print.bean.timetable;

import java.util.List;

/**
 * Degrees (education systems) of a school.
 */
public class SchoolEduResp {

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
         * total is its own field, not derived from datas, so it may differ from datas.size();
         * looping up to total with 5 against 3 entries would fail at index 3, so iterate over
         * datas.
         */
        private int total;
        private List<DatasBean> datas;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {

            /**
             * id is a plain int, reading 0 when unset.
             */
            private int id;
            private String degreeName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDegreeName() {
                return degreeName;
            }

            public void setDegreeName(String degreeName) {
                this.degreeName = degreeName;
            }
        }
    }
}
