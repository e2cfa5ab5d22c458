/*
 * Drives the profile editor through the app's own screens against the local servers, then checks
 * both the user record the server keeps and what the screens show. Each test signs in and opens
 * the profile from the "Mine" tab, or starts the region picker directly. Sub-screens for
 * signature, school, major and interest tags each send their result back to the profile screen
 * through returnResult, paired with the intent that opened them. The tests read `user` and
 * `server`, which the test base gives each test afresh.
 */
package com.norbetro.print.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.account.info.EditFunActivity;
import com.norbetro.print.ui.account.info.EditMyInfoActivity;
import com.norbetro.print.ui.account.info.EditSignActivity;
import com.norbetro.print.ui.account.info.SelectMajorActivity;
import com.norbetro.print.ui.account.info.SelectSchoolActivity;
import com.norbetro.print.ui.common.SelectPhotoActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** Edit my profile — nickname, sex, signature, school, major, interest tags and avatar. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends AccountTestBase {

    /**
     * Goes on only once the profile screen shows the account's phone number in tv_user_name, so
     * later steps act on a screen filled from the server and not on empty views.
     */
    EditMyInfoActivity openProfile(MainActivity main) {
        click(mineTab(main), R.id.rl_person_info);
        EditMyInfoActivity info = next(EditMyInfoActivity.class);
        waitUntil(() -> PHONE.equals(text(info, R.id.tv_user_name)));
        return info;
    }

    /** Picks a row of the single-choice list on top. */
    void choose(String item) {
        // Only the most recent AlertDialog is searched, so the list to pick from must be the last
        // dialog the app opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        // Each item is compared by its String.valueOf form and the first match is clicked; e.g.
        // choose("男") clicks whichever index holds "男".
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                idle();
                return;
            }
        }
        // Fails the test when no row matches rather than leaving the dialog open and going on.
        throw new AssertionError("no item " + item);
    }

    @Test
    public void theSavedProfileIsTheOneReadBack() {
        MainActivity main = signIn();
        EditMyInfoActivity info = openProfile(main);
        type(info, R.id.ed_nick, "小乐同学");
        click(info, R.id.tv_sex);
        // Picking "男" is expected to be stored as sex 1 and shown as "男" again when the profile is
        // reopened.
        choose("男");

        click(info, R.id.tv_sign);
        EditSignActivity sign = open(EditSignActivity.class);
        type(sign, R.id.ed_sign, "好好学习");
        click(sign, R.id.tv_operation);
        // The signature screen's result goes back to the profile screen together with the intent
        // that opened it.
        returnResult(info, lastIntent, sign);

        click(info, R.id.tv_school);
        SelectSchoolActivity school = open(SelectSchoolActivity.class);
        // The picker's starting intent is kept as soon as it opens, so the later returnResult is
        // paired with this picker's intent whatever lastIntent holds by then.
        Intent schoolIntent = lastIntent;
        // Three taps walk the picker's steps, province, city, then school, each on the list of the
        // step fragment on top.
        tapRow(top(school).findViewById(R.id.rv_data_list), "辽宁省");
        tapRow(top(school).findViewById(R.id.rv_data_list), "大连市");
        tapRow(top(school).findViewById(R.id.rv_data_list), "大连理工大学");
        returnResult(info, schoolIntent, school);

        click(info, R.id.tv_major);
        SelectMajorActivity major = open(SelectMajorActivity.class);
        Intent majorIntent = lastIntent;
        // The major picker is walked the same way in three levels, ending on the major whose name
        // is stored.
        tapRow(top(major).findViewById(R.id.rv_data_list), "本科");
        tapRow(top(major).findViewById(R.id.rv_data_list), "工学");
        tapRow(top(major).findViewById(R.id.rv_data_list), "软件工程");
        returnResult(info, majorIntent, major);

        click(info, R.id.ll_sport);
        EditFunActivity sport = open(EditFunActivity.class);
        Intent sportIntent = lastIntent;
        assertEquals("运动", text(sport, R.id.tv_title));
        RecyclerView tags = sport.findViewById(R.id.rv_fun_list);
        // Taps an existing tag to choose it, then adds a new one by text; both are expected
        // chosen, in that order.
        tapRow(tags, "篮球");
        type(sport, R.id.ed_fun, "羽毛球");
        click(sport, R.id.img_add);
        waitForToast("添加成功");
        // The test waits for the tag screen to finish before passing its result back.
        click(sport, R.id.tv_operation);
        waitUntil(sport::isFinishing);
        returnResult(info, sportIntent, sport);

        // Waiting for the profile screen to finish means the save has answered, so the store's
        // user record can be read.
        click(info, R.id.tv_operation);
        waitUntil(info::isFinishing);
        assertEquals("小乐同学", user.nick);
        assertEquals(1, user.sex);
        assertEquals("好好学习", user.signature);
        assertEquals("大连理工大学", user.schoolName);
        assertEquals("软件工程", user.majorName);
        // chosen lists the user's tags under the given number, in the order they were chosen.
        assertEquals(Arrays.asList("篮球", "羽毛球"), server.profile.chosen(user.id, 1));

        // A second visit reads the saved profile back through the same screen.
        EditMyInfoActivity again = openProfile(main);
        assertEquals("小乐同学", text(again, R.id.ed_nick));
        assertEquals("男", text(again, R.id.tv_sex));
        assertEquals("好好学习", text(again, R.id.tv_sign));
        assertEquals("大连理工大学", text(again, R.id.tv_school));
        assertEquals("软件工程", text(again, R.id.tv_major));
        assertEquals("", text(again, R.id.tv_sport));
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirstAndSavesNothing() {
        EditMyInfoActivity info = openProfile(signIn());
        String nick = user.nick;
        type(info, R.id.ed_nick, "新名字");
        click(info, R.id.btn_back);
        // An edited nickname keeps the back button from closing the screen: a confirmation is
        // asked first.
        assertFalse(info.isFinishing());
        // Confirming closes the screen without sending the edit, so the store keeps the nickname
        // it had.
        confirm(info);
        assertTrue(info.isFinishing());
        assertEquals(nick, user.nick);
    }

    @Test
    public void aRefusedSaveKeepsTheEditsOnScreen() {
        EditMyInfoActivity info = openProfile(signIn());
        type(info, R.id.ed_nick, "新名字");
        // the session ended meanwhile (the password was reset on another phone)
        server.store.revokeTokens(user);
        click(info, R.id.tv_operation);
        waitForToast(app().getString(R.string.server_error));
        assertFalse(info.isFinishing());
        assertEquals("新名字", text(info, R.id.ed_nick));
    }

    @Test
    public void theRegionPickerStoppedAtStepOneReturnsTheProvince() {
        // Started with step 1, a single province tap finishes the picker and returns the
        // province's name.
        SelectSchoolActivity picker = (SelectSchoolActivity) start(
                new Intent(app(), SelectSchoolActivity.class).putExtra(SelectSchoolActivity.STEP, 1));
        tapRow(top(picker).findViewById(R.id.rv_data_list), "辽宁省");
        assertTrue(picker.isFinishing());
        assertEquals("辽宁省", shadowOf(picker).getResultIntent().getStringExtra("province_NAME"));
    }

    @Test
    public void aPickedAvatarIsCroppedUploadedAndStored() throws Exception {
        EditMyInfoActivity info = openProfile(signIn());
        // The photo is fetched from the local server into a temp file so the picker's answer below
        // can point at it with a file: Uri.
        File photo = File.createTempFile("photo", ".png");
        try (InputStream in = new URL(server.store.base + "/img/photo.png").openStream()) {
            Files.write(photo.toPath(), in.readAllBytes());
        }

        click(info, R.id.img_avatar);
        // Opening the photo screen starts the system picker, whose intent is taken and answered
        // here with RESULT_OK and the photo's Uri.
        SelectPhotoActivity select = open(SelectPhotoActivity.class);
        Intent selectIntent = lastIntent;
        // The system's picker answers with the photo the user chose.
        Intent picker = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo screen's result sends the profile screen on to the crop screen, whose result
        // in turn starts the upload.
        returnResult(info, selectIntent, select);

        UCropActivity crop = open(UCropActivity.class);
        returnResult(info, lastIntent, crop);

        // Waits until the stored avatar path begins with /UpFile/, which the test takes as the
        // mark of a finished upload.
        waitUntil(() -> user.headerImg.startsWith("/UpFile/"));
        // Takes the first file the profile server kept; in this test the avatar is the only
        // upload.
        byte[] stored = server.profile.files.values().iterator().next();
        assertTrue(stored.length > 0);
        // The stored path is also served by the local server with a non-empty body.
        assertTrue(get(server.store.base + user.headerImg).length() > 0);
    }
}
