/*
 * Lets the user pick a school and returns its name and id to the caller through setResult.
 * onCreate first loads the full list (empty city and coordinates) into mData under a "全部学校"
 * header. After that request finishes, it tries to get the location. A nearby-schools section, or
 * a "定位失败" placeholder with id 0, is then put in front of the list. mData is the master list
 * shared by every step. The adapter shows either mData itself or a filtered copy built by
 * searchSchool from the search box text.
 */
package com.norbetro.print.ui.account.authenticate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.SchoolListAdapter;
import com.norbetro.print.bean.account.SchoolItem;
import com.norbetro.print.bean.account.SchoolListResp;
import com.norbetro.print.bean.base.LocationInfo;
import com.norbetro.print.service.LocationService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.PermissionUtil;
import com.norbetro.print.utils.PinyinUtils;
import com.norbetro.print.utils.api.ApiAuth;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.manager.RequestPermissionDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 所在学校
 */
public class SchoolListActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_search_school)
    WithDelEditText etSearch;
    @BindView(R.id.rv_school_list)
    YDVerticalRecycleView rvSchoolList;

    /**
     * Shows either mData itself or a new filtered list, so its contents can differ from mData
     * while a search is active.
     */
    private SchoolListAdapter mAdapter;
    /**
     * Master list, built in this order: an optional nearby section (header plus schools, or header
     * plus the id-0 placeholder), then the "全部学校" header and all schools.
     */
    private List<SchoolItem> mData;

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        ButterKnife.bind(this);
        tvTitle.setText("选择学校");
        mData = new ArrayList<>();
        mAdapter = new SchoolListAdapter();
        rvSchoolList.setAdapter(mAdapter);
        rvSchoolList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which may be the filtered list,
                // so the item is read from mAdapter.getData() rather than from mData.
                SchoolItem schoolItem = mAdapter.getData().get(position);
                // Header rows are section titles only, so tapping one does nothing.
                if (schoolItem.isHeader) {
                    return;
                }
                String schoolName = schoolItem.t.getName();
                int schoolId = schoolItem.t.getId();
                // Id 0 is the "定位失败" placeholder added after location permission is denied, so
                // tapping it retries location instead of returning a school.
                if (schoolId == 0) { //暂无定位权限
                    initLocation();
                } else {
                    // Writes the choice into the launching intent as the "school_name" and
                    // "school_id" extras and finishes the activity with RESULT_OK.
                    Intent it = getIntent();
                    it.putExtra("school_name", schoolName);
                    it.putExtra("school_id", schoolId);
                    setResult(RESULT_OK, it);
                    finish();
                }
            }
        });

        etSearch.setOnTextChanged(new WithDelEditText.OnTextChanged() {
            @Override
            public void textChanging() {
                // Re-filters on every text change, always starting again from the full mData.
                String keyword = etSearch.getText().toString();
                searchSchool(keyword);
            }
        });


        loadAllSchool();
    }


    private void loadAllSchool() {
        showProgress();
        // Empty city, longitude and latitude ask for the unfiltered list of all schools.
        String url = ApiAuth.getSchoolList("", "", "");
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        SchoolListResp resp = parseJson(response, SchoolListResp.class);
                        // Even when the full list fails to load, location is still tried, so a
                        // nearby section can appear on its own.
                        if (!(resp != null && resp.isResult())) {
                            initLocation();
                            return;
                        }
                        List<SchoolItem> data = new ArrayList<>();
                        data.add(new SchoolItem(true, "全部学校"));
                        data.addAll(toSchoolItems(resp.getData()));
                        // Appended rather than replacing the list, so any nearby section added
                        // later at index 0 stays above this one.
                        mData.addAll(data);
                        //默认显示全部学校列表
                        mAdapter.setNewData(mData);
                        // Location starts only after the full list is in mData, so the nearby
                        // section is always put in front of it.
                        initLocation();
                    }
                });
    }

    private void initLocation() {
        // Location is only requested when the permission check passes; the grant or denial outcome
        // arrives in onRequestPermissionsResult.
        if (PermissionUtil.checkLocationPermission(SchoolListActivity.this)) {
            LocationService service = new LocationService();
            service.getLocationInfo(YDApplication.getInstance().getApplicationContext(), new LocationService.LocationListener() {
                @Override
                public void onResponseLocation(LocationInfo info) {
                    loadSchoolNearBy(info);
                }
            });
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionUtil.PERMISSION_LOCATION_REQUEST_CODE: //请求定位权限
                // A grant starts the same location lookup as initLocation, and the result goes to
                // loadSchoolNearBy.
                if (PermissionUtil.isPermissionsGranted(grantResults)) {
                    LocationService service = new LocationService();
                    service.getLocationInfo(YDApplication.getInstance().getApplicationContext(), new LocationService.LocationListener() {
                        @Override
                        public void onResponseLocation(LocationInfo info) {
                            loadSchoolNearBy(info);
                        }
                    });
                } else { // 用户拒绝权限
                    // 提醒用户手动开启权限
                    RequestPermissionDialog dialog = new RequestPermissionDialog(this, this);
                    dialog.setContent("你好，访问附近学校位置需要定位权限");
                    dialog.show();
                    dialog.setListener(new RequestPermissionDialog.OnButtonClickListener() {
                        @Override
                        public void cancel() {
                            // Builds a "附近的学校" header followed by a placeholder school with id 0,
                            // which the item click handler treats as a retry.
                            List<SchoolItem> data = new ArrayList<>();
                            data.add(new SchoolItem(true, "附近的学校"));
                            SchoolListResp.DataBean bean = new SchoolListResp.DataBean();
                            bean.setName("定位失败");
                            bean.setId(0);
                            data.add(new SchoolItem(bean));
                            // Index 0 is the header, so an id-0 school at index 1 means the
                            // placeholder is already there; the check keeps a second copy out.
                            // Example: [全部学校, A, B] has A at index 1 with a non-zero id, so the
                            // list becomes [附近的学校, 定位失败, 全部学校, A, B].
                            if (mData.size() <= 1 || mData.get(1).t.getId() != 0) {
                                mData.addAll(0, data);
                                mAdapter.setNewData(mData);
                                rvSchoolList.smoothScrollToPosition(0);
                            }
                        }

                        @Override
                        public void setting() {

                        }
                    });
                }
        }
    }

    private void loadSchoolNearBy(LocationInfo info) {
        // City, longitude and latitude from the location result narrow the server's list to nearby
        // schools.
        String url = ApiAuth.getSchoolList(info.getCity(), String.valueOf(info.getLongitude()), String.valueOf(info.getLatitude()));

        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        SchoolListResp resp = parseJson(response, SchoolListResp.class);
                        // On failure the list stays as it is, including any "定位失败" placeholder.
                        if (!(resp != null && resp.isResult())) {
                            return;
                        }
                        List<SchoolItem> data = new ArrayList<>();
                        data.add(new SchoolItem(true, "附近的学校"));
                        data.addAll(convert2Group(resp.getData()));

                        //移除“定位失败”的占位项
                        if (mData.size() > 1 && mData.get(1).t.getId() ==0) {
                            mData.remove(0);
                            mData.remove(0);
                        }

                        // The nearby section goes to the top, and the list scrolls there so it is
                        // visible.
                        mData.addAll(0, data);
                        mAdapter.setNewData(mData);
                        rvSchoolList.smoothScrollToPosition(0);
                    }
                });
    }

    /**
     * Wraps each bean in a SchoolItem and stores the pinyin first letters of its name;
     * searchSchool matches against these letters.
     */
    private List<SchoolItem> convert2Group(List<SchoolListResp.DataBean> data) {
        List<SchoolItem> result = new ArrayList<>();
        for (SchoolListResp.DataBean bean : data) {
            SchoolItem schoolItem = new SchoolItem(bean);
            schoolItem.setLetters(PinyinUtils.getPinyinFirstLetters(bean.getName()));
            result.add(schoolItem);
        }
        return result;
    }


    /**
     * The full list uses the same conversion as the nearby list, so its items carry letters for
     * searching too.
     */
    private List<SchoolItem> toSchoolItems(List<SchoolListResp.DataBean> data) {
        return convert2Group(data);
    }


    /**
     * tv_title is bound to this handler, but only btn_back has a case, so a title click does
     * nothing.
     */
    @OnClick({R.id.btn_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }


    private void searchSchool(String keyword) {
        // An empty keyword puts the unfiltered mData back into the adapter.
        if (!TextUtils.isEmpty(keyword)) {
            List<SchoolItem> filterData = new ArrayList<>();
            for (SchoolItem item : mData) {
                // Headers are left out, so filtered results show as one list with no sections.
                if (item.isHeader) {
                    continue;
                }

                int id = item.t.getId();
                // Ids of zero or below, such as the "定位失败" placeholder, never appear in search
                // results.
                if (id <= 0) {
                    continue;
                }

                String schoolName = item.t.getName();
                // A school matches when the keyword is a case-sensitive substring of its name or
                // of its pinyin initials.
                if (schoolName.contains(keyword) || item.getLetters().contains(keyword)) {
                    filterData.add(item);
                }
            }
            mAdapter.setNewData(filterData);
        } else {
            mAdapter.setNewData(mData);
        }
    }

}
