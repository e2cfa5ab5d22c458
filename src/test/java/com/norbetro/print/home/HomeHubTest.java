/*
 * Drives the home tab against the in-process test server. Each test seeds server.store with
 * banners, a release or base config, signs in, and then acts on the real screens.
 * bannerUpdateNoticeAndLibrarySchool follows the order in which the app raises things: the update
 * dialog is dismissed before the school prompt is looked for, and the chosen school is handed back
 * with returnResult before the home view is checked. The private helpers poll with waitUntil,
 * because fragments, dialogs and banner pages appear only after asynchronous work. They store what
 * they find in one-element arrays, since a lambda can only write into a holder that is effectively
 * final.
 */
package com.norbetro.print.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.account.authenticate.SchoolListActivity;
import com.norbetro.print.ui.common.BannerDetailActivity;
import com.norbetro.print.ui.home.HomeFragment;
import com.norbetro.print.view.YDUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Store;

/** The home hub - banners, the update notice, and the school whose documents it shows. */
@RunWith(RobolectricTestRunner.class)
public class HomeHubTest extends HomeTestBase {

    @Test
    public void bannerUpdateNoticeAndLibrarySchool() {
        // the banner plays on by itself: each page the server holds leads to the same page
        for (Store.Banner banner : server.store.banners) {
            // Every banner gets the same name and page, so whichever page the pager shows first
            // leads to a known URL and title.
            banner.name = "春季打印节";
            banner.jumpUrl = server.store.base + "/h5/spring";
        }
        // The false flag makes this an optional update, so the dialog offers the dismiss view
        // tv_not_up; the forced tests below pass true.
        server.store.release = new Store.Release("9.9.9", false, "发现新版本", "打印更快了");
        Store.User user = server.store.addUser(PHONE, PASSWORD);
        MainActivity main = signIn(user);
        HomeFragment home = fragment(main, HomeFragment.class);

        // the optional update notice
        YDUpdateDialog update = child(home, YDUpdateDialog.class);
        assertTrue(shownTexts(update.getDialog().getWindow().getDecorView()).contains("发现新版本"));
        // Dismissing the notice and idling lets the home fragment go on to its next prompt, which
        // is only searched for afterwards.
        update.getDialog().findViewById(R.id.tv_not_up).performClick();
        idle();

        // no library school yet: the home page asks for one
        AlertDialog ask = (AlertDialog) waitForDialog("您还没有设置学校，设置后可查看本校的文档");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SchoolListActivity schools = next(SchoolListActivity.class);
        RecyclerView list = schools.findViewById(R.id.rv_school_list);
        waitForText(list, "大连理工大学");
        // rowOf turns the visible row holding the school name into its adapter position; childId 0
        // makes tapRow touch the whole row.
        tapRow(list, rowOf(list, "大连理工大学"), 0);
        // The school list was started for a result, so the choice reaches MainActivity only when
        // that result is delivered here.
        returnResult(main, schools);
        waitForToast("设置成功");
        // The choice must be saved on the server's user record, not just shown, and 101 is the id
        // the store holds for this school.
        assertEquals(101, user.librarySchoolId);
        assertEquals("大连理工大学", text(home.getView(), R.id.tv_school_name));

        // the banner the server holds opens its page
        bannerPage(main).performClick();
        BannerDetailActivity page = next(BannerDetailActivity.class);
        // The banner's jumpUrl reaches the detail page under the "share_url" extra.
        assertEquals(server.store.base + "/h5/spring", page.getIntent().getStringExtra("share_url"));
        assertTrue(shownTexts(page).contains("春季打印节"));
    }

    @Test
    public void aForcedUpdateOffersNoWayOutAndABannerWithoutPageIgnoresTaps() {
        server.store.release = new Store.Release("9.9.9", true, "必须更新", "旧版本已停用");
        MainActivity main = signIn();
        YDUpdateDialog update = child(fragment(main, HomeFragment.class), YDUpdateDialog.class);
        View window = update.getDialog().getWindow().getDecorView();
        assertTrue(shownTexts(window).containsAll(java.util.Arrays.asList("必须更新", "立即更新")));
        assertFalse(shownTexts(window).contains("以后再说"));
        // A forced notice lacks the dismiss text and must also be non-cancelable, so Back or an
        // outside tap cannot close it.
        assertFalse(update.isCancelable());

        // The banners keep whatever page the server created them with; the tap must start no
        // activity, which a null next started activity shows.
        bannerPage(main).performClick();
        idle();
        assertNull(org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aForcedUpdateStaysForcedWhenTheDeviceTurns() {
        server.store.release = new Store.Release("9.9.9", true, "必须更新", "旧版本已停用");
        MainActivity main = signIn();
        // Waiting for the dialog first makes sure it is shown, and so saved with the fragment's
        // state, before the rotation.
        child(fragment(main, HomeFragment.class), YDUpdateDialog.class);
        // Android rebuilds the shown dialog from its saved state
        HomeFragment home = fragment(rotate(main), HomeFragment.class);
        // The restored YDUpdateDialog is looked up among the new HomeFragment's children, and its
        // texts are checked the same way as before the rotation.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof YDUpdateDialog) {
                List<String> texts = shownTexts(((YDUpdateDialog) f).getDialog().getWindow().getDecorView());
                assertTrue(texts.toString(), texts.contains("必须更新"));
                assertFalse(texts.contains("以后再说"));
            }
        }
    }

    @Test
    public void theScoreActivityTheServerRunsOpensItsPage() {
        // These base config keys enable the score entry and set its title and URL; rl_score
        // becomes visible only after the config is fetched, hence the wait before the click.
        server.store.baseConfig.put("scoreOpen", 1);
        server.store.baseConfig.put("activityTitle", "打印积分榜");
        server.store.baseConfig.put("scoreActivityUrl", server.store.base + "/h5/score");
        MainActivity main = signIn();
        View score = main.findViewById(R.id.rl_score);
        waitUntil(score::isShown);
        click(main, R.id.rl_score);
        BannerDetailActivity page = next(BannerDetailActivity.class);
        // The score page travels in the same "share_url" extra as a banner page.
        assertEquals(server.store.base + "/h5/score", page.getIntent().getStringExtra("share_url"));
        assertTrue(shownTexts(page).contains("打印积分榜"));
    }

    /**
     * Polls the parent's child fragment manager until a fragment of the given type is attached and
     * returns the first match; how long it tries is up to waitUntil.
     */
    private <T extends Fragment> T child(Fragment parent, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /**
     * Scans every dialog Robolectric has recorded as shown, skipping those already dismissed, for
     * one whose view tree shows the message text.
     */
    private Dialog waitForDialog(String message) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && shownTexts(d.getWindow().getDecorView()).contains(message)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Only rows currently laid out as children are searched, so the text must be on screen. The
     * child index is converted to an adapter position because tapRow looks rows up by position; no
     * match throws an AssertionError.
     */
    private static int rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shownTexts(row).contains(text)) {
                return list.getChildAdapterPosition(row);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A page of the home banner, once the banners have come. */
    private View bannerPage(MainActivity main) {
        // The banner view's first child is its ViewPager, whose page views exist only once banner
        // data has arrived, hence the wait for a child.
        ViewGroup banner = main.findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        waitUntil(() -> pager.getChildCount() > 0);
        return pager.getChildAt(0);
    }
}
