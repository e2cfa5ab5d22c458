/*
 * Tests the two-step phone change. First the current password is confirmed, then a new number is
 * verified with the SMS code that the test server recorded. A correct code moves the account to
 * the new number and signs out to the welcome screen. A wrong code, or a number that already has
 * an account, leaves the account under the old phone.
 */
package com.norbetro.print.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.SettingActivity;
import com.norbetro.print.activities.WelcomeActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.ui.account.phone.ChangePhoneActivity;
import com.norbetro.print.ui.account.phone.ChangePhoneStep2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change the bound phone — confirm the password, then the new phone's SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest extends AccountTestBase {

    /**
     * Must differ from PHONE so that the move can be seen as the old key being emptied.
     */
    static final String NEW_PHONE = "13900139000";

    /** Settings → change phone → the password step, confirmed; returns the screen at the new-phone step. */
    ChangePhoneActivity toNewPhoneStep() {
        click(mineTab(signIn()), R.id.ll_setting);
        click(next(SettingActivity.class), R.id.tvChangePhone);
        ChangePhoneActivity change = next(ChangePhoneActivity.class);
        View step1 = top(change);
        type(change, R.id.edPwd, PASSWORD);
        click(step1, R.id.btnNext);
        confirm(change);
        // The first step swaps in the second fragment only after the password is confirmed, so
        // later typing depends on this wait.
        waitUntil(() -> change.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof ChangePhoneStep2Fragment);
        return change;
    }

    @Test
    public void theNewPhoneIsTheOneThatSignsIn() {
        ChangePhoneActivity change = toNewPhoneStep();
        View step2 = top(change);
        // Typed with spaces, yet the account ends up under NEW_PHONE, so the app strips the spaces
        // before sending.
        type(change, R.id.edNewPhone, "139 0013 9000");
        click(step2, R.id.btnSendSmsCode);
        waitForToast("验证码已发送，请注意查收手机短信");
        // The code is read from the server's record for the number, which is the same code the
        // real SMS would carry.
        type(change, R.id.edSmsCode, server.store.lastSmsCode(NEW_PHONE));
        click(step2, R.id.btnConfirm);

        // A successful change ends at the welcome screen, and the following sign-in uses the new
        // number.
        next(WelcomeActivity.class);
        assertEquals(user, server.store.user(NEW_PHONE));
        assertNull(server.store.user(PHONE));
        signIn(NEW_PHONE, PASSWORD);
        assertEquals(NEW_PHONE, YDApplication.getCurrentUser().getUserName());
    }

    @Test
    public void aWrongCodeKeepsTheOldPhone() {
        ChangePhoneActivity change = toNewPhoneStep();
        View step2 = top(change);
        type(change, R.id.edNewPhone, NEW_PHONE);
        click(step2, R.id.btnSendSmsCode);
        waitForToast("验证码已发送，请注意查收手机短信");
        String code = server.store.lastSmsCode(NEW_PHONE);
        // Picks a code certain to differ from the real one: "000000" unless that is the real code,
        // in which case "111111".
        type(change, R.id.edSmsCode, code.equals("000000") ? "111111" : "000000");
        click(step2, R.id.btnConfirm);

        waitForToast("验证码错误");
        assertEquals(user, server.store.user(PHONE));
    }

    @Test
    public void aPhoneThatHasAnAccountIsRefused() {
        ChangePhoneActivity change = toNewPhoneStep();
        // The rival account is added after the password step, so only the new-phone step meets it.
        server.store.addUser(NEW_PHONE, "other-pw");
        View step2 = top(change);
        type(change, R.id.edNewPhone, NEW_PHONE);
        click(step2, R.id.btnSendSmsCode);
        // The code is still sent; the refusal only comes when confirming.
        waitForToast("验证码已发送，请注意查收手机短信");
        type(change, R.id.edSmsCode, server.store.lastSmsCode(NEW_PHONE));
        click(step2, R.id.btnConfirm);

        waitForToast("该手机号已注册");
        assertEquals(user, server.store.user(PHONE));
    }
}
