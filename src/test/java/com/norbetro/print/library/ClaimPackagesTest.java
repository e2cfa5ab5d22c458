/*
 * Claims files from shared document packages opened from the home tab's all-packages link. The
 * claim test first presses the button with nothing ticked to get the selection warning. It then
 * ticks two rows and checks that the user's cloud files on the server hold exactly those, with
 * their page counts. A package that is only a web page starts WebviewActivity with its URL instead
 * of a detail screen.
 */
package com.norbetro.print.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.ui.doclib.DocLibDetailActivity;
import com.norbetro.print.ui.doclib.DoclistAllActivity;
import com.norbetro.print.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.PrintState;
import server.Store;

/** Claim free shared document packages into my cloud files. */
@RunWith(RobolectricTestRunner.class)
public class ClaimPackagesTest extends ScreenTestBase {

    private DoclistAllActivity openPackages(MainActivity main) {
        click(page(main, HomeFragment.class), R.id.all_doc_lib);
        return next(DoclistAllActivity.class);
    }

    @Test
    public void claimTheFilesOfAPackage() {
        Store.User user = libraryUser();
        DoclistAllActivity packages = openPackages(signIn(user));
        tapRow(packages.findViewById(R.id.swipe_target), R.id.file_lib_title, "新生入学资料包");

        DocLibDetailActivity pack = next(DocLibDetailActivity.class);
        RecyclerView files = pack.findViewById(R.id.file_list);
        click(pack, R.id.print_btn);
        // With no file ticked, the claim is refused with a toast.
        waitForToast("请选择文件");

        // Each checkbox is found on the row whose file name matches.
        row(files, R.id.tv_file_name, "校历").findViewById(R.id.print_file_cb).performClick();
        row(files, R.id.tv_file_name, "新生手册").findViewById(R.id.print_file_cb).performClick();
        click(pack, R.id.print_btn);
        waitForToast("领取成功！请在【打印-我的文件】查看");

        List<String> claimed = new ArrayList<>();
        for (PrintState.CloudFile file : server.print.filesOf(user.id)) {
            claimed.add(file.fileName + " " + file.pageCount);
        }
        // Only the two ticked files are claimed, listed with the names and page counts the server
        // records.
        assertEquals("[校历.pdf 2, 新生手册.word 16]", claimed.toString());
        // After this first claim, the package's look_num text must begin with 1.
        assertTrue(text(pack, R.id.look_num).startsWith("1"));
    }

    @Test
    public void aPackageThatIsAWebPageOpensThePage() {
        DoclistAllActivity packages = openPackages(signIn(libraryUser()));
        tapRow(packages.findViewById(R.id.swipe_target), R.id.file_lib_title, "就业指导专栏");
        // The tap starts an activity at once, so the started intent is read instead of waiting for
        // a screen.
        Intent page = nextIntent();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The package's page URL is passed in the "mUrl" extra.
        assertEquals(server.store.base + "/doc/career", page.getStringExtra("mUrl"));
    }
}
