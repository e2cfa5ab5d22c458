/*
 * Collects a reason for printers that cannot be maintained and submits it with their fault ids.
 * Tapping the printer field opens SelectPrinterActivity for request 1001 and passes back the last
 * returned list so earlier choices reappear. The result fills tvPrinters with comma-joined
 * addresses and mErrorIds with the matching fault ids. A shared text watcher enables the commit
 * button only while both fields have text. commit sends the reason and ids through
 * ApiAdmin.feedBack and closes the screen on success.
 */
package com.norbetro.print.ui.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.admin.MaintainPrinterListResp;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiAdmin;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class ReasonActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printers)
    TextView tvPrinters;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    /**
     * Full list returned by the selection screen, unchecked entries included, sent back to it on
     * the next selection.
     */
    private ArrayList<MaintainPrinterListResp.DataBean> mList;
    private String mErrorIds; // 选中故障的id，逗号分隔

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason);
        ButterKnife.bind(this);

        tvTitle.setText("原因");

        // One watcher class is attached to both fields, so a change in either re-evaluates the
        // commit button.
        tvPrinters.addTextChangedListener(new MyTextWatcher());
        etReason.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request 1001 is used; a cancelled selection keeps the previous
        // choice.
        if (requestCode == 1001 && Activity.RESULT_OK == resultCode) {
            mList = (ArrayList<MaintainPrinterListResp.DataBean>) intent.getSerializableExtra("result");
            ArrayList<MaintainPrinterListResp.DataBean> dataBeans = new ArrayList<>();
            for (MaintainPrinterListResp.DataBean dataBean : mList) {
                if (dataBean.isChecked()) {
                    dataBeans.add(dataBean);
                }
            }
            String printers = "";
            mErrorIds = "";
            // Checked records with fault ids 11 and 14 at addresses "A" and "B" give printers
            // "A,B" and mErrorIds "11,14". With none checked both become empty, which disables
            // commit through the watcher.
            for (int i = 0; i < dataBeans.size(); i++) {
                MaintainPrinterListResp.DataBean dataBean = dataBeans.get(i);
                if (i == 0) {
                    printers = dataBean.getPrinterAddrinfo();
                    mErrorIds = String.valueOf(dataBean.getFaulitId());
                } else {
                    printers += "," + dataBean.getPrinterAddrinfo();
                    mErrorIds += "," + String.valueOf(dataBean.getFaulitId());
                }
            }
            tvPrinters.setText(printers);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_commit, R.id.tv_printers})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_printers:
                selectPrinter();
                break;
            case R.id.btn_commit:
                UMStatsService.functionStats(this, "admin_unmaintain_submit");
                commit();
                break;
        }
    }

    /**
     * 提交
     */
    private void commit() {
        String reason = etReason.getText().toString();
        // Without text or fault ids, commit returns silently. This also covers an empty mErrorIds
        // while the printers field has text.
        if (TextUtils.isEmpty(reason) || TextUtils.isEmpty(mErrorIds)) {
            return;
        }
        showProgress();
        String url = ApiAdmin.feedBack(reason, mErrorIds);
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        showMsg("提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        CommonResponse commonResponse = parseJson(response, CommonResponse.class);
                        if (commonResponse != null && commonResponse.isResult()) {
                            showMsg("提交成功");
                            // Closes the screen on success, returning to the printer list.
                            finish();
                        } else {
                            showMsg("提交失败");
                        }
                    }
                });
    }

    /**
     * 选择打印机
     */
    private void selectPrinter() {
        Intent intent = new Intent(this, SelectPrinterActivity.class);
        if (mList != null) {
            // Sends the previous list so the selection screen can restore earlier checks.
            intent.putExtra("result", mList);
        }
        startActivityForResult(intent, 1001);
    }

    private class MyTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String printers = tvPrinters.getText().toString();
            String reason = etReason.getText().toString();
            if (!TextUtils.isEmpty(printers) && !TextUtils.isEmpty(reason)) {
                btnCommit.setEnabled(true);
            } else {
                btnCommit.setEnabled(false);
            }
        }
    }
}
