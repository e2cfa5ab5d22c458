/*
 * Wraps the employment banner response as result, msg and data.datas. Each row extends
 * GameBannerResp's banner row and adds nothing, so it carries exactly imgurl and jumpurl.
 */
package com.norbetro.print.bean.empolyment;

import com.norbetro.print.bean.game.GameBannerResp;

import java.util.List;

/**
 * Banner list of the employment home page.
 */
public class EmploymentFirstBanner {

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

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * Empty, so it has only the inherited imgurl and jumpurl; any field added to the game
         * banner row appears here too.
         */
        public static class DatasBean extends GameBannerResp.DataBean.DatasBean {
        }
    }
}
