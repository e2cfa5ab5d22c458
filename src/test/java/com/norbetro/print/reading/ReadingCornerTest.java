/*
 * Walks the reading corner from the main screen's article entry and checks the test server's
 * reading records through reading(): the witch's daily draws, card comments, reports and topic
 * essays. Each test signs in, opens ArticleHomeActivity and moves to one part, then compares
 * screen text with what the server stored. Some cases show input without a title or without words
 * being refused with a toast while nothing is stored. Others show a draw shown again but not
 * repeated on the same day, and a report left open when the session has ended.
 */
package com.norbetro.print.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.library.ScreenTestBase;
import com.norbetro.print.ui.article.ArticleCardInfoActivity;
import com.norbetro.print.ui.article.ArticleCardListActivity;
import com.norbetro.print.ui.article.ArticleHomeActivity;
import com.norbetro.print.ui.article.ArticleTopicHomeActivity;
import com.norbetro.print.ui.article.ArticleTopicReadActivity;
import com.norbetro.print.ui.article.ArticleTopicReleaseActivity;
import com.norbetro.print.ui.article.ArticleWitchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Reading;
import server.Store;

/** The reading corner - the witch's divination, story cards, topic essays read and written. */
@RunWith(RobolectricTestRunner.class)
public class ReadingCornerTest extends ScreenTestBase {

    /**
     * The server's reading records, which the tests both inspect and compare with screen text.
     */
    private Reading reading() {
        return server.reading;
    }

    private ArticleHomeActivity openCorner(Store.User user) {
        // Signs in, then opens the reading corner from the article entry on the main screen.
        MainActivity main = signIn(user);
        click(main, R.id.rlArticle);
        return next(ArticleHomeActivity.class);
    }

    /** Taps the witch's ball once the saying has come and the ball listens (after the opening animation). */
    private void tapBall(ArticleWitchActivity witch) {
        answered();
        View ball = witch.findViewById(R.id.iv_witch_ball);
        // The click listener is only set once the opening animation ends, so a tap made earlier
        // would do nothing.
        waitUntil(ball::hasOnClickListeners);
        ball.performClick();
        idle();
    }

    @Test
    public void divineCommentOnACardAndWriteAnEssay() {
        Store.User user = server.store.addUser(PHONE, "secret1");
        ArticleHomeActivity home = openCorner(user);

        click(home, R.id.btn_witch);
        ArticleWitchActivity witch = next(ArticleWitchActivity.class);
        // The screen asks for the draw when it opens, so the server has one before the ball is
        // tapped.
        waitUntil(() -> !reading().draws.isEmpty());
        tapBall(witch);
        // Only one draw exists, so the first value is today's saying.
        String saying = reading().draws.values().iterator().next().text;
        assertEquals(saying, text(witch, R.id.tv_divination_result));

        click(home, R.id.btn_card);
        ArticleCardListActivity cards = next(ArticleCardListActivity.class);
        tapRow(cards.findViewById(R.id.rv_card_list), R.id.tv_title, "魔术师");
        ArticleCardInfoActivity card = next(ArticleCardInfoActivity.class);
        click(card, R.id.btn_comment);
        type(card, R.id.ed_comment, "说得真准");
        click(card, R.id.tv_send);
        waitForToast("评论成功");
        RecyclerView comments = card.findViewById(R.id.rv_comment_list);
        row(comments, R.id.tv_comment, "说得真准");
        // The comment is saved against article id 2, the card tapped above.
        assertEquals(2, reading().comments.get(0).articleId);

        click(home, R.id.btn_book);
        ArticleTopicHomeActivity topics = next(ArticleTopicHomeActivity.class);
        // Topic titles load asynchronously, so the test waits for the first one.
        waitUntil(() -> "写给十八岁的自己".equals(text(topics, R.id.tv_topic_1)));
        click(topics, R.id.tv_topic_1);
        ArticleTopicReadActivity read = next(ArticleTopicReadActivity.class);
        View book = read.findViewById(R.id.pw_book);
        // Before anything is written, the book shows the topic's first essay.
        assertShows(book, R.id.tv_title, "别怕");

        click(read, R.id.btn_add);
        ArticleTopicReleaseActivity write = next(ArticleTopicReleaseActivity.class);
        // Released without a title first: the app asks for one, and the second tap still sends the topic's image.
        type(write, R.id.et_content, "十八岁的你，不必着急。");
        // With content but no title, the release is refused with a toast and nothing is sent.
        click(write, R.id.btn_release);
        waitForToast("请输入标题");
        type(write, R.id.et_title, "慢慢来");
        click(write, R.id.btn_release);
        waitForToast("发布成功");
        assertTrue(write.isFinishing());
        // Robolectric does not deliver the result by itself, so the test hands the writing
        // screen's result intent to the reading screen, which then shows the new essay.
        shadowOf(read).receiveResult(new Intent(read, ArticleTopicReleaseActivity.class), Activity.RESULT_OK,
                shadowOf(write).getResultIntent());
        assertShows(book, R.id.tv_title, "慢慢来");
        // The essay is saved under topic 1 with the signed-in user as its author.
        assertEquals(user.id, reading().essaysOf(1).get(0).authorId);
    }

    @Test
    public void aCardIsReportedAndARefusedReportStaysOpen() {
        Store.User user = server.store.addUser(PHONE, "secret1");
        click(openCorner(user), R.id.btn_card);
        ArticleCardListActivity cards = next(ArticleCardListActivity.class);
        tapRow(cards.findViewById(R.id.rv_card_list), R.id.tv_title, "愚者");
        ArticleCardInfoActivity card = next(ArticleCardInfoActivity.class);
        click(card, R.id.btn_report);
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(form, R.id.cb_2);
        click(form, R.id.btn_commit);
        waitForToast("提交成功");
        // The server stores "1" as the content of the report sent with the second checkbox ticked.
        assertEquals("1", reading().reports.get(0).get("content"));

        // the session ended meanwhile (the password was reset on another phone): the server refuses
        server.store.revokeTokens(user);
        click(card, R.id.btn_report);
        Dialog refused = ShadowDialog.getLatestDialog();
        click(refused.getWindow().getDecorView(), R.id.btn_commit);
        waitForToast("提交失败了，再试一下吧");
        // On failure the form stays open for another try, and no second report is stored.
        assertTrue(refused.isShowing());
        assertEquals(1, reading().reports.size());
    }

    @Test
    public void theWitchGivesOneSayingADay() {
        Store.User user = server.store.addUser(PHONE, "secret1");
        ArticleHomeActivity home = openCorner(user);
        click(home, R.id.btn_witch);
        ArticleWitchActivity first = next(ArticleWitchActivity.class);
        waitUntil(() -> !reading().draws.isEmpty());
        tapBall(first);
        String saying = text(first, R.id.tv_divination_result);
        // Finishing the first screen lets next() return the second one.
        first.finish();

        // the same day: the ball shows today's saying and has no other
        click(home, R.id.btn_witch);
        ArticleWitchActivity again = next(ArticleWitchActivity.class);
        // The reopened screen fetches and shows the same saying before any tap.
        waitUntil(() -> saying.equals(text(again, R.id.tv_divination_result)));
        tapBall(again);
        waitForToast("明天再来吧~");
        // The second tap on the same day adds no draw.
        assertEquals(1, reading().draws.size());
    }

    @Test
    public void anEssayNeedsATitleAndACommentNeedsWords() {
        ArticleHomeActivity home = openCorner(server.store.addUser(PHONE, "secret1"));
        click(home, R.id.btn_book);
        ArticleTopicHomeActivity topics = next(ArticleTopicHomeActivity.class);
        waitUntil(() -> "我的大学室友".equals(text(topics, R.id.tv_topic_2)));
        click(topics, R.id.tv_topic_2);
        ArticleTopicReadActivity read = next(ArticleTopicReadActivity.class);
        click(read, R.id.btn_add);
        ArticleTopicReleaseActivity write = next(ArticleTopicReleaseActivity.class);
        type(write, R.id.et_content, "上铺的兄弟总是第一个起床。");
        click(write, R.id.btn_release);
        waitForToast("请输入标题");
        // Nothing was saved for topic 2.
        assertTrue(reading().essaysOf(2).isEmpty());

        click(home, R.id.btn_card);
        ArticleCardListActivity cards = next(ArticleCardListActivity.class);
        tapRow(cards.findViewById(R.id.rv_card_list), R.id.tv_title, "愚者");
        ArticleCardInfoActivity card = next(ArticleCardInfoActivity.class);
        // The empty comment is refused before anything is sent, so the server stores none.
        click(card, R.id.tv_send);
        waitForToast("请输入评论内容");
        assertTrue(reading().comments.isEmpty());
    }
}
