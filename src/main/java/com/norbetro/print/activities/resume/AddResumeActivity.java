/*
 * Lets the user fill in basic resume data, creates the resume on the server and then opens it for
 * editing. Pickers fill the birth, admission and graduation fields with year-month text in the
 * "yyyy年MM月" form, and choice dialogs fill degree and sex. Saving validates the required fields,
 * sends the create request, and after a positive result fetches the user's resume, rebuilds it as
 * a Resume and passes it to EditResumeActivity. The second request starts only inside the first
 * one's response callback.
 */
package com.norbetro.print.activities.resume;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.Resume;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDDatePicker;
import com.norbetro.print.view.YDSexDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AddResumeActivity extends BaseActivity {

  private static final String TAG = "AddResumeActivity";
  private String mUserId;
  @BindView(R.id.ed_name)
  EditText edName;
  @BindView(R.id.ed_sex)
  EditText edSex;
  @BindView(R.id.ed_mail)
  EditText edMail;
  @BindView(R.id.ed_birth)
  EditText edBirth;
  @BindView(R.id.ed_phone)
  EditText edPhone;
  @BindView(R.id.edSchool)
  EditText edSchool;
  @BindView(R.id.tvSex)
  TextView tvSex;
  @BindView(R.id.tvBirthday)
  TextView tvBirthday;
  @BindView(R.id.tvMail)
  TextView tvMail;
  @BindView(R.id.tvPhone)
  TextView tvPhone;
  @BindView(R.id.tvName)
  TextView tvName;
  @BindView(R.id.tvSchool)
  TextView tvSchool;
  @BindView(R.id.btn_back)
  ImageView btnBack;
  @BindView(R.id.tv_save)
  TextView tvSave;
  @BindView(R.id.tvAdmission)
  TextView tvAdmission;
  @BindView(R.id.edAdmission)
  EditText edAdmission;
  @BindView(R.id.tvGraduation)
  TextView tvGraduation;
  @BindView(R.id.edGraduation)
  EditText edGraduation;
  @BindView(R.id.tvMajor)
  TextView tvMajor;
  @BindView(R.id.edMajor)
  EditText edMajor;
  @BindView(R.id.tvDegree)
  TextView tvDegree;
  @BindView(R.id.edDegree)
  EditText edDegree;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  /**
   * Holds the Resume built from the follow-up fetch; this is the object handed to
   * EditResumeActivity.
   */
  private Resume resume;

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_resume);
    ButterKnife.bind(this);
    // The follow-up fetch uses this id. The create request instead takes its id from
    // YDApplication.getCurrentUser().
    mUserId = new UserBean(this).getUserId();
  }

  @OnClick({
      R.id.btn_back, R.id.tv_save, R.id.edAdmission,
      R.id.edGraduation, R.id.edDegree, R.id.ed_birth, R.id.ed_sex
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.ed_birth://时间选择控件
        showDatePicker(edBirth.getText().toString());
        break;
      case R.id.ed_sex:
        // The current text picks the dialog's preselected option: 1 when it equals "男", otherwise
        // 0. saveBasicInfo uses the same rule for the sex code.
        boolean isMale = TextUtils.equals(edSex.getText().toString(), "男");
        YDSexDialog dialog = new YDSexDialog(this, isMale ? 1 : 0);
        dialog.show();
        dialog.setOnSexSelected(new YDSexDialog.OnSexSelectedListener() {
          @Override
          public void selectSex(int sex, String sexStr) {
            edSex.setText(sexStr);
          }
        });
        break;
      case R.id.tv_save:
        saveBasicInfo();
        break;
      case R.id.edAdmission:
        showDatePickerDialog("入学时间", false, view.getId(), edAdmission.getText().toString());
        break;
      case R.id.edGraduation:
        showDatePickerDialog("毕业时间", true, view.getId(), edGraduation.getText().toString());
        break;
      case R.id.edDegree:
        showDegreeDialog();
        break;
    }
  }

  /**
   * Opens a year-month picker for the birth field, limited to years 1970 through the current year.
   * The initial date is read back from the field's own text, so the format written in select()
   * must stay parseable by the code below.
   */
  private void showDatePicker(String time) {
    Calendar calendar = Calendar.getInstance();
    int maxYear = calendar.get(Calendar.YEAR);
    if (time.equals("")) {
      // No birth yet: start 21 years before the current year, at month index 5 (June), day 1.
      calendar.set(calendar.get(Calendar.YEAR) - 21, 5, 1);
    } else {
      // Parses the "yyyy年MM月" text written by select(). The year is the text before 年 and the
      // month is the text between 年 and 月, so a month of "05" becomes Calendar index 4, because
      // Calendar months start at 0.
      int yearIndex = time.indexOf("年");
      int monthIndex = time.indexOf("月");
      String year = time.substring(0, yearIndex);
      String month = time.substring(yearIndex + 1, monthIndex);
      calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
    }

    YDDatePicker picker = new YDDatePicker(this);
    picker.setType(TimePickerView.Type.YEAR_MONTH);
    picker.setDate(calendar);
    picker.setRange(1970, maxYear);
    picker.setOnDateSelected(new YDDatePicker.OnDateSelected() {
      @Override
      public void select(Date date) {
        String time = TimeUtils.date2String(date, new SimpleDateFormat("yyyy年MM月"));
        edBirth.setText(time);
      }
    });
    picker.show();
  }

  /**
   * Year-month picker for the admission and graduation fields. The id tells showDateStr() which
   * field receives the chosen month, and the starting point is parsed the same way as in
   * showDatePicker.
   */
  private void showDatePickerDialog(String title, boolean allowNow, int id, String time) {
    Calendar calendar = Calendar.getInstance();
    int maxYear = calendar.get(Calendar.YEAR);
    if (time.equals("")) {
      // Empty field: open at year 2012, month index 9 (October), day 1.
      calendar.set(2012, 9, 1);
    } else if (time.equals(getString(R.string.to_now))) {
      calendar.set(Calendar.getInstance().get(Calendar.YEAR),
          Calendar.getInstance().get(Calendar.MONTH), 1);
    } else {
      int yearIndex = time.indexOf("年");
      int monthIndex = time.indexOf("月");
      String year = time.substring(0, yearIndex);
      String month = time.substring(yearIndex + 1, monthIndex);
      calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
    }

    YDDatePicker picker = new YDDatePicker(this);
    picker.setType(TimePickerView.Type.YEAR_MONTH);
    picker.setDate(calendar);
    picker.setRange(1970, maxYear);
    picker.setOnDateSelected(new YDDatePicker.OnDateSelected() {
      @Override
      public void select(Date date) {
        String time = TimeUtils.date2String(date, new SimpleDateFormat("yyyy年MM月"));
        showDateStr(id, time);
      }
    });
    picker.show();
  }

  /**
   * Ids other than the two date fields are ignored.
   */
  private void showDateStr(int id, String time) {
    switch (id) {
      case R.id.edAdmission:
        edAdmission.setText(time);
        break;
      case R.id.edGraduation:
        edGraduation.setText(time);
        break;
    }
  }

  private void showDegreeDialog() {
    // The tapped index i maps straight into this array, so its order is the order shown in the
    // dialog.
    final String[] degree = { "专科", "本科", "硕士", "博士" };
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setItems(degree, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        edDegree.setText(degree[i]);
      }
    }).setNegativeButton("取消", null);
    dialog.show();
  }

  /**
   * Checks the required fields in order and stops at the first empty one with a toast naming it,
   * so only one message shows per tap. Sex is not among them: any text other than "男", including
   * empty, is sent as 0.
   */
  private void saveBasicInfo() {
    String name = edName.getText().toString();
    String sexStr = edSex.getText().toString();
    int sex = TextUtils.equals(sexStr, "男") ? 1 : 0;
    String birth = edBirth.getText().toString();
    String phone = edPhone.getText().toString();
    String mail = edMail.getText().toString();
    String school = edSchool.getText().toString();
    String admission = edAdmission.getText().toString();
    String graduation = edGraduation.getText().toString();
    String major = edMajor.getText().toString();
    String degree = edDegree.getText().toString();

    if (name.equals("")) {
      Tools.makeToast(this, "请输入姓名");
      return;
    }
    if (birth.equals("")) {
      Tools.makeToast(this, "请选择出生年月");
      return;
    }
    if (phone.equals("")) {
      Tools.makeToast(this, "请输入手机号码");
      return;
    }
    if (mail.equals("")) {
      Tools.makeToast(this, "请输入邮箱");
      return;
    }
    if (school.equals("")) {
      Tools.makeToast(this, "请填写学校");
      return;
    }
    if (admission.equals("")) {
      Tools.makeToast(this, "请选择入学时间");
      return;
    }
    if (graduation.equals("")) {
      Tools.makeToast(this, "请选择毕业时间");
      return;
    }
    if (major.equals("")) {
      Tools.makeToast(this, "请填写专业");
      return;
    }
    if (degree.equals("")) {
      Tools.makeToast(this, "请选择学历");
      return;
    }

    // TimeUtil.compareTime decides whether the admission and graduation values are in order. When
    // it returns false, the save stops here with the start-earlier-than-end message.
    if (!TimeUtil.compareTime(admission, graduation)) {
      Tools.makeToast(this, getString(R.string.start_earlier_than_end));
      return;
    }

    // Birth, admission and graduation go out as the pickers' year-month text, and sex goes out as
    // the 1/0 code computed above.
    String url = Urls.addNewResume(YDApplication.getCurrentUser().getUserId(), name, sex, birth, phone,
        mail, school, admission, graduation, major, degree);
    getRequest(url, this, new BasePresenterImpl.OnStringResponse() {
      @Override
      public void onResponse(String response) {
        JavaResponse resp = parseJson(response, JavaResponse.class);
        // Only a parsed response with result true leads to the follow-up fetch. Otherwise no
        // message is shown and the form stays as it is.
        if (resp != null && resp.getResult()) {
          getRequest(Urls.getResumeInfo(mUserId), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
              try {
                Log.e(TAG, "onResponse: " + response);
                // Reads the reply by hand: "result" must be true and "Obj" must hold every key
                // read below. Each getInt or getString throws JSONException when its key is
                // absent, which lands in the catch and shows the failure toast.
                JSONObject jsonObject = new JSONObject(response);
                boolean res = jsonObject.getBoolean("result");
                // A false result skips the block without any message.
                if (res) {
                  JSONObject obj = jsonObject.getJSONObject("Obj");
                  int resumeID = obj.getInt("resumeID");
                  int userID = obj.getInt("userID");
                  String resumeName = obj.getString("resumeName");
                  String resumePdf = obj.getString("resumePdf");
                  String updateTime = obj.getString("updateTime");
                  int completePercent = obj.getInt("completePercent");
                  String userName = obj.getString("userName");
                  int userSex = obj.getInt("userSex");
                  String bornTime = obj.getString("bornTime");
                  String userPhone = obj.getString("userPhone");
                  String userEmail = obj.getString("userEmail");
                  String userIDCard = obj.getString("userIDCard");
                  String userAddr = obj.getString("userAddr");
                  int isMarried = obj.getInt("isMarried");

                  resume = new Resume();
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

                  showMsg("添加成功");
                  Intent intent = new Intent(AddResumeActivity.this, EditResumeActivity.class);
                  // The Resume travels as an Intent extra, so it must be Serializable or
                  // Parcelable for putExtra to accept it.
                  intent.putExtra("resume", resume);
                  // This activity is not finished, so it stays open beneath the editor.
                  startActivity(intent);
                }
              } catch (Exception e) {
                showMsg("添加失败");
                e.printStackTrace();
              }
            }
          });
        }
      }
    });
  }
}
