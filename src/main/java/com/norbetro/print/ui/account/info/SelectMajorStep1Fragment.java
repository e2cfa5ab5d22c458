/*
 * Loads a flat list of major rows from the server into the static mData, shows the rows whose cid
 * is 0, and opens SelectMajorStep2Fragment with the tapped row's id. SelectMajorStep2Fragment and
 * SelectMajorStep3Fragment filter this same static list by cid, so a row's children are the rows
 * whose cid equals its id. Those steps only see data once this fragment's load has succeeded.
 * Pull-to-refresh repeats the load and rebuilds the top level.
 */
package com.norbetro.print.ui.account.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.MajorResp;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.utils.ColorUtil;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectMajorStep1Fragment extends BaseFragment {

    @BindView(R.id.rv_data_list)
    YDVerticalRecycleView rvDataList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Top-level rows shown by mAdapter; each successful load replaces this list and passes the new
     * one to the adapter through setNewData.
     */
    private List<MajorResp.DataBean.RowsBean> mSubData;
    private BaseQuickAdapter<MajorResp.DataBean.RowsBean, BaseViewHolder> mAdapter;

    /**
     * Every row from the last successful load. It is static so later steps can read it directly;
     * init resets it to empty, so they see no rows until the response arrives.
     */
    public static List<MajorResp.DataBean.RowsBean> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before init, which touches tvTitle, rvDataList and refreshLayout.
        ButterKnife.bind(this, rootView);

        // init runs first because loadMajorInfo uses refreshLayout and its callback uses mAdapter.
        init();
        loadMajorInfo();

        return rootView;
    }

    private void init() {
        tvTitle.setText("选择专业");
        mData = new ArrayList<>();
        mSubData = new ArrayList<>();
        // The adapter starts on the empty mSubData and receives real rows only after a load
        // succeeds.
        mAdapter = new BaseQuickAdapter<MajorResp.DataBean.RowsBean, BaseViewHolder>(R.layout.item_region_info, mSubData) {
            @Override
            protected void convert(BaseViewHolder helper, final MajorResp.DataBean.RowsBean item) {
                helper.setText(R.id.tv_region_name, item.getName());
                helper.getView(R.id.tv_region_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped row's id becomes the cid filter in step 2; for example,
                        // tapping a row with id 5 lists the rows whose cid is 5.
                        int xue_id = item.getId();

                        SelectMajorStep2Fragment fragment = new SelectMajorStep2Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("xue_id", xue_id);
                        fragment.setArguments(bundle);
                        hideAndAddFragment(fragment);
                    }
                });
            }
        };
        rvDataList.setAdapter(mAdapter);

        refreshLayout.setColorSchemeColors(ColorUtil.YD_COLOR_BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMajorInfo();
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        removeFragment();
    }

    private void loadMajorInfo() {
        // The spinner is shown for both the first load and a swipe, and each callback path turns
        // it off.
        refreshLayout.setRefreshing(true);
        String url = UrlsDotNet.getMajorUrl();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The message and spinner reset only run while refreshLayout is still set.
                if (refreshLayout != null) {
                    showMsg("专业信息加载失败");
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                MajorResp majorResp = parseJson(response, MajorResp.class);
                // A null parse result, or any ret other than 1, counts as a failed load and only
                // shows a message.
                if (majorResp != null && majorResp.getRet() == 1) {

                    List<MajorResp.DataBean.RowsBean> rows = majorResp.getData().getRows();

                    // The adapter and the shared list keep their old rows when the response carries no rows.
                    if (rows != null) {
                        mData = rows;
                        // Rows with cid 0 form the top level.
                        mSubData = getListByCid(0);
                        mAdapter.setNewData(mSubData);
                    }
                } else {
                    showMsg("专业信息加载失败");
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 根据cid,获得对应的列表
     */
    private List<MajorResp.DataBean.RowsBean> getListByCid(int cid) {
        // Scans mData in order and keeps the rows whose cid equals the argument; cid 0 yields the
        // top level, and a cid with no match yields an empty list.
        List<MajorResp.DataBean.RowsBean> rows = new ArrayList<>();
        for (MajorResp.DataBean.RowsBean bean : mData) {
            if (cid == bean.getCid()) {
                rows.add(bean);
            }
        }
        return rows;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_major_step1;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

}
