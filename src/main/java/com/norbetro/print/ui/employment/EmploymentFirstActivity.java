/*
 * Drives the job home screen. When the network check at creation passes, it requests the first
 * page of jobs, the banner ads and the notice count; pull-to-refresh reloads the jobs and notices.
 * The job query is built from shared fields (cityId, positionId, the four filter ints and
 * keyWord), which EventBus subscriber methods overwrite before reloading page one, so a city
 * picked in EmCityActivity or a type or filter chosen elsewhere narrows the list. Paging runs
 * through pageIndex, which loadJobList resets to 1 and each load-more request raises by one. The
 * app bar listener is added in onResume and removed in onPause, and it allows refresh only while
 * the bar is fully expanded.
 */
package com.norbetro.print.ui.employment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.JobListAdapter;
import com.norbetro.print.bean.empolyment.EmAllCityBean;
import com.norbetro.print.bean.empolyment.EmJobFilterBean;
import com.norbetro.print.bean.empolyment.EmJobTypeBean;
import com.norbetro.print.bean.empolyment.EmRecsendNoticeBean;
import com.norbetro.print.bean.empolyment.EmploymentFirstBanner;
import com.norbetro.print.bean.empolyment.EmploymentFirstBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.employment.jobfilter.JobFilterActivity;
import com.norbetro.print.ui.employment.subscibe.BannerWebActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDJobMenu;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打印就业首页界面
 */
public class EmploymentFirstActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.tv_title_employment_first)
    TextView mTvTitleEmploymentFirst;
    @BindView(R.id.et_search_first)
    TextView mEtSearchFirst;
    @BindView(R.id.tv_city_employment)
    TextView mTvCityEmployment;
    @BindView(R.id.banner_employment_first)
    Banner mBannerEmploymentFirst;
    @BindView(R.id.list_employment_firs)
    YDVerticalRecycleView rvJobList;
    @BindView(R.id.btn_back_employment_first)
    ImageView mBtnBackEmploymentFirst;
    @BindView(R.id.srl_em)
    SwipeRefreshLayout srlEm;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.lila_position_type)
    LinearLayout mLilaPositionType;
    @BindView(R.id.lila_filter)
    LinearLayout mLilaFilter;
    @BindView(R.id.employment_notification)
    RelativeLayout mEmploymentNotification;
    @BindView(R.id.tv_menu_toast)
    TextView tvMenuToast;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    private static final String TAG = "EmploymentFirstActivity";
    /**
     * Page number for the job query. It starts at 0, but every full load sets it to 1 before
     * building the URL, and each load-more raises it by one.
     */
    private int pageIndex = 0;
    private JobListAdapter mAdapter;
    private View mHeadView;
    /**
     * positionId and cityId stay 0 until the matching EventBus event arrives, and both are sent
     * with every job request.
     */
    private int positionId;
    private int cityId;
    private String keyWord;
    private int type;
    /**
     * Created once and reused for both filter buttons; each click overwrites the same three extras
     * before starting the activity.
     */
    private Intent mToJobFilter;
    private EmploymentFirstBanner employmentFirstBanner;
    private Message mMessage;
    private EmJobFilterBean mEmJobFilterBean;
    /**
     * Current filter values, each 0 until loadJobFilter stores the values from a filter event.
     */
    private int workDays;
    private int salaryType;
    private int academic;
    private int isFormal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employment_first);
        ButterKnife.bind(this);
        //判断网络状态
        if (checkNetWork()) {
            //初始化职位列表信息
            loadJobList();
            //初始化职位广告位
            loadBanner();
            //加载通知信息
            loadNotice();
        } else {
            showMsg("网络无连接");
        }
        // Built after the network branch, so it exists whichever way the check went, and
        // onViewClicked relies on it.
        mToJobFilter = new Intent(this, JobFilterActivity.class);
        //设置下拉更新颜色
        srlEm.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        //下拉刷新执行的函数
        srlEm.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadJobList also sets the page to 1 itself, so a refresh always restarts from
                // the first page.
                pageIndex = 1;
                loadJobList();
                loadNotice();
            }
        });
        Message.obtain().arg1 = 200;
    }

    /**
     * Last parsed notice response. It stays null until a loadNotice response has been parsed, and
     * it is passed as is to the drop-down menu.
     */
    private EmRecsendNoticeBean mNoticeBean;

    /**
     * 设置筛选条件
     */
    private void seJobFiler() {
        // A fresh bean on each call takes a snapshot of the four current filter values for the
        // filter screen.
        mEmJobFilterBean = new EmJobFilterBean();
        mEmJobFilterBean.setWorkDays(workDays);
        mEmJobFilterBean.setSalaryType(salaryType);
        mEmJobFilterBean.setAcademic(academic);
        mEmJobFilterBean.setIsFormal(isFormal);
    }


    /**
     * 加载通知信息
     */
    private void loadNotice() {
        getRequest(Urls.getRecsendNotice(), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                mNoticeBean = parseJson(response, EmRecsendNoticeBean.class);
                // Nothing here hides the badge again, so a later response with a zero count leaves
                // it showing.
                if (mNoticeBean != null && mNoticeBean.isResult() &&
                    mNoticeBean.getData().getAllCount() > 0) {
                     tvMenuToast.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 加载广告
     */
    private void loadBanner() {
        getRequest(Urls.emFirstBanner(), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                employmentFirstBanner = parseJson(response, EmploymentFirstBanner.class);
                // A null parse is ignored without a message, while a failed result shows the
                // server's text.
                if (employmentFirstBanner != null) {
                    if (employmentFirstBanner.isResult()) {
                        try {
                            // Any exception raised while building the banner is printed, and the
                            // banner is then left unstarted.
                            setBanner();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showMsg(employmentFirstBanner.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 加载banner地址
     */
    private void setBanner() throws Exception {
        if (employmentFirstBanner.isResult()) {
            List<String> urlList = new ArrayList<>();
            List<String> jumpUrlList = new ArrayList<>();
            // Builds two parallel lists with one entry per ad, so index k in the image list and in
            // the jump list refer to the same ad.
            for (int i = 0; i < employmentFirstBanner.getData().getDatas().size(); i++) {
                urlList.add(employmentFirstBanner.getData().getDatas().get(i).getImgurl());
                jumpUrlList.add(employmentFirstBanner.getData().getDatas().get(i).getJumpurl());
            }
            mBannerEmploymentFirst.setImages(urlList);
            mBannerEmploymentFirst.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(context).load(path).into(imageView);
                }
            });
            //点击Banner事件
            mBannerEmploymentFirst.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    List<EmploymentFirstBanner.DataBean.DatasBean> datas = employmentFirstBanner.getData().getDatas();
                    // The click position is treated as one-based, so position 1 reads
                    // datas.get(0). An ad with an empty jump url does nothing when tapped.
                    if (!TextUtils.isEmpty(datas.get(position - 1).getJumpurl())) {
                        Intent intent = new Intent(EmploymentFirstActivity.this, BannerWebActivity.class);
                        // The target address is passed under the key toBannerWeb.
                        intent.putExtra("toBannerWeb",
                                employmentFirstBanner.getData().getDatas().get(position - 1).getJumpurl());
                        startActivity(intent);
                    }
                }
            });
            mBannerEmploymentFirst.setBannerStyle(1);
            mBannerEmploymentFirst.isAutoPlay(true);
            mBannerEmploymentFirst.setDelayTime(3000); //轮播图搜索内容的间隔 单位：ms
            mBannerEmploymentFirst.setIndicatorGravity(7);//轮播小圆点所在的位置
            mBannerEmploymentFirst.start();
        } else {
            showMsg(employmentFirstBanner.getMsg());
        }
    }

    /**
     * 判断网络状态
     */
    private boolean checkNetWork() {
        // Checked only at creation; pull-to-refresh requests run without this check.
        return Tools.checkNetWorkState(this);
    }


    /**
     * 加载职位列表
     */
    private void loadJobList() {
        // The spinner is switched on here and switched off in both onError and onResponse, so
        // every completion stops it.
        srlEm.setRefreshing(true); //是否显示进度条
        pageIndex = 1;
        String url = Urls.emFirstJobList(pageIndex, cityId, positionId, workDays, salaryType, academic, isFormal, keyWord);
        // Calls OkHttpUtils directly, unlike the other requests, so a failed request reaches an
        // onError that can stop the refresh spinner. The request is tagged with this activity.
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                srlEm.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                srlEm.setRefreshing(false);
                EmploymentFirstBean firstBean = parseJson(response, EmploymentFirstBean.class);
                if (firstBean != null) {
                    if (firstBean.isResult()) {
                        showJobList(firstBean);
                    } else {
                        showMsg(firstBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 显示职位列表
     */
    private void showJobList(EmploymentFirstBean firstBean) {
        // A new adapter on every full load replaces the previous list and its load-more listener,
        // so rows fetched by earlier load-more calls are discarded.
        mAdapter = new JobListAdapter(this);
        // The empty-job layout is attached to the list's parent to stand in while the data list is
        // empty.
        mAdapter.setEmptyView(R.layout.empty_view_job, (ViewGroup) rvJobList.getParent());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request is sent, so the first load-more asks for page 2.
                pageIndex ++;
                loadMoreJob();
            }
        });
        rvJobList.setAdapter(mAdapter);
        mAdapter.setNewData(firstBean.getData().getDatas());
    }

    /**
     * 上拉加载
     */
    private void loadMoreJob() {
        // Sends the same current query fields as loadJobList, together with the advanced page
        // number.
        getRequest(Urls.emFirstJobList(pageIndex, cityId, positionId,
                workDays, salaryType, academic, isFormal, keyWord), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                EmploymentFirstBean bean = parseJson(response, EmploymentFirstBean.class);
                // A response that cannot be parsed stops further paging.
                if (bean == null) {
                    mAdapter.loadMoreEnd();
                    return;
                }
                if (bean.isResult()) {
                    mAdapter.addData(bean.getData().getDatas());
                    Log.e(TAG, "onResponse: " + bean.getData().getDatas().size());
                    // A page with fewer than 10 jobs is taken as the last one. For example, 7
                    // results end loading, while 10 leave load-more enabled for the next page.
                    if (bean.getData().getDatas().size() < 10) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }else {
                    // A failed result also ends paging and shows the server message.
                    mAdapter.loadMoreEnd();
                    showMsg(bean.getMsg());
                }
            }
        });
    }

    /**
     * 接收城市数据
     * @param addrListBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadSelectedCity(EmAllCityBean.DataBean.AddrListBean addrListBean) {
        // Stores the picked city so every later job request, load-more included, filters by it.
        // The label is updated after the reload has been started.
        cityId = addrListBean.getCityId();
        pageIndex = 1;
        loadJobList();
        mTvCityEmployment.setText(addrListBean.getCityName());
    }

    /**
     * 接受职位名称数据
     * @param datasBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadJobType(EmJobTypeBean.DataBean.DatasBean datasBean) {
        // Only the position id changes; the city and filter values stay as they were.
        positionId = datasBean.getPositionId();
        pageIndex = 1;
        loadJobList();
    }

    /**
     * 接收筛选条件数据
     * @param filterBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadJobFilter(EmJobFilterBean filterBean) {
        // Copies all four filter values from the event before reloading page one.
        pageIndex = 1;
        workDays = filterBean.getWorkDays();
        salaryType = filterBean.getSalaryType();
        academic = filterBean.getAcademic();
        isFormal = filterBean.getIsFormal();
        loadJobList();
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    /**
     * 点击事件
     * @param view
     */
    @OnClick({R.id.btn_back_employment_first, R.id.et_search_first,
                     R.id.tv_city_employment, R.id.lila_position_type,
                     R.id.lila_filter, R.id.employment_notification})
    public void onViewClicked(View view) {
        // Each branch that records usage does so through UMStatsService before acting, and the
        // position-type and filter buttons both record job_jobtype.
        switch (view.getId()) {
            case R.id.btn_back_employment_first:
                UMStatsService.functionStats(this, "job_back");
                finish();
                break;
            case R.id.et_search_first:
                UMStatsService.functionStats(this, "job_search");
                startActivity(new Intent(this, SearchJobActivity.class));
                break;
            case R.id.tv_city_employment:
                UMStatsService.functionStats(this, "job_location");
                startActivity(new Intent(this, EmCityActivity.class));
                break;
            case R.id.lila_position_type:
                UMStatsService.functionStats(this, "job_jobtype");
                seJobFiler();
                mToJobFilter.putExtra("filter", mEmJobFilterBean);
                mToJobFilter.putExtra("type", positionId);
                // getType is 0 here and 1 for the filter button, which separates the two entry
                // points; type carries the current positionId.
                mToJobFilter.putExtra("getType", 0);
                startActivity(mToJobFilter);
                break;
            case R.id.lila_filter:
                UMStatsService.functionStats(this, "job_jobtype");
                seJobFiler();
                mToJobFilter.putExtra("filter", mEmJobFilterBean);
                mToJobFilter.putExtra("type", positionId);
                mToJobFilter.putExtra("getType", 1);
                startActivity(mToJobFilter);
                break;
            case R.id.employment_notification:
                // Opens the notice menu below the menu icon, raised 50 pixels by the negative
                // offset, using the last notice response.
                new YDJobMenu(this, mNoticeBean).showAsDropDown(ivMenu, 0, -50);
                break;
            default:
                break;
        }
    }

    /**
     * 监听appbar展开或大小变化
     * @param appBarLayout
     * @param i
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means the app bar is fully expanded; any other offset disables
        // pull-to-refresh until the bar is expanded again.
        srlEm.setEnabled(i == 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so offset changes are received only while the screen
        // is in the foreground.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }
}
