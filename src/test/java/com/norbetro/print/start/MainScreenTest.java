/*
 * Tests of the signed-in session on the main screen: the unread-message badge and the push alias,
 * a start that keeps the session, a chat notification routed through the main screen, a token the
 * server revokes, and the privacy consent being kept. Each test signs in first, then calls
 * launch() or start() to simulate a fresh start and follows the activities it opens with next.
 * Dialog checks rely on ShadowDialog's record of shown dialogs, so that record is reset before a
 * relaunch.
 */
package com.norbetro.print.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.norbetro.print.activities.LaunchActivity;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.WelcomeActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.ui.msg.ChatMsgActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Staying signed in on the main screen; the rule that a token the server refuses signs out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AccountScreens {

    @Test
    public void mainScreenKeepsTheSessionShowsUnreadMessagesAndBindsThePushAlias() {
        Store.User user = server.store.addUser("13400134000", "secret4");
        // An unread notice for this user is what makes the main screen's tvMsgToast badge visible.
        server.store.addNotice(user.id, "您的文件已打印完成");
        MainActivity main = signIn("13400134000", "secret4");

        waitUntil(() -> main.findViewById(R.id.tvMsgToast).getVisibility() == View.VISIBLE);
        // The push alias bound at sign-in is the user's id as text.
        assertEquals(String.valueOf(user.id), JPushInterface.alias());

        // The session check (relogin) accepts the token: the next start stays on the main screen.
        launch();
        MainActivity again = next(MainActivity.class);
        waitUntil(() -> again.findViewById(R.id.tvMsgToast).getVisibility() == View.VISIBLE);
        // No further activity is started after the main screen, so the start did not route to the
        // welcome screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(String.valueOf(user.id), YDApplication.getCurrentUser().getUserId());
    }

    @Test
    public void chatNotificationOpensTheChatThroughTheMainScreen() {
        server.store.addUser("13400134000", "secret4");
        signIn("13400134000", "secret4");

        // The chat service's notification starts LaunchActivity with the sender.
        start(new Intent(app(), LaunchActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("chatUserId", "10077").putExtra("userName", "小红"));
        next(MainActivity.class);
        // The main screen passes the notification's sender extras on to the chat screen it starts.
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals(ChatMsgActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10077", chat.getStringExtra("chatUserId"));
        assertEquals("小红", chat.getStringExtra("userName"));
    }

    @Test
    public void tokenTheServerRefusesSignsOut() {
        Store.User user = server.store.addUser("13400134000", "secret4");
        signIn("13400134000", "secret4");
        // Tokens are revoked after sign-in, so the token the app kept is refused on the next
        // start.
        server.store.revokeTokens(user);

        launch();
        next(MainActivity.class);
        next(WelcomeActivity.class);
        waitForShownToast("登录已失效,请重新登录");
        // A current user id of "0" means no one is signed in.
        assertEquals("0", YDApplication.getCurrentUser().getUserId());
    }

    @Test
    public void agreeingToThePrivacyTermsIsKeptAndTheNextStartTakesTheAdSdkSplash() {
        Store.User user = server.store.addUser("13400134000", "secret4");
        // With no splash ad of the app's own, the start goes to the ad SDK's splash.
        server.store.splashAds.clear(); // no splash ad of the app's own to show first
        signIn("13400134000", "secret4");
        AlertDialog consent = consentDialog();
        assertNotNull(consent);
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answered();
        // Consent is recorded on the server as userAuth 1.
        assertEquals(1, user.userAuth);

        // With the phone's permissions, the ad SDK's splash is asked; it has no ad, so the main screen follows at
        // once (the plain splash would count down 4 s first), and the consent dialog does not come back.
        ShadowDialog.reset();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        // The main screen is the first activity started, with no splash countdown in between.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the test starts it itself.
        start(started);
        answered();
        assertNull(consentDialog());
    }

    /** The privacy terms' consent dialog, if one shows. */
    private static AlertDialog consentDialog() {
        // Returns the first showing AlertDialog whose title is the consent title; String.valueOf
        // turns a missing title into "null", which does not match.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && "用户协议和隐私政策".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
