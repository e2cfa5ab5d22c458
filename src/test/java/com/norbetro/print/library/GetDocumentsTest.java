/*
 * Covers getting library documents. Free ones are claimed at once. Paid ones go through
 * DocumentPayActivity and count as bought only when the payment provider's notice reaches the
 * server. A document VIP gets paid documents free. Each test signs in as the library user, opens a
 * document from the library tab or a bundle, and waits for the detail's button text to settle. It
 * then checks the server's library orders, wallet pay orders and print files. Downloads land under
 * the path built by downloaded, pdfPages counts their pages with PdfReader, and a link copied to
 * the clipboard is fetched from the test server with OkHttp.
 */
package com.norbetro.print.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.common.QRCodeScanActivity;
import com.norbetro.print.ui.doclib.DocumentDetailActivity;
import com.norbetro.print.ui.doclib.DocumentPayActivity;
import com.norbetro.print.ui.doclib.FeatureDetailActivity;
import com.norbetro.print.ui.doclib.FeatureDocumentDetailActivity;
import com.norbetro.print.ui.doclib.MyDocumentOrderActivity;
import com.norbetro.print.ui.doclib.MyDocumentOrderFragment;
import com.norbetro.print.ui.home.DocumentFragment;
import com.norbetro.print.ui.home.PGCDocumentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.Library;
import server.Store;

/** Get or buy documents and bundles, preview them, copy a download link, print, see my purchases. */
@RunWith(RobolectricTestRunner.class)
public class GetDocumentsTest extends ScreenTestBase {

    private Library library() {
        return server.library;
    }

    /** Opens a document from the library tab, the way the user taps its row. */
    private DocumentDetailActivity openDocument(MainActivity main, String name) {
        click(main, R.id.rlDocument);
        // The found text view lies inside the document's row, so the click goes to its parent, as
        // a tap on the row would.
        View row = beside(page(main, PGCDocumentFragment.class), R.id.tv_file_name, name, R.id.tv_file_name);
        ((View) row.getParent()).performClick();
        idle();
        return next(DocumentDetailActivity.class);
    }

    private static int pdfPages(byte[] pdf) throws Exception {
        // PdfReader is built from the bytes and closed by try-with-resources once the page count
        // is read.
        try (PdfReader reader = new PdfReader(pdf)) {
            return reader.getNumberOfPages();
        }
    }

    private static File downloaded(String name) {
        return new File(Environment.getExternalStorageDirectory(), "YinLe/Download/file/" + name);
    }

    @Test
    public void getAFreeDocumentThenCopyItsLinkAndPrintIt() throws Exception {
        // The detail screen saves the document to external storage when it opens, so the write
        // permission is granted before sign-in.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.User user = libraryUser();
        MainActivity main = signIn(user);

        DocumentDetailActivity detail = openDocument(main, "大学英语四级真题");
        // The button text settles once the document's state has loaded, and the progress view
        // turning GONE marks the end of the download.
        waitUntil(() -> "免费获取文档".equals(text(detail, R.id.tv_print)));
        waitUntil(() -> detail.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(6, pdfPages(Files.readAllBytes(downloaded("101_大学英语四级真题").toPath())));
        click(detail, R.id.print_btn);
        waitForToast("购买成功");

        MyDocumentOrderActivity orders = next(MyDocumentOrderActivity.class);
        RecyclerView bought = page(orders, MyDocumentOrderFragment.class).findViewById(R.id.swipe_target);
        // Reopening the document from my orders shows it as owned, so its button reads as print.
        tapRow(bought, R.id.tv_my_file_name, "大学英语四级真题");

        DocumentDetailActivity owned = next(DocumentDetailActivity.class);
        waitUntil(() -> "打印文档".equals(text(owned, R.id.tv_print)));
        click(owned, R.id.download_btn);
        // The download button puts a link on the clipboard; fetching it must return the same
        // 6-page PDF that was saved.
        String link = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute()) {
            assertEquals(200, response.code());
            assertEquals(6, pdfPages(response.body().bytes()));
        }

        click(owned, R.id.print_btn);
        // Printing starts QR scanning and adds the document to the user's print files as a PDF
        // named after it.
        assertEquals(QRCodeScanActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("大学英语四级真题.pdf", server.print.filesOf(user.id).get(0).fileName);
    }

    @Test
    public void aPaidDocumentShowsItsPreviewAndIsBoughtOnlyOnTheProvidersNotice() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.User user = libraryUser();
        MainActivity main = signIn(user);

        DocumentDetailActivity detail = openDocument(main, "大学英语六级词汇");
        waitUntil(() -> "获取文档".equals(text(detail, R.id.tv_print)));
        waitUntil(() -> detail.findViewById(R.id.progress).getVisibility() == View.GONE);
        // Before payment, only a 3-page preview file is saved.
        assertEquals(3, pdfPages(Files.readAllBytes(downloaded("view_102_3_1大学英语六级词汇").toPath())));

        click(detail, R.id.print_btn);
        DocumentPayActivity pay = next(DocumentPayActivity.class);
        assertEquals("￥2.5", text(pay, R.id.file_price));
        click(pay, R.id.rg_zhifubao);
        click(pay, R.id.btn_pay);
        waitUntil(() -> !library().orders.isEmpty());
        Library.Order order = library().orders.get(0);
        assertEquals(102, order.fileId);
        // The Alipay choice is recorded as payment type 3 on the order the server creates for file
        // 102.
        assertEquals(3, order.paymentType);
        // The client's payment attempt leaves the order unpaid, and the user receives no file.
        assertFalse("Alipay answers unpaid", order.paid);
        assertTrue(server.print.filesOf(user.id).isEmpty());

        // The provider's notice for the signed trade completes the order.
        waitUntil(() -> !server.wallet.payOrders.isEmpty());
        // Wallet pay orders are keyed by trade id; the first key is the trade for this order.
        String tradeId = server.wallet.payOrders.keySet().iterator().next();
        // Calls the server's Alipay notify endpoint with a success status and the order's amount.
        // The "success" reply together with the order now being paid shows that the notice
        // completes it.
        Response notice = new OkHttpClient().newCall(new Request.Builder().url(server.store.base
                + "/pay/ali/paynotifyurl?trade_status=TRADE_SUCCESS&total_amount=2.50&out_trade_no=" + tradeId).build()).execute();
        assertEquals("success", notice.body().string());
        assertTrue(order.paid);
    }

    @Test
    public void aDocumentVipGetsAPaidDocumentFree() {
        Store.User user = libraryUser();
        // Adding the user id to vipUsers before sign-in makes the paid document offer the free
        // button.
        library().vipUsers.add(user.id);
        MainActivity main = signIn(user);

        DocumentDetailActivity detail = openDocument(main, "大学英语六级词汇");
        waitUntil(() -> "免费获取文档".equals(text(detail, R.id.tv_print)));
        click(detail, R.id.print_btn);
        waitForToast("购买成功");
        next(MyDocumentOrderActivity.class);
        // A paid order for document 102 must exist even though no payment step ran.
        assertTrue(library().paidOrder(user.id, 1, 102) != null);
    }

    @Test
    public void aFreeBundleBringsAllItsFiles() {
        MainActivity main = signIn(libraryUser());
        click(main, R.id.rlDocument);
        click(page(main, PGCDocumentFragment.class), R.id.tv_goto_feature);
        RecyclerView bundles = page(main, DocumentFragment.class).findViewById(R.id.swipe_target);
        tapRow(bundles, R.id.file_lib_title, "四级备考包");

        FeatureDetailActivity bundle = next(FeatureDetailActivity.class);
        waitUntil(() -> "免费获取文档".equals(text(bundle, R.id.tv_print)));
        click(bundle, R.id.print_btn);
        waitForToast("购买成功");
        MyDocumentOrderActivity orders = next(MyDocumentOrderActivity.class);
        RecyclerView bought = page(orders, MyDocumentOrderFragment.class).findViewById(R.id.swipe_target);
        // Both files of the free bundle must appear in my orders.
        row(bought, R.id.tv_my_file_name, "四级听力原文");
        row(bought, R.id.tv_my_file_name, "四级作文模板");
    }

    @Test
    public void oneFileOfAPaidBundleIsBoughtOnItsOwn() throws Exception {
        Store.User user = libraryUser();
        MainActivity main = signIn(user);
        click(main, R.id.rlDocument);
        click(page(main, PGCDocumentFragment.class), R.id.tv_goto_feature);
        RecyclerView bundles = page(main, DocumentFragment.class).findViewById(R.id.swipe_target);
        tapRow(bundles, R.id.file_lib_title, "考研数学全程资料");
        FeatureDetailActivity bundle = next(FeatureDetailActivity.class);
        // Opening a single file inside a paid bundle goes to its own detail screen, from which the
        // file is bought alone.
        tapRow(bundle.findViewById(R.id.file_list), R.id.tv_file_name, "高等数学上册讲义");
        FeatureDocumentDetailActivity file = next(FeatureDocumentDetailActivity.class);
        waitUntil(() -> "高等数学上册讲义".equals(text(file, R.id.tv_file_name)));

        click(file, R.id.print_btn);
        DocumentPayActivity pay = next(DocumentPayActivity.class);
        click(pay, R.id.rg_zhifubao);
        click(pay, R.id.btn_pay);
        waitUntil(() -> !server.wallet.payOrders.isEmpty());
        Library.Order order = library().orders.get(0);
        // The order is for file 501 on its own, and it stays unpaid until the notice arrives.
        assertEquals(501, order.fileId);
        assertFalse(order.paid);

        String tradeId = server.wallet.payOrders.keySet().iterator().next();
        Response notice = new OkHttpClient().newCall(new Request.Builder().url(server.store.base
                + "/pay/ali/paynotifyurl?trade_status=TRADE_SUCCESS&total_amount=9.90&out_trade_no=" + tradeId).build()).execute();
        assertEquals("success", notice.body().string());
        assertTrue(order.paid);
        // paidOrder finds nothing for kind 2 and id 201, so paying for the file did not also
        // record a bundle purchase.
        assertNull(library().paidOrder(user.id, 2, 201));
    }
}
