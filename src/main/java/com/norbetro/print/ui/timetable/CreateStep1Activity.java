/*
 * First step of creating a timetable: the user picks a school, a degree level and an academic year
 * with a term number. The school comes back from SchoolListActivity through onActivityResult.
 * Degrees and years are loaded from the server and chosen in wheel-picker dialogs with their own
 * OK and Cancel buttons. A text watcher on all three fields enables the next button only when none
 * of them is empty. Next creates the term on the server from the chosen years, term number and
 * school id. On success it opens CreateStep2Activity with the degree id, the returned semester id
 * and the displayed school and term text.
 */
package com.norbetro.print.ui.timetable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.timetable.CreateTermResp;
import com.norbetro.print.bean.timetable.SchoolEduResp;
import com.norbetro.print.bean.timetable.TermListResp;
import com.norbetro.print.ui.account.authenticate.SchoolListActivity;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiTimeTable;
import com.norbetro.print.view.YDUnSupportSchoolDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CreateStep1Activity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_school)
    TextView etSchool;
    @BindView(R.id.et_education)
    TextView etEducation;
    @BindView(R.id.et_term)
    TextView etTerm;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * The pickers are kept in fields so the OK and Cancel buttons inside their custom layouts can
     * reach them from click listeners.
     */
    private OptionsPickerView mEduOption;
    private OptionsPickerView mTermOption;

    /**
     * mSchoolId stays 0 until a school is returned, and mEduId stays 0 until a degree is chosen.
     */
    private int mSchoolId;
    private int mEduId;

    /**
     * The years stay null until a term is picked. mTermNum is 1-based: the first term is 1.
     */
    private String mStartYear;
    private String mEndYear;
    private int mTermNum;

    private int mTermId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_step1);
        ButterKnife.bind(this);
        tvTitle.setText("基本信息");
        // Each field gets its own watcher, but every watcher re-checks all three fields, so a
        // change to any one of them updates the button.
        etSchool.addTextChangedListener(new MyTextWatcher());
        etEducation.addTextChangedListener(new MyTextWatcher());
        etTerm.addTextChangedListener(new MyTextWatcher());
    }

    @OnClick({R.id.btn_back, R.id.et_school, R.id.et_education, R.id.et_term, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                createMyTerm();
                break;
            case R.id.et_education:
                selectEdu();
                break;
            case R.id.et_school:
                selectSchool();
                break;
            case R.id.et_term:
                selectTerm();
                break;
        }
    }

    /**
     * Sends the current year, term and school selection without re-checking it here; the text
     * watcher keeps the button disabled until all three fields are filled. The degree id is not
     * part of this request and is only forwarded to the next screen. A network error just hides
     * the progress indicator.
     */
    private void createMyTerm() {
        showProgress();
        String requestUrl = ApiTimeTable.addMyTerm(mStartYear, mEndYear, mTermNum, mSchoolId);
        OkHttpUtils.get().tag(this)
                .url(requestUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        CreateTermResp resp = parseJson(response, CreateTermResp.class);
                        if (resp == null || !resp.isResult()) {
                            showMsg(resp != null? resp.getMsg() : "创建失败啦");
                            return;
                        }

                        goNext(resp);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one used in selectSchool, and only a RESULT_OK reply is
        // applied.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The school id defaults to 0 when the reply has no "school_id" extra.
            etSchool.setText(data.getStringExtra("school_name"));
            mSchoolId = data.getIntExtra("school_id", 0);
            // Clearing the degree field fires its watcher, which disables next until a degree
            // valid for the new school is picked again.
            etEducation.setText("");
            checkIsSupportExportTimeTable();
        }
    }

    private void checkIsSupportExportTimeTable() {
        String url = ApiTimeTable.checkIsSupportExport(mSchoolId);
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(null);
    }

    private void selectSchool() {
        Intent intent = new Intent(this, SchoolListActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Loads the degree levels for mSchoolId, which is 0 if no school has been picked yet, and
     * opens the degree picker with them.
     */
    private void selectEdu() {
        showProgress();
        OkHttpUtils.get()
                .url(ApiTimeTable.getEducationBySchoolId(mSchoolId))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        SchoolEduResp resp = parseJson(response, SchoolEduResp.class);
                        // A response that fails to parse, reports failure, or has a total of zero
                        // or less is treated as an unsupported school and opens the dialog instead
                        // of the picker.
                        if (resp == null || !resp.isResult() || resp.getData().getTotal() <= 0) {
                            unSupportSchool();
                            return;
                        }

                        List<SchoolEduResp.DataBean.DatasBean> datas = resp.getData().getDatas();
                        showEduWheel(datas);
                    }
                });
    }

    /**
     * Picker labels are the degree names in list order, so the selected index maps straight back
     * into list to read the id.
     */
    private void showEduWheel(List<SchoolEduResp.DataBean.DatasBean> list) {
        List<String> optionsItems1 = new ArrayList<>();
        for (SchoolEduResp.DataBean.DatasBean data : list) {
            optionsItems1.add(data.getDegreeName());
        }

        mEduOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For example, choosing the second row gives options1 = 1, which shows the second
                // name and stores the second entry's id.
                String edution = optionsItems1.get(options1);
                etEducation.setText(edution);
                mEduId = list.get(options1).getId();
            }
        })
                .setLayoutRes(R.layout.dialog_time_table_education, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        Button btnOk = v.findViewById(R.id.btn_ok);
                        Button btnCancel = v.findViewById(R.id.btn_cancel);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // mEduOption is read when the button is clicked, by which time
                                // build() has returned and the field is assigned.
                                mEduOption.returnData(btnOk);
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEduOption.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setDividerType(WheelView.DividerType.FILL)
                .setLineSpacingMultiplier(1.8f)
                .setBgColor(Color.TRANSPARENT)
                .setContentTextSize(17)
                .build();

        mEduOption.setPicker(optionsItems1);
        mEduOption.show();
    }

    private void selectTerm() {
        showProgress();
        OkHttpUtils.get()
                .tag(this)
                .url(ApiTimeTable.getTermList())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        TermListResp resp = parseJson(response, TermListResp.class);
                        // A failed or unparsable term list is ignored with no message; only an
                        // empty list is reported, by showTermWheel.
                        if (resp == null || !resp.isResult()) {
                            return;
                        }

                        List<TermListResp.DataBean> list = resp.getData();
                        showTermWheel(list);
                    }
                });
    }

    private void showTermWheel(List<TermListResp.DataBean> list) {
        // A null or empty list shows a "no matching term" message instead of an empty picker.
        if (list == null || list.size() == 0) {
            showMsg("没有对应学期");
            return;
        }

        List<String> optionsItems1 = new ArrayList<>();
        List<List<String>> optionsItems2 = new ArrayList<>();
        // Every year row shares this same list of four term names as its second-column options.
        List<String> options2 = new ArrayList<>();
        options2.add("第一学期");
        options2.add("第二学期");
        options2.add("第三学期");
        options2.add("第四学期");

        for (TermListResp.DataBean data : list) {
            // Each year label is the start year, a hyphen and the end year. The selection listener
            // later splits it on that hyphen.
            optionsItems1.add(data.getStartSchoolYear() + "-" +data.getEndSchoolYear());
            optionsItems2.add(options2);
        }

        mTermOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String year = optionsItems1.get(options1);
                // The label is split on the hyphen to recover both years, so the years themselves
                // must not contain a hyphen.
                mStartYear = year.split("-")[0];
                mEndYear = year.split("-")[1];
                // option2 is zero-based; picking the third term name gives option2 = 2 and
                // mTermNum = 3.
                mTermNum = option2+1;
                // The field shows the year label, a space and the chosen term name. goNext
                // forwards this text as "term_name".
                etTerm.setText(year + " " + optionsItems2.get(options1).get(option2));
            }
        })
                .setLayoutRes(R.layout.dialog_time_table_term, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        Button btnOk = v.findViewById(R.id.btn_ok);
                        Button btnCancel = v.findViewById(R.id.btn_cancel);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTermOption.returnData(btnOk);
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTermOption.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setDividerType(WheelView.DividerType.FILL)
                .setLineSpacingMultiplier(1.8f)
                .setBgColor(Color.TRANSPARENT)
                .setContentTextSize(17)
                .build();

        // Two-level picker: the second column shows optionsItems2 at the index of the selected
        // year row.
        mTermOption.setPicker(optionsItems1, optionsItems2);
        mTermOption.show();
    }

    private void unSupportSchool() {
        new YDUnSupportSchoolDialog().show(getSupportFragmentManager(), this);
    }

    private void goNext(CreateTermResp resp) {
        Intent intent = new Intent(this, CreateStep2Activity.class);
        intent.putExtra("edu_id", mEduId);
        // The semester id comes from the create-term response, not from the term list used by the
        // picker.
        intent.putExtra("term_id", resp.getData().getSemesterId());
        intent.putExtra("school_name", etSchool.getText().toString());
        intent.putExtra("term_name", etTerm.getText().toString());
        startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * One listener class for all three fields. It enables next only when the school, degree and
     * term text are all non-empty, and disables it as soon as any of them becomes empty.
     */
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String school = etSchool.getText().toString();
            String edu = etEducation.getText().toString();
            String term = etTerm.getText().toString();

            if (!TextUtils.isEmpty(school) && !TextUtils.isEmpty(edu) && !TextUtils.isEmpty(term)) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }

        }
    }
}
