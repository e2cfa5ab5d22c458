/*
 * Exercises recharge, offer checks, the bank free-print campaign, the reward ad and phone-bill
 * top-up against the in-process server. Each test registers PHONE and signs in. Alipay payments in
 * the app end unpaid in these tests and land on RechargeFailedActivity, so an order is completed
 * only when notifyAlipay posts the provider's notice straight to the server. Assertions read the
 * server's Wallet and Store objects directly, and screens are checked only after waitUntil sees
 * asynchronously loaded data.
 */
package com.norbetro.print.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.AppTestBase;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.purse.RechargeFailedActivity;
import com.norbetro.print.component.CustomProgressDialog;
import com.norbetro.print.ui.home.PrintFragment;
import com.norbetro.print.ui.home.RewardAdvActivity;
import com.norbetro.print.ui.wallet.TelBillActivity;
import com.norbetro.print.ui.wallet.WalletActivity;
import com.norbetro.print.ui.wallet.WalletCmbActivity;
import com.norbetro.print.ui.wallet.WalletDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.Store;
import server.Wallet;

/** Recharge the wallet and see its history; free printing (bank campaign, reward ad); phone bill. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestBase {

    private static final String PHONE = "13800138000";

    @Test
    public void rechargeEndsUnpaidThenTheProvidersNoticeCreditsTheBalanceAndHistory() throws Exception {
        Store.User user = server.store.addUser(PHONE, "secret1");
        MainActivity main = signIn(PHONE, "secret1");
        click(main, R.id.rlMe);
        click(main, R.id.ll_purse);
        WalletActivity wallet = next(WalletActivity.class);
        RecyclerView tiles = wallet.findViewById(R.id.rv_values);
        // The tiles and the balance load asynchronously: a bound holder at position 2 is needed
        // before any tile is tapped, and an empty balance text means the balance has not arrived
        // yet.
        waitUntil(() -> rows(tiles) == 3 && settled(tiles) && tiles.findViewHolderForAdapterPosition(2) != null
                && !text(wallet, R.id.tv_wallet_balance).isEmpty());
        assertEquals("0.00", text(wallet, R.id.tv_wallet_balance));

        // No way of paying chosen: once the offer check has come back, nothing is paid.
        click(wallet, R.id.btn_pay);
        // Read right after the tap: the progress dialog covers the offer check, and its closing
        // marks the server's answer.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomProgressDialog);
        waitUntil(() -> !progress.isShowing());
        // With no payment method chosen, no order is created on the server.
        assertTrue(server.wallet.payOrders.isEmpty());

        // The 20-yuan tile (3 given), by Alipay chosen after WeChat: the SDK answers unpaid and the app
        // shows its failure page.
        tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_value).performClick();
        click(wallet, R.id.rg_weixin);
        click(wallet, R.id.rg_zhifubao);
        // The methods are exclusive: choosing Alipay unchecks WeChat.
        assertFalse(((RadioButton) wallet.findViewById(R.id.rg_weixin)).isChecked());
        click(wallet, R.id.btn_pay);
        RechargeFailedActivity failed = next(RechargeFailedActivity.class);
        assertEquals("充值失败", text(failed, R.id.tv_title));
        Wallet.PayOrder order = server.wallet.payOrders.values().iterator().next();
        // The order carries only the paid 20.00; the 3 given is not part of it.
        assertEquals(new BigDecimal("20.00"), order.amount);
        // Recharge trade ids begin with cz, the user id and an underscore, e.g. cz7_ for user 7.
        assertTrue(order.tradeId.startsWith("cz" + user.id + "_"));
        // Nothing is credited while the order is unpaid.
        assertEquals(0, user.balance.signum());

        // The provider's notice completes the order on the server: the balance rises.
        assertEquals("success", notifyAlipay(order.tradeId, "20.00"));
        // 20.00 paid plus 3.00 given makes 23.00.
        assertEquals(new BigDecimal("23.00"), user.balance);

        click(failed, R.id.tv_operation);
        WalletDetailsActivity details = next(WalletDetailsActivity.class);
        // The history loads asynchronously, so the test waits for the bonus row before checking
        // both entries.
        waitUntil(() -> shownTexts(details).contains("+3.00"));
        assertTrue(shownTexts(details).containsAll(List.of("充值", "+20.00", "充值赠送", "+3.00")));

        // MainActivity is still there beneath, so its purse entry opens a new WalletActivity that
        // reads the credited balance from the server.
        click(main, R.id.ll_purse);
        WalletActivity again = next(WalletActivity.class);
        waitUntil(() -> "23.00".equals(text(again, R.id.tv_wallet_balance)));
    }

    @Test
    public void anEndedOfferIsRefusedBeforeAnyPayment() {
        server.store.addUser(PHONE, "secret1");
        MainActivity main = signIn(PHONE, "secret1");
        click(main, R.id.rlMe);
        click(main, R.id.ll_purse);
        WalletActivity wallet = next(WalletActivity.class);
        waitUntil(() -> rows(wallet.findViewById(R.id.rv_values)) == 3);
        // The offer is ended on the server only after the tiles have loaded, so the screen still
        // shows it and the refusal must come from the check at pay time.
        server.wallet.options.get(1).open = false;

        click(wallet, R.id.rg_zhifubao);
        click(wallet, R.id.btn_pay);
        waitForToast("活动已过期");
        assertTrue(server.wallet.payOrders.isEmpty());
    }

    @Test
    public void weChatPayWithoutWeChatInstalledSaysSoAndLeavesTheOrderUnpaid() {
        Store.User user = server.store.addUser(PHONE, "secret1");
        MainActivity main = signIn(PHONE, "secret1");
        click(main, R.id.rlMe);
        click(main, R.id.ll_purse);
        WalletActivity wallet = next(WalletActivity.class);
        waitUntil(() -> rows(wallet.findViewById(R.id.rv_values)) == 3);

        click(wallet, R.id.rg_weixin);
        click(wallet, R.id.btn_pay);
        // No WeChat app is installed under the test runtime, so the app stops after creating the
        // order.
        waitForToast("您的手机没有安装微信");
        // iterator().next() would throw if no order existed, so this also proves one was created
        // before the refusal.
        assertFalse(server.wallet.payOrders.values().iterator().next().paid);
        assertEquals(0, user.balance.signum());
    }

    @Test
    public void joinTheBankFreePrintCampaignFromThePrintTab() throws Exception {
        Store.User user = server.store.addUser(PHONE, "secret1");
        MainActivity main = signIn(PHONE, "secret1");
        click(main, R.id.rlOrder);
        // the print tab's own views (the home tab has an operate_layout of its own)
        View print = fragment(main, PrintFragment.class).getView();
        // The print tab's content loads asynchronously; its free button is tapped only once
        // operate_layout shows.
        waitUntil(() -> print.findViewById(R.id.operate_layout).getVisibility() == View.VISIBLE);
        print.findViewById(R.id.free_btn).performClick();
        idle();
        WalletCmbActivity cmb = next(WalletCmbActivity.class);
        assertEquals("报名免费打印", text(cmb, R.id.tv_title));

        click(cmb, R.id.rg_zhifubao);
        click(cmb, R.id.btn_pay);
        next(RechargeFailedActivity.class);
        Wallet.PayOrder order = server.wallet.payOrders.values().iterator().next();
        assertEquals(new BigDecimal("5.00"), order.amount);
        assertFalse(server.wallet.campaignUsers.contains(user.id));

        assertEquals("success", notifyAlipay(order.tradeId, "5.00"));
        assertTrue(server.wallet.campaignUsers.contains(user.id));
        // The 5.00 paid to join also goes to the balance.
        assertEquals(new BigDecimal("5.00"), user.balance);

        click(main, R.id.free_btn);
        // Having joined, a second tap only reports that free printing is already on.
        waitForToast("您已开通免费打印");
    }

    @Test
    public void theRewardVideoAdShowsNoAdAndTheScreenSaysSo() {
        server.store.addUser(PHONE, "secret1");
        MainActivity main = signIn(PHONE, "secret1");
        click(main, R.id.rlOrder);
        click(main, R.id.tv_video_adv);
        RewardAdvActivity adv = next(RewardAdvActivity.class);
        waitUntil(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("onError, error code: 5004"));

        // Nothing loaded: a tap on the ad asks for one again.
        org.robolectric.shadows.ShadowToast.reset();
        click(adv, R.id.fl_ad);
        // Passes only on a toast shown after the reset, so the first error cannot satisfy it; it
        // must come from the retried load.
        waitUntil(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("onError, error code: 5004"));
        // The failed load leaves the ad screen open.
        assertFalse(adv.isFinishing());
    }

    @Test
    public void topUpMyPhoneBillCreatesAnOrderThatTheNoticeMarksPaid() throws Exception {
        Store.User user = server.store.addUser(PHONE, "secret1");
        MainActivity main = signIn(PHONE, "secret1");
        click(main, R.id.tv_bill);
        TelBillActivity bill = next(TelBillActivity.class);
        // The bill screen is prefilled with the signed-in user's phone.
        assertEquals(PHONE, text(bill, R.id.tv_phone));

        click(bill, R.id.rg_zhifubao);
        click(bill, R.id.btn_pay);
        next(RechargeFailedActivity.class);
        Wallet.BillOrder order = server.wallet.billOrders.get(0);
        assertEquals(PHONE, order.phone);
        // paymoney is kept as a string; 5.00 is what is paid when no amount is picked.
        assertEquals("5.00", order.paymoney);
        assertEquals(user.id, order.userId);
        assertFalse(order.paid);

        // Bill trade ids are hf_ and the order id, e.g. hf_1 for order 1, unlike the cz ids of
        // recharges.
        assertEquals("success", notifyAlipay("hf_" + order.id, "5.00"));
        assertTrue(order.paid);
        // Paying the phone bill leaves the wallet balance untouched.
        assertEquals(0, user.balance.signum());
    }

    @Test
    public void aPhoneBillAmountTheServerNoLongerSellsShowsItsMessage() {
        server.store.addUser(PHONE, "secret1");
        // Cleared before the screen opens, so any amount it offers is unknown to the server.
        server.wallet.billAmounts.clear();
        MainActivity main = signIn(PHONE, "secret1");
        click(main, R.id.tv_bill);
        TelBillActivity bill = next(TelBillActivity.class);
        click(bill, R.id.rg_zhifubao);
        click(bill, R.id.btn_pay);
        waitForToast("暂不支持该充值金额");
        assertTrue(server.wallet.billOrders.isEmpty());
    }

    // ---- helpers ----

    /** Posts the payment provider's asynchronous notice for a paid trade, as Alipay would. */
    private String notifyAlipay(String tradeId, String amount) throws Exception {
        // Posts to the in-process server on its own port, not through the app.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/pay/ali/paynotifyurl").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Only the trade id is URL-encoded; amount goes in as given, e.g. "20.00".
        String body = "out_trade_no=" + URLEncoder.encode(tradeId, "UTF-8") + "&trade_status=TRADE_SUCCESS&total_amount=" + amount;
        // Closing the stream ends the body before the answer is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a refused notice fails the test
        // instead of returning text; an accepted one answers "success".
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

}
