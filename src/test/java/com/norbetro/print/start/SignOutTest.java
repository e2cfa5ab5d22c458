/*
 * Tests of signing out and of deregistering from the settings screen, which the settings helper
 * reaches through the Me tab. Both confirm in the bottom sheet's dialog and land on the welcome
 * screen with no current user. Sign-out is checked through the server's operation log and the
 * sign-in form filled with the last phone. Deregistering is checked by the server refusing that
 * number while another number still signs in.
 */
package com.norbetro.print.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.SettingActivity;
import com.norbetro.print.activities.WelcomeActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.ui.account.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.Store;

/** Sign out, or deregister, from the settings; the start then routes to the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends AccountScreens {

    /**
     * Signs in, opens the Me tab, then the settings entry, and returns the settings screen.
     */
    private SettingActivity settings(String phone, String password) {
        MainActivity main = signIn(phone, password);
        click(main, R.id.rlMe);
        click(main, R.id.ll_setting);
        return next(SettingActivity.class);
    }

    @Test
    public void signOutReturnsToWelcomeAndTheNextStartStaysSignedOut() {
        Store.User user = server.store.addUser("13300133000", "secret3");
        click(settings("13300133000", "secret3"), R.id.tv_sign_out);
        // The confirm button lives in the bottom sheet's inner dialog, so clickInDialog finds it
        // there.
        clickInDialog(R.id.tvConfirm);

        next(WelcomeActivity.class);
        assertEquals("0", YDApplication.getCurrentUser().getUserId());
        // The sign-out log entry, with operationtype 2, reaches the server asynchronously, so the
        // test waits for it.
        waitUntil(() -> server.store.operationLogs.stream().anyMatch(log -> log.get("operationtype").equals("2")));
        Map<String, String> log = server.store.operationLogs.get(server.store.operationLogs.size() - 1);
        assertEquals(String.valueOf(user.id), log.get("userid"));

        // Signed out, the start goes to the welcome screen; sign-in offers the last phone.
        launch();
        click(next(WelcomeActivity.class), R.id.btn_login);
        LoginActivity login = next(LoginActivity.class);
        // After sign-out, the sign-in screen offers the last phone used.
        assertEquals("13300133000", text(login, R.id.ed_phone_num));
    }

    @Test
    public void deregisterSignsOutAndThatNumberIsNotSignedInAgain() {
        server.store.addUser("13300133000", "secret3");
        server.store.addUser("13300133001", "secret4");
        click(settings("13300133000", "secret3"), R.id.tv_reg_out);
        clickInDialog(R.id.tvConfirm);

        click(next(WelcomeActivity.class), R.id.btn_login);
        assertEquals("0", YDApplication.getCurrentUser().getUserId());
        // Deregistering also clears the token, leaving it either null or empty.
        assertTrue(YDApplication.getCurrentUser().getToken() == null || YDApplication.getCurrentUser().getToken().isEmpty());
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.ed_phone_num, "13300133000");
        type(login, R.id.ed_pwd, "secret3");
        click(login, R.id.btn_login);
        // The server refuses a deregistered number even with its right password.
        waitForToast("该手机号已注销");
        answered();
        // No screen is started after the refusal, and no one is signed in.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("0", YDApplication.getCurrentUser().getUserId());

        // Another number signs in.
        type(login, R.id.ed_phone_num, "13300133001");
        type(login, R.id.ed_pwd, "secret4");
        click(login, R.id.btn_login);
        next(MainActivity.class);
    }
}
