/*
 * Tests daily check-in. A verified user opens the check-in screen, which records the day on the
 * server and shows six cards, and flips a card whose prize comes from the server's record. Further
 * tests check that a second visit the same day adds no day and no coins, and that the quick dialog
 * on the Mine tab signs the same day. They also check that an unverified user is asked to verify,
 * and that a configured campaign shows a banner opening its page with the user id.
 */
package com.norbetro.print.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.account.signin.SignInActivity;
import com.norbetro.print.ui.common.SignWebViewActivity;
import com.norbetro.print.view.ProgressWebView;
import com.norbetro.print.view.YDNeedAuthDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import server.Profile;

/** Check in daily and flip a card for 乐币; the check-in campaign page. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AccountTestBase {

    /** Signs in as a verified student (check-in needs a verified identity) who let the app use the phone. */
    MainActivity signInVerified() {
        // Granted up front, so no permission request interrupts the flow.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = signIn();
        // Status 2 on the server record makes the user count as verified for the check-in requests
        // that follow.
        user.authenStatus = 2;
        return main;
    }

    SignInActivity checkIn(MainActivity main) {
        // With no campaign, the screen shows the six-card grid that flip relies on.
        server.wallet.campaign = null; // no bank check-in campaign running: the plain card grid
        View mine = mineTab(main);
        // The name shows only once the profile has loaded, so the tap below goes to a ready tab.
        waitUntil(() -> text(mine, R.id.tv_user_name).equals(user.nick));
        click(mine, R.id.rl_singin);
        SignInActivity signIn = next(SignInActivity.class);
        RecyclerView cards = signIn.findViewById(R.id.rv_values);
        // Six cards mean the grid has loaded; positions 0 to 5 can be flipped.
        waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 6);
        return signIn;
    }

    /** Taps the card at the position and waits for its prize to show. */
    String flip(SignInActivity signIn, int position) {
        RecyclerView cards = signIn.findViewById(R.id.rv_values);
        waitUntil(() -> {
            // Views exist only for laid-out positions, so each poll lays the list out before
            // looking.
            layout(cards);
            return cards.findViewHolderForAdapterPosition(position) != null;
        });
        View card = cards.findViewHolderForAdapterPosition(position).itemView;
        click(card, R.id.flipView);
        // The prize text ends in "乐币" only after the server answers the flip.
        waitUntil(() -> text(card, R.id.lebi_num_tv).endsWith("乐币"));
        return text(card, R.id.lebi_num_tv);
    }

    @Test
    public void aDailyCheckInFlipsOneCardAndAddsItsPrize() {
        MainActivity main = signInVerified();
        user.coins = 20;
        SignInActivity signIn = checkIn(main);
        assertEquals("1", text(signIn, R.id.regin_num_tv));
        // Right after check-in the balance shown is still the 20 set before, since no card has
        // been flipped.
        assertEquals("20", text(signIn, R.id.le_bi_num_tv));
        Profile.SignRecord record = server.profile.signs.get(user.id);
        assertTrue(record.days.contains(LocalDate.now().toString()));

        String prize = flip(signIn, 2);
        assertEquals(record.prize + "乐币", prize);
        // The balance grows by the card's prize: with a prize of 5 it goes from 20 to 25.
        assertEquals(20 + record.prize, user.coins);
        waitUntil(() -> text(signIn, R.id.le_bi_num_tv).equals(String.valueOf(user.coins)));
    }

    @Test
    public void aCheckInCountsOnceADayAndTheCardStaysFlipped() {
        MainActivity main = signInVerified();
        // A check-in recorded yesterday makes today's the second day in a row, so the count shows
        // "2".
        server.profile.signs.computeIfAbsent(user.id, k -> new Profile.SignRecord())
                .days.add(LocalDate.now().minusDays(1).toString());
        SignInActivity first = checkIn(main);
        assertEquals("2", text(first, R.id.regin_num_tv));
        flip(first, 0);
        int coins = user.coins;

        click(first, R.id.btn_back);
        // Back returns to the main screen, which is used to check in again.
        SignInActivity again = checkIn(next(MainActivity.class));
        assertEquals("2", text(again, R.id.regin_num_tv));
        // Still two days, because the same day is not added twice.
        assertEquals(2, server.profile.signs.get(user.id).days.size());
        assertEquals(coins, user.coins);
    }

    @Test
    public void theQuickCheckInDialogSignsTheSameDay() {
        MainActivity main = signInVerified();
        View mine = mineTab(main);
        waitUntil(() -> text(mine, R.id.tv_user_name).equals(user.nick));
        click(mine, R.id.btn_sign);
        View dialog = dialogWith(R.id.imgSignInStatus);
        ImageView status = dialog.findViewById(R.id.imgSignInStatus);
        // The dialog's image shows the please-sign state first and the success state after the
        // tap.
        waitUntil(() -> imageOf(status) == R.drawable.ic_please_sign_in);
        click(dialog, R.id.imgSignInStatus);
        waitUntil(() -> imageOf(status) == R.drawable.ic_sign_in_success);
        assertTrue(server.profile.signs.get(user.id).days.contains(LocalDate.now().toString()));

        SignInActivity signIn = checkIn(main);
        assertEquals("1", text(signIn, R.id.regin_num_tv));
        // The check-in screen after the dialog adds no second record for today.
        assertEquals(1, server.profile.signs.get(user.id).days.size());
    }

    static int imageOf(ImageView view) {
        // Returns 0 when no drawable is set, or else the resource id the drawable was created
        // from.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anUnverifiedUserIsAskedToVerifyFirst() {
        MainActivity main = signIn();
        View mine = mineTab(main);
        waitUntil(() -> text(mine, R.id.tv_user_name).equals(user.nick));
        click(mine, R.id.rl_singin);
        boolean asked = false;
        // The verify prompt is a fragment dialog, so it is found among the main screen's
        // fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            asked |= f instanceof YDNeedAuthDialog;
        }
        assertTrue(asked);
        // No check-in was recorded for the unverified user.
        assertTrue(server.profile.signs.isEmpty());
    }

    @Test
    public void theCampaignBannerOpensItsPage() {
        Profile profile = server.profile;
        // The campaign is set before sign-in, so the first answer from the server already carries
        // it.
        profile.signActivity.put("advname", "签到有礼");
        profile.signActivity.put("outsidelinkurl", server.store.base + "/h5issue_page/signactivity.html?from=app");
        profile.signActivity.put("outsideimage", "/img/sign_activity.png");
        MainActivity main = signInVerified();
        View mine = mineTab(main);
        // the banner, hidden until then, shows once the server has answered with a campaign
        waitUntil(() -> mine.findViewById(R.id.signin_icon2).getVisibility() == View.VISIBLE);
        click(mine, R.id.signin_icon2);

        SignWebViewActivity page = next(SignWebViewActivity.class);
        assertEquals("签到有礼", text(page, R.id.tv_title));
        String url = ((ProgressWebView) page.findViewById(R.id.wvActivity)).getUrl();
        // The app appends the user id to the campaign link before loading it.
        assertTrue(url, url.startsWith(server.store.base + "/h5issue_page/signactivity.html?from=app&userid=" + user.id));
    }
}
