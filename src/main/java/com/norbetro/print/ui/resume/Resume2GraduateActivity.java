/*
 * Shows the graduate-mode resume screen. On creation it binds the views and fetches a job notice
 * once. On every return to the foreground it refetches the banner button label, the uploaded
 * resume and the student profile, keeping the last two in mResume and mStudentInfo. The click
 * handlers read those two fields to choose between prompting, uploading, previewing, sharing or
 * printing, so what a tap does depends on which replies have already arrived. Printing goes
 * through a barcode scan whose result comes back in onActivityResult and becomes a print order for
 * the stored resume file. Emailing needs a student name; if none is known, a name dialog saves one
 * to the server before the email screen opens.
 */
package com.norbetro.print.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.msy.lib.view.StateButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.FileBean;
import com.norbetro.print.bean.MenuItem;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.resume.ResumeBannerResp;
import com.norbetro.print.bean.resume.ResumeJobResp;
import com.norbetro.print.bean.resume.ResumeResp;
import com.norbetro.print.bean.resume.StudentInfoResp;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.ui.employment.EmploymentFirstActivity;
import com.norbetro.print.utils.ColorUtil;
import com.norbetro.print.utils.api.ApiResume;
import com.norbetro.print.view.base.YDMenu;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class Resume2GraduateActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView         tvTitle;
    @BindView(R.id.tv_operation)
    ImageView        tvOperation;
    @BindView(R.id.tv_resume_name)
    TextView         tvResumeName;
    @BindView(R.id.tv_view_times)
    TextView         tvViewTimes;
    @BindView(R.id.tv_delivery)
    TextView         tvDelivery;
    @BindView(R.id.tv_print)
    TextView         tvPrint;
    @BindView(R.id.tv_upload_preview)
    TextView         tvUploadPreview;
    @BindView(R.id.btn_upload_preview)
    StateButton      btnUploadPreview;
    @BindView(R.id.tv_banner_msg)
    TextView         tvBannerMsg;
    @BindView(R.id.tv_job_info)
    TextView         tvJobInfo;
    @BindView(R.id.iv_common_model)
    SimpleDraweeView ivCommonModel;
    @BindView(R.id.iv_exclusive_model)
    SimpleDraweeView ivExclusiveModel;

    /**
     * Created once in onCreate and used by both the print tap, which starts the scan, and
     * onActivityResult, which places the order.
     */
    private PrintPresenterImpl   printPresenter;
    /**
     * Stays null until loadResume gets a successful reply that carries data. The delivery, print
     * and preview taps treat null as "no resume uploaded". Only that success branch assigns it, so
     * later replies without data leave the last value in place.
     */
    private ResumeResp.DataBean  mResume;
    /**
     * Set by loadUserInfo on each resume, or created locally by saveUserName after a name is
     * saved. It feeds the email flow and the exclusive-template check.
     */
    private StudentInfoResp.DataBean mStudentInfo;

    /**
     * No extras are read; the screen builds all its state from network calls.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume2_graduate);

        ButterKnife.bind(this);
        tvTitle.setText("我的简历");
        // The presenter gets this activity so it can start the scanner and place orders on its
        // behalf.
        printPresenter = new PrintPresenterImpl(this);

        // The job notice is fetched only once per creation, unlike the three requests in onResume.
        loadJobInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These run on every return to the foreground, so changes made in the upload, template or
        // profile screens launched from here show up when the user comes back.
        loadBannerInfo();
        loadResume();
        loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ZXing helper recognises only its own scan request; for any other request code it
        // returns null and the event is passed to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // A null content means the scan was cancelled or read nothing, and no order is made.
            if (result.getContents() == null) {
            } else {
                // When the shared network flag is false, only a message is shown and the screen
                // stays open.
                if (AppConfig.NETISAVAILABLE) {
                    //加入新订单
                    printPresenter.goPrintNewOrder(result.getContents(), String.valueOf(mResume.getOFileId()));
                    // The screen closes right after the scanned code and the resume file id are
                    // handed to the presenter.
                    finish();
                } else {
                    showMsg("服务器连接超时，请检查网络是否正常");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_operation, R.id.tv_upload_preview, R.id.btn_upload_preview, R.id.tv_delivery, R.id.tv_print,R.id.iv_common_model,R.id.iv_exclusive_model})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_operation:
                showMenu();
                break;
            case R.id.btn_upload_preview:
                // The button label comes from the banner request. Only the exact text 上传简历 opens
                // the upload screen; any other label opens the common template list.
                if (TextUtils.equals("上传简历", btnUploadPreview.getText().toString().trim()))
                    startActivity(new Intent(Resume2GraduateActivity.this, ResumeUploadActivity.class));
                else {
                    Intent intent = new Intent(Resume2GraduateActivity.this, ResumeModelActivity.class);
                    intent.putExtra("data", ResumeModelActivity.MODE_TYPE_COMMON);
                    startActivity(intent);
                }
                break;
            case R.id.tv_delivery:
                // A tap that comes before loadResume has succeeded also lands here, because
                // mResume is still null.
                if (mResume == null) {
                    showMsg("请先上传简历");
                } else {
                    // The share dialog works on a FileBean, so the resume's file id, name and URL
                    // are copied into a new one.
                    FileBean file = new FileBean();
                    file.setFileId(mResume.getOFileId());
                    file.setFileName(mResume.getFileName());
                    file.setFileUrl(mResume.getFileUrl());

                    showShareDialog(file);
                }
                break;
            case R.id.tv_print:
                if (mResume == null) {
                    showMsg("请先上传简历");
                } else {
                    // Starts a barcode scan; the scanned code comes back in onActivityResult.
                    printPresenter.scanFromActivity(Resume2GraduateActivity.this);
                }
                break;
            case R.id.tv_upload_preview:
                // With no resume, the dialog's confirm button leads to the upload screen.
                // Otherwise the whole resume object is passed to the preview screen as the "data"
                // extra.
                if (mResume == null) {
                    new MaterialDialog.Builder(Resume2GraduateActivity.this)
                            .content("请把简历文档上传到打印列表后操作")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    startActivity(new Intent(Resume2GraduateActivity.this, ResumeUploadActivity.class));
                                }
                            })
                            .show();
                } else {
                    Intent intent = new Intent(Resume2GraduateActivity.this, ResumePreviewActivity.class);
                    intent.putExtra("data", mResume);
                    startActivity(intent);
                }
                break;
            case R.id.iv_common_model:
                Intent intent = new Intent(Resume2GraduateActivity.this, ResumeModelActivity.class);
                intent.putExtra("data", ResumeModelActivity.MODE_TYPE_COMMON);
                startActivity(intent);
                break;
            case R.id.iv_exclusive_model:
                // The education prompt appears only when the profile has loaded and lacks a school
                // or a major. If mStudentInfo is still null, the template list opens directly. In
                // both branches the exclusive template list opens, after the dialog when one is
                // shown.
                if (mStudentInfo != null && (TextUtils.isEmpty(mStudentInfo.getSchoolName()) || TextUtils.isEmpty(mStudentInfo.getMajorName()))) {
                    new MaterialDialog.Builder(this)
                            .content("请先完善教育信息以更精准匹配专属简历模板")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Intent intent = new Intent(Resume2GraduateActivity.this, ResumeModelActivity.class);
                                    intent.putExtra("data", ResumeModelActivity.MODEL_TYPE_EXCLUSIVE);
                                    startActivity(intent);
                                }
                            }).show();
                } else {
                    Intent intent1 = new Intent(Resume2GraduateActivity.this, ResumeModelActivity.class);
                    intent1.putExtra("data", ResumeModelActivity.MODEL_TYPE_EXCLUSIVE);
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The mail option leads to the email screen once a student name is known; the job option opens
     * the employment screen.
     */
    private void showShareDialog(final FileBean file) {
        ResumeShareDialog dialog = new ResumeShareDialog(this);
        dialog.file(file)
                .setOnMailClickedListener(new ResumeShareDialog.OnMailClickedListener() {
                    @Override
                    public void onMailClicked() {
                        // An email needs the sender's name. A missing profile or an empty name
                        // therefore goes through showInputNameDialog and saveUserName, which opens
                        // the email screen after saving.
                        if (mStudentInfo == null || TextUtils.isEmpty(mStudentInfo.getName())) {
                            showInputNameDialog(file);
                        } else {
                            Intent intent = new Intent(Resume2GraduateActivity.this, ResumeSendByEmailActivity.class);
                            intent.putExtra("info", mStudentInfo);
                            intent.putExtra("file", file);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onJobClicked() {
                        startActivity(new Intent(Resume2GraduateActivity.this, EmploymentFirstActivity.class));
                    }
                })
                .show();
    }

    /**
     * The typed name travels with the same file, so saveUserName can open the email screen with
     * both once the save succeeds.
     */
    private void showInputNameDialog(final FileBean file) {
        ResumeInputNameDialog dialog = new ResumeInputNameDialog();
        dialog.setOnOkClickedListener(new ResumeInputNameDialog.OnOkClickedListener() {

            @Override
            public void onOkClicked(String name) {
                saveUserName(name, file);
            }
        }).show(getSupportFragmentManager(), "resume_input_dialog");
    }

    /**
     * Builds a two-entry menu. Entry 0 records selection type 1 in AppConfigBean, opens the
     * student-mode screen and finishes this one, so the two modes replace each other instead of
     * stacking.
     */
    private void showMenu() {
        YDMenu menu = new YDMenu(this);
        menu.item(new MenuItem(R.drawable.ic_resume_menu_2_whom, "培训服务"));
        menu.item(new MenuItem(R.drawable.ic_resume_menu_education, "教育信息"));
        menu.setOnMenuItemClickedListener(new YDMenu.OnMenuItemClickedListener() {
            @Override
            public void onItemClicked(int index) {
                switch (index) {
                    case 0:
                        new AppConfigBean(Resume2GraduateActivity.this).setLastSelectType(1);
                        startActivity(new Intent(Resume2GraduateActivity.this, Resume2StudentActivity.class));
                        finish();
                        break;
                    case 2:
                        startActivity(new Intent(Resume2GraduateActivity.this, ResumeEduInfoActivity.class));
                        break;
                }
            }
        });
        menu.showAsDropDown(tvOperation, 0, -30);
    }

    /**
     * Fetches the current resume and fills in the name, the view count and the upload/preview
     * label. A success with data stores mResume and fills the views. A success without data, a
     * failed reply or an unparseable reply blanks the name, hides the count and sets the label to
     * 上传简历. Network errors are ignored and leave the views as they were.
     */
    private void loadResume() {
        String url = ApiResume.getResume();
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ResumeResp resume = parseJson(response, ResumeResp.class);
                        if (resume != null && resume.isResult()) {
                            if (resume.getData() != null) {
                                mResume = resume.getData();

                                if (tvResumeName != null) {
                                    if (resume.getData().getFileName() != null) {
                                        String fileName = resume.getData().getFileName();
                                        // Status 3 adds a suffix after the file name, with the
                                        // name in gray and the suffix in red. For example, a
                                        // 6-character name is gray over 0–6 and red from 6 to the
                                        // end of the combined string.
                                        if (resume.getData().getStatus()==3){
                                            String targetStr = fileName+"(不合格请重写)";
                                            SpannableString spannableString = new SpannableString(targetStr);
                                            spannableString.setSpan(new ForegroundColorSpan(ColorUtil.YD_COLOR_GRAY), 0, fileName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            spannableString.setSpan(new ForegroundColorSpan(ColorUtil.YD_COLOR_RED), fileName.length(), targetStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            tvResumeName.setText(spannableString);
                                        }else {
                                            tvResumeName.setText(fileName);
                                        }
                                    }
                                }
                                if (tvViewTimes != null) {
                                    tvViewTimes.setVisibility(View.VISIBLE);
                                    // %1$s inserts the view count as a string, so a count of 12
                                    // gives 浏览12次.
                                    tvViewTimes.setText(String.format("浏览%1$s次", resume.getData().getViewTime()));
                                }
                                if (tvUploadPreview != null) {
                                    tvUploadPreview.setText("预览简历");
                                }
                            } else {
                                if (tvResumeName != null) {
                                    tvResumeName.setText("");
                                }
                                if (tvViewTimes != null) {
                                    tvViewTimes.setVisibility(View.GONE);
                                }
                                if (tvUploadPreview != null) {
                                    tvUploadPreview.setText("上传简历");
                                }
                            }
                        } else {
                            if (tvResumeName != null) {
                                tvResumeName.setText("");
                            }
                            if (tvViewTimes != null) {
                                tvViewTimes.setVisibility(View.GONE);
                            }
                            if (tvUploadPreview != null) {
                                tvUploadPreview.setText("上传简历");
                            }
                        }
                    }
                });
    }

    /**
     * Sets fixed banner text first, then asks the server for the upload/preview button label. The
     * label changes only when the reply succeeds and its data and msg are both non-null.
     */
    private void loadBannerInfo() {
        tvBannerMsg.setText("搜索微信号demo_account\n找实习学长来帮忙");
        getRequest(ApiResume.resumeBanner(), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                ResumeBannerResp bannerResp = parseJson(response, ResumeBannerResp.class);
                if (bannerResp != null && bannerResp.isResult()) {
                    if (btnUploadPreview != null && bannerResp.getData() != null && bannerResp.getData().getMsg() != null) {
                        btnUploadPreview.setText(bannerResp.getData().getButton());
                    }
                }
            }
        });
    }

    /**
     * Shows the job notice title. When a link is present, the title is underlined and a tap opens
     * the link in WebviewActivity with the title and URL as extras; without a link, it is plain
     * text. Nothing changes when the reply is missing, unsuccessful or has no title.
     */
    private void loadJobInfo() {
        getRequest(ApiResume.resumeJob(), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                // Final so the click listener can read the same reply later.
                final ResumeJobResp resumeJobResp = parseJson(response, ResumeJobResp.class);
                if (tvJobInfo != null && resumeJobResp != null && resumeJobResp.getData() != null && resumeJobResp.getData().getTitle() != null) {
                    if (resumeJobResp.isResult()) {
                        if (!TextUtils.isEmpty(resumeJobResp.getData().getLink())) {
                            SpannableString spannableString = new SpannableString(resumeJobResp.getData().getTitle());
                            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvJobInfo.setText(spannableString);
                            tvJobInfo.requestFocus();

                            tvJobInfo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Resume2GraduateActivity.this, WebviewActivity.class);
                                    intent.putExtra("title", resumeJobResp.getData().getTitle());
                                    intent.putExtra("mUrl", resumeJobResp.getData().getLink());
                                    startActivity(intent);

                                    // After the first tap, the text is cut with an ellipsis at its
                                    // end.
                                    tvJobInfo.setEllipsize(TextUtils.TruncateAt.END);
                                }
                            });
                        } else {
                            tvJobInfo.setText(resumeJobResp.getData().getTitle());
                            tvJobInfo.requestFocus();
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces mStudentInfo only on a successful reply with data. Errors and failed replies keep
     * the previous value, which may still be null.
     */
    private void loadUserInfo(){
        String url = ApiResume.getStudentInfo();
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        StudentInfoResp resource = parseJson(response,StudentInfoResp.class);
                        if (resource!=null && resource.isResult() && resource.getData()!=null){
                            mStudentInfo = resource.getData();
                        }
                    }
                });
    }

    /**
     * Shows progress while the name is saved on the server and hides it on every outcome. On
     * success, the name is also stored locally, creating mStudentInfo if needed, so the next mail
     * tap skips the name dialog; then the email screen opens with the profile and the file.
     */
    private void saveUserName(final String userName , final FileBean file){
        showProgress();
        String url = ApiResume.saveUserName(userName);
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        showMsg("保存失败了，再试一次吧");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        CommonResponse resp = parseJson(response,CommonResponse.class);
                        if (resp!=null && resp.isResult()){
                            if (mStudentInfo == null) {
                                mStudentInfo = new StudentInfoResp.DataBean();
                            }
                            mStudentInfo.setName(userName);

                            Intent intent = new Intent(Resume2GraduateActivity.this, ResumeSendByEmailActivity.class);
                            intent.putExtra("info", mStudentInfo);
                            intent.putExtra("file", file);
                            startActivity(intent);
                        }else{
                            // Falls back to the generic text when the reply could not be parsed or
                            // has no message.
                            showMsg(resp!=null && resp.getMsg()!=null ? resp.getMsg() : "保存失败了，再试一次吧");
                        }
                    }
                });
    }
}
