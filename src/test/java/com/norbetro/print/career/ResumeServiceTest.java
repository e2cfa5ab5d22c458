/*
 * Walks the resume service reached from "Mine" against the local servers: the first visit's
 * service-type dialog, the education screen, a template saved into cloud files, that file set as
 * resume, then preview, mail and print. Tests seed server state through careers() and
 * server.print, act only through the screens, and assert both the screens' texts and the records
 * the servers kept (eduInfos, mails, personalResumes). The helpers at the end cover the mail path
 * with its name dialog, the first visit with education skipped, and a resume file held before the
 * test starts. Before the scan screen opens, the receiver-export check the test base switches on
 * is cleared again.
 */
package com.norbetro.print.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.common.QRCodeScanActivity;
import com.norbetro.print.ui.resume.Resume2GraduateActivity;
import com.norbetro.print.ui.resume.ResumeEduInfoActivity;
import com.norbetro.print.ui.resume.ResumeInputNameDialog;
import com.norbetro.print.ui.resume.ResumeModelActivity;
import com.norbetro.print.ui.resume.ResumePreviewActivity;
import com.norbetro.print.ui.resume.ResumeSendByEmailActivity;
import com.norbetro.print.ui.resume.ResumeServiceTypeDialog;
import com.norbetro.print.ui.resume.ResumeUploadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PrintState;
import server.Resumes;
import server.Store;

/** Resumes from "Mine": education info, a template kept in my files, set as resume, previewed, mailed, printed. */
@RunWith(RobolectricTestRunner.class)
public class ResumeServiceTest extends CareerTestBase {

    @Test
    public void templateToMyFilesSetAsResumePreviewMailAndPrint() {
        MainActivity main = signIn();
        Store.User u = user();
        // School and major are set on the store's user after sign-in, and the education screen is
        // expected to show them as loaded from the server.
        u.schoolId = 1;
        u.schoolName = "东北大学";
        u.majorId = 2;
        u.majorName = "软件工程";

        // first time: the service type dialog, then the graduate path with its education screen on top
        clickOnMine(main, R.id.tv_resume);
        ResumeServiceTypeDialog type = fragment(main, ResumeServiceTypeDialog.class);
        // The advice line is the server's notice wrapped in "--"; waiting for it means the notice
        // load has answered before the choice is tapped.
        waitUntil(() -> text(type.getView(), R.id.tv_advise)
                .equals("--" + careers().serviceNotice + "--"));
        type.getView().findViewById(R.id.iv_2_graduate).performClick();
        idle();
        // the later start (education) comes out first, as it lies on top
        ResumeEduInfoActivity edu = next(ResumeEduInfoActivity.class);
        // Both screens started by the graduate choice are opened here: edu is filled in now, while
        // resume is kept for later steps.
        Resume2GraduateActivity resume = next(Resume2GraduateActivity.class);
        waitUntil(() -> text(edu, R.id.tv_school).equals("东北大学"));
        assertEquals("软件工程", text(edu, R.id.tv_major));
        click(edu, R.id.tv_enrollment);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvEnrollmentYear)).performItemClick(null, 7, 7);
        click(edu, R.id.tv_degree);
        Dialog degree = ShadowDialog.getLatestDialog();
        // Value 2 on the degree picker, confirmed with 确定, shows 本科一年制 on the form.
        first(degree.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        clickText(degree, "确定");
        assertEquals("本科一年制", text(edu, R.id.tv_degree));
        type(edu, R.id.et_name, "韩梅梅");
        type(edu, R.id.et_wx, "hanmm");
        click(edu, R.id.btn_ok);
        waitForToast("保存成功");
        // The education info the app saved is kept by the server under the user's id.
        Resumes.EduInfo saved = careers().eduInfos.get(u.id);
        assertEquals("2019", saved.inSchoolDay);
        assertEquals("韩梅梅", saved.name);

        // a common template, previewed, kept in my files as .docx
        click(resume, R.id.iv_common_model);
        ResumeModelActivity models = next(ResumeModelActivity.class);
        // Waits for the template row named 简约蓝 and taps its cover, which opens that template's
        // preview.
        waitForRow(models, R.id.rv_model, "简约蓝").findViewById(R.id.iv_cover).performClick();
        idle();
        ResumePreviewActivity template = next(ResumePreviewActivity.class);
        waitUntil(() -> template.findViewById(R.id.tv_indicator).getVisibility() == View.VISIBLE);
        // tv_word_07 saves the template into the user's cloud files as a .docx named after the
        // template.
        click(template, R.id.tv_word_07);
        waitUntil(() -> !server.print.filesOf(u.id).isEmpty());
        assertEquals("简约蓝.docx", server.print.filesOf(u.id).get(0).fileName);

        // that file set as my resume
        waitUntil(() -> text(resume, R.id.btn_upload_preview).equals("上传简历"));
        click(resume, R.id.btn_upload_preview);
        ResumeUploadActivity upload = next(ResumeUploadActivity.class);
        // Picks the saved file's row, then sets it as resume; the 设置成功 toast means the server
        // accepted it.
        waitForRow(upload, R.id.rv_file, "简约蓝.docx").findViewById(R.id.rl_bg).performClick();
        click(upload, R.id.btn_set_2_resume);
        waitForToast("设置成功");

        // back on my resume: its name, its preview, mailed, printed
        clickOnMine(main, R.id.tv_resume);
        // On this second visit the service-type dialog is not shown: the resume screen opens
        // directly.
        Resume2GraduateActivity mine = next(Resume2GraduateActivity.class);
        waitUntil(() -> text(mine, R.id.tv_resume_name).equals("简约蓝.docx"));
        settle();
        click(mine, R.id.tv_upload_preview);
        ResumePreviewActivity preview = next(ResumePreviewActivity.class);
        waitUntil(() -> preview.findViewById(R.id.tv_indicator).getVisibility() == View.VISIBLE);

        // Here the mail screen opens straight from the delivery dialog, unlike in mailAs, where a
        // name dialog comes first.
        click(mine, R.id.tv_delivery);
        clickInDialog(ShadowDialog.getLatestDialog(), R.id.tvEmail);
        ResumeSendByEmailActivity mail = next(ResumeSendByEmailActivity.class);
        // The subject is built from the saved name, school and major, then 本科 and 的简历.
        assertEquals("韩梅梅东北大学软件工程本科的简历", text(mail, R.id.et_subject));
        assertEquals("简约蓝.docx", text(mail, R.id.tv_file_name));
        type(mail, R.id.et_mail, "hr@example.com");
        click(mail, R.id.tv_operation);
        waitForToast("发送成功");
        Resumes.Mail sent = careers().mails.get(0);
        assertEquals("hr@example.com", sent.to);
        assertEquals("简约蓝.docx", sent.fileName);

        click(mine, R.id.tv_print);
        // the scanner library listens for the battery, a system broadcast that Android 14 lets through without a
        // flag; Robolectric's check does not look at what a receiver is for
        System.clearProperty(RECEIVER_CHECK);
        // The test only checks that the scan screen starts.
        next(QRCodeScanActivity.class);
    }

    @Test
    public void withoutAResumeMailAndPrintAskForOneAndNothingIsSetUnchosen() {
        Resume2GraduateActivity resume = graduatePathSkippingEducation(signIn());
        click(resume, R.id.tv_delivery);
        waitForToast("请先上传简历");
        // Clearing toasts makes the second wait need a new toast: without it the earlier 请先上传简历
        // would already match.
        ShadowToast.reset();
        click(resume, R.id.tv_print);
        waitForToast("请先上传简历");
        // Neither refused action started a screen.
        assertNull(shadowOf(app()).getNextStartedActivity());

        waitUntil(() -> text(resume, R.id.btn_upload_preview).equals("上传简历"));
        click(resume, R.id.btn_upload_preview);
        ResumeUploadActivity upload = next(ResumeUploadActivity.class);
        // Setting a resume with no file chosen is refused with 请重新选择文件, and no personal resume is
        // stored.
        click(upload, R.id.btn_set_2_resume);
        waitForToast("请重新选择文件");
        assertTrue(careers().personalResumes.isEmpty());
    }

    @Test
    public void mailAsksForTheNameFirstAndChecksSubjectAddressAndVersion() {
        MainActivity main = signIn();
        // The resume file is seeded before the resume screen opens, so the screen loads it as the
        // current resume.
        heldResumeFile("个人简历.docx");
        Resume2GraduateActivity resume = graduatePathSkippingEducation(main);
        waitUntil(() -> text(resume, R.id.tv_resume_name).equals("个人简历.docx"));
        settle();

        // the file is a .docx: the .doc version is not there
        click(resume, R.id.tv_upload_preview);
        ResumePreviewActivity preview = next(ResumePreviewActivity.class);
        // tv_word_03 asks for the .doc version; the held file is a .docx, so the app asks for
        // another version.
        click(preview, R.id.tv_word_03);
        waitForToast("请选择其它版本下载");

        ResumeSendByEmailActivity mail = mailAs(resume, "韩梅梅");
        // The name given in the mail path's dialog is saved as the education info's name.
        assertEquals("韩梅梅", careers().eduInfos.get(user().id).name);

        // An empty subject and then an address without a domain ending are each refused, and no
        // mail reaches the server.
        type(mail, R.id.et_subject, "");
        click(mail, R.id.tv_operation);
        waitForToast("主题不能为空");
        type(mail, R.id.et_subject, "韩梅梅的简历");
        type(mail, R.id.et_mail, "hr@example");
        click(mail, R.id.tv_operation);
        waitForToast("请输入正确的收件人地址");
        assertTrue(careers().mails.isEmpty());
    }

    @Test
    public void anAddressEndedByTheCommaSeparatorIsSentToThatAddress() {
        MainActivity main = signIn();
        heldResumeFile("个人简历.docx");
        Resume2GraduateActivity resume = graduatePathSkippingEducation(main);
        waitUntil(() -> text(resume, R.id.tv_resume_name).equals("个人简历.docx"));
        settle();
        ResumeSendByEmailActivity mail = mailAs(resume, "韩梅梅");

        // the comma tokenizer ends a completed address with ", "
        type(mail, R.id.et_subject, "韩梅梅的简历");
        type(mail, R.id.et_mail, "hr@example.com, ");
        click(mail, R.id.tv_operation);
        waitForToast("发送成功");
        assertEquals("hr@example.com", careers().mails.get(0).to);
    }

    /** Chooses to mail the resume, gives the name the dialog asks for first, and opens the mail screen. */
    ResumeSendByEmailActivity mailAs(Resume2GraduateActivity resume, String name) {
        click(resume, R.id.tv_delivery);
        clickInDialog(ShadowDialog.getLatestDialog(), R.id.tvEmail);
        // The name dialog is found by its fragment tag, and its field is filled directly before OK
        // is pressed.
        ResumeInputNameDialog dialog = (ResumeInputNameDialog) resume.getSupportFragmentManager()
                .findFragmentByTag("resume_input_dialog");
        ((TextView) dialog.getView().findViewById(R.id.et_name)).setText(name);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        idle();
        return next(ResumeSendByEmailActivity.class);
    }

    /** First visit to "Mine"'s resume entry: graduate path, education screen skipped. */
    Resume2GraduateActivity graduatePathSkippingEducation(MainActivity main) {
        clickOnMine(main, R.id.tv_resume);
        fragment(main, ResumeServiceTypeDialog.class).getView().findViewById(R.id.iv_2_graduate).performClick();
        idle();
        // The education screen, started after the resume screen, comes out first and is skipped;
        // then the resume screen is opened.
        click(next(ResumeEduInfoActivity.class), R.id.tv_skip);
        return next(Resume2GraduateActivity.class);
    }

    /** A file the user holds in their files, set as their resume. */
    void heldResumeFile(String fileName) {
        // its PDF is the one of template 1
        PrintState.CloudFile file = server.print.addFile(user(), fileName, new byte[0], careers().templates.get(0).pdf);
        Resumes.PersonalResume set = new Resumes.PersonalResume();
        set.fileId = file.id;
        // Kept under the user's id, the key the resume screens are expected to load by.
        careers().personalResumes.put(user().id, set);
    }

    /** Clicks the view of the dialog showing this text. */
    void clickText(Dialog dialog, String text) {
        // find gives null when no view shows the text, so a wrong text fails here with a
        // NullPointerException.
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    void clickInDialog(Dialog dialog, int id) {
        // Idles after the click so whatever the click starts has run before the test goes on.
        dialog.getWindow().getDecorView().findViewById(id).performClick();
        idle();
    }
}
