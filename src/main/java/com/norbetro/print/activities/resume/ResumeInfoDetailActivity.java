/*
 * Provides one form screen for adding or editing a single section of a resume: education, language
 * ability, training, school role, student reward, social practice, career objective or self
 * evaluation. The "resume_page_tag" extra picks the section. initResource then shows that
 * section's panel and binds its fields. initVariables fills them either from the record passed as
 * "resume_info" or, for career objective and self evaluation, from a server request keyed by the
 * resume ID. The title-bar action runs the section's save method, which validates the fields and
 * then builds an update URL when a record exists or an add URL when it does not. That URL goes out
 * through requestData or, for the three sections that also send their description as a form field,
 * through httpPost on a worker thread. Both paths end in handleResponse, which routes by request
 * tag. The back button and the back key run the same save methods in check mode, asking before
 * unsaved edits are dropped.
 */
package com.norbetro.print.activities.resume;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.Resume;
import com.norbetro.print.bean.ResumeEdu;
import com.norbetro.print.bean.ResumeEvaluation;
import com.norbetro.print.bean.ResumeExp;
import com.norbetro.print.bean.ResumeIntention;
import com.norbetro.print.bean.ResumeLang;
import com.norbetro.print.bean.ResumePost;
import com.norbetro.print.bean.ResumeReward;
import com.norbetro.print.bean.ResumeTraining;
import com.norbetro.print.network.Upload;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.YDDatePicker;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeInfoDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 保存、获取经历
     */
    private static final int SAVE_DETAILS_REQUEST_TAG = 10001;
    /**
     * 获取求职意向
     */
    private static final int LOAD_CAREER_OBJECTIVE_REQUEST_TAG = 10002;
    /**
     * 获取自我评价
     */
    private static final int LOAD_SELF_EVALUATION_REQUEST_TAG = 10003;
    /**
     * 页面标识
     */
    private int mPageTag;
    /**
     * Records handed in through the "resume_info" extra. Only the one matching mPageTag is read. A
     * null value means the screen adds a new record rather than updating an existing one, and the
     * save and back-check methods branch on that null.
     */
    private ResumeEdu mEduCareerBean;
    private ResumeLang mLangAbilityBean;
    private ResumeTraining mTrainingCareerBean;
    private ResumePost mSchoolRoleBean;
    private ResumeReward mStudentRewardBean;
    private ResumeExp mSocietyExpBean;
    /**
     * Set only from server responses in handleResponse. They stay null until a load reply is
     * handled, and while null the save methods send an add request instead of an update.
     */
    private ResumeIntention mIntention;
    private ResumeEvaluation mEvaluation;
    /**
     * Supplies the resume ID and user ID used by every add URL and by the two load requests. It is
     * read from the "resume" extra in initVariables.
     */
    private Resume resume;

    /**
     * Only the group for the current section is bound in initResource and the rest stay null. Code
     * that touches a group must therefore run only when mPageTag selects that group's section.
     */
    private EditText edSchool,edAdmission,edGraduation,edMajor,edDegree;    //教育经历
    private EditText edLangType,edReadAndWrit,edListenAndSpeak,edLangCert;  //语言能力
    private EditText edTrainingStartTime,edTrainingOverTime,edTrainingAgency,edCourse,edTrainingCert;    //培训经历
    private EditText edRoleStartTime,edRoleOverTime,edRoleName,edRoleDesc;  //校内职务
    private EditText edRewardTime,edRewardCert,edRewardLevel;  //学生奖励
    private EditText edExpStartTime,edExpOverTime,edExpAgency,edExpDesc;//社会经验
    private EditText edIndustry,edWorkType,edPosition,edLocation;//求职意向
    private EditText edEvaluation;  //自我评价


    /**
     * Sent to DescActivity as "desc_tag" so that screen knows which of the two descriptions it is
     * editing.
     */
    public static final int POST_DESC_TAG = 0; //校内职务
    public static final int EXP_DESC_TAG = 1;  //校外经历
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to decide which
     * field receives the returned text.
     */
    private static final int POST_DESC_REQUEST_CODE = 1001;
    private static final int EXP_DESC_REQUEST_CODE = 1002;
    private static final int TRADE_REQUEST_CODE = 1003;
    public static final int JOB_REQUEST_CODE = 1004;
    private static final int SELECT_CITY_REQUEST_CODE = 1005;

    /**
     * Handed to the Upload helper in httpPost; each message's data bundle must carry "requestTag"
     * and "responseStr". The handler is created with the activity on the main thread, so
     * handleResponse runs on the UI thread and may touch views even though the upload ran on a
     * worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int requestTag = msg.getData().getInt("requestTag");
            String responseStr = msg.getData().getString("responseStr");

            try {
                handleResponse(requestTag, responseStr);
            } catch (JSONException e) {
                Log.e("handleResponse", e.toString());
            }
        }
    };


    /**
     * Parses every reply as a JSON object and reads the boolean "result" before branching. A reply
     * without that key throws JSONException before any branch runs, and both callers only log or
     * print it. Load replies fill fields; save replies close the screen.
     */
    private void handleResponse(int requestTag, String responseStr) throws JSONException {
        JSONObject respObj = new JSONObject(responseStr);
        boolean result = respObj.getBoolean("result");

        switch (requestTag){
            case SAVE_DETAILS_REQUEST_TAG:
                if(result) {
                    Tools.makeToast(this, R.string.save_success);
                }else {
                    Tools.makeToast(this, R.string.save_failed);
                }
                // The screen closes after a save reply whether it succeeded or failed; the toast
                // text is the only difference between the two outcomes.
                finish();
                break;

            case LOAD_CAREER_OBJECTIVE_REQUEST_TAG:
                // Reads "Obj" without consulting the result flag. If that key is absent, getString
                // throws and the four fields keep whatever text they already held.
                mIntention = new ResumeIntention(respObj.getString("Obj"));
                edIndustry.setText(mIntention.getIndustry());
                edWorkType.setText(mIntention.getWorkType());
                edPosition.setText(mIntention.getPosition());
                edLocation.setText(mIntention.getLocation());
                break;

            case LOAD_SELF_EVALUATION_REQUEST_TAG:
                // mEvaluation is set only on a successful load, so a failed load leaves it null
                // and a later save goes out as an add request.
                if(result) {
                    mEvaluation = new ResumeEvaluation(respObj.getString("Obj"));
                    edEvaluation.setText(mEvaluation.getEvaluationDesc());
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initResource and initVariables, which both switch on it. When the extra is
        // absent the value defaults to 0.
        mPageTag = getIntent().getIntExtra("resume_page_tag", 0);   //获取页面标识
        setContentView(R.layout.view_resume_detail_info);
        // Must run before initVariables, because it binds the EditText fields that initVariables
        // writes into; in the other order those fields would still be null.
        initResource();
        initVariables();
    }

    private void initVariables() {
        // Needed only by the two server loads below and by add requests, but read for every
        // section.
        resume= (Resume) getIntent().getSerializableExtra("resume");
        //填值
        switch (mPageTag){
            case EditResumeActivity.EDU_CAREER: //教育经历
                mEduCareerBean = (ResumeEdu) getIntent().getSerializableExtra("resume_info");
                if(mEduCareerBean != null){
                    edSchool.setText(mEduCareerBean.getSchoolName());
                    edAdmission.setText(mEduCareerBean.getAdmissionDate());
                    edGraduation.setText(mEduCareerBean.getGraduationDate());
                    edMajor.setText(mEduCareerBean.getMajor());
                    edDegree.setText(mEduCareerBean.getDegree());
                }
                break;
            case EditResumeActivity.LANG_ABILITY: //语言能力
                mLangAbilityBean = (ResumeLang) getIntent().getSerializableExtra("resume_info");
                if(mLangAbilityBean != null){
                    edLangType.setText(mLangAbilityBean.getLangType());
                    edReadAndWrit.setText(mLangAbilityBean.getReadAndWrite());
                    edListenAndSpeak.setText(mLangAbilityBean.getListenAndSpeak());
                    edLangCert.setText(mLangAbilityBean.getCertificate());
                }
                break;
            case EditResumeActivity.TRAINING_CAREER: //培训经历
                mTrainingCareerBean = (ResumeTraining) getIntent().getSerializableExtra("resume_info");
                if(mTrainingCareerBean != null){
                    edTrainingStartTime.setText(mTrainingCareerBean.getStartTime());
                    edTrainingOverTime.setText(mTrainingCareerBean.getOverTime());
                    edTrainingAgency.setText(mTrainingCareerBean.getTrainOrg());
                    edCourse.setText(mTrainingCareerBean.getTrainCourse());
                    edTrainingCert.setText(mTrainingCareerBean.getCertification());
                }
                break;
            case EditResumeActivity.SCHOOL_ROLE: //校内职务
                mSchoolRoleBean = (ResumePost) getIntent().getSerializableExtra("resume_info");
                if(mSchoolRoleBean != null){
                    edRoleStartTime.setText(mSchoolRoleBean.getStartTime());
                    edRoleOverTime.setText(mSchoolRoleBean.getOverTime());
                    edRoleName.setText(mSchoolRoleBean.getRoleName());
                    edRoleDesc.setText(mSchoolRoleBean.getRoleDesc());
                }
                break;
            case EditResumeActivity.STUDENT_REWARD: //学生奖励
                mStudentRewardBean = (ResumeReward) getIntent().getSerializableExtra("resume_info");
                if(mStudentRewardBean != null){
                    edRewardTime.setText(mStudentRewardBean.getTime());
                    edRewardCert.setText(mStudentRewardBean.getCertification());
                    edRewardLevel.setText(mStudentRewardBean.getRewardLevel());
                }
                break;
            case EditResumeActivity.SOCIETY_EXPRIENCE: //实践-社会经验
                mSocietyExpBean = (ResumeExp) getIntent().getSerializableExtra("resume_info");
                if(mSocietyExpBean != null){
                    edExpStartTime.setText(mSocietyExpBean.getStartTime());
                    edExpOverTime.setText(mSocietyExpBean.getOverTime());
                    edExpAgency.setText(mSocietyExpBean.getOrganization());
                    edExpDesc.setText(mSocietyExpBean.getDesc());
                }
                break;
            case EditResumeActivity.CAREER_OBJECTIVE: //求职意向
                // These two sections receive no record through the intent. Their current values
                // are fetched here and arrive later in handleResponse, which also fills mIntention
                // or mEvaluation.
                requestData(Urls.getIntention(resume.getResumeID()), LOAD_CAREER_OBJECTIVE_REQUEST_TAG);
                break;
            case EditResumeActivity.SELF_EVALUATION: //自我评价
                requestData(Urls.getEvaluation(resume.getResumeID()), LOAD_SELF_EVALUATION_REQUEST_TAG);
                break;
        }
    }

    private void initResource() {
        View viewTitle = findViewById(R.id.view_title);
        TextView tvTitle = viewTitle.findViewById(R.id.tv_title);
        ImageView btnBack = viewTitle.findViewById(R.id.btn_back);
        TextView tvOperation = viewTitle.findViewById(R.id.tv_operation);

        btnBack.setOnClickListener(this);
        tvOperation.setOnClickListener(this);

        //依据不同页面，显示不同
        boolean isEditMode = getIntent().getBooleanExtra("is_edit_mode", false);
        switch (mPageTag){
            case EditResumeActivity.EDU_CAREER:
                if(isEditMode){
                    tvTitle.setText("教育经历");
                }else{
                    tvTitle.setText("添加教育经历");
                }
                // All section panels live in one layout. Only the current one is made visible, and
                // only its fields are looked up and stored.
                View vEdu = findViewById(R.id.vEduCareer);
                vEdu.setVisibility(View.VISIBLE);
                edSchool = vEdu.findViewById(R.id.edSchool);
                edAdmission = vEdu.findViewById(R.id.edAdmission);
                edGraduation = vEdu.findViewById(R.id.edGraduation);
                edMajor = vEdu.findViewById(R.id.edMajor);
                edDegree = vEdu.findViewById(R.id.edDegree);

                // Clicks on these fields go to onClick, which opens a month picker for the dates
                // and a fixed list for the degree.
                edAdmission.setOnClickListener(this);
                edGraduation.setOnClickListener(this);
                edDegree.setOnClickListener(this);
                break;
            case EditResumeActivity.LANG_ABILITY:
                if(isEditMode){
                    tvTitle.setText("语言能力");
                }else{
                    tvTitle.setText("添加语言能力");
                }
                View vLang = findViewById(R.id.vLangAbility);
                vLang.setVisibility(View.VISIBLE);
                edLangType = vLang.findViewById(R.id.edLangType);
                edReadAndWrit = vLang.findViewById(R.id.edReadAndWrit);
                edListenAndSpeak = vLang.findViewById(R.id.edListenAndSpeak);
                edLangCert = vLang.findViewById(R.id.edLangCert);

                // Type and both skill levels open choice dialogs. The certificate field is also
                // registered, but onClick has no case for its ID, so tapping it does nothing
                // extra.
                edLangType.setOnClickListener(this);
                edReadAndWrit.setOnClickListener(this);
                edListenAndSpeak.setOnClickListener(this);
                edLangCert.setOnClickListener(this);
                break;
            case EditResumeActivity.TRAINING_CAREER:
                if(isEditMode){
                    tvTitle.setText("培训经历");
                }else{
                    tvTitle.setText("添加培训经历");
                }
                View vTraining = findViewById(R.id.vTrainingCareer);
                vTraining.setVisibility(View.VISIBLE);
                edTrainingStartTime = vTraining.findViewById(R.id.edTrainingStartTime);
                edTrainingOverTime = vTraining.findViewById(R.id.edTrainingOverTime);
                edTrainingAgency = vTraining.findViewById(R.id.edTrainingAgency);
                edCourse = vTraining.findViewById(R.id.edCourse);
                edTrainingCert = vTraining.findViewById(R.id.edTrainingCert);

                // Only the two dates open pickers; the agency, course and certificate fields are
                // typed directly.
                edTrainingStartTime.setOnClickListener(this);
                edTrainingOverTime.setOnClickListener(this);
                break;
            case EditResumeActivity.SCHOOL_ROLE:
                if(isEditMode){
                    tvTitle.setText("校内职务");
                }else{
                    tvTitle.setText("添加校内职务");
                }
                View vSchoolRole = findViewById(R.id.vSchoolRole);
                vSchoolRole.setVisibility(View.VISIBLE);
                edRoleStartTime = vSchoolRole.findViewById(R.id.edRoleStartTime);
                edRoleOverTime = vSchoolRole.findViewById(R.id.edRoleOverTime);
                edRoleName = vSchoolRole.findViewById(R.id.edRoleName);
                edRoleDesc = vSchoolRole.findViewById(R.id.edRoleDesc);

                // The description field opens DescActivity for editing instead of being typed in
                // place.
                edRoleStartTime.setOnClickListener(this);
                edRoleOverTime.setOnClickListener(this);
                edRoleDesc.setOnClickListener(this);
                break;
            case EditResumeActivity.STUDENT_REWARD:
                if(isEditMode){
                    tvTitle.setText("学生奖励");
                }else{
                    tvTitle.setText("添加学生奖励");
                }
                View vReward = findViewById(R.id.vStudentReward);
                vReward.setVisibility(View.VISIBLE);
                edRewardTime = vReward.findViewById(R.id.edRewardTime);
                edRewardCert = vReward.findViewById(R.id.edRewardCert);
                edRewardLevel = vReward.findViewById(R.id.edRewardLevel);

                // Only the reward time opens a picker; certificate and level are typed.
                edRewardTime.setOnClickListener(this);
                break;
            case EditResumeActivity.SOCIETY_EXPRIENCE:
                if(isEditMode){
                    tvTitle.setText("实践/社会经验");
                }else{
                    tvTitle.setText("添加实践/社会经验");
                }
                View vSociety = findViewById(R.id.vSocietyExp);
                vSociety.setVisibility(View.VISIBLE);
                edExpStartTime = vSociety.findViewById(R.id.edExpStartTime);
                edExpOverTime = vSociety.findViewById(R.id.edExpOverTime);
                edExpAgency = vSociety.findViewById(R.id.edExpAgency);
                edExpDesc = vSociety.findViewById(R.id.edExpDesc);

                // The description field opens DescActivity, just like the school-role description.
                edExpStartTime.setOnClickListener(this);
                edExpOverTime.setOnClickListener(this);
                edExpDesc.setOnClickListener(this);
                break;
            case EditResumeActivity.CAREER_OBJECTIVE:
                tvTitle.setText("求职意向");
                View vCareerObjective = findViewById(R.id.vCareerObjective);
                vCareerObjective.setVisibility(View.VISIBLE);
                edIndustry = vCareerObjective.findViewById(R.id.edIndustry);
                edWorkType = vCareerObjective.findViewById(R.id.edWorkType);
                edPosition = vCareerObjective.findViewById(R.id.edPosition);
                edLocation = vCareerObjective.findViewById(R.id.edLocation);

                // Work type opens a fixed list. Industry, position and location open separate
                // selection screens whose results come back in onActivityResult.
                edIndustry.setOnClickListener(this);
                edWorkType.setOnClickListener(this);
                edPosition.setOnClickListener(this);
                edLocation.setOnClickListener(this);
                break;
            case EditResumeActivity.SELF_EVALUATION:
                tvTitle.setText("自我评价");
                View vEvaluation = findViewById(R.id.vEvaluation);
                vEvaluation.setVisibility(View.VISIBLE);
                edEvaluation = vEvaluation.findViewById(R.id.edEvaluation);
                final TextView tvWordNum = vEvaluation.findViewById(R.id.tvWordNum);
                // Starts the counter at 1000 remaining characters before any text is entered.
                tvWordNum.setText(String.format(getString(R.string.text_number), String.valueOf(1000)));

                //设置字数监控
                edEvaluation.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Recounts from the whole text on every change, so pasting or deleting a
                        // block still gives the right figure. For example, 25 characters shows
                        // 975, and text longer than 1000 shows a negative number. Text set by
                        // handleResponse also fires this listener, since it is attached first.
                        int length = edEvaluation.getText().toString().length();
                        String text = String.format(getString(R.string.text_number), String.valueOf(1000 - length));
                        tvWordNum.setText(text);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                break;
        }
    }

    /**
     * Sends the URL through the base class's getRequestWithTag and passes the tag back into
     * handleResponse. That lets one method serve both the load requests and the saves that carry
     * no form body. A parse failure is only printed.
     */
    private void requestData(String url, int requestTag) {
        getRequestWithTag(url, requestTag,
                new BasePresenterImpl.OnStringResponseWithTag() {
                    @Override
                    public void onResponse(String response, int tag) {
                        try {
                            handleResponse(tag, response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs Upload.post on a new thread, and the result returns through handler rather than as a
     * return value. The file map is always empty because no section attaches files, and params
     * carries the description text. An IOException is only logged, so no toast shows and the
     * screen stays open.
     */
    private void httpPost(final String requestUrl, final int requestTag, final HashMap<String, String> params) {
        new Thread() {
            @Override
            public void run() {
                Upload uploadUtil = new Upload(ResumeInfoDetailActivity.this, handler);
                try {
                    // Created empty on each call; the form fields travel in params.
                    HashMap<String, File> files = new HashMap<>();
                    uploadUtil.post(requestUrl, params, files, requestTag);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("upload", e.toString());
                }
            }
        }.start();
    }

    /**
     * Seeds the picker from the field's current text, then writes the chosen month back through
     * showDateStr, which uses viewId to find the target field.
     */
    private void showDatePickerDialog(String title, boolean addToNow, final int viewId, String currentStr) {
        Calendar calendar = Calendar.getInstance();
        int maxYear = calendar.get(Calendar.YEAR);

        //显示当前时间
        if(currentStr.equals("")){
            // An empty field opens the picker at October 2012, because Calendar months are
            // zero-based and 9 is October.
            calendar.set(2012,9,1);
        }else if(currentStr.equals(getString(R.string.to_now))){
            // A field showing the to_now string opens the picker at the first day of the current
            // month.
            calendar.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), 1);
        }else{
            // Otherwise the text must have the "yyyy年MM月" form this picker writes. For "2016年07月"
            // the year is "2016" and the month "07", so the calendar is set to 2016 with month
            // index 6. Text lacking either marker makes indexOf return -1, and substring then
            // throws.
            int yearIndex = currentStr.indexOf("年");
            int monthIndex = currentStr.indexOf("月");
            String year = currentStr.substring(0,yearIndex);
            String month = currentStr.substring(yearIndex+1,monthIndex);
            calendar.set(Integer.parseInt(year),Integer.parseInt(month)-1,1);
        }

        YDDatePicker ydDatePicker = new YDDatePicker(this);
        // Years are limited to 1970 through the current year, and only year and month are chosen;
        // the day is always fixed at 1.
        ydDatePicker.setType(TimePickerView.Type.YEAR_MONTH).setDate(calendar).setRange(1970,maxYear).setOnDateSelected(new YDDatePicker.OnDateSelected() {
            @Override
            public void select(Date date) {
                // This is the same pattern that the parser above and compareTime read back. MM
                // pads the month to two digits, as in "2016年07月".
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
                String dateStr = TimeUtils.date2String(date, format);
                showDateStr(viewId,dateStr);
            }
        }).show();
    }

    /**
     * Maps the clicked view ID to its field. An ID not listed here is ignored, so a new date field
     * needs its own case added.
     */
    private void showDateStr(int viewId, String time) {
        switch (viewId){
            case R.id.edTrainingStartTime:
                edTrainingStartTime.setText(time);
                break;
            case R.id.edTrainingOverTime:
                edTrainingOverTime.setText(time);
                break;
            case R.id.edRoleStartTime:
                edRoleStartTime.setText(time);
                break;
            case R.id.edRoleOverTime:
                edRoleOverTime.setText(time);
                break;
            case R.id.edRewardTime:
                edRewardTime.setText(time);
                break;
            case R.id.edExpStartTime:
                edExpStartTime.setText(time);
                break;
            case R.id.edExpOverTime:
                edExpOverTime.setText(time);
                break;
            case R.id.edAdmission:
                edAdmission.setText(time);
                break;
            case R.id.edGraduation:
                edGraduation.setText(time);
                break;
        }
    }

    /**
     * 键盘返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through the unsaved-change check instead of the default finish.
        // Returning true marks every key event as handled, whether it is back or not.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            checkHasBeenSaved();
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        // Dispatch is by view ID, so each clickable field set up in initResource needs a case
        // here.
        switch (v.getId()){
            case R.id.btn_back://返回键
                checkHasBeenSaved();
                break;
            case R.id.edTrainingStartTime://培训开始时间
                showDatePickerDialog("开始时间",false,v.getId(),edTrainingStartTime.getText().toString());
                break;
            case R.id.edTrainingOverTime://培训结束时间
                showDatePickerDialog("结束时间",true,v.getId(),edTrainingOverTime.getText().toString());
                break;
            case R.id.edRoleStartTime://职务开始时间
                showDatePickerDialog("开始时间",false,v.getId(),edRoleStartTime.getText().toString());
                break;
            case R.id.edRoleOverTime://职务结束时间
                showDatePickerDialog("结束时间",true,v.getId(),edRoleOverTime.getText().toString());
                break;
            case R.id.edRewardTime://获奖时间
                showDatePickerDialog("获奖时间",false,v.getId(),edRewardTime.getText().toString());
                break;
            // Both language-level fields share one dialog. The view ID is passed so the chosen
            // level lands in the field that was tapped.
            case R.id.edListenAndSpeak://听说等级，
                case R.id.edReadAndWrit://读写
                showLevelDialog(v.getId());
                break;
            case R.id.edLangType://语种
                showLangDialog();
                break;
            case R.id.edExpStartTime://校外开始时间
                showDatePickerDialog("开始时间", false, v.getId(), edExpStartTime.getText().toString());
                break;
            case R.id.edExpOverTime://校外结束时间
                showDatePickerDialog("结束时间", true, v.getId(), edExpOverTime.getText().toString());
                break;
            case R.id.edDegree://学历
                showDegreeDialog();
                break;
            case R.id.edAdmission://入学时间
                showDatePickerDialog("入学时间", false, v.getId(), edAdmission.getText().toString());
                break;
            case R.id.edGraduation://毕业时间
                showDatePickerDialog("毕业时间", true, v.getId(), edGraduation.getText().toString());
                break;
            // The title-bar action saves the current section. Each save method validates first and
            // sends nothing if any check fails, so the screen stays open with a toast.
            case R.id.tv_operation://确认
                switch (mPageTag){
                    case EditResumeActivity.EDU_CAREER:
                        saveEduInfo(true);
                        break;
                    case EditResumeActivity.LANG_ABILITY:
                        saveLangInfo(true);
                        break;
                    case EditResumeActivity.TRAINING_CAREER:
                        saveTrainingInfo(true);
                        break;
                    case EditResumeActivity.SCHOOL_ROLE:
                        saveSchoolRole(true);
                        break;
                    case EditResumeActivity.STUDENT_REWARD:
                        saveReward(true);
                        break;
                    case EditResumeActivity.SOCIETY_EXPRIENCE:
                        saveSocirtyExp(true);
                        break;
                    case EditResumeActivity.CAREER_OBJECTIVE:
                        saveCareerObjective(true);
                        break;
                    case EditResumeActivity.SELF_EVALUATION:
                        saveSelfEvaluation(true);
                        break;
                }
                break;
            case R.id.edRoleDesc: //职务描述
                // The current text is sent as "desc" so DescActivity opens with it. The edited
                // text comes back under the same key in onActivityResult.
                String postDesc = edRoleDesc.getText().toString();
                Intent postDescIntent = new Intent(this, DescActivity.class);
                postDescIntent.putExtra("desc_tag", POST_DESC_TAG);
                postDescIntent.putExtra("desc",postDesc);
                startActivityForResult(postDescIntent, POST_DESC_REQUEST_CODE);
                break;
            case R.id.edExpDesc: //实践描述
                String expDesc = edExpDesc.getText().toString();
                Intent expDescIntent = new Intent(this, DescActivity.class);
                expDescIntent.putExtra("desc_tag", EXP_DESC_TAG);
                expDescIntent.putExtra("desc",expDesc);
                startActivityForResult(expDescIntent, EXP_DESC_REQUEST_CODE);
                break;
            case R.id.edIndustry://所从事的行业
                // These screens receive no current value. Their choice returns in onActivityResult
                // under "trade", "job" or "address".
                Intent tradeIntent = new Intent(this, TradeActivity.class);
                startActivityForResult(tradeIntent, TRADE_REQUEST_CODE);
                break;
            case R.id.edPosition://工作职位
                Intent jobIntent = new Intent(this, JobActivity.class);
                startActivityForResult(jobIntent, JOB_REQUEST_CODE);
                break;
            case R.id.edLocation://所在城市
                Intent cityIntent = new Intent(this, ResumeCityActivity.class);
                startActivityForResult(cityIntent, SELECT_CITY_REQUEST_CODE);
                break;
            case R.id.edWorkType://工作性质
                showWorkTypeDialog();
                break;
        }
    }

    /**
     * In the click callback, `which` is the tapped item's index into the array, so the field gets
     * that string. Cancel closes the dialog without changing anything.
     */
    private void showWorkTypeDialog() {
        final String[] workType = new String[] {"实习","兼职","全职"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(workType, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                edWorkType.setText(workType[which]);
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Calls the section's save method with false. In that mode nothing is sent; the method only
     * decides between finishing at once and asking first through confirmExit.
     */
    private void checkHasBeenSaved() {
        switch (mPageTag){
            case EditResumeActivity.EDU_CAREER:
                saveEduInfo(false);
                break;
            case EditResumeActivity.LANG_ABILITY:
                saveLangInfo(false);
                break;
            case EditResumeActivity.TRAINING_CAREER:
                saveTrainingInfo(false);
                break;
            case EditResumeActivity.SCHOOL_ROLE:
                saveSchoolRole(false);
                break;
            case EditResumeActivity.STUDENT_REWARD:
                saveReward(false);
                break;
            case EditResumeActivity.SOCIETY_EXPRIENCE:
                saveSocirtyExp(false);
                break;
            case EditResumeActivity.CAREER_OBJECTIVE:
                saveCareerObjective(false);
                break;
            case EditResumeActivity.SELF_EVALUATION:
                saveSelfEvaluation(false);
                break;
        }
    }

    /**
     * With isSave true it validates, then posts; with false it only compares the text against the
     * loaded evaluation for the back check.
     */
    private void saveSelfEvaluation(boolean isSave) {
        String evaluation = edEvaluation.getText().toString();
        if(isSave){
            // length() counts UTF-16 units, so 9 characters are rejected and 10 pass.
            if(evaluation.length() < 10){
                Tools.makeToast(this,"自我描述不能少于10个字");
                return;
            }

            String requestUrl;
            HashMap<String,String> map = new HashMap<>();
            // A loaded mEvaluation means updating by its ID; otherwise the evaluation is added
            // under the resume and user IDs. In both cases the text goes into the URL builder and
            // also into the "evaluationcontent" form field.
            if(mEvaluation != null){
                //修改请求
                requestUrl = Urls.updateEvaluation(mEvaluation.getEvaluationID(), evaluation);
                map.put("evaluationcontent",evaluation);
            }else{
                //添加请求
                requestUrl = Urls.addEvaluation(resume.getResumeID(),String.valueOf(resume.getUserID()),evaluation);
                map.put("evaluationcontent",evaluation);
            }
            // Sent through httpPost, so the reply reaches handleResponse via handler and the save
            // toast and finish follow from there.
            httpPost(requestUrl,SAVE_DETAILS_REQUEST_TAG,map);
        }else{
            // Back check: text equal to the loaded evaluation, or empty text when nothing was
            // loaded, finishes at once; any other case asks first.
            if(mEvaluation != null){
                if(!evaluation.equals(mEvaluation.getEvaluationDesc())){
                    confirmExit();
                }else{
                    finish();
                }
            }else{
                if(!evaluation.equals("")){
                    confirmExit();
                }else{
                    finish();
                }
            }
        }
    }

    /**
     * Each of the four values comes from a dialog or a child screen rather than typing, and all
     * four are required.
     */
    private void saveCareerObjective(boolean isSave) {
        String industry = edIndustry.getText().toString();
        String workType = edWorkType.getText().toString();
        String position = edPosition.getText().toString();
        String location = edLocation.getText().toString();
        if(isSave){
            // The checks run in field order and stop at the first empty one, so only one toast
            // shows per attempt.
            if(industry.equals("")){
                Tools.makeToast(this,"请选择行业类别");
                return;
            }
            if(workType.equals("")){
                Tools.makeToast(this,"请选择工作性质");
                return;
            }
            if(position.equals("")){
                Tools.makeToast(this,"请选择职位类别");
                return;
            }
            if(location.equals("")){
                Tools.makeToast(this,"请选择工作地点");
                return;
            }

            String requestUrl;
            // Updates by the loaded intention's ID, otherwise adds under the resume and user IDs.
            if(mIntention != null){
                //修改请求
                requestUrl = Urls.updateIntention(mIntention.getIntentionID(),industry,workType,position,location);
            }else{
                //添加请求
                requestUrl = Urls.addIntention(resume.getResumeID(),String.valueOf(resume.getUserID()),industry,workType,position,location);
            }

            // Sent through requestData, because this section has no description text to place in a
            // form map.
            requestData(requestUrl,SAVE_DETAILS_REQUEST_TAG);
        }else{
            if(mIntention != null){
                // Any one of the four fields differing from the loaded intention counts as
                // unsaved.
                if(!industry.equals(mIntention.getIndustry()) || !workType.equals(mIntention.getWorkType()) || !position.equals(mIntention.getPosition()) || !location.equals(mIntention.getLocation())){
                    confirmExit();
                }else{
                    finish();
                }
            }else{
                // With nothing loaded, any non-empty field counts as unsaved.
                if(!industry.equals("") || !workType.equals("") || !position.equals("") || !location.equals("")){
                    confirmExit();
                }else{
                    finish();
                }
            }
        }
    }

    /**
     * All four fields are required, and the date order is checked after the emptiness checks pass.
     */
    private void saveSocirtyExp(boolean isSave) {
        String startTime = edExpStartTime.getText().toString();
        String overTime = edExpOverTime.getText().toString();
        String agency = edExpAgency.getText().toString();
        String desc = edExpDesc.getText().toString();

        if(isSave){
            if(startTime.equals("")){
                Tools.makeToast(this,"请选择开始时间");
                return;
            }
            if(overTime.equals("")){
                Tools.makeToast(this,"请选择结束时间");
                return;
            }
            if(agency.equals("")){
                Tools.makeToast(this,"请选择实践机构公司名称");
                return;
            }
            if(desc.equals("")){
                Tools.makeToast(this,"请填写描述");
                return;
            }

            // Runs after the emptiness checks because compareTime parses both dates and cannot
            // handle an empty one. The same order is kept in every section that has a date range.
            if(!compareTime(startTime,overTime)){
                Tools.makeToast(this,getString(R.string.start_earlier_than_end));
                return;
            }

            String requestUrl;
            HashMap<String,String> map = new HashMap<>();
            // Updates by the record's ID, otherwise adds. The description is passed to the URL
            // builder and also as the "jobdesc" form field.
            if(mSocietyExpBean != null){
                //修改请求
                requestUrl = Urls.updateExp(mSocietyExpBean.getExpId(), startTime, overTime, agency, desc);
                map.put("jobdesc",desc);
            }else{
                //添加请求
                requestUrl = Urls.addExp(resume.getResumeID(),String.valueOf(resume.getUserID()),startTime,overTime,agency,desc);
                map.put("jobdesc",desc);
            }
            httpPost(requestUrl,SAVE_DETAILS_REQUEST_TAG,map);
        }else{
            if(mSocietyExpBean != null){
                // Compares every field with the record that was passed in; a single difference
                // triggers the confirmation.
                if(!startTime.equals(mSocietyExpBean.getStartTime()) || !overTime.equals(mSocietyExpBean.getOverTime()) || !agency.equals(mSocietyExpBean.getOrganization()) || !desc.equals(mSocietyExpBean.getDesc())){
                    //数据有改变,提示确定退出
                    confirmExit();
                }else{
                    //不修改，直接退出
                    finish();
                }
            }else{
                // With no record, typing or picking anything at all is treated as unsaved input.
                if(!startTime.equals("") || !overTime.equals("") || !agency.equals("") || !desc.equals("")){
                    //添加有修改
                    confirmExit();
                }else{
                    finish();
                }
            }
        }
    }

    /**
     * The reward level is optional; only the time and the certificate are required. There is a
     * single date, so no order check is needed.
     */
    private void saveReward(boolean isSave) {
        String rewardTime = edRewardTime.getText().toString();
        String rewardCert = edRewardCert.getText().toString();
        String rewardLevel = edRewardLevel.getText().toString();

        if(isSave){
            if(rewardTime.equals("")){
                Tools.makeToast(this,"请选择奖励时间");
                return;
            }
            if(rewardCert.equals("")){
                Tools.makeToast(this,"请填写奖励证书");
                return;
            }

            String requestUrl;
            // Updates by the reward's ID, otherwise adds under the resume and user IDs, then sends
            // through requestData.
            if(mStudentRewardBean != null){
                //修改请求
                requestUrl = Urls.updateReward(mStudentRewardBean.getRewardId(),rewardTime,rewardCert,rewardLevel);
            }else{
                //添加请求
                requestUrl = Urls.addReward(resume.getResumeID(),String.valueOf(resume.getUserID()),rewardTime,rewardCert,rewardLevel);
            }

            requestData(requestUrl,SAVE_DETAILS_REQUEST_TAG);
        }else{
            if(mStudentRewardBean != null){
                // The level is compared too, even though it is optional, so clearing it also
                // counts as a change.
                if(!rewardTime.equals(mStudentRewardBean.getTime()) || !rewardCert.equals(mStudentRewardBean.getCertification()) || !rewardLevel.equals(mStudentRewardBean.getRewardLevel())){
                    //数据有改变,提示确定退出
                    confirmExit();
                }else{
                    //不修改，直接退出
                    finish();
                }
            }else{
                if(!rewardTime.equals("") || !rewardCert.equals("") || !rewardLevel.equals("")){
                    //添加有修改
                    confirmExit();
                }else{
                    finish();
                }
            }
        }
    }

    /**
     * All four fields are required. The description is also sent as the "postdesc" form field
     * through httpPost.
     */
    private void saveSchoolRole(boolean isSave) {
        String startTime = edRoleStartTime.getText().toString();
        String overTime = edRoleOverTime.getText().toString();
        String roleName = edRoleName.getText().toString();
        String roleDesc = edRoleDesc.getText().toString();

        if(isSave){
            if(startTime.equals("")){
                Tools.makeToast(this,"请选择开始时间");
                return;
            }
            if(overTime.equals("")){
                Tools.makeToast(this,"请选择结束时间");
                return;
            }
            if(roleName.equals("")){
                Tools.makeToast(this,"请填写职务名称");
                return;
            }
            if(roleDesc.equals("")){
                Tools.makeToast(this,"请填写职务描述");
                return;
            }

            // Rejects a start month later than the end month; equal months pass.
            if(!compareTime(startTime,overTime)){
                Tools.makeToast(this,getString(R.string.start_earlier_than_end));
                return;
            }

            String requestUrl;
            HashMap<String,String> map = new HashMap<>();
            // Updates by the post's ID, otherwise adds. Both branches put the description into the
            // form map.
            if(mSchoolRoleBean != null){
                //修改请求
                requestUrl = Urls.updateSchoolRole(mSchoolRoleBean.getPostId(),startTime,overTime,roleName,roleDesc);
                map.put("postdesc",roleDesc);
            }else{
                //添加请求
                requestUrl = Urls.addSchoolRole(resume.getResumeID(),String.valueOf(resume.getUserID()),startTime,overTime,roleName,roleDesc);
                map.put("postdesc",roleDesc);
            }
            httpPost(requestUrl,SAVE_DETAILS_REQUEST_TAG,map);
        }else{
            if(mSchoolRoleBean != null){
                if(!startTime.equals(mSchoolRoleBean.getStartTime()) || !overTime.equals(mSchoolRoleBean.getOverTime()) || !roleName.equals(mSchoolRoleBean.getRoleName()) || !roleDesc.equals(mSchoolRoleBean.getRoleDesc())){
                    //数据有改变,提示确定退出
                    confirmExit();
                }else{
                    //不修改，直接退出
                    finish();
                }
            }else{
                if(!startTime.equals("") || !overTime.equals("") || !roleName.equals("") || !roleDesc.equals("")){
                    //添加有修改
                    confirmExit();
                }else{
                    finish();
                }
            }
        }
    }

    /**
     * 比较时间大小
     */
    private boolean compareTime(String startTime, String overTime) {
        // The literal "至今" is treated as open-ended, so any start date passes without being
        // parsed.
        if(overTime.equals("至今")){
            return true;
        }
        // Parses the "yyyy年MM月" text: for "2015年09月" the year is 2015 and the month 9, since "09"
        // parses to 9. Both arguments must contain both markers, or substring throws.
        String startYear = startTime.substring(0,startTime.indexOf("年"));
        String startMonth = startTime.substring(startTime.indexOf("年") + 1,startTime.indexOf("月"));
        String endYear = overTime.substring(0,overTime.indexOf("年"));
        String endMonth = overTime.substring(overTime.indexOf("年") + 1,overTime.indexOf("月"));

        int n_startYear = Integer.parseInt(startYear);
        int n_startMonth = Integer.parseInt(startMonth);
        int n_endYear = Integer.parseInt(endYear);
        int n_endMonth = Integer.parseInt(endMonth);
        // A start year after the end year fails, and a later year always passes. When the years
        // match, the months decide, with equal months allowed. So 2015年03月 to 2015年03月 passes,
        // while 2015年09月 to 2015年03月 fails.
        if(n_startYear > n_endYear){
            return false;
        }else if(n_startYear == n_endYear){
            if(n_startMonth > n_endMonth){
                return false;
            }else{
                return true;
            }
        }else{
            return true;
        }
    }

    /**
     * The certificate is optional, while both dates, the agency and the course are required.
     */
    private void saveTrainingInfo(boolean isSave) {
        String startTime = edTrainingStartTime.getText().toString();
        String overTime = edTrainingOverTime.getText().toString();
        String agency = edTrainingAgency.getText().toString();
        String course = edCourse.getText().toString();
        String cert = edTrainingCert.getText().toString();
        if(isSave){
            if(startTime.equals("")){
                Tools.makeToast(this,"请选择开始时间");
                return;
            }
            if(overTime.equals("")){
                Tools.makeToast(this,"请选择结束时间");
                return;
            }
            if(agency.equals("")){
                Tools.makeToast(this,"请填写培训机构");
                return;
            }
            if(course.equals("")){
                Tools.makeToast(this,"请填写培训课程");
                return;
            }

            if(!compareTime(startTime,overTime)){
                Tools.makeToast(this,getString(R.string.start_earlier_than_end));
                return;
            }

            String requestUrl;
            // Updates by the training ID, otherwise adds under the resume and user IDs. The empty
            // certificate text is still passed to the URL builder.
            if(mTrainingCareerBean != null){
                //修改请求
                requestUrl = Urls.updateTraining(mTrainingCareerBean.getTrainingId(),startTime,overTime,agency,course,cert);
            }else{
                //添加请求
                requestUrl = Urls.addTraining(resume.getResumeID(),String.valueOf(resume.getUserID()),startTime,overTime,agency,course,cert);
            }

            requestData(requestUrl,SAVE_DETAILS_REQUEST_TAG);
        }else{
            if(mTrainingCareerBean != null){
                // All five fields take part in the change check, including the optional
                // certificate.
                if(!startTime.equals(mTrainingCareerBean.getStartTime()) || !overTime.equals(mTrainingCareerBean.getOverTime()) || !agency.equals(mTrainingCareerBean.getTrainOrg()) || !course.equals(mTrainingCareerBean.getTrainCourse()) || !cert.equals(mTrainingCareerBean.getCertification())){
                    //数据有改变,提示确定退出
                    confirmExit();
                }else{
                    //不修改，直接退出
                    finish();
                }
            }else{
                if(!startTime.equals("") || !overTime.equals("") || !agency.equals("") || !course.equals("") || !cert.equals("")){
                    //添加有修改
                    confirmExit();
                }else{
                    finish();
                }
            }
        }
    }

    /**
     * The certificate is optional. The type and both levels are required and come from the choice
     * dialogs.
     */
    private void saveLangInfo(boolean isSave) {
        String type = edLangType.getText().toString();
        String readAndWrite = edReadAndWrit.getText().toString();
        String listenAndSpeak = edListenAndSpeak.getText().toString();
        String cert = edLangCert.getText().toString();
        if (isSave){
            if(type.equals("")){
                Tools.makeToast(this,"请选择语言类型");
                return;
            }
            if(readAndWrite.equals("")){
                Tools.makeToast(this,"请选择读写能力");
                return;
            }
            if(listenAndSpeak.equals("")){
                Tools.makeToast(this,"请选择听说能力");
                return;
            }

            String requestUrl;
            // Updates by the language record's ID, otherwise adds, then sends through requestData.
            if(mLangAbilityBean != null){
                //修改请求
                requestUrl = Urls.updateLang(mLangAbilityBean.getLangId(),type,readAndWrite,listenAndSpeak,cert);
            }else{
                //添加请求
                requestUrl = Urls.addLang(resume.getResumeID(),String.valueOf(resume.getUserID()),type,readAndWrite,listenAndSpeak,cert);
            }
            requestData(requestUrl,SAVE_DETAILS_REQUEST_TAG);
        }else{
            if(mLangAbilityBean != null){
                if(!type.equals(mLangAbilityBean.getLangType()) || !readAndWrite.equals(mLangAbilityBean.getReadAndWrite()) || !listenAndSpeak.equals(mLangAbilityBean.getListenAndSpeak()) || !cert.equals(mLangAbilityBean.getCertificate())){
                    //数据有改变,提示确定退出
                    confirmExit();
                }else{
                    //不修改，直接退出
                    finish();
                }
            }else{
                if(!type.equals("") || !readAndWrite.equals("") || !listenAndSpeak.equals("") || !cert.equals("")){
                    //添加有修改
                    confirmExit();
                }else{
                    finish();
                }
            }
        }
    }

    /**
     * All five fields are required, and the graduation month must not come before the admission
     * month.
     */
    private void saveEduInfo(boolean isSave) {
        String schoolName = edSchool.getText().toString();
        String admission = edAdmission.getText().toString();
        String graduation = edGraduation.getText().toString();
        String major = edMajor.getText().toString();
        String degree = edDegree.getText().toString();
        if(isSave){
            if(schoolName.equals("")){
                Tools.makeToast(this,"请填写学校");
                return;
            }
            if(admission.equals("")){
                Tools.makeToast(this,"请选择入学时间");
                return;
            }
            if(graduation.equals("")){
                Tools.makeToast(this,"请选择毕业时间");
                return;
            }
            if(major.equals("")){
                Tools.makeToast(this,"请填写专业");
                return;
            }
            if(degree.equals("")){
                Tools.makeToast(this,"请选择学历");
                return;
            }

            // Uses the same month comparison as the other ranges, so a graduation field showing
            // "至今" always passes.
            if(!compareTime(admission,graduation)){
                Tools.makeToast(this,getString(R.string.start_earlier_than_end));
                return;
            }

            //保存事件
            //根据id判断,是否是添加还是修改
            String requestUrl;
            // Updates by the education record's ID, otherwise adds under the resume and user IDs.
            if(mEduCareerBean != null){
                //修改请求
                requestUrl = Urls.updateEduCareers(mEduCareerBean.getEduId(),schoolName,admission,graduation,major,degree);
            }else{
                //添加请求
                requestUrl = Urls.addEduCareers(resume.getResumeID(),String.valueOf(resume.getUserID()),schoolName,admission,graduation,major,degree);
            }
            requestData(requestUrl,SAVE_DETAILS_REQUEST_TAG);
        }else{
            if(mEduCareerBean != null){
                // A change to any one of the five fields, compared with the passed record,
                // triggers the confirmation.
                if(!schoolName.equals(mEduCareerBean.getSchoolName()) || !admission.equals(mEduCareerBean.getAdmissionDate()) || !graduation.equals(mEduCareerBean.getGraduationDate()) || !major.equals(mEduCareerBean.getMajor()) || !degree.equals(mEduCareerBean.getDegree())){
                    //数据有改变,提示确定退出
                    confirmExit();
                }else{
                    //不修改，直接退出
                    finish();
                }
            }else{
                if(!schoolName.equals("") || !admission.equals("") || !graduation.equals("") || !major.equals("") || !degree.equals("")){
                    //添加有修改
                    confirmExit();
                }else{
                    finish();
                }
            }
        }

    }

    /**
     * Only the OK choice finishes the screen. Dismissing the dialog any other way leaves the
     * screen open with its edits intact.
     */
    private void confirmExit() {
        new YDConfirmDialog().message("您有尚未保存的信息,确定退出?").show(getSupportFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
            @Override
            public void ok() {
                finish();
            }
        });
    }

    private void showDegreeDialog() {
        // The tapped index picks the string written into the degree field; Cancel leaves the field
        // unchanged.
        final String[] degrees = new String[] {"大专","本科","硕士","博士"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(degrees, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                edDegree.setText(degrees[which]);
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

    private void showLangDialog() {
        // The tapped index picks the string written into the language field. The last entry, "其他",
        // is the catch-all choice.
        final String[] langs = new String[] {"英语","日语","韩语/朝鲜语","俄语","阿拉伯语","法语","德语","西班牙语","葡萄牙语","意大利语","粤语","闽南语","上海话","其他"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(langs, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                edLangType.setText(langs[which]);
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * viewId is captured so one four-level list can fill either language skill field. An ID other
     * than the two listed writes nothing.
     */
    private void showLevelDialog(final int viewId) {
        final String[] level = new String[] {"一般","良好","熟练","精通"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(level, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (viewId){
                    case R.id.edListenAndSpeak:
                        edListenAndSpeak.setText(level[which]);
                        break;
                    case R.id.edReadAndWrit:
                        edReadAndWrit.setText(level[which]);
                        break;
                }
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * Each branch checks RESULT_OK before reading data, so a cancelled child screen leaves its
     * field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case POST_DESC_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    String desc = data.getStringExtra("desc");
                    edRoleDesc.setText(desc);
                }
                break;
            case EXP_DESC_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    String desc = data.getStringExtra("desc");
                    edExpDesc.setText(desc);
                }
                break;
            case TRADE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    String trade = data.getStringExtra("trade");
                    edIndustry.setText(trade);
                }
                break;
            case JOB_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    String job = data.getStringExtra("job");
                    edPosition.setText(job);
                }
                break;
            case SELECT_CITY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The city screen returns its value under "address" rather than a city key.
                    String city = data.getStringExtra("address");
                    edLocation.setText(city);
                }
                break;
        }
    }
}
