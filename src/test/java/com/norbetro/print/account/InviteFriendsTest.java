/*
 * Tests the invite flow. The inviter's share screen asks the server for a promo code and shows
 * counts and earnings. A friend then registers through the shared link using plain HTTP, as a
 * browser would, with the SMS code from the server store. A right code creates the friend and
 * credits both accounts, and a wrong one records no account, invite or coins.
 */
package com.norbetro.print.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.share.ShareActivity;
import com.norbetro.print.utils.UrlsDotNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.Store;

/** Invite friends with a promo link; a friend registering through it earns both 乐币. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest extends AccountTestBase {

    /**
     * A number with no account yet, so registration can create it.
     */
    static final String FRIEND = "13600136000";

    ShareActivity openInvite(MainActivity main) {
        click(mineTab(main), R.id.rl_share);
        ShareActivity share = next(ShareActivity.class);
        // two requests: the user's invitations, and the award terms
        waitUntil(() -> text(share, R.id.textInvitation).startsWith("已邀请")
                && !text(share, R.id.tv_award_details).isEmpty());
        return share;
    }

    /** The friend's browser: the shared page's form, sent with the SMS code the page asked for. */
    String registerThroughLink(String link, String phone, boolean rightCode) throws Exception {
        // The shared link must lead to a page with a registration form.
        assertTrue(get(link).contains("<form"));
        get(server.store.base + "/Ajax/AjaxUser.aspx?oper=getcodebymobile&phone=" + phone);
        String code = server.store.lastSmsCode(phone);
        String promo = link.replaceAll(".*[?&]promo=([^&]*).*", "$1");
        String form = "promo=" + promo + "&phone=" + phone + "&pwd=friend1&code="
                + (rightCode ? code : code.equals("000000") ? "111111" : "000000");
        // Posts the fields url-encoded, the way the page's form is sent.
        HttpURLConnection c = (HttpURLConnection) new URL(server.store.base + "/mobile_register.html").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The response page text is returned so callers can look for the success or error message.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aFriendWhoRegistersThroughTheLinkCountsForTheInviter() throws Exception {
        MainActivity main = signIn();
        ShareActivity share = openInvite(main);
        assertEquals("已邀请 0 人", text(share, R.id.textInvitation));
        assertEquals("好友通过你的链接注册，你可获得 10 乐币", text(share, R.id.tv_award_details));

        click(share, R.id.btn_share);
        // Choosing an app that is not installed gives a toast, but the promo code is still created
        // by pressing share.
        click(dialogWith(R.id.tvWeChat), R.id.tvWeChat);
        waitForToast("没有安装该应用");
        String code = server.profile.promoCodes.get(user.id);
        assertNotNull(code);

        // The friend got the link some other way and registers in the browser.
        assertTrue(registerThroughLink(UrlsDotNet.getShareUrl(code), FRIEND, true).contains("注册成功"));
        Store.User friend = server.store.user(FRIEND);
        // The friend gets 5 coins on registering and the inviter gets 10, matching the terms
        // shown.
        assertEquals(5, friend.coins);
        assertEquals(10, user.coins);

        click(share, R.id.btn_back);
        ShareActivity again = openInvite(main);
        waitUntil(() -> "已邀请 1 人".equals(text(again, R.id.textInvitation)));
        // Earnings are shown with one decimal place, as "10.0".
        assertEquals("已获得 10.0 乐币", text(again, R.id.textEarn));
    }

    @Test
    public void aWrongSmsCodeRegistersNobody() throws Exception {
        click(openInvite(signIn()), R.id.btn_share);
        // The promo code is created by the share press, so the test waits for it before building
        // the link.
        waitUntil(() -> server.profile.promoCodes.containsKey(user.id));
        String link = UrlsDotNet.getShareUrl(server.profile.promoCodes.get(user.id));
        assertTrue(registerThroughLink(link, FRIEND, false).contains("验证码错误"));
        assertNull(server.store.user(FRIEND));
        assertTrue(server.profile.invites.isEmpty());
        assertEquals(0, user.coins);
    }
}
