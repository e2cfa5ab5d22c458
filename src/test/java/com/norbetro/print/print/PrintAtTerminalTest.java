/*
 * Walks the print flow from the cloud-file list. A file's print button starts the scanner, scanned
 * feeds back a terminal code, and the print settings screen then prices the job and creates the
 * order. The server's print state keeps files, printers and orders, and its wallet state keeps the
 * balance and the payment trades. Each test checks both the screen text and those records. The
 * prices asserted fit 0.10 per single-sided sheet and 0.15 per double-sided sheet.
 */
package com.norbetro.print.print;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.home.PendingPrintFragment;
import com.norbetro.print.ui.print.CloudFileFragment;
import com.norbetro.print.ui.print.PrintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.PrintState;

/** Print a cloud file at a terminal - scan its code, choose the options, pay from the balance or by Alipay. */
@RunWith(RobolectricTestRunner.class)
public class PrintAtTerminalTest extends PrintTestBase {

    @Test
    public void scanTheTerminalChooseTwoCopiesAndPayFromTheBalance() {
        addUser().balance = new BigDecimal("5.00");
        server.print.addFile(user, "report.pdf", pdf(3, "quarterly report"));
        MainActivity main = signIn();

        click(main, R.id.rlOrder);
        RecyclerView files = list(fragment(main, CloudFileFragment.class), R.id.swipe_target);
        waitForRows(files, 1);
        assertEquals("report.pdf", text(row(files, 0), R.id.tv_my_file_name));
        tap(files, 0, R.id.img_btn_print);
        scanned(main, scannerRequest(), server.print.printerCode(3101));

        PrintActivity print = next(PrintActivity.class);
        // One plus gives 2 copies: 3 pages × 2 = 6 sheets.
        click(print, R.id.btn_plus);
        assertEquals("6", text(print, R.id.tv_paper_count));
        click(print, R.id.cb_use_money);
        click(print, R.id.btn_print);
        waitForToast("订单创建成功");

        // The order waits for the terminal; the balance paid for it.
        ((TabLayout) main.findViewById(R.id.tl_order)).getTabAt(1).view.performClick();
        RecyclerView pending = list(fragment(main, PendingPrintFragment.class), R.id.swipe_target);
        waitForRows(pending, 1);
        assertEquals("单面;6张;2份", text(row(pending, 0), R.id.tv_setting));
        PrintState.Order order = server.print.ordersOf(user.id).get(0);
        assertEquals(PrintState.ORDER_PENDING, order.status);
        // 6 single-sided sheets at 0.10 cost 0.60, taken from the balance at once: 5.00 − 0.60 =
        // 4.40.
        assertEquals(new BigDecimal("4.40"), user.balance);
    }

    @Test
    public void thePriceFollowsPagesCopiesAndSides() {
        addUser().balance = new BigDecimal("5.00");
        server.print.addFile(user, "handout.pdf", pdf(5, "handout"));
        PrintActivity print = printSettingsFor(3101);
        waitUntil(() -> !text(print, R.id.tv_paper_count).isEmpty());
        assertEquals("5", text(print, R.id.tv_paper_count));
        // 5 pages single-sided fill 5 sheets, ¥0.50.
        assertEquals("¥0.50", text(print, R.id.tv_order_price));

        click(print, R.id.rb_sided);
        assertEquals("3", text(print, R.id.tv_paper_count));
        // Double-sided, 5 pages fill 3 sheets at 0.15 each, ¥0.45; a second copy then doubles
        // both, to 6 and ¥0.90.
        assertEquals("¥0.45", text(print, R.id.tv_order_price));
        click(print, R.id.btn_plus);
        assertEquals("6", text(print, R.id.tv_paper_count));
        assertEquals("¥0.90", text(print, R.id.tv_order_price));

        // Pages 2 to 4 only.
        click(print, R.id.ed_page_range);
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        // The range dialog's view holds two pickers, the first page and then the last.
        ViewGroup pickers = (ViewGroup) shadowOf(range).getView();
        ((NumberPicker) pickers.getChildAt(0)).setValue(2);
        ((NumberPicker) pickers.getChildAt(1)).setValue(4);
        range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2-4", text(print, R.id.ed_page_range));
        // Pages 2 to 4 are 3 pages, which fill 2 double-sided sheets; × 2 copies = 4.
        assertEquals("4", text(print, R.id.tv_paper_count));

        // Two pages on each side of the paper.
        click(print, R.id.btn_plate);
        RecyclerView plates = ShadowDialog.getLatestDialog().findViewById(R.id.rv_plate_type);
        // The layout dialog lists 5 rows, and row 1 is two pages per side.
        waitUntil(() -> plates.getChildCount() == 5);
        row(plates, 1).findViewById(R.id.img_plate_icon).performClick();
        idle();
        assertEquals("2页/版", text(print, R.id.btn_plate));
        // 3 pages at 2 per side fill 2 sides, one sheet; × 2 copies = 2 sheets at 0.15, ¥0.30.
        assertEquals("2", text(print, R.id.tv_paper_count));
        assertEquals("¥0.30", text(print, R.id.tv_order_price));

        click(print, R.id.cb_use_money);
        click(print, R.id.btn_print);
        waitForToast("订单创建成功");
        PrintState.Order order = server.print.ordersOf(user.id).get(0);
        assertEquals(2, order.sheets);
        assertEquals(new BigDecimal("0.30"), order.price);
        // The order keeps 2 sheets at 0.30, and the balance drops 5.00 − 0.30 = 4.70.
        assertEquals(new BigDecimal("4.70"), user.balance);
    }

    @Test
    public void aShortBalanceLeavesTheRestToWeChatAlipayOrTheBankAndAlipaysNoticeSendsTheOrder() throws Exception {
        addUser().balance = new BigDecimal("0.20");
        server.wallet.campaign = null; // no bank free-print campaign: the bank charges the whole shortfall
        server.print.addFile(user, "poster.pdf", pdf(5, "poster"));
        PrintActivity print = printSettingsFor(3101);
        waitUntil(() -> !text(print, R.id.tv_paper_count).isEmpty());
        click(print, R.id.cb_use_money);
        assertEquals(View.VISIBLE, print.findViewById(R.id.ll_pay_by).getVisibility());
        // The 5 pages cost 0.50; the 0.20 balance leaves 0.30, which ll_pay_by offers to pay
        // another way.
        assertEquals("¥0.30", text(print, R.id.tv_pay_with_rmb));

        click(print, R.id.rb_zhifubao);
        click(print, R.id.btn_print);
        waitForToast("支付失败");
        PrintState.Order order = server.print.ordersOf(user.id).get(0);
        assertEquals(PrintState.ORDER_UNPAID, order.status);
        // Alipay answered unpaid, so the order stays unpaid with 0.30 lacking, and the balance is
        // untouched.
        assertEquals(new BigDecimal("0.30"), order.lack);
        assertEquals(new BigDecimal("0.20"), user.balance);

        click(print, R.id.rb_weixin);
        // The print button is disabled again after an attempt, and a click on a disabled button
        // does nothing.
        waitUntil(() -> print.findViewById(R.id.btn_print).isEnabled());
        click(print, R.id.btn_print);
        waitForToast("您的手机没有安装微信");

        // Without the bank's app the app offers its download page.
        click(print, R.id.rb_cmb);
        waitUntil(() -> print.findViewById(R.id.btn_print).isEnabled());
        click(print, R.id.btn_print);
        Intent download = nextIntent();
        assertEquals("下载招商银行APP", download.getStringExtra("title"));
        // Each attempt created its own order, so there are three, the last still unpaid, and the
        // balance is still 0.20.
        assertEquals(3, server.print.ordersOf(user.id).size());
        assertEquals(PrintState.ORDER_UNPAID, server.print.ordersOf(user.id).get(2).status);
        assertEquals(new BigDecimal("0.20"), user.balance);

        // Alipay's notice for the first order's trade sends it to the terminal; its balance part is taken then.
        String tradeId = server.wallet.payOrders.values().stream().filter(p -> p.orderId == order.id)
                .findFirst().get().tradeId;
        // A plain GET to the test server's local port, with TRADE_SUCCESS and the 0.30 shortfall.
        HttpURLConnection notice = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/pay/ali/paynotifyurl"
                + "?trade_status=TRADE_SUCCESS&total_amount=0.30&out_trade_no=" + tradeId).openConnection();
        assertEquals("success", new String(notice.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(PrintState.ORDER_PENDING, order.status);
        // The notice moves the order to pending and takes its 0.20 balance part: 0.20 − 0.20 =
        // 0.00.
        assertEquals(new BigDecimal("0.00"), user.balance);
    }

    @Test
    public void onlyAnOnlinePrintersCodeOpensThePrintSettings() {
        addUser();
        server.print.addFile(user, "report.pdf", pdf(1, "report"));
        // Printer 3102 gets status 0, which the third scan below answers with the offline toast.
        server.print.printer(3102).status = 0;
        MainActivity main = signIn();
        click(main, R.id.rlOrder);
        RecyclerView files = list(fragment(main, CloudFileFragment.class), R.id.swipe_target);
        waitForRows(files, 1);

        tap(files, 0, R.id.img_btn_print);
        // A code that isn't a terminal code gives the no-result toast.
        scanned(main, scannerRequest(), "http://weixin.qq.com/r/abc");
        waitForToast("本次扫描没有结果，请重新扫码");

        tap(files, 0, R.id.img_btn_print);
        // A terminal code for printer 9999, which the server doesn't know.
        scanned(main, scannerRequest(), server.print.printerCode(9999));
        waitForToast("未找到该打印机，请扫描打印机屏幕上的二维码");

        tap(files, 0, R.id.img_btn_print);
        scanned(main, scannerRequest(), server.print.printerCode(3102));
        waitForToast("打印机掉线");
        // None of the three scans started an activity.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    /** Print tab → the file's print button → the terminal's code scanned. */
    private PrintActivity printSettingsFor(int printerId) {
        // Signs in and opens the settings for the list's only row, so callers seed exactly one
        // file first.
        MainActivity main = signIn();
        click(main, R.id.rlOrder);
        RecyclerView files = list(fragment(main, CloudFileFragment.class), R.id.swipe_target);
        waitForRows(files, 1);
        tap(files, 0, R.id.img_btn_print);
        scanned(main, scannerRequest(), server.print.printerCode(printerId));
        return next(PrintActivity.class);
    }
}
