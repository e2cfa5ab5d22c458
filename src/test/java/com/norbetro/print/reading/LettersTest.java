package com.norbetro.print.reading;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.library.ScreenTestBase;
import com.norbetro.print.ui.home.HomeFragment;
import com.norbetro.print.ui.letterbox.LetterHomeActivity;
import com.norbetro.print.ui.letterbox.LetterSplashActivity;
import com.norbetro.print.ui.letterbox.ReadLetterActivity;
import com.norbetro.print.ui.letterbox.ReplyLetterActivity;
import com.norbetro.print.ui.letterbox.WriteLetterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Letters;
import server.Store;

/** Job 39: letters to the letterbox, replies, the story board. */
@RunWith(RobolectricTestRunner.class)
public class LettersTest extends ScreenTestBase {

    private Letters letters() {
        return Letters.of(server);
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
        Letters.Letter hello = letters().send(stranger, "你好，陌生人。今天过得好吗？", 0);

        LetterHomeActivity box = openLetterbox(signIn(me));
        waitUntil(() -> box.findViewById(R.id.btn_new_letter).getVisibility() == View.VISIBLE);
        click(box, R.id.btn_new_letter);
        ReadLetterActivity read = next(ReadLetterActivity.class);
        assertEquals("你好，陌生人。今天过得好吗？", text(read, R.id.tv_letter_context));
        assertEquals("Dear." + me.nick, text(read, R.id.tv_name));
        waitUntil(() -> hello.read);

        click(read, R.id.btn_reply);
        WriteLetterActivity write = next(WriteLetterActivity.class);
        type(write, R.id.et_letter_context, "挺好的，谢谢你的来信！");
        click(write, R.id.btn_send);
        ReplyLetterActivity replies = next(ReplyLetterActivity.class);
        Letters.Letter reply = letters().letters.get(1);
        assertEquals(stranger.id, reply.recipientId);
        assertEquals(hello.id, reply.pid);

        // the stranger answers; the answer waits among my replies
        letters().send(stranger, "收到你的回信啦。", reply.id);
        replies.finish();
        click(box, R.id.btn_reply_letter);
        ReplyLetterActivity again = next(ReplyLetterActivity.class);
        tapRow(again.findViewById(R.id.rv_unread_list), R.id.tv_date_1, letters().letters.get(2).time.substring(2, 3));
        ReadLetterActivity answer = next(ReadLetterActivity.class);
        assertEquals("收到你的回信啦。", text(answer, R.id.tv_letter_context));
        waitUntil(() -> letters().letters.get(2).read);
        answer.finish();
        again.finish();
        click(box, R.id.btn_reply_letter);
        ReplyLetterActivity read2 = next(ReplyLetterActivity.class);
        row(read2.findViewById(R.id.rv_read_list), R.id.tv_content, "收到你的回信啦。");
        waitUntil(() -> read2.findViewById(R.id.rv_unread_list).getVisibility() == View.GONE);
    }
}
