/*
 * Shared setup and gestures for the print tests, on top of the app-level test base. It provides a
 * fixed account, which `addUser` stores on the server and `signIn` uses. The app's storage folders
 * are emptied before and after every test. Rows receive real touch events, dialogs are looked up
 * through nested fragment managers, and scanner results are delivered with the ZXing result
 * extras. Tests must call `addUser` before `signIn`, since sign-in goes through the screens with
 * these same credentials, and `pdf` builds documents in memory with the com.lowagie writer.
 */
package com.norbetro.print.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.client.android.Intents;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.norbetro.print.AppTestBase;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.ui.common.QRCodeScanActivity;
import com.norbetro.print.utils.OutputUtil;
import com.norbetro.print.utils.file.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import server.Store;

/**
 * What the print tests share: a signed-in user on the main screen, taps on list rows, the
 * printer's code given as the scanner's result, and documents to print.
 */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class PrintTestBase extends AppTestBase {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "secret1";

    /**
     * Set by `addUser` and null until then; tests that pass it to the server must call `addUser`
     * first.
     */
    protected Store.User user;

    /**
     * Each test starts as a new install and leaves none behind: the app keeps its folders on the shared storage
     * (scan PDFs, the local-file lists) under paths fixed when their classes load.
     */
    @Before
    @After
    public void newInstall() throws Exception {
        // `CACHE_DIR` is private to `OutputUtil`, so it is read by reflection. `get(null)` works
        // only because the field is static.
        Field cache = OutputUtil.class.getDeclaredField("CACHE_DIR");
        cache.setAccessible(true);
        // Only the folders' contents are deleted, and the folders themselves stay. This matters
        // because the app fixed these paths once, when their classes loaded.
        for (String dir : new String[]{FileUtil.SCAN_PDF_DIR, FileUtil.IMAGE_TEMP_DIR, (String) cache.get(null)}) {
            FileUtils.deleteAllInDir(dir);
        }
    }

    /** Signs the user in through the welcome and sign-in screens; the app opens its main screen. */
    protected MainActivity signIn() {
        // Storage is granted up front so screens that read the shared storage run without a
        // prompt. UploadTest denies write access again when it wants to see the prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return signIn(PHONE, PASSWORD);
    }

    protected Store.User addUser() {
        user = server.store.addUser(PHONE, PASSWORD);
        return user;
    }

    protected RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** Waits until the list shows this many rows of data (an empty list's placeholder row is none). */
    protected void waitForRows(RecyclerView list, int rows) {
        // Waiting until the data size, the item count and the number of laid-out children all
        // reach `rows` means `row(list, i)` finds a real view for every index below `rows`. A
        // check on the data alone could pass before layout.
        waitUntil(() -> list.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows
                && list.getAdapter().getItemCount() == rows && list.getChildCount() >= rows);
    }

    /** A finger's tap on the row's child view (0: the row itself). */
    protected void tap(RecyclerView list, int position, int childId) {
        // The point is the target's centre in the list's own coordinates, which is where
        // `dispatchTouchEvent` on the list expects it.
        float[] at = point(list, position, childId);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // The up event keeps the down time `t` and comes 50 ms later, a short press well under the
        // long-press timeout.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        // a finger does not come back within the double-tap time
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /** A finger held on the row. */
    protected void longPress(RecyclerView list, int position) {
        float[] at = point(list, position, 0);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Holding the finger down for a second of looper time lets the long-press timer fire
        // before the up event ends the gesture.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long up = SystemClock.uptimeMillis();
        // The down time stays `t` while the event time is the clock after idling, so the gesture
        // lasts the full second.
        list.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_UP, at[0], at[1], 0));
        idle();
    }

    private float[] point(RecyclerView list, int position, int childId) {
        View row = row(list, position);
        View target = childId == 0 ? row : row.findViewById(childId);
        // A child id that isn't in the row fails here with a message, instead of with a null
        // pointer further on.
        assertNotNull("no view in row", target);
        Rect rect = new Rect();
        // `getDrawingRect` gives the bounds in the target's own coordinates, and
        // `offsetDescendantRectToMyCoords` shifts them up through the row into the list's. For
        // example, a 40 px wide button at x=200 in a row whose top is 120, with the button 48 px
        // high, gives the centre (220, 144).
        target.getDrawingRect(rect);
        list.offsetDescendantRectToMyCoords(target, rect);
        return new float[]{rect.exactCenterX(), rect.exactCenterY()};
    }

    /** Waits for the app to open the printer-code scanner and returns its request. */
    protected Intent scannerRequest() {
        Intent request = nextIntent();
        // The check fails at once if the app started some other screen first, such as the
        // permission request UploadTest expects before the scanner.
        assertEquals(QRCodeScanActivity.class.getName(), request.getComponent().getClassName());
        return request;
    }

    /** The scanner read the code: its result goes back to the screen that asked for it. */
    protected void scanned(Activity requester, Intent request, String code) {
        // Only the code and its format are set. `receiveResult` delivers the result to the
        // requester's `onActivityResult` under the request code the app used when it started
        // `request`.
        Intent result = new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, code)
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        shadowOf(requester).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    /** A view of the dialog (a DialogFragment shown under that tag, at any depth), once it shows. */
    protected View inDialog(FragmentActivity activity, String tag, int id) {
        // A one-element array, because the lambda can't assign a captured local. It holds the
        // fragment found by the latest poll.
        DialogFragment[] dialog = new DialogFragment[1];
        // Waits for the `Dialog` too, because a `DialogFragment` can be added before it has built
        // its `Dialog`.
        waitUntil(() -> (dialog[0] = find(activity.getSupportFragmentManager(), tag)) != null && dialog[0].getDialog() != null);
        return dialog[0].getDialog().findViewById(id);
    }

    /** The dialog's button pressed. */
    protected void press(FragmentActivity activity, String tag, int buttonId) {
        inDialog(activity, tag, buttonId).performClick();
        idle();
    }

    private static DialogFragment find(FragmentManager manager, String tag) {
        for (Fragment f : manager.getFragments()) {
            // Depth-first search: a match at this level wins. Otherwise each added fragment's
            // child manager is searched, and fragments not added are skipped together with their
            // children.
            if (f instanceof DialogFragment && tag.equals(f.getTag()) && f.isAdded()) {
                return (DialogFragment) f;
            }
            DialogFragment inner = f.isAdded() ? find(f.getChildFragmentManager(), tag) : null;
            if (inner != null) {
                return inner;
            }
        }
        // Null when nothing matches at any depth; `inDialog` then keeps polling.
        return null;
    }

    /** A fragment of that type held by another fragment. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T child(Fragment parent, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                // A child counts only once its view exists, so callers can read views in it right
                // away.
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return (T) found[0];
    }

    /** A PDF document of that many pages, each with a line of text. */
    protected static byte[] pdf(int pages, String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Document document = new Document();
            PdfWriter.getInstance(document, out);
            document.open();
            for (int i = 1; i <= pages; i++) {
                // Every page after the first starts with `newPage`, so `pdf(n, t)` has n pages
                // holding "t 1" to "t n". The tests rely on this count, for example `pdf(2, ...)`
                // stored with a page count of 2.
                if (i > 1) {
                    document.newPage();
                }
                document.add(new Paragraph(text + " " + i));
            }
            document.close();
            return out.toByteArray();
        } catch (Exception e) {
            // Any failure becomes an `AssertionError`, so callers fail the test without declaring
            // checked exceptions.
            throw new AssertionError(e);
        }
    }
}
