/*
 * Drives the order screens end to end against the `server` object the base class provides. Each
 * test creates the user, file and order directly through `server.print`, signs in through the real
 * screens, then acts only by clicks, taps and scanner results. It checks both the views and the
 * server's records. The first test follows one order from the pending tab, through printing at a
 * scanned terminal, to the printed tab and a reprint; the second deletes a pending order and
 * checks the refund.
 */
package com.norbetro.print.print;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.file.PreparePrintOldOrderActivity;
import com.norbetro.print.ui.home.PendingPrintFragment;
import com.norbetro.print.ui.home.PrintedFragment;
import com.norbetro.print.ui.print.OrderDetailActivity;
import com.norbetro.print.ui.print.PrintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import server.PrintState;

/** Track my print orders - print a waiting one at a terminal, see it in the history, print it again. */
@RunWith(RobolectricTestRunner.class)
public class PrintOrdersTest extends PrintTestBase {

    @Test
    public void printAWaitingOrderThenReprintItFromTheHistory() {
        addUser().balance = new BigDecimal("3.00");
        PrintState.CloudFile file = server.print.addFile(user, "essay.pdf", pdf(4, "essay"));
        // The order exists on the server before sign-in, so the pending tab can only show it by
        // loading it from the server.
        PrintState.Order order = server.print.placeOrder(user, file, 3101, true, 1);
        MainActivity main = signIn();
        click(main, R.id.rlOrder);

        // Waiting to print: the user is at another terminal and prints the order there.
        tab(main, 1);
        RecyclerView pending = list(fragment(main, PendingPrintFragment.class), R.id.swipe_target);
        waitForRows(pending, 1);
        assertEquals("essay.pdf", text(row(pending, 0), R.id.tv_order_name));
        assertEquals("单面;4张;1份", text(row(pending, 0), R.id.tv_setting));
        // Tapping the row itself (child id 0) makes the app ask for the printer-code scanner. The
        // code handed back belongs to a different printer from the one the order was placed with,
        // and the paper check below reads that scanned printer.
        tap(pending, 0, 0);
        scanned(main, scannerRequest(), server.print.printerCode(3102));
        PreparePrintOldOrderActivity reprint = next(PreparePrintOldOrderActivity.class);
        click(reprint, R.id.btn_print);
        // The order's status is only read after the old-order screen finishes; reading it right
        // after the click could run before the print request has been handled.
        waitUntil(reprint::isFinishing);
        assertEquals(PrintState.ORDER_PRINTED, order.status);
        assertEquals(496, server.print.printer(3102).paper);

        // The history shows it printed; its details offer printing it again.
        tab(main, 2);
        RecyclerView printed = list(fragment(main, PrintedFragment.class), R.id.swipe_target);
        waitForRows(printed, 1);
        tap(printed, 0, 0);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        assertEquals("essay.pdf", text(detail, R.id.tv_file_name));
        assertEquals("¥ 0.40", text(detail, R.id.tv_price));
        assertEquals("第二教学楼A座一楼", text(detail, R.id.tv_print_address));
        click(detail, R.id.btn_reprint);
        // The reprint scans the code of the order's first printer. The print screen then opens
        // with the whole document as its range, 1-4 for the four-page essay.
        scanned(detail, scannerRequest(), server.print.printerCode(3101));
        PrintActivity print = next(PrintActivity.class);
        assertEquals("1-4", text(print, R.id.ed_page_range));
    }

    @Test
    public void deletingAWaitingOrderGivesTheMoneyBack() {
        addUser().balance = new BigDecimal("1.00");
        PrintState.Order order = server.print.placeOrder(user, server.print.addFile(user, "form.pdf", pdf(2, "form")), 3101, true, 3);
        // The order of 2 pages times 3 copies takes 0.60 off the 1.00 balance, leaving 0.40. This
        // fits the first test's 4-page single copy, whose details show ¥ 0.40.
        assertEquals(new BigDecimal("0.40"), user.balance);
        MainActivity main = signIn();
        click(main, R.id.rlOrder);
        tab(main, 1);
        RecyclerView pending = list(fragment(main, PendingPrintFragment.class), R.id.swipe_target);
        waitForRows(pending, 1);
        longPress(pending, 0);
        // The long press brings up a confirm dialog under the tag "YDConfirmDialog"; only its OK
        // button sends the delete.
        press(main, "YDConfirmDialog", R.id.tvOk);
        waitForToast("删除成功");
        assertEquals(new BigDecimal("1.00"), user.balance);
        // A deleted order is gone from the server, so looking it up by id gives null.
        assertEquals(null, server.print.order(order.id));
    }

    /** A tap on the print tab's page title. */
    private void tab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.tl_order)).getTabAt(index).view.performClick();
        // Idling runs the work the tab click queued, so the chosen page's fragment and list exist
        // before the test reads them.
        idle();
    }
}
