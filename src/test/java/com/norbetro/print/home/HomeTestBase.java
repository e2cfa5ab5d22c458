/*
 * Supplies shared steps for the home and library screen tests on top of AppTestBase. These cover
 * signing in with fixed credentials, waiting for text, tapping list rows with real touch events,
 * delivering activity results and clicking inside dialog fragments. Two Robolectric shadows are
 * declared here. ShadowLocationClient replaces the AMap location client so that each request
 * answers with a position held in static fields. ShadowAssetFolders makes asset folder listings
 * look as they do on a device. Robolectric does not pass results back by itself, so a test that
 * starts a screen for a result must call returnResult after the child finishes. The class-level
 * Config installs the asset shadow for every subclass, while the location shadow is enabled per
 * test class.
 */
package com.norbetro.print.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.norbetro.print.AppTestBase;
import com.norbetro.print.activities.MainActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;



/** Steps the home-hub tests share: signing in through the screens, rows of lists, results, the device's position. */
@org.robolectric.annotation.Config(shadows = HomeTestBase.ShadowAssetFolders.class)
abstract class HomeTestBase extends AppTestBase {

    /**
     * Fixed credentials for the user the tests create; PrinterMapTest looks that user up again
     * through server.store.user(PHONE).
     */
    static final String PHONE = "13800138000";
    static final String PASSWORD = "secret1";

    /** Signs in as a new user through Welcome and Login and returns the main screen (home tab). */
    protected MainActivity signIn() {
        // Each call adds a new user to the store before signing in, so it suits tests that have
        // not registered this phone yet.
        return signIn(server.store.addUser(PHONE, PASSWORD));
    }

    /** Waits until a shown text view under root holds text. */
    protected void waitForText(View root, String text) {
        // Matches by substring against every shown text under root and keeps polling, so it also
        // serves as a wait for list rows that load asynchronously.
        waitUntil(() -> {
            for (String t : shownTexts(root)) {
                if (t.contains(text)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Taps a list row (or, with childId, a view in it) the way a finger does: DOWN and UP on the RecyclerView. */
    protected void tapRow(RecyclerView list, int position, int childId) {
        // Idling first lets pending layout run so that a holder for the position exists; a
        // position that is not laid out fails the assertNotNull.
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        // childId 0 stands for the row itself; any other value names a view inside the row.
        View target = childId == 0 ? holder.itemView : holder.itemView.findViewById(childId);
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        // Moves the target's own drawing rect into the list's coordinates, so the centre is where
        // a finger on the list lands. For example, a 200×80 target in a row drawn 160px down
        // becomes (0,160,200,240), with its centre at (100, 200).
        list.offsetDescendantRectToMyCoords(target, rect);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share a down time and are 50 ms apart, so they read as one short tap.
        // Sending them to the RecyclerView itself lets its item touch listeners see the gesture,
        // which performClick on the row would not do.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        idle();
    }

    /** Hands the result a finished screen set back to the screen that started it for a result, as Android does. */
    protected void returnResult(Activity parent, Activity child) {
        // The child must already be finishing, that is, it has set its result and called finish.
        ShadowActivity shadowChild = shadowOf(child);
        assertEquals(true, child.isFinishing());
        ShadowActivity.IntentForResult request;
        // Pops started-for-result intents off the parent until one targets the child's class.
        // Earlier ones, and any without an explicit component, are discarded, and running out of
        // intents fails the test.
        do {
            request = shadowOf(parent).getNextStartedActivityForResult();
            assertNotNull("nothing started for a result", request);
        } while (request.intent.getComponent() == null
                || !child.getClass().getName().equals(request.intent.getComponent().getClassName()));
        // Passes the child's recorded result code and intent to the parent under the matched
        // request, then idles so the parent finishes handling it.
        shadowOf(parent).receiveResult(request.intent, shadowChild.getResultCode(), shadowChild.getResultIntent());
        idle();
    }

    /**
     * The device's position. The AMap location SDK finds none here (no cell, wifi or GPS data); a test
     * using this shadow answers each location request with the position it sets.
     */
    @Implements(AMapLocationClient.class)
    public static class ShadowLocationClient {
        /**
         * Kept static so that a position set before any client exists is seen by every instance
         * the app creates.
         */
        static double latitude;
        static double longitude;
        static String city = "";
        static String province = "";

        /**
         * Set per instance by setLocationListener, which must run before startLocation, since
         * startLocation calls it.
         */
        private AMapLocationListener listener;

        static void setPosition(double lat, double lng, String province, String city) {
            latitude = lat;
            longitude = lng;
            ShadowLocationClient.province = province;
            ShadowLocationClient.city = city;
        }

        /**
         * The empty constructor and the no-op methods below keep the SDK's own code from running
         * under the test.
         */
        @Implementation
        protected void __constructor__(android.content.Context context) {
        }

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void setLocationOption(com.amap.api.location.AMapLocationClientOption option) {
        }

        @Implementation
        protected void startLocation() {
            // Builds a successful fix, with error code 0, carrying the stored coordinates and
            // place names.
            AMapLocation location = new AMapLocation("gps");
            location.setErrorCode(0);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setProvince(province);
            location.setCity(city);
            // Posting to the main looper delivers the answer asynchronously and on the main
            // thread, as a real fix would arrive; it lands when the test next idles.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onLocationChanged(location));
        }

        @Implementation
        protected void stopLocation() {
        }

        @Implementation
        protected void onDestroy() {
        }
    }

    /**
     * Robolectric lists an asset folder of the apk with the files of its subfolders as paths
     * ("stamp_04/04_01.png") where Android lists the subfolder ("stamp_04"); the emoji panel of the
     * chat screens walks assets/emoji/<group>/ and needs Android's answer.
     */
    @Implements(value = android.content.res.AssetManager.class, minSdk = 34, isInAndroidSdk = false)
    public static class ShadowAssetFolders extends org.robolectric.shadows.ShadowArscAssetManager14 {
        /**
         * Each path from the base listing is cut at its first slash, and a LinkedHashSet keeps
         * each result once in first-seen order. So "a/x.png" and "a/y.png" yield the single entry
         * "a", while plain file names pass through unchanged.
         */
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws java.io.IOException {
            java.util.Set<String> names = new java.util.LinkedHashSet<>();
            for (String name : org.robolectric.shadows.ShadowArscAssetManager10.nativeList(ptr, path)) {
                names.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
            }
            return names.toArray(new String[0]);
        }
    }

    /** Opens the screen a home-tab button starts. */
    protected <T extends Activity> T openFromHome(Activity main, int buttonId, Class<T> screen) {
        // Clicks the button on the given screen, then returns the activity that the click started.
        click(main, buttonId);
        return next(screen);
    }

    /** Taps a view of the dialog the screen shows (a DialogFragment). */
    protected void clickInDialog(androidx.fragment.app.FragmentActivity activity, int id) {
        // Idles so that a dialog asked for by the last action is attached. Then taps the view with
        // this id in the first added dialog fragment whose dialog contains it, and fails naming
        // the id's resource entry if none does.
        idle();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.isAdded()
                    && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                View v = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(id);
                if (v != null) {
                    v.performClick();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no dialog with view " + activity.getResources().getResourceEntryName(id));
    }
}
