/*
 * Shows wallet transactions as a list that grows one page at a time. onCreate wraps mData in the
 * adapter, turns off pull-to-refresh, and loads the first page; each load-more raises pageIndex
 * and then calls loadDetail. Each page is appended to mData. A page with fewer than 20 entries
 * ends paging, and any failure lowers pageIndex again so the same page is requested next time.
 */
package com.norbetro.print.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.WalletDetailAdapter;
import com.norbetro.print.bean.purse.WalletDetailResp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiPurse;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WalletDetailsActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_wallet_detail)
    YDVerticalRecycleView rvWalletDetail;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private WalletDetailAdapter mAdapter;
    private List<WalletDetailResp.DataBean.DatasBean> mData;
    /**
     * A 1-based page number that loadDetail sends as-is; it is raised before each load-more and
     * lowered again when that load fails.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_details);
        ButterKnife.bind(this);
        tvTitle.setText("钱包明细");

        mData = new ArrayList<>();
        mAdapter = new WalletDetailAdapter(mData);
        rvWalletDetail.setAdapter(mAdapter);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request because loadDetail reads pageIndex directly when it
                // builds the URL.
                pageIndex ++;
                loadDetail();
            }
        });

        showProgress();
        loadDetail();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.btn_back, R.id.tv_detail_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // This id is bound, but tapping it does nothing.
            case R.id.tv_detail_help:

                break;
        }

    }

    private void loadDetail() {
        String url = ApiPurse.getBalanceDetail(pageIndex);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        // Rolls back the page, for example from 3 to 2 after a failed request for
                        // page 3, so the next load-more asks for page 3 again.
                        pageIndex--;
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String res, int id) {

                        hideProgress();
                        WalletDetailResp resp = parseJson(res, WalletDetailResp.class);
                        if (resp != null && resp.isResult() && resp.getData() != null
                                && resp.getData().getDatas() != null) {
                            List<WalletDetailResp.DataBean.DatasBean> datas = resp.getData().getDatas();
                            // Appending keeps every loaded page in mData; setNewData is handed
                            // that same list, so the adapter shows everything loaded so far.
                            mData.addAll(datas);
                            mAdapter.setNewData(mData);
                            // A short page is treated as the last one; a final page of exactly 20
                            // allows one more load, and that load returns fewer than 20, for
                            // example 0, which ends paging.
                            if (datas.size() < 20) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore(true);
                            }

                        } else {
                            // A false result or missing data is handled like a network error: the
                            // page is rolled back and load-more is reported as failed.
                            pageIndex--;
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }
}
