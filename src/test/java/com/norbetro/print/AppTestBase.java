package com.norbetro.print;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;



import com.norbetro.print.activities.YDApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import server.LocalServers;

/**
 * Runs the app as its users do: the servers from stubs/ on loopback, the app pointed at them the way its
 * own server switch does, LaunchActivity started as the launcher starts it, and each screen the app opens
 * followed from the intent it started.
 */
public abstract class AppTestBase {

    protected LocalServers server;

    @Before
    public void startServers() throws Exception {
        // the signed-in user is kept in a static field that outlives a test
        YDApplication.clearUser();
        server = LocalServers.start();
        LocalServers.pointAppAt(server.getPort());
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
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (advancing the clock, delivering network answers) until the app starts a screen, then opens it. */
    protected Activity next() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return start(started[0]);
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

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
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
}
