/*
 * Builds a structured resume from the campus-jobs menu and follows it through the app: the create
 * form and its checks, education entries added and reopened, basic info read back, the city
 * picker, a PDF saved to cloud files, preview and deletion. Each test either creates the resume
 * through AddResumeActivity or seeds one with heldResume, then compares the screens against
 * careers().resumes and the files server.print keeps.
 */
package com.norbetro.print.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.resume.AddResumeActivity;
import com.norbetro.print.activities.resume.EditBasicInfoActivity;
import com.norbetro.print.activities.resume.EditResumeActivity;
import com.norbetro.print.activities.resume.ResumeCenterActivity;
import com.norbetro.print.activities.resume.ResumeCityActivity;
import com.norbetro.print.activities.resume.ResumeInfoDetailActivity;
import com.norbetro.print.activities.resume.ResumeInfoListActivity;
import com.norbetro.print.ui.employment.EmploymentFirstActivity;
import com.norbetro.print.ui.file.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.PrintState;
import server.Resumes;

/** Build a structured resume (my resume in campus jobs' menu) and save it to my files. */
@RunWith(RobolectricTestRunner.class)
public class StructuredResumeTest extends CareerTestBase {

    @Test
    public void buildAResumeReopenItAndSaveItToMyFiles() {
        MainActivity main = signIn();
        EmploymentFirstActivity jobs = openCampusJobs(main);
        clickJobMenu(jobs, R.id.tv_resume);
        ResumeCenterActivity center = next(ResumeCenterActivity.class);
        // The no-resume layout shows once the center's load has answered with no resume for the
        // user.
        waitUntil(() -> center.findViewById(R.id.layoutNoResume).getVisibility() == View.VISIBLE);

        click(center, R.id.btnCreateResume);
        AddResumeActivity add = next(AddResumeActivity.class);
        type(add, R.id.ed_name, "李雷");
        type(add, R.id.ed_sex, "男");
        type(add, R.id.ed_birth, "2001年05月");
        type(add, R.id.ed_phone, PHONE);
        type(add, R.id.ed_mail, "lilei@example.com");
        type(add, R.id.edSchool, "东北大学");
        type(add, R.id.edAdmission, "2019年09月");
        // Graduation is set before admission on purpose, so the first save is stopped by the
        // form's date check.
        type(add, R.id.edGraduation, "2018年06月");
        type(add, R.id.edMajor, "软件工程");
        click(add, R.id.edDegree);
        // Item 1 of the degree dialog is expected to fill the field with 本科.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("本科", text(add, R.id.edDegree));
        // graduation before admission: the app's own check stops the save
        click(add, R.id.tv_save);
        waitForToast(add.getString(R.string.start_earlier_than_end));
        // Nothing reaches the server while the dates are refused.
        assertEquals(0, careers().resumes.size());

        // With graduation after admission the save passes, and the app goes on to the resume's
        // edit screen.
        type(add, R.id.edGraduation, "2023年06月");
        click(add, R.id.tv_save);
        waitForToast("添加成功");
        EditResumeActivity edit = next(EditResumeActivity.class);

        // a second school in the education section
        click(edit, R.id.tv_edu_career);
        ResumeInfoListActivity eduList = next(ResumeInfoListActivity.class);
        // The school from the create form already appears as a row of the education list.
        waitForRow(eduList, R.id.rv_resume_info_list, "东北大学");
        click(eduList, R.id.tv_operation);
        ResumeInfoDetailActivity eduAdd = next(ResumeInfoDetailActivity.class);
        type(eduAdd, R.id.edSchool, "清华大学");
        type(eduAdd, R.id.edAdmission, "2023年09月");
        type(eduAdd, R.id.edGraduation, "2026年06月");
        type(eduAdd, R.id.edMajor, "软件工程");
        // Here the degree is set as text, not picked from a dialog as on the create form.
        type(eduAdd, R.id.edDegree, "硕士");
        click(eduAdd, R.id.tv_operation);
        waitForToast(eduAdd.getString(R.string.save_success));

        // reopened, the resume shows what was saved
        click(edit, R.id.tv_edu_career);
        ResumeInfoListActivity reopened = next(ResumeInfoListActivity.class);
        // The reopened list holds two rows, the first school and the added one; tapping 清华大学 shows
        // its saved dates and degree.
        tap(waitForRow(reopened, R.id.rv_resume_info_list, "清华大学"));
        assertEquals(2, rows(reopened, R.id.rv_resume_info_list));
        ResumeInfoDetailActivity eduEdit = next(ResumeInfoDetailActivity.class);
        assertEquals("2023年09月", text(eduEdit, R.id.edAdmission));
        assertEquals("硕士", text(eduEdit, R.id.edDegree));

        click(edit, R.id.tv_personal_info);
        EditBasicInfoActivity basic = next(EditBasicInfoActivity.class);
        // Basic info loads from the server, so the test waits on the mail field before reading the
        // others.
        waitUntil(() -> text(basic, R.id.ed_mail).equals("lilei@example.com"));
        assertEquals("李雷", text(basic, R.id.ed_name));
        assertEquals("男", text(basic, R.id.ed_sex));
        assertEquals("2001年05月", text(basic, R.id.ed_birth));
        click(basic, R.id.ed_living);
        ResumeCityActivity city = next(ResumeCityActivity.class);
        // Back on the city picker only closes it.
        click(city, R.id.ivBack);
        assertTrue(city.isFinishing());

        // save to my files, from the resume center
        clickJobMenu(jobs, R.id.tv_resume);
        ResumeCenterActivity center2 = next(ResumeCenterActivity.class);
        waitUntil(() -> text(center2, R.id.tvName).equals("李雷"));
        // Saving to cloud files needs a confirmation; the generated file is named from the
        // resume's name plus 的简历.pdf.
        click(center2, R.id.btnPrintResume);
        confirm(center2);
        waitForToast("生成成功");
        PrintState.CloudFile file = server.print.filesOf(user().id).get(0);
        assertEquals("李雷的简历.pdf", file.fileName);

        // the resume gone on the server, the education list shown again drops its rows
        careers().resumes.clear();
        reshow(reopened);
        waitUntil(() -> find(reopened.findViewById(R.id.rv_resume_info_list), "清华大学") == null);
    }

    @Test
    public void requiredFieldsAreCheckedAndTheSelfEvaluationIsSavedAsPosted() {
        MainActivity main = signIn();
        EmploymentFirstActivity jobs = openCampusJobs(main);
        clickJobMenu(jobs, R.id.tv_resume);
        ResumeCenterActivity center = next(ResumeCenterActivity.class);
        click(center, R.id.btnCreateResume);
        AddResumeActivity add = next(AddResumeActivity.class);
        // With only the phone given, the save stops with 请输入姓名.
        type(add, R.id.ed_phone, PHONE);
        click(add, R.id.tv_save);
        waitForToast("请输入姓名");

        // A resume held on the server lets the center show it by name without creating one through
        // the form.
        Resumes.Resume held = heldResume("王芳");
        clickJobMenu(jobs, R.id.tv_resume);
        ResumeCenterActivity mine = next(ResumeCenterActivity.class);
        waitUntil(() -> text(mine, R.id.tvName).equals("王芳"));
        click(mine, R.id.tvEditResume);
        EditResumeActivity edit = next(EditResumeActivity.class);
        click(edit, R.id.tv_self_evaluation);
        ResumeInfoDetailActivity evaluation = next(ResumeInfoDetailActivity.class);
        // A four-character evaluation is refused: the toast asks for at least 10 characters.
        type(evaluation, R.id.edEvaluation, "认真负责");
        click(evaluation, R.id.tv_operation);
        waitForToast("自我描述不能少于10个字");

        type(evaluation, R.id.edEvaluation, "认真负责, 善于沟通, 喜欢写代码。");
        click(evaluation, R.id.tv_operation);
        waitForToast(evaluation.getString(R.string.save_success));
        // The evaluation is stored exactly as typed, as evaluationContent of the first entry in
        // the evalutioninfo section.
        assertEquals("认真负责, 善于沟通, 喜欢写代码。", held.section("evalutioninfo").get(0).get("evaluationContent"));
        click(edit, R.id.tv_self_evaluation);
        ResumeInfoDetailActivity reopened = next(ResumeInfoDetailActivity.class);
        // Reopening the section loads the saved text back into the field.
        waitUntil(() -> text(reopened, R.id.edEvaluation).equals("认真负责, 善于沟通, 喜欢写代码。"));
    }

    @Test
    public void theResumeIsPreviewedAsAPdfAndDeleted() {
        MainActivity main = signIn();
        heldResume("王芳");
        EmploymentFirstActivity jobs = openCampusJobs(main);
        clickJobMenu(jobs, R.id.tv_resume);
        ResumeCenterActivity center = next(ResumeCenterActivity.class);
        waitUntil(() -> text(center, R.id.tvName).equals("王芳"));
        // A resume seeded with only basic info shows 11% complete.
        assertEquals("简历完整度11%", text(center, R.id.tvPercent));

        // the file preview screen itself runs on the X5 reader, which does not load here: its intent is checked
        click(center, R.id.tvViewResume);
        // Only the started intent is checked; its extras name the file resume.pdf and carry the
        // resume's resumePdf address.
        Intent started = nextIntent();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("resume.pdf", started.getStringExtra("fileName"));
        assertEquals(careers().resumes.get(user().id).resumePdf, started.getStringExtra("filePdfUrl"));

        // Deleting needs confirmation, empties the server's resumes, and brings back the no-resume
        // layout.
        click(center, R.id.tvDeleteResume);
        confirm(center);
        waitForToast(center.getString(R.string.delete_success));
        assertTrue(careers().resumes.isEmpty());
        waitUntil(() -> center.findViewById(R.id.layoutNoResume).getVisibility() == View.VISIBLE);
    }

    /** A resume the server already holds for the user, with only its basic info. */
    Resumes.Resume heldResume(String name) {
        // Keyed by the user's id, with resumeID 1 and only name and email set.
        Resumes.Resume resume = new Resumes.Resume();
        resume.resumeID = 1;
        resume.userID = user().id;
        resume.userName = name;
        resume.userEmail = "wangfang@example.com";
        careers().resumes.put(user().id, resume);
        return resume;
    }
}
