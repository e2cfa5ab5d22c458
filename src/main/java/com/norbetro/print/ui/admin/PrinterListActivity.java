/*
 * Shows the administrator's printers for maintenance and links to the cannot-maintain reason
 * screen and the material-delivery screen. onCreate sets up the adapter and pull-to-refresh, then
 * starts loadPrinters and loadPartnerInfo as independent requests. Refreshing calls loadPrinters
 * again, which replaces the adapter's data. Tapping a row opens the add-paper dialog using the
 * tapped record plus locally held printer data. The material-delivery entry stays hidden unless
 * loadPartnerInfo reports a qualifying partner type.
 */
package com.norbetro.print.ui.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.AdminPrinterListAdapter;
import com.norbetro.print.bean.PrinterDataBean;
import com.norbetro.print.bean.admin.MaintainPrinterListResp;
import com.norbetro.print.bean.material.PartnerInfoResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.ui.material.MaterialSelectActivity;
import com.norbetro.print.utils.api.ApiAdmin;
import com.norbetro.print.utils.api.ApiMaterial;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PrinterListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_can_not_maintain)
    Button btnCanNotMaintain;
    @BindView(R.id.rv_printer_list)
    YDVerticalRecycleView rvPrinterList;
    @BindView(R.id.srl_printer)
    SwipeRefreshLayout srlPrinter;
    @BindView(R.id.tv_operation)
    TextView tvOperation;

    /**
     * Holds the MaintainPrinterListResp records given to setNewData; the click listener casts its
     * data back to that type.
     */
    private AdminPrinterListAdapter mAdapter;

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_list);
        ButterKnife.bind(this);

        tvTitle.setText("我的终端");
        tvOperation.setText("物料配送");
        // Hidden until loadPartnerInfo decides whether this partner may use it.
        tvOperation.setVisibility(View.GONE);

        srlPrinter.setOnRefreshListener(this);
        srlPrinter.setColorSchemeResources(R.color.colorPrimary);

        mAdapter = new AdminPrinterListAdapter();
        rvPrinterList.setAdapter(mAdapter);
        rvPrinterList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                UMStatsService.functionStats(PrinterListActivity.this, "admin_terminal");
                // The adapter's data is the list passed to setNewData, so the click position
                // indexes it directly.
                List<MaintainPrinterListResp.DataBean> data = adapter.getData();
                MaintainPrinterListResp.DataBean dataBean = data.get(position);
                // The printer data held by YDApplication is looked up by the record's printer id.
                // Its paperadd value is passed to the dialog together with the record's fault id,
                // printer id and page count.
                PrinterDataBean localDataBean = YDApplication.getPrinterData(dataBean.getPrinterId());
                YDDialogFactory.addPaperDialog(PrinterListActivity.this, dataBean.getFaulitId(), dataBean.getPrinterId(), localDataBean.getPaperadd(), dataBean.getPrinterPageCount());
            }
        });

        // Both requests run concurrently, and only loadPartnerInfo shows the progress indicator.
        loadPrinters();
        loadPartnerInfo();
    }

    @OnClick({R.id.btn_back, R.id.btn_can_not_maintain, R.id.tv_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                UMStatsService.functionStats(this, "admin_back");
                finish();
                break;
            case R.id.btn_can_not_maintain:
                UMStatsService.functionStats(this, "admin_unmaintain");
                startActivity(new Intent(this, ReasonActivity.class));
                break;
            case R.id.tv_operation:
                UMStatsService.functionStats(this, "admin_materiel");
                startActivity(new Intent(this, MaterialSelectActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadPrinters();
    }

    /**
     * 加载打印机
     */
    public void loadPrinters() {
        String url = ApiAdmin.getPrinterList();
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner is stopped on both paths. After an error the previous list
                        // stays on screen.
                        srlPrinter.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        srlPrinter.setRefreshing(false);
                        MaintainPrinterListResp baseResult = parseJson(response, MaintainPrinterListResp.class);
                        // A parse failure, a false result or null data leaves the current list
                        // unchanged.
                        if (baseResult == null || !baseResult.isResult() || baseResult.getData() == null) {
                            return;
                        }

                        // setNewData replaces the list rather than appending, so a refresh does
                        // not duplicate rows.
                        mAdapter.setNewData(baseResult.getData());
                    }
                });
    }

    /**
     * type为0、1、2时显示物料配送入口
     */
    private void loadPartnerInfo() {
        showProgress();
        String url = ApiMaterial.getPartnerInfo();
        OkHttpUtils.get()
                .url(url)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                // Any exception thrown while reading the response is caught and ignored, which
                // leaves the entry's visibility as it was. hideProgress runs first, so the
                // indicator still closes.
                try {
                    hideProgress();
                    PartnerInfoResp baseResult = parseJson(response, PartnerInfoResp.class);
                    if (baseResult == null || !baseResult.isResult()) {
                        return;
                    }
                    int type = baseResult.getData().getType();
                    // Types 0, 1 and 2 show the entry; any other type, such as 3, hides it.
                    if (type == 0 || type == 1 || type == 2) {
                        tvOperation.setVisibility(View.VISIBLE);
                    } else {
                        tvOperation.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Groups records into one expandable header per school, keyed by "schoolId:schoolName". For
     * example, two records with id 5 and name "A" plus one with id 7 and name "B" give two
     * GroupItems, holding two records and one record. Headers follow HashMap iteration order, not
     * input order.
     */
    private ArrayList<MultiItemEntity> generateData(List<MaintainPrinterListResp.DataBean> dataBeansList) {
        Map<String, List<MaintainPrinterListResp.DataBean>> schoolDataBeansMap = new HashMap<>(20);
        for (MaintainPrinterListResp.DataBean dataBean : dataBeansList) {
            String key = dataBean.getSchoolId() + ":" + dataBean.getSchoolName();
            if (schoolDataBeansMap.containsKey(key)) {
                schoolDataBeansMap.get(key).add(dataBean);
            } else {
                List<MaintainPrinterListResp.DataBean> tempList = new ArrayList<>();
                tempList.add(dataBean);
                schoolDataBeansMap.put(key, tempList);
            }
        }

        ArrayList<MultiItemEntity> mainItemList = new ArrayList<>();
        for (Map.Entry<String, List<MaintainPrinterListResp.DataBean>> entry : schoolDataBeansMap.entrySet()) {
            // The id and name are recovered by splitting the key on ":".
            String schoolId = entry.getKey().split(":")[0];
            String schoolName = entry.getKey().split(":")[1];
            List<MaintainPrinterListResp.DataBean> list = entry.getValue();
            GroupItem mainItem = new GroupItem(schoolId, schoolName);
            mainItem.setSubItems(list);
            mainItemList.add(mainItem);
        }
        return mainItemList;
    }

    /**
     * A top-level header (type 0, level 0) for one school, holding that school's records as its
     * sub items.
     */
    public class GroupItem extends AbstractExpandableItem<MaintainPrinterListResp.DataBean> implements MultiItemEntity {
        public String schoolId;
        public String schoolName;

        public GroupItem(String schoolId, String schoolName) {
            this.schoolId = schoolId;
            this.schoolName = schoolName;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }
}
