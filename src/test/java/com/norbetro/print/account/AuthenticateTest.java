/*
 * Runs the student identity check end to end against the test server. The flow goes from the Mine
 * tab through the description screen, the school-and-year form and the photo step, then commits.
 * It then checks the stored user record, the uploaded card file and the review state shown on a
 * second visit. The school list, year dialog and photo picker are each answered in the test, and
 * the captured start intents connect each answer to the screen that asked.
 */
package com.norbetro.print.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.SchoolListAdapter;
import com.norbetro.print.ui.account.authenticate.AddSchoolInfoActivity;
import com.norbetro.print.ui.account.authenticate.AuthenticateActivity;
import com.norbetro.print.ui.account.authenticate.AuthenticateDescActivity;
import com.norbetro.print.ui.account.authenticate.SchoolListActivity;
import com.norbetro.print.ui.common.SelectPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Verify student identity — school, year of entry and a student-card photo for review. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticateTest extends AccountTestBase {

    /** Touches the school's row in the school list. */
    void pickSchool(SchoolListActivity list, String name) {
        // Rows come from the adapter's data list, so an index found there is also the position
        // passed to touchRow.
        RecyclerView rows = list.findViewById(R.id.rv_school_list);
        SchoolListAdapter adapter = (SchoolListAdapter) rows.getAdapter();
        // More than one entry means the list has loaded beyond its first row, so the search below
        // does not run over an empty or partial list.
        waitUntil(() -> adapter.getData().size() > 1);
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Header rows are skipped so that only a school entry can match the name, even if a
            // header carries the same text.
            if (!adapter.getData().get(i).isHeader && name.equals(adapter.getData().get(i).t.getName())) {
                touchRow(rows, i);
                return;
            }
        }
        // Reached only when no school row matched, so a renamed or missing school fails here and
        // not later at the form.
        throw new AssertionError("no school " + name);
    }

    @Test
    public void aStudentCardIsUploadedForReview() throws Exception {
        MainActivity main = signIn();
        click(mineTab(main), R.id.tv_authenticate);
        AuthenticateDescActivity desc = next(AuthenticateDescActivity.class);
        assertEquals(View.VISIBLE, desc.findViewById(R.id.auth_not_yet).getVisibility());
        click(desc, R.id.fl_student);

        AddSchoolInfoActivity add = next(AddSchoolInfoActivity.class);
        assertEquals("入学年份：", text(add, R.id.tv_tear));
        click(add, R.id.et_school);
        SchoolListActivity schools = open(SchoolListActivity.class);
        // The intent that opened the school list is kept here, and it is this intent that
        // returnResult later receives.
        Intent schoolIntent = lastIntent;
        pickSchool(schools, "大连海事大学");
        returnResult(add, schoolIntent, schools);
        assertEquals("大连海事大学", text(add, R.id.et_school));
        click(add, R.id.et_year);
        AlertDialog years = ShadowAlertDialog.getLatestAlertDialog();
        // The first year is read before it is clicked, so the later check on inSchoolDay compares
        // with what the dialog actually offered.
        String year = String.valueOf(years.getListView().getAdapter().getItem(0));
        shadowOf(years).clickOnItem(0);
        idle();
        assertTrue(add.findViewById(R.id.btn_next).isEnabled());
        click(add, R.id.btn_next);

        AuthenticateActivity auth = next(AuthenticateActivity.class);
        File card = File.createTempFile("card", ".png");
        // The card image is copied from the test server into a real temp file, so the picker's
        // answer can carry a file Uri that the app can open.
        try (InputStream in = new URL(server.store.base + "/img/card.png").openStream()) {
            Files.write(card.toPath(), in.readAllBytes());
        }
        click(auth, R.id.btnSelectPic);
        SelectPhotoActivity select = open(SelectPhotoActivity.class);
        Intent selectIntent = lastIntent;
        // The photo screen has started the system picker, and that intent is answered with
        // RESULT_OK and the card's Uri as if the user chose it.
        Intent picker = shadowOf(app()).getNextStartedActivity();
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        returnResult(auth, selectIntent, select);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.vAuthenEnd).getVisibility());
        click(auth, R.id.btnCommit);

        waitUntil(() -> auth.findViewById(R.id.vAuthenReviewing).getVisibility() == View.VISIBLE);
        // After commit the status is 1, which goes with the reviewing view waited for above.
        assertEquals(1, user.authenStatus);
        assertEquals("大连海事大学", user.schoolName);
        assertEquals(year, user.inSchoolDay);
        // The key is whatever follows "name=" in the card path, 5 being the length of "name="; for
        // "x?name=a.png" the key is "a.png".
        assertTrue(server.profile.files.containsKey(user.studentCard.substring(user.studentCard.indexOf("name=") + 5)));
        assertEquals(1, YDApplication.getCurrentUser().getAuthenStatus());
        // Committing closes the description and form screens too, not just the photo step.
        assertTrue(desc.isFinishing() && add.isFinishing());

        // Opened again, the screen tells the user the card is being reviewed.
        click(mineTab(main), R.id.tv_authenticate);
        AuthenticateDescActivity again = next(AuthenticateDescActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.auth_doing).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.auth_not_yet).getVisibility());
    }
}
