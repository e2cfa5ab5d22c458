/*
 * Lets an administrator record which maintenance items were done on one printer, submit them, and
 * then sign in by scanning the printer's QR code. The printer record arrives as the "data"
 * serializable extra. onCreate shows its page count, and commit reads its fault id and printer id
 * from it. commit posts the checked items as 0/1 flags in a JSON form field, and a successful
 * response opens the scanner through goScan. onActivityResult then passes the scanned text to
 * adminSign, which either diverts to a download page or requests the sign-in and returns to
 * PrinterListActivity.
 */
package com.norbetro.print.ui.admin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.admin.MaintainParams;
import com.norbetro.print.bean.admin.MaintainPrinterListResp;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.QRCodeScanActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.SoftInputUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.api.ApiAdmin;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MaintainActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cb_add_paper)
    CheckBox cbAddPaper;
    @BindView(R.id.btn_minus)
    Button btnMinus;
    /**
     * Paper count for the add-paper item. When it is empty, editCopies starts from the hint text
     * and commit sends 250.
     */
    @BindView(R.id.ed_copies)
    EditText edCopies;
    @BindView(R.id.btn_plus)
    Button btnPlus;
    @BindView(R.id.tv_paper_left)
    TextView tvPaperLeft;
    /**
     * Container for the copies stepper, shown only while cbAddPaper is checked.
     */
    @BindView(R.id.ll_add_paper)
    LinearLayout llAddPaper;
    @BindView(R.id.cb_add_ink)
    CheckBox cbAddInk;
    @BindView(R.id.cb_no_power)
    CheckBox cbNoPower;
    @BindView(R.id.cb_kazhi)
    CheckBox cbKazhi;
    @BindView(R.id.cb_gujia)
    CheckBox cbGujia;
    @BindView(R.id.cb_fenyelun)
    CheckBox cbFenyelun;
    @BindView(R.id.cb_cuozhilun)
    CheckBox cbCuozhilun;
    @BindView(R.id.cb_other)
    CheckBox cbOther;
    /**
     * Shown only while cbOther is checked, but commit sends its text as otherContent whether or
     * not cbOther is checked.
     */
    @BindView(R.id.ed_other_maintain)
    EditText edOtherMaintain;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain);
        ButterKnife.bind(this);

        tvTitle.setText("维护项目");

        // The record extra is optional here. Without it the paper-left label keeps its layout
        // text, and commit later returns without sending anything.
        if (getIntent().getSerializableExtra("data") != null) {
            MaintainPrinterListResp.DataBean dataBean = (MaintainPrinterListResp.DataBean) getIntent().getSerializableExtra("data");
            tvPaperLeft.setText(String.valueOf(dataBean.getPrinterPageCount()));
        }
    }

    /**
     * One handler serves every bound view. Most checkbox cases only report a stats event, because
     * commit reads the checked states itself when it runs. The add-paper and other cases also show
     * or hide their input section.
     */
    @OnClick({R.id.btn_back, R.id.cb_fenyelun, R.id.cb_cuozhilun, R.id.cb_add_paper, R.id.btn_minus, R.id.cb_no_power, R.id.cb_kazhi, R.id.cb_gujia, R.id.cb_other, R.id.btn_plus, R.id.btn_commit, R.id.cb_add_ink})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                UMStatsService.functionStats(this, "admin_maintain_back");
                finish();
                break;
            case R.id.cb_fenyelun:
                UMStatsService.functionStats(this, "admin_maintain_fenye");
                break;
            case R.id.cb_cuozhilun:
                UMStatsService.functionStats(this, "admin_maintain_cuozhi");
                break;
            case R.id.cb_add_ink:
                UMStatsService.functionStats(this, "admin_maintain_tianmo");
                break;
            case R.id.cb_add_paper:
                UMStatsService.functionStats(this, "admin_maintain_tianzhi");
                // A CheckBox toggles before its click listener runs, so isChecked here is already
                // the new state.
                llAddPaper.setVisibility(cbAddPaper.isChecked() ? View.VISIBLE : View.GONE);
                if (!cbAddPaper.isChecked()) {
                    // Unchecking hides the keyboard so it does not stay open for a field that just
                    // disappeared.
                    SoftInputUtil.hideInputMethod(edCopies);
                }
                break;
            case R.id.btn_minus:
                editCopies(false);
                break;
            case R.id.btn_plus:
                editCopies(true);
                break;
            case R.id.cb_no_power:
                UMStatsService.functionStats(this, "admin_maintain_duandian");
                break;
            case R.id.cb_kazhi:
                UMStatsService.functionStats(this, "admin_maintain_kazhi");
                break;
            case R.id.cb_gujia:
                UMStatsService.functionStats(this, "admin_maintain_gujia");
                break;
            case R.id.cb_other:
                UMStatsService.functionStats(this, "admin_maintain_other");
                edOtherMaintain.setVisibility(cbOther.isChecked() ? View.VISIBLE : View.GONE);
                if (!cbOther.isChecked()) {
                    SoftInputUtil.hideInputMethod(cbOther);
                }
                break;
            case R.id.btn_commit:
                UMStatsService.functionStats(this, "admin_maintain_submit");
                commit();
                break;
        }
    }

    /**
     * Nothing to handle here; this screen reads its extra directly in onCreate and commit.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // parseActivityResult returns null for request codes that are not the scanner's. A
        // cancelled scan yields a result with null contents, so only a real scan reaches
        // adminSign.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null && result.getContents() != null) {
            adminSign(result.getContents());
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * 按10张增减添纸数量
     */
    private void editCopies(boolean plus) {
        // An empty field starts from the hint's number. Integer.parseInt throws if the text is not
        // a plain integer.
        int copies = Integer.parseInt(TextUtils.isEmpty(edCopies.getText().toString()) ? edCopies.getHint().toString() : edCopies.getText().toString());
        if (plus) {
            // The limit is checked before adding, so the value can pass 750 once. For example, 745
            // becomes 755, after which further presses leave it unchanged. 250 becomes 260.
            if (copies < 750) {
                copies = copies + 10;
            }
        } else {
            if (copies > 1) {
                copies = copies - 10;
            }
        }
        edCopies.setText(String.valueOf(copies));
        // Puts the cursor after the new number so further typing appends to it.
        edCopies.setSelection(String.valueOf(copies).length());
    }

    /**
     * 提交
     * type1: 添纸
     * type2: 添墨
     * type3: 断电
     * type4: 卡纸
     * type5: gujia
     * type6: 其他
     * type7: 分页轮
     * type8: 搓纸轮
     */
    private void commit() {
        // At least one item must be checked before anything is sent.
        boolean isSelectedOne = cbAddPaper.isChecked() || cbAddInk.isChecked() || cbNoPower.isChecked() || cbKazhi.isChecked()
                || cbGujia.isChecked() || cbFenyelun.isChecked() || cbCuozhilun.isChecked() || cbOther.isChecked();
        if (!isSelectedOne) {
            showMsg("请选择维护项目");
            return;
        }

        // The record is read again from the intent. If it is missing, the method returns without a
        // message.
        MaintainPrinterListResp.DataBean dataBean = (MaintainPrinterListResp.DataBean) getIntent().getSerializableExtra("data");
        if (dataBean == null) {
            return;
        }
        int faultId = dataBean.getFaulitId();
        int printerId = dataBean.getPrinterId();
        MaintainParams params = new MaintainParams();
        // Each checkbox maps to its numbered type flag, with 1 meaning checked and 0 meaning
        // unchecked.
        params.setType1(cbAddPaper.isChecked() ? 1 : 0);
        params.setType2(cbAddInk.isChecked() ? 1 : 0);
        params.setType3(cbNoPower.isChecked() ? 1 : 0);
        params.setType4(cbKazhi.isChecked() ? 1 : 0);
        params.setType5(cbGujia.isChecked() ? 1 : 0);
        params.setType6(cbOther.isChecked() ? 1 : 0);
        params.setType7(cbFenyelun.isChecked() ? 1 : 0);
        params.setType8(cbCuozhilun.isChecked() ? 1 : 0);
        String copies = edCopies.getText().toString();
        // An empty field sends 250. Otherwise the text is parsed, and parsing throws on
        // non-numeric input.
        if (TextUtils.isEmpty(copies)) {
            params.setPaperCount(250);
        } else {
            params.setPaperCount(Integer.parseInt(copies));
        }
        params.setOtherContent(edOtherMaintain.getText().toString());
        Gson gson = new Gson();
        // The whole params object becomes one JSON string, sent as the "json" form field alongside
        // separate faulitid and printerid fields.
        String json = gson.toJson(params);

        showProgress();
        String url = ApiAdmin.addRecord();
        OkHttpUtils.post()
                .tag(this)
                .url(url)
                .addParams("faulitid", String.valueOf(faultId))
                .addParams("json", json)
                .addParams("printerid", String.valueOf(printerId))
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
                        // Success requires both a parsed response and a true result. Only then
                        // does the scanner open, so signing in follows a recorded maintenance.
                        if (commonResponse != null && commonResponse.isResult()) {
                            goScan();
                        } else {
                            showMsg("提交失败");
                        }
                    }
                });
    }

    /**
     * 扫描
     */
    private void goScan() {
        UMStatsService.functionStats(this, "admin_maintain_sign");
        // Orientation is locked and QRCodeScanActivity is used as the capture screen. The scan
        // result comes back through onActivityResult.
        IntentIntegrator intentIntegrator = new IntentIntegrator(this)
                .setOrientationLocked(true)
                .addExtra(QRCodeScanActivity.TITLE, "title")
                .setCaptureActivity(QRCodeScanActivity.class);
        intentIntegrator.initiateScan();
    }

    private void adminSign(String qrContent) {
        // Codes recognised by checkIsNewVersion open a download page instead of signing in.
        if (checkIsNewVersion(qrContent)) {
            return;
        }
        // All three markers must be present, or the scan is rejected with a toast asking to scan
        // again.
        if (!qrContent.contains("pkgname=com.norbetro.print.activities")
                || !qrContent.contains("&printerid=") || !qrContent.contains("&times=")) {
            Tools.makeToast(MaintainActivity.this, "本次扫描没有结果，请重新扫码");
            return;
        }
        // Fields are expected in the order pkgname, printerid, times. For example,
        // "pkgname=com.norbetro.print.activities&printerid=12&times=3" gives printerId "12" and
        // times "3".
        String[] arr = qrContent.split("&");
        String printerId = arr[1].replace("printerid=", "");
        // replaceAll takes a regex, but "times=" has no special characters, so it acts as a plain
        // replace.
        String times = arr[2].replaceAll("times=", "");
        showProgress();
        // The printer id and times go into the sign-in URL built by Urls.adminSign.
        String url = Urls.adminSign(printerId, times);
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        Tools.makeToast(MaintainActivity.this, "签到失败，请联系管理人员");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        Gson gson = new Gson();
                        JavaResponse baseResult = gson.fromJson(response, JavaResponse.class);
                        if (baseResult.getResult()) {
                            Tools.makeToast(MaintainActivity.this, "签到成功");
                            Intent intent = new Intent(MaintainActivity.this, PrinterListActivity.class);
                            // CLEAR_TOP finishes the activities above an existing
                            // PrinterListActivity in the task, returning the admin to the list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            Tools.makeToast(MaintainActivity.this, "签到失败，请联系管理人员");
                        }
                        // This screen closes after a response in both branches, so a failed
                        // sign-in also leaves it.
                        finish();
                    }
                });
    }

    /**
     * Returns true after opening WebviewActivity with title and mUrl extras when the content
     * contains "terminalId", and returns false otherwise.
     */
    private boolean checkIsNewVersion(String qrContent) {
        if (qrContent.contains("terminalId")) {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("title", "以为2.0【以为校园】下载");
            intent.putExtra("mUrl", "http://sj.qq.com/myapp/detail.htm?apkName=com.norbetro.print.activities");
            startActivity(intent);
            return true;
        }
        return false;
    }

}
