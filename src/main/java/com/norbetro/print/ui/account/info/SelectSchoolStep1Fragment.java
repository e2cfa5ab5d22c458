/*
 * Shows the first step of a region picker: it fetches the province list from the server and, on a
 * tap, either returns the chosen province to the caller or opens the city step. The "step"
 * argument decides which. 1 stops here; any other value passes the province id, name and step on
 * to SelectSchoolStep2Fragment. Loading runs once when the view is created and again on each
 * pull-to-refresh. Each successful load replaces the list with a fresh adapter.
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

public class SelectSchoolStep1Fragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.rv_data_list)
    YDVerticalRecycleView rvDataList;

    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Defaults to 3, which goes through to school, when the argument is absent. Only values other
     * than 1 open the city step from here; 1 returns the province.
     */
    private int step = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_school_step1;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before any use of tvTitle, refreshLayout or rvDataList below,
        // otherwise those fields are still null.
        ButterKnife.bind(this, view);
        tvTitle.setText("选择省份");

        // getArguments() is read without a null check, so this fragment must be created with an
        // arguments bundle; only the "step" entry may be missing from it.
        step = getArguments().getInt("step",3);
        refreshLayout.setColorSchemeColors(ColorUtil.YD_COLOR_BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProvince();
            }
        });

        // The list loads once on creation; every later reload comes from the refresh gesture.
        loadProvince();

        return view;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        removeFragment();
    }

    /**
     * 加载省份
     */
    private void loadProvince() {

        // The spinner is turned on here and turned off by whichever callback runs, error or
        // response.
        refreshLayout.setRefreshing(true);
        // Both arguments are 0 at this level; the city and school steps pass the chosen parent id
        // with 1 and 2 respectively.
        String url = ApiCommon.getReginListByCid(0,0);
        OkHttpUtils.get().tag(SelectSchoolStep1Fragment.this)
                .url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(getClass().getName() , e.toString());
                showMsg("加载失败，请重新加载");
                if (refreshLayout != null)
                {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {

                refreshLayout.setRefreshing(false);

                Log.e(getClass().getName() , response);
                RegionResp regionResp = parseJson(response , RegionResp.class);

                // A response that fails to parse, or whose ret is anything but 1, leaves the
                // current list in place and only shows the retry message.
                if (regionResp == null || regionResp.getRet() != 1)
                {
                    showMsg("加载失败，请重新加载");
                    return;
                }

                // A new adapter is built on every successful load, so a refresh discards the old
                // list rather than appending to it.
                RegionListAdapter adapter = new RegionListAdapter();
                adapter.setOnItemClickListener(new RegionListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RegionResp.DataBean.RowsBean rowsBean) {

                        // The id arrives as a string; a value that is not a decimal integer throws
                        // NumberFormatException here.
                        int provinceId = Integer.parseInt(rowsBean.getId());
                        String provinceName = rowsBean.getName();

                        // Example: step 2 or the default 3 both go to the city screen and carry
                        // the step along, so that screen can decide whether to stop at the city;
                        // only step 1 takes the else branch.
                        if(step != 1)
                        {
                            SelectSchoolStep2Fragment selectSchoolStep2Fragment =  new SelectSchoolStep2Fragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("province_id" , provinceId);
                            bundle.putString("province_NAME" , provinceName);
                            bundle.putInt("step", step);

                            selectSchoolStep2Fragment.setArguments(bundle);
                            hideAndAddFragment(selectSchoolStep2Fragment);
                        } else {
                            // Step 1 stops here: the caller gets the province id and name.
                            Intent intent = new Intent();
                            intent.putExtra("province_id", provinceId);
                            intent.putExtra("province_NAME", provinceName);
                            // The result goes to whoever started the holding activity, and
                            // finishing it closes the whole picker at once.
                            getHoldingActivity().setResult(Activity.RESULT_OK, intent);
                            getHoldingActivity().finish();
                        }
                       
                    }
                });
                adapter.setNewData(regionResp.getData().getRows());
                rvDataList.setAdapter(adapter);

            }
        });
    }

}
