/*
 * Serves as a manual entry point rather than an assertion test: it walks the app from the launcher
 * and prints each screen reached. Without the start.phone and start.password properties it makes
 * one launch. With both set, it adds that account to the local store, taps through Welcome and
 * Login, prints the screen after sign-in, and launches again to show where a signed-in user lands.
 * print walks the visible view tree and writes each non-empty text with its view type and app
 * resource name.
 */
package com.norbetro.print;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as README gives it: the host's part and no more. AppTestBase starts the servers from stubs/ and
 * points the app at them; this launches LaunchActivity as Android's launcher would, lets the app route itself
 * (advancing the clock through its splash) and prints the screen reached with its visible texts.
 * With -Dstart.phone=... -Dstart.password=... it first registers that account on the local server, signs in
 * through the app's own screens, then launches again.
 *
 *   mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.phone=13800138000 -Dstart.password=secret1]
 *
 * Not a test: its name is outside Surefire's default patterns, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends AppTestBase {

    @Test
    public void start() {
        // Cleared again even though startServers already did, so the first launch here always
        // starts signed out.
        YDApplication.clearUser();
        String phone = System.getProperty("start.phone");
        String password = System.getProperty("start.password");
        if (phone != null && password != null) {
            // The account must exist on the local server before the login screen submits it.
            server.store.addUser(phone, password);
            launch();
            Activity welcome = next();
            print("Start 1 (new install)", welcome);
            welcome.findViewById(R.id.btn_login).performClick();
            Activity login = next();
            ((TextView) login.findViewById(R.id.ed_phone_num)).setText(phone);
            ((TextView) login.findViewById(R.id.ed_pwd)).setText(password);
            login.findViewById(R.id.btn_login).performClick();
            // next() waits for whatever screen the app opens after the login request answers.
            print("Signed in as " + phone, next());
            // The signed-in user is still held, so this second launch shows where the app routes a
            // returning user.
            launch();
            print("Start 2", next());
        } else {
            launch();
            print("Start", next());
        }
    }

    private static void print(String title, Activity screen) {
        StringBuilder out = new StringBuilder("\n== " + title + ": " + screen.getClass().getName() + "\n");
        texts(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    /** The texts of the TextViews (buttons and fields included) a user sees on the screen. */
    private static void texts(View view, StringBuilder out) {
        // A view that is hidden or entirely off-screen is skipped along with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // App resource ids have 0x7f in their top byte. Only those are named, so framework and
            // unnamed views print without an entry name.
            boolean appId = view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f;
            String id = appId ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
            out.append("   [").append(view.getClass().getSimpleName()).append(id).append("] ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
