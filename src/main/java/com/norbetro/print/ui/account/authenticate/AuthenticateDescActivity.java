/*
 * Entry screen of identity authentication: it shows the panel for the current user's status and
 * starts the student or teacher flow in AddSchoolInfoActivity. The IS_SKIP extra is copied into
 * the static mIsSkip, which the later screens read to choose statistics event names and back
 * behaviour. In the skip flow, the skip label and the back key both open MainActivity in a fresh
 * task. The screen finishes when a CLOSE_ACTIVITY event arrives.
 */
package com.norbetro.print.ui.account.authenticate;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;

public class AuthenticateDescActivity extends BaseActivity implements View.OnClickListener {

    public static final String IS_SKIP = "is_skip";

    /**
     * Static, so it keeps the value from the most recent onCreate and lasts after this screen
     * closes; it returns to false only when a later launch lacks the extra.
     */
    public static boolean mIsSkip = false;

    /**
     * One Intent object is reused for every navigation from this screen, so its target class is
     * reset before each start.
     */
    private Intent intent;

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvSkip;
    @BindView(R.id.auth_not_yet)
    View authNotYet;
    @BindView(R.id.auth_doing)
    View authDoing;
    @BindView(R.id.auth_success)
    View authSuccess;
    @BindView(R.id.auth_failed)
    View authFailed;

    /**
     * Status codes compared against the current user's authentication status in showViewByStatus.
     */
    public static final int STATUS_AUTHEN_NOT_YET = 0;//未认证
    public static final int STATUS_AUTHEN_REVIEWING = 1; //认证审核中
    public static final int STATUS_AUTHEN_SUCCESS = 2; //已认证
    public static final int STATUS_AUTHEN_FAILED = 3; //认证失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate_desc);
        ButterKnife.bind(this);
        intent = new Intent();

        tvSkip.setText("跳过");

        // The skip flow shows the skip label instead of the back button.
        mIsSkip = getIntent().getBooleanExtra(IS_SKIP, false);
        if (mIsSkip) {
            tvSkip.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.GONE);
        } else {
            tvSkip.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
        }
        showViewByStatus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After starting MainActivity the key is still passed to the default handling, so the
        // normal back behaviour runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsSkip) {
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            UMStatsService.functionStats(this, "auth_skip");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onMessageEvent(YDMessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            case CLOSE_ACTIVITY:
                finish();
                break;
        }
    }

    @OnClick({R.id.fl_student, R.id.fl_teacher, R.id.btnReApply, R.id.btn_back, R.id.tv_operation})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_student:
                intent.setClass(this, AddSchoolInfoActivity.class);
                // Identity is passed as an extra on the shared intent, and the next screens read
                // it back from there.
                intent.putExtra(AddSchoolInfoActivity.USER_IDENTITY, AddSchoolInfoActivity.STUDENT);
                startActivity(intent);
                if (mIsSkip) {
                    UMStatsService.functionStats(this, "auth_student");
                } else {
                    UMStatsService.functionStats(this, "auth_student_in_app");
                }
                break;
            case R.id.fl_teacher:
                intent.setClass(this, AddSchoolInfoActivity.class);
                intent.putExtra(AddSchoolInfoActivity.USER_IDENTITY, AddSchoolInfoActivity.TEACHER);
                startActivity(intent);
                if (mIsSkip) {
                    UMStatsService.functionStats(this, "auth_teacher");
                } else {
                    UMStatsService.functionStats(this, "auth_teacher_in_app");
                }
                break;
            case R.id.tv_operation:
                intent.setClass(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                UMStatsService.functionStats(this, "auth_skip");
                break;
            case R.id.btnReApply:
                UMStatsService.functionStats(this, "auth_re_apply_in_app");
                // Reapplying only swaps the failure panel for the not-yet panel on this screen;
                // the user's stored status and the title stay unchanged.
                authFailed.setVisibility(View.GONE);
                authNotYet.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back:
                UMStatsService.functionStats(this, "auth_back");
                finish();
                break;
        }
    }

    private void showViewByStatus() {

        // Each panel is visible only for its own code, so values 0 to 3 show exactly one panel and
        // any other value hides all four. The "完善个人信息" title appears only for the not-yet status.
        int status = YDApplication.getCurrentUser().getAuthenStatus();
        authNotYet.setVisibility((status == STATUS_AUTHEN_NOT_YET) ? View.VISIBLE : View.GONE);
        authDoing.setVisibility((status == STATUS_AUTHEN_REVIEWING) ? View.VISIBLE : View.GONE);
        authSuccess.setVisibility((status == STATUS_AUTHEN_SUCCESS) ? View.VISIBLE : View.GONE);
        authFailed.setVisibility((status == STATUS_AUTHEN_FAILED) ? View.VISIBLE : View.GONE);
        tvTitle.setText((status == STATUS_AUTHEN_NOT_YET) ? "完善个人信息" : "身份认证");
    }


}
