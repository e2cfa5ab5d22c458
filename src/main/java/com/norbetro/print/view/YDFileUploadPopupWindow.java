/*
 * Offers four upload sources in a full-screen popup and routes the chosen one either to the file
 * screen or, for QQ and WeChat on Android 11 and later, to the external app. The constructor
 * inflates the layout into a second PopupWindow held in popupWindow. That inner window is the one
 * showAsDropDown shows and the one every handler dismisses. The Back key and touches on the root
 * view close it. Tapping a source first dismisses the popup, then logs a stats event and starts
 * MainFileActivity with a tab index under FRAGMENT_INDEX.
 */
package com.norbetro.print.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.utils.Log;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.file.MainFileActivity;
import com.norbetro.print.utils.Tools;

public class YDFileUploadPopupWindow extends PopupWindow {

    private Context mContext;

    /**
     * The window that is actually displayed. Its content is the inflated layout, sized to the full
     * screen width and height, and it is focusable so it can receive the Back key.
     */
    private PopupWindow popupWindow;

    /**
     * Extra key carrying the tab index: 0 for PC, 1 for QQ, 2 for WeChat, 3 for local.
     */
    public static final String FRAGMENT_INDEX = "fragment_index";

    @SuppressLint("InflateParams")
    public YDFileUploadPopupWindow(Context context) {
        // The context must be an Activity, because initView casts it; any other Context throws
        // ClassCastException here.
        super(context);
        mContext = context;
        initView((Activity) context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Activity context) {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_file_upload, null, false);
        //设置view可获取焦点
        view.setFocusable(true);
        //设置view在触摸模式下可获取焦点
        view.setFocusableInTouchMode(true);
        // Binding here connects the four upload buttons to onClick. The handlers only touch
        // popupWindow when clicked, which happens after the next line assigns it.
        ButterKnife.bind(this, view);
        //实例化PopupWindow
        popupWindow = new PopupWindow(view, Tools.getScreenWidth(context), Tools.getScreenHeight(context), true);
        popupWindow.setFocusable(true);
        //设置view点击back键dismiss
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                 // Only the Back key is consumed; other keys return false and keep their default
                 // handling.
                 if (KeyEvent.KEYCODE_BACK == keyCode) {
                      popupWindow.dismiss();
                      return true ;
                  }
                return false ;
             }
         });
        //触摸时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Returning false leaves the event unconsumed. Taps on the clickable upload
                // buttons are handled by those buttons, so this listener fires for touches on the
                // rest of the root view.
                return false;
            }
        });
    }

    @Override
    public void showAsDropDown(View view) {
        // Below Android 7.0 the platform's drop-down placement is used directly. From 7.0 on, the
        // position is computed by hand and the window is placed at an absolute screen point.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(view);
        } else {
            int[] loc = new int[2];
            //获取参照View在屏幕上的位置
            view.getLocationOnScreen(loc);
            int y = loc[1];
            // Puts the window's top edge at the anchor's bottom, at x = 0. For example, an anchor
            // whose top is at 200 px on screen and that is 120 px tall places the window at y =
            // 320.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, y + view.getHeight());
        }
    }

    @OnClick({R.id.tvUploadByPc, R.id.tvUploadByQQ, R.id.tvUploadByWeChat, R.id.tvUploadByLocal})
    public void onClick(View view) {
        // Dismissing first closes the popup on every path, including when an external app is
        // launched or its launch fails.
        popupWindow.dismiss();
        Intent intent = new Intent(mContext, MainFileActivity.class);
        switch (view.getId()) {
            case R.id.tvUploadByLocal:
                UMStatsService.functionStats(mContext, "print_upload_local");
                intent.putExtra(FRAGMENT_INDEX, 3);
                mContext.startActivity(intent);
                break;

            case R.id.tvUploadByPc:
                UMStatsService.functionStats(mContext, "print_upload_mycompute");
                intent.putExtra(FRAGMENT_INDEX, 0);
                mContext.startActivity(intent);
                break;
            case R.id.tvUploadByQQ:
                Log.e("upload.example qq", Build.VERSION.SDK_INT + ",19");
                // From Android 11 (API 30), this tile launches QQ itself and skips both the stats
                // event and the file screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    openQQ();
                } else {
                    UMStatsService.functionStats(mContext, "print_upload_qq");
                    intent.putExtra(FRAGMENT_INDEX, 1);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.tvUploadByWeChat:
                Log.e("upload.example wx", Build.VERSION.SDK_INT + ",");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    openWX();
                } else {
                    UMStatsService.functionStats(mContext, "print_upload_wechat");
                    intent.putExtra(FRAGMENT_INDEX, 2);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    //打开QQ
    private void openQQ() {
        // Any exception while looking up or starting QQ is treated as QQ not being installed, and
        // only a toast is shown. A package with no launcher entry makes the lookup return null,
        // which the start call rejects.
        try {
            Intent intent =  YDApplication.getInstance().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("您的手机没有安装QQ");
        }
    }

    //打开微信
    private void openWX() {
        // Same pattern as openQQ, for WeChat; any failure shows the WeChat toast.
        try {
            Intent intent =  YDApplication.getInstance().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("您的手机没有安装微信");
        }
    }

}
