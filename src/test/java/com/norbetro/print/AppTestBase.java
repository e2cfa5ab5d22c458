package com.norbetro.print;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.WelcomeActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.ui.account.login.LoginActivity;
import com.norbetro.print.view.YDConfirmDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import server.LocalServers;
import server.Store;

/**
 * Runs the app as its users do: the servers from stubs/ on loopback, the app pointed at them the way its
 * own server switch does, LaunchActivity started as the launcher starts it, and each screen the app opens
 * followed from the intent it started.
 */
public abstract class AppTestBase {

    protected static final String RECEIVER_CHECK = "robolectric.validateReceiverExportFlags";

    protected LocalServers server;
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    @Before
    public void startServers() throws Exception {
        // the signed-in user is kept in a static field that outlives a test
        YDApplication.clearUser();
        server = LocalServers.start();
        LocalServers.pointAppAt(server.getPort());
        // Android 14's rule for the receivers an app registers (target 34): Robolectric checks it only when asked
        System.setProperty(RECEIVER_CHECK, "true");
    }

    @After
    public void stopServers() throws InterruptedException {
        // Requests still under way would answer after this test's main looper is reset, and their callbacks
        // would run in the next test (before its application exists): end them now, so they go with this test.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        for (long deadline = System.currentTimeMillis() + 5_000;
             calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(10);
        }
        YDApplication.clearUser();
        server.stop();
        System.clearProperty(RECEIVER_CHECK);
    }

    protected Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), "com.norbetro.print.activities.LaunchActivity");
        return start(launcher);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
            screens.put(screen.get(), screen);
            idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Turns the device: Android saves the screen's state, destroys it and builds a new one from that state. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T rotate(T activity) {
        ActivityController<? extends Activity> screen = screens.remove(activity).recreate();
        screens.put(screen.get(), screen);
        idle();
        return (T) screen.get();
    }

    /** The screen is covered and uncovered again, as when a screen it started closes. */
    protected void reshow(Activity activity) {
        screens.get(activity).pause().resume();
        idle();
    }

    /** Waits (advancing the clock, delivering network answers) until the app starts a screen, and gives its intent. */
    protected Intent nextIntent() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits until the app starts a screen, then opens it. */
    protected Activity next() {
        return start(nextIntent());
    }

    protected <T extends Activity> T next(Class<T> expected) {
        Activity activity = next();
        assertTrue("expected " + expected.getSimpleName() + " but was " + activity.getClass().getSimpleName(),
                expected.isInstance(activity));
        return expected.cast(activity);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls for up to 20 s, letting the main looper run and its clock advance with real time. */
    protected void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met within 20 s", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idle();
    }

    /** Waits until the app's requests have all answered and their answers have run. */
    protected void answered() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> {
            idle();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    protected void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /** Waits until the app shows this message as a toast. */
    protected void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs in through the app's screens: launcher, Welcome, Login with phone and password, the main screen. */
    protected MainActivity signIn(String phone, String password) {
        launch();
        click(next(WelcomeActivity.class), R.id.btn_login);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.ed_phone_num, phone);
        type(login, R.id.ed_pwd, password);
        click(login, R.id.btn_login);
        MainActivity main = next(MainActivity.class);
        // the main screen's first loads answer before the test goes on, so that none shows its dialog or toast later
        answered();
        return main;
    }

    protected MainActivity signIn(Store.User user) {
        return signIn(user.phone, user.password);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view and every view under it, in layout order. */
    protected static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    /** The texts of the shown text views under root, in layout order. */
    protected static List<String> shownTexts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : views(root)) {
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    protected static List<String> shownTexts(Activity activity) {
        return shownTexts(activity.getWindow().getDecorView());
    }

    /** The text view under view (shown or not) showing exactly this text, or null. */
    protected static View find(View view, String text) {
        for (View v : views(view)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** The first view of this type under view, or null. */
    protected static <T extends View> T first(View view, Class<T> type) {
        for (View v : views(view)) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** The activity's fragment of this type. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = fragment(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    /** Pages of a fragment's own pager stand in its child fragment manager. */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps OK in the confirmation dialog (YDConfirmDialog) the screen shows. */
    protected void confirm(FragmentActivity activity) {
        idle();
        click(fragment(activity, YDConfirmDialog.class).getView(), R.id.tvOk);
    }

    /** The data rows of the list (BRVAH's header, footer and empty rows not counted). */
    protected static int rows(RecyclerView list) {
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
        }
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static int rows(Activity activity, int listId) {
        return rows((RecyclerView) activity.findViewById(listId));
    }

    /** The list has laid out its latest data, so its rows know their positions. */
    protected static boolean settled(RecyclerView list) {
        return !list.hasPendingAdapterUpdates() && !list.isLayoutRequested();
    }

    /** The row laid out at this position. */
    protected View row(RecyclerView list, int position) {
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
