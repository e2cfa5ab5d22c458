/*
 * Base for screen tests that drive real activities under Robolectric. It remembers the last
 * activity started, so that a timed-out wait can print that screen's view tree and the latest
 * toast. It also finds views by id and text across whole view trees. The lookups that wait (row,
 * tapRow, beside, assertShows) poll through waitUntil, which gives lists loaded from the test
 * server time to fill. Row taps are dispatched as touches to the list and then followed by idle,
 * so their results have run before the next step.
 */
package com.norbetro.print.library;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.AppTestBase;

import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/**
 * Signing in through the screens, and finding and tapping what the user sees. The screen is a tall one:
 * the generated layouts stack every view the code looks up, and the main screen's pages only get room below
 * them on a tall screen.
 */
@Config(qualifiers = "w360dp-h6000dp")
public abstract class ScreenTestBase extends AppTestBase {

    /**
     * Fixed phone for libraryUser, so every test that calls it adds the same account to the store.
     */
    protected static final String PHONE = "13800138000";

    /**
     * Set on every start; it stays null until a test starts an activity, and then a timeout dump
     * prints no views.
     */
    private Activity last;

    @Override
    protected Activity start(Intent intent) {
        last = super.start(intent);
        return last;
    }

    /** On a timeout, prints the views of the last screen opened and the last toast: what the user saw. */
    @Override
    protected void waitUntil(java.util.function.BooleanSupplier condition) {
        try {
            super.waitUntil(condition);
        } catch (AssertionError e) {
            StringBuilder sb = new StringBuilder();
            if (last != null) {
                dump(last.getWindow().getDecorView(), "", sb);
            }
            System.out.println("DUMP " + last + "\n" + sb + "\nTOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            throw e;
        }
    }

    /**
     * Walks the tree depth first and writes one line per view, indented two spaces per level. Each
     * line holds the class, the resource entry name (or '-' when the id is not positive), the
     * visibility constant and the laid-out size. TextViews add their text, and lists add their
     * adapter's item count, or -1 when no adapter is set.
     */
    static void dump(View v, String indent, StringBuilder sb) {
        sb.append(indent).append(v.getClass().getSimpleName()).append(" id=")
                .append(v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-")
                .append(" vis=").append(v.getVisibility()).append(" ").append(v.getWidth()).append("x").append(v.getHeight());
        if (v instanceof TextView) sb.append(" '").append(((TextView) v).getText()).append("'");
        if (v instanceof RecyclerView) sb.append(" items=").append(((RecyclerView) v).getAdapter() == null ? -1 : ((RecyclerView) v).getAdapter().getItemCount());
        sb.append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ", sb);
    }

    /** A user whose library school is 东北大学 (school 1 of the library). */
    protected Store.User libraryUser() {
        Store.User user = server.store.addUser(PHONE, "secret1");
        user.librarySchoolId = 1;
        user.librarySchoolName = "东北大学";
        return user;
    }

    /** The view of the main screen's page showing this fragment class. */
    protected View page(FragmentActivity activity, Class<? extends Fragment> cls) {
        return fragment(activity, cls).getView();
    }

    /** Every view under root with this id. */
    protected static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        for (View v : views(root)) {
            if (v.getId() == id) {
                found.add(v);
            }
        }
        return found;
    }

    /** The texts of the views under root with this id. */
    protected static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : all(root, id)) {
            // Every view with this id must be a TextView, or the cast fails.
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** Waits until the list shows a row holding this text (in a view with textId), scrolling down the list to it. */
    protected View row(RecyclerView list, int textId, String text) {
        // Single-element arrays let the lambda hand back the row and keep a scroll cursor between
        // polls.
        View[] row = new View[1];
        int[] next = {0};
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i), textId).contains(text)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (count > 0) {
                // Only laid-out rows are children, so a miss scrolls one step further. The cursor
                // wraps by the item count, so with 4 items the polls visit positions 0, 1, 2, 3, 0
                // and so on until the row shows or the wait times out.
                list.scrollToPosition(next[0]++ % count);
            }
            return false;
        });
        return row[0];
    }

    /** Taps the list's row holding this text as a finger does (the adapters' listeners read touches). */
    protected void tapRow(RecyclerView list, int textId, String text) {
        tap(list, row(list, textId, text));
    }

    /** Taps the list's row at this position. */
    protected void tapRow(RecyclerView list, int position) {
        View[] row = new View[1];
        waitUntil(() -> {
            // The holder is null while the position isn't laid out; scrolling to it and polling
            // again lets the list bind it.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                list.scrollToPosition(position);
                return false;
            }
            row[0] = holder.itemView;
            return true;
        });
        tap(list, row[0]);
    }

    private void tap(RecyclerView list, View row) {
        // Row left and top are in the list's coordinates, which dispatchTouchEvent on the list
        // expects; a 100-wide row at left 0 is tapped at x 50.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up comes 10 ms after the down at the same point, so the listeners see a tap rather
        // than a move.
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /** The view with siblingId in the row (parent) of the view with textId showing text. */
    protected View beside(View root, int textId, String text, int siblingId) {
        View[] found = new View[1];
        waitUntil(() -> {
            for (View v : all(root, textId)) {
                if (text.equals(((TextView) v).getText().toString())) {
                    // The sibling is looked up in the text view's direct parent, so it must sit in
                    // the same row container. When siblingId equals textId, the first view with
                    // that id in the parent comes back.
                    found[0] = ((View) v.getParent()).findViewById(siblingId);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected void assertShows(View root, int id, String text) {
        // Fails through waitUntil's timeout and dump when the text never appears.
        waitUntil(() -> texts(root, id).contains(text));
        assertTrue(texts(root, id).contains(text));
    }
}
