/*
 * Robolectric tests of the campus-job screens reached from the "Mine" tab: searching, filtering by
 * city, job type and work days, subscribing to jobs and companies, applying, and tracking
 * applications. Each test signs in through CareerTestBase, seeds or changes the server's careers
 * data (resumes, application status, offline jobs) at a chosen point, and checks both the screens
 * and the server's lists. Several job pages and the subscription list stay open together, so
 * settle is called wherever parallel loads must finish before the next click.
 */
package com.norbetro.print.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.resume.ResumeCenterActivity;
import com.norbetro.print.ui.employment.CompanyDetailsActivity;
import com.norbetro.print.ui.employment.EmCityActivity;
import com.norbetro.print.ui.employment.EmploymentFirstActivity;
import com.norbetro.print.ui.employment.JobDetailActivity;
import com.norbetro.print.ui.employment.SearchJobActivity;
import com.norbetro.print.ui.employment.delivery.DeliveryRecordActivity;
import com.norbetro.print.ui.employment.jobfilter.JobFilterActivity;
import com.norbetro.print.ui.employment.subscibe.SubscibeJobActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Careers;
import server.Resumes;

/** Campus jobs - search, view, subscribe, apply and track, from the main screen's "Mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class CampusJobsTest extends CareerTestBase {

    @Test
    public void searchSubscribeApplyAndTrackAJob() {
        Careers careers = careers();
        MainActivity main = signIn();
        // The resume is stored after signIn because the user, and so user().id, only exists once
        // signIn has added it. Without a resume, applying would show the no-resume panel.
        careers.resumes.put(user().id, new Resumes.Resume());

        EmploymentFirstActivity home = openCampusJobs(main);
        waitForRow(home, R.id.list_employment_firs, "新媒体运营实习生");

        click(home, R.id.et_search_first);
        SearchJobActivity search = next(SearchJobActivity.class);
        search(search, "Android");
        View row = waitForRow(search, R.id.list_search_job, "Android开发实习生");
        // The search keyword matches exactly one job in the server's data.
        assertEquals(1, rows(search, R.id.list_search_job));

        row.performClick();
        idle();
        JobDetailActivity detail = next(JobDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_job_name_detail).equals("Android开发实习生"));
        assertEquals("北方软件有限公司", text(detail, R.id.tv_company_name_detail));

        click(detail, R.id.tv_subscribe_detail);
        waitForToast("订阅成功");
        assertEquals(1, careers.jobSubscriptions.size());
        assertEquals("已订阅", text(detail, R.id.tv_subscribe_detail));
        // Waits for every request still running for the detail page to finish, so the apply click
        // that follows is not mixed up with a pending load.
        settle();

        click(detail, R.id.tv_deliver_detail);
        waitForToast("投递成功");
        assertEquals(1, careers.applications.size());
        assertEquals("已投递", text(detail, R.id.tv_deliver_detail));

        // the company reads it and invites the student: the job home shows the notice, "my applications" the job
        careers.applications.get(0).seeStatus = 1;
        // Opens the job home again so that it loads once more and picks up the changed application
        // status for its notice badge.
        EmploymentFirstActivity again = openCampusJobs(main);
        waitUntil(() -> again.findViewById(R.id.tv_menu_toast).getVisibility() == View.VISIBLE);
        click(again, R.id.employment_notification);
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        // The popup menu counts the one application that the server now marks as seen.
        assertEquals("1", text(menu, R.id.tv_count));
        menu.findViewById(R.id.tv_record).performClick();
        idle();
        DeliveryRecordActivity records = next(DeliveryRecordActivity.class);
        waitForRow(records, R.id.list_all_delivery, "Android开发实习生");
    }

    @Test
    public void cityJobTypeAndFiltersNarrowTheList() {
        EmploymentFirstActivity home = openCampusJobs(signIn());
        waitForRow(home, R.id.list_employment_firs, "新媒体运营实习生");

        click(home, R.id.tv_city_employment);
        EmCityActivity cities = next(EmCityActivity.class);
        // The city list is a list of rows that each hold an inner grid, so the click goes to the
        // grid cell with the city name and not to the outer row.
        cell(waitForRow(cities, R.id.list_em_city, "沈阳市"), "沈阳市").performClick();
        idle();
        assertEquals("沈阳市", text(home, R.id.tv_city_employment));
        // After choosing the city, the home list reloads to the three jobs the server has for it.
        waitUntil(() -> rows(home, R.id.list_employment_firs) == 3);

        click(home, R.id.lila_position_type);
        JobFilterActivity types = next(JobFilterActivity.class);
        waitForRow(types, R.id.recycler_job_type, "技术").performClick();
        click(types, R.id.tv_make_sure_job_activity);
        // The job-type filter leaves two of the three city jobs.
        waitUntil(() -> rows(home, R.id.list_employment_firs) == 2);
        waitForRow(home, R.id.list_employment_firs, "Java开发实习生");
        waitForRow(home, R.id.list_employment_firs, "Android开发实习生");

        // 5 days a week, on top of the job type
        click(home, R.id.lila_filter);
        JobFilterActivity filter = next(JobFilterActivity.class);
        click(filter, R.id.cb_work_day_four);
        click(filter, R.id.tv_make_sure_filter_activity);
        // The work-day filter is applied on top of the job type and leaves only the Java job.
        waitUntil(() -> rows(home, R.id.list_employment_firs) == 1);
        waitForRow(home, R.id.list_employment_firs, "Java开发实习生");
    }

    @Test
    public void searchesWithoutJobsShowTheEmptyStateAndStayOutOfTheHistory() {
        EmploymentFirstActivity home = openCampusJobs(signIn());
        click(home, R.id.et_search_first);
        SearchJobActivity search = next(SearchJobActivity.class);
        search(search, "运营");
        waitForRow(search, R.id.list_search_job, "新媒体运营实习生");
        search(search, "火星");
        // A keyword with no jobs shows the no-match text instead of rows.
        waitUntil(() -> search.findViewById(R.id.tv_no_correlation_job).getVisibility() == View.VISIBLE);
        assertEquals("抱歉!暂无相关职位", text(search, R.id.tv_no_correlation_job));

        // The search screen is opened anew from home so its history is read fresh; only the
        // keyword that found jobs should be in it.
        click(home, R.id.et_search_first);
        SearchJobActivity again = next(SearchJobActivity.class);
        TagFlowLayout history = again.findViewById(R.id.flowlayout_search);
        assertTrue(holds(history, "运营"));
        assertFalse(holds(history, "火星"));
    }

    @Test
    public void withoutAResumeTheAppOffersToCreateOneAndTheServerRefusesOfflineJobs() {
        EmploymentFirstActivity home = openCampusJobs(signIn());
        waitForRow(home, R.id.list_employment_firs, "产品助理").performClick();
        JobDetailActivity detail = next(JobDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_job_name_detail).equals("产品助理"));
        settle();
        click(detail, R.id.tv_deliver_detail);
        // With no resume stored, the apply click shows the create-resume panel and sends no
        // application.
        assertShown(detail, R.id.rela_no_resume);
        assertEquals(0, careers().applications.size());
        click(detail, R.id.tv_create_resume);
        next(ResumeCenterActivity.class);

        // with a resume, but the job went offline after the page was opened
        careers().resumes.put(user().id, new Resumes.Resume());
        waitForRow(home, R.id.list_employment_firs, "新媒体运营实习生").performClick();
        JobDetailActivity other = next(JobDetailActivity.class);
        waitUntil(() -> text(other, R.id.tv_job_name_detail).equals("新媒体运营实习生"));
        // The page's loads have to finish before the job is marked offline, so that the page opens
        // while the job is still online.
        settle();
        // The job is marked offline on the server after the page has loaded, so the refusal can
        // only come from the server when it receives the application.
        careers().jobs.get(3).offline = 1;
        click(other, R.id.tv_deliver_detail);
        waitForToast("职位已下线");
        assertEquals(0, careers().applications.size());
    }

    @Test
    public void subscribedJobsAndCompaniesAreListedAndAJobIsCancelled() {
        EmploymentFirstActivity home = openCampusJobs(signIn());
        waitForRow(home, R.id.list_employment_firs, "产品助理").performClick();
        JobDetailActivity detail = next(JobDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_job_name_detail).equals("产品助理"));
        click(detail, R.id.tv_subscribe_detail);
        waitForToast("订阅成功");
        // and its company
        click(detail, R.id.rela_company_detail);
        CompanyDetailsActivity company = next(CompanyDetailsActivity.class);
        waitUntil(() -> text(company, R.id.tv_company_name_company).equals("北方软件有限公司"));
        click(company, R.id.tv_subscribe_company);
        // The test waits for the server to record the company subscription before checking its
        // toast, so that this toast is not mistaken for the earlier job toast.
        waitUntil(() -> careers().companySubscriptions.size() == 1);
        waitForToast("订阅成功");

        clickJobMenu(home, R.id.tv_subscribe);
        SubscibeJobActivity subscriptions = next(SubscibeJobActivity.class);
        waitForRow(subscriptions, R.id.list_job_subscibe, "产品助理");
        waitForRow(subscriptions, R.id.recycler_subscribe_company, "北方软件有限公司");

        // a second tap on the job page cancels it
        waitUntil(() -> careers().jobSubscriptions.size() == 1);
        // The job page is still open behind the subscription list, so this click reaches the same
        // page whose button now reads as subscribed.
        click(detail, R.id.tv_subscribe_detail);
        waitForToast("取消成功");
        assertEquals(0, careers().jobSubscriptions.size());
        assertEquals("订阅", text(detail, R.id.tv_subscribe_detail));
    }

    @Test
    public void aJobSubscribedWhileTheEmptySubscriptionListIsOpenIsListedAfterTheNextChange() {
        EmploymentFirstActivity home = openCampusJobs(signIn());
        waitForRow(home, R.id.list_employment_firs, "产品助理").performClick();
        JobDetailActivity first = next(JobDetailActivity.class);
        waitUntil(() -> text(first, R.id.tv_job_name_detail).equals("产品助理"));
        waitForRow(home, R.id.list_employment_firs, "新媒体运营实习生").performClick();
        JobDetailActivity second = next(JobDetailActivity.class);
        waitUntil(() -> text(second, R.id.tv_job_name_detail).equals("新媒体运营实习生"));
        settle();

        // no subscriptions yet
        clickJobMenu(home, R.id.tv_subscribe);
        SubscibeJobActivity subscriptions = next(SubscibeJobActivity.class);
        // The subscription list finishes its first, empty load before any subscription exists.
        settle();

        click(first, R.id.tv_subscribe_detail);
        waitForToast("订阅成功");
        click(second, R.id.tv_subscribe_detail);
        waitForToast("订阅成功");
        settle();
        // cancelling the second tells the list to reload: the first is listed and opens its job
        click(second, R.id.tv_subscribe_detail);
        waitForToast("取消成功");
        // The subscription list takes clicks through an item touch listener, so the row is tapped
        // with touch events; a new job page then has to open.
        tap(waitForRow(subscriptions, R.id.list_job_subscibe, "产品助理"));
        next(JobDetailActivity.class);
    }

    /** The grid cell (a row of the inner list) showing this text. */
    static View cell(View row, String text) {
        // Walks up from the matching text view and stops at the first ancestor whose parent is a
        // RecyclerView, which is the innermost list's cell. It assumes the text sits inside a
        // RecyclerView.
        View view = find(row, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    void search(SearchJobActivity search, String keyword) {
        type(search, R.id.et_search_job, keyword);
        ((TextView) search.findViewById(R.id.et_search_job)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }
}
