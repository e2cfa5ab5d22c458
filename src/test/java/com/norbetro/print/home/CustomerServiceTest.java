/*
 * Robolectric tests of the customer service screen against the fake server's notices and print
 * orders. Notices and failed orders are added before sign-in so that the home screen and the
 * service screen load them. Each test then acts through the UI and asserts on the same server
 * objects: notices read, added or cleared, and an order's refundStatus, reasons and remark. The
 * refund flow runs either from the refund order list or from a rejection message, and the
 * rejection path prefills the earlier reasons and remark.
 */
package com.norbetro.print.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.home.ReFundOrderSubmitActivity;
import com.norbetro.print.ui.home.ReFundOrderlActivity;
import com.norbetro.print.ui.msg.XiaoLeMsgActivity;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.PrintState;
import server.Store;

/** Talk to customer service, read its messages, and ask for the refund of a failed print order. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends HomeTestBase {

    @Test
    public void readServiceMessagesWriteBackAndAskForARefund() {
        Store.User user = server.store.addUser(PHONE, PASSWORD);
        server.store.addNotice(user.id, "您好，有问题请随时联系小乐");
        PrintState.Order order = server.print.addFailedOrder(user.id, 20261214001L, "期末复习.pdf");
        MainActivity main = signIn(user);
        // An unread notice added before sign-in makes the home screen show its message indicator.
        waitUntil(() -> main.findViewById(R.id.tvMsgToast).getVisibility() == View.VISIBLE);

        XiaoLeMsgActivity service = openFromHome(main, R.id.tv_bla, XiaoLeMsgActivity.class);
        RecyclerView messages = service.findViewById(R.id.rv_xiaole_msg);
        waitForText(messages, "您好，有问题请随时联系小乐");
        // Opening the conversation marks the notice as read on the server.
        assertTrue(server.store.notices.get(0).read);

        click(service, R.id.fl_contact_me);
        type(service, R.id.ed_msg, "打印机没有出纸");
        click(service, R.id.tv_send);
        // The sent text is stored as a second notice, carrying the sender's user id.
        waitUntil(() -> server.store.notices.size() == 2);
        assertEquals("打印机没有出纸", server.store.notices.get(1).text);
        assertEquals(user.id, server.store.notices.get(1).sendUserId);

        click(service, R.id.img_back);
        // The refund order list is opened from the service screen, which is still in front after
        // the back click.
        ReFundOrderlActivity orders = openFromHome(service, R.id.fl_refund_order, ReFundOrderlActivity.class);
        RecyclerView rows = orders.findViewById(R.id.swipe_target);
        waitForText(rows, "期末复习.pdf");
        tapRow(rows, 0, R.id.tv_refund);

        ReFundOrderSubmitActivity submit = next(ReFundOrderSubmitActivity.class);
        // The two ticked reasons are recorded on the order as codes 1 and 3, as the assertion
        // below shows.
        click(submit, R.id.cb_kazhi);
        click(submit, R.id.cb_buqingxi);
        type(submit, R.id.ed_remark, "第二页卡纸");
        click(submit, R.id.tv_refundsubmit);
        waitForToast("提交成功");
        assertTrue(submit.isFinishing());
        // A submitted refund sets the order's refundStatus to 1.
        assertEquals(1, order.refundStatus);
        assertEquals(Arrays.asList(1, 3), order.reasons);
        assertEquals("第二页卡纸", order.remark);
    }

    @Test
    public void aRejectedRefundComesBackAsAMessageAndCanBeSubmittedAgain() {
        Store.User user = server.store.addUser(PHONE, PASSWORD);
        PrintState.Order order = server.print.addFailedOrder(user.id, 20261214002L, "简历.docx");
        // The order is set up as an earlier refund request with id 7, reason code 2 and a remark,
        // and rejectRefund then posts the rejection message.
        order.refundStatus = 1;
        order.refundId = 7;
        order.reasons = Arrays.asList(2);
        order.remark = "全是白纸";
        server.campus.rejectRefund(order, "退款被拒绝：请补充说明");
        MainActivity main = signIn(user);

        XiaoLeMsgActivity service = openFromHome(main, R.id.tv_bla, XiaoLeMsgActivity.class);
        RecyclerView messages = service.findViewById(R.id.rv_xiaole_msg);
        waitForText(messages, "退款被拒绝：请补充说明");
        // The rejection message is the first row, and it carries a button for submitting the
        // refund again.
        View again = messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_refund);
        assertTrue(again.isShown());
        again.performClick();

        ReFundOrderSubmitActivity submit = next(ReFundOrderSubmitActivity.class);
        // Reason code 2 comes back as the checked cb_baizhi box, and the earlier remark is
        // prefilled.
        assertTrue(submit.<android.widget.CheckBox>findViewById(R.id.cb_baizhi).isChecked());
        assertEquals("全是白纸", submit.<android.widget.EditText>findViewById(R.id.ed_remark).getText().toString());
        type(submit, R.id.ed_remark, "全是白纸，共 3 页");
        click(submit, R.id.tv_refundsubmit);
        waitForToast("提交成功");
        assertEquals(1, order.refundStatus);
        // The resubmission replaces the remark and leaves the status at 1.
        assertEquals("全是白纸，共 3 页", order.remark);
    }

    @Test
    public void aMessageWithAnAmpersandReachesTheServiceWhole() {
        Store.User user = server.store.addUser(PHONE, PASSWORD);
        MainActivity main = signIn(user);
        XiaoLeMsgActivity service = openFromHome(main, R.id.tv_bla, XiaoLeMsgActivity.class);
        click(service, R.id.fl_contact_me);
        type(service, R.id.ed_msg, "第3页 & 第5页没有印出来");
        click(service, R.id.tv_send);
        waitUntil(() -> server.store.notices.size() == 1);
        // The stored text must equal the typed one exactly, so the part after the ampersand has to
        // reach the server too.
        assertEquals("第3页 & 第5页没有印出来", server.store.notices.get(0).text);
    }

    @Test
    public void clearingTheConversationEmptiesItOnTheServer() {
        Store.User user = server.store.addUser(PHONE, PASSWORD);
        server.store.addNotice(user.id, "欢迎使用");
        MainActivity main = signIn(user);

        XiaoLeMsgActivity service = openFromHome(main, R.id.tv_bla, XiaoLeMsgActivity.class);
        RecyclerView messages = service.findViewById(R.id.rv_xiaole_msg);
        waitForText(messages, "欢迎使用");
        click(service, R.id.tv_operation);
        clickInDialog(service, R.id.tvOk);
        waitForToast("清空成功");
        // Clearing empties the list shown on screen as well as the server's notices.
        waitUntil(() -> messages.getAdapter().getItemCount() == 0);
        assertTrue(server.store.notices.isEmpty());
        // With nothing left to clear, the clear button is hidden.
        assertFalse(service.findViewById(R.id.tv_operation).isShown());
    }

    @Test
    public void commonQuestionsComeFromTheServer() {
        MainActivity main = signIn();
        XiaoLeMsgActivity service = openFromHome(main, R.id.tv_bla, XiaoLeMsgActivity.class);
        // The screen loads the conversation twice (onCreate, onResume); each load replaces the list.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Clicking only after both conversation loads have finished keeps a late load from
        // replacing the common question list.
        click(service, R.id.fl_common_issue);
        waitForText(service.findViewById(R.id.rv_xiaole_msg), "打印失败怎么办？");
    }
}
