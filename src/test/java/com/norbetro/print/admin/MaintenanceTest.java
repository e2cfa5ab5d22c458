/*
 * Robolectric tests that drive the printer-maintenance screens through the app's own views after
 * signing in, while seeding and then inspecting the in-process server's maintenance store. Each
 * test first fills the server's maps (maintainers, buyers, orders), then opens the printer list
 * from the "Mine" tab, and finally checks both what the screens show and what the server recorded.
 * Screens started for a result do not hand it back on their own under Robolectric, so the tests
 * pass it along explicitly with returnResult. Every wait, toast check and screen hand-off goes
 * through helpers inherited from AppTestBase, and the file's own helpers sit below them.
 */
package com.norbetro.print.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.norbetro.print.AppTestBase;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.component.CustomProgressDialog;
import com.norbetro.print.ui.account.info.SelectSchoolActivity;
import com.norbetro.print.ui.admin.PrinterListActivity;
import com.norbetro.print.ui.admin.ReasonActivity;
import com.norbetro.print.ui.admin.SelectPrinterActivity;
import com.norbetro.print.ui.material.AddressListActivity;
import com.norbetro.print.ui.material.DeliveryInfoActivity;
import com.norbetro.print.ui.material.EditAddressActivity;
import com.norbetro.print.ui.material.MaterialSelectActivity;
import com.norbetro.print.ui.material.OrderInfoActivity;
import com.norbetro.print.ui.material.OrderListActivity;
import com.norbetro.print.ui.material.OrderSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import server.Maintenance;
import server.Store;

/** Maintain printer terminals; order printer consumables for delivery. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest extends AppTestBase {

    private static final String PHONE = "13800138000";
    /**
     * Set before each test by addUser; the tests seed the maintenance maps under this user's id so
     * the server recognises the signed-in account.
     */
    private Store.User user;

    /** The maintainer's account. */
    @Before
    public void addUser() {
        user = server.store.addUser(PHONE, "secret1");
    }

    @Test
    public void aMaintainerReportsWhyAFaultOnOneOfHisPrintersCannotBeFixed() {
        // Three printer ids are assigned to this maintainer, so the printer list is expected to
        // show three rows. The texts checked below are the locations and fault states that the
        // server reports for those printers.
        server.maintenance.maintainers.put(user.id, Arrays.asList(2001, 2002, 2003));
        PrinterListActivity printers = openPrinterList();
        waitRows(printers, R.id.rv_printer_list, 3);
        assertTrue(shownTexts(printers).containsAll(List.of("图书馆一楼大厅", "第一教学楼二楼", "已卡纸", "掉线")));
        // The consumables entry stays hidden because no Buyer entry is seeded for this user in
        // this test.
        assertEquals(View.GONE, printers.findViewById(R.id.tv_operation).getVisibility());

        click(printers, R.id.btn_can_not_maintain);
        ReasonActivity reason = next(ReasonActivity.class);
        // Commit starts disabled and is expected to turn on only once a printer is chosen and a
        // reason is typed; the check after typing confirms it.
        assertFalse(reason.findViewById(R.id.btn_commit).isEnabled());
        click(reason, R.id.tv_printers);
        SelectPrinterActivity select = next(SelectPrinterActivity.class);
        // The selection screen lists two rows here, fewer than the three on the printer list, and
        // its first row is the one this test later expects to be printer 2002.
        waitRows(select, R.id.rv_printer_list, 2);
        row(select, R.id.rv_printer_list, 0).findViewById(R.id.ll_item).performClick();
        click(select, R.id.tv_operation);
        // Hands the selection screen's result to the reason screen, which then shows the chosen
        // printer's location.
        returnResult(reason, select);
        assertEquals("第一教学楼二楼", text(reason, R.id.tv_printers));

        type(reason, R.id.et_reason, "缺少卡纸处理工具");
        assertTrue(reason.findViewById(R.id.btn_commit).isEnabled());
        click(reason, R.id.btn_commit);
        waitForToast("提交成功");
        assertTrue(reason.isFinishing());
        // The feedback must be tied to the jam fault on printer 2002 and to this user, which shows
        // that the printer picked on the selection screen reached the server.
        Maintenance.Feedback feedback = server.maintenance.feedbacks.get(0);
        assertEquals("缺少卡纸处理工具", feedback.content);
        assertEquals(user.id, feedback.userId);
        Maintenance.Fault jam = server.maintenance.faults.get(0);
        assertEquals(2002, jam.printerId);
        assertEquals(List.of(jam.id), feedback.faultIds);
    }

    @Test
    public void addingPaperIsRecordedAgainstThePrinterWithinTheLimitTheAppChecks() {
        server.maintenance.maintainers.put(user.id, Arrays.asList(2001, 2002));
        PrinterListActivity printers = openPrinterList();
        waitRows(printers, R.id.rv_printer_list, 2);

        // The printer list takes item clicks from touch events rather than performClick, so the
        // second row (printer 2002) is tapped with a synthetic finger press.
        tap(printers, R.id.rv_printer_list, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText count = first(dialog.getWindow().getDecorView(), EditText.class);
        // 300 is more than the 250 the app allows, so the positive button shows the limit toast
        // and no record reaches the server.
        count.setText("300");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitForToast("添纸张数最多为250张");
        assertTrue(server.maintenance.records.isEmpty());

        tap(printers, R.id.rv_printer_list, 1);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // 200 is within the limit, so this request is sent and recorded against printer 2002's
        // fault.
        first(dialog.getWindow().getDecorView(), EditText.class).setText("200");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("添纸成功");
        Maintenance.Record record = server.maintenance.records.get(0);
        assertEquals(2002, record.printerId);
        assertEquals(server.maintenance.faults.get(0).id, record.faultId);
        // The value is read through Number so that whatever numeric type the server stores in the
        // params map compares as an int.
        assertEquals(200, ((Number) record.params.get("paperCount")).intValue());
        assertEquals(235, server.print.printer(2002).paper);
    }

    @Test
    public void someoneWhoMaintainsNoPrinterSeesNoneAndNoConsumablesEntry() {
        PrinterListActivity printers = openPrinterList();
        // The progress shown while the buyer check runs goes once the server has answered.
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog has to be captured before waiting, because the condition below then
        // checks that this same dialog has closed.
        assertTrue(progress instanceof CustomProgressDialog);
        waitUntil(() -> !progress.isShowing());
        assertEquals(0, rows(printers, R.id.rv_printer_list));
        assertEquals(View.GONE, printers.findViewById(R.id.tv_operation).getVisibility());
    }

    @Test
    public void orderTwoConsumablesForDeliveryToANewAddressAndFindTheOrder() {
        server.maintenance.maintainers.put(user.id, Arrays.asList(2001));
        // A Buyer entry for this user is what makes the printer list show the consumables entry
        // that openShop waits for.
        server.maintenance.buyers.put(user.id, new Maintenance.Buyer(2, BigDecimal.ZERO));
        MaterialSelectActivity shop = openShop();
        waitRows(shop, R.id.rv_material_list, 2);

        View paper = row(shop, R.id.rv_material_list, 0);
        paper.findViewById(R.id.btn_add).performClick();
        paper.findViewById(R.id.btn_add).performClick();
        // Two taps on the first item and one on the second give 2 + 1 = 3 items, which is the
        // count the cart badge must show.
        row(shop, R.id.rv_material_list, 1).findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals("3", text(shop, R.id.tv_count_no_partner));

        click(shop, R.id.rl_delivery);
        DeliveryInfoActivity delivery = next(DeliveryInfoActivity.class);
        // With no saved address, the delivery screen shows its empty-address block, and its add
        // button leads on to the address list.
        waitUntil(() -> delivery.findViewById(R.id.rl_no_address).getVisibility() == View.VISIBLE);
        click(delivery, R.id.btn_add);
        AddressListActivity addresses = next(AddressListActivity.class);
        click(addresses, R.id.tv_operation);
        EditAddressActivity edit = next(EditAddressActivity.class);
        fillAddress(edit, "高新园区软件园路1号");
        // The region line combines the province and city chosen on the region screen in
        // fillAddress.
        assertEquals("辽宁省大连市", text(edit, R.id.tv_address_value));
        click(edit, R.id.switch_2_default);
        click(edit, R.id.tv_operation);
        waitForToast("保存成功");
        assertTrue(edit.isFinishing());

        // The address list is paused and resumed so its resume code runs again and it lists the
        // address that was just saved.
        backTo(addresses);
        waitRows(addresses, R.id.rv_address_list, 1);
        row(addresses, R.id.rv_address_list, 0).findViewById(R.id.rl_item).performClick();
        // Choosing a row finishes the address list with the address, and that result is handed to
        // the delivery screen.
        returnResult(delivery, addresses);
        assertEquals("收货地址：辽宁省大连市高新园区软件园路1号", text(delivery, R.id.tv_address));

        click(delivery, R.id.rl_commit_order);
        waitForToast("提交成功");
        OrderSuccessActivity success = next(OrderSuccessActivity.class);
        // After the order is committed the delivery screen finishes, and its result is handed back
        // to the shop that started it.
        returnResult(shop, delivery);

        Maintenance.Order order = server.maintenance.orders.get(0);
        assertEquals(2, order.itemList.size());
        // Item counts follow the cart: 2 of the first consumable and 1 of the second.
        assertEquals(2, order.itemList.get(0).itemNum);
        assertEquals(1, order.itemList.get(1).itemNum);
        assertEquals("辽宁省大连市高新园区软件园路1号", order.addressInfoAll);
        assertEquals(38, server.maintenance.goods.get(0).number);

        click(success, R.id.btn_order_list);
        OrderListActivity list = next(OrderListActivity.class);
        waitRows(list, R.id.rv_order_list, 1);
        // The order list row is expected to show the server's order number, the waiting-for-review
        // state and the first item with its quantity.
        assertTrue(shownTexts(list).containsAll(List.of(order.orderSn, "等待审核", "A4复印纸", "x2")));
        row(list, R.id.rv_order_list, 0).findViewById(R.id.ll_item).performClick();
        OrderInfoActivity info = next(OrderInfoActivity.class);
        assertEquals("等待审核", text(info, R.id.tv_state));
    }

    @Test
    public void anAddressWithABadPhoneIsNotSaved() {
        EditAddressActivity edit = newAddressForm();
        type(edit, R.id.et_name_value, "王师傅");
        type(edit, R.id.et_phone_value, "1390013");
        type(edit, R.id.et_address_detail, "高新园区软件园路1号");

        // Leaving with changes asks whether to save; saving checks the form first.
        click(edit, R.id.btn_back);
        // Confirming the save prompt runs the form check; the phone has only 7 digits, so saving
        // is refused and the screen stays open.
        clickDialogButton(edit, R.id.tvOk);
        waitForToast("请完善地址信息");
        assertFalse(edit.isFinishing());
        assertTrue(server.maintenance.addresses.isEmpty());
    }

    @Test
    public void anAddressWithAHashIsSavedWhole() {
        EditAddressActivity edit = newAddressForm();
        fillAddress(edit, "软件园路1号A座#302");
        click(edit, R.id.tv_operation);
        waitForToast("保存成功");
        // The whole detail text, including the part after the '#', must reach the server
        // unchanged.
        assertEquals("软件园路1号A座#302", server.maintenance.addresses.get(0).addressInfo);
    }

    /** Fills the form for 王师傅 in 辽宁省大连市, picking the region on its own screen. */
    private void fillAddress(EditAddressActivity edit, String detail) {
        type(edit, R.id.et_name_value, "王师傅");
        type(edit, R.id.et_phone_value, "13900139000");
        type(edit, R.id.et_address_detail, detail);
        click(edit, R.id.tv_address_value);
        SelectSchoolActivity region = next(SelectSchoolActivity.class);
        clickText(region, "辽宁省");
        clickText(region, "大连市");
        // The region screen finishes after the city is picked, and its result fills the form's
        // region field.
        returnResult(edit, region);
    }

    /** A maintainer with one consumable in the cart opens the form for a first delivery address. */
    private EditAddressActivity newAddressForm() {
        server.maintenance.maintainers.put(user.id, Arrays.asList(2001));
        server.maintenance.buyers.put(user.id, new Maintenance.Buyer(2, BigDecimal.ZERO));
        MaterialSelectActivity shop = openShop();
        waitRows(shop, R.id.rv_material_list, 2);
        row(shop, R.id.rv_material_list, 0).findViewById(R.id.btn_add).performClick();
        idle();
        click(shop, R.id.rl_delivery);
        DeliveryInfoActivity delivery = next(DeliveryInfoActivity.class);
        waitUntil(() -> delivery.findViewById(R.id.rl_no_address).getVisibility() == View.VISIBLE);
        click(delivery, R.id.btn_add);
        click(next(AddressListActivity.class), R.id.tv_operation);
        return next(EditAddressActivity.class);
    }

    @Test
    public void confirmingAShippedOrderMarksItArrived() {
        server.maintenance.maintainers.put(user.id, Arrays.asList(2001));
        server.maintenance.buyers.put(user.id, new Maintenance.Buyer(2, BigDecimal.ZERO));
        Maintenance.Order shipped = new Maintenance.Order();
        shipped.id = 900;
        shipped.orderSn = "WL900";
        shipped.userId = user.id;
        // Status 1 is the state the order list shows as "已发货"; after confirming, the test expects
        // status 2, which the list shows as "已完成".
        shipped.status = 1;
        shipped.createTime = "2026-12-01 10:00:00";
        shipped.addrUserName = "王师傅";
        shipped.phone = "13900139000";
        shipped.addressInfoAll = "辽宁省大连市软件园路1号";
        shipped.logisticsNumber = "SF1234567890";
        Maintenance.Item item = new Maintenance.Item();
        item.goodsId = 301;
        item.name = "A4复印纸";
        item.itemNum = 2;
        shipped.itemList.add(item);
        // The order is added to the server's list directly, so the app sees it only when the order
        // list loads.
        server.maintenance.orders.add(shipped);

        MaterialSelectActivity shop = openShop();
        click(shop, R.id.tv_operation);
        OrderListActivity list = next(OrderListActivity.class);
        waitRows(list, R.id.rv_order_list, 1);
        assertTrue(shownTexts(list).contains("已发货"));

        row(list, R.id.rv_order_list, 0).findViewById(R.id.btn_confirm).performClick();
        idle();
        clickDialogButton(list, R.id.tvOk);
        // The server's order object is changed in place, so its status can be checked on the same
        // reference that was seeded.
        waitUntil(() -> shownTexts(list).contains("已完成"));
        assertEquals(2, shipped.status);
    }

    // ---- helpers ----

    /** The consumables entry, which the printer list shows to a buyer once the server has said so. */
    private MaterialSelectActivity openShop() {
        PrinterListActivity printers = openPrinterList();
        // The printer list shows the entry only after the buyer check comes back from the server,
        // so clicking before that would find the entry hidden.
        waitUntil(() -> printers.findViewById(R.id.tv_operation).getVisibility() == View.VISIBLE);
        click(printers, R.id.tv_operation);
        return next(MaterialSelectActivity.class);
    }

    private PrinterListActivity openPrinterList() {
        // Every call signs in again and walks Mine → admin, so each test begins from a fresh main
        // screen.
        MainActivity main = signIn(PHONE, "secret1");
        click(main, R.id.rlMe);
        click(main, R.id.ll_admin);
        return next(PrinterListActivity.class);
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private void returnResult(Activity caller, Activity finished) {
        // A screen that has not finished has no result to deliver, so this check makes a
        // result-handling mistake fail here instead of later.
        assertTrue(finished.isFinishing());
        ShadowActivity done = shadowOf(finished);
        // The finished screen's own intent is given as the request intent; Robolectric uses it to
        // match the request that the caller started, and the result code and data then reach the
        // caller's result handler.
        shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        idle();
    }

    /** The screen below comes back to the front once the one above has finished. */
    private void backTo(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause and resume run on the main thread through instrumentation, so the activity's own
        // lifecycle callbacks fire just as they would when the screen above closes.
        instrumentation.runOnMainSync(() -> {
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnResume(activity);
        });
        idle();
    }

    private void clickDialogButton(Activity activity, int id) {
        // The confirm prompt is a support DialogFragment found by its tag; if no such fragment is
        // found, the assertion fails with a clear message.
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("YDConfirmDialog");
        assertNotNull("no confirm dialog", dialog);
        dialog.getDialog().findViewById(id).performClick();
        idle();
    }

    /** Waits until the list holds this many rows and has laid them out. */
    private void waitRows(Activity activity, int id, int count) {
        RecyclerView rv = activity.findViewById(id);
        // Waiting for the count alone is not enough, because rows may be counted but not yet
        // bound. When count is positive, a bound holder at position 0 is also required, while an
        // empty list only needs the count and settled.
        waitUntil(() -> rows(activity, id) == count && settled(rv) && (count == 0 || rv.findViewHolderForAdapterPosition(0) != null));
    }

    /** The row at this position, scrolled into view. */
    private View row(Activity activity, int id, int position) {
        RecyclerView rv = activity.findViewById(id);
        // A scroll is requested only when the row is not already bound, so rows that are already
        // visible are not moved.
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.scrollToPosition(position);
        }
        waitUntil(() -> settled(rv) && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on a list row, for lists that take item clicks from touch events. */
    private void tap(Activity activity, int id, int position) {
        RecyclerView rv = activity.findViewById(id);
        View row = row(activity, id, position);
        // The centre of the row in the list's coordinates, because getLeft and getTop are relative
        // to the parent RecyclerView. For example, a row at left 0 that is 480 wide gives x = 240.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down 50 ms later at the same point, so the list's touch
        // handling treats the pair as a tap and not a drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Clicks the shown text view that reads exactly this text. */
    private void clickText(Activity activity, String text) {
        // Waits for the text to appear, since the region lists load asynchronously, then searches
        // again to get the view it clicks.
        waitUntil(() -> findShown(activity.getWindow().getDecorView(), text) != null);
        findShown(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }

    /** Like find, skipping views not shown. */
    private static View findShown(View view, String text) {
        // Returns the first match in the order views yields them, so when the same text is shown
        // twice only the first is clicked.
        for (View v : views(view)) {
            if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

}
