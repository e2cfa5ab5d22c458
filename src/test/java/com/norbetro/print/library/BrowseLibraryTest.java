/*
 * Walks the document library tab as the library user. openLibrary signs in and switches to the
 * library tab, and each step then opens a screen from the school section, a tag or the search box
 * and checks what its list shows. The expected counts (3 school documents, 1 tagged document, 2
 * search hits) are what the test server holds for these queries. The history test relies on a
 * search being saved, the history being cleared, and the cleared state carrying over to a new
 * search screen.
 */
package com.norbetro.print.library;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.doclib.DocumentDetailActivity;
import com.norbetro.print.ui.doclib.DocumentSearchActivity;
import com.norbetro.print.ui.doclib.SchoolDocumentActivity;
import com.norbetro.print.ui.doclib.TagDocumentActivity;
import com.norbetro.print.ui.home.PGCDocumentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Browse the document library by school and tag, and search it. */
@RunWith(RobolectricTestRunner.class)
public class BrowseLibraryTest extends ScreenTestBase {

    private MainActivity openLibrary() {
        MainActivity main = signIn(libraryUser());
        // rlDocument switches MainActivity to the library tab.
        click(main, R.id.rlDocument);
        return main;
    }

    @Test
    public void browseBySchoolAndTagThenSearch() {
        MainActivity main = openLibrary();
        View library = page(main, PGCDocumentFragment.class);
        assertShows(library, R.id.tv_tag_name, "校园文档");
        assertShows(library, R.id.tv_file_name, "大学英语六级词汇");

        // the school's documents
        beside(library, R.id.tv_tag_name, "校园文档", R.id.tv_all_doc).performClick();
        idle();
        SchoolDocumentActivity school = next(SchoolDocumentActivity.class);
        RecyclerView schoolList = school.findViewById(R.id.swipe_target);
        row(schoolList, R.id.tv_file_name, "基础会计习题集");
        // Waiting for a known file name first ensures the adapter has loaded before its count is
        // read.
        assertEquals(3, schoolList.getAdapter().getItemCount());

        // a tag's documents
        beside(library, R.id.tv_tag_name, "考研", R.id.tv_tag_name).performClick();
        idle();
        TagDocumentActivity tagged = next(TagDocumentActivity.class);
        RecyclerView tagList = tagged.findViewById(R.id.sl_doc_list);
        row(tagList, R.id.tv_file_name, "高等数学考研讲义");
        assertEquals(1, tagList.getAdapter().getItemCount());

        // search
        DocumentSearchActivity search = search(library, "英语");
        RecyclerView results = search.findViewById(R.id.rv_doc_list);
        tapRow(results, R.id.tv_file_name, "大学英语六级词汇");
        // Both matches for the word are listed; the tapped one opens its detail with id 102 in the
        // "fileId" extra.
        assertEquals(2, results.getAdapter().getItemCount());
        DocumentDetailActivity detail = next(DocumentDetailActivity.class);
        assertEquals(102L, detail.getIntent().getLongExtra("fileId", 0));
    }

    @Test
    public void clearedSearchHistoryStaysCleared() {
        MainActivity main = openLibrary();
        View library = page(main, PGCDocumentFragment.class);
        DocumentSearchActivity search = search(library, "英语");
        // Waiting for a result row ensures the search ran, and so was added to the history, before
        // the history is cleared.
        row(search.findViewById(R.id.rv_doc_list), R.id.tv_file_name, "大学英语六级词汇");

        // back to the history, clear it, and come back to the search
        click(search, R.id.iv_clear_edit);
        // Emptying the box brings back the history view, where the clear control must be visible
        // because one search was saved.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_clear_history).getVisibility());
        click(search, R.id.tv_clear_history);
        click(search, R.id.tv_cancel_search);
        click(library, R.id.et_search);
        DocumentSearchActivity again = next(DocumentSearchActivity.class);
        // A fresh search screen must show no history after the clear, so its clear control is
        // gone.
        assertEquals(View.GONE, again.findViewById(R.id.tv_clear_history).getVisibility());
    }

    /** Opens the library's search, types the words and presses Enter. */
    private DocumentSearchActivity search(View library, String words) {
        click(library, R.id.et_search);
        DocumentSearchActivity search = next(DocumentSearchActivity.class);
        type(search, R.id.tv_search, words);
        EditText box = search.findViewById(R.id.tv_search);
        // An Enter key press in the box starts the search, and idling lets the request and the
        // list update complete.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        return search;
    }
}
