/*
 * Drives the home screen by binding views with ButterKnife in onCreateView and then firing
 * independent OkHttpUtils GET requests whose callbacks fill views or write results onto the shared
 * current user from YDApplication. HomePagePresenterImpl is created in onCreateView and reports
 * back through the IHomePageView callbacks showBanner, showLocation and initDocumentTab. The
 * document area comes from two chained requests, school documents then other document groups,
 * which build one ViewPager and two TabLayouts kept in step by scroll and selection listeners. The
 * school picker round-trips through request code 333 into onActivityResult, which saves the choice
 * on the server and reloads the tabs. Top-up taps go through gotoRecharge, which asks the server
 * whether the user already took part before creating an order and handing off to payment; requests
 * built here are tagged with the fragment so onDestroyView can cancel them.
 */
package com.norbetro.print.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.DocumentPagerAdapter;
import com.norbetro.print.adapter.HomeVideoAdapter;
import com.norbetro.print.adapter.TelBillAdapter;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.HomeBannerResponse;
import com.norbetro.print.bean.LibraryTagBean;
import com.norbetro.print.bean.UpInformationResp;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.article.DocBannerResp;
import com.norbetro.print.bean.article.HomeVidoeListResponse;
import com.norbetro.print.bean.base.LocationInfo;
import com.norbetro.print.bean.file.PGCDocumentBean;
import com.norbetro.print.bean.file.PGCDocumentOtherBean;
import com.norbetro.print.bean.letter.LetterListResp;
import com.norbetro.print.bean.purse.TelBillResp;
import com.norbetro.print.cmbpay.CmbPayActivity;
import com.norbetro.print.cmbpay.CmbUtils;
import com.norbetro.print.cmbpay.CmbpayOperator;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.presenter.impl.HomePagePresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.account.authenticate.SchoolListActivity;
import com.norbetro.print.ui.activity.ActivityListActivity;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.common.BannerDetailActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.ui.doclib.DoclistAllActivity;
import com.norbetro.print.ui.doclib.DocumentSearchActivity;
import com.norbetro.print.ui.friend.FriendActivity;
import com.norbetro.print.ui.letterbox.LetterHomeActivity;
import com.norbetro.print.ui.letterbox.LetterSplashActivity;
import com.norbetro.print.ui.map.Map4PrinterActivity;
import com.norbetro.print.ui.msg.XiaoLeMsgActivity;
import com.norbetro.print.ui.scan.ScanTextActivity;
import com.norbetro.print.ui.wallet.GridSpacingItemDecoration;
import com.norbetro.print.ui.wallet.TelBillActivity;
import com.norbetro.print.ui.wallet.WalletCmbActivity;
import com.norbetro.print.utils.ActivityUtil;
import com.norbetro.print.utils.PermissionUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.api.ApiPurse;
import com.norbetro.print.view.YDUpdateDialog;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.YDGridRecycleView;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.manager.CenterScrollListener;
import com.norbetro.print.view.manager.RequestPermissionDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版首页
 */
public class HomeFragment extends BaseFragment implements IHomePageView {
    public static final String TITLE = "title";
    @BindView(R.id.banner)
    Banner banner; // 顶部banner槽位
    @BindView(R.id.btn_back_center)
    Button centerBtn; //初始化中间点击按钮
    @BindView(R.id.srl_home)
    SwipeRefreshLayout srlHome;

    @BindView(R.id.tv_print)
    TextView tvPrint; // 打印按钮
    @BindView(R.id.tv_scan)
    TextView tvScan; // 拍照
    @BindView(R.id.tv_bill)
    TextView billBtn; // 帐单话费
    @BindView(R.id.tv_map)
    TextView tvMap; // 打印点地图
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_bla)
    TextView tvBla; // 活动公告一级就是消息中心
    @BindView(R.id.rv_friends)
    YDGridRecycleView rvFriends;

    @BindView(R.id.rv_article_list)
    YDHorizontalRecycleView rvArticleList; // 文档布局

    @BindView(R.id.rv_values)
    YDGridRecycleView rvValues;

    @BindView(R.id.document_view_pager)
    ViewPager documentViewPager;

    @BindView(R.id.document_tab_layout)
    TabLayout documentTabLayOut; // 文档集合

    @BindView(R.id.top_document_tab_layout)
    TabLayout documentTabLayOutTop; // 顶部TAB

    @BindView(R.id.rv_vidoe_list)
    YDHorizontalRecycleView rvVidoeList; // 视频集合
    /**
     * Created in onCreateView before loadHomeVideo is first called, so the video response always
     * has an adapter to fill.
     */
    private HomeVideoAdapter mVideoAdapter;

    @BindView(R.id.ed_phone_num)
    WithDelEditText edPhoneNum;

    @BindView(R.id.fab_letter)
    ImageView fabLetter; //写信

    @BindView(R.id.fab_get_conpon)
    ImageView fabConpon;//领优惠券

    @BindView(R.id.fab_free_print)
    ImageView fabFreePrint;//办活动
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, after which
     * the bound view fields must not be touched.
     */
    Unbinder unbinder;

    @BindView(R.id.tv_more_video)
    TextView tvMoreVideo;

    @BindView(R.id.tv_more_friends)
    TextView tvMoreFriends; //更多办工

    @BindView(R.id.operate_layout)
    LinearLayout operateLayout; //中间操作

    @BindView(R.id.tv_school_name)
    TextView tvSchoolName; //学校名字

    @BindView(R.id.all_doc_lib)
    TextView allDocLic; //文档库全部

    @BindView(R.id.nsvHome)
    public NestedScrollView nsvHome; //滚动控件

    @BindView(R.id.doc_list)
    YDVerticalRecycleView docList;   //底部列表

    @BindView(R.id.doc_lib_nav)
    RelativeLayout docLibNav;

    @BindView(R.id.homecmb)
    ImageView homecmb; //招行横幅初始化

    @BindView(R.id.homecmb2)
    ImageView homecmb2; //招行广场动画

    @BindView(R.id.imgClose)
    ImageView imgClose; //关闭广场动画的按钮

    @BindView(R.id.blingimage)
    ImageView blingimage;//闪闪的图片

    //积分控件
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;//积分布局

    @BindView(R.id.tv_score)
    TextView tvScore;//积分数据

    @BindView(R.id.tv_search)
    TextView tvSearch;//搜索按钮

    /**
     * Assigned in onCreateView after the refresh listener is installed; the listener only reads it
     * when the user pulls, by which time it is set. onDestroy cancels its requests.
     */
    private HomePagePresenterImpl homePagePresenter;

    /**
     * Set by the presenter through showLocation after loadLocation; it stays null until then, so
     * an early map tap passes a null data extra.
     */
    private LocationInfo mLocationInfo;

    //适配器列表
    private TelBillAdapter mAdapter; //充值话费
    /**
     * Filled only by initBillView; createOrderHome treats a null list as empty and reports that no
     * amount is chosen.
     */
    private List<TelBillResp.DataBean.InfoListBean> mData; //充值话费

    /**
     * Recomputed through CmbUtils each time goPay or gotoRecharge runs, so the stored value only
     * reflects the most recent check.
     */
    private boolean isCMBAppInstalled = false; // 招行的变量

    /**
     * Cached together with activityTitle by getUserScore when scoreOpen is non-zero and read by
     * the rl_score click; both stay null until that response arrives.
     */
    private String activityUrl;

    private String activityTitle;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 333 is the request code used by startSetSchool and the school-name click, so only school
        // picker results reach this branch; a cancelled pick leaves everything unchanged.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            tvSchoolName.setText(data.getStringExtra("school_name"));

            UserBean userBean = YDApplication.getCurrentUser();
            userBean.setLibrarySchoolName(data.getStringExtra("school_name"));
            // A missing school_id becomes 0 and thus "0", the value the rest of the fragment reads
            // as no school chosen. The shared user is updated before the server call, so
            // initDocumentTab, run after the server confirms, reads the new id.
            userBean.setLibrarySchoolId(data.getIntExtra("school_id", 0) + "");
            setUserLibrarySchool(userBean.getUserId(), userBean.getLibrarySchoolId());
        }
    }

    /**
     * Inflates fragment_home itself and does all setup and first loads here, while initView stays
     * empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // Views must be bound before anything below runs, since every later setup step and
        // callback reads bound fields.
        unbinder = ButterKnife.bind(this, v);


        // Raises the floating tab strip above its siblings so it is drawn over the scrolling
        // content when the scroll listener shows it.
        documentTabLayOutTop.bringToFront();
        GlideApp.with(getHoldingActivity()).load(R.drawable.phone_conpon_home).centerInside().into(fabConpon); // 图标
        GlideApp.with(getHoldingActivity()).load(R.drawable.free_print_home).centerInside().into(fabFreePrint); // 图标

        GlideApp.with(getHoldingActivity()).load(R.drawable.homecmb).centerInside().into(homecmb); // 图标,招行动画
        GlideApp.with(getHoldingActivity()).load(R.drawable.homecmb).centerInside().into(homecmb2); // 图标,招行霞光动画
        GlideApp.with(getHoldingActivity()).load(R.drawable.blingbling).centerInside().into(blingimage); // 图标,招行霞光动画

        //预加载相邻2页
        documentViewPager.setOffscreenPageLimit(2);
        //获取标签
        getAllDocTags();

        // Read once for the school check further down; it is the same shared object that the
        // request callbacks later write into.
        UserBean userBean = YDApplication.getCurrentUser();
        //初始化视频适配器
        mVideoAdapter = new HomeVideoAdapter(getHoldingActivity());
        rvVidoeList.setAdapter(mVideoAdapter);
        CenterScrollListener cs = new CenterScrollListener();
        cs.setOnScrollStoppedListener(new CenterScrollListener.OnScrollStoppedListener() {
            @Override
            public void onScrolling(int nowItem) {
            }

            @Override
            public void onScrollStopped(int nowItem) {
            }
        });
        rvVidoeList.addOnScrollListener(cs);
        // Nested scrolling is off so flings on the horizontal video list are handled by the
        // enclosing nsvHome.
        rvVidoeList.setNestedScrollingEnabled(false);

        //文档标签滚出顶部时显示悬浮TAB
        nsvHome.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                documentTabLayOut.getLocationOnScreen(location);
                // getLocationOnScreen fills x then y, so location[1] is the inline strip's top
                // edge in screen pixels. At y = 80 after scrolling up, the floating copy is shown
                // and given the same selected tab; at y = 150 it is hidden again.
                if (location[1] < 100) {
                    int currentTab = documentTabLayOut.getSelectedTabPosition();
                    documentTabLayOutTop.setVisibility(View.VISIBLE);
                    // getTabAt returns null when the floating strip has fewer tabs, for example
                    // before initOtherDocuments has filled it.
                    if (documentTabLayOutTop.getTabAt(currentTab) != null) {
                        documentTabLayOutTop.getTabAt(currentTab).select();
                    }
                } else {
                    documentTabLayOutTop.setVisibility(View.GONE);
                }
            }
        });
        //刷新控件样式
        srlHome.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The only place that stops the spinner is showBanner, so each pull ends when the
        // presenter calls back with a banner result.
        srlHome.setOnRefreshListener(() -> {
            //刷新Banner
            homePagePresenter.loadBanner();
            //刷新分类
            homePagePresenter.initDocumentTab();
            //刷新视频
            loadHomeVideo();
            //刷新文档广告
            loadDocBanner();
            //检查会员状态
            checkForVip();
            //检查是否认证
            checkAuth();
        });

        // Must exist before the school branch below, because getSchoolInfoHome's response calls
        // initDocumentTab through it.
        homePagePresenter = new HomePagePresenterImpl(this);
        //初始化Banner
        homePagePresenter.loadDataFromCache();
        homePagePresenter.loadBanner();
        homePagePresenter.loadLocation(); //初始化定位

        //未设置学校时获取学校信息
        if ("0".equals(userBean.getLibrarySchoolId())) {
            // A school id of "0" means none is chosen yet; the server lookup then fills it and
            // loads the tabs itself. Otherwise the stored name is shown and the tabs load straight
            // away.
            getSchoolInfoHome();
        } else {
            tvSchoolName.setText(userBean.getLibrarySchoolName());
            //初始化课本目录
            homePagePresenter.initDocumentTab();
        }
        Log.e("app.example userauth", "" + YDApplication.getInstance().getAppConfig().getUserAuth());
        boolean userAuth = YDApplication.getInstance().getAppConfig().getUserAuth() == 1;
        // Any userAuth other than 1 runs the school lookup again, so a user without a school who
        // is also unauthenticated triggers two lookups, each followed by a tab load.
        if (!userAuth) {
            //获取学校信息
            getSchoolInfoHome();
        }

        //检查更新的
        checkForUpdate();
        //文档广告
        loadDocBanner();
        //加载视频
        loadHomeVideo();
        //检查是否是会员
        checkForVip();
        //检查是否认证
        checkAuth();
        //检查用户积分
        getUserScore();

        return v;
    }

    /**
     * 加载首页的视频列表
     */
    private void loadHomeVideo() {
        UserBean userBean = YDApplication.getCurrentUser();
        String videoUrl = Urls.getHomeVideoListUrl(userBean.getUserId());
        OkHttpUtils.get()
                .tag(this)
                .url(videoUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any exception, including a null parse result or a body that doesn't
                        // match HomeVidoeListResponse, is printed and leaves the adapter's current
                        // list; network errors are ignored.
                        try {
                            Gson gson = new Gson();
                            HomeVidoeListResponse listResponse = gson.fromJson(response, HomeVidoeListResponse.class);
                            mVideoAdapter.setNewData(listResponse.getData());
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取积分参数
     */
    private void getUserScore() {
        UserBean userBean = YDApplication.getCurrentUser();
        String scoreUrl = Urls.getUserPrintScoreUrl(userBean.getUserId());
        OkHttpUtils.get()
                .tag(this)
                .url(scoreUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The body must hold a data object with an integer scoreOpen; without
                            // data nothing changes, and a missing key throws and is only printed.
                            if (jsonObject.has("data")) {
                                JSONObject jsonObj = new JSONObject(jsonObject.getString("data"));
                                int scoreState = jsonObj.getInt("scoreOpen");
                                // Non-zero shows the score row, and only then are the title and
                                // link cached for the rl_score click; zero hides the row.
                                if(scoreState != 0){
                                    rlScore.setVisibility(View.VISIBLE);
                                    activityTitle = jsonObj.getString("activityTitle");
                                    activityUrl = jsonObj.getString("scoreActivityUrl");
                                    // rewardUrl is optional; when it is present the key
                                    // rewardTtile must also exist, or getString throws and the
                                    // dialog is skipped.
                                    if (jsonObj.has("rewardUrl")){
                                        String showUrl = jsonObj.getString("rewardUrl");
                                        String title = jsonObj.getString("rewardTtile");
                                        YDDialogFactory.showScoreActivityDialog(getHoldingActivity(), showUrl, title);
                                    }
                                }else{
                                   rlScore.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取学校信息
     */
    private void getSchoolInfoHome() {
        UserBean user = YDApplication.getCurrentUser();
        // A final copy of the reference for the callback; it points to the same user object, so
        // the writes below change the shared current user.
        final UserBean userF = user;

        String url = Urls.getSchoolInfoHome(user.getUserId());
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
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing data, schoolId or schoolName key throws JSONException and
                            // shows the network message, but the tab load placed after the try
                            // still runs.
                            JSONObject dataObj = new JSONObject(jsonObject.getString("data"));
                            String schoolid = dataObj.getString("schoolId");
                            String schoolName = dataObj.getString("schoolName");

                            userF.setLibrarySchoolId(schoolid);
                            userF.setLibrarySchoolName(schoolName);
                            tvSchoolName.setText(schoolName);

                            // A server answer of "0" means the user still has no school, so a
                            // dialog that receives this fragment prompts for one; startSetSchool
                            // is public so the picker can be opened from outside the click
                            // handler.
                            if ("0".equals(userF.getLibrarySchoolId())) {
                                YDDialogFactory.setSchoolHomeDialog(HomeFragment.this);
                            }
                        } catch (JSONException e) {
                            showMsg("网络有点问题");
                        }

                        //初始化课本目录
                        homePagePresenter.initDocumentTab();
                    }
                });
    }

    /**
     * 检查用户是否已认证
     */
    private void checkAuth() {
        AppConfigBean appConfigBean = YDApplication.getInstance().getAppConfig();
        // A null config skips the check; any userAuth other than 1 shows the auth dialog, and
        // since refresh calls this too, each pull shows it again for such a user.
        if (appConfigBean != null) {
            if (appConfigBean.getUserAuth() != 1) {
                YDDialogFactory.showUserAuthDialog(getHoldingActivity());
            }
        }
    }

    /**
     * 检查当前用户是否是文档的VIP
     */
    private void checkForVip() {
        UserBean userBean = YDApplication.getCurrentUser();
        String url = Urls.getUserDocumentVipUrl(userBean.getUserId());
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
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only data == 1 sets VIP; 0 or any other number clears it. A body
                            // without an integer data throws, and the swallowed exception leaves
                            // the previous flag.
                            int vip = jsonObject.getInt("data");
                            YDApplication.getCurrentUser().setVip(vip == 1);
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 获取全部文档标签
     */
    private void getAllDocTags() {
        String url = Urls.getDocumentAllTagsUrl();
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
                        // The raw body is stored unparsed on the current user, so whatever reads
                        // the tags must parse it; a network error leaves the old value.
                        YDApplication.getCurrentUser().setAllTags(response);
                    }
                });
    }

    /**
     * 主页加载文档顶部
     */
    @Override
    public void initDocumentTab() {
        // tagBeans is handed on to initOtherDocuments; its order becomes both the tab order and
        // the pager page order, and a fresh list is built on every call.
        final List<LibraryTagBean> tagBeans = new ArrayList<>();
        UserBean user = YDApplication.getCurrentUser();
        String url = Urls.getSchoolHomeDocumentsUrl(user.getLibrarySchoolId(), 10);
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
                        PGCDocumentBean pgcDocumentBean = parseJson(response, PGCDocumentBean.class);
                        // A null parse or false result stops the chain here, leaving the existing
                        // tabs and pages in place.
                        if (pgcDocumentBean != null && pgcDocumentBean.isResult()) {
                            List<PGCDocumentBean.DataBean> schoolDocuments = pgcDocumentBean.getData();
                            // The school tab with id 0 is added only when the school list is
                            // non-empty, so positions shift by one. Example: no school documents
                            // and groups A and B give [A, B]; three school documents give [school
                            // tab, A, B].
                            if (schoolDocuments.size() != 0) {
                                tagBeans.add(new LibraryTagBean(0, "校园文档"));
                            }
                            initOtherDocuments(tagBeans, schoolDocuments);
                        }
                    }
                });
    }

    /**
     * 初始化主页文档和布局
     */
    private void initOtherDocuments(final List<LibraryTagBean> libraryTagBeans, final List<PGCDocumentBean.DataBean> schoolDocuments) {
        String url = Urls.getHomeOtherDocumentsUrl(10);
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
                        PGCDocumentOtherBean pgcDocumentOtherBean = parseJson(response, PGCDocumentOtherBean.class);
                        if (pgcDocumentOtherBean != null && pgcDocumentOtherBean.isResult()) {
                            final List<PGCDocumentOtherBean.DataBean> data = pgcDocumentOtherBean.getData();
                            // Each other-document group contributes one tag with its own id and
                            // name, appended after the optional school tab.
                            for (PGCDocumentOtherBean.DataBean dataBean : data) {
                                libraryTagBeans.add(new LibraryTagBean(dataBean.getTagId(), dataBean.getTagName()));
                            }
                            // The full tag list is saved as JSON on the current user; since the
                            // list is rebuilt per call, the stored value always matches the latest
                            // tabs.
                            YDApplication.getCurrentUser().setTags(JSON.toJSONString(libraryTagBeans));
                            //适配器
                            DocumentPagerAdapter adapter = new DocumentPagerAdapter(getFragmentManager(), libraryTagBeans, schoolDocuments, data);
                            // The adapter receives the tags plus both document lists, so page i
                            // lines up with tag i.
                            documentViewPager.setAdapter(adapter);
                            // Only the floating strip is cleared here; the inline strip's tabs are
                            // replaced by setupWithViewPager at the end, which rebuilds them from
                            // the adapter.
                            documentTabLayOutTop.removeAllTabs();
                            for (LibraryTagBean bean : libraryTagBeans) {
                                documentTabLayOut.addTab(documentTabLayOut.newTab().setText(bean.getTagName()));
                                documentTabLayOutTop.addTab(documentTabLayOutTop.newTab().setText(bean.getTagName()));
                            }
                            // Selects position 1 of the floating strip; with the school tab
                            // present, that is the first other-document group.
                            documentTabLayOutTop.getTabAt(1).select();
                            // Selecting an inline tab moves the pager, swaps in the home_tab_item
                            // custom view on first use so its text1 can be restyled, and mirrors
                            // the choice onto the floating strip only while that strip is visible.
                            documentTabLayOut.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    documentViewPager.setCurrentItem(tab.getPosition(), true);
                                    if (tab.getCustomView() == null) {
                                        tab.setCustomView(R.layout.home_tab_item);
                                    }
                                    if (documentTabLayOutTop.getVisibility() == View.VISIBLE) {
                                        documentTabLayOutTop.getTabAt(tab.getPosition()).select();
                                    }
                                    TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
                                    tv.setTextAppearance(getContext(), R.style.home_document_tab_text_selected);
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {
                                    if (tab.getCustomView() == null) {
                                        tab.setCustomView(R.layout.home_tab_item);
                                    }
                                    TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
                                    tv.setTextAppearance(getContext(), R.style.home_document_tab_text);
                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                            // The floating strip acts only while visible, so a selection made
                            // while it is hidden, such as the setup call above when the strip is
                            // not shown, changes neither the pager nor the text style.
                            documentTabLayOutTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    if (documentTabLayOutTop.getVisibility() == View.VISIBLE) {
                                        documentViewPager.setCurrentItem(tab.getPosition(), true);
                                        if (tab.getCustomView() == null) {
                                            tab.setCustomView(R.layout.home_tab_item);
                                        }
                                        TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
                                        tv.setTextAppearance(getContext(), R.style.home_document_tab_text_selected);
                                    }

                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {
                                    if (documentTabLayOutTop.getVisibility() == View.VISIBLE) {
                                        if (tab.getCustomView() == null) {
                                            tab.setCustomView(R.layout.home_tab_item);
                                        }
                                        TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
                                        tv.setTextAppearance(getContext(), R.style.home_document_tab_text);
                                    }
                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                            // Links swipes and inline tab taps to the pager, and replaces the
                            // inline strip's manually added tabs with the adapter's pages.
                            documentTabLayOut.setupWithViewPager(documentViewPager);
                        }
                    }
                });
    }

    /**
     * 充值按钮
     */
    private void initBillView() {
        UserBean user = YDApplication.getCurrentUser();
        // The user name is used as the default phone number; createOrderHome reads the box again
        // at tap time, so edits are respected.
        edPhoneNum.setText(user.getUserName()); //设置手机号码

        mAdapter = new TelBillAdapter(rvValues.getWidth());
        mAdapter.setEmptyView(R.layout.empty_view_recharge_value, (ViewGroup) rvValues.getParent());

        rvValues.setSpanCount(getHoldingActivity(), 3);
        rvValues.addItemDecoration(new GridSpacingItemDecoration(3, 30,true)); //设置间距
        rvValues.setHasFixedSize(true);
        rvValues.setNestedScrollingEnabled(false);

        rvValues.setAdapter(mAdapter);

        List<TelBillResp.DataBean.InfoListBean> rechargeValues = new ArrayList<>();

        //默认五块钱充值
        TelBillResp.DataBean.InfoListBean fiveYuan = new TelBillResp.DataBean.InfoListBean();
        fiveYuan.setBackgrounpImg("https://static.example/upload/oss/images/five_yuan.png");
        fiveYuan.setRechargeMoney("5.00");
        fiveYuan.setGiveMoney("0.00");
        rechargeValues.add(fiveYuan);
        //两个不能充值的背景
        TelBillResp.DataBean.InfoListBean twentyYuan = new TelBillResp.DataBean.InfoListBean();
        twentyYuan.setBackgrounpImg("https://static.example/upload/oss/images/twenty_yuan.png");
        twentyYuan.setRechargeMoney("0.00");
        twentyYuan.setGiveMoney("0.00");
        rechargeValues.add(twentyYuan);

        TelBillResp.DataBean.InfoListBean fiftyYuan = new TelBillResp.DataBean.InfoListBean();
        fiftyYuan.setBackgrounpImg("https://static.example/upload/oss/images/fifty_yuan.png");
        fiftyYuan.setRechargeMoney("0.00");
        fiftyYuan.setGiveMoney("0.00");
        rechargeValues.add(fiftyYuan);
        mData = rechargeValues;

        if (mData.size() > 0) {
            // The 5.00 tile is pre-checked, so createOrderHome finds a selection without a tap;
            // the two other tiles carry 0.00 amounts.
            mData.get(0).setChecked(true);
            mAdapter.setNewData(mData);
        }
    }

    /**
     * 创建充值订单
     */
    private void createOrderHome() {
        TelBillResp.DataBean.InfoListBean selectedBean = null;
        // Takes the first checked tile; when mData is null the loop runs over an empty list and
        // the method stops with the choose-amount message.
        for (TelBillResp.DataBean.InfoListBean bean : mData != null ? mData : new ArrayList<TelBillResp.DataBean.InfoListBean>()) {
            if (bean.isChecked()) {
                selectedBean = bean;
                break;
            }
        }

        if (selectedBean == null) {
            showMsg("请选择充值面额");
            return;
        }

        // The amount check runs before the phone check, so an unsupported tile is reported even
        // when the number is also invalid.
        if(!Tools.isMoney(selectedBean.getRechargeMoney())){
            showMsg("该金额暂不支持充值，请选择其他金额");
            return;
        }

        final String phone = edPhoneNum.getText().toString();
        final String userId = YDApplication.getCurrentUser().getUserId();
        if (Tools.isMobile(phone)) {
            String url = ApiPurse.billCreateOrder(userId, phone, 1, selectedBean.getRechargeMoney());
            // The progress dialog opened here is hidden first thing in both the error and the
            // response callbacks, before any parsing.
            showProgress(true);

            OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideProgress();
                }

                @Override
                public void onResponse(String response, int id) {
                    hideProgress();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean result = jsonObject.getBoolean("result");
                        // A successful order must carry a non-empty data object with orderid and
                        // paymoney, which go to goPay; result false shows the server's msg, and
                        // any parse error shows the generic failure.
                        if (result) {
                            String data = jsonObject.getString("data");
                            if (!StringUtils.isEmpty(data)) {
                                JSONObject dataObj = new JSONObject(data);
                                String orderId = dataObj.getString("orderid");
                                String payMoney = dataObj.getString("paymoney");

                                goPay(orderId, payMoney);
                            } else {
                                showMsg("订单失败");
                            }
                        } else {
                            showMsg(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMsg("订单失败");
                    }
                }
            });
        } else {
            showMsg("手机号码错误");
        }

    }

    /**
     * 加载文档广告牌
     */
    public void loadDocBanner() {
        String url = Urls.getDocBanner();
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
                        DocBannerResp docBannerResp = parseJson(response, DocBannerResp.class);
                        // Only a parsed, successful response replaces the stored banner, which is
                        // kept as JSON on the current user rather than shown by this fragment.
                        if (docBannerResp != null && docBannerResp.isResult()) {
                            DocBannerResp.DataBean bannerBean = docBannerResp.getData();
                            YDApplication.getCurrentUser().setDocumentBanner(JSON.toJSONString(bannerBean));
                        }
                    }
                });
    }

    /**
     * @param orderId 订单id
     * @param payMoney 支付金额
     */
    private void goPay(String orderId, String payMoney) {

        isCMBAppInstalled = CmbUtils.isCMBAppInstalled(getHoldingActivity());
        String[] cmbOrderId = createCmbOrderId(orderId);
        // The static fromCmbSign is set before either branch, so it is 5 whenever this path runs,
        // even when only the download page opens.
        CmbPayActivity.fromCmbSign = 5;
        // With the Cmb app present, payment goes to it with the hf_-prefixed id and timestamp from
        // createCmbOrderId; otherwise a download web page opens and no payment starts.
        if (isCMBAppInstalled) {
            showMsg("正在跳转招行APP");
            new CmbpayOperator(getHoldingActivity(), payMoney, cmbOrderId[0], cmbOrderId[1]).payForApp();
        } else {
            Intent intent = new Intent();
            intent.putExtra("title", "下载招商银行APP");
            intent.putExtra("mUrl", "https://srvly01.cs.cmbchina.com/rlySrv?code=7y&cr=HjFFAmjuRFAeE01858005&rm=422547");
            intent.setClass(getHoldingActivity(), WebviewActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds the same hf_ id as the first entry of createCmbOrderId, without a timestamp.
     */
    private String createOrderId(String orderId) {
        // 话费订单号加 hf_ 前缀
        return "hf_" + orderId;
    }

    /**
     * Returns a two-element array: index 0 is the order id with the hf_ prefix, index 1 the
     * current epoch milliseconds as a decimal string. For orderId "123" that gives "hf_123" and
     * the millis value, which CmbpayOperator receives in that order.
     */
    private String[] createCmbOrderId(String orderId) {
        String[] ids = new String[2];
        long time = System.currentTimeMillis();
        String userOrderId = "hf_" + orderId;
        String timestamp = "" + time;
        ids[0] = userOrderId;
        ids[1] = timestamp;
        return ids;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the banner stops cycling while the
        // fragment isn't visible.
        banner.startAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending calls tagged with this fragment are cancelled before the bound views are
        // released.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests owned by the presenter are cancelled separately here, after the view is already
        // gone.
        homePagePresenter.cancelRequest();
    }


    @OnClick({R.id.tv_scan, R.id.tv_school_name, R.id.tv_more_friends, R.id.tv_map, R.id.tv_job, R.id.tv_more_video,
            R.id.fab_letter, R.id.all_doc_lib, R.id.fab_free_print, R.id.fab_get_conpon, R.id.homecmb, R.id.free_btn,
            R.id.operate_btn, R.id.rl_score, R.id.imgClose, R.id.tv_bla, R.id.btn_back_center, R.id.tv_search,
            R.id.tv_sign_in, R.id.tv_activity, R.id.tv_print, R.id.tv_bill})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.free_btn: //开通免费打印
                // Flag 1 makes gotoRecharge run the free-printing flow; btn_back_center below uses
                // flag 2 for top-up.
                gotoRecharge(1);
                break;
            case R.id.operate_btn: //绑定招行卡
                YDDialogFactory.cmbFreeOperate(getHoldingActivity(), 1);
                break;
            case R.id.tv_search: //点击搜索
                startActivity(new Intent(getActivity(), DocumentSearchActivity.class));
                break;
            case R.id.tv_print: //打印按钮
                UMStatsService.functionStats(getActivity(), "home_print");
                Intent printIntent = new Intent();
                printIntent.setAction("print_action");
                // Sends a print_action broadcast instead of starting a screen; whichever receiver
                // registers for that action handles it.
                getActivity().sendBroadcast(printIntent);
                break;
            case R.id.tv_activity: //活动按钮
                UMStatsService.functionStats(getActivity(), "home_ico_activity");
                // 活动列表
                startActivity(new Intent(getActivity(), ActivityListActivity.class));
                break;
            case R.id.tv_scan: //拍照按钮
                // Starts the scanner only when the permission check passes; the scan branch of
                // onRequestPermissionsResult starts it after a grant that arrives later.
                if (PermissionUtil.checkScanPermission(this)) {
                    UMStatsService.functionStats(getActivity(), "scan");
                    startActivity(new Intent(getActivity(), ScanTextActivity.class));
                }
                break;
            case R.id.tv_bill: //更多话费
                startActivity(new Intent(getActivity(), TelBillActivity.class));
                break;
            //引导查看学校地图打印点
            case R.id.tv_map:
                // Passes mLocationInfo, which is null until showLocation has run.
                if (PermissionUtil.checkMapPermission(this)) {
                    UMStatsService.functionStats(getActivity(), "printer_location");
                    Intent mapIntent = new Intent(getActivity(), Map4PrinterActivity.class);
                    mapIntent.putExtra("title", tvMap.getText().toString());
                    mapIntent.putExtra("data", mLocationInfo);
                    startActivity(mapIntent);
                }
                break;

            case R.id.tv_job:
                UMStatsService.functionStats(getHoldingActivity(), "home_morefriends");
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;
            case R.id.tv_bla: //消息中心
                startActivity(new Intent(getActivity(), XiaoLeMsgActivity.class));
                break;
            case R.id.fab_letter: //写信给明天
                UMStatsService.functionStats(getHoldingActivity(), "home_letter");
                AppConfigBean appConfigBean = new AppConfigBean(getHoldingActivity());
                // The flag persists in AppConfigBean and is cleared before the splash starts, so
                // only the first tap shows LetterSplashActivity and later taps open
                // LetterHomeActivity directly.
                if (appConfigBean.isShowLetterAnimation()) {
                    appConfigBean.setShowLetterAnimation(false);

                    startActivity(new Intent(getHoldingActivity(), LetterSplashActivity.class));
                } else {
                    startActivity(new Intent(getHoldingActivity(), LetterHomeActivity.class));
                }
                break;
            case R.id.fab_get_conpon: //领五元话费劵
                Intent couponIntent = new Intent();
                couponIntent.putExtra("title", "领五元话费劵");
                couponIntent.putExtra("mUrl", "https://dalian.wx.cmbchina.com/cmbunify/index.php/Home/Addons/event/group/Zhaohu/app/Yiwei/controller/Default/action/jump3");
                couponIntent.setClass(getHoldingActivity(), WebviewActivity.class);
                startActivity(couponIntent);
                break;
            case R.id.fab_free_print: //免费活动
                YDDialogFactory.freePrintHomeDialog(getHoldingActivity());
                break;
            case R.id.tv_more_video: //视频列表
                UMStatsService.functionStats(getActivity(), "home_ico_video");
                ((MainActivity) getHoldingActivity()).setCurrentPager(3);
                break;
            case R.id.tv_more_friends:
                UMStatsService.functionStats(getHoldingActivity(), "home_morefriends");
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;
            case R.id.tv_school_name: //打印机所在学校名称
                UserBean userBean = YDApplication.getCurrentUser();
                // The school label opens the picker only while no school is set; once one is
                // chosen, tapping it does nothing.
                if ("0".equals(userBean.getLibrarySchoolId())) {
                    Intent intentSchool = new Intent(getHoldingActivity(), SchoolListActivity.class);
                    startActivityForResult(intentSchool, 333);
                }
                break;
            case R.id.all_doc_lib: //获取全部文档
                ActivityUtils.startActivity(DoclistAllActivity.class);
                break;
            case R.id.btn_back_center: //提交充值
                gotoRecharge(2);
                break;
            case R.id.homecmb: //招行底部操作栏
                // homecmb shows the operation bar and imgClose hides it again; neither touches the
                // server.
                operateLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.imgClose: //关闭操作栏
                operateLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_score: //跳转积分页面
                // Uses the title and link cached by getUserScore, with is_share fixed to false.
                Intent intentHomeBanner = new Intent(getHoldingActivity(), BannerDetailActivity.class);
                intentHomeBanner.putExtra("title", activityTitle);
                intentHomeBanner.putExtra("is_share", false);
                intentHomeBanner.putExtra("share_url", activityUrl);

                getHoldingActivity().startActivity(intentHomeBanner);
                break;
        }
    }

    /**
     * 绑定学校
     *
     * @param userId   用户ID
     * @param schoolId 学校ID
     */
    private void setUserLibrarySchool(String userId, String schoolId) {
        String url = Urls.setUserLibrarySchool(userId, schoolId);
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
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean result = jsonObject.getBoolean("result");
                            // Only a true result reloads the document tabs for the new school;
                            // false shows the server message, while the local user keeps the new
                            // school that onActivityResult already wrote.
                            if (result) {
                                showMsg("设置成功");
                                //初始化课本目录
                                initDocumentTab();
                            } else {
                                showMsg(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            showMsg("设置失败");
                        }
                    }
                });
    }

    /**
     * 跳转招行的支付逻辑
     *
     * @param flag 1为开通免费打印, 2为话费充值
     */
    private void gotoRecharge(int flag) {
        // Cancels every request tagged with this fragment first, including home loads still in
        // flight such as videos or score, so only this check is pending.
        OkHttpUtils.getInstance().cancelTag(this);
        String mUserId = YDApplication.getCurrentUser().getUserId();
        String url = Urls.checkUserCmbPay(mUserId);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean resultState = jsonObject.getBoolean("result");
                    // result stays 0 when the server reports failure, which the branches below
                    // read the same as not yet taken part. Example: a reply with result false and
                    // flag 2 goes on to the order or dialog path.
                    int result = 0;
                    if (resultState) {
                        result = jsonObject.getInt("data");
                    }

                    if (flag == 1) {
                        if (result == 0) { //未参与活动，进入充值页
                            ActivityUtils.startActivity(WalletCmbActivity.class);
                        } else {
                            showMsg("您已开通免费打印");
                        }
                    } else if (flag == 2) {
                        if (result == 0) {
                            isCMBAppInstalled = CmbUtils.isCMBAppInstalled(getHoldingActivity());
                            // With the app installed the order is created directly; without it,
                            // the cost dialog gets the phone from the edit box, the user id and
                            // "5" as the amount.
                            if (isCMBAppInstalled) { //已安装招行app
                                //直接支付，无需弹窗
                                createOrderHome(); //开启充值逻辑
                            } else { //未安装招行app
                                //提示对话框显示
                                String phone = edPhoneNum.getText().toString();
                                YDDialogFactory.printCostHome(getHoldingActivity(), phone, mUserId, "5");
                            }
                        } else {
                            showMsg("您已参加过该活动");
                        }
                    }
                } catch (JSONException e) {
                    showMsg("您已开通免费打印");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("PermissionResult", grantResults.toString());
        switch (requestCode) {
            case PermissionUtil.PERMISSION_SCAN_REQUEST_CODE: // 扫描权限
                // Results are matched by position: permissions[0] must be WRITE_EXTERNAL_STORAGE
                // and permissions[1] CAMERA, both granted. A different order or a single grant
                // shows the explanation dialog instead.
                if (permissions.length >= 2
                        && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && permissions[1].equals(Manifest.permission.CAMERA)
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    UMStatsService.functionStats(getActivity(), "scan");
                    startActivity(new Intent(getActivity(), ScanTextActivity.class));
                } else {
                    RequestPermissionDialog dialog = new RequestPermissionDialog(getHoldingActivity(), getHoldingActivity());
                    dialog.setContent("你好，使用扫描功能需要相机权限，存储权限");
                    dialog.show();
                }
                break;
            case PermissionUtil.PERMISSION_MAP_REQUEST_CODE: // 定位权限
                // Only the first entry is checked, and it must be ACCESS_FINE_LOCATION. This
                // launch passes only the title, not the data extra used by the tap path.
                if (permissions.length >= 1
                        && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UMStatsService.functionStats(getActivity(), "printer_location");
                    Intent mapIntent = new Intent(getActivity(), Map4PrinterActivity.class);
                    mapIntent.putExtra("title", tvMap.getText().toString());
                    startActivity(mapIntent);
                } else {
                    RequestPermissionDialog dialog = new RequestPermissionDialog(getHoldingActivity(), getHoldingActivity());
                    dialog.setContent("你好，使用去哪印功能需要定位权限");
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void showBanner(HomeBannerResponse response) {
        // The refresh spinner is stopped before the null checks, so a pull ends even when there is
        // nothing to show.
        if (srlHome != null) {
            srlHome.setRefreshing(false);
        }
        if (response == null) {
            return;
        }
        final List<HomeBannerResponse.ListBean> bannerList = response.getList();
        // A null list leaves the banner showing its previous images.
        if (bannerList == null) {
            return;
        }
        banner.setIndicatorGravity(6)
                .setBannerStyle(1)
                .setImages(bannerList).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                HomeBannerResponse.ListBean bean = (HomeBannerResponse.ListBean) path;
                displayImgForBanner(bean.getImgUrl(), imageView);
            }
        }).setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                UMStatsService.functionStats(getActivity(), "home_banner");
                // The click position is taken as one-based: position 1 maps to index 0. Only the
                // upper bound is checked, so a position past the list is ignored.
                int index = position - 1;
                if (index >= bannerList.size()) {
                    return;
                }
                HomeBannerResponse.ListBean bean = bannerList.get(index);
                // An empty jumpUrl disables the click for every banner, native ones included,
                // since it is checked before isNative.
                if (TextUtils.isEmpty(bean.getJumpUrl())) {
                    return;
                }
                // isNative 1 opens an in-app screen by its Android page name; any other value
                // opens BannerDetailActivity with the share fields as extras.
                if (bean.getIsNative() == 1) {
                    ActivityUtil.jump2Activity(getActivity(), bean.getAndroidNativePageName());
                } else {
                    Intent intent = new Intent(getHoldingActivity(), BannerDetailActivity.class);
                    intent.putExtra("title", bean.getName());
                    intent.putExtra("is_share", bean.isShare());
                    intent.putExtra("share_title", bean.getShareTitle());
                    intent.putExtra("share_content", bean.getShareDesc());
                    intent.putExtra("share_url", bean.getJumpUrl());
                    intent.putExtra("share_img", bean.getShareImageUrl());
                    intent.putExtra("share_btn_url", bean.getShareUrl());
                    getHoldingActivity().startActivity(intent);
                }
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        // Same layout that onCreateView inflates directly.
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void showLocation(LocationInfo mLocationInfo) {
        // Presenter callback after loadLocation; it only stores the value for the map button to
        // read later.
        this.mLocationInfo = mLocationInfo;
    }

    private void loadUnReadLetter() {
        // Skipped for user id "0" or an empty token. Letters with status 1 are requested; a
        // non-empty list switches the letter button to its unread icon, while an empty list or a
        // failed result restores the normal icon.
        if (TextUtils.equals("0", YDApplication.getCurrentUser().getUserId())) {
            return;
        }
        if (TextUtils.isEmpty(YDApplication.getCurrentUser().getToken())) {
            return;
        }
        getRequest(Urls.getLetterListByStatus(1), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String s) {
                LetterListResp response = parseJson(s, LetterListResp.class);
                if (response != null && response.isResult()) {
                    // fabLetter is null-checked in each branch because the reply can arrive after
                    // the views are unbound.
                    if (response.getData() != null && response.getData().getDatas().size() > 0) {
                        //有未读
                        if (fabLetter != null) {
                            fabLetter.setImageResource(R.drawable.ic_letter_in_home_page_un_read);
                        }
                    } else {
                        //没有未读
                        if (fabLetter != null) {
                            fabLetter.setImageResource(R.drawable.ic_letter_in_home_page);
                        }
                    }
                } else {
                    //没有未读
                    if (fabLetter != null) {
                        fabLetter.setImageResource(R.drawable.ic_letter_in_home_page);
                    }
                }
            }
        });
    }

    /**
     * 检查更新接口
     */
    private void checkForUpdate() {
        getRequest(Urls.getVerison(Tools.getCurrentVersion(getActivity())), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String s) {
                UpInformationResp response = parseJson(s, UpInformationResp.class);
                // Sends the current app version; a null, failed or data-less response does
                // nothing.
                if (response == null || !response.isResult() || response.getData() == null) {
                    return;
                }
                switch (response.getData().getMode()) {
                    case 0:
                        // getTimeSpan with an hour unit gives whole hours between now and the last
                        // reminder. Example: a reminder 30 hours ago gives 30 > 24, so the
                        // optional dialog shows and the time is reset; at 10 hours nothing shows.
                        long time = TimeUtils.getTimeSpan(System.currentTimeMillis(), new AppConfigBean(getActivity()).getLastRemindTime(), 1000 * 60 * 60);
                        if (time > 24) {
                            new YDUpdateDialog()
                                    .setTitle(response.getData().getTitle())
                                    .setContent(response.getData().getContent())
                                    .setIsForceUpdate(false)
                                    .show(getChildFragmentManager(), this.getClass().getName());
                            new AppConfigBean(getActivity()).setLastRemindTime(System.currentTimeMillis());
                        }
                        break;
                    // Mode 1 shows a dialog marked as forced on every check, with no 24-hour
                    // limit; modes other than 0 and 1 show nothing.
                    case 1:
                        new YDUpdateDialog()
                                .setTitle(response.getData().getTitle())
                                .setContent(response.getData().getContent())
                                .setIsForceUpdate(true)
                                .show(getChildFragmentManager(), this.getClass().getName());
                        break;
                }
            }
        });
    }

    /**
     * Public entry to the school picker with the same code 333, so its result is handled by
     * onActivityResult just like the label tap.
     */
    public void startSetSchool() {
        Intent intentSchool = new Intent(getHoldingActivity(), SchoolListActivity.class);
        startActivityForResult(intentSchool, 333);
    }
}
