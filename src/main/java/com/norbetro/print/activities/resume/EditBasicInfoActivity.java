/*
 * Shows and saves a resume's personal details. A Resume passed as the "resume" extra fills the
 * form at once and is then refreshed from the server, whose reply overwrites both the object and
 * the form. With no extra, the form starts empty and saving creates a resume instead of updating
 * one. Sex, marital status, birth month and city are chosen through dialogs, a date picker and
 * ResumeCityActivity, and are written into the EditTexts as text. saveBasicInfo turns that text
 * back into values, checks the required fields, sends the request and finishes on success.
 */
package com.norbetro.print.activities.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.Resume;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDDatePicker;
import com.norbetro.print.view.YDSexDialog;
import com.norbetro.print.view.YDYesOrNoDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class EditBasicInfoActivity extends BaseActivity {

    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_sex)
    EditText edSex;
    @BindView(R.id.ed_birth)
    EditText edBirth;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_mail)
    EditText edMail;
    @BindView(R.id.ed_ID)
    EditText edID;
    @BindView(R.id.ed_living)
    EditText edLiving;
    @BindView(R.id.ed_is_married)
    EditText edIsMarried;
    /**
     * Null when no resume was passed; this is what switches saving between the update request and
     * the add request.
     */
    private Resume resume;

    private String mUserId; //用户id
    /**
     * Request code for ResumeCityActivity, matched in onActivityResult.
     */
    private static final int SELECT_CITY_REQUEST_CODE = 1001; //选择城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_basic_info);
        ButterKnife.bind(this);
        // initVariables must run first, since initResources and the null check below both read the
        // resume it takes from the intent.
        initVariables();
        initResources();
        if (resume!=null){
            loadResumeInfo();
        }
    }

    private void initVariables() {
        mUserId = new UserBean(this).getUserId();
        resume = (Resume) getIntent().getSerializableExtra("resume");
    }

    /**
     * A sex code of 1 shows "男" and any other value shows "女". A married code of 1 shows "是" and
     * any other shows "否". These are the same texts that saveBasicInfo maps back to 1 and 0.
     */
    private void initResources() {
        if (resume!=null){
            edName.setText(resume.getUserName());
            edSex.setText(resume.getUserSex()==1?"男":"女");
            edBirth.setText(resume.getBornTime());
            edPhone.setText(resume.getUserPhone());
            edMail.setText(resume.getUserEmail());
            edID.setText(resume.getUserIDCard());
            edLiving.setText(resume.getUserAddr());
            edIsMarried.setText(resume.getIsMarried()==1?"是":"否");
        }

    }

    private void loadResumeInfo() {

        // The URL is built from mUserId alone, not from the passed resume's ID.
        getRequest(Urls.getResumeInfo(mUserId), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String string) {
                try {
                    JSONObject json = new JSONObject(string);
                    // On a false result the screen shows a toast and closes instead of editing.
                    boolean result = json.getBoolean("result");
                    if(result){
                        JSONObject data = json.getJSONObject("Obj");

                        // Every key is read with a strict getter before anything is set. A missing
                        // or mistyped key therefore throws into the empty catch below, leaving
                        // both the resume and the form as they were filled from the intent.
                        int resumeID = data.getInt("resumeID");
                        int userID = data.getInt("userID");
                        String resumeName = data.getString("resumeName");
                        String resumePdf = data.getString("resumePdf");
                        String updateTime = data.getString("updateTime");
                        int completePercent = data.getInt("completePercent");
                        String userName = data.getString("userName");
                        int userSex = data.getInt("userSex");
                        String bornTime = data.getString("bornTime");
                        String userPhone = data.getString("userPhone");
                        String userEmail = data.getString("userEmail");
                        String userIDCard = data.getString("userIDCard");
                        String userAddr = data.getString("userAddr");
                        int isMarried = data.getInt("isMarried");

                        // The reply is written into the same Resume object taken from the intent,
                        // so a later save sends this resumeID.
                        resume.setResumeID(resumeID);
                        resume.setUserID(userID);
                        resume.setResumeName(resumeName);
                        resume.setResumePdf(resumePdf);
                        resume.setUpdateTime(updateTime);
                        resume.setCompletePercent(completePercent);
                        resume.setUserName(userName);
                        resume.setUserSex(userSex);
                        resume.setBornTime(bornTime);
                        resume.setUserPhone(userPhone);
                        resume.setUserEmail(userEmail);
                        resume.setUserIDCard(userIDCard);
                        resume.setUserAddr(userAddr);
                        resume.setIsMarried(isMarried);
                        
                        if (resume!=null){
                            edName.setText(resume.getUserName());
                            edSex.setText(resume.getUserSex()==1?"男":"女");
                            edBirth.setText(resume.getBornTime());
                            edPhone.setText(resume.getUserPhone());
                            edMail.setText(resume.getUserEmail());
                            edID.setText(resume.getUserIDCard());
                            edLiving.setText(resume.getUserAddr());
                            edIsMarried.setText(resume.getIsMarried()==1?"是":"否");
                        }
                    } else {
                        Tools.makeToast(EditBasicInfoActivity.this, "对不起，简历不存在，请重新添加");
                        finish();
                    }
                } catch (Exception e){
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_save, R.id.ed_sex, R.id.ed_birth, R.id.ed_living, R.id.ed_is_married})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_save:

                // Called before saveBasicInfo, so it runs even when validation then rejects the
                // form.
                UMStatsService.functionStats(this, "resume_save");
                saveBasicInfo();

                break;
            case R.id.ed_sex:

                // The current text sets the dialog's preselected option: 1 when it reads "男",
                // otherwise 0. The text the dialog returns is written back unchanged.
                boolean is_male = TextUtils.equals(edSex.getText().toString(), "男");

                YDSexDialog sexDialog = new YDSexDialog(EditBasicInfoActivity.this, is_male?1:0);
                sexDialog.show();
                sexDialog.setOnSexSelected(new YDSexDialog.OnSexSelectedListener() {
                    @Override
                    public void selectSex(int sex, String sex_str) {
                        edSex.setText(sex_str);
                    }
                });

                break;
            case R.id.ed_birth:

                showDatePicker(edBirth.getText().toString());

                break;
            case R.id.ed_living:

                // The chosen city comes back through onActivityResult under this request code.
                Intent cityIntent = new Intent(this, ResumeCityActivity.class);
                startActivityForResult(cityIntent, SELECT_CITY_REQUEST_CODE);

                break;
            case R.id.ed_is_married:

                // Same pattern as sex: "是" preselects 1 and anything else preselects 0.
                boolean is_married = TextUtils.equals(edIsMarried.getText().toString(), "是");

                YDYesOrNoDialog yesOrNoDialog = new YDYesOrNoDialog(EditBasicInfoActivity.this, is_married?1:0);
                yesOrNoDialog.show();
                yesOrNoDialog.setOnYesOrNoSelectedListener(new YDYesOrNoDialog.OnYesOrNoSelectedListener() {
                    @Override
                    public void yesOrNo(int yesOrNo, String yesOrNo_str) {
                        edIsMarried.setText(yesOrNo_str);
                    }
                });

                break;
        }
    }

    /**
     * Reads the form and converts sex and marital text to 1 or 0 by exact match with "男" and "是".
     * Name, birth, phone and mail are checked in that order, and the first empty one stops the
     * save with a toast. The ID card and address fields may stay empty.
     */
    private void saveBasicInfo() {

        String name = edName.getText().toString();
        int sex = TextUtils.equals(edSex.getText().toString(),"男")?1:0;
        String birth = edBirth.getText().toString();
        String phone = edPhone.getText().toString();
        String mail = edMail.getText().toString();
        String ID = edID.getText().toString();
        String living = edLiving.getText().toString();
        int is_married = TextUtils.equals(edIsMarried.getText().toString(),"是")?1:0;

        if(name.equals("")){
            Tools.makeToast(this, "请输入姓名");
            return;
        }
        if(birth.equals("")){
            Tools.makeToast(this, "请选择出生年月");
            return;
        }
        if(phone.equals("")){
            Tools.makeToast(this, "请输入手机号码");
            return;
        }
        if(mail.equals("")){
            Tools.makeToast(this, "请输入邮箱");
            return;
        }

        // With a passed resume, this updates that resume by its resumeID; otherwise it creates a
        // new one for mUserId.
        String url = resume!=null?Urls.saveResume(mUserId, resume.getResumeID(), name, sex, birth, phone, mail, ID, living, is_married):Urls.addResume(mUserId, name, sex, birth, phone, mail, ID, living, is_married);

        getRequest(url, this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String string) {
                try {
                    JSONObject obj = new JSONObject(string);
                    boolean result = obj.getBoolean("result");
                    // Success closes the screen. A false result keeps the screen open with the
                    // entered text, and an unparsable reply is ignored without any message.
                    if(result){
                        Tools.makeToast(EditBasicInfoActivity.this, R.string.save_success);
                        finish();
                    } else {
                        Tools.makeToast(EditBasicInfoActivity.this, R.string.save_failed);
                    }
                } catch (Exception e){
                }
            }
        });
    }

    /**
     * 弹出日期选择器.
     * @param birthday 日期
     */
    private void showDatePicker(String birthday) {

        Calendar calendar = Calendar.getInstance();
        // Read before the calendar is moved below, so the picker's upper bound is the current
        // year.
        int year = calendar.get(Calendar.YEAR);

        if(birthday.equals("")){
            // With no birth month set yet, preselects day 1 of month index 5, which is June
            // because Calendar months count from 0, in the year 21 years back.
            calendar.set(calendar.get(Calendar.YEAR) - 21, 5, 1);
        } else {
            // Expects the year-month text that select writes below. Example: "1998年07月" gives
            // yearIndex 4 and monthIndex 7, so year_str is "1998" and month_str is "07", set as
            // month index 6.
            int yearIndex = birthday.indexOf("年");
            int monthIndex = birthday.indexOf("月");

            String year_str = birthday.substring(0, yearIndex);
            String month_str = birthday.substring(yearIndex + 1, monthIndex);

            calendar.set(Integer.parseInt(year_str), Integer.parseInt(month_str) - 1, 1);
        }

        new YDDatePicker(this)
                .setType(TimePickerView.Type.YEAR_MONTH)
                .setDate(calendar)
                .setRange(1970, year)
                .setOnDateSelected(new YDDatePicker.OnDateSelected() {
                    @Override
                    public void select(Date date) {
                        // A four-digit year and two-digit month with the 年 and 月 markers, which is
                        // the form parsed above the next time the picker opens.
                        SimpleDateFormat yearMonthFormat=new SimpleDateFormat("yyyy年MM月");
                        String birth=TimeUtils.date2String(date,yearMonthFormat);
                        edBirth.setText(birth);
                    }
                })
                .show();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only an OK result from the city picker is used; a cancelled pick keeps the current
        // address.
        if (requestCode == SELECT_CITY_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            String living = data.getStringExtra("address");
            edLiving.setText(living);
        }

    }
}
