package com.norbetro.print.print;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.print.CloudFileFragment;
import com.norbetro.print.ui.print.PrintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import server.PrintState;

/** Job 24: print a cloud file at a terminal - scan its code, choose the options, pay from the balance. */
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
        click(print, R.id.btn_plus);
        assertEquals("6", text(print, R.id.tv_paper_count));
        click(print, R.id.cb_use_money);
        click(print, R.id.btn_print);
        waitForToast("订单创建成功");

        PrintState.Order order = server.print.ordersOf(user.id).get(0);
        assertEquals(PrintState.ORDER_PENDING, order.status);
        assertEquals(2, order.copies);
        assertEquals(new BigDecimal("4.40"), user.balance);
    }
}
