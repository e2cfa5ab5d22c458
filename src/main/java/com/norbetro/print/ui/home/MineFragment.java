/*
 * Builds the signed-in user's profile screen and routes its buttons to other screens. On view
 * creation, views are bound and the sign-in banner is requested. Pull-to-refresh reloads the user
 * record and the banner, while initData, onResume and a sign-in event reload the user record. Each
 * response is parsed with parseJson and pushed into the bound views. Most requests carry this
 * fragment as tag, so cancelTag(this) in loadUserInfo, signIn and onDestroy stops them together.
 * The banner link and title are kept in fields for a later click, and isSinInClick blocks a second
 * sign-in while one is in flight.
 */
package com.norbetro.print.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.SettingActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.FriendBean;
import com.norbetro.print.bean.ShareRewardResponse;
import com.norbetro.print.bean.SignActivityBean;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.UserInfoBean;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.resume.HRInfoResp;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.component.CircleImg;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.account.authenticate.AuthenticateDescActivity;
import com.norbetro.print.ui.account.bind.AccountBindActivity;
import com.norbetro.print.ui.account.info.EditMyInfoActivity;
import com.norbetro.print.ui.account.realname.RealNameActivity;
import com.norbetro.print.ui.account.realname.RealNameResultActivity;
import com.norbetro.print.ui.account.realname.UIController;
import com.norbetro.print.ui.account.signin.SignInActivity;
import com.norbetro.print.ui.account.signin.model.SignInInfoResp;
import com.norbetro.print.ui.admin.PrinterListActivity;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.ui.common.SignWebViewActivity;
import com.norbetro.print.ui.employment.EmploymentFirstActivity;
import com.norbetro.print.ui.resume.Resume2GraduateActivity;
import com.norbetro.print.ui.resume.Resume2StudentActivity;
import com.norbetro.print.ui.resume.ResumeServiceTypeDialog;
import com.norbetro.print.ui.share.ShareActivity;
import com.norbetro.print.ui.wallet.WalletActivity;
import com.norbetro.print.utils.ColorUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiResume;
import com.norbetro.print.view.YDExitDialog;
import com.norbetro.print.view.YDFriendInfoDialog;
import com.norbetro.print.view.YDSignInDialog;
import com.norbetro.print.view.base.YDImagePreviewDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.ExecutionException;

import okhttp3.Call;

public class MineFragment extends YDLazyLoadFragment {
    Unbinder unbinder;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_teacher_logo)
    ImageView ivTeacherLogo;
    @BindView(R.id.img_avatar)
    CircleImg imgAvatar;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.tv_leb)
    TextView tvLeb;
    @BindView(R.id.ll_purse)
    LinearLayout llurse;
    @BindView(R.id.tv_admin)
    TextView tvAdmin;
    @BindView(R.id.ll_admin)
    LinearLayout llAdmin;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.versinon_num)
    TextView versinonNum;
    @BindView(R.id.tv_share_new)
    TextView tvshareNew;
    @BindView(R.id.btn_light)
    ImageButton btnLight;

    @BindView(R.id.tv_share_reward)
    TextView tvShareReward;

    /**
     * Cleared when a sign-in request starts and restored in both of its callbacks, so taps made
     * while the request is pending return at once.
     */
    private boolean isSinInClick = true;

    /**
     * Filled by loadSignActivity only when the banner response has a non-empty link, and read when
     * signin_icon2 is clicked.
     */
    private String signactivityurl;
    private String signcartitle;

    private int advid = 0;

    /**
     * Loaded in initView with their bounds set, then chosen by checkAuthenIcon as the name label's
     * right-hand icon.
     */
    private Drawable hasAuthen;
    private Drawable noAuthened;

    /**
     * Reads the cached user from YDApplication rather than a response, so callers must save fresh
     * data first. The declared NullPointerException lets loadUserInfo catch a missing view or user
     * field.
     */
    private void showUserInfo() throws ExecutionException, InterruptedException, NullPointerException {
        UserBean user = YDApplication.getCurrentUser();
        imgAvatar.setBorderWidth(ConvertUtils.dp2px(3));
        // Only the sex value "1" gets the male border and icon; any other value, including null,
        // gets the female styling.
        if (TextUtils.equals(user.getUserSex(), "1")) {
            imgAvatar.setBorderColor(ColorUtil.COLOR_MALE);
            imgSex.setImageResource(R.drawable.ic_mine_male);
        } else {
            imgAvatar.setBorderColor(ColorUtil.COLOR_FEMALE);
            imgSex.setImageResource(R.drawable.ic_mine_female);
        }

        // 显示头像
        showAvatar(UrlsDotNet.SERVER_URL + user.getUserAvatar(), imgAvatar, Integer.parseInt(user.getUserSex()));

        // 下载头像图片
        blurAndShowImage(UrlsDotNet.SERVER_URL + user.getUserAvatar());

        tvUserName.setText(user.getUserNick());
        checkAuthenIcon();
        // Each balance is inserted into a string resource format, so the label text and unit come
        // from resources.
        tvRmb.setText(String.format(getString(R.string.user_rmb), user.getUserRmb()));
        tvLeb.setText(String.format(getString(R.string.user_leb), user.getUserLeB()));

        if (user.getUserType() == 2 && user.getAuthenStatus() == AuthenticateDescActivity.STATUS_AUTHEN_SUCCESS) {
            ivTeacherLogo.setVisibility(View.GONE);
        } else {
            ivTeacherLogo.setVisibility(View.GONE);
        }
        // Prefixed with "v" for display, so a version string 2.0 is shown as v2.0.
        String version = Tools.getCurrentVersion(getActivity());
        versinonNum.setText("v" + version);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Picks the icon from the cached user's authentication status: only STATUS_AUTHEN_SUCCESS
     * shows hasAuthen, every other status shows noAuthened.
     */
    private void checkAuthenIcon() {
        if (YDApplication.getCurrentUser().getAuthenStatus() != AuthenticateDescActivity.STATUS_AUTHEN_SUCCESS) {
            // setCompoundDrawables draws with each drawable's own bounds, which is why initView
            // sets them before this runs.
            tvUserName.setCompoundDrawables(null, null, noAuthened, null);
        } else {
            tvUserName.setCompoundDrawables(null, null, hasAuthen, null);
        }
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // Both icons are sized to their minimum width and height; with empty bounds
        // setCompoundDrawables would draw nothing.
        hasAuthen = getResources().getDrawable(R.drawable.auth_yes_icon);
        noAuthened = getResources().getDrawable(R.drawable.auth_no_icon);
        hasAuthen.setBounds(0, 0, hasAuthen.getMinimumWidth(), hasAuthen.getMinimumHeight());
        noAuthened.setBounds(0, 0, noAuthened.getMinimumWidth(), noAuthened.getMinimumHeight());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and menu_mine never appears.
        setHasOptionsMenu(true); // 显示 menu
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound first: init() uses the fields annotated with @BindView.
        unbinder = ButterKnife.bind(this, root);
        // Runs only after binding, since init touches refreshLayout and the banner request later
        // reads views.
        init();
        return root;
    }

    /**
     * Requests the banner once per view creation. A pull refresh reloads the user record first and
     * the banner second, because loadUserInfo cancels every tagged request and the banner request
     * must come after that cancel.
     */
    private void init() {
        loadSignActivity();
        refreshLayout.setColorSchemeColors(ColorUtil.YD_COLOR_BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUserInfo();
                loadSignActivity();
            }
        });
    }

    /**
     * 下载头像图片（默认头像除外）
     */
    private void blurAndShowImage(String avatarUrl) throws ExecutionException, InterruptedException {
        // The two default avatar addresses are skipped, so no download starts for a user without a
        // custom picture.
        if (TextUtils.equals("http://www.print-app.example/HeadImg/boy.png", avatarUrl) || TextUtils.equals("http://www.print-app.example/HeadImg/girl.png", avatarUrl)) {
            return;
        }
        // This request has no tag, so cancelTag(this) does not stop it; both callbacks do nothing
        // with the result.
        OkHttpUtils.get()
                .url(avatarUrl)
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(Bitmap bitmap, int i) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消网络请求
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void loadUserInfo() {
        // 取消网络请求
        OkHttpUtils.getInstance().cancelTag(this);
        // Hides the spinner at once; the callbacks clear it again in case a refresh gesture
        // started it meanwhile.
        refreshLayout.setRefreshing(false);
        // The user id comes from YDApplication.getInstance().getUserInfo(), while showUserInfo
        // reads getCurrentUser(); both must refer to the signed-in user.
        String userId = YDApplication.getInstance().getUserInfo().getUserId();
        String url = UrlsDotNet.getPersonalInfoUrl(userId);

        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showMsg("网络有点问题，再刷新试试");
                        // The view field may already be null here because unbind in onDestroyView
                        // clears bound fields before a late callback arrives.
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        // A null bean means the body could not be parsed; in that case the screen
                        // keeps its old values and no message is shown.
                        UserInfoBean userInfoBean = parseJson(response, UserInfoBean.class);
                        if (userInfoBean != null) {
                            // Saved before showUserInfo runs, because showUserInfo reads the user
                            // from YDApplication.getCurrentUser() rather than from this bean.
                            YDApplication.getCurrentUser().saveUserInf(userInfoBean);
                            try {
                                // Skips the redraw when the fragment has been detached from its
                                // activity by the time the response arrives.
                                if (!isDetached()) {
                                    showUserInfo();
                                }
                            } catch (ExecutionException | InterruptedException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //加载签到活动
    private void loadSignActivity() {

        String signActivityUrl = UrlsDotNet.getLoadSignActivityUrl();

        OkHttpUtils
                .get()
                .tag(this)
                .url(signActivityUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showMsg("网络有点问题，再刷新试试");
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                        SignActivityBean signActivityBean = parseJson(response, SignActivityBean.class);

                        // The banner view is looked up in the holding activity's hierarchy, not in
                        // this fragment's root view.
                        ImageView imageView = getHoldingActivity().findViewById(R.id.signin_icon2);


                        // The banner hides when the body fails to parse, has no data, or its link
                        // is null or empty; all four cases leave the saved link and title
                        // unchanged.
                        if (signActivityBean == null || signActivityBean.getData() == null || signActivityBean.getData().getOutsidelinkurl() == null || "".equals(signActivityBean.getData().getOutsidelinkurl())) {
                            imageView.setVisibility(View.GONE);

                        } else {
                            // Title and link are stored for the signin_icon2 click; the image
                            // address is built as SERVER_URL plus the relative image path.
                            signcartitle = signActivityBean.getData().getAdvname();
                            imageView.setVisibility(View.VISIBLE);
                            // Raises the banner above its siblings so it draws over any view that
                            // overlaps it.
                            imageView.bringToFront();
                            GlideApp.with(getHoldingActivity())
                                    .load(Uri.parse(UrlsDotNet.SERVER_URL + signActivityBean.getData().getOutsideimage()))
                                    .into(imageView);
                            signactivityurl = signActivityBean.getData().getOutsidelinkurl();
                        }
                    }
                });
    }

    /**
     * Guards run in order: a pending sign-in, then the global network flag; only after both pass
     * is the spinner shown and the flag cleared.
     */
    private void signIn() {
        if (!isSinInClick) {
            return;
        }
        if (!AppConfig.NETISAVAILABLE) {
            showMsg("请检查网络连接");
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        isSinInClick = false;
        // 取消网络请求
        OkHttpUtils.getInstance().cancelTag(this);
        String userId = YDApplication.getInstance().getUserInfo().getUserId();

        String url = UrlsDotNet.getSignInUrlNew(userId);
        LogUtils.d("url = " + url);

        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        isSinInClick = true;
                        showMsg("网络有点问题，再刷新试试");
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String res, int i) {
                        // Re-enabled before any parsing, so every path below, including early
                        // returns, allows a new tap.
                        isSinInClick = true;
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        SignInInfoResp signInResponse = parseJson(res, SignInInfoResp.class);
                        LogUtils.d(signInResponse);
                        // Three outcomes follow: an unparsed body shows a retry message, a false
                        // result shows the server's message, and a true result with an object
                        // opens SignInActivity.
                        if (signInResponse == null) {
                            showMsg("网络有点问题，请重试");
                            return;
                        }
                        if (!signInResponse.isResult()) {
                            showMsg(signInResponse.getMsg());
                            return;
                        }

                        // 签到成功
                        if (signInResponse.isResult()) {
                            if (signInResponse.getObj() == null) {
                                Log.e(TAG, "onResponse: signInResponse.getObj() = null");
                                return;
                            }

                            Intent intent = new Intent();
                            intent.setClass(getHoldingActivity(), SignInActivity.class);
                            // The whole parsed response is passed as an extra, so SignInInfoResp
                            // must be a type an Intent can carry.
                            intent.putExtra(SignInActivity.SIGN_IN_RESPONSE, signInResponse);
                            startActivity(intent);
                        }
                    }
                });
    }


    //获取用户分享所得小乐币
    private void getShareReward() {
        String url = Urls.getShareRewardUrl(YDApplication.getCurrentUser().getUserId());
        // Uses the base class getRequest with this fragment; only a parsed body whose object is
        // non-null updates the label.
        getRequest(url, this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                ShareRewardResponse shareRewardResponse = parseJson(response, ShareRewardResponse.class);
                if (shareRewardResponse == null) {
                    return;
                } else if (shareRewardResponse.getObj() == null) {
                    return;
                }
                // The reward amount is turned into text and inserted into the share_reward format
                // resource.
                String reward = String.format(getString(R.string.share_reward), String.valueOf(shareRewardResponse.getObj().getRewardMoney()));
                tvShareReward.setText(reward);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_mine, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible and isFirst come from the base class; when the first is true and the second
        // false, returning to the screen refreshes the balances and share reward.
        if (isVisible && !isFirst) {
            loadUserInfo();
            getShareReward();
        }
    }

    @OnClick({R.id.signin_icon2, R.id.tv_resume, R.id.tv_authenticate,
            R.id.tv_bind_account, R.id.tv_share_new, R.id.rl_person_info,
            R.id.tv_real_name, R.id.ll_purse, R.id.tv_sign_out, R.id.rl_singin, R.id.tv_admin, R.id.rl_share,
            R.id.ll_admin, R.id.ll_setting, R.id.btn_light, R.id.img_avatar, R.id.tv_job, R.id.btn_sign})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.signin_icon2:
                String userid = YDApplication.getInstance().getUserInfo().getUserId();
                intent = new Intent(getHoldingActivity(), SignWebViewActivity.class);
                intent.putExtra("title", signcartitle);
                // The user id is appended with "&", so the stored link is expected to carry a
                // query already: a link ending in "?a=1" for user 42 gives "?a=1&userid=42".
                intent.putExtra("mUrl", signactivityurl + "&userid=" + userid);
                startActivity(intent);

                break;
            case R.id.rl_singin:
                // 签到并且获取一些信息
                if (!AccountPresenter.isNeedAuthenticate(getHoldingActivity(), getFragmentManager())) {
                    UMStatsService.functionStats(getHoldingActivity(), "me_sign");
                    signIn();
                }
                break;
            case R.id.btn_sign:
                // Unlike rl_singin, the stats event here is recorded before the authentication
                // check, so it counts taps that get stopped.
                UMStatsService.functionStats(getHoldingActivity(), "me_sign");

                if (!AccountPresenter.isNeedAuthenticate(getHoldingActivity(), getFragmentManager())) {
                    new YDSignInDialog().show(getFragmentManager(), false);
                }
                break;
            case R.id.ll_setting:
                UMStatsService.functionStats(getHoldingActivity(), "me_setting");
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_light:
                UMStatsService.functionStats(getHoldingActivity(), "resume_me_light");
                clickLight();
                break;
            case R.id.img_avatar:
                new YDImagePreviewDialog()
                        .setImagePath(UrlsDotNet.SERVER_URL + YDApplication.getCurrentUser().getUserAvatar())
                        .show(getFragmentManager());
                break;
            case R.id.rl_person_info:
                intent.setClass(getActivity(), EditMyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_share:
                UMStatsService.functionStats(getHoldingActivity(), "recommend");
                intent.setClass(getActivity(), ShareActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_share_new:
                UMStatsService.functionStats(getHoldingActivity(), "recommend");
                intent.setClass(getActivity(), ShareActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_resume:
                UMStatsService.functionStats(getHoldingActivity(), "resume_me_click");

                // If the resume navigation flag is off, a dialog lets the user choose a type;
                // otherwise the last choice is reused, with 0 opening the graduate screen and any
                // other value the student screen.
                AppConfigBean bean = new AppConfigBean(getHoldingActivity());
                if (!bean.isShowResumeNavigation()) {
                    try {
                        new ResumeServiceTypeDialog().show(getFragmentManager());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (bean.getLastSelectType() == 0) {
                        startActivity(new Intent(getHoldingActivity(), Resume2GraduateActivity.class));
                    } else {
                        startActivity(new Intent(getHoldingActivity(), Resume2StudentActivity.class));
                    }
                }
                break;
            case R.id.tv_job:
                UMStatsService.functionStats(getHoldingActivity(), "resume_me_job");
                startActivity(new Intent(getHoldingActivity(), EmploymentFirstActivity.class));
                break;

            // Both admin ids fall through to the same printer list screen.
            case R.id.ll_admin:
            case R.id.tv_admin:
                UMStatsService.functionStats(getHoldingActivity(), "me_admin");
                intent.setClass(getActivity(), PrinterListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_purse:
                UMStatsService.functionStats(getHoldingActivity(), "mywallet");
                intent.setClass(getActivity(), WalletActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_bind_account:
                intent.setClass(getActivity(), AccountBindActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_real_name:
                // The static branch marker is written before either real-name screen starts,
                // whichever of the two is chosen.
                UIController.mBranch = UIController.BRANCH_MINE;
                if (AccountPresenter.isRealName()) {
                    startActivity(new Intent(getHoldingActivity(), RealNameResultActivity.class));
                } else {
                    startActivity(new Intent(getHoldingActivity(), RealNameActivity.class));
                }
                break;
            case R.id.tv_authenticate:
                intent.setClass(getActivity(), AuthenticateDescActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_sign_out:
                UMStatsService.functionStats(getHoldingActivity(), "me_quit");
                new YDExitDialog(getHoldingActivity()).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageEvent(YDMessageEvent event) {
        super.onMessageEvent(event);
        // Only SIGN_IN_SUCCESS is handled here; it reloads the profile so the balance labels
        // reflect the sign-in reward.
        switch (event.getType()) {
            case SIGN_IN_SUCCESS:
                // 加载用户信息--刷新金币和乐币信息
                loadUserInfo();
                break;
        }
    }

    @Override
    public void initData() {
        loadUserInfo();
        getShareReward();

        // 获取简历擦亮状态
        loadLightState();
    }

    private void loadLightState() {
        getRequest(ApiResume.getPolishState(), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                CommonResponse res = parseJson(response, CommonResponse.class);
                if (res != null && res.isResult()) {
                    // The polish state arrives in the data field as numeric text; a value of 5
                    // selects the open icon and any other number the closed one.
                    if (Integer.parseInt(res.getData()) == 5) {
                        btnLight.setImageResource(R.drawable.ic_resume_light_open);
                    } else {
                        btnLight.setImageResource(R.drawable.ic_resume_light_closed);
                    }
                }
            }
        });
    }

    /**
     * Tagged with this fragment, so a later loadUserInfo, signIn or onDestroy cancels a pending
     * polish request.
     */
    private void clickLight() {
        String url = ApiResume.polishResume();
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showMsg("本次擦亮没有结果");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CommonResponse res = parseJson(response, CommonResponse.class);
                        if (res != null && res.isResult()) {
                            // Unlike loadLightState, the state is read from the msg field here;
                            // "5" switches the icon on and then fetches the HR contact, any other
                            // text switches it off and is shown to the user.
                            if (TextUtils.equals("5", res.getMsg())) {
                                btnLight.setImageResource(R.drawable.ic_resume_light_open);
                                getHRInfo();
                            } else {
                                btnLight.setImageResource(R.drawable.ic_resume_light_closed);
                                showMsg(res.getMsg());
                            }
                            return;
                        }
                        // Reached only when parsing failed or the result is false: a null body
                        // gives the fixed failure text, otherwise the server's message is shown.
                        showMsg(res == null ? "本次擦亮没有结果" : res.getMsg());
                    }
                });
    }

    /**
     * Copies the HR record into a FriendBean so the standard friend dialog can show it; the school
     * field is filled with a fixed label instead of a school name.
     */
    private void showChatDialog(int userId, int sex, String userNick, String userHeaderImg) {
        FriendBean friend = new FriendBean();
        friend.setUserId(String.valueOf(userId));
        friend.setSexValue(sex);
        friend.setNick(userNick);
        friend.setAvatarUrl(userHeaderImg);
        friend.setSchool("资深人力专家");

        new YDFriendInfoDialog().setContext(getHoldingActivity()).show(getFragmentManager(), friend);
    }

    /**
     * Untagged, so cancelTag(this) leaves it running, and errors are dropped silently. The dialog
     * opens only when the result is true and data is present.
     */
    private void getHRInfo() {
        String url = ApiResume.getHRInfo();
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        HRInfoResp res = parseJson(response, HRInfoResp.class);
                        if (res != null && res.isResult() && res.getData() != null) {
                            HRInfoResp.DataBean bean = res.getData();
                            showChatDialog(bean.getUserId(), bean.getSex(), bean.getUserNick(), bean.getUserHeaderImg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, which is why the network callbacks check
        // refreshLayout for null before touching it.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // The base class uses this id to inflate the root that onCreateView binds.
        return R.layout.fragment_mine;
    }
}
