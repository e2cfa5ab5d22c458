/*
 * Robolectric tests that drive the start screen and phone sign-in through helpers inherited from
 * AccountScreens, against a server whose store is seeded with users. Each test launches the app,
 * follows the expected activity chain with next, fills fields with type and clicks buttons, then
 * checks the screen reached, the current user or a toast.
 */
package com.norbetro.print.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.WelcomeActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.ui.account.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start routes by sign-in state; sign in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest extends AccountScreens {

    @Test
    public void newInstallGoesToWelcomeAndSignsInToTheMainScreen() {
        // The user must be in the store before the sign-in click so the server can match the phone
        // and password.
        server.store.addUser("13800138000", "secret1");
        launch();
        WelcomeActivity welcome = next(WelcomeActivity.class);

        click(welcome, R.id.btn_login);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.ed_phone_num, "13800138000");
        type(login, R.id.ed_pwd, "secret1");
        click(login, R.id.btn_login);

        next(MainActivity.class);
        assertEquals("13800138000", YDApplication.getCurrentUser().getUserName());

        // Signed in, the start goes straight to the main screen.
        launch();
        next(MainActivity.class);
    }

    @Test
    public void aPasswordWithQuerySymbolsSignsIn() {
        // A password containing & and + checks that these characters reach the server unchanged.
        signIn(server.store.addUser("13800138000", "se&c+1"));
    }

    @Test
    public void wrongPasswordShowsTheServersAnswerAndStays() {
        server.store.addUser("13800138000", "secret1");
        launch();
        click(next(WelcomeActivity.class), R.id.btn_login);
        Activity login = next(LoginActivity.class);
        type(login, R.id.ed_phone_num, "13800138000");
        type(login, R.id.ed_pwd, "wrong-pw");
        click(login, R.id.btn_login);
        // The expected toast is the server's answer for a failed sign-in, not text from the app.
        waitForToast("手机号或密码错误");
    }

    @Test
    public void emptyPhoneGetsTheAppsOwnMessage() {
        launch();
        click(next(WelcomeActivity.class), R.id.btn_login);
        Activity login = next(LoginActivity.class);
        // The phone field is left empty and no user is seeded, so the toast must be the app's own
        // check.
        type(login, R.id.ed_pwd, "secret1");
        click(login, R.id.btn_login);
        waitForToast("请输入正确手机号");
    }
}
