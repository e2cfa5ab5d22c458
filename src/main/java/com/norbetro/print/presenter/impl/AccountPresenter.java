/*
 * Static helpers for the signed-in account, all working on the user held by
 * YDApplication.getCurrentUser(): sign-out, SMS code sending, the real-name status lookup and
 * checks, and push alias binding. checkRealNameState fills the realNameNeeded and realName flags
 * asynchronously. isNeedRealName, isRealName and isNeedShowRealNameDialogToday only read those
 * flags, so they reflect the last lookup that completed.
 */
package com.norbetro.print.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.norbetro.print.activities.WelcomeActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.openfire.ChatService;
import com.norbetro.print.operator.AddLogOperator;
import com.norbetro.print.utils.Constants;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiAccount;
import com.norbetro.print.view.YDNeedAuthDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

/**
 * 用户账户管理类
 */
public class AccountPresenter {

    public AccountPresenter() {
    }

    /**
     * Order matters here: the phone number is read and saved first, because clearUser and
     * clearUserInfo at the end wipe the account cache.
     */
    public static void signOut(Context context) {
        YDApplication.getCurrentUser().getUserId();
        String phoneNumber = YDApplication.getCurrentUser().getUserName();
        //缓存上次登录的手机号
        SharedPreferences preferences = context.getSharedPreferences("phoneInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userPhoneNumber", phoneNumber);
        editor.apply();

        //记录用户退出log
        AddLogOperator operator = new AddLogOperator();
        // Log type 0 with operation 2 selects the sign-out entry of the operation log.
        operator.setmLogType(0);
        operator.setmOperation(2);
        operator.execute();

        //退出登录，进入首页
        Intent intent = new Intent(context, WelcomeActivity.class);
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK drops the current
        // back stack so the user cannot go back into signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        //清除极光 ALIAS
        unBindJpush();
        //退出openfire聊天
        Intent logout = new Intent(context, ChatService.class);
        logout.putExtra("chat_type", Constants.CHAT_STAT_LOGIN_OUT);
        context.startService(logout);
        // 清除账户缓存
        YDApplication.clearUser();
        YDApplication.getCurrentUser().clearUserInfo();
    }


    public static void unBindJpush() {
    }


    /**
     * 判断是否已经实名认证
     *
     * @return true需要，false不需要
     */
    public static boolean isNeedAuthenticate(Context context, FragmentManager fragmentManager) {
        // A status of 2 returns false with no dialog. Any other value shows YDNeedAuthDialog and
        // returns true, so callers should stop their action when they get true.
        if (YDApplication.getCurrentUser().getAuthenStatus() == 2) {
            return false;
        }
        YDNeedAuthDialog dialog = new YDNeedAuthDialog();
        dialog.show(fragmentManager, context);

        return true;

    }

    /**
     * Network errors are ignored, and a reply that does not parse as DotNetResponse is only
     * printed.
     */
    public static void sendSmsCode(Context context, String phoneNumber) {
        final String codeUrl = UrlsDotNet.getSendCodeUrl(phoneNumber);
        OkHttpUtils.get().tag(context).url(codeUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                DotNetResponse dotNetResponse;
                try {
                    dotNetResponse = gson.fromJson(response, DotNetResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // A ret of 1 shows the code-sent toast; any other ret shows the server's data
                // field as text.
                if (dotNetResponse != null && dotNetResponse.getRet() == 1) {
                    Toast.makeText(YDApplication.getInstance().getApplicationContext(), "验证码已发送，请注意查收手机短信", Toast.LENGTH_SHORT).show();
                }

                if (dotNetResponse != null && dotNetResponse.getRet() != 1) {
                    Tools.makeToast(YDApplication.getInstance().getApplicationContext(), dotNetResponse.getData().toString());
                }
            }
        });
    }

    /**
     * 查询实名认证状态，并保存到本地
     */
    public static void checkRealNameState(Context context) {
        // 实名认证URL
        String REAL_NAME_URL = ApiAccount.checkRealNameState();

        OkHttpUtils.get().tag(context).url(REAL_NAME_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JavaResponse realNameResponse = new Gson().fromJson(response, JavaResponse.class);
                    if (realNameResponse != null) {
                        // A true result marks verification as required and false marks it as not
                        // required. In both branches only the msg alreadyauth sets realName to
                        // true. Parse errors and failed requests leave both flags as they were.
                        if (realNameResponse.getResult()) {
                            YDApplication.getCurrentUser().setRealNameNeeded(true);
                            if (TextUtils.equals("alreadyauth", realNameResponse.getMsg())) {
                                YDApplication.getCurrentUser().setRealName(true);
                            } else {
                                YDApplication.getCurrentUser().setRealName(false);
                            }

                        } else {
                            YDApplication.getCurrentUser().setRealNameNeeded(false);
                            if (TextUtils.equals("alreadyauth", realNameResponse.getMsg())) {
                                YDApplication.getCurrentUser().setRealName(true);
                            } else {
                                YDApplication.getCurrentUser().setRealName(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 一天内是否需要展示实名认证对话框
     */
    public static boolean isNeedShowRealNameDialogToday() {
        long lastShowDate = YDApplication.getInstance().getAppConfig().getRealNameDialogShowTime();

        //一天内是否显示过
        boolean isToday = TimeUtils.isToday(lastShowDate);
        // When the last show was not today and verification is needed but not done, the current
        // time is stored before returning true. A second call on the same day therefore returns
        // false.
        if (!isToday && YDApplication.getCurrentUser().isRealNameNeeded() && !YDApplication.getCurrentUser().isRealName()) {
            YDApplication.getInstance().getAppConfig().setRealNameDialogShowTime(System.currentTimeMillis());
            return true;
        }
        return false;
    }

    public static boolean isNeedRealName() {
        return YDApplication.getCurrentUser().isRealNameNeeded() && !YDApplication.getCurrentUser().isRealName();
    }

    public static boolean isRealName() {
        return YDApplication.getCurrentUser().isRealName();
    }

    /**
     * 绑定极光推送别名
     */
    public static void bind2JPush() {
        // Sets the alias to the user ID with sequence 0, then adds a v_ tag with the app version
        // name and an s_ tag with the SID. For example, version 2.3.1 gives the tag v_2.3.1.
        JPushInterface.setAlias(YDApplication.getInstance().getApplicationContext(), 0, YDApplication.getCurrentUser().getUserId());
        //绑定版本号、SID
        Set<String> tagList = new HashSet<>();
        tagList.add("v_" + AppUtils.getAppVersionName());
        tagList.add("s_" + YDApplication.getCurrentUser().getUserSID());
        JPushInterface.addTags(YDApplication.getInstance().getApplicationContext(), 0, tagList);
    }
}
