/*
 * Drives WeChat and QQ sign-in through the app's screens against the test server. A profile given
 * to UMShareAPI.setPlatformInfo stands for the signed-in social account. WeChat also needs an auth
 * code registered on the server and its reply delivered by weChatAnswers, while QQ needs only the
 * profile. bindPhone then finishes the flow through the bind and SMS-code screens.
 */
package com.norbetro.print.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.WelcomeActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.ui.account.authenticate.AuthenticateDescActivity;
import com.norbetro.print.ui.account.bind.WXBindPhoneActivity;
import com.norbetro.print.ui.account.login.LoginActivity;
import com.norbetro.print.ui.account.regist.SmsCodeActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.Store;

/** Sign in with WeChat or QQ, then bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest extends AccountScreens {

    @After
    public void nobodySignedInToTheSocialApps() {
        // Null leaves no social account signed in, so one test's profile cannot reach the next.
        UMShareAPI.setPlatformInfo(null);
    }

    /**
     * Works only while nobody is signed in: a signed-in start goes to MainActivity, not
     * WelcomeActivity.
     */
    private LoginActivity loginScreen() {
        launch();
        click(next(WelcomeActivity.class), R.id.btn_login);
        return next(LoginActivity.class);
    }

    /** WeChat hands its auth answer to the app's wxapi.WXEntryActivity, with the SDK's message extras. */
    private Activity weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The checksum extra is computed from content, sdkVersion and wxPackage, so those exact
        // values must also be the ones sent in the intent.
        String content = "weixin://sendresp?appid=" + com.umeng.socialize.PlatformConfig.getWeixinAppId();
        int sdkVersion = Build.VERSION.SDK_INT;
        String wxPackage = "com.tencent.mm";
        Intent intent = new Intent()
                .setClassName(app(), "com.norbetro.print.activities.wxapi.WXEntryActivity")
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", wxPackage)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, wxPackage));
        return start(intent);
    }

    /** Phone entered on the bind screen, then the code the server sent to it. */
    private void bindPhone(String phone) {
        WXBindPhoneActivity bind = next(WXBindPhoneActivity.class);
        type(bind, R.id.ed_phone, phone);
        click(bind, R.id.btn_bind);
        SmsCodeActivity sms = next(SmsCodeActivity.class);
        // The server stores the code only after the app's request reaches it, so reading it at
        // once could give null.
        waitUntil(() -> server.store.lastSmsCode(phone) != null);
        typeSmsCode(sms, server.store.lastSmsCode(phone));
    }

    @Test
    public void weChatBindsTheRegisteredPhoneThenSignsInDirectly() {
        Store.User user = server.store.addUser("13700137000", "secret7");
        // Signed in to WeChat: its app asks the user, then answers the app with an auth code.
        UMShareAPI.setPlatformInfo(Map.of("openid", "wx-openid-1", "unionid", "wx-union-1"));
        // The store maps wx-code-1 to the profile's openid and unionid, so the code and the
        // profile describe one WeChat user.
        server.store.wxAuthCodes.put("wx-code-1", new String[]{"wx-openid-1", "wx-union-1"});
        click(loginScreen(), R.id.tv_wx_login);
        weChatAnswers("wx-code-1");
        bindPhone("13700137000");

        next(MainActivity.class);
        // The app keeps the server's numeric id as a string, e.g. id 5 as "5".
        assertEquals(String.valueOf(user.id), YDApplication.getCurrentUser().getUserId());
        assertEquals(user.id, server.store.binds.get(0).userId);

        // Bound now: the next WeChat sign-in goes straight to the main screen.
        YDApplication.getCurrentUser().clearUserInfo();
        // Together with clearUserInfo above, this stands for a signed-out app, while the server
        // keeps the bind.
        YDApplication.clearUser();
        // A fresh code for the same identity is used; with the bind stored, no bind screen is
        // expected and MainActivity follows.
        server.store.wxAuthCodes.put("wx-code-2", new String[]{"wx-openid-1", "wx-union-1"});
        weChatAnswers("wx-code-2");
        next(MainActivity.class);
        assertEquals(String.valueOf(user.id), YDApplication.getCurrentUser().getUserId());
    }

    @Test
    public void qqWithANewPhoneMakesAnAccountAndAsksForVerification() {
        Map<String, String> qqUser = new HashMap<>();
        qqUser.put("openid", "qq-openid-1");
        qqUser.put("name", "小明");
        qqUser.put("gender", "男");
        qqUser.put("iconurl", "");
        UMShareAPI.setPlatformInfo(qqUser);
        click(loginScreen(), R.id.tv_qq_login);
        // This phone has no account yet, so binding it creates one with the QQ name as its
        // nickname.
        bindPhone("13600136000");

        AuthenticateDescActivity auth = next(AuthenticateDescActivity.class);
        assertTrue(auth.getIntent().getBooleanExtra(AuthenticateDescActivity.IS_SKIP, false));
        Store.User user = server.store.user("13600136000");
        assertEquals("小明", user.nick);
        assertEquals(String.valueOf(user.id), YDApplication.getCurrentUser().getUserId());
    }
}
