/*
 * Shows the user's balance history as a paged list of rows fetched 10 at a time. Pull-to-refresh
 * reloads from offset 0, and scrolling to the end of the adapter appends the next page. The
 * listener that fires sets isPull. loadBalanceDetails and its callbacks read isPull to pick the
 * offset, to decide whether to clear the list first, and to choose which load-more state to report
 * to the adapter. A row's amount is grey when negative, red and clickable when the description is
 * the withdrawal-failed text, and blue otherwise.
 */
package com.norbetro.print.activities.purse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.BalanceDetailBean;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 余额明细
 */
public class BalanceDetailsActivity extends BaseActivity {

    private static final String TAG = "BalanceDetailsActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipeTarget)
    YDVerticalRecycleView swipeTarget;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Item offset sent to the server. It is reset to 0 on refresh and set to
     * the current row count on load-more.
     */
    private int offset = 0;

    private BaseQuickAdapter<BalanceDetailBean.DataBean.RowsBean, BaseViewHolder> mAdapter;
    private List<BalanceDetailBean.DataBean.RowsBean> mDetailList;

    /**
     * True for a refresh, which replaces the list; false for a load-more, which appends to it. The
     * async callbacks read this field when the response arrives, so they see the value set by the
     * most recent trigger, not by the one that sent the request.
     */
    private boolean isPull = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_balance);
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    private void init() {

        tvTitle.setText("余额明细");

        mDetailList = new ArrayList<>();

        mAdapter = new BaseQuickAdapter<BalanceDetailBean.DataBean.RowsBean, BaseViewHolder>
                (R.layout.item_balance_detail_list, mDetailList) {

            @Override
            protected void convert(BaseViewHolder helper, final BalanceDetailBean.DataBean.RowsBean rowsBean) {

                helper.setText(R.id.tv_operation_content, rowsBean.getDetailDesc());
                helper.setText(R.id.tv_operation_time, rowsBean.getCreatetime());
                helper.setText(R.id.tv_operation_money, rowsBean.getDetailRmb());
                // Holders are recycled, so the listener is cleared first. Without this, a row
                // bound to a view that last showed a failed withdrawal would still open
                // WithDrawFailedActivity.
                helper.itemView.setOnClickListener(null);

                // The minus-sign test runs first, so a negative amount stays grey and unclickable
                // even if its description is the withdrawal-failed text.
                if (rowsBean.getDetailRmb().startsWith("-")) {
                    helper.setTextColor(R.id.tv_operation_money, Color.rgb(97, 97, 97));
                } else if(TextUtils.equals(rowsBean.getDetailDesc(),"提现失败")) {
                    helper.setTextColor(R.id.tv_operation_money, getResources().getColor(R.color.text_color_content_red));

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(BalanceDetailsActivity.this, WithDrawFailedActivity.class);
                            // The row's jiaoyihao value is passed under the key "balance_id".
                            intent.putExtra("balance_id", rowsBean.getJiaoyihao());
                            startActivity(intent);
                        }
                    });

                } else {
                    helper.setTextColor(R.id.tv_operation_money, Color.rgb(5, 124, 255));
                }

            }
        };

        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isPull = false;
                loadBalanceDetails();
            }
        });
        swipeTarget.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isPull = true;
                loadBalanceDetails();
            }
        });
        // autoRefresh fires onRefresh, which makes the first request with isPull true.
        refreshLayout.autoRefresh();
        // The refresh layout's own load-more is turned off because the adapter's load-more
        // listener handles paging.
        refreshLayout.setEnableLoadMore(false);


    }

    private void loadBalanceDetails() {
        // 下拉刷新从头加载，加载更多时以已有条数作为偏移
        if (isPull) {
            offset = 0;
        } else {
            // For example, with 20 rows already shown, the next request asks for 10 rows starting
            // at offset 20.
            offset = mDetailList.size();
        }

        final String url = UrlsDotNet.getBalanceDetailsUrl(YDApplication.getCurrentUser().getUserId(), 10, offset);
        Log.e(TAG, "loadBalanceDetails: " + url);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner is stopped on every outcome. Load-more failure is reported
                        // only for load-more requests. The empty view is set so a list with no
                        // rows shows the placeholder.
                        refreshLayout.finishRefresh();
                        if (!isPull) {
                            mAdapter.loadMoreFail();
                        }

                        mAdapter.setEmptyView(R.layout.empty_view_balance_details
                                , (ViewGroup) swipeTarget.getParent());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        refreshLayout.finishRefresh();
                        mAdapter.setEmptyView(R.layout.empty_view_balance_details
                                , (ViewGroup) swipeTarget.getParent());
                        BalanceDetailBean balanceDetailBean = parseJson(response, BalanceDetailBean.class);

                        if (balanceDetailBean != null && balanceDetailBean.getRet() == 1) {

                            List<BalanceDetailBean.DataBean.RowsBean> list = balanceDetailBean.getData().getRows();

                            // An empty page on load-more marks the end of the list and returns,
                            // leaving the list unchanged. An empty page on refresh falls through:
                            // the list is cleared, and the empty view appears.
                            if (list.size() == 0 && !isPull) {
                                mAdapter.loadMoreEnd();
                                return;
                            } else if (list.size() > 0 && !isPull) {
                                mAdapter.loadMoreComplete();
                            }

                            if (isPull) {
                                mDetailList.clear();
                            }

                            mDetailList.addAll(list);
                            // The same list instance is handed back to the adapter after it has
                            // been modified in place.
                            mAdapter.setNewData(mDetailList);

                        } else {
                            // Reached when parsing gives null or ret is not 1. The list is left as
                            // it was, and an error message is shown.
                            if (!isPull) {
                                mAdapter.loadMoreFail();
                            }
                            showMsg(getString(R.string.server_error));
                        }
                    }
                });

    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
