/*
 * Models the tag tree as three nested classes that all extend LibraryTagBean. DataBean holds
 * SubTagsBeanX children, and those hold SubTagsBean leaves, so the tree stops at three levels.
 */
package com.norbetro.print.bean.file;

import com.norbetro.print.bean.LibraryTagBean;

import java.util.List;

/**
 * Three-level document tag tree, parsed with fastjson from the cached tag response.
 */
public class DocumentTagBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends LibraryTagBean {

        /**
         * DataBean and SubTagsBeanX both name their child list subTags, but with different element
         * types.
         */
        private List<SubTagsBeanX> subTags;

        public List<SubTagsBeanX> getSubTags() {
            return subTags;
        }

        public void setSubTags(List<SubTagsBeanX> subTags) {
            this.subTags = subTags;
        }

        public static class SubTagsBeanX extends LibraryTagBean {

            private List<SubTagsBean> subTags;

            public List<SubTagsBean> getSubTags() {
                return subTags;
            }

            public void setSubTags(List<SubTagsBean> subTags) {
                this.subTags = subTags;
            }

            /**
             * Has no subTags field, so this class cannot hold a fourth level.
             */
            public static class SubTagsBean extends LibraryTagBean {
            }
        }
    }
}
