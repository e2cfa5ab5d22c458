/*
 * Lets the user enter a course name and one or more class slots, then saves them with a single GET
 * request whose URL carries the whole course as JSON. The slot rows live in a TimeTableAddAdapter.
 * The course name field sits in the adapter's header and an add-row button sits in its footer. The
 * adapter reports section conflicts back, so the save action can be greyed out and disabled while
 * a conflict exists. A course passed in through the intent prefills the first row. The school and
 * semester ids sent on save come from the first entry of the timetable also passed in, and saving
 * is refused without that timetable.
 */
package com.norbetro.print.ui.timetable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.TimeTableAddAdapter;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.timetable.AddCourseModel;
import com.norbetro.print.bean.timetable.MyTimeTableResp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.api.ApiTimeTable;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class AddCourseActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.rv_course_list)
    YDVerticalRecycleView rvCourseList;

    /**
     * The name field belongs to the inflated adapter header, not to the activity layout, which is
     * why it is found on headerView rather than bound.
     */
    private EditText etCourseName;
    private TimeTableAddAdapter mAdapter;
    /**
     * mCourse and mMyTimeTable are assigned only in handleIntent, from the extras "data1" and
     * "data2"; either one can be null.
     */
    private MyTimeTableResp.DataBean.CourseListBean mCourse;
    private MyTimeTableResp mMyTimeTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_course);
        ButterKnife.bind(this);
        tvTitle.setText("添加课程");

        mAdapter = new TimeTableAddAdapter(this);
        mAdapter.setMyTimeTable(mMyTimeTable);
        // While the adapter reports a conflict, the save action is disabled and shown in hint
        // grey; unConflict turns it back on and restores the blue colour.
        mAdapter.setOnSectionConflictListener(new TimeTableAddAdapter.OnSectionConflictListener() {
            @Override
            public void conflict() {
                tvOperation.setEnabled(false);
                tvOperation.setTextColor(getResources().getColor(R.color.text_color_hint_gray));
            }

            @Override
            public void unConflict() {
                tvOperation.setEnabled(true);
                tvOperation.setTextColor(getResources().getColor(R.color.text_color_content_blue));
            }
        });
        rvCourseList.setAdapter(mAdapter);

        View footerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_time_table_add_footer, null);
        // Each tap appends one blank slot row; no upper limit is applied here.
        footerView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCourseModel.CourselistBean course = new AddCourseModel.CourselistBean();
                mAdapter.addData(course);
            }
        });
        mAdapter.addFooterView(footerView);

        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_time_table_add_header, null);
        etCourseName = headerView.findViewById(R.id.et_name);
        mAdapter.addHeaderView(headerView);

        // A first slot row is always added. It stays blank unless a course was passed in, in which
        // case its id, address, week, period and sections are copied over.
        AddCourseModel.CourselistBean course
                = new AddCourseModel.CourselistBean();
        if (mCourse != null) {
            etCourseName.setText(mCourse.getCourseName());
            course.setId(mCourse.getCourseId());
            course.setCourseaddress(mCourse.getCourseAddress());
            course.setWeek(mCourse.getWeek());
            course.setPeriod(mCourse.getPeriod());
            // The model stores section bounds as strings, so the integer start and end are
            // converted with String.valueOf.
            course.setSectionstart(String.valueOf(mCourse.getSectionStart()));
            course.setSectionend(String.valueOf(mCourse.getSectionEnd()));

            // A single section gives a label like "周" plus the text Tools.intToZH returns for the
            // week, then "  第2节". A range from 2 to 4 gives the same prefix followed by "  2-4节".
            if (mCourse.getSectionStart() == mCourse.getSectionEnd()) {
                course.setSectionStr(String.format("周%1$s",
                        Tools.intToZH(course.getWeek())) + "  第" + mCourse.getSectionStart() + "节");
            } else {
                course.setSectionStr(String.format("周%1$s",
                        Tools.intToZH(course.getWeek())) + "  " + mCourse.getSectionStart()
                        + "-" + mCourse.getSectionEnd() + "节");
            }
        }
        mAdapter.addData(course);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Both extras are cast directly to their bean types; a missing extra leaves the field
        // null.
        mCourse = (MyTimeTableResp.DataBean.CourseListBean)
                getIntent().getSerializableExtra("data1");
        mMyTimeTable = (MyTimeTableResp) getIntent().getSerializableExtra("data2");
    }

    @OnClick({R.id.btn_back, R.id.tv_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_operation:
                saveCourse();
                break;
        }
    }

    private void saveCourse() {
        // Checks run in this order: the timetable exists, its data list is non-empty, the course
        // name is non-empty, then every row is checked. The first check that fails shows its
        // message and returns before any request is built.
        if (mMyTimeTable == null) {
            showMsg("mMyTimeTable为空");
            return;
        }

        if (mMyTimeTable.getData() == null || mMyTimeTable.getData().isEmpty()) {
            showMsg("mMyTimeTable.getData()为空");
            return;
        }

        // The school and semester ids are taken from the first entry of the timetable data, which
        // the check above guarantees exists.
        int schoolId = mMyTimeTable.getData().get(0).getSchoolId();
        int semesterId = mMyTimeTable.getData().get(0).getSemesterId();
        String courseName = etCourseName.getText().toString();
        if (TextUtils.isEmpty(courseName)) {
            showMsg("课程名不能为空");
            return;
        }

        AddCourseModel model = new AddCourseModel();
        model.setSchoolid(String.valueOf(schoolId));
        model.setCoursename(courseName);
        model.setSmartperiod(String.valueOf(semesterId));
        // The teacher field is always sent as an empty string.
        model.setTeacher("");

        List<AddCourseModel.CourselistBean> data = mAdapter.getData();
        // Every row must have an address, a period and a section label. The loop stops at the
        // first row missing any of them, so a bad second row blocks saving even when the first row
        // is complete.
        for (AddCourseModel.CourselistBean bean : data) {
            if (TextUtils.isEmpty(bean.getCourseaddress())) {
                showMsg("上课地点不能为空");
                return;
            }
            if (TextUtils.isEmpty(bean.getPeriod())) {
                showMsg("上课周数不能为空");
                return;
            }
            if (TextUtils.isEmpty(bean.getSectionStr())) {
                showMsg("上课节数不能为空");
                return;
            }
        }
        model.setCourselist(data);

        Gson gson = new Gson();
        // Gson serializes the whole model, including every adapter row, and addCourses puts that
        // JSON into the request URL.
        String myJson = gson.toJson(model);

        String requestUrl = ApiTimeTable.addCourses(myJson);

        showProgress();
        // The request is tagged with this activity, so OkHttpUtils can find it by that tag, for
        // example to cancel it.
        OkHttpUtils.get()
                .tag(this)
                .url(requestUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        showMsg("保存失败了，再试一次吧");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        CommonResponse resp = parseJson(response, CommonResponse.class);
                        // On a null or unsuccessful response, the server's message is shown when
                        // the body parsed, otherwise a generic retry text. Only a successful save
                        // shows the confirmation and closes the screen.
                        if (resp == null || !resp.isResult()) {
                            showMsg(resp != null? resp.getMsg() : "保存失败了，再试一次吧");
                            return;
                        }

                        showMsg("保存成功");
                        finish();
                    }
                });
    }
}
