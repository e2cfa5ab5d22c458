package com.norbetro.print.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbetro.print.AppTestBase;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.WelcomeActivity;
import com.norbetro.print.ui.account.login.LoginActivity;
import com.norbetro.print.ui.employment.EmploymentFirstActivity;
import com.norbetro.print.ui.home.MineFragment;
import com.norbetro.print.ui.employment.JobDetailActivity;
import com.norbetro.print.ui.employment.SearchJobActivity;
import com.norbetro.print.ui.employment.delivery.DeliveryRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Careers;
import server.Store;

/** Job 35: campus jobs - search, view, subscribe, apply and track, from the main screen's "Mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class CampusJobsTest extends CareerTestBase {

    @Test
    public void searchSubscribeApplyAndTrackAJob() {
        Careers careers = careers();
        MainActivity main = signIn();
        careers.resumes.put(user().id, new server.Resumes.Resume());

        EmploymentFirstActivity home = openCampusJobs(main);
        waitForRow(home, R.id.list_employment_firs, "新媒体运营实习生");

        click(home, R.id.et_search_first);
        SearchJobActivity search = next(SearchJobActivity.class);
        type(search, R.id.et_search_job, "Android");
        ((TextView) search.findViewById(R.id.et_search_job)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View row = waitForRow(search, R.id.list_search_job, "Android开发实习生");
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list(search, R.id.list_search_job).getAdapter()).getData().size());

        row.performClick();
        idle();
        JobDetailActivity detail = next(JobDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_job_name_detail).equals("Android开发实习生"));
        assertEquals("北方软件有限公司", text(detail, R.id.tv_company_name_detail));

        click(detail, R.id.tv_subscribe_detail);
        waitForToast("订阅成功");
        assertEquals(1, careers.jobSubscriptions.size());
        assertEquals("已订阅", text(detail, R.id.tv_subscribe_detail));

        click(detail, R.id.tv_deliver_detail);
        waitForToast("投递成功");
        assertEquals(1, careers.applications.size());
        assertEquals("已投递", text(detail, R.id.tv_deliver_detail));

        // the company reads it and invites the student: the job home shows the notice, "my applications" the job
        careers.applications.get(0).seeStatus = 1;
        EmploymentFirstActivity again = openCampusJobs(main);
        waitUntil(() -> again.findViewById(R.id.tv_menu_toast).getVisibility() == View.VISIBLE);
        click(again, R.id.employment_notification);
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("1", ((TextView) menu.findViewById(R.id.tv_count)).getText().toString());
        menu.findViewById(R.id.tv_record).performClick();
        idle();
        DeliveryRecordActivity records = next(DeliveryRecordActivity.class);
        waitForRow(records, R.id.list_all_delivery, "Android开发实习生");
    }
}
