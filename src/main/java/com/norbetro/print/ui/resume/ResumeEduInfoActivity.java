/*
 * Edits the education part of a resume: school, major, enrollment year, degree, real name, WeChat
 * ID and a set of six checkbox options. onCreate shows the skip link only the first time, then
 * calls loadUserInfo. When the server replies, showUserInfo copies the ids into the m*Id fields
 * and fills every view. The pickers then overwrite single ids and labels. saveEducation checks the
 * visible labels, builds a request from the stored ids and the text fields, and closes the screen
 * once the server reports success.
 */
package com.norbetro.print.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.resume.StudentInfoResp;
import com.norbetro.print.ui.account.info.SelectMajorActivity;
import com.norbetro.print.ui.account.info.SelectSchoolActivity;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.DialogEnrollment;
import com.norbetro.print.ui.common.DialogResumeDegree;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.api.ApiResume;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 简历教育经历设置
 */
public class ResumeEduInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_enrollment)
    TextView tvEnrollment;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_wx)
    EditText etWx;

    @BindView(R.id.cb_1)
    CheckBox cb1;
    @BindView(R.id.cb_2)
    CheckBox cb2;
    @BindView(R.id.cb_3)
    CheckBox cb3;
    @BindView(R.id.cb_4)
    CheckBox cb4;
    @BindView(R.id.cb_5)
    CheckBox cb5;
    @BindView(R.id.cb_6)
    CheckBox cb6;


    /**
     * These four ids are what saveEducation sends, not the label text. Each starts at 0 and takes
     * the loaded value in showUserInfo. A picker callback can replace it later.
     */
    private int mSchoolId;
    private int mMajorId;
    private int mDegreeId;
    /**
     * Degree length, stored as returned (schoolength or the dialog's degreeTime). selectDegree
     * passes it to the dialog minus one.
     */
    private int mLengthOfDegreeId;
    /**
     * Set only by a successful loadUserInfo response; showUserInfo does nothing while it is null.
     */
    private StudentInfoResp.DataBean mStudentInfo;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_edu_info);
        ButterKnife.bind(this);
        tvTitle.setText("简历设置");
        // The skip link shows only while the stored flag is false. The flag is set at once, so
        // every later opening hides the link.
        AppConfigBean appConfigBean = new AppConfigBean(YDApplication.getInstance().getApplicationContext());
        if (!appConfigBean.isShowResumeNavigation()) {
            tvSkip.setVisibility(View.VISIBLE);
            appConfigBean.setShowResumeNavigation(true);
        } else {
            tvSkip.setVisibility(View.GONE);
        }

        // The request is asynchronous, so the fields stay empty until the reply arrives. On a
        // network error they simply stay empty.
        loadUserInfo();
    }

    /**
     * Skip and back both just finish the activity, so nothing entered is saved.
     */
    @OnClick({R.id.btn_back, R.id.tv_skip, R.id.tv_school, R.id.tv_major, R.id.tv_enrollment, R.id.tv_degree, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.tv_school:
                selectSchool();
                break;
            case R.id.tv_major:
                selectMajor();
                break;
            case R.id.tv_enrollment:
                selectInSchoolYear();
                break;
            case R.id.tv_degree:
                selectDegree();
                break;
            case R.id.btn_ok:
                saveEducation();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 2001 is the request code selectSchool starts with. Only school_id and school_name
            // are copied into state.
            case 2001:
                if (resultCode == RESULT_OK) {
                    //取出数据
                    int provinceId = data.getIntExtra("province_id", 39);
                    int cityId = data.getIntExtra("city_id", 40);
                    int schoolId = data.getIntExtra("school_id", 41);
                    String schoolName = data.getStringExtra("school_name");

                    mSchoolId = schoolId;
                    tvSchool.setText(schoolName);
                }
                break;
            // Only major_id and major_name are kept, as mMajorId and the label.
            case SelectMajorActivity.SELECT_MAJOR_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    //取出数据
                    int xueId = data.getIntExtra("xue_id", 0);
                    int classId = data.getIntExtra("class_id", 0);
                    int majorId = data.getIntExtra("major_id", 364);
                    String majorName = data.getStringExtra("major_name");

                    mMajorId = majorId;
                    tvMajor.setText(majorName);
                }
                break;
        }
    }

    /**
     * 选择学校
     */
    private void selectSchool() {
        // The request code must match the 2001 case in onActivityResult, or the chosen school is
        // never read back.
        Intent intent = new Intent(this, SelectSchoolActivity.class);
        startActivityForResult(intent, 2001);
    }

    /**
     * 选择专业
     */
    private void selectMajor() {
        Intent intent = new Intent(this, SelectMajorActivity.class);
        startActivityForResult(intent, SelectMajorActivity.SELECT_MAJOR_REQUEST_CODE);
    }

    /**
     * 选择学年
     */
    private void selectInSchoolYear() {
        // Only the label is updated; saveEducation reads the enrollment year back from
        // tvEnrollment's text.
        DialogEnrollment dialog = new DialogEnrollment(this);
        dialog.setOnEnrollmentYearSelectedListener(new DialogEnrollment.OnEnrollmentYearSelectListener() {
            @Override
            public void onEnrollmentSelected(String year) {
                tvEnrollment.setText(year);
            }
        }).show();
    }

    /**
     * 选择学历
     */
    private void selectDegree() {
        // The current degree id and the length minus one preselect the dialog; for example, a
        // stored length of 4 passes 3. The callback stores the returned degreeTime unchanged and
        // shows degree name plus time name as one label.
        DialogResumeDegree dialogDegree = new DialogResumeDegree(this, mDegreeId, mLengthOfDegreeId - 1);
        dialogDegree.setOnDegreeSelectedListener(new DialogResumeDegree.OnDegreeSelectedListener() {
            @Override
            public void onDegreeSelected(String degreeName, int degreeId, String degreeTimeName, int degreeTime) {
                tvDegree.setText(degreeName + degreeTimeName);
                mDegreeId = degreeId;
                mLengthOfDegreeId = degreeTime;
            }
        }).show();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The GET is tagged with this activity. A reply counts only if result is true and data is
        // non-null; otherwise nothing changes.
        String url = ApiResume.getStudentInfo();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                StudentInfoResp infoResp = parseJson(response, StudentInfoResp.class);
                if (infoResp != null && infoResp.isResult() && infoResp.getData() != null) {
                    mStudentInfo = infoResp.getData();
                    showUserInfo();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        // The ids are copied before the labels. That way a save without touching any picker still
        // sends the loaded ids.
        if (mStudentInfo != null) {
            mSchoolId = mStudentInfo.getSchool_id();
            mMajorId = mStudentInfo.getMajor_id();
            mDegreeId = mStudentInfo.getEducation();
            mLengthOfDegreeId = mStudentInfo.getSchoolength();

            tvSchool.setText(mStudentInfo.getSchoolName());
            tvMajor.setText(mStudentInfo.getMajorName());
            tvEnrollment.setText(mStudentInfo.getInschoolday());

            // The education value is an index into R.array.education_array and is bounds-checked
            // before use. A negative length also skips the label. For example, education 1 and
            // schoolength 4 give array entry 1 + Tools.int2ZH(4) + "年制".
            if (mStudentInfo.getEducation() >= 0 && mStudentInfo.getEducation() < getResources().getStringArray(R.array.education_array).length
                    && mStudentInfo.getSchoolength() >= 0) {
                tvDegree.setText(getResources().getStringArray(R.array.education_array)[mStudentInfo.getEducation()] + Tools.int2ZH(mStudentInfo.getSchoolength()) + "年制");
            }

            etName.setText(mStudentInfo.getName());
            etWx.setText(mStudentInfo.getWx());

            // Demand is a comma-separated list of option numbers, the same format saveEducation
            // builds. An empty value returns here, after name and WeChat ID are already filled.
            String engagement = mStudentInfo.getDemand();
            if (TextUtils.isEmpty(engagement)) {
                return;
            }
            // String.split drops trailing empty strings, so the saved form "1,3," yields ["1","3"]
            // and checks cb1 and cb3. Each piece must parse as an int, because parseInt throws on
            // anything else. Numbers outside 1–6 match no case and are ignored. Boxes are only
            // ever checked here, never cleared.
            String[] demandIds = engagement.split(",");
            for (String demandId : demandIds) {
                switch (Integer.parseInt(demandId)) {
                    case 1:
                        cb1.setChecked(true);
                        break;
                    case 2:
                        cb2.setChecked(true);
                        break;
                    case 3:
                        cb3.setChecked(true);
                        break;
                    case 4:
                        cb4.setChecked(true);
                        break;
                    case 5:
                        cb5.setChecked(true);
                        break;
                    case 6:
                        cb6.setChecked(true);
                        break;
                }
            }
        }
    }

    private void saveEducation() {
        String inSchool = tvEnrollment.getText().toString();
        String realName = etName.getText().toString();
        String wxNo = etWx.getText().toString();

        // Checked options are appended in order, each of 1–5 followed by a comma and 6 without
        // one. For example, boxes 1, 3 and 6 give "1,3,6", and boxes 1 and 3 give "1,3,". No box
        // checked sends "".
        String engagementId = "";
        if (cb1.isChecked()) {
            engagementId = engagementId + "1" + ",";
        }
        if (cb2.isChecked()) {
            engagementId = engagementId + "2" + ",";
        }
        if (cb3.isChecked()) {
            engagementId = engagementId + "3" + ",";
        }
        if (cb4.isChecked()) {
            engagementId = engagementId + "4" + ",";
        }
        if (cb5.isChecked()) {
            engagementId = engagementId + "5" + ",";
        }
        if (cb6.isChecked()) {
            engagementId = engagementId + "6";
        }

        // The checks run in screen order; the first empty field shows its message and stops the
        // save. The school, major and degree checks test the labels, not the stored ids.
        if (TextUtils.isEmpty(tvSchool.getText().toString())) {
            showMsg("请填写学校信息");
            return;
        }
        if (TextUtils.isEmpty(tvMajor.getText().toString())) {
            showMsg("请填写专业信息");
            return;
        }
        if (TextUtils.isEmpty(tvEnrollment.getText().toString())) {
            showMsg("请填写入学年份");
            return;
        }
        if (TextUtils.isEmpty(tvDegree.getText().toString())) {
            showMsg("请填写学历信息");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showMsg("请填写真实姓名");
            return;
        }
        if (TextUtils.isEmpty(etWx.getText().toString())) {
            showMsg("请填写微信号");
            return;
        }

        // The progress indicator is hidden in both callbacks below, so each path clears it.
        showProgress();
        // Every value goes into the URL that ApiResume.saveEduInfo builds and is sent as a GET.
        String url = ApiResume.saveEduInfo(mSchoolId, mMajorId, inSchool, mDegreeId, realName, mLengthOfDegreeId, wxNo, engagementId);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                showMsg("保存失败啦，再试一次吧");
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                CommonResponse commonResponse = parseJson(response, CommonResponse.class);
                // On success the server's message is shown, or "保存成功" if it is null, and the
                // screen closes. On failure the screen stays open with the server's message or a
                // retry prompt.
                if (commonResponse != null && commonResponse.isResult()) {
                    showMsg(commonResponse.getMsg() != null ? commonResponse.getMsg() : "保存成功");
                    finish();
                } else {
                    showMsg((commonResponse != null && commonResponse.getMsg() != null) ? commonResponse.getMsg() : "保存失败啦，再试一次吧");
                }
            }
        });

    }
}
