/*
 * Last step of the picker: lists the schools of the city chosen in the second step and returns the
 * pick to the caller. init reads the province and city ids from the arguments. loadSchool then
 * queries the region endpoint with the city id and level 2, and it runs again on each
 * pull-to-refresh. Any tap sets an OK result with province id, city id, school id and school name,
 * then finishes the holding activity.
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

public class SelectSchoolStep3Fragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.rv_data_list)
    YDVerticalRecycleView rvDataList;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private int mProvinceId;
    /**
     * Used for the school request and copied into the result; mProvinceId is only passed through.
     */
    private int mCityId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_school_step3;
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
        // getInt without a default gives 0 when a key is missing. The bundle itself must exist,
        // since it is read without a null check.
        mProvinceId = getArguments().getInt("province_id");
        mCityId = getArguments().getInt("city_id");
        tvTitle.setText("选择学校");

        refreshLayout.setColorSchemeColors(ColorUtil.YD_COLOR_BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSchool();
            }
        });
        loadSchool();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        removeFragment();
    }

    /**
     * 加载学校
     */
    private void loadSchool() {

        // The spinner is turned on before the request, and both callbacks turn it off.
        refreshLayout.setRefreshing(true);
        // Only mCityId goes into the request, so the province id plays no part in which schools
        // load.
        String url = ApiCommon.getReginListByCid(mCityId,2);
        OkHttpUtils.get().tag(SelectSchoolStep3Fragment.this)
                .url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(getClass().getName() , e.toString());
                showMsg("加载失败，请重新加载");
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                refreshLayout.setRefreshing(false);
                Log.e(getClass().getName() , response);
                RegionResp regionResp = parseJson(response , RegionResp.class);
                // Null and a non-1 ret are checked separately but end the same way: the message is
                // shown and the list is left as it was.
                if (regionResp == null)
                {
                    showMsg("加载失败，请重新加载");
                    return;
                }

                if (regionResp.getRet() == 1) {
                    RegionListAdapter adapter = new RegionListAdapter();
                    adapter.setOnItemClickListener(new RegionListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RegionResp.DataBean.RowsBean rowsBean) {

                            // A non-numeric id throws NumberFormatException; the school name is
                            // passed on as given.
                            int schoolId = Integer.parseInt(rowsBean.getId());
                            Intent intent = new Intent();
                            intent.putExtra("province_id", mProvinceId);
                            intent.putExtra("city_id", mCityId);
                            intent.putExtra("school_id", schoolId);
                            intent.putExtra("school_name", rowsBean.getName());
                            // This step returns no province or city name, only their ids, so a
                            // caller needing names must keep them from earlier.
                            getHoldingActivity().setResult(Activity.RESULT_OK, intent);
                            getHoldingActivity().finish();
                        }
                    });
                    adapter.setNewData(regionResp.getData().getRows());
                    rvDataList.setAdapter(adapter);
                } else {
                    showMsg("加载失败，请重新加载");
                }
            }
        });

    }
}
