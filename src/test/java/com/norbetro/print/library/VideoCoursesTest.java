/*
 * Drives the video course screens from the main screen's video tab, then checks the test server's
 * video records through video(): play history, issued player credentials, collections, purchases
 * and orders. Course 1 is free with three lessons, and its first lesson is video 11. Course 2
 * costs 19.9 and has one free lesson, video 21. The search test adds more courses to show that
 * paging resets when a new query is made.
 */
package com.norbetro.print.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.home.VideoFragment;
import com.norbetro.print.ui.vidoe.MyCollectedVideoFragment;
import com.norbetro.print.ui.vidoe.MyVideoActivity;
import com.norbetro.print.ui.vidoe.MyVideoHistoryFragment;
import com.norbetro.print.ui.vidoe.MyVideoOrderFragment;
import com.norbetro.print.ui.vidoe.VideoSearchActivity;
import com.norbetro.print.ui.vidoe.VidoeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import server.Video;

/** Find, buy and watch video courses, and see them under my videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoCoursesTest extends ScreenTestBase {

    /**
     * The server's video records, which the tests both seed and inspect.
     */
    private Video video() {
        return server.video;
    }

    /** The video tab's list, then the course the user taps. */
    private VidoeDetailActivity openCourse(MainActivity main, String course) {
        // rlVideo switches the main screen to the video tab, and tapRow taps the list row whose
        // title matches.
        click(main, R.id.rlVideo);
        tapRow(page(main, VideoFragment.class).findViewById(R.id.swipe_target), R.id.file_lib_title, course);
        return next(VidoeDetailActivity.class);
    }

    @Test
    public void searchGetAFreeCourseWatchItAndFindItUnderMyVideos() {
        Store.User user = libraryUser();
        MainActivity main = signIn(user);
        click(main, R.id.rlVideo);
        click(page(main, VideoFragment.class), R.id.et_search);
        VideoSearchActivity search = next(VideoSearchActivity.class);
        type(search, R.id.tv_search, "英语");
        ((EditText) search.findViewById(R.id.tv_search)).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        RecyclerView found = search.findViewById(R.id.rv_doc_list);
        tapRow(found, R.id.file_lib_title, "大学英语口语");
        // Only one seeded course matches the query.
        assertEquals(1, found.getAdapter().getItemCount());

        VidoeDetailActivity course = next(VidoeDetailActivity.class);
        // The price loads asynchronously, and a free course shows "FREE".
        waitUntil(() -> "FREE".equals(text(course, R.id.tv_video_price)));
        assertEquals("共3课时", text(course, R.id.tv_course_hour));
        // the first lesson plays at once: the player gets its credentials and the lesson is in my history
        waitUntil(() -> video().historyOf(user.id, 1) != null && !video().stsIssued.isEmpty());
        // The history of course 1 points at video 11, the first lesson.
        assertEquals(11, video().historyOf(user.id, 1).videoId);

        // another lesson from the chapter list
        View lesson = beside(course.findViewById(R.id.el_video_list), R.id.tv_video_title, "图书馆里", R.id.tv_video_title);
        lesson.performClick();
        // A tap on another lesson moves course 1's history from video 11 to video 13.
        waitUntil(() -> video().historyOf(user.id, 1).videoId == 13);

        click(course, R.id.tv_collect);
        waitUntil(() -> video().collectOf(user.id, 1) != null);
        // On a free course the buy button completes at once and opens MyVideoActivity, so bought
        // is already true below.
        click(course, R.id.print_btn);
        MyVideoActivity mine = next(MyVideoActivity.class);
        assertTrue(video().bought(user.id, 1));
        View bought = row(page(mine, MyVideoOrderFragment.class).findViewById(R.id.swipe_target), R.id.tv_course_title, "大学英语口语");
        // The lesson title is followed by its watched progress, here 0%.
        assertEquals("图书馆里  0%", texts(bought, R.id.tv_video_title).get(0));
        row(page(mine, MyVideoHistoryFragment.class).findViewById(R.id.swipe_target), R.id.tv_course_title, "大学英语口语");
    }

    @Test
    public void aNewQueryAfterMorePagesStartsFromItsFirstPage() {
        // Eleven courses, ids 4 to 14, all match the query; with course 1 that makes 12 results.
        for (int i = 4; i < 15; i++) {
            video().courses.add(new Video.Course(i, "EN" + i, "英语听力" + i, "0", "东北大学", 0));
        }
        MainActivity main = signIn(libraryUser());
        click(main, R.id.rlVideo);
        click(page(main, VideoFragment.class), R.id.et_search);
        VideoSearchActivity search = next(VideoSearchActivity.class);
        EditText box = search.findViewById(R.id.tv_search);
        RecyclerView found = search.findViewById(R.id.rv_doc_list);
        type(search, R.id.tv_search, "英语");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The first page holds 10.
        waitUntil(() -> found.getAdapter().getItemCount() == 10);
        // the second page, as the list asks for it at its end
        search.loadMore();
        // The second page adds the remaining 2: 10 + 2 = 12.
        waitUntil(() -> found.getAdapter().getItemCount() == 12);

        // The box is focused again so the new text replaces the old query.
        box.requestFocus();
        type(search, R.id.tv_search, "Python");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        row(found, R.id.file_lib_title, "Python入门");
        // One row, not 12 + 1: a new query replaces the list and starts again from its first page.
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void aPaidCoursePlaysItsFreeLessonAndStaysLockedWhilePaymentIsOpen() {
        Store.User user = libraryUser();
        VidoeDetailActivity course = openCourse(signIn(user), "考研高数精讲");
        // A paid course shows its price with a currency sign instead of "FREE".
        waitUntil(() -> "￥19.9".equals(text(course, R.id.tv_video_price)));
        waitUntil(() -> video().historyOf(user.id, 2) != null);
        // The free lesson, video 21, plays without a purchase.
        assertEquals(21, video().historyOf(user.id, 2).videoId);

        // a locked lesson asks to buy the course
        beside(course.findViewById(R.id.el_video_list), R.id.tv_video_title, "导数定义", R.id.tv_video_title).performClick();
        idle();
        // The latest dialog is the purchase sheet opened by the locked lesson.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("￥19.9", text(sheet, R.id.tv_course_price));
        ((RadioButton) sheet.findViewById(R.id.rb_zhifubao)).setChecked(true);
        sheet.findViewById(R.id.print_btn).performClick();
        waitUntil(() -> !video().orders.isEmpty());
        // With rb_zhifubao checked, the order records payment type 3.
        assertEquals(3, video().orders.get(0).paymentType);
        assertFalse("Alipay answers unpaid", video().bought(user.id, 2));
        // The unpaid order leaves the history on the free lesson.
        assertEquals(21, video().historyOf(user.id, 2).videoId);
    }

    @Test
    public void removeACourseFromMyCollection() {
        Store.User user = libraryUser();
        // Two collections for the same user: id 70 for course 1 and id 71 for course 2.
        Video.Collect kept = new Video.Collect();
        kept.id = 70;
        kept.userId = user.id;
        kept.courseId = 1;
        Video.Collect removed = new Video.Collect();
        removed.id = 71;
        removed.userId = user.id;
        removed.courseId = 2;
        video().collects.add(kept);
        video().collects.add(removed);

        MainActivity main = signIn(user);
        click(main, R.id.rlVideo);
        click(page(main, VideoFragment.class), R.id.tv_wodeboke);
        MyVideoActivity mine = next(MyVideoActivity.class);
        ((TabLayout) mine.findViewById(R.id.tl_order)).getTabAt(1).select();
        RecyclerView collected = page(mine, MyCollectedVideoFragment.class).findViewById(R.id.swipe_target);
        row(collected, R.id.tv_course_title, "考研高数精讲");
        // Manage mode turns a row tap into a selection for the batch delete.
        click(mine, R.id.tv_video_manage);
        tapRow(collected, R.id.tv_course_title, "考研高数精讲");
        click(mine, R.id.btn_batch_delete);
        waitForToast("删除成功");
        // Only the selected course's record is removed; course 1's stays.
        assertEquals(1, video().collects.size());
        assertEquals(1, video().collects.get(0).courseId);
    }
}
