/*
 * Holds one page of video courses with a success flag and a total. It reuses the collected-course
 * record as its item type, so each item gains every field of that parent record without declaring
 * any.
 */
package com.norbetro.print.bean.article;

import com.norbetro.print.bean.video.VideoCollectResponse;

import java.util.List;

/**
 * Video course list page.
 */
public class VideoHomeListResp {

    private boolean result;
    /**
     * Not tied to data.size(), and nothing here keeps the two equal.
     */
    private int total;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** The course record of the collected courses, with its videoCount. */
    public static class DataBean extends VideoCollectResponse.DataBean {
    }
}
