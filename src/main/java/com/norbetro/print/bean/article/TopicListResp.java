/*
 * Holds a success flag and a list of topics, each with an id, name, text and image address. Both
 * the outer answer and each topic are Serializable, so a single topic can travel on its own.
 */
package com.norbetro.print.bean.article;

import java.io.Serializable;
import java.util.List;

/**
 * Topic list. Serializable because a topic is passed to the read and release screens.
 */
public class TopicListResp implements Serializable {

    private boolean result;
    /**
     * Returned as the same reference that was set; no copy is made.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Must keep implementing Serializable, because serializing the outer list walks into each
     * element, and any element that cannot be serialized throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String topicName;
        private String content;
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
