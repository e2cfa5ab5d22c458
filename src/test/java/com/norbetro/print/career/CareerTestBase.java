package com.norbetro.print.career;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbetro.print.AppTestBase;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.WelcomeActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.ui.account.login.LoginActivity;
import com.norbetro.print.ui.employment.EmploymentFirstActivity;
import com.norbetro.print.ui.home.MineFragment;
import com.norbetro.print.view.YDConfirmDialog;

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
        return server.store.user(PHONE);
    }

    /** Signs in on a fresh install (the app process starts anew, without the signed-in user it cached). */
    MainActivity signIn() {
        YDApplication.clearUser();
        server.store.addUser(PHONE, "secret1");
        launch();
        click(next(WelcomeActivity.class), R.id.btn_login);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.ed_phone_num, PHONE);
        type(login, R.id.ed_pwd, "secret1");
        click(login, R.id.btn_login);
        return next(MainActivity.class);
    }

    /** Opens the "Mine" tab and clicks one of its views (other tabs hold views of the same ids). */
    void clickOnMine(MainActivity main, int id) {
        click(main, R.id.rlMe);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(id).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** "Mine" tab, then its campus-jobs entry. */
    EmploymentFirstActivity openCampusJobs(MainActivity main) {
        clickOnMine(main, R.id.tv_job);
        return next(EmploymentFirstActivity.class);
    }

    /** Campus jobs' menu, then one of its entries. */
    void clickJobMenu(EmploymentFirstActivity jobs, int id) {
        click(jobs, R.id.employment_notification);
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        menu.findViewById(id).performClick();
        idle();
    }

    /** Waits until the app has no request in flight and its answers are delivered (screens that load in parallel). */
    void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
    }

    /** Answers OK in the confirmation dialog the screen shows. */
    void confirm(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof YDConfirmDialog) {
                f.getView().findViewById(R.id.tvOk).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no confirmation dialog");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static int rows(Activity activity, int listId) {
        return ((BaseQuickAdapter<?, ?>) list(activity, listId).getAdapter()).getData().size();
    }

    /** Waits until the list holds a row showing this text, scrolls to it and returns it. */
    View waitForRow(Activity activity, int listId, String text) {
        View[] found = new View[1];
        waitUntil(() -> {
            RecyclerView list = list(activity, listId);
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count; i++) {
                // lists squeezed to no height by the screen's other views are given room to lay out rows
                int width = Math.max(list.getWidth(), 480);
                int height = Math.max(list.getHeight(), 800);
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
        float x = row.getLeft() + 1;
        float y = row.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        idle();
    }

    static boolean holds(View view, String text) {
        return find(view, text) != null;
    }

    /** The text view under this view showing exactly this text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void assertShown(Activity activity, int id) {
        assertTrue(activity.getResources().getResourceEntryName(id) + " not shown",
                activity.findViewById(id).getVisibility() == View.VISIBLE);
    }
}
