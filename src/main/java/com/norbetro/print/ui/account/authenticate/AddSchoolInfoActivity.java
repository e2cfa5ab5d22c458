/*
 * Second step of identity authentication: the user picks a school and an enrolment or hiring year,
 * then moves on to the photo upload screen. The identity arrives as the USER_IDENTITY extra and
 * selects both the year label and which year dialog opens. Both fields are filled only from
 * pickers: a school list screen returns a name and id through onActivityResult, and a dialog sets
 * the year. A shared text watcher enables Next only when both fields have text. Next forwards
 * identity, school id and year to AuthenticateActivity, and the screen closes itself when a
 * CLOSE_ACTIVITY event arrives.
 */
package com.norbetro.print.ui.account.authenticate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norbetro.print.activities.R;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.YDDialogFactory;

public class AddSchoolInfoActivity extends BaseActivity {

    /**
     * Identity codes sent as USER_IDENTITY, also used by AuthenticateActivity and
     * AuthenticateDescActivity.
     */
    public static final int STUDENT = 0;
    public static final int TEACHER = 2;
    public static final String USER_IDENTITY = "user_identity";
    public static final String SCHOOL = "school";
    public static final String YEAR = "year";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tear)
    TextView tvYear;
    @BindView(R.id.et_year)
    TextView etYear;
    @BindView(R.id.et_school)
    TextView etSchool;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Filled only by a successful school list result and sent as the SCHOOL extra; it stays 0 if
     * no school was picked or the result carries no id.
     */
    private int mSchoolId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_school_info);
        ButterKnife.bind(this);
        tvTitle.setText("完善个人信息");
        // A missing extra counts as STUDENT; any other value leaves the layout's default label.
        int identity = getIntent().getIntExtra(USER_IDENTITY, STUDENT);
        switch (identity) {
            case STUDENT:
                tvYear.setText("入学年份：");
                break;
            case TEACHER:
                tvYear.setText("入职年份：");
                break;
        }
        // One watcher class on both fields, so a change to either one rechecks both.
        etYear.addTextChangedListener(new MyTextWatcher());
        etSchool.addTextChangedListener(new MyTextWatcher());


    }

    /**
     * The school and year fields act as buttons that open pickers rather than taking typed input.
     */
    @OnClick({R.id.btn_back, R.id.btn_next, R.id.et_school, R.id.et_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // The static flag set by AuthenticateDescActivity picks between the skip flow's
                // event name and the in-app one.
                if (AuthenticateDescActivity.mIsSkip) {
                    UMStatsService.functionStats(this, "auth_next");
                } else {
                    UMStatsService.functionStats(this, "auth_next_in_app");
                }
                next();
                break;
            case R.id.et_school:
                selectSchool();
                break;
            case R.id.et_year:
                selectYear();
                break;
        }
    }

    private void selectSchool() {
        Intent intent = new Intent(this, SchoolListActivity.class);
        // Request code 100 is the one that onActivityResult matches.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier school name and id untouched.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            etSchool.setText(data.getStringExtra("school_name"));
            mSchoolId = data.getIntExtra("school_id", 0);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }


    @Override
    public void onMessageEvent(YDMessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            // AuthenticateActivity posts this after a successful upload, so this screen leaves the
            // back stack.
            case CLOSE_ACTIVITY:
                finish();
                break;
        }
    }

    private void selectYear() {
        // Identity is read again from the launching intent rather than cached, with the same
        // STUDENT default.
        int identity = getIntent().getIntExtra(USER_IDENTITY, STUDENT);
        switch (identity) {
            case STUDENT:
                // The field's current text is passed to the dialog, and the selected item is
                // written back into the field, which triggers the watcher.
                YDDialogFactory.showInSchoolYearDialog(this, etYear.getText().toString(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        etYear.setText(text);
                        return true;
                    }
                });
                break;
            case TEACHER:
                YDDialogFactory.showInWorkYearDialog(this, etYear.getText().toString(),  new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        etYear.setText(text);
                        return true;
                    }
                });
                break;
        }


    }

    private void next() {
        Intent intent = new Intent(this, AuthenticateActivity.class);
        // Identity is forwarded unchanged, along with the school id (0 if none was picked) and the
        // year as text.
        intent.putExtra(USER_IDENTITY, getIntent().getIntExtra(USER_IDENTITY, STUDENT));
        intent.putExtra(SCHOOL, mSchoolId);
        intent.putExtra(YEAR, etYear.getText().toString());
        startActivity(intent);

    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are checked on every change, so clearing either one disables Next again.
            String school = etSchool.getText().toString();
            String year = etYear.getText().toString();
            if (!TextUtils.isEmpty(school) && !TextUtils.isEmpty(year))
                btnNext.setEnabled(true);
            else {
                btnNext.setEnabled(false);
            }
        }
    }

}
