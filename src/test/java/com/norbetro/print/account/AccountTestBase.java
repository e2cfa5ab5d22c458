/*
 * Adds account-flow helpers on top of AppTestBase. signIn() registers PHONE/PASSWORD in the local
 * store and signs in through the screens, and mineTab() reaches MineFragment from the main screen.
 * open() and returnResult() together replay a started-for-result screen handing its result back.
 * The remaining helpers wait for dialogs and list rows, tap rows by text or by touch, and fetch
 * pages over HTTP. The share SDK's static user is reset around every test.
 */
package com.norbetro.print.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.AppTestBase;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.account.login.LoginActivity;
import com.norbetro.print.ui.home.MineFragment;

import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.Store;

/** Helpers of the account tests: sign in through the screens, reach the "mine" tab, follow screens and results. */
public abstract class AccountTestBase extends AppTestBase {

    /**
     * The account every signIn() registers and uses.
     */
    static final String PHONE = "13800138000";
    static final String PASSWORD = "secret1";

    /** The account signed in by signIn(). */
    Store.User user;

    /** The intent that started the screen last opened by open(). */
    Intent lastIntent;

    /** The share SDK's user is static: each test starts and ends signed out of it. */
    @Before
    @After
    public void signedOut() {
        // Runs both before and after each test, so no test inherits the previous one's QQ user.
        UMShareAPI.setPlatformInfo(null);
    }

    /** Signs in with phone and password from the start: launch → Welcome → LoginActivity → MainActivity. */
    MainActivity signIn() {
        // Adds the account to the store first, so the login screen's request finds it.
        user = server.store.addUser(PHONE, PASSWORD);
        return signIn(PHONE, PASSWORD);
    }

    /** Taps the "mine" tab (page 4 of vp_home) and returns MineFragment's view. */
    View mineTab(MainActivity main) {
        // The fragment's view may be created after the tab switch, so the method waits for it.
        click(main, R.id.rlMe);
        MineFragment mine = fragment(main, MineFragment.class);
        waitUntil(() -> mine.getView() != null);
        return mine.getView();
    }

    /** Like next(Class), remembering the intent so that a result can be handed back to its caller. */
    <T extends Activity> T open(Class<T> expected) {
        // The intent is kept because returnResult needs the exact intent the caller started, to
        // match it with its request.
        lastIntent = nextIntent();
        Activity activity = start(lastIntent);
        assertTrue("expected " + expected.getSimpleName() + " but was " + activity.getClass().getSimpleName(),
                expected.isInstance(activity));
        return expected.cast(activity);
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    void returnResult(Activity caller, Intent started, Activity finished) {
        // The finished screen must already be finishing, having called finish() after setting its
        // result.
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        // Robolectric delivers the finished screen's result code and data to the caller's
        // onActivityResult for the request that started it.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** The view of the fragment on top of a BaseFragmentActivity's container. */
    View top(FragmentActivity activity) {
        idle();
        // Only works for screens that put their fragments in R.id.fragment_container.
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull("no fragment shown", f);
        return f.getView();
    }

    /** Waits for a dialog holding the view and returns its content. */
    View dialogWith(int id) {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the most recent dialog is checked, and it must be showing and contain the view.
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits until the list holds a row showing the text, and taps that text view. */
    void tapRow(RecyclerView list, String text) {
        View[] row = new View[1];
        try {
            waitUntil(() -> {
                // The window is laid out again on each poll, so rows for data that has just
                // arrived are bound before the text search.
                layout(list);
                return (row[0] = find(list, text)) != null;
            });
        } catch (AssertionError e) {
            // Re-thrown with every text in the list, shown or not, so a timeout shows what the
            // rows held.
            throw new AssertionError("no row " + text + " in " + allTexts(list), e);
        }
        row[0].performClick();
        idle();
    }

    /** Touches the row at the position, as BRVAH's item-touch listeners expect. */
    void touchRow(RecyclerView list, int position) {
        waitUntil(() -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list, so x and y are the row's centre in the
        // list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart form a tap that item-touch listeners
        // recognise.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void layout(View view) {
        View root = view.getRootView();
        // The whole window is measured and laid out at a fixed 1080 × 1920. That gives lists a
        // size, so they create holders for the rows that fit.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** All texts under view, shown or not, for failure messages. */
    static String allTexts(View view) {
        StringBuilder all = new StringBuilder();
        for (View v : views(view)) {
            if (v instanceof TextView) {
                all.append(((TextView) v).getText()).append(' ');
            }
        }
        return all.toString();
    }

    /** What a browser gets at the address (pages the app links to). */
    static String get(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        // Error responses of 400 and above are read from the error stream, so the body of an error
        // page is returned as well.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
