/*
 * Tests the letterbox feature against the server's `Letters` store. Letters are created either on
 * the server directly or through the writing screen. Each test walks the letterbox screens, then
 * checks the letter records (read flags, recipients, parent ids, status, deletions) and the
 * stories' read counts. The splash screen appears only on the first opening within a test, which
 * is why the draft test opens the letterbox directly the second time. Many checks poll with
 * `waitUntil`, because the server records can change after the screen has shown.
 */
package com.norbetro.print.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.library.ScreenTestBase;
import com.norbetro.print.ui.home.HomeFragment;
import com.norbetro.print.ui.letterbox.LetterHomeActivity;
import com.norbetro.print.ui.letterbox.LetterSplashActivity;
import com.norbetro.print.ui.letterbox.ReadLetterActivity;
import com.norbetro.print.ui.letterbox.ReplyLetterActivity;
import com.norbetro.print.ui.letterbox.StoryInfoActivity;
import com.norbetro.print.ui.letterbox.StoryListActivity;
import com.norbetro.print.ui.letterbox.WriteLetterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Letters;
import server.Store;

/** Letters to the letterbox, replies, the story board. */
@RunWith(RobolectricTestRunner.class)
public class LettersTest extends ScreenTestBase {

    private Letters letters() {
        return server.letters;
    }

    /** The home page's letter button: the opening once, then the letterbox. */
    private LetterHomeActivity openLetterbox(MainActivity main) {
        click(page(main, HomeFragment.class), R.id.fab_letter);
        next(LetterSplashActivity.class);
        return next(LetterHomeActivity.class);
    }

    @Test
    public void readAStrangersLetterReplyAndReadTheAnswer() {
        Store.User me = server.store.addUser(PHONE, "secret1");
        Store.User stranger = server.store.addUser("13900139000", "secret2");
        // The third argument of `send` is 0 for a new letter and a letter's id for an answer to
        // it, as the stranger's answer below uses.
        Letters.Letter hello = letters().send(stranger, "你好，陌生人。今天过得好吗？", 0);

        LetterHomeActivity box = openLetterbox(signIn(me));
        waitUntil(() -> box.findViewById(R.id.btn_new_letter).getVisibility() == View.VISIBLE);
        click(box, R.id.btn_new_letter);
        ReadLetterActivity read = next(ReadLetterActivity.class);
        assertEquals("你好，陌生人。今天过得好吗？", text(read, R.id.tv_letter_context));
        assertEquals("Dear." + me.nick, text(read, R.id.tv_name));
        // Opening the letter marks it read on the server, which may happen after the screen shows,
        // hence the wait.
        waitUntil(() -> hello.read);

        click(read, R.id.btn_reply);
        WriteLetterActivity write = next(WriteLetterActivity.class);
        type(write, R.id.et_letter_context, "挺好的，谢谢你的来信！");
        click(write, R.id.btn_send);
        ReplyLetterActivity replies = next(ReplyLetterActivity.class);
        // The reply is the second letter in the store, after the stranger's.
        Letters.Letter reply = letters().letters.get(1);
        assertEquals(stranger.id, reply.recipientId);
        // The reply goes to the letter's sender and records in `pid` the letter it answers.
        assertEquals(hello.id, reply.pid);

        // the stranger answers; the answer waits among my replies
        letters().send(stranger, "收到你的回信啦。", reply.id);
        // Closing the replies screen returns to the letterbox, and pressing the reply button again
        // loads the new answer.
        replies.finish();
        click(box, R.id.btn_reply_letter);
        ReplyLetterActivity again = next(ReplyLetterActivity.class);
        tapRow(again.findViewById(R.id.rv_unread_list), 0);
        ReadLetterActivity answer = next(ReadLetterActivity.class);
        assertEquals("收到你的回信啦。", text(answer, R.id.tv_letter_context));
        // The answer is the third letter in the store, and opening it marks it read.
        waitUntil(() -> letters().letters.get(2).read);
        answer.finish();
        again.finish();
        click(box, R.id.btn_reply_letter);
        ReplyLetterActivity repliesAfterReading = next(ReplyLetterActivity.class);
        // `row` with a text finds the read-list row whose content matches, so the answer has moved
        // to the read list. The unread list is then hidden.
        row(repliesAfterReading.findViewById(R.id.rv_read_list), R.id.tv_content, "收到你的回信啦。");
        waitUntil(() -> repliesAfterReading.findViewById(R.id.rv_unread_list).getVisibility() == View.GONE);
    }

    @Test
    public void anEmptyLetterIsNotSentAWrittenOneWaitsAsADraftThenGoes() {
        Store.User me = server.store.addUser(PHONE, "secret1");
        MainActivity main = signIn(me);
        LetterHomeActivity box = openLetterbox(main);
        click(box, R.id.btn_write_letter);
        WriteLetterActivity write = next(WriteLetterActivity.class);
        click(write, R.id.btn_send);
        waitForToast("请输入心事才能发送哦");
        // An empty letter is refused with a toast, and nothing reaches the store.
        assertTrue(letters().letters.isEmpty());

        type(write, R.id.et_letter_context, "给明天的自己：别熬夜。");
        click(write, R.id.btn_back);
        // The back button's dialog is a plain `Dialog`, so its views are reached through its
        // window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((CheckBox) dialog.findViewById(R.id.cb_save_to_draft)).setChecked(true);
        dialog.findViewById(R.id.btn_ok).performClick();
        waitUntil(write::isFinishing);
        Letters.Letter draft = letters().letters.get(0);
        // The saved draft has status 0. The send below changes this same record to 2 instead of
        // adding a letter.
        assertEquals(0, draft.status);

        // the second time the letter button goes straight to the letterbox, which lists the draft
        box.finish();
        click(page(main, HomeFragment.class), R.id.fab_letter);
        LetterHomeActivity again = next(LetterHomeActivity.class);
        tapRow(again.findViewById(R.id.rv_draft_list), R.id.tv_content, "给明天的自己：别熬夜。");
        WriteLetterActivity edit = next(WriteLetterActivity.class);
        assertEquals("给明天的自己：别熬夜。", text(edit, R.id.et_letter_context));
        click(edit, R.id.btn_send);
        next(ReplyLetterActivity.class);
        assertEquals(2, draft.status);
        assertEquals("waits in the letterbox for a stranger", 0, draft.recipientId);
        // Sending the draft reused its record, so the store still holds one letter.
        assertEquals(1, letters().letters.size());
    }

    @Test
    public void aReadLetterCanBeDeleted() {
        Store.User me = server.store.addUser(PHONE, "secret1");
        Letters.Letter letter = letters().send(server.store.addUser("13900139000", "secret2"), "雨停了。", 0);
        // The letter is made the user's own and already read, so it appears in the read list of
        // replies.
        letter.recipientId = me.id;
        letter.read = true;

        LetterHomeActivity box = openLetterbox(signIn(me));
        click(box, R.id.btn_reply_letter);
        ReplyLetterActivity replies = next(ReplyLetterActivity.class);
        row(replies.findViewById(R.id.rv_read_list), R.id.tv_content, "雨停了。").findViewById(R.id.btn_delete).performClick();
        idle();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
        waitForToast("删除成功");
        // Deletion is per user: the letter stays in the store with this user's id added to
        // `deletedBy`.
        waitUntil(() -> letter.deletedBy.contains(me.id));
        assertEquals(0, ((RecyclerView) replies.findViewById(R.id.rv_read_list)).getAdapter().getItemCount());
    }

    @Test
    public void theStoryBoardListsTheStoriesAndCountsReads() {
        LetterHomeActivity box = openLetterbox(signIn(server.store.addUser(PHONE, "secret1")));
        click(box, R.id.btn_story);
        StoryListActivity stories = next(StoryListActivity.class);
        RecyclerView list = stories.findViewById(R.id.rv_story_list);
        // The board must list two stories, none of them created by this test.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        tapRow(list, 1);
        StoryInfoActivity story = next(StoryInfoActivity.class);
        waitUntil(() -> letters().stories.get(1).readTimes == 1);
        // Opening row 1 raises that story's read count to 1. The detail screen got 1 as its
        // "index" extra; -1 would mean the extra is missing.
        assertEquals(1, story.getIntent().getIntExtra("index", -1));
    }
}
