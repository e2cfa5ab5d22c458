package com.norbetro.print.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Job 7: sign out, or deregister, from the settings; the start then routes to the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends AccountScreens {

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
        clickInDialog(R.id.tvConfirm);

        next(WelcomeActivity.class);
        assertEquals("0", YDApplication.getUser_2().getUserId());
        waitUntil(() -> server.store.operationLogs.stream().anyMatch(log -> log.get("operationtype").equals("2")));
        Map<String, String> log = server.store.operationLogs.get(server.store.operationLogs.size() - 1);
        assertEquals(String.valueOf(user.id), log.get("userid"));

        // Signed out, the start goes to the welcome screen; sign-in offers the last phone.
        launch();
        click(next(WelcomeActivity.class), R.id.btn_login);
        LoginActivity login = next(LoginActivity.class);
        assertEquals("13300133000", text(login, R.id.ed_phone_num));
    }

    @Test
    public void deregisterKeepsThePhoneAsDeregisteredAndSignsOut() {
        server.store.addUser("13300133000", "secret3");
        click(settings("13300133000", "secret3"), R.id.tv_reg_out);
        clickInDialog(R.id.tvConfirm);

        next(WelcomeActivity.class);
        assertEquals("13300133000", YDApplication.getInstance().getAppConfig().getTelOut());
        assertEquals("0", YDApplication.getUser_2().getUserId());
        assertTrue(YDApplication.getUser_2().getToken() == null || YDApplication.getUser_2().getToken().isEmpty());
    }
}
