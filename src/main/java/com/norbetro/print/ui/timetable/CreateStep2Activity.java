/*
 * Lets the user log in to a school system so their timetable can be imported, using the school,
 * term and school id passed in by the previous screen's intent extras. On start, and whenever the
 * refresh button is tapped, refreshCode fetches a verification image plus a session cookie and
 * stores the cookie in mCookie. login then sends the typed student number, password and code
 * together with that cookie, so it depends on a successful refreshCode having run first. A
 * successful login opens TimeTableActivity, and the login button is enabled only while all three
 * fields are non-empty.
 */
package com.norbetro.print.ui.timetable;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.timetable.ImgCodeResp;
import com.norbetro.print.bean.timetable.TimeTableResp;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiBase;
import com.norbetro.print.utils.api.ApiTimeTable;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CreateStep2Activity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.et_student_num)
    EditText etStudentNum;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_code)
    SimpleDraweeView ivCode;
    @BindView(R.id.ib_refresh)
    ImageButton ibRefresh;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;

    /**
     * Cookie returned with the verification image. It is sent back on login so the server can pair
     * the typed code with the image shown. It stays null until the first refresh succeeds, and
     * each successful refresh replaces it.
     */
    private String mCookie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_step2);
        ButterKnife.bind(this);

        // Each field gets its own watcher, but every watcher re-checks all three fields, so
        // editing any field updates the button.
        etStudentNum.addTextChangedListener(new MyTextWatcher());
        etPwd.addTextChangedListener(new MyTextWatcher());
        etCode.addTextChangedListener(new MyTextWatcher());

        tvSubTitle.setText(getIntent().getStringExtra("school_name"));
        tvTerm.setText("当前学期" + getIntent().getStringExtra("term_name"));

        // Loads the first image and cookie right away, so a login is possible without tapping
        // refresh.
        refreshCode();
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
            String studentNum = etStudentNum.getText().toString();
            String pwd = etPwd.getText().toString();
            String code = etCode.getText().toString();

            // For example, a filled number and password with an empty code disables login. Because
            // watchers fire only on edits, the button's state before any typing comes from the
            // layout.
            if(TextUtils.isEmpty(studentNum) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(code)){
                btnLogin.setEnabled(false);
            }else{
                btnLogin.setEnabled(true);
            }
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.btn_back, R.id.btn_login, R.id.ib_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.ib_refresh:
                refreshCode();
                break;
        }
    }

    private void refreshCode() {
        // A missing edu_id extra falls back to 0.
        getRequest(ApiTimeTable.getImgCode(getIntent().getIntExtra("edu_id", 0)), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                ImgCodeResp resp = parseJson(response, ImgCodeResp.class);
                // Only a parsed response whose result is true updates anything; otherwise the
                // previous image and cookie stay in place.
                if(resp != null && resp.isResult()){
                    mCookie = resp.getData().getCookie();
                    // The returned image path is relative and is appended to the server base URL.
                    ivCode.setImageURI(Uri.parse(ApiBase.SERVER_URL+resp.getData().getCodeimg()));
                }
            }
        });
    }

    private void login(){
        String studentNum = etStudentNum.getText().toString();
        String pwd = etPwd.getText().toString();
        String code = etCode.getText().toString();
        int eduId = getIntent().getIntExtra("edu_id", 0);
        int term = getIntent().getIntExtra("term_id", 0);

        String url = ApiTimeTable.login(studentNum, pwd, code, mCookie, eduId, term);
        showProgress();
        // Tagging the request with this activity groups it under that tag in the OkHttpUtils
        // client.
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                TimeTableResp resp = parseJson(response, TimeTableResp.class);
                if(resp != null && resp.isResult()){
                    Intent intent = new Intent(CreateStep2Activity.this, TimeTableActivity.class);
                    // With CLEAR_TOP, an existing TimeTableActivity in the back stack is brought
                    // forward and the activities above it are removed, this one included.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else{
                    // A null resp means the body could not be parsed, so a fixed message is shown
                    // instead of the server's.
                    showMsg(resp != null ? resp.getMsg() : "登录信息有误");
                }
            }
        });
    }
}
