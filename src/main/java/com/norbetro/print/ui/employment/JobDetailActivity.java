/*
 * Shows one job posting, fetched by the id in the launching intent, and lets the user subscribe to
 * it, cancel that subscription, apply with a resume, open the company page or share it. In
 * onCreate, if the device is online, two requests run: one for the job details, which
 * setJobInformation spreads over every section of the screen, and one for the user's resume count,
 * which decides whether applying shows the no-resume panel. The subscribe and deliver fields start
 * from the loaded job and are updated by request callbacks. The click handler reads them to choose
 * between subscribing and cancelling, and to decide whether an application is sent. Sharing first
 * builds a web link in the click handler, then a bottom-sheet dialog lets the user pick a
 * platform, and the activity itself receives the share outcome.
 */
package com.norbetro.print.ui.employment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.resume.ResumeCenterActivity;
import com.norbetro.print.bean.empolyment.EmCommonBean;
import com.norbetro.print.bean.empolyment.EmJobBean;
import com.norbetro.print.bean.empolyment.EmPostBean;
import com.norbetro.print.bean.empolyment.EmReSubscribeBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.employment.EmUtil;
import com.norbetro.print.view.base.YDScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("all")
public class JobDetailActivity extends BaseActivity implements View.OnClickListener, UMShareListener {

    private static final String TAG = "JobDetailActivity";

    //0为未订阅，大于0为已订阅
    private int subscribe;
    //未投递 0, 投递1
    private int deliver;
    @BindView(R.id.btn_back_job_detail)
    ImageView mBtnBackJobDetail;
    @BindView(R.id.tv_share_job)
    TextView mTvShareJob;
    @BindView(R.id.rela_title)
    RelativeLayout mRelaTitle;
    @BindView(R.id.tv_job_name_detail)
    TextView mTvJobNameDetail;
    @BindView(R.id.iv_urgent_detail)
    ImageView mIvUrgentDetail;
    @BindView(R.id.iv_formal_detail)
    ImageView mIvFormalDetail;
    @BindView(R.id.tv_create_time_detail)
    TextView mTvCreateTimeDetail;
    @BindView(R.id.tv_salary_detail)
    TextView mTvSalaryDetail;
    @BindView(R.id.tv_location_employment)
    TextView mTvLocationEmployment;
    @BindView(R.id.tv_visitors_detail)
    TextView mTvVisitorsDetail;
    @BindView(R.id.rela_company_detail)
    RelativeLayout mRelaCompanyDetail;
    @BindView(R.id.tv_job_name_next_detail)
    TextView mTvJobNameNextDetail;
    @BindView(R.id.tv_academic_detail)
    TextView mTvAcademicDetail;
    @BindView(R.id.tv_internship_detail)
    TextView mTvInternshipDetail;
    @BindView(R.id.tv_online_detail)
    TextView mTvOnlineDetail;
    @BindView(R.id.tv_workdays_detail)
    TextView mTvWorkdaysDetail;
    @BindView(R.id.tv_end_time_detail)
    TextView mTvEndTimeDetail;
    @BindView(R.id.tv_company_address_detail)
    TextView mTvCompanyAddressDetail;
    @BindView(R.id.tv_received_count)
    TextView mTvReceivedCount;
    @BindView(R.id.tv_welfare_detail)
    TextView mTvWelfareDetail;
    @BindView(R.id.tv_subscribe_detail)
    TextView mTvSubscribeDetail;
    @BindView(R.id.tv_deliver_detail)
    TextView mTvDeliverDetail;
    @BindView(R.id.lila_bottom_title)
    LinearLayout mLilaBottomTitle;
    @BindView(R.id.rela_no_resume)
    RelativeLayout mRelaNoResume;
    @BindView(R.id.tv_no_net_details)
    TextView mTvNoNetDetails;
    @BindView(R.id.sv_job_detail)
    YDScrollView mSvJobDetail;
    @BindView(R.id.iv_company_detail)
    ImageView mIvCompanyDetail;
    @BindView(R.id.tv_company_name_detail)
    TextView mTvCompanyNameDetail;
    @BindView(R.id.tv_employee_num)
    TextView mTvEmployeeNum;
    @BindView(R.id.tv_salary_type)
    TextView tvSalaryType;
    @BindView(R.id.tv_line)
    TextView mTvLine;
    @BindView(R.id.tv_content_first)
    TextView mTvContentFirst;
    @BindView(R.id.tv_create_resume)
    TextView mTvCreateResume;
    @BindView(R.id.tv_think_more)
    TextView mTvThinkMore;

    /**
     * Job id read from the intent extra "jobId" by handleIntent; it is -1 when the extra is
     * absent, and then loadJobInformation sends no request.
     */
    private int jobId;
    /**
     * Last parsed job response; it is null until the detail request returns, so click handlers
     * that read it check for null first, and subscribeJob replaces it with a fresh copy after
     * subscribing.
     */
    private EmJobBean mEmJobBean;
    private View mShareView;
    private TextView tvWeChat;
    private TextView tvWeChatCircle;
    private TextView tvQQ;
    private TextView tvQQCircle;
    private BottomSheetDialog dialog;
    private EmCommonBean mEmCommonBean;
    /**
     * Resume count set by loadRecumeCount; it stays 0 until that response arrives, so a tap on
     * deliver before then shows the no-resume panel.
     */
    private int resumeCount;
    private EmReSubscribeBean mEmReSubscribeBean;
    private Bitmap mBitmap;
    private UMImage mUmImage;   //分享图标
    /**
     * Share link rebuilt on each share tap and handed to whichever platform is picked in the
     * dialog.
     */
    private UMWeb mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);
        ButterKnife.bind(this);
        // Connectivity is checked once here; when offline neither request is sent and only a
        // message is shown.
        if (checkNetWork()) {
            loadJobInformation();
            loadRecumeCount();
        } else {
            showMsg("网络连接异常");
        }
    }

    private boolean checkNetWork() {
        return Tools.checkNetWorkState(this);
    }

    /**
     * 获取简历数量
     */
    private void loadRecumeCount() {
        getRequest(Urls.getResumeCount(), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                // On success the data field is the resume count; on failure the server's message
                // is shown and resumeCount keeps its previous value.
                mEmCommonBean = parseJson(response, EmCommonBean.class);
                if (mEmCommonBean.isResult()) {
                    resumeCount = mEmCommonBean.getData();
                    Log.e(TAG, "onResponse: " + resumeCount);
                } else {
                    showMsg(mEmCommonBean.getMsg());
                }
            }
        });

    }

    /**
     * 加载职位详情
     */
    private void loadJobInformation() {
        // The progress indicator is hidden only inside the response callback, after the screen is
        // filled or the error message is shown.
        showProgress();
        if (jobId != -1) {
            getRequest(Urls.emJobInformation(jobId), this, new BasePresenterImpl.OnStringResponse() {
                @Override
                public void onResponse(String response) {
                    mEmJobBean = parseJson(response, EmJobBean.class);
                    if (mEmJobBean.isResult()) {
                        if (mEmJobBean.getData() != null) {
                            setJobInformation();
                            // The no-network notice is hidden only once real job data has been
                            // placed on screen.
                            mTvNoNetDetails.setVisibility(View.GONE);
                        }
                    } else {
                        showMsg(mEmJobBean.getMsg());
                    }
                    hideProgress();
                }
            });
        }
    }

    private void setJobInformation() {
        EmJobBean.DataBean job = mEmJobBean.getData();
        /**
         * 第一部分---头布局
         */
        mTvJobNameDetail.setText(job.getJobname());
        // A flag value of 2 turns on the urgent or formal icon; any other value leaves the icon as
        // the layout set it.
        if (job.getIsurgent() == 2) mIvUrgentDetail.setVisibility(View.VISIBLE);      //显示急聘图标
        if (job.getIsformal() == 2) mIvFormalDetail.setVisibility(View.VISIBLE);    //显示转正图标
        mTvCreateTimeDetail.setText("发布时间：" + TimeUtil.getJobCreatTime(job.getCreatetime()));
        //设置薪资范围
        if (job.getSalaryType() == 1) {
            // Salary type 1 shows the salary text. Type 2 shows the same text when salaryisdefined
            // is 0, or the start amount followed by the type text when it is 1; for example, 150
            // and "/day" give "¥150/day". Any other combination leaves the view unchanged.
            mTvSalaryDetail.setText("¥" + job.getSalaryText());
        } else if (job.getSalaryType() == 2) {
            if (job.getSalaryisdefined() == 0) {
                mTvSalaryDetail.setText("¥" + job.getSalaryText());
            } else if (job.getSalaryisdefined() == 1) {
                mTvSalaryDetail.setText("¥" + job.getSalarystart() + job.getSalaryTypeText());
            }
        }
        mTvLocationEmployment.setText(job.getCityName());
        //访问量
        mTvVisitorsDetail.setText(job.getVisitors() + "");
        //申请人数
        mTvReceivedCount.setText(job.getReceivedCount() + "");

        /**
         * 第二部分---公司职位
         */
        if (!TextUtils.isEmpty(job.getAvatarUrl()))
            Glide.with(this).load(job.getAvatarUrl()).into(mIvCompanyDetail);
        mTvCompanyNameDetail.setText(job.getCompanyName());
        mTvJobNameNextDetail.setText("职位类型: " + job.getPositionName());

        /**
         * 第三部分---招聘要求
         */
        mTvEmployeeNum.setText("招聘人数: " + job.getEmployeecount());
        // The EmUtil helpers turn numeric codes for academic level, internship period and workdays
        // into display text; the end date text also depends on the islangtimeok flag.
        mTvAcademicDetail.setText(EmUtil.getAcademicStr(job.getAcademic()));
        mTvInternshipDetail.setText("实习期限: " + EmUtil.getInternship(job.getInternship()));
        mTvWorkdaysDetail.setText("工作天数: " + EmUtil.getWorkdaysStr(job.getWorkdays()));
        mTvEndTimeDetail.setText("截止日期: " + EmUtil.getEndTimeStr(job.getIslangtimeok(), job.getEndtime()));

        /**
         * 第四部分---工作地址，福利
         */
        mTvCompanyAddressDetail.setText(job.getAddress());
        mTvWelfareDetail.setText(job.getWelfare());
        /**
         * 第五部分---岗位描述
         */
        mTvContentFirst.setText(job.getContent());

        /**
         * 第六部分---订阅，投递，
         */
        subscribe = job.getSubscribe();
        // A delivered job disables the button so it cannot be sent twice; deliver keeps the raw
        // value, which onViewClicked compares with 0.
        if (job.getDeliver() > 0) {
            mTvDeliverDetail.setText("已投递");
            mTvDeliverDetail.setBackgroundColor(getResources().getColor(R.color.blue_btn_click));
            mTvDeliverDetail.setEnabled(false);
        }
        deliver = job.getDeliver();

        // Subscribed state is shown by label and colour only; the button stays enabled so a second
        // tap cancels the subscription.
        if (job.getSubscribe() > 0) {
            mTvSubscribeDetail.setText("已订阅");
            mTvSubscribeDetail.setBackgroundColor(getResources().getColor(R.color.blue_btn_click));
        }
        //不可在线
        if (job.getOnline() == 1) setNotOnLine();
    }

    /**
     * 职位不在线，禁用订阅和投递
     */
    private void setNotOnLine() {
        // setJobInformation calls this after setting the subscribe and deliver labels, so an
        // offline job overrides both, even an already delivered or subscribed one.
        mTvOnlineDetail.setVisibility(View.VISIBLE);
        mTvSubscribeDetail.setText("不可订阅");
        mTvSubscribeDetail.setTextColor(getResources().getColor(R.color.text_color_content_white));
        mTvSubscribeDetail.setBackgroundColor(getResources().getColor(R.color.line_color_title_bottom));
        mTvDeliverDetail.setText("不可投递");
        mTvDeliverDetail.setTextColor(getResources().getColor(R.color.text_color_content_white));
        mTvDeliverDetail.setBackgroundColor(getResources().getColor(R.color.line_color_title_bottom));
        mTvDeliverDetail.setEnabled(false);
        mTvSubscribeDetail.setEnabled(false);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The default of -1 marks a missing id, for which loadJobInformation skips its request.
        jobId = intent.getIntExtra("jobId", -1);
    }


    @OnClick({R.id.tv_share_job, R.id.btn_back_job_detail, R.id.rela_company_detail, R.id.tv_subscribe_detail, R.id.tv_deliver_detail,
            R.id.tv_create_resume, R.id.tv_think_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back_job_detail:
                finish();
                break;
            case R.id.rela_company_detail:
                // Company and share actions need the loaded job; before it arrives, or when it
                // came back without data, the tap does nothing.
                if (mEmJobBean == null || mEmJobBean.getData() == null) break;
                Intent companyIntent = new Intent(this, CompanyDetailsActivity.class);
                companyIntent.putExtra("companyId", mEmJobBean.getData().getCompanyId());
                startActivity(companyIntent);
                break;
            case R.id.tv_subscribe_detail:
                UMStatsService.functionStats(this, "job_subscribe");
                // Zero means not subscribed, so the tap subscribes; any other value sends a cancel
                // instead.
                if (subscribe == 0) {
                    subscribeJob();
                } else {
                    reSubscribeJob();
                }
                break;
            case R.id.tv_deliver_detail:
                UMStatsService.functionStats(this, "job_deliverresume");
                // With no resume, the panel offering to create one is shown; otherwise an
                // application is sent only if none was sent before.
                if (resumeCount == 0) {
                    mRelaNoResume.setVisibility(View.VISIBLE);      //没有简历，显示没有简历的布局
                } else {
                    //有简历，可以投递
                    if (deliver == 0) {
                        deliverJob();
                        // The button is disabled right away, before the response returns, so
                        // repeated taps cannot send more applications.
                        mTvDeliverDetail.setEnabled(false);
                    }
                }
                break;
            case R.id.tv_share_job:
                UMStatsService.functionStats(this, "job_sharejob");
                if (mEmJobBean == null || mEmJobBean.getData() == null) break;
                // The dialog is built and shown before mWeb is assigned below; this order works
                // because mWeb is read only when a platform is tapped later.
                initShareView();
                // The shared link is built from jobId, titled with the job name and described with
                // the company name.
                String shareJobUrl = UrlsDotNet.shareJob(jobId);
                mWeb = new UMWeb(shareJobUrl);
                mWeb.setTitle(mEmJobBean.getData().getJobname());
                mWeb.setDescription(mEmJobBean.getData().getCompanyName());
                if (TextUtils.isEmpty(mEmJobBean.getData().getAvatarUrl())) {   //如果职位logo没有，则加载默认图标
                    mUmImage = new UMImage(this, R.drawable.ic_share_logo);
                    mWeb.setThumb(mUmImage);
                }

                break;
            case R.id.tv_create_resume:
                Intent intent = new Intent(this, ResumeCenterActivity.class);
                mRelaNoResume.setVisibility(View.GONE);
                startActivity(intent);
                // Finishing here means that going back from the resume screen does not return to
                // this job page.
                finish();
                break;
            case R.id.tv_think_more:
                // Only dismisses the no-resume panel.
                mRelaNoResume.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 初始化分享
     */
    private void initShareView() {
        // A new view and a new dialog are built on each share tap; all four platform buttons
        // report to this activity's onClick.
        mShareView = LayoutInflater.from(this).inflate(R.layout.dialog_em_share, null);
        tvWeChat = mShareView.findViewById(R.id.tvWeChat_em);
        tvWeChat.setOnClickListener(this);
        tvWeChatCircle = mShareView.findViewById(R.id.tvWXCircle_em);
        tvWeChatCircle.setOnClickListener(this);
        tvQQ = mShareView.findViewById(R.id.tvQQ_em);
        tvQQ.setOnClickListener(this);
        tvQQCircle = mShareView.findViewById(R.id.tvQQCircle_em);
        tvQQCircle.setOnClickListener(this);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(mShareView);
        dialog.show();
    }

    private void reDeliverJob() {
        //恢复为未投递状态
        mTvDeliverDetail.setText("投递简历");
        mTvDeliverDetail.setBackgroundColor(getResources().getColor(R.color.blue_btn_normal));
        deliver = 0;
    }

    /**
     * 投递简历
     */
    private void deliverJob() {

        // The guard checks only the job bean; the job id and company id both come from its data.
        if (mEmJobBean != null)
            getRequest(Urls.deliverJob(mEmJobBean.getData().getId(), mEmJobBean.getData().getCompanyId()), JobDetailActivity.this, new BasePresenterImpl.OnStringResponse() {
                @Override
                public void onResponse(String response) {
                    EmCommonBean emCommonBean = parseJson(response, EmCommonBean.class);
                    if (emCommonBean.isResult()) {
                        showMsg("投递成功");
                        //投递成功
                        mTvDeliverDetail.setText("已投递");
                        mTvDeliverDetail.setBackgroundColor(getResources().getColor(R.color.blue_btn_click));
                        // Marks the job as delivered so later taps send nothing; the button was
                        // already disabled in onViewClicked.
                        deliver = 1;
                    } else {
                        showMsg(emCommonBean.getMsg());
                    }
                }
            });
    }

    /**
     * 取消订阅
     */
    private void reSubscribeJob() {
        // The cancel request takes a list of ids; here it holds one, the subscribe value from the
        // current job data, which subscribeJob refreshes after subscribing.
        final List<Integer> subIds = new ArrayList<>();
        subIds.add(mEmJobBean.getData().getSubscribe());
        getRequest(Urls.reSubscribeJob(subIds), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                mEmReSubscribeBean = parseJson(response, EmReSubscribeBean.class);
                if (mEmReSubscribeBean.isResult()) {
                    mTvSubscribeDetail.setText("订阅");
                    mTvSubscribeDetail.setBackgroundColor(getResources().getColor(R.color.blue_btn_normal));
                    // Resetting to 0 makes the next tap subscribe again.
                    subscribe = 0;
                    //成功取消订阅后操作
                    EventBus.getDefault().post(new EmPostBean(true));
                    showMsg("取消成功");
                } else {
                    showMsg(mEmReSubscribeBean.getMsg());
                }
            }
        });
    }

    /**
     * 订阅职位
     */
    private void subscribeJob() {
        if (mEmJobBean != null && mEmJobBean.getData() != null) {
            getRequest(Urls.subscribeJob(mEmJobBean.getData().getCompanyId(), mEmJobBean.getData().getId()), JobDetailActivity.this, new BasePresenterImpl.OnStringResponse() {
                @Override
                public void onResponse(String response) {
                    EmCommonBean emCommonBean = new EmCommonBean();
                    emCommonBean = parseJson(response, EmCommonBean.class);
                    if (emCommonBean.isResult()) {
                        showMsg("订阅成功");
                        mTvSubscribeDetail.setText("已订阅");
                        mTvSubscribeDetail.setBackgroundColor(getResources().getColor(R.color.blue_btn_click));
                        // The job is fetched again after subscribing so that the subscribe field
                        // and mEmJobBean hold the new subscription value, which a later cancel
                        // sends.
                        getRequest(Urls.emJobInformation(jobId), this, new BasePresenterImpl.OnStringResponse() {
                            @Override
                            public void onResponse(String response) {
                                mEmJobBean = parseJson(response, EmJobBean.class);
                                if (mEmJobBean.isResult()) {
                                    if (mEmJobBean.getData() != null) {
                                        subscribe = mEmJobBean.getData().getSubscribe();
                                    }
                                }
                            }
                        });
                    } else {
                        showMsg(emCommonBean.getMsg());
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvWeChat_em: //微信
                // Each option shares mWeb to its platform with this activity as the callback, then
                // closes the sheet.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(mWeb).setCallback(this).share();
                dialog.dismiss();
                break;
            case R.id.tvWXCircle_em://微信朋友圈
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(mWeb).setCallback(this).share();
                dialog.dismiss();
                break;
            case R.id.tvQQ_em://qq
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(mWeb).setCallback(this).share();
                dialog.dismiss();
                break;
            case R.id.tvQQCircle_em://qq空间
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(mWeb).setCallback(this).share();
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The share library calls this on success; onStart and onCancel show nothing.
        showMsg("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showMsg("分享失败请重试");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share library, which needs it to finish shares that come back
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
