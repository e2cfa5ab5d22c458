package com.norbetro.print.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.account.realname.RealNameActivity;
import com.norbetro.print.ui.account.realname.RealNameResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLDecoder;

/** Verify the real name — name and ID number, Alipay's face check, then the result. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends AccountTestBase {

    static final String NAME = "张三";
    /**
     * A well-formed ID number ending in the check character X.
     */
    static final String ID_NUMBER = "11010519491231002X";

    /** The Alipay app on the phone: it handles alipays:// links. */
    void installAlipay() {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);
    }

    /** Mine → real name → start; returns the screen at the name and ID step. */
    RealNameActivity openRealName(MainActivity main) {
        click(mineTab(main), R.id.tv_real_name);
        RealNameActivity realName = next(RealNameActivity.class);
        // The start button moves to the next step within the same activity, so callers read the
        // new step with top.
        click(top(realName), R.id.btn_go);
        return realName;
    }

    /** Types name and ID, sends them, and follows the app into Alipay (whose face check passes or not) and back. */
    void verifyInAlipay(RealNameActivity realName, boolean facePasses) throws Exception {
        View step2 = top(realName);
        type(realName, R.id.et_name, NAME);
        type(realName, R.id.et_id_num, ID_NUMBER);
        click(step2, R.id.btn_next);

        Intent alipay = nextIntent();
        // The face-check address is passed URL-encoded in the url query parameter, so it is
        // decoded before checking.
        String face = URLDecoder.decode(alipay.getData().getQueryParameter("url"), "UTF-8");
        assertTrue(face, alipay.getDataString().startsWith("alipays://platformapi/startapp?appId=20000067"));
        assertTrue(face, face.startsWith(server.store.base + "/realnamesystem/certify?biz_no="));
        // Alipay tells the server the outcome of its face check and returns to the app.
        server.profile.realNameChecks.values().iterator().next().passed = facePasses;
        // A new VIEW intent stands for the return from Alipay, which makes the screen ask the
        // server for the outcome.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(realName, new Intent(Intent.ACTION_VIEW));
    }

    @Test
    public void withoutAPassedFaceCheckTheNameIsNotVerified() throws Exception {
        installAlipay();
        RealNameActivity realName = openRealName(signIn());
        verifyInAlipay(realName, false);

        RealNameResultActivity result = next(RealNameResultActivity.class);
        assertEquals("人脸验证未通过", text(top(result), R.id.tv_error_msg));
        // A failed face check leaves the real name empty on the server.
        assertEquals("", user.realName);
    }

    @Test
    public void aPassedFaceCheckVerifiesTheNameAndShowsIt() throws Exception {
        installAlipay();
        MainActivity main = signIn();
        RealNameActivity realName = openRealName(main);
        verifyInAlipay(realName, true);

        next(RealNameResultActivity.class);
        assertEquals(NAME, user.realName);
        assertEquals(ID_NUMBER, user.idCard);
        // On success the input screen closes, and a later visit goes straight to the result
        // screen.
        assertTrue(realName.isFinishing());

        click(mineTab(main), R.id.tv_real_name);
        RealNameResultActivity info = next(RealNameResultActivity.class);
        assertEquals(NAME, text(top(info), R.id.tv_name_value));
        assertEquals(ID_NUMBER, text(top(info), R.id.tv_id_value));
    }

    @Test
    public void emptyFieldsAndAWrongIdNumberAreRefused() {
        RealNameActivity realName = openRealName(signIn());
        View step2 = top(realName);
        click(step2, R.id.btn_next);
        waitForToast("请输入姓名");
        type(realName, R.id.et_name, NAME);
        // Differs from ID_NUMBER only in its last character, and is refused before the server is
        // asked.
        type(realName, R.id.et_id_num, "110105194912310021");
        click(step2, R.id.btn_next);
        waitForToast("身份证号码不正确");
        assertTrue(server.profile.realNameChecks.isEmpty());
    }

    @Test
    public void withoutAlipayTheAppOffersToInstallIt() {
        RealNameActivity realName = openRealName(signIn());
        type(realName, R.id.et_name, NAME);
        type(realName, R.id.et_id_num, ID_NUMBER);
        click(top(realName), R.id.btn_next);
        // the progress dialog shows until the server has answered
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("是否下载并安装支付宝完成认证?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
