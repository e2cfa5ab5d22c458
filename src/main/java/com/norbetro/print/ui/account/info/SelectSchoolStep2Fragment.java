/*
 * Second step of the picker: lists the cities of the province handed over by the first step, then
 * either returns province and city to the caller or opens the school step. init reads the province
 * id, province name and step from the arguments, then loads cities from the same region endpoint
 * with level 1. Pull-to-refresh repeats that load with the same province id. A tap with step 2
 * sets an OK result and finishes the activity; any other step pushes SelectSchoolStep3Fragment
 * with only the province and city ids.
 */
package com.norbetro.print.ui.account.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.RegionListAdapter;
import com.norbetro.print.bean.RegionResp;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.utils.ColorUtil;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SelectSchoolStep2Fragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.rv_data_list)
    YDVerticalRecycleView rvDataList;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Filled from the arguments in init and used both for the city request and in the returned
     * result.
     */
    private int mProvinceId;
    private String mProvinceName;
    /**
     * Same default as the first step: when the argument is absent, a city tap moves on to schools
     * rather than returning.
     */
    private int step = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_school_step2;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        init();

        return view;
    }

    private void init()
    {
        tvTitle.setText("选择城市");
        refreshLayout.setColorSchemeColors(ColorUtil.YD_COLOR_BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadCity();
            }
        });

        // Without arguments, init stops before loading. The list stays empty, step stays 3 and
        // mProvinceId stays 0, though a refresh can still send a request with that id.
        if(getArguments() == null)
        {
            return;
        }

        step = getArguments().getInt("step",3);
        // Falls back to 39 when the bundle lacks province_id; the first step always sets it.
        mProvinceId = getArguments().getInt("province_id", 39);
        // Can be null if not supplied; it is passed through unchanged into the result.
        mProvinceName = getArguments().getString("province_NAME");

        loadCity();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        removeFragment();
    }

    /**
     * 加载城市
     */
    private void loadCity() {

        refreshLayout.setRefreshing(true);
        // The province id goes in as the first argument with level 1; refreshes reuse the id read
        // in init.
        String url = ApiCommon.getReginListByCid(mProvinceId,1);
        OkHttpUtils.get().tag(SelectSchoolStep2Fragment.this)
                .url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(getClass().getName(), e.toString());
                showMsg("加载失败，请重新加载");
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                refreshLayout.setRefreshing(false);

                Log.e(getClass().getName(), response);
                RegionResp regionResp = parseJson(response, RegionResp.class);
                // A null parse or any ret other than 1 keeps the old list and only shows the
                // message.
                if (regionResp == null || regionResp.getRet() != 1) {
                    showMsg("加载失败，请重新加载");
                    return;
                }

                RegionListAdapter adapter = new RegionListAdapter();
                adapter.setOnItemClickListener(new RegionListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RegionResp.DataBean.RowsBean rowsBean) {

                        // A non-numeric id string throws NumberFormatException here.
                        int cityId = Integer.parseInt(rowsBean.getId());
                        String cityName = rowsBean.getName();

                        //如果 step == 2  不再进入下一级页面，直接返回所选城市并关闭当前页面
                        if (step == 2)
                        {
                            Intent intent = new Intent();
                            intent.putExtra("province_id", mProvinceId);
                            intent.putExtra("province_NAME", mProvinceName);
                            intent.putExtra("city_id", cityId);
                            intent.putExtra("city_name", cityName);
                            // Example: started with step 2, a city tap returns province id,
                            // province name, city id and city name and closes the activity without
                            // any school request.
                            getHoldingActivity().setResult(Activity.RESULT_OK, intent);
                            getHoldingActivity().finish();
                        } else {
                            // The step value is not forwarded, because the school step ends the
                            // picker on any tap; the province name is not passed on either.
                            SelectSchoolStep3Fragment step3Fragment = new SelectSchoolStep3Fragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("province_id", mProvinceId);
                            bundle.putInt("city_id", cityId);

                            step3Fragment.setArguments(bundle);
                            hideAndAddFragment(step3Fragment);

                        }

                    }
                });
                adapter.setNewData(regionResp.getData().getRows());
                rvDataList.setAdapter(adapter);
            }
        });

    }
}
