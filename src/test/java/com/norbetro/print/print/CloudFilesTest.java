/*
 * Exercises the cloud-file list on the print tab against the test server. Files are seeded with
 * PrintTestBase's pdf helper. The tests then open, rename, delete and search them through the
 * screens, and check both the rows and the server's stored files. Edit mode is reached by a long
 * press on a row, and its input and confirm dialogs are found by name.
 */
package com.norbetro.print.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.file.PreviewActivity;
import com.norbetro.print.ui.file.SearchFileActivity;
import com.norbetro.print.ui.print.CloudFileFragment;
import com.norbetro.print.ui.print.EditCloudFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My cloud files - list, preview, rename, delete, search. */
@RunWith(RobolectricTestRunner.class)
public class CloudFilesTest extends PrintTestBase {

    @Test
    public void previewRenameAndDeleteMyFiles() {
        addUser();
        server.print.addFile(user, "thesis.pdf", pdf(3, "thesis"));
        server.print.addFile(user, "slides.pdf", pdf(1, "slides"));
        MainActivity main = signIn();
        click(main, R.id.rlOrder);
        RecyclerView files = list(fragment(main, CloudFileFragment.class), R.id.swipe_target);
        waitForRows(files, 2);
        // The file added last is at row 0.
        assertEquals("slides.pdf", text(row(files, 0), R.id.tv_my_file_name));

        // Preview: the PDF comes down from the server and opens at its first page.
        tap(files, 1, 0);
        PreviewActivity preview = next(PreviewActivity.class);
        // The 3-page PDF opens on page 1, shown as 1/3, and the server logs one preview.
        waitUntil(() -> "1/3".equals(text(preview, R.id.tvIndicator)));
        waitUntil(() -> server.print.previewLogs.size() == 1);
        preview.finish();

        // Rename: a long press opens the edit mode with that file selected.
        longPress(files, 1);
        EditCloudFileActivity edit = next(EditCloudFileActivity.class);
        click(edit, R.id.btn_rename_file);
        ((TextView) inDialog(edit, "YDInputDialog", R.id.tv_input)).setText("final thesis");
        press(edit, "YDInputDialog", R.id.tvOk);
        waitUntil(edit::isFinishing);
        // Renaming finishes the edit screen, and the reloaded list keeps the renamed file at row
        // 1.
        waitUntil(() -> files.getChildCount() == 2 && "final thesis.pdf".equals(text(row(files, 1), R.id.tv_my_file_name)));

        // Delete: select the other file in edit mode and confirm.
        longPress(files, 0);
        EditCloudFileActivity delete = next(EditCloudFileActivity.class);
        click(delete, R.id.btn_delete);
        press(delete, "YDConfirmDialog", R.id.tvOk);
        waitUntil(delete::isFinishing);
        waitForRows(files, 1);
        assertEquals("final thesis.pdf", text(row(files, 0), R.id.tv_my_file_name));
        // The server holds one file afterwards.
        assertEquals(1, server.print.filesOf(user.id).size());
    }

    @Test
    public void searchFindsOnlyTheNamesThatMatch() {
        addUser();
        server.print.addFile(user, "Physics lab report.pdf", pdf(2, "lab"));
        server.print.addFile(user, "menu.pdf", pdf(1, "menu"));
        server.print.addFile(user, "chemistry report.pdf", pdf(1, "chem"));
        MainActivity main = signIn();
        click(main, R.id.rlOrder);
        click(main, R.id.img_btn_search);

        SearchFileActivity search = next(SearchFileActivity.class);
        // Upper-case REPORT matches both names that contain report in other cases and leaves
        // menu.pdf out.
        type(search, R.id.ed_search_file, "REPORT");
        ((TextView) search.findViewById(R.id.ed_search_file)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.swipe_target);
        waitForRows(found, 2);
        // Results follow the list's order, with the file added last first.
        assertEquals("chemistry report.pdf", text(row(found, 0), R.id.tv_my_file_name));
        assertEquals("Physics lab report.pdf", text(row(found, 1), R.id.tv_my_file_name));
    }

    @Test
    public void anEmptyNameIsRefusedByTheApp() {
        addUser();
        server.print.addFile(user, "notes.pdf", pdf(1, "notes"));
        MainActivity main = signIn();
        click(main, R.id.rlOrder);
        RecyclerView files = list(fragment(main, CloudFileFragment.class), R.id.swipe_target);
        waitForRows(files, 1);
        longPress(files, 0);
        EditCloudFileActivity edit = next(EditCloudFileActivity.class);
        click(edit, R.id.btn_rename_file);
        // OK is pressed with the input left empty.
        press(edit, "YDInputDialog", R.id.tvOk);
        waitForToast("文件名不能为空");
        // The edit screen stays open and the server keeps the old name.
        assertTrue(!edit.isFinishing());
        assertEquals("notes.pdf", server.print.filesOf(user.id).get(0).fileName);
    }
}
