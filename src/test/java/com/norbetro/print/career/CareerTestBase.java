/*
 * Test helpers shared by the campus-job and resume tests: signing in through the app's screens,
 * reaching campus jobs and its popup menu through the "Mine" tab, and waiting on lists and on
 * network traffic. All server data is reached through the shared server object under one fixed
 * phone number, so careers() and user() always refer to the account that signIn creates. settle
 * watches the app's OkHttp dispatcher, and waitForRow forces the list to lay out so that rows can
 * be found even when the screen leaves the list too little room.
 */
package com.norbetro.print.career;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.AppTestBase;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.employment.EmploymentFirstActivity;
import com.norbetro.print.ui.home.MineFragment;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import server.Careers;
import server.Store;

/** Signs in through the app's screens and drives the campus-job and resume screens from the "Mine" tab. */
public abstract class CareerTestBase extends AppTestBase {

    static final String PHONE = "13800138000";

    Careers careers() {
        return server.careers;
    }

    Store.User user() {
        // Looked up by phone each time, so it works only after signIn has added the user.
        return server.store.user(PHONE);
    }

    /** Adds the user and signs in through the app's screens. */
    MainActivity signIn() {
        server.store.addUser(PHONE, "secret1");
        return signIn(PHONE, "secret1");
    }

    /** Opens the "Mine" tab and clicks one of its views (other tabs hold views of the same ids). */
    void clickOnMine(MainActivity main, int id) {
        click(main, R.id.rlMe);
        // The view is looked up inside MineFragment's own view, because looking it up on the
        // activity could return a view with the same id from another tab.
        fragment(main, MineFragment.class).getView().findViewById(id).performClick();
        idle();
    }

    /** "Mine" tab, then its campus-jobs entry. */
    EmploymentFirstActivity openCampusJobs(MainActivity main) {
        clickOnMine(main, R.id.tv_job);
        return next(EmploymentFirstActivity.class);
    }

    /** Campus jobs' menu, then one of its entries. */
    void clickJobMenu(EmploymentFirstActivity jobs, int id) {
        click(jobs, R.id.employment_notification);
        // The menu is a PopupWindow and not part of the activity's views, so its content is taken
        // from the latest popup that Robolectric recorded.
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        menu.findViewById(id).performClick();
        idle();
    }

    /** Waits until the app has no request in flight and its answers are delivered (screens that load in parallel). */
    void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Both running and queued calls must be zero, so that a call still waiting for a free slot
        // does not count as settled.
        waitUntil(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
    }

    /** Waits until the list holds a row showing this text, scrolls to it and returns it. */
    View waitForRow(Activity activity, int listId, String text) {
        // A one-element array, because the lambda cannot assign to a local variable but still has
        // to return the row it found.
        View[] found = new View[1];
        waitUntil(() -> {
            RecyclerView list = activity.findViewById(listId);
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count; i++) {
                // lists squeezed to no height by the screen's other views are given room to lay out rows
                int width = Math.max(list.getWidth(), 480);
                int height = Math.max(list.getHeight(), 800);
                // Scrolling to each position before measuring and laying out makes sure that row
                // is bound, so findViewHolderForAdapterPosition can return it.
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && holds(holder.itemView, text)) {
                    found[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps a row of a list whose clicks come through an item touch listener. */
    void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        // One pixel inside the row's top-left corner, in the list's coordinates, so the touch
        // lands on this row and not on the one before it.
        float x = row.getLeft() + 1;
        float y = row.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event follows 50 ms after the down at the same point, which the item touch
        // listener reads as a tap.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        idle();
    }

    static boolean holds(View view, String text) {
        return find(view, text) != null;
    }

    void assertShown(Activity activity, int id) {
        // The failure message uses the view's resource name, so a failing check says which view
        // was hidden.
        assertTrue(activity.getResources().getResourceEntryName(id) + " not shown",
                activity.findViewById(id).getVisibility() == View.VISIBLE);
    }
}
