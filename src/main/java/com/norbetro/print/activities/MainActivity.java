package com.norbetro.print.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.HomePagerAdapter;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.msg.XiaoLeMsgCountResp;
import com.norbetro.print.component.NoScrollViewPager;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.network.TokenUtils;
import com.norbetro.print.openfire.ChatService;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.presenter.impl.CheckForUpdatePresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.statistics.YWStatistics;
import com.norbetro.print.ui.article.ArticleHomeActivity;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.ui.msg.ChatMsgActivity;
import com.norbetro.print.utils.AppManager;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.api.ApiGame;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity {
    private long exitTime = 0;
    public static final String PRINT_ACTION = "print_action";
    public static final String GENERATE_ORDER_ACTION = "generate_order_action";
    public static final String REFRESH_MSG_COUNT = "refresh_msg_count";
    private static final String XUEXI_PHONE = "LoginPhoneForStudy";

    @BindView(R.id.vp_home)
    NoScrollViewPager vpHome;
    @BindView(R.id.rlHome)
    RelativeLayout rlHome;
    @BindView(R.id.rlOrder)
    RelativeLayout rlOrder;
    @BindView(R.id.rlMsg)
    RelativeLayout rlMsg;
    @BindView(R.id.rlMe)
    RelativeLayout rlMe;
    @BindView(R.id.rlFeature)
    RelativeLayout rlFeature;
    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;

    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.tvMe)
    TextView tvMe;
    @BindView(R.id.tvFeature)
    TextView tvFeature;
    @BindView(R.id.tvVideo)
    TextView tvVideo;

    @BindView(R.id.tvMsgToast)
    TextView tvMsgToast;

    @BindView(R.id.llBottomBar)
    LinearLayout llBottomBar;
    @BindView(R.id.tvGame)
    TextView tvGame;
    @BindView(R.id.tvGameToast)
    TextView tvGameToast;
    @BindView(R.id.rlGame)
    RelativeLayout rlGame;
    @BindView(R.id.iv_home_page_mask)
    ImageView ivHomePageMask;
    @BindView(R.id.tvDocument)
    TextView tvDocument;
    @BindView(R.id.rlDocument)
    RelativeLayout rlDocument;
    @BindView(R.id.tvDocumentToast)
    TextView tvDocumentToast;
    @BindView(R.id.tvHomeToast)
    TextView tvHomeToast;
    @BindView(R.id.tvFeatureToast)
    TextView tvFeatureToast;
    @BindView(R.id.tvMeToast)
    TextView tvMeToast;
    @BindView(R.id.tvOrderToast)
    TextView tvOrderToast;


    MessageReceiver mReceiver;

    @OnClick({R.id.rlHome,R.id.rlOrder, R.id.rlGame, R.id.rlMsg, R.id.rlFeature, R.id.rlMe, R.id.rlDocument, R.id.rlVideo, R.id.rlArticle,R.id.iv_home_page_mask})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlHome:
                setCurrentPager(0);
                YWStatistics.onEvent("tab_home");
                break;
            case R.id.rlOrder:
                UMStatsService.functionStats(this, "home_bottom_print");
                setCurrentPager(1);
                YWStatistics.onEvent("tab_print");
                showAuthDialog();
                break;
            case R.id.rlMsg:
                setCurrentPager(2);
                loadXiaoLeMsg();
                YWStatistics.onEvent("tab_msg");
                break;
            case R.id.rlDocument:
                UMStatsService.functionStats(this, "home_bottom_document");
                setCurrentPager(2);
                YWStatistics.onEvent("tab_document");
                break;
            case R.id.rlVideo:
                UMStatsService.functionStats(this, "home_bottom_video");
                setCurrentPager(3);
                YWStatistics.onEvent("tab_vidoe");
                break;
            case R.id.rlArticle:
                UMStatsService.functionStats(this, "home_readers");
                startActivity(new Intent(this, ArticleHomeActivity.class));
                break;
            case R.id.rlMe:
                UMStatsService.functionStats(this, "tab_mine");
                setCurrentPager(4);
                YWStatistics.onEvent("tab_me");
                break;
            case R.id.iv_home_page_mask:
                ivHomePageMask.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        setCurrentPager(intent.getIntExtra("currentIndex",0));
        setIntent(intent);

        tvHome.post(() -> {
            goChatActivity();
        });
    }

    private void goChatActivity() {
        if(!TextUtils.isEmpty(getIntent().getStringExtra("chatUserId"))) {
            if (AppManager.getAppManager().hasActivity(ChatMsgActivity.class)) {
                AppManager.getAppManager().finishActivity(ChatMsgActivity.class);
            }
            Intent intent = new Intent(this, ChatMsgActivity.class);
            intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            setCurrentPager(2);
        }
    }

    private void initChatService() {
        Intent bindIntent = new Intent(this, ChatService.class);
        bindIntent.putExtra("chat_type", 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(bindIntent);
        } else {
            startService(bindIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        unRegisterReceiver();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", vpHome.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int index = savedInstanceState.getInt("index");
        setCurrentPager(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AccountPresenter.bind2JPush();
        initResource();
        setCurrentPager(getIntent().getIntExtra("currentIndex",0));
        registerMessageReceiver();
        goChatActivity();
        xuexiLogin();
        AccountPresenter.checkRealNameState(this);
    }


    /**
     * 通知 更新HOME PAGE消息
     */
    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(PRINT_ACTION)) {
                setCurrentPager(1);
            } else if (intent.getAction().equals(GENERATE_ORDER_ACTION)) {
                setCurrentPager(1);
            } else if (intent.getAction().equals(REFRESH_MSG_COUNT)) {
                int unReadMsg = intent.getIntExtra("unReadMsg", 0);
                TextView textView = findViewById(R.id.tvMsgToast);
                if (unReadMsg > 0) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void registerMessageReceiver() {
        mReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(PRINT_ACTION);
        filter.addAction(GENERATE_ORDER_ACTION);
        filter.addAction(REFRESH_MSG_COUNT);
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unRegisterReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onMessageEvent(YDMessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            case GO_IN_FILE_EDIT_MODE:
                llBottomBar.setVisibility(View.GONE);
                break;
            case EXIT_FILE_EDIT_MODE:
                llBottomBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initResource() {
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        vpHome.setAdapter(pagerAdapter);
        vpHome.setOffscreenPageLimit(5);
        AppConfigBean configBean = new AppConfigBean(this);
        if (configBean.isShowHomeMask()) {
            new AppConfigBean(this).setShowHomeMask(false);
        }
    }

    public void setCurrentPager(int index) {
        vpHome.setCurrentItem(index, false);
        switch (index) {
            case 0:
                tvHome.setSelected(true);
                tvOrder.setSelected(false);
                tvMsg.setSelected(false);
                tvFeature.setSelected(false);
                tvVideo.setSelected(false);
                tvGame.setSelected(false);
                tvMe.setSelected(false);
                tvDocument.setSelected(false);
                break;
            case 1:
                tvHome.setSelected(false);
                tvOrder.setSelected(true);
                tvMsg.setSelected(false);
                tvGame.setSelected(false);
                tvMe.setSelected(false);
                tvFeature.setSelected(false);
                tvVideo.setSelected(false);
                tvDocument.setSelected(false);
                break;
            case 2:
                tvHome.setSelected(false);
                tvOrder.setSelected(false);
                tvMsg.setSelected(false);
                tvFeature.setSelected(false);
                tvVideo.setSelected(false);
                tvGame.setSelected(false);
                tvMe.setSelected(false);
                tvDocument.setSelected(true);
                break;
            case 3:
                tvHome.setSelected(false);
                tvOrder.setSelected(false);
                tvMsg.setSelected(false);
                tvGame.setSelected(false);
                tvMe.setSelected(false);
                tvFeature.setSelected(true);
                tvVideo.setSelected(true);
                tvDocument.setSelected(false);
                break;
            case 4:
                tvHome.setSelected(false);
                tvOrder.setSelected(false);
                tvGame.setSelected(false);
                tvMsg.setSelected(false);
                tvMe.setSelected(true);
                tvFeature.setSelected(false);
                tvVideo.setSelected(false);
                tvDocument.setSelected(false);
                break;
            case 5:
                tvHome.setSelected(false);
                tvOrder.setSelected(false);
                tvMsg.setSelected(false);
                tvFeature.setSelected(false);
                tvVideo.setSelected(false);
                tvGame.setSelected(false);
                tvMe.setSelected(false);
                tvDocument.setSelected(true);
                break;
            default:
        }
    }

    private void gotoTanTan() {
        OkHttpUtils.getInstance().cancelTag(this);
        String url = Urls.getCmbMsg_new(YDApplication.getCurrentUser().getUserId());
        OkHttpUtils
                .get()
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
                            JSONObject object = new JSONObject(response);
                            String str = "";
                            if (object.getBoolean("result")) {
                                str = object.getString("data");
                            }
                            if (str != null && !TextUtils.isEmpty(str)) {
                                JSONObject msgObject = new JSONObject(str);
                                int type = msgObject.getInt("activityType");
                                if (type == 2) {
                                    checkIfcmbUser();
                                }
                            }

                        } catch (JSONException e) {
                        }
                    }
                });
    }

    private void checkIfcmbUser() {
        OkHttpUtils.getInstance().cancelTag(this);
        String url = Urls.checkUserCmbPay(YDApplication.getCurrentUser().getUserId());
        OkHttpUtils
                .get()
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
                            JSONObject object = new JSONObject(response);
                            int type = 0;
                            if (object.getBoolean("result")) {
                                type = object.getInt("data");
                            }
                            if (type == 0) {
                                getUserCmbPayMoney();
                            }
                        } catch (JSONException e) {
                        }
                    }
                });
    }

    private void getUserCmbPayMoney() {
        OkHttpUtils.getInstance().cancelTag(this);
        String url = Urls.userCmbPayMoney(YDApplication.getCurrentUser().getUserId());
        OkHttpUtils
                .get()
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
                            JSONObject object = new JSONObject(response);
                            BigDecimal bd = BigDecimal.ZERO;
                            if (object.getBoolean("result")) {
                                bd = new BigDecimal(object.getString("data"));
                            }
                            BigDecimal zero = BigDecimal.ZERO;
                            if (bd.compareTo(zero) == 1) {
                                YDDialogFactory.printCost(MainActivity.this, bd);
                            }
                        } catch (JSONException e) {
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 增加判断：事件类型是按下去的
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showMsg("再按一次退出以为");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reLogin();
        loadXiaoLeMsg();
    }


    private void reLogin() {
        getRequest(Urls.reLogin(), this, (String response) -> {
            if (TokenUtils.isTokeFailed(response)) {
                showMsg("登录已失效,请重新登录");
                signOut(this);
            }
        });
    }

    private void loadXiaoLeMsg() {
        String url = Urls.getXiaoLeLatestMsg();
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tvMsgToast.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        XiaoLeMsgCountResp xiaoLeMsgResp = parseJson(response, XiaoLeMsgCountResp.class);
                        if (xiaoLeMsgResp != null && xiaoLeMsgResp.isResult()) {
                            TextView textView = findViewById(R.id.tvMsgToast);
                            if (xiaoLeMsgResp.getData() != null && xiaoLeMsgResp.getData().getUnReadCount() != null) {
                                textView.setVisibility(Integer.parseInt(xiaoLeMsgResp.getData().getUnReadCount()) > 0 ? View.VISIBLE : View.GONE);
                            } else {
                                textView.setVisibility(View.GONE);
                            }
                        } else {
                            tvMsgToast.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void xuexiLogin() {
        String phone = getIntent().getStringExtra(XUEXI_PHONE);
        if (!TextUtils.isEmpty(phone)) {
            setCurrentPager(1);
        }
    }

    private void loadGameUnReadCount() {
        String url = ApiGame.getGameUnReadCount();
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tvGameToast.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CommonResponse resp = parseJson(response, CommonResponse.class);
                        if (resp != null && resp.isResult() && resp.getData() != null && !TextUtils.equals("0", resp.getData())) {
                            tvGameToast.setText(resp.getData());
                            tvGameToast.setVisibility(View.VISIBLE);
                        } else {
                            tvGameToast.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 版本更新
     */
    private void checkForUpdate() {
        CheckForUpdatePresenterImpl checkForUpdatePresenter = new CheckForUpdatePresenterImpl(this, getSupportFragmentManager());
        checkForUpdatePresenter.checkForUpdate();
    }

    /**
     * 实名认证
     */
    private void showAuthDialog() {
        //实名认证
        if (AccountPresenter.isNeedShowRealNameDialogToday()) {
            YDDialogFactory.showRealNameAuthDialog(this);
        }
    }

}
