/*
 * Shows one company's details on two switchable tabs, an info tab and a hot job tab, and lets the
 * user subscribe to that company or cancel the subscription. handleIntent reads companyId from the
 * launching Intent. onCreate binds the views, attaches a JobListAdapter to the job list and starts
 * two requests. One request fetches the company profile, which fills the logo, name, address,
 * description and office-photo banner, and the other fetches the hot job list. The fields status
 * and isInfoTabShown carry the subscribe state and the selected tab between click handling and the
 * response callbacks, and mJobListResp carries the loaded jobs over to the tab switch.
 */
package com.norbetro.print.ui.employment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.JobListAdapter;
import com.norbetro.print.bean.empolyment.EmCommonBean;
import com.norbetro.print.bean.empolyment.EmCompanyBean;
import com.norbetro.print.bean.empolyment.EmPostCompanyBean;
import com.norbetro.print.bean.empolyment.EmploymentFirstBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.base.YDVerticalRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 公司信息详情
 */
public class CompanyDetailsActivity extends BaseActivity {

    /**
     * Log tag for the tab click traces written in onViewClicked.
     */
    private static final String TAG = "CompanyDetailsActivity";

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.banner_company)
    Banner mBannerCompany;
    @BindView(R.id.tv_company_name_company)
    TextView mTvCompanyNameCompany;
    @BindView(R.id.tv_company_information)
    TextView mTvCompanyInformation;
    @BindView(R.id.tv_company_job_hot)
    TextView mTvCompanyJobHot;
    @BindView(R.id.tv_company_address)
    TextView mTvCompanyAddress;

    @BindView(R.id.tv_company_synopsis_title)
    TextView mTvCompanySynopsisTitle;
    @BindView(R.id.tv_content_company)
    TextView mTvContentCompany;
    @BindView(R.id.tv_subscribe_company)
    TextView mTvSubscribeCompany;
    @BindView(R.id.iv_logo_company)
    ImageView mIvLogoCompany;
    @BindView(R.id.tv_line_company_information)
    TextView mTvLineCompanyInformation;
    @BindView(R.id.tv_line_company_job)
    TextView mTvLineCompanyJob;
    @BindView(R.id.lila_company_top)
    LinearLayout mLilaCompanyTop;
    @BindView(R.id.scroll_company_information)
    ScrollView mScrollCompanyInformation;
    @BindView(R.id.list_employment_company)
    YDVerticalRecycleView rvJobList;
    @BindView(R.id.rela_company_information)
    RelativeLayout mRelaCompanyInformation;
    @BindView(R.id.rela_company_hot_job)
    RelativeLayout mRelaCompanyHotJob;
    @BindView(R.id.tv_not_hot_job)
    TextView mTvNotHotJob;
    @BindView(R.id.rela_show_hot_job)
    RelativeLayout mRelaShowHotJob;


    /**
     * Parsed profile response, assigned in loadCompanyInfo's callback before its data is read.
     */
    private EmCompanyBean mEmCompanyBean;
    /**
     * Set from the "companyId" Intent extra, with 0 as the default. loadCompanyInfo treats 0 as no
     * company and sends no request, while loadHotJobList sends its request with whatever value is
     * here.
     */
    private int companyId;
    /**
     * Office photo URLs for the banner, filled by splitting the profile's comma-separated
     * officeimg string.
     */
    private List<String> mCompanyBannerUrl;
    /**
     * Value read from the profile; any value above 0 puts the subscribe button into the subscribed
     * state.
     */
    private int subscribe;
    private EmCommonBean mEmCommonBean;
    /**
     * True while the info tab is showing. The tab click cases switch only when the other tab is
     * tapped, so repeated taps on the current tab do nothing.
     */
    private boolean isInfoTabShown = true;
    /**
     * Hot job response, null until loadHotJobList's callback runs. selectCompanyHotJob reads it to
     * choose between the list and the no-jobs text.
     */
    private EmploymentFirstBean mJobListResp;
    private JobListAdapter mAdapter;
    /**
     * Subscribe state behind the button: 0 (the int default) means not subscribed and 1 means
     * subscribed. It becomes 1 when the profile has subscribe above 0 or a subscribe succeeds, and
     * goes back to 0 after a successful cancel.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        ButterKnife.bind(this);
        mTvTitle.setText("公司信息");
        // Created before the profile request starts so that its callback can append to it.
        mCompanyBannerUrl = new ArrayList<>();
        // The adapter is attached with no data; loadHotJobList's callback later fills it through
        // setNewData.
        mAdapter = new JobListAdapter(this);
        rvJobList.setAdapter(mAdapter);
        loadCompanyInfo();
        loadHotJobList();
    }

    /**
     * Requests the hot jobs for companyId behind a progress indicator. The callback hides the
     * indicator first, so it goes away on both result branches. On success the response's data
     * list replaces the adapter's contents; otherwise the server's message is shown. The parsed
     * response is kept in mJobListResp either way.
     */
    private void loadHotJobList() {
        showProgress();
        getRequest(Urls.getCompanyHotJob(companyId), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String result) {
                hideProgress();
                mJobListResp = parseJson(result, EmploymentFirstBean.class);
                if (mJobListResp.isResult()) {
                    mAdapter.setNewData(mJobListResp.getData().getDatas());
                } else {
                    showMsg(mJobListResp.getMsg());
                }
            }
        });
    }

    /**
     * Configures and starts the office photo banner. Each entry is passed to Glide as the load
     * path and drawn center-cropped, and slides auto-advance with a delay of 3000. Style and
     * indicator gravity take the library's int codes 1 and 7. start() comes last so that the
     * images, loader and settings are in place when the banner begins.
     */
    private void setBanner(List<String> images) {
        mBannerCompany.setImages(images);
        mBannerCompany.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(path).into(imageView);
            }
        });
        mBannerCompany.setBannerStyle(1);
        mBannerCompany.isAutoPlay(true);
        mBannerCompany.setDelayTime(3000);
        mBannerCompany.setIndicatorGravity(7);
        mBannerCompany.start();
    }

    /**
     * Fetches the company profile, but only when companyId is nonzero, and fills the header views
     * from it. On a success response it loads the logo only when the avatar URL is non-empty,
     * writes the name, address and description, and switches the button to subscribed when
     * subscribe is above 0. It then builds the banner from officeimg. A failure response shows the
     * server's message.
     */
    private void loadCompanyInfo() {
        if (companyId == 0) {
            return;
        }
        getRequest(Urls.getCompanyInformation(companyId), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String result) {
                mEmCompanyBean = parseJson(result, EmCompanyBean.class);
                if (mEmCompanyBean.isResult()) {
                    EmCompanyBean.DataBean data = mEmCompanyBean.getData();
                    if (!TextUtils.isEmpty(data.getAvatarurl())) {
                        Glide.with(CompanyDetailsActivity.this).load(data.getAvatarurl()).into(mIvLogoCompany);
                    }
                    mTvCompanyNameCompany.setText(data.getCompanyname());
                    mTvCompanyAddress.setText("公司地址: " + data.getAddress());
                    mTvContentCompany.setText(data.getContent());
                    subscribe = data.getSubscribe();
                    // With subscribe at 0 or below, status keeps its default 0 and the button is
                    // not touched here.
                    if (subscribe > 0) {
                        showSubscribedState();
                        status = 1;
                    }

                    // Splitting on commas turns, for example, "a.jpg,b.jpg" into two entries,
                    // which gives a two-slide banner.
                    String officeimg = data.getOfficeimg();
                    String[] split = officeimg.split(",");
                    for (int i = 0; i < split.length; i++) {
                        mCompanyBannerUrl.add(split[i]);
                    }

                    setBanner(mCompanyBannerUrl);

                } else {
                    showMsg(mEmCompanyBean.getMsg());
                }
            }
        });
    }

    /**
     * Reads the target company. A missing extra yields 0, which makes loadCompanyInfo return
     * early.
     */
    @Override
    protected void handleIntent(Intent intent) {
        companyId = intent.getIntExtra("companyId", 0);
    }


    /**
     * One handler, dispatched by view id, serves the back button, both tab headers and the
     * subscribe button.
     */
    @OnClick({R.id.btn_back, R.id.rela_company_hot_job, R.id.rela_company_information, R.id.tv_subscribe_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rela_company_hot_job:
                Log.e(TAG, "onViewClicked: " + isInfoTabShown);
                if (isInfoTabShown) {
                    selectCompanyHotJob();
                }
                break;
            case R.id.rela_company_information:
                Log.e(TAG, "onViewClicked: " + isInfoTabShown);
                if (!isInfoTabShown) {
                    selectCompanyInformation();
                }
                break;
            case R.id.tv_subscribe_company:
                // status picks the action: 0 subscribes, 1 cancels, matching the label set by
                // showSubscribedState or showUnsubscribedState.
                if (status == 0) {
                    loadSubscribe();
                } else if (status == 1) {
                    loadResubscribe();
                }
                break;
        }
    }

    /**
     * Sends the subscribe request with 1 as the second argument, which cancels the subscription.
     * On success it restores the 订阅 label and posts an EmPostCompanyBean(true) on the default
     * EventBus so that registered listeners can react. It also sets status to 0 so the next tap
     * subscribes again. On failure, status and the button stay as they were.
     */
    private void loadResubscribe() {

        int cancel = 1;//代表取消
        getRequest(Urls.subscribeCompany(companyId, cancel), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String result) {
                mEmCommonBean = parseJson(result, EmCommonBean.class);
                if (mEmCommonBean.isResult()) {
                    showUnsubscribedState();
                    EventBus.getDefault().post(new EmPostCompanyBean(true));
                    status = 0;
                    showMsg("取消成功");
                } else {
                    showMsg("取消失败");
                }
            }
        });
    }

    /**
     * Sends the subscribe request with status as the second argument. onViewClicked calls this
     * only when status is 0, so 0 is sent here, the counterpart of the 1 used to cancel. Success
     * shows the subscribed label and sets status to 1; failure leaves both unchanged.
     */
    private void loadSubscribe() {
        getRequest(Urls.subscribeCompany(companyId, status), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String result) {
                mEmCommonBean = parseJson(result, EmCommonBean.class);
                if (mEmCommonBean.isResult()) {
                    showSubscribedState();
                    status = 1;
                    showMsg("订阅成功");
                } else {
                    showMsg("订阅失败");
                }
            }
        });
    }

    /**
     * Switches to the hot job tab: highlights its label and underline, and hides the info scroll
     * and the subscribe button. It reads mJobListResp, and shows the no-hot-jobs text until
     * loadHotJobList has answered with jobs.
     */
    private void selectCompanyHotJob() {
        mTvCompanyJobHot.setTextColor(getResources().getColor(R.color.text_color_content_blue));
        mTvCompanyInformation.setTextColor(getResources().getColor(R.color.text_color_content_gray));
        mTvLineCompanyJob.setVisibility(View.VISIBLE);
        mTvLineCompanyInformation.setVisibility(View.INVISIBLE);
        mRelaShowHotJob.setVisibility(View.VISIBLE);
        // The null checks cover a tap made before the job response arrives and a response without
        // data. A list with zero entries also falls through to the no-jobs text.
        if (mJobListResp != null && mJobListResp.getData() != null
                && mJobListResp.getData().getDatas() != null
                && mJobListResp.getData().getDatas().size() > 0) {
            rvJobList.setVisibility(View.VISIBLE);
        } else {
            // Only one of the two views is made visible here. selectCompanyInformation hides both,
            // so each later switch back to this tab starts with both hidden.
            mTvNotHotJob.setVisibility(View.VISIBLE);
        }
        mScrollCompanyInformation.setVisibility(View.GONE);
        mTvSubscribeCompany.setVisibility(View.GONE);
        isInfoTabShown = false;
    }


    /**
     * Switches back to the info tab and shows the subscribe button again. Setting isInfoTabShown to true
     * lets the hot job tab switch again.
     */
    private void selectCompanyInformation() {
        mTvCompanyInformation.setTextColor(getResources().getColor(R.color.text_color_content_blue));
        mTvLineCompanyJob.setVisibility(View.INVISIBLE);
        mTvLineCompanyInformation.setVisibility(View.VISIBLE);
        mTvCompanyJobHot.setTextColor(getResources().getColor(R.color.text_color_content_gray));
        // The list, the no-jobs text and their container are all hidden, so whichever one
        // selectCompanyHotJob showed is cleared.
        rvJobList.setVisibility(View.GONE);
        mTvNotHotJob.setVisibility(View.GONE);
        mRelaShowHotJob.setVisibility(View.GONE);
        mScrollCompanyInformation.setVisibility(View.VISIBLE);
        mTvSubscribeCompany.setVisibility(View.VISIBLE);
        isInfoTabShown = true;
    }


    /**
     * Blue normal background with the 订阅 label marks the unsubscribed state. showSubscribedState sets
     * the pressed color and 取消订阅 for the subscribed state.
     */
    private void showUnsubscribedState() {
        mTvSubscribeCompany.setText("订阅");
        mTvSubscribeCompany.setBackgroundColor(getResources().getColor(R.color.blue_btn_normal));
    }

    private void showSubscribedState() {
        mTvSubscribeCompany.setText("取消订阅");
        mTvSubscribeCompany.setBackgroundColor(getResources().getColor(R.color.blue_btn_click));
    }


}
