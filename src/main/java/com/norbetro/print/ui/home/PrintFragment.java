/*
 * Hosts the print home screen: a tab bar tied to a three-page ViewPager, upload and search
 * buttons, and a promotional free-print bar whose visibility comes from a server query.
 * onCreateView binds the views, loads an animated image and starts that query. initView sets up
 * the pager and registers a broadcast receiver that switches pages, and onDestroy unregisters that
 * receiver. The free-print button asks the server whether the user already has the service and
 * opens the wallet screen when the answer is 0. Upload needs file permission first; when the
 * permission is granted after a request, onRequestPermissionsResult opens the upload window.
 */
package com.norbetro.print.ui.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.OrderPagerAdapter;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.ui.file.SearchFileActivity;
import com.norbetro.print.ui.wallet.WalletCmbActivity;
import com.norbetro.print.utils.PermissionUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDFileUploadPopupWindow;
import com.norbetro.print.view.manager.RequestPermissionDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印首页，是个容器，容纳3个子fragment
 */
public class PrintFragment extends YDLazyLoadFragment implements View.OnClickListener {

    @BindView(R.id.tl_order)
    TabLayout tlOrder;         // 头部tab

    @BindView(R.id.vp_order)
    ViewPager vpOrder;          // 中部多文档

    //免费打印
    @BindView(R.id.operate_layout)
    LinearLayout operateLayout;
    @BindView(R.id.blingimage)
    ImageView blingimage;
    @BindView(R.id.free_btn)
    TextView freeBtn;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.operate_btn)
    TextView operateBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;


    // 广播接收器
    MessageReceiver mReceiver;

    /**
     * Tab titles in page order, one per tab added in initResource.
     */
    public static final String[] mPrintIndicators = {"我的文件", "待打印", "历史记录"};

    /**
     * Received via MessageReceiver: PAY_ACTION shows page 1 and PRINT_ACTION shows page 0.
     */
    public static final String PAY_ACTION = "pay_action"; //待支付
    public static final String PRINT_ACTION = "print_action"; //待打印
    public static final String LOADING = "loading";
    public static final String LOADED = "loaded";

    public static final String DISPLAY_PENDING_PRINT_NUM_ACTION = "display_pending_print_num_action";
    public static final String DISPLAY_PENDING_PAY_NUM_ACTION = "displonClicay_pending_pay_num_action";




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initResource();
        // 注册广播
        registMessageReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 绑定view
        ButterKnife.bind(this, view);

        // initCmbMsg is started only after binding, because its callback sets operateLayout's
        // visibility.
        GlideApp.with(getHoldingActivity()).load(R.drawable.blingbling).centerInside().into(blingimage);
        initCmbMsg();
        return view;
    }

    /**
     * 注册广播
     */
    private void registMessageReceiver() {
        // Registered on the host activity as not exported, so only this app's broadcasts arrive;
        // MessageReceiver acts on generate_order_action, PRINT_ACTION and PAY_ACTION.
        mReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction("generate_order_action");
        intentFilter.addAction(LOADING);
        intentFilter.addAction(LOADED);
        intentFilter.addAction(DISPLAY_PENDING_PRINT_NUM_ACTION);
        intentFilter.addAction(DISPLAY_PENDING_PAY_NUM_ACTION);
        intentFilter.addAction(PRINT_ACTION);
        intentFilter.addAction(PAY_ACTION);
        ContextCompat.registerReceiver(getActivity(), mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 取消注册广播
     */
    private void unRegisterReceiver() {
        // The receiver is null until initView has run, and unregistering needs the activity it was
        // registered on.
        if (mReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(mReceiver);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    /**
     * 接收生成订单及切换列表页的广播
     */
    private class MessageReceiver extends BroadcastReceiver {
        /**
         * generate_order_action and PRINT_ACTION show page 0 and PAY_ACTION shows page 1; every
         * other action leaves the page unchanged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("generate_order_action")) {

                setCurrentIndex(0);

            } else if (intent.getAction().equals(PRINT_ACTION)) {

                setCurrentIndex(0);

            } else if (intent.getAction().equals(PAY_ACTION)) {

                setCurrentIndex(1);

            }
        }
    }

    /**
     * 查询活动信息，决定是否显示免费打印入口
     */
    private void initCmbMsg(){
        // Cancels any request already tagged with this fragment, so only the latest response
        // applies. gotoRecharge uses the same tag, so each of these two calls cancels the other's
        // pending request.
        OkHttpUtils.getInstance().cancelTag(this);
        String url= Urls.getCmbMsg_new(YDApplication.getCurrentUser().getUserId());
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // 视图已销毁时不再处理
                        if (operateLayout == null) {
                            return;
                        }
                        // The bar is shown only when result is true and data parses to an object
                        // whose activityType is 2; an activityType of 1 hides it. A missing key or
                        // bad JSON throws and also hides it.
                        String json="";
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            Boolean result=jsonObject.getBoolean("result");
                            if (result){
                               json=jsonObject.getString("data");
                            }else{
                                json="";
                            }

                            if (json == null || TextUtils.isEmpty(json)) {
                                operateLayout.setVisibility(View.GONE);
                            } else {
                                JSONObject dataObject = new JSONObject(json);
                                int activityType = dataObject.getInt("activityType");
                                if (activityType == 2) {
                                    operateLayout.setVisibility(View.VISIBLE);
                                } else {
                                    operateLayout.setVisibility(View.GONE);
                                }


                            }

                        } catch (JSONException e) {
                            operateLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @OnClick({R.id.operate_btn, R.id.operate_layout, R.id.free_btn, R.id.img_btn_file, R.id.img_btn_search, R.id.tv_video_adv, R.id.imgClose})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_file: // 上传文件
                // The upload window opens here only when checkFilePermission returns true; after a
                // permission request it is opened from onRequestPermissionsResult instead.
                if (PermissionUtil.checkFilePermission(this)) {
                    UMStatsService.functionStats(getHoldingActivity(), "print_upload");
                    showUploadWindow();
                }
                break;
            case R.id.img_btn_search: // 查询文件

                //友盟统计：首页搜索文件
                UMStatsService.functionStats(getHoldingActivity(), "print_search");
                startActivity(new Intent(getActivity(), SearchFileActivity.class));
                break;

            case R.id.tv_video_adv:// 广告打印
                startActivity(new Intent(getActivity(), RewardAdvActivity.class));
                break;
            case R.id.free_btn:
                gotoRecharge();
                break;
            // Hides the bar only until initCmbMsg runs again, which happens when the view is
            // created again.
            case R.id.imgClose:
                operateLayout.setVisibility(View.GONE);
                break;
            case R.id.operate_btn:
                YDDialogFactory.cmbFreeOperate(getHoldingActivity(), 1);
                break;
            default:
                break;
        }
    }

    /**
     * A false result or a data value of 0 opens WalletCmbActivity; any other number shows that
     * free printing is already on. A response that is not valid JSON, or that lacks result or a
     * numeric data value, also shows that message.
     */
    private void gotoRecharge() {

        // Shares this fragment's tag with initCmbMsg, so a pending activity query is cancelled
        // when this check starts.
        OkHttpUtils.getInstance().cancelTag(this);
        String url= Urls.checkUserCmbPay(YDApplication.getCurrentUser().getUserId());
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Boolean result = jsonObject.getBoolean("result");
                            int pay=0;
                            if (result) {
                                pay= jsonObject.getInt("data");
                            }else{
                                pay=0;
                            }
                                if (pay == 0) {
                                    ActivityUtils.startActivity(WalletCmbActivity.class);
                                } else {
                                    showMsg("您已开通免费打印");
                                }

                        } catch (JSONException e) {
                            showMsg("您已开通免费打印");
                        }
                    }
                });

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked: the upload window opens when it is
        // WRITE_EXTERNAL_STORAGE and granted. Empty arrays, as from an interrupted request, or any
        // other outcome show the dialog explaining why storage permission is needed.
        if (requestCode == PermissionUtil.PERMISSION_FILE_REQUEST_CODE) {
            if (permissions.length == 0 || grantResults.length == 0
                    || !(permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                RequestPermissionDialog requestPermissionDialog = new RequestPermissionDialog(getHoldingActivity(), getHoldingActivity());
                requestPermissionDialog.setContent("你好，使用上传功能需要存储权限");
                requestPermissionDialog.show();
            } else {
                //友盟统计：点击上传文件图标
                UMStatsService.functionStats(getHoldingActivity(), "print_upload");
                showUploadWindow();
            }
        }
    }

    private void initResource() {
        // * 1、绑定中部多文档
        vpOrder.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
        // With three pages, a limit of 2 keeps every page alive whichever one is shown.
        vpOrder.setOffscreenPageLimit(2);

        // * 2、绑定头部tab indicator（相应的Fragment由orderPagerAdapter提供）
        for (String indicatorName : mPrintIndicators) {
            tlOrder.addTab(tlOrder.newTab().setText(indicatorName));
        }
        tlOrder.setupWithViewPager(vpOrder);
        // * 3、绑定currentIndex到tab的position
        setCurrentIndex(0);
    }


    /**
     * Switches pages without the scroll animation; it is used at setup, in initData and by
     * MessageReceiver.
     */
    private void setCurrentIndex(int position) {
        vpOrder.setCurrentItem(position, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initData() {
        // Each call to initData returns the pager to the first page.
        setCurrentIndex(0);
    }


    /**
     * 显示选择文件路径的Popupwindow
     */
    private void showUploadWindow() {
        // The upload popup is anchored just below the tab bar.
        new YDFileUploadPopupWindow(getActivity()).showAsDropDown(tlOrder);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_print;
    }
}
