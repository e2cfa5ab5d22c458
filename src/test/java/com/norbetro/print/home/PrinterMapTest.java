/*
 * Exercises the printer map and the followed-printers list. The AMap location package is
 * instrumented so ShadowLocationClient can stand in for it, and @Before grants fine location and
 * fixes the device's position, so the map's nearby query runs from a known point. Follows are
 * checked in server.campus.follows, which maps a user id to the printer ids that user follows. The
 * first test returns from the followed list through returnResult, after which the map narrows to
 * the chosen printer.
 */
package com.norbetro.print.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.map.AttentionPrintersActivity;
import com.norbetro.print.ui.map.Map4PrinterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

/** Find the printers near me on the map, follow one, and manage the printers I follow. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.amap.api.location", shadows = HomeTestBase.ShadowLocationClient.class)
public class PrinterMapTest extends HomeTestBase {

    @Before
    public void standAtTheLibrary() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The coordinates and place names every location request in this class reports.
        ShadowLocationClient.setPosition(38.8812, 121.5305, "辽宁省", "大连市");
    }

    @Test
    public void nearbyPrintersInDistanceOrderAndFollowingOne() {
        MainActivity main = signIn();
        Map4PrinterActivity map = openFromHome(main, R.id.tv_map, Map4PrinterActivity.class);

        RecyclerView printers = map.findViewById(R.id.rv_printer);
        waitForText(printers, "图书馆一楼大厅");
        // Two printers come back, and the first row is the nearest; its shown texts are compared
        // in layout order, including the distance label.
        assertEquals(2, printers.getAdapter().getItemCount());
        assertEquals(Arrays.asList("大连理工大学", "<50m", "图书馆一楼大厅", "正常运行", "80%", "500张"), shownTexts(row(printers, 0)));
        assertEquals("西山学生公寓二舍楼下", ((android.widget.TextView) row(printers, 1).findViewById(R.id.tv_address)).getText());

        row(printers, 1).performClick();
        idle();
        row(printers, 1).findViewById(R.id.btn_attention).performClick();
        // Once the server answers, the follow button gives way to the unfollow button, and printer
        // 102 is then the user's only follow.
        waitUntil(() -> row(printers, 1).findViewById(R.id.btn_un_attention).isShown());
        assertEquals(Collections.singleton(102), server.campus.follows.get(server.store.user(PHONE).id));

        AttentionPrintersActivity followed = openFromHome(map, R.id.tv_operation, AttentionPrintersActivity.class);
        RecyclerView list = followed.findViewById(R.id.rv_attention_list);
        waitForText(list, "西山学生公寓二舍楼下");
        row(list, 0).performClick();
        // Tapping a followed printer finishes that list with a result; once the result is
        // delivered, the map shows only that printer.
        returnResult(map, followed);
        assertEquals(1, printers.getAdapter().getItemCount());
        assertEquals("西山学生公寓二舍楼下", ((android.widget.TextView) row(printers, 0).findViewById(R.id.tv_address)).getText());
    }

    @Test
    public void unfollowingFromMyListAsksFirstAndRemovesIt() {
        int me = server.store.addUser(PHONE, PASSWORD).id;
        // Two follows are seeded before sign-in; the LinkedHashSet keeps 101 before 103.
        server.campus.follows.put(me, new LinkedHashSet<>(Arrays.asList(101, 103)));
        MainActivity main = signIn(server.store.user(PHONE));
        Map4PrinterActivity map = openFromHome(main, R.id.tv_map, Map4PrinterActivity.class);

        AttentionPrintersActivity followed = openFromHome(map, R.id.tv_operation, AttentionPrintersActivity.class);
        RecyclerView list = followed.findViewById(R.id.rv_attention_list);
        waitForText(list, "主楼一楼");
        row(list, 1).findViewById(R.id.btn_un_attention).performClick();
        // Cancelling the confirmation must leave both rows; only confirming with OK removes 103
        // from the server's set.
        clickInDialog(followed, R.id.btn_cancel);
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 1).findViewById(R.id.btn_un_attention).performClick();
        clickInDialog(followed, R.id.btn_ok);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singleton(101), server.campus.follows.get(me));
    }
}
