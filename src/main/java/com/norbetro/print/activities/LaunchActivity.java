/*
 * Runs the launch screen: it works out whether a file was shared in through a VIEW or SEND intent,
 * may show a splash ad, and then routes to UploadActivity, MainActivity or WelcomeActivity.
 * onCreate resolves the shared path through getFilePath; on Android 11 and later this waits for
 * the manage-storage permission callback. Without a path, showAd picks a cached own ad, a
 * third-party splash ad or the plain launch view, and each of these ends in goNextActivity through
 * a countdown or an ad callback. The canJump flag, shared by onResume, onPause and goNextActivity,
 * holds navigation back until the activity has resumed.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.add.AdModel;
import com.norbetro.print.operator.AddLogOperator;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.statistics.YWStatistics;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.BannerDetailActivity;
import com.norbetro.print.ui.print.UploadActivity;
import com.norbetro.print.utils.ActivityUtil;
import com.norbetro.print.utils.AdUtil;
import com.norbetro.print.utils.AppManager;
import com.norbetro.print.utils.HtFileUtils;
import com.norbetro.print.utils.PermissionUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.view.manager.RequestPermissionDialog;

import java.util.List;

public class LaunchActivity extends BaseActivity {

    /**
     * Intent extra key carrying a phone number; goNextActivity compares it with the current user
     * name and forwards it.
     */
    private static final String XUEXI_PHONE = "LoginPhoneForStudy";
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.btn_goto_adv)
    Button btnGotoAdv;
    @BindView(R.id.sdv_add)
    SimpleDraweeView sdvAdd;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.tv_sec_left)
    TextView tvSecLeft;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;
    @BindView(R.id.ll_skip)
    LinearLayout llSkip;
    @BindView(R.id.ll_launch)
    LinearLayout llLaunch;
    /**
     * Becomes true after the first onResume or after a goNextActivity call made too early, and
     * false on pause. goNextActivity only navigates when it is already true, so a call made before
     * resume or while paused is deferred to the next onResume.
     */
    private boolean canJump = false;
    private UserBean userInfo;
    /**
     * Both the own-ad and the plain launch countdowns are stored here so skip, ad click and
     * onDestroy can cancel them before they fire goNextActivity a second time.
     */
    private MyCountDown mCountDown;
    /**
     * Static, so the value outlives a single instance; getFilePath resets it to an empty string on
     * every launch before any shared URI is resolved, and goNextActivity treats a non-empty value
     * as a file to upload.
     */
    public static String mFilePath;
    private AppConfigBean appConfigBean;
    /**
     * Set only when the XUEXI_PHONE extra is non-empty; a non-empty value sends goNextActivity
     * down its own branch ahead of the login check.
     */
    private String XueXiPhone;
    /**
     * Kept in a field so the ad object stays referenced after fetchSplashAD returns.
     */
    private SplashAD splashAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        // A snapshot of the user taken once; goNextActivity routes on this object, while
        // onViewClicked reads the current user again.
        userInfo = YDApplication.getCurrentUser();

        // Early exit: with a chatUserId extra, a non-empty user id and at least one activity
        // counted by AppManager, the incoming extras go straight to MainActivity and the launch
        // screen is skipped.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("chatUserId")) && !TextUtils.isEmpty(userInfo.getUserId()) &&
                AppManager.getAppManager().getActivityCount() > 0) {
            goMainActivity();
            finish();

            return;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(XUEXI_PHONE))) {
            XueXiPhone = getIntent().getStringExtra(XUEXI_PHONE);
        }

        // The config is kept because showAd reads the same getUserAuth() == 1 flag to decide
        // whether a third-party splash ad may be requested; here the flag also triggers
        // YWStatistics.commitJson.
        appConfigBean = YDApplication.getInstance().getAppConfig();
        if (appConfigBean != null && appConfigBean.getUserAuth() == 1) {
            YWStatistics.commitJson();
        }

        // Every launch path that reaches navigation or an ad starts here.
        getFilePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 is handled; the message depends solely on whether
        // MANAGE_EXTERNAL_STORAGE is granted at this moment.
        if (requestCode == 1025) {
            if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
                showMsg("用户已经在权限设置页授予了录音和日历权限");
            } else {
                showMsg("用户没有在权限设置页授予权限");
            }
        }
    }

    @Override
    protected void handleIntent(Intent data) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume canJump is normally false, so nothing happens and the flag is armed.
        // Example: a pre-Android 11 shared file makes getFilePath call goNextActivity during
        // onCreate, which only sets canJump; this resume then sees true and navigates.
        if (canJump) {
            goNextActivity();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing, for instance after tapping the third-party ad, disarms navigation, so a
        // countdown or ad callback that arrives meanwhile only re-arms it and the jump happens on
        // the next resume.
        canJump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling goNextActivity after the activity is gone.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // The request code is the one checkPermission uses. Both dialog buttons close the
        // activity.
        if (requestCode == PermissionUtil.PERMISSION_ALL_REQUEST_CODE) {
            if (PermissionUtil.isPermissionsGranted(grantResults)) {
                goNextActivity();
            } else {
                RequestPermissionDialog requestPermissionDialog = new RequestPermissionDialog(this, this);
                requestPermissionDialog.setContent("你好，需要授予所有权限APP才能正常使用");
                requestPermissionDialog.setCanceledOnTouchOutside(false);
                requestPermissionDialog.setListener(new RequestPermissionDialog.OnButtonClickListener() {
                    @Override
                    public void cancel() {
                        finish();
                    }

                    @Override
                    public void setting() {
                        finish();
                    }
                });
                requestPermissionDialog.show();
            }
        }
    }

    @OnClick({R.id.btn_goto_adv, R.id.ll_skip, R.id.sdv_add})
    public void onViewClicked(View view) {
        String userId = YDApplication.getCurrentUser().getUserId();
        AdModel myAd = AdUtil.getMyAd();
        // A tap on sdv_add is bound but falls to the default branch, so only the button and the
        // skip bar act.
        switch (view.getId()) {
            case R.id.btn_goto_adv:
                // Ad clicks count only for a logged-in user (id neither empty nor "0") and an own
                // ad with a jump URL; otherwise the tap is ignored and the countdown keeps
                // running.
                if (!TextUtils.isEmpty(userId) && !TextUtils.equals("0", userId)) {
                    if (myAd == null || TextUtils.isEmpty(myAd.getJumpurl())) {
                        return;
                    }
                    UMStatsService.functionStats(this, "screenad_click");
                    // The countdown is cancelled first so its onFinish cannot navigate a second
                    // time.
                    if (mCountDown != null) {
                        mCountDown.cancel();
                    }
                    // goNextActivity starts the next screen and finishes this one; goAdDetails is
                    // started afterwards, so the ad page is launched on top of that screen.
                    goNextActivity();
                    goAdDetails();
                }
                break;
            case R.id.ll_skip:
                UMStatsService.functionStats(this, "screenad_skip");
                if (mCountDown != null) {
                    mCountDown.cancel();
                }
                goNextActivity();
                break;
            default:
                break;
        }
    }

    private void checkPermission() {
        // PermissionUtil returns only the permissions still missing; an empty list means nothing
        // to ask, and the flow moves on directly. The result returns to onRequestPermissionsResult
        // under the same request code.
        List<String> permissions = PermissionUtil.checkPermission();
        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]),
                    PermissionUtil.PERMISSION_ALL_REQUEST_CODE);
        } else {
            goNextActivity();
        }
    }

    private void goNextActivity() {
        // When the activity has not resumed yet or is paused, the call only arms canJump and the
        // next onResume repeats it.
        if (canJump) {
            // A XUEXI_PHONE launch bypasses the login check: a matching user name goes to
            // MainActivity with the marker value "Jump2Print", and any other name goes to
            // WelcomeActivity carrying the phone.
            if (!TextUtils.isEmpty(XueXiPhone)) {
                if (userInfo.getUserName().equals(XueXiPhone)) {
                    Intent intent1 = new Intent();
                    intent1.putExtra(XUEXI_PHONE, "Jump2Print");
                    intent1.setClass(this, MainActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra(XUEXI_PHONE, XueXiPhone);
                    intent1.setClass(this, WelcomeActivity.class);
                    startActivity(intent1);
                }
            } else {
                Intent intent = new Intent();
                // Logged-in user: a resolved shared file goes to UploadActivity; otherwise
                // MainActivity, copying all incoming extras when a chatUserId was supplied.
                // commitLog runs only on this path.
                if (!TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.equals("0", userInfo.getUserId())) {
                    if (!TextUtils.isEmpty(mFilePath)) {
                        intent.putExtra(UploadActivity.FILE_PATH, mFilePath);
                        intent.setClass(this, UploadActivity.class);
                    } else {
                        intent.setClass(this, MainActivity.class);
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("chatUserId"))) {
                            intent.putExtras(getIntent().getExtras());
                        }
                    }

                    startActivity(intent);
                    commitLog();
                } else {
                    // Both outcomes of needToShowWelcomPage lead to WelcomeActivity.
                    if (Tools.needToShowWelcomPage(this)) {
                        intent.setClass(this, WelcomeActivity.class);
                    } else {
                        intent.setClass(this, WelcomeActivity.class);
                    }
                    startActivity(intent);
                }
            }


            // Every navigating branch finishes the launch screen so it leaves the back stack.
            finish();
        } else {
            canJump = true;
        }
    }



    //获取使用第三方APP的打印文件路径
    private void getFilePath() {
        mFilePath = "";
        //获取从该页面启动的Action
        String action = getIntent().getAction();
        Log.e("debug.example action", action + "");
        //如果是使用VIEW的方式分享的
        if (TextUtils.equals(action, Intent.ACTION_VIEW)) {
            //获取到分享过来文件的uri
            Uri uri = getIntent().getData();
            Log.e("debug.example uri1", uri + "");
            // Only file and content URIs are treated as shared files; any other scheme or a
            // missing URI falls through to the ad flow.
            if (uri != null && (TextUtils.equals(uri.getScheme(), "file") || TextUtils.equals(uri.getScheme(), "content"))) {
                // From Android 11 (API 30) the path is resolved only inside the
                // MANAGE_EXTERNAL_STORAGE callback, so this branch returns without navigating; the
                // callback later calls showAd or goNextActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    checkOtherAPPPermission(this, uri);

                } else {
                    //如果sdk版本是小于Android 11的 那么将uri转换为filepath
                    mFilePath = getRealFilePath(this, uri);
                    // An unresolvable URI is treated like no file: the ad flow runs and the user
                    // is routed without an upload.
                    if (TextUtils.isEmpty(mFilePath)) {
                        showAd();
                    } else {
                        goNextActivity();
                    }
                }
            } else {
                showAd();
            }
        }
        //如果是使用send的方式分享的
        else if (TextUtils.equals(action, Intent.ACTION_SEND)) {
            Log.e("debug.example uri2", "来了");
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // SEND shares carry the file in EXTRA_STREAM rather than in the intent data.
                Uri uri = (Uri) extras.get(Intent.EXTRA_STREAM);
                Log.e("debug.example uri2", uri + "");
                if (uri != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        checkOtherAPPPermission(this, uri);
                    } else {
                        mFilePath = getRealFilePath(this, uri);
                        if (TextUtils.isEmpty(mFilePath)) {
                            showAd();
                        } else {
                            goNextActivity();
                        }
                    }
                } else {
                    showAd();
                }
            } else {
                showAd();
            }
        } else {
            // Any other action, such as a normal launcher start, leaves mFilePath as the empty
            // string set above, so this branch always ends in showAd.
            Log.e("debug.example filepath", mFilePath);
            if (TextUtils.isEmpty(mFilePath)) {
                showAd();
            } else {
                goNextActivity();
            }
        }
    }


    /**
     * getRealFilePath 是  Uri 与 File 之间的桥梁
     */
    public static String getRealFilePath(Context context, Uri uri) {
        // Returns null for a null URI or for any scheme other than none, file or content;
        // getFilePath treats an empty result as no file.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Content URIs need HtFileUtils to map them to a filesystem path; its result is
            // returned as is.
            data = HtFileUtils.getPath(context, uri);
        }
        Log.e("debug.example url", data + "");
        return data;
    }

    private void checkOtherAPPPermission(final Context context, final Uri uri) {
        Log.e("debug.example uri", uri + "");
        // The callback, not this method, continues the flow: each outcome ends in showAd or
        // goNextActivity.
        XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Only a full grant resolves the path. The other outcomes show a message and fall
                // back to the normal splash flow.
                if (all) {
                    Log.e("debug.example uri", "all");
                    mFilePath = getRealFilePath(context, uri);
                    if (TextUtils.isEmpty(mFilePath)) {
                        showAd();
                    } else {
                        goNextActivity();
                    }
                } else {
                    Log.e("debug.example uri", "未获取权限无法使用");
                    showMsg("未获取权限无法使用");
                    showAd();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    Log.e("debug.example uri", "请手动授予存储权限");
                    showMsg("被永久拒绝授权，请手动授予存储权限");
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(LaunchActivity.this, permissions);
                } else {
                    Log.e("debug.example uri", "获取存储权限失败");
                    showMsg("获取存储权限失败");
                }
                // showAd runs straight after either kind of denial, so the launch continues
                // without the shared file.
                showAd();
            }
        });
    }


    private void checkADVPermission() {
        // Reached only when user auth is 1 and no cached own ad exists. The SDK is initialised and
        // a splash ad fetched only when all three permissions are granted; a partial grant or any
        // denial goes straight to goNextActivity.
        XXPermissions.with(this).permission(Permission.READ_PHONE_STATE, Permission.WRITE_EXTERNAL_STORAGE,
                Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            GDTAdSdk.init(LaunchActivity.this, "YOUR_GDT_APP_ID");
                            // The splash ad fills flAd with a 3000 ms fetch delay; this branch
                            // starts no countdown, so only dismissal or a no-ad result moves the
                            // user on.
                            fetchSplashAD(LaunchActivity.this, flAd, null, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new SplashADListener() {

                                @Override
                                public void onADDismissed() {
                                    goNextActivity();
                                }

                                @Override
                                public void onNoAD(AdError adError) {
                                    goNextActivity();
                                    Log.e("debug.example 广点通", "失败" + adError.getErrorMsg());
                                }

                                @Override
                                public void onADPresent() {
                                    // Only the button label changes here; navigation waits for
                                    // onADDismissed.
                                    btnGotoAdv.setText("点击跳转广告");
                                }

                                @Override
                                public void onADClicked() {
                                    Log.e("debug.example 广点通", "点击广告");
                                }

                                @Override
                                public void onADTick(long l) {

                                }

                                @Override
                                public void onADExposure() {

                                }

                                @Override
                                public void onADLoaded(long leftTime) {
                                }

                            }, 3000);
                        } else {
                            Log.e("debug.example uri", "未获取权限无法使用");
                            goNextActivity();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            goNextActivity();
                            Log.e("debug.example uri", "请手动授予存储权限");
                        } else {
                            Log.e("debug.example uri", "获取存储权限失败");
                            goNextActivity();
                        }
                    }
                });
    }

    private void commitLog() {
        // Built fresh and executed at once on each call; goNextActivity calls it only on its
        // logged-in branch.
        AddLogOperator operator = new AddLogOperator();
        operator.setmLogType(0);
        operator.setmOperation(1);
        operator.execute();
    }

    private void showAd() {
        // loadMyAd is called before getMyAd. An ad is shown only if its image already exists at
        // getLocalPath; otherwise the fallback below is used.
        AdUtil.loadMyAd();
        AdModel adModel = AdUtil.getMyAd();

        if (adModel != null && FileUtils.isFileExists(adModel.getLocalPath())) {
            //显示闪屏
            String url = "file://" + adModel.getLocalPath();
            sdvAdd.setImageURI(Uri.parse(url));
            ivBottom.setVisibility(View.VISIBLE);
            llSkip.setVisibility(View.VISIBLE);
            llAd.setVisibility(View.VISIBLE);
            llLaunch.setVisibility(View.GONE);
            btnGotoAdv.setText("点击跳转" + adModel.getName());
            // 4000 ms with 1000 ms ticks: onTick updates the seconds label, and onFinish moves on.
            mCountDown = new MyCountDown(4000, 1000);
            mCountDown.start();
        } else {
            // No cached ad: the button label is reset, then either the third-party ad (user auth
            // 1) or the plain launch view with the same 4-second countdown is shown.
            btnGotoAdv.setText("点击跳转广告详情");
            Log.e("debug.example 广点通", "没有广告哈哈哈");
            if (appConfigBean != null && appConfigBean.getUserAuth() == 1) {
                checkADVPermission();

            } else {
                llLaunch.setVisibility(View.VISIBLE);
                llLaunch.bringToFront();
                mCountDown = new MyCountDown(4000, 1000);
                mCountDown.start();
            }
        }

    }


    private void goAdDetails() {
        // Reads the own ad again. A native ad opens an in-app page through ActivityUtil, a web ad
        // opens BannerDetailActivity with its name and share fields, and a web ad without a jump
        // URL does nothing.
        AdModel adModel = AdUtil.getMyAd();
        if (adModel != null) {
            if (adModel.getIsNative() == 1) {
                ActivityUtil.jump2Activity(this, adModel.getNativePage());
            } else {
                if (TextUtils.isEmpty(adModel.getJumpurl())) {
                    return;
                }
                Intent intent = new Intent(this, BannerDetailActivity.class);
                intent.putExtra("title", adModel.getName());
                intent.putExtra("is_share", adModel.getIsshare());
                intent.putExtra("share_title", adModel.getSharetitle());
                intent.putExtra("share_content", adModel.getSharedesc());
                intent.putExtra("share_url", adModel.getJumpurl());//获取详情页分享链接
                intent.putExtra("share_img", adModel.getShareimageurl());
                startActivity(intent);
            }
        }
    }

    private void goMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // All incoming extras are copied so chatUserId reaches MainActivity; it is called only
        // from the onCreate early exit, where that extra is known to be present.
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
    }

    private class MyCountDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division truncates: a tick with l = 2999 ms left shows "2".
            tvSecLeft.setText(String.valueOf((int) (l / 1000)));
        }

        @Override
        public void onFinish() {
            // The end of the countdown is the normal route off the own-ad and plain launch
            // screens.
            goNextActivity();
        }

    }

    /**
     * Builds the SDK splash object from the position id, listener and fetch delay and shows it in
     * the given container; the listener supplied by checkADVPermission drives navigation.
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipView, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home presses are reported as handled, so these keys do not act on the launch
        // screen while it decides where to go.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//KEYCODE_BACK即返回鍵
            return true;
        }

        // 按下的如果是HOME按钮
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
