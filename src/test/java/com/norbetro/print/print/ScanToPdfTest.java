/*
 * Tests the scan feature without a camera. Gallery picks are answered with generated JPEGs
 * registered on the content resolver, and the scanner's next button leads to a preview or ID-card
 * screen. The resulting PDF is found in the history list by its shown file name and opened with
 * `PdfReader` to count pages. The first test also sends that PDF through upload and checks the
 * server's file; the second checks that both ID-card sides end up on one page.
 */
package com.norbetro.print.print;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.home.HomeFragment;
import com.norbetro.print.ui.print.UploadActivity;
import com.norbetro.print.ui.scan.CreateCardPdfActivity;
import com.norbetro.print.ui.scan.GeneratePdfActivity;
import com.norbetro.print.ui.scan.PdfHistoryActivity;
import com.norbetro.print.ui.scan.ScanTextActivity;
import com.norbetro.print.utils.file.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import server.PrintState;

/** Scan paper pages (here picked from the gallery) into a PDF, then print it. */
@RunWith(RobolectricTestRunner.class)
public class ScanToPdfTest extends PrintTestBase {

    /** The home page's scanner, with the camera allowed. */
    private ScanTextActivity openScanner() {
        addUser();
        MainActivity main = signIn();
        // The camera is granted after sign-in but before the scan screen opens, so the scan screen
        // starts with it allowed.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        fragment(main, HomeFragment.class).getView().findViewById(R.id.tv_scan).performClick();
        idle();
        return next(ScanTextActivity.class);
    }

    @Test
    public void twoPagesBecomeAPdfThatIsUploadedForPrinting() throws Exception {
        ScanTextActivity scan = openScanner();
        // Two picks with different paper colours give two distinct photos, and the page counter
        // then reads 2.
        pickFromGallery(scan, 1, Color.WHITE);
        pickFromGallery(scan, 2, Color.LIGHT_GRAY);
        assertEquals("2", text(scan, R.id.tv_count));
        click(scan, R.id.tv_next);

        GeneratePdfActivity preview = next(GeneratePdfActivity.class);
        assertEquals("1/2", text(preview, R.id.tv_index));
        click(preview, R.id.btn_generate_pdf);

        PdfHistoryActivity history = next(PdfHistoryActivity.class);
        RecyclerView pdfs = history.findViewById(R.id.rv_pdf_history);
        waitForRows(pdfs, 1);
        // The PDF's path is rebuilt from the row's file name inside `SCAN_PDF_DIR`. `newInstall`
        // empties that folder, so the only PDF there is this test's.
        File made = new File(FileUtil.SCAN_PDF_DIR, text(row(pdfs, 0), R.id.tvFileName));
        assertEquals(2, new PdfReader(made.getPath()).getNumberOfPages());

        row(pdfs, 0).findViewById(R.id.btnPrint).performClick();
        // Printing from the history asks for confirmation first. After OK, the upload screen opens
        // and hands back to the main screen, and by then the server holds the file.
        press(history, "YDConfirmDialog", R.id.tvOk);
        next(UploadActivity.class);
        next(MainActivity.class);
        PrintState.CloudFile uploaded = server.print.filesOf(user.id).get(0);
        assertEquals(made.getName(), uploaded.fileName);
        // The server's page count matches the two picked pages.
        assertEquals(2, uploaded.pageCount);
    }

    @Test
    public void anIdCardTakesItsTwoSidesOnOnePage() throws Exception {
        ScanTextActivity scan = openScanner();
        click(scan, R.id.rb_id_card);
        pickFromGallery(scan, 1, Color.WHITE);
        pickFromGallery(scan, 2, Color.WHITE);
        // With both sides picked, pressing the gallery button again is answered by the hint toast
        // awaited below.
        click(scan, R.id.btn_img);
        waitForToast("身份证正反面已拍好，请点击下一步");
        click(scan, R.id.tv_next);

        CreateCardPdfActivity card = next(CreateCardPdfActivity.class);
        click(card, R.id.btn_create_pdf_card);
        PdfHistoryActivity history = next(PdfHistoryActivity.class);
        RecyclerView pdfs = history.findViewById(R.id.rv_pdf_history);
        waitForRows(pdfs, 1);
        File made = new File(FileUtil.SCAN_PDF_DIR, text(row(pdfs, 0), R.id.tvFileName));
        // Both sides of the card are placed on a single page.
        assertEquals(1, new PdfReader(made.getPath()).getNumberOfPages());
    }

    /** The gallery button, and the user picks a photo of a page. */
    private void pickFromGallery(ScanTextActivity scan, int id, Color paper) throws IOException {
        click(scan, R.id.btn_img);
        Intent pick = nextIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Each id gives a different content URI, so the two registered photos don't replace each
        // other on the resolver.
        Uri photo = Uri.parse("content://media/external/images/media/" + id);
        shadowOf(app().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg(paper)));
        // The pick result goes straight to the scan screen's `onActivityResult`, with the photo's
        // URI as its data, the form a gallery returns.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
    }

    /** A photo of a page: the paper with a few lines of dark text. */
    private static byte[] jpeg(Color paper) throws IOException {
        // A 300×400 portrait page: dark bars 8 px high every 30 px, from y=40 to y=340, give 11
        // lines.
        BufferedImage image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(paper);
        g.fillRect(0, 0, 300, 400);
        g.setColor(Color.DARK_GRAY);
        for (int y = 40; y < 360; y += 30) {
            g.fillRect(30, y, 240, 8);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is plain RGB with no alpha channel, which the JPEG writer in `ImageIO` needs.
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
