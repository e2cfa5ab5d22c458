/*
 * Sends a resume file to one email address. handleIntent reads the FileBean "file" and
 * student-info "info" extras. onCreate fills the subject from the student info and shows the file
 * name, and the recipient field suggests domain endings from MAIL_SUFFIX. sendMail checks the
 * inputs, calls the send endpoint with subject, address and file URL, and closes the screen when
 * the reply's ret is 10001.
 */
package com.norbetro.print.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.FileBean;
import com.norbetro.print.bean.resume.StudentInfoResp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiResume;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ResumeSendByEmailActivity extends BaseActivity {
    /**
     * Domain endings offered as dropdown suggestions in the recipient field.
     */
    private static final String[] MAIL_SUFFIX = new String[] {
            "@126.com", "@139.com","@163.com", "@189.cn",
            "@gmail.com", "@hotmail.com", "@qq.com",
            "@sina.cn", "@sina.com", "@sohu.com", "@vip.sina.com"
    };
    @BindView(R.id.tv_operation)
    ImageView tvOperation;
    @BindView(R.id.et_subject)
    EditText etSubject;
    @BindView(R.id.et_mail)
    MultiAutoCompleteTextView etMail;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;

    /**
     * Both fields are read from the intent extras in handleIntent and stay null when an extra is
     * missing.
     */
    private FileBean mResume;// 内存中保存的简历文件信息
    private StudentInfoResp.DataBean mStudentInfo;// 学生信息
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_send_by_email);

        ButterKnife.bind(this);

        tvTitle.setText("邮箱投递");
        tvOperation.setImageResource(R.drawable.ic_resume_menu_send);

        // 设置邮箱自动补全适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, MAIL_SUFFIX);
        etMail.setAdapter(adapter);
        // The comma tokenizer lets the field complete each comma-separated entry, and a picked
        // suggestion is followed by ", ".
        etMail.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

        // 设置邮件主题
        if (mStudentInfo != null) {
            String[] educationArray = getResources().getStringArray(R.array.education_array);
            String education = "";
            // Index 0 and out-of-range values leave education empty. For example, value 2 with a
            // five-item array picks the third entry.
            if (mStudentInfo.getEducation() > 0 && mStudentInfo.getEducation() < educationArray.length)
                education = educationArray[mStudentInfo.getEducation()];
            // The subject joins name, school, major and education with no separators, followed by
            // the resume suffix text.
            etSubject.setText(mStudentInfo.getName() + mStudentInfo.getSchoolName()
                    + mStudentInfo.getMajorName() + education + "的简历");
        }

        if (mResume != null) {
            tvFileName.setText(mResume.getFileName());
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra gives null here. sendMail checks mResume, and onCreate checks both.
        mResume = (FileBean) intent.getSerializableExtra("file");
        mStudentInfo = (StudentInfoResp.DataBean) intent.getSerializableExtra("info");
    }

    @OnClick({R.id.btn_back, R.id.tv_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_operation:
                sendMail();
                break;
        }
    }

    /**
     * 发送邮件
     */
    private void sendMail() {
        String subject = etSubject.getText().toString();
        String mail = etMail.getText().toString();
        // mResume is null when the file extra is missing, so it is checked before it is read.
        if (mResume == null) {
            showMsg("简历文件不存在");
            return;
        }
        // The file's URL, not a local path, is what the send endpoint receives.
        String filePath = mResume.getFileUrl();
        if (TextUtils.isEmpty(subject)) {
            showMsg("主题不能为空");
            return;
        }
        // The comma tokenizer ends a picked suggestion with ", ", which is not part of the
        // address; the server takes one address.
        mail = mail.replaceAll("[,\\s]+$", "");
        if (!RegexUtils.isEmail(mail)) {
            showMsg("请输入正确的收件人地址");
            return;
        }

        String url = ApiResume.sendResumeByEmail(subject, mail, filePath);
        showProgress();
        // The request is tagged with this activity.
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                showMsg("发送失败了，再试一次吧");
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                DotNetResponse resp = parseJson(response, DotNetResponse.class);
                // Only ret 10001 counts as sent, and it closes the screen; any other code or an
                // unparsable reply shows the retry message.
                if (resp != null && resp.getRet() == 10001) {
                    showMsg("发送成功");
                    finish();
                } else {
                    showMsg("发送失败了，再试一次吧");
                }
            }
        });
    }
}
