/*
 * Handles WeChat responses delivered to this activity, acting only on sign-in authorization
 * results. With the returned auth code, a user who is already signed in (has a user name) gets
 * WeChat bound to their account on the server. Anyone else is looked up on the server by WeChat
 * binding state. A bound account has its credentials saved and goes to MainActivity. An unbound
 * account is sent to WXBindPhoneActivity, and any other reply shows the server message. Both
 * requests parse JSON with Gson, and a body that fails to parse shows server_error. saveUserInfo
 * copies the returned data block into the current user.
 */
package com.norbetro.print.activities.wxapi;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.login.WXBindResp;
import com.norbetro.print.bean.login.WXBindStateResp;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.ui.account.bind.WXBindPhoneActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        // The parent class handles the response first, then the app's own sign-in handling runs.
        super.onResp(baseResp);
        handleResp(baseResp);
    }

    private void handleResp(BaseResp baseResp) {
        if(baseResp == null){
            return;
        }
        // Only SendAuth responses are acted on; other types fall through and are left to the
        // parent.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                UserBean bean = YDApplication.getInstance().getUserInfo();

                //如果已经登录了
                if (bean != null && !TextUtils.isEmpty(bean.getUserName())) {
                    bindToWxInApp(baseResp);
                } else {
                    getBindWXState(baseResp);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 创建APP绑定和微信绑定的关系
     */
    private void bindToWxInApp(BaseResp baseResp) {
        // The cast holds because this method is reached only for COMMAND_SENDAUTH responses.
        String tCode = ((SendAuth.Resp) baseResp).code;
        Log.i("code and type"," type="+baseResp.getType());
        // Built from the auth code and the signed-in user name, which the check in handleResp has
        // already confirmed.
        String url = Urls.bindPhoneToWXInApp(tCode, YDApplication.getInstance().getUserInfo().getUserName());

        // The request is tagged with this activity so OkHttpUtils can match or cancel it by tag.
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                WXBindResp wxBindResp = null;
                try {
                    // Bad JSON is swallowed, leaving wxBindResp null, and falls into the
                    // server_error toast below.
                    wxBindResp = new Gson().fromJson(response, WXBindResp.class);
                } catch (Exception ignored) {
                }
                if (wxBindResp != null) {
                    if (wxBindResp.isResult()) {

                        // On success, credentials are saved, the activity closes and the server
                        // message is shown. REFRESH_ACCOUNT_BIND is posted on EventBus so screens
                        // showing binding state can refresh.
                        saveUserInfo(wxBindResp);

                        finish();
                        //弹出提示信息
                        Toast.makeText(WXEntryActivity.this, wxBindResp.getMsg(), Toast.LENGTH_SHORT).show();

                        EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.REFRESH_ACCOUNT_BIND));
                    } else {
                        Toast.makeText(WXEntryActivity.this, wxBindResp.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(WXEntryActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getBindWXState(BaseResp baseResp) {
        String tCode = ((SendAuth.Resp) baseResp).code;
        Log.i("code and type"," type="+baseResp.getType());
        String url = Urls.getWXBindState(tCode);

        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // No toast is shown if the activity is already closing.
                if (!isFinishing())
                    Tools.makeToast(WXEntryActivity.this, R.string.server_error);
            }

            @Override
            public void onResponse(String response, int id) {
                WXBindStateResp resp = null;
                try {
                    resp = new Gson().fromJson(response, WXBindStateResp.class);
                } catch (Exception ignored) {
                }
                if (resp != null) {
                    // Counts as bound only when result is true and the message is exactly "ok".
                    // The body is then parsed again as WXBindResp to reach the data block that
                    // saveUserInfo needs.
                    if (resp.isResult() && TextUtils.equals(resp.getMsg(), "ok")) {
                        //已绑定，保存用户信息并进入主页
                        WXBindResp wxBindResp = new Gson().fromJson(response, WXBindResp.class);
                        saveUserInfo(wxBindResp);
                        goToMain();
                    } else {
                        // An exact "未绑定" message routes to phone binding and passes the state
                        // response along as "wx_bind_resp"; any other message is shown as a toast.
                        if (TextUtils.equals("未绑定", resp.getMsg())) {
                            //需要绑定手机号
                            Intent intent = new Intent(WXEntryActivity.this, WXBindPhoneActivity.class);
                            intent.putExtra("wx_bind_resp", resp);
                            startActivity(intent);
                        } else {
                            Tools.makeToast(WXEntryActivity.this, resp.getMsg());
                        }
                    }
                } else {
                    Tools.makeToast(WXEntryActivity.this, R.string.server_error);
                }
            }
        });
    }

    /**
     * getData() must be non-null. Fields are written into the UserBean returned by
     * YDApplication.getCurrentUser(), and the first-update flag is then cleared.
     */
    private void saveUserInfo(WXBindResp resp) {
        WXBindResp.DataBean tDataBean = resp.getData();
        UserBean tUserBean = YDApplication.getCurrentUser();
        //设置用户ID
        tUserBean.setUserId(String.valueOf(tDataBean.getUserId()));
        //设置用户的状态
        tUserBean.setUserStatus(tDataBean.getUserStatus());
        //设置用户权限
        tUserBean.setUserAccess(tDataBean.getUserAccess());
        //设置用户的专业ID
        tUserBean.setUserMID(String.valueOf(tDataBean.getMajorId()));
        //设置用户类型
        tUserBean.setUserType(tDataBean.getUserType());
        //设置token_2
        tUserBean.setToken(tDataBean.getToken());
        //设置用户的Token值
        tUserBean.setUserAccessToken(tDataBean.getUserAccessToken());
        //设置JS方法的Token值
        tUserBean.setJsToken(tDataBean.getJsToken());

        AppConfigBean tAppConfigBean = new AppConfigBean(YDApplication.getInstance().getApplicationContext());
        tAppConfigBean.setFirstUpdate(false);
    }

    private void goToMain() {
        //正式进入程序
        Intent tIntent = new Intent(this, MainActivity.class);
        // NEW_TASK plus CLEAR_TASK clears the existing back stack, so MainActivity becomes the
        // only screen and Back cannot return to the sign-in flow.
        tIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(tIntent);
    }
}
