/*
 * Checks account linking against the local server's store. openBinding signs in, taps through the
 * mine tab to AccountBindActivity and waits for the bind states to load. The QQ path feeds a user
 * into the share SDK, and the WeChat path delivers a SendAuth response to WXEntryActivity the way
 * WeChat would. Each test then checks the screen's state text, the toast, and the binds rows the
 * server recorded.
 */
package com.norbetro.print.account;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.wxapi.WXEntryActivity;
import com.norbetro.print.ui.account.bind.AccountBindActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.Store;

/** Bind and unbind WeChat and QQ from the account-binding screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest extends AccountTestBase {

    /**
     * Only the QQ state is awaited. "未绑定" ("not bound") shows once the account's binding answer
     * has arrived, and the tests rely on both states being filled by then.
     */
    AccountBindActivity openBinding() {
        click(mineTab(signIn()), R.id.tv_bind_account);
        AccountBindActivity bind = next(AccountBindActivity.class);
        waitUntil(() -> "未绑定".equals(text(bind, R.id.tv_qq_bind_state)));
        assertEquals(PHONE, text(bind, R.id.tv_phone));
        return bind;
    }

    /** The QQ user the share SDK signs in (its info map, as QQ hands it over). */
    static void qqUser(String openid) {
        // Replaces the share SDK's static user. AccountTestBase clears it before and after each
        // test.
        Map<String, String> qq = new HashMap<>();
        qq.put("openid", openid);
        qq.put("name", "小乐");
        qq.put("gender", "男");
        qq.put("iconurl", "qq-avatar");
        UMShareAPI.setPlatformInfo(qq);
    }

    @Test
    public void bindsQqAndWeChatAndUnbindsQq() {
        AccountBindActivity bind = openBinding();
        assertEquals("未绑定", text(bind, R.id.tv_wx_bind_state));

        qqUser("qq-openid-1");
        click(bind, R.id.tv_qq_bind_state);
        waitForToast("绑定成功");
        waitUntil(() -> "已绑定".equals(text(bind, R.id.tv_qq_bind_state)));
        // The store's first bind row must belong to the signed-in user.
        assertEquals(user.id, server.store.binds.get(0).userId);

        // WeChat signs the user in and answers the app's auth request with a code (WXEntryActivity).
        server.store.wxAuthCodes.put("wx-code-1", new String[]{"wx-openid-1", "wx-unionid-1"});
        click(bind, R.id.tv_wx_bind_state);
        // The response carries the code registered above. MMessageActV2.send delivers it to
        // WXEntryActivity as an intent, which next() then opens.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        next(WXEntryActivity.class);
        waitForToast("绑定成功");
        waitUntil(() -> "已绑定".equals(text(bind, R.id.tv_wx_bind_state)));

        click(bind, R.id.tv_qq_bind_state);
        // Tapping a bound state asks before unbinding, and confirm() taps OK in that dialog.
        confirm(bind);
        waitForToast("解绑成功");
        waitUntil(() -> "未绑定".equals(text(bind, R.id.tv_qq_bind_state)));
        // Unbinding QQ removes its row, leaving only the WeChat bind, still owned by the signed-in
        // user.
        assertEquals(1, server.store.binds.size());
        assertEquals("wx", server.store.binds.get(0).kind);
        assertEquals(user.id, server.store.binds.get(0).userId);
    }

    @Test
    public void aQqAccountBoundToSomeoneElseIsRefused() {
        // Seeds a QQ bind with the same openid, owned by a second user, before anyone signs in.
        Store.Bind other = new Store.Bind();
        other.id = 99;
        other.kind = "qq";
        other.openid = "qq-openid-1";
        other.userId = server.store.addUser("13700137000", "pw1234").id;
        server.store.binds.add(other);
        AccountBindActivity bind = openBinding();
        qqUser("qq-openid-1");
        click(bind, R.id.tv_qq_bind_state);
        // The server refuses the bind, so the toast reports failure and the state stays unbound.
        waitForToast("绑定失败");
        assertEquals("未绑定", text(bind, R.id.tv_qq_bind_state));
    }
}
