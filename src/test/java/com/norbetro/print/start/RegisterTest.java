/*
 * Tests of registration with a phone number and an SMS code: a new phone reaches the main screen,
 * a wrong code registers nothing, and a phone that is already registered is turned back before any
 * code is sent. The register helper fills the form and taps next, and each test then follows the
 * screen or toast that result.
 */
package com.norbetro.print.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.WelcomeActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.ui.account.regist.RegisterActivity;
import com.norbetro.print.ui.account.regist.SmsCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Register with phone and SMS code; its rules: a wrong code, a phone already registered. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountScreens {

    /**
     * Goes from the welcome screen to the register screen, fills in phone and password and taps
     * next; the caller waits for whatever follows.
     */
    private RegisterActivity register(String phone, String password) {
        launch();
        click(next(WelcomeActivity.class), R.id.btn_regist);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_pwd, password);
        click(register, R.id.btn_next);
        return register;
    }

    @Test
    public void newPhoneRegistersWithTheSmsCodeAndReachesTheMainScreen() {
        register("13900139000", "pass99");
        SmsCodeActivity sms = next(SmsCodeActivity.class);
        // The toast comes after the code is sent, so lastSmsCode is set when it is read on the
        // next line.
        waitForToast("验证码已发送，请注意查收手机短信");
        typeSmsCode(sms, server.store.lastSmsCode("13900139000"));

        next(MainActivity.class);
        waitForShownToast(app().getString(R.string.regist_success));
        Store.User user = server.store.user("13900139000");
        assertNotNull(user);
        assertEquals("pass99", user.password);
        assertEquals(String.valueOf(user.id), YDApplication.getCurrentUser().getUserId());
    }

    @Test
    public void wrongSmsCodeRegistersNothing() {
        register("13900139000", "pass99");
        SmsCodeActivity sms = next(SmsCodeActivity.class);
        waitForToast("验证码已发送，请注意查收手机短信");
        // Picks a six-digit code that differs from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        String wrong = server.store.lastSmsCode("13900139000").equals("000000") ? "111111" : "000000";
        typeSmsCode(sms, wrong);

        waitForToast("验证码错误");
        assertNull(server.store.user("13900139000"));
        // No screen is started after the rejected code.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void registeredPhoneIsTurnedBack() {
        server.store.addUser("13900139000", "old-pw");
        register("13900139000", "pass99");

        waitForToast("手机号已注册");
        assertNull(shadowOf(app()).getNextStartedActivity());
        // No SMS goes out for a phone that is already registered.
        assertTrue(server.store.smsSent.isEmpty());
        // The existing account keeps its old password.
        assertEquals("old-pw", server.store.user("13900139000").password);
    }
}
