package com.norbetro.print.bean.file;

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

    public static class DataBean {

        private int tagId;
        private String tagName;
        private List<SubTagsBeanX> subTags;

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public List<SubTagsBeanX> getSubTags() {
            return subTags;
        }

        public void setSubTags(List<SubTagsBeanX> subTags) {
            this.subTags = subTags;
        }

        public static class SubTagsBeanX {

            private int tagId;
            private String tagName;
            private List<SubTagsBean> subTags;

            public int getTagId() {
                return tagId;
            }

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public List<SubTagsBean> getSubTags() {
                return subTags;
            }

            public void setSubTags(List<SubTagsBean> subTags) {
                this.subTags = subTags;
            }

            public static class SubTagsBean {

                private int tagId;
                private String tagName;

                public int getTagId() {
                    return tagId;
                }

                public void setTagId(int tagId) {
                    this.tagId = tagId;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }
            }
        }
    }
}
