/*
 * A single Robolectric test lists the fake server's campus activities from the home screen,
 * searches them with a two-word query, and opens the one result's detail screen, checking row
 * texts, row counts and the share URL passed in the intent.
 */
package com.norbetro.print.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.activity.ActivityListActivity;
import com.norbetro.print.ui.activity.ActivitySearchActivity;
import com.norbetro.print.ui.common.ActivityDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browse campus activities, search them and open one. */
@RunWith(RobolectricTestRunner.class)
public class CampusActivitiesTest extends HomeTestBase {

    @Test
    public void listSearchAndOpenAnActivity() {
        MainActivity main = signIn();
        // The signed-in user is added as a participant of the activity at index 1 before the list
        // loads.
        server.campus.activities.get(1).participants.add(server.store.user(PHONE).id);

        ActivityListActivity list = openFromHome(main, R.id.tv_activity, ActivityListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_doc_list);
        waitForText(rows, "活动名称：考研经验分享讲座");
        assertEquals(3, rows.getAdapter().getItemCount());
        waitForText(rows, "参加人数：36 人");

        click(list, R.id.et_search);
        ActivitySearchActivity search = next(ActivitySearchActivity.class);
        EditText field = search.findViewById(R.id.tv_search);
        // The two words are separated by a space, and only one activity matches them, as the count
        // below shows.
        field.setText("摄影 毕业");
        // The search runs on the Enter key rather than on a button.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = search.findViewById(R.id.rv_doc_list);
        waitForText(results, "活动名称：毕业季摄影大赛");
        assertEquals(1, results.getAdapter().getItemCount());

        tapRow(results, 0, 0);
        ActivityDetailActivity detail = next(ActivityDetailActivity.class);
        // The detail screen receives a share URL built from the fake server's base address.
        assertEquals(server.store.base + "/activity/photo", detail.getIntent().getStringExtra("share_url"));
        assertTrue(shownTexts(detail).contains("毕业季摄影大赛"));
    }
}
