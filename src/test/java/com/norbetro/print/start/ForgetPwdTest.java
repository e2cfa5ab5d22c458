/*
 * One test walks the forgotten-password flow: sign-in screen, reset screen, SMS code screen, then
 * the main screen. The SMS code is read from the fake server's store once it has been sent. The
 * test then checks that the stored user has the new password and is the app's current user.
 */
package com.norbetro.print.start;

import static org.junit.Assert.assertEquals;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.WelcomeActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.ui.account.login.LoginActivity;
import com.norbetro.print.ui.account.pwd.ForgetPwdActivity;
import com.norbetro.print.ui.account.regist.SmsCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Reset a forgotten password with an SMS code; the app then signs in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest extends AccountScreens {

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndSignsIn() {
        Store.User user = server.store.addUser("13500135000", "forgotten");
        launch();
        click(next(WelcomeActivity.class), R.id.btn_login);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.ed_phone_num, "13500135000");
        // The phone is typed only on the sign-in screen; the reset screen gets just the new
        // password, and the code on 224 is looked up for that phone.
        click(login, R.id.btn_forget_pwd);

        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        type(forget, R.id.et_pwd, "newpass5");
        click(forget, R.id.btn_next);
        SmsCodeActivity sms = next(SmsCodeActivity.class);
        // The code is sent asynchronously, so the test waits until the store has recorded one for
        // this phone.
        waitUntil(() -> server.store.lastSmsCode("13500135000") != null);
        typeSmsCode(sms, server.store.lastSmsCode("13500135000"));

        // Typing the sixth digit is enough to submit; no button is pressed before the main screen
        // opens.
        next(MainActivity.class);
        waitForShownToast("修改成功");
        // The store's user object holds the new password, and the app's current user has that
        // user's id.
        assertEquals("newpass5", user.password);
        assertEquals(String.valueOf(user.id), YDApplication.getCurrentUser().getUserId());
    }
}
