/*
 * Tests getting documents into the user's cloud files by two routes: the phone's folders screen,
 * opened from the print tab's upload menu, and a share from another app into the launch screen.
 * Files are written under the external storage, and permissions and the all-files-access app-op
 * are set through Robolectric shadows. Each system screen the app opens (the permission prompt,
 * the settings page, the scanner) is answered through its intent. Each test then checks what
 * reached the server and which screen the app moves on to.
 */
package com.norbetro.print.print;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.LaunchActivity;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.file.LocalFileFragment;
import com.norbetro.print.ui.file.MainFileActivity;
import com.norbetro.print.ui.file.PDFFragment;
import com.norbetro.print.ui.print.CloudFileFragment;
import com.norbetro.print.ui.print.PrintActivity;
import com.norbetro.print.ui.print.UploadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.PrintState;

/** Upload a document shared in from another app, or one from the phone's folders. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends PrintTestBase {

    /**
     * The app-op name that the shadow `AppOpsManager` is set by, for this app's uid and package.
     */
    private static final String ALL_FILES_ACCESS = "android:manage_external_storage";

    @Test
    public void aDocumentFromThePhoneIsUploadedAndWaitsInMyFiles() throws IOException {
        addUser();
        // The file is written before the folders screen opens, so its PDF list finds it.
        write("Download/notes.pdf", pdf(2, "lecture notes"));
        MainFileActivity folders = phoneFolders();
        RecyclerView pdfs = pdfs(folders);
        assertEquals("notes.pdf", text(row(pdfs, 0), R.id.tvFileName));
        row(pdfs, 0).findViewById(R.id.btnPrint).performClick();
        press(folders, "YDConfirmDialog", R.id.tvOk);

        UploadActivity upload = next(UploadActivity.class);
        // After the upload the app goes on to ask for the printer-code scanner. By then the file
        // is on the server, so its record is read next.
        Intent scanner = scannerRequest();
        PrintState.CloudFile stored = server.print.filesOf(user.id).get(0);
        assertEquals("notes.pdf", stored.fileName);
        assertEquals("pdf", stored.type);
        assertEquals(2, stored.pageCount);

        // Not at a terminal yet: the user leaves the scanner and finds the file in the print tab.
        shadowOf(upload).receiveResult(scanner, Activity.RESULT_CANCELED, null);
        RecyclerView files = list(fragment(next(MainActivity.class), CloudFileFragment.class), R.id.swipe_target);
        waitForRows(files, 1);
        assertEquals("notes.pdf", text(row(files, 0), R.id.tv_my_file_name));
    }

    @Test
    public void aDocumentIsUploadedOnceTheUserAllowsStorageInThePrompt() throws IOException {
        addUser();
        write("Download/notes.pdf", pdf(2, "lecture notes"));
        MainFileActivity folders = phoneFolders();
        RecyclerView pdfs = pdfs(folders);
        row(pdfs, 0).findViewById(R.id.btnPrint).performClick();
        // `signIn` granted write storage; it is denied again just before OK, so the upload screen
        // has to ask for it.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        press(folders, "YDConfirmDialog", R.id.tvOk);

        // The app asks for storage in the system's prompt and the user allows it.
        UploadActivity upload = next(UploadActivity.class);
        // The system prompt shows up as a request-permissions intent, whose action is checked as a
        // literal string.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextIntent().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(upload).getLastRequestedPermission();
        // The shadow does not answer the request itself. The test grants what was asked and calls
        // `onRequestPermissionsResult` with two GRANTED results, matched to the requested
        // permissions by position.
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The upload goes on to the scanner only after the grant, and the file is on the server by
        // then.
        scannerRequest();
        assertEquals("notes.pdf", server.print.filesOf(user.id).get(0).fileName);
    }

    @Test
    public void aDocumentSharedFromAnotherAppIsConvertedAndPrinted() throws IOException {
        addUser();
        signIn();
        // The share arrives while all-files access is still at its default mode, so the launch
        // screen sends the user to the settings page first.
        Activity launch = shareWithoutAllFilesAccess("Download/WeiXin/plan.docx", docx("Project plan", "Week one: survey", "Week two: report"),
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");

        // All-files access is granted on the system's settings page the app opens.
        Intent settings = nextIntent();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // Access is allowed before the settings result comes back. The result code is CANCELED
        // here and in the refusing test alike, so only the app-op mode differs between the two.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(ALL_FILES_ACCESS, Process.myUid(), app().getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        shadowOf(launch).receiveResult(settings, Activity.RESULT_CANCELED, null);

        UploadActivity upload = next(UploadActivity.class);
        assertEquals("plan.docx", text(upload, R.id.tv_file_name));
        scanned(upload, scannerRequest(), server.print.printerCode(3101));
        PrintActivity print = next(PrintActivity.class);
        // The three short paragraphs fit on one page, so the range is 1-1. The server's file
        // record reaches `STEP_OK`.
        assertEquals("1-1", text(print, R.id.ed_page_range));
        assertEquals(PrintState.STEP_OK, server.print.filesOf(user.id).get(0).step);
    }

    @Test
    public void aTextSharedFromAnotherAppGoesOnToTheMainScreen() {
        addUser();
        signIn();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Lecture at 10").setClassName(app(), LaunchActivity.class.getName());
        // A text share carries no file, so there is nothing to upload and the app goes on to the
        // main screen.
        start(share);

        next(MainActivity.class);
    }

    @Test
    public void refusingAllFilesAccessForASharedFileGoesOnToTheMainScreen() throws IOException {
        addUser();
        signIn();
        Activity launch = shareWithoutAllFilesAccess("Download/notes.pdf", pdf(1, "lecture notes"), "application/pdf");

        // The user comes back from the system's settings page without allowing all-files access.
        Intent settings = nextIntent();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // The app-op is left at `MODE_DEFAULT`, so the app drops the file and opens the main
        // screen.
        shadowOf(launch).receiveResult(settings, Activity.RESULT_CANCELED, null);

        next(MainActivity.class);
    }

    /** Signs in and opens the phone's PDFs from the print tab's upload menu. */
    private MainFileActivity phoneFolders() {
        MainActivity main = signIn();
        click(main, R.id.rlOrder);
        click(main, R.id.img_btn_file);
        // The upload menu is a `PopupWindow`, so it is reached through the application shadow's
        // latest popup rather than the activity's views.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvUploadByLocal).performClick();
        idle();
        MainFileActivity folders = next(MainFileActivity.class);
        click(folders, R.id.rbPdf);
        return folders;
    }

    /** The folders screen's list of PDFs, once it shows the one PDF. */
    private RecyclerView pdfs(MainFileActivity folders) {
        // `child` waits until the `PDFFragment` inside the local-file fragment has a view, so its
        // list can be read.
        RecyclerView pdfs = list(child(fragment(folders, LocalFileFragment.class), PDFFragment.class), R.id.rv_file);
        waitForRows(pdfs, 1);
        return pdfs;
    }

    /**
     * Another app shares a file it put on the phone's shared storage; until the user allows it in the system
     * settings, the app may not read all of that storage. Gives the launch screen the share opened.
     */
    private Activity shareWithoutAllFilesAccess(String path, byte[] data, String type) throws IOException {
        ShadowEnvironment.addExternalDir("emulated");
        // The package manager is made to report this package for the app's uid, so the uid and
        // package pair used for the app-op matches.
        shadowOf(app().getPackageManager()).setPackagesForUid(Process.myUid(), app().getPackageName());
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(ALL_FILES_ACCESS, Process.myUid(), app().getPackageName(),
                AppOpsManager.MODE_DEFAULT);
        // The file lies under `Environment.getExternalStorageDirectory`, which is the root the
        // share's file URI points into.
        File doc = write(path, data);
        Intent share = new Intent(Intent.ACTION_SEND).setType(type)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(doc)).setClassName(app(), LaunchActivity.class.getName());
        return start(share);
    }

    /** A file another app or the user put on the phone's storage. */
    private static File write(String path, byte[] data) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // `mkdirs` creates missing parents such as Download/WeiXin; its false result when they
        // already exist is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** A Word document (Office Open XML) with one paragraph per line. */
    private static byte[] docx(String... lines) throws IOException {
        StringBuilder body = new StringBuilder();
        for (String line : lines) {
            // Each line becomes one paragraph with a single run. Lines are inserted without XML
            // escaping, so test text must not contain & or <.
            body.append("<w:p><w:r><w:t>").append(line).append("</w:t></w:r></w:p>");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The package holds just two entries, an empty content-types list and the main
            // document; no relationships part is written.
            zip.putNextEntry(new ZipEntry("[Content_Types].xml"));
            zip.write("<?xml version=\"1.0\"?><Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\"/>"
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<?xml version=\"1.0\"?><w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
                    + "<w:body>" + body + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        // The try block closes the zip first, which writes its central directory; bytes taken
        // before that would not be a complete archive.
        return out.toByteArray();
    }
}
