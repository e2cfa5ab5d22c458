/*
 * A test that goes through the first screens by real touch events on a 360 x 740 dp screen with
 * native graphics: welcome, sign-in, each main-screen tab, the exit dialog, the wallet, search and
 * a document row. checkControls finds every clickable app view in view and hands it to
 * checkControl, which asserts that it has a size, lies on the screen and is what hit returns for a
 * touch at its middle. touch runs the same check on the target before it dispatches a down and an
 * up event through the root, so every tap is checked too.
 */
package com.norbetro.print.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.WelcomeActivity;
import com.norbetro.print.ui.account.login.LoginActivity;
import com.norbetro.print.ui.doclib.DocumentDetailActivity;
import com.norbetro.print.ui.doclib.DocumentSearchActivity;
import com.norbetro.print.ui.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in from the start on a phone of 360 x 740 dp, by touch: welcome, sign-in, the main screen's tabs, a
 * dialog, a list row and screens behind them. On each screen every control that shows has a size, lies on the
 * screen and is the view that a touch at its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenWalkTest extends AccountScreens {

    @Test
    public void everyControlOnTheWayInHasASizeLiesOnTheScreenAndTakesATouch() {
        server.store.addUser("13400134000", "secret4");
        launch();
        WelcomeActivity welcome = next(WelcomeActivity.class);
        checkControls(welcome);
        touch(welcome, R.id.btn_login);
        LoginActivity login = next(LoginActivity.class);
        checkControls(login);
        type(login, R.id.ed_phone_num, "13400134000");
        type(login, R.id.ed_pwd, "secret4");
        touch(login, R.id.btn_login);
        MainActivity main = next(MainActivity.class);
        answered();

        // Each tab is touched, its server replies are awaited, and then every control on the main
        // screen is checked.
        int[] tabs = {R.id.rlHome, R.id.rlOrder, R.id.rlFeature, R.id.rlDocument, R.id.rlVideo, R.id.rlGame,
                R.id.rlMsg, R.id.rlMe};
        for (int tab : tabs) {
            touch(main, tab);
            answered();
            checkControls(main);
        }
        touch(main, R.id.tv_sign_out);
        // Sign-out shows a dialog in its own window, so its decor view is the root both for the
        // check and for the cancel touch.
        View exit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        checkControls(exit);
        touch(exit, R.id.tvCancel);
        touch(main, R.id.ll_purse);
        checkControls(next(WalletActivity.class));
        touch(main, R.id.rlHome);
        touch(main, R.id.tv_search);
        checkControls(next(DocumentSearchActivity.class));
        touch(main, R.id.rlDocument);
        // The document row is the parent of the text showing the title, and it is touched through
        // the main screen's window.
        touch(main.getWindow().getDecorView(), (View) shownText(main, "大学英语四级真题").getParent());
        checkControls(next(DocumentDetailActivity.class));
    }

    /** The text view showing this text on the part of the screen in view. */
    private static View shownText(Activity activity, String text) {
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && inView(view)
                    && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        throw new AssertionError("no " + text + " on the screen");
    }

    private void touch(Activity activity, int id) {
        touch(activity.getWindow().getDecorView(), id);
    }

    private void touch(View root, int id) {
        touch(root, root.findViewById(id));
    }

    /** Taps the middle of the view as a finger does, through its window. */
    private void touch(View root, View view) {
        // The target is checked first, so a touch never goes unnoticed to a control that is
        // hidden, off the screen or covered.
        checkControl(root, view);
        Rect shown = new Rect();
        // The middle of the visible part is used, so a control cut off at the screen's edge is
        // touched on the part that shows.
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, make a single tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void checkControls(Activity activity) {
        checkControls(activity.getWindow().getDecorView());
    }

    /** Each shown control of the app's own (a clickable view with an id) on the part of the window in view. */
    private static void checkControls(View root) {
        for (View view : views(root)) {
            // App resource ids have 0x7f in their top byte (for example 0x7f0a0123 >>> 24 is
            // 0x7f); framework views and views without an id are skipped.
            if (view.isShown() && view.isClickable() && view.getId() >>> 24 == 0x7f && inView(view)) {
                checkControl(root, view);
            }
        }
    }

    /** Whether the view's place lies in the part of its parent that is on the screen (not another pager page). */
    private static boolean inView(View view) {
        Rect parent = new Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return ((View) view.getParent()).getGlobalVisibleRect(parent)
                && parent.contains(at[0], Math.min(at[1], parent.bottom - 1));
    }

    private static void checkControl(View root, View view) {
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        // Reports a control that laid out with zero width or height.
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect shown = new Rect();
        // Both side edges must lie within the root, but only the top must lie above the bottom, so
        // a control that runs past the bottom edge of a scrolling screen still passes if some of
        // it is visible.
        assertTrue(name + " is off the screen", at[0] >= 0 && at[0] + view.getWidth() <= root.getWidth()
                && at[1] < root.getHeight() && view.getGlobalVisibleRect(shown));
        View reached = hit(root, shown.centerX(), shown.centerY());
        // The touch may also land on a clickable view inside the control, which still counts as
        // reaching it.
        assertTrue(name + " is under another view", reached != null && (reached == view || isInside(reached, view)));
    }

    /** The view that a touch at (x, y) goes to: the topmost shown view there that takes touches. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view that is not shown, or whose bounds do not contain the point, takes no touch.
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, because a later child draws on top; the first
            // one that takes the touch wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View reached = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (reached != null) {
                    return reached;
                }
            }
        }
        // If no child takes the touch, the view takes it only when it is clickable or
        // long-clickable.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean isInside(View view, View ancestor) {
        // Walks up the parents until it reaches one that is not a View, which ends the window's
        // view tree.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }
}
