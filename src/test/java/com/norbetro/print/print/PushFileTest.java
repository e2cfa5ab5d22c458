/*
 * Tests pushing a cloud file to another account by phone number. The file is placed on the server
 * for the signed-in user, the share dialog on the print tab opens the push screen, and the
 * server's file lists and push records show the outcome. The first test also checks the
 * push-history row, which fills the phone field when tapped. The second checks both refusals and
 * that nothing was recorded.
 */
package com.norbetro.print.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.print.CloudFileFragment;
import com.norbetro.print.ui.share.ConfirmPushAcitivty;
import com.norbetro.print.ui.share.PushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.PrintState;
import server.Store;

/** Send one of my files to another user by phone number. */
@RunWith(RobolectricTestRunner.class)
public class PushFileTest extends PrintTestBase {

    private static final String FRIEND = "13900139000";

    @Test
    public void pushAFileToAFriendsPhoneNumber() {
        addUser();
        Store.User friend = server.store.addUser(FRIEND, "friend1");
        // The nick is set so the confirm screen's name can be checked against it.
        friend.nick = "小林";
        server.print.addFile(user, "timetable.pdf", pdf(1, "timetable"));
        MainActivity main = signIn();
        PushActivity push = openPush(main);

        type(push, R.id.ed_phone_num, FRIEND);
        click(push, R.id.btn_next);
        ConfirmPushAcitivty confirm = next(ConfirmPushAcitivty.class);
        assertEquals("小林", text(confirm, R.id.tv_nick_name));
        click(confirm, R.id.btn_push);
        waitForToast("推送成功");
        // After the success toast the app returns to the main screen. Waiting for it here lets the
        // second push start from that screen.
        MainActivity back = next(MainActivity.class);

        // The receiver's file list holds exactly the one pushed file, under the same name.
        List<PrintState.CloudFile> received = server.print.filesOf(friend.id);
        assertEquals(1, received.size());
        assertEquals("timetable.pdf", received.get(0).fileName);

        // The next push offers the friend among the recent receivers.
        PushActivity again = openPush(back);
        RecyclerView recent = again.findViewById(R.id.rv_push_history);
        waitForRows(recent, 1);
        assertEquals(FRIEND, text(row(recent, 0), R.id.tvPhone));
        tap(recent, 0, 0);
        // The phone field may show the number split by spaces, so they are removed before
        // comparing.
        assertEquals(FRIEND, text(again, R.id.ed_phone_num).replace(" ", ""));
    }

    @Test
    public void aNumberWithoutAnAccountOrMyOwnIsRefused() {
        addUser();
        server.print.addFile(user, "timetable.pdf", pdf(1, "timetable"));
        PushActivity push = openPush(signIn());

        // The user's own number is tried first; the refusal is only a toast, so the same screen
        // takes the next number.
        type(push, R.id.ed_phone_num, PHONE);
        click(push, R.id.btn_next);
        waitForToast("不能推送给自己");

        type(push, R.id.ed_phone_num, "13700137000");
        click(push, R.id.btn_next);
        waitForToast("该用户未注册");
        assertFalse(push.isFinishing());
        // Neither refusal left a push record on the server.
        assertEquals(0, server.print.pushes.size());
    }

    /** Print tab → the file's share button → "push to a user". */
    private PushActivity openPush(MainActivity main) {
        click(main, R.id.rlOrder);
        RecyclerView files = list(fragment(main, CloudFileFragment.class), R.id.swipe_target);
        waitForRows(files, 1);
        tap(files, 0, R.id.img_btn_share);
        // The share menu is a plain `Dialog`, not a `DialogFragment`, so it is taken as the latest
        // dialog instead of through `press`.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tvYinLe).performClick();
        idle();
        return next(PushActivity.class);
    }
}
