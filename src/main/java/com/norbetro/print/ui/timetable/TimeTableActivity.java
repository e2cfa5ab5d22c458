/*
 * Shows the user's timetable as a grid: a header row of day names, a left column of section
 * numbers, and seven day columns holding course cells or "+" placeholders. The data is fetched
 * again on every onResume, and mMyTimeTable keeps the last response, which print, delete and cell
 * clicks all read. Only the first entry of its data list is ever used. A failed, unsuccessful or
 * empty response shows the empty-state layout with an add button leading to CreateStep1Activity,
 * and it hides the delete menu item. Deleting asks for confirmation, calls the server, clears the
 * grid and refetches.
 */
package com.norbetro.print.ui.timetable;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.timetable.MyTimeTableResp;
import com.norbetro.print.bean.timetable.MyTimeTableResp.DataBean.CourseListBean;
import com.norbetro.print.bean.timetable.PrintTimeTableResp;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.ui.base.ToolBarActivity;
import com.norbetro.print.utils.DensityUtil;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.api.ApiTimeTable;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.YDCornerTextView;
import com.norbetro.print.view.base.YDScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TimeTableActivity extends ToolBarActivity {

    @BindView(R.id.weekNames)
    LinearLayout weekNames;
    @BindView(R.id.sections)
    LinearLayout sections;
    @BindView(R.id.weekPanel_1)
    LinearLayout weekPanel1;
    @BindView(R.id.weekPanel_2)
    LinearLayout weekPanel2;
    @BindView(R.id.weekPanel_3)
    LinearLayout weekPanel3;
    @BindView(R.id.weekPanel_4)
    LinearLayout weekPanel4;
    @BindView(R.id.weekPanel_5)
    LinearLayout weekPanel5;
    @BindView(R.id.weekPanel_6)
    LinearLayout weekPanel6;
    @BindView(R.id.weekPanel_7)
    LinearLayout weekPanel7;
    @BindView(R.id.sv_time_table)
    YDScrollView svTimeTable;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_no_time_table)
    LinearLayout llNoTimeTable;
    @BindView(R.id.btn_print)
    Button btnPrint;
    @BindView(R.id.ll_time_table)
    FrameLayout llTimeTable;
    /**
     * Number of rows drawn in the section-number column.
     */
    private int maxSection = 12;
    /**
     * Pixel height of one section, read from a dimension resource in showTimeTable. Section labels
     * use it directly, and course cells use it multiplied by their span so both columns line up.
     */
    private int itemHeight;

    /**
     * Day columns in order: index i holds the courses whose getWeek() equals i + 1.
     */
    List<LinearLayout> mWeekViews;
    /**
     * Last parsed response. It is null if the most recent fetch could not be parsed.
     */
    MyTimeTableResp mMyTimeTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here makes changes made in AddCourseActivity or the creation flow appear when
        // the user returns.
        getMyTimeTable();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_time_table, menu);
        // The delete item starts visible only if the empty-state layout is hidden. Each later
        // fetch sets it again through setMenuVisibility.
        setMenuVisibility(llNoTimeTable.getVisibility() == View.GONE);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_delete) {
            deleteTimeTable();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.tv_schedule, R.id.btn_print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_print:
                printTimeTable();
                break;
        }
    }

    /**
     * Reads years and semester number from the first timetable entry, so it expects mMyTimeTable
     * to hold at least one entry. It asks the server to save the timetable as a file for the user.
     */
    private void printTimeTable(){
        showProgress();
        String url = ApiTimeTable.saveToMyFile(mMyTimeTable.getData().get(0).getStartSchoolYear(),
                mMyTimeTable.getData().get(0).getEndSchoolYear(), mMyTimeTable.getData().get(0).getSemesterNum());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                PrintTimeTableResp resp = parseJson(response, PrintTimeTableResp.class);
                if(resp != null && resp.isResult()){
                    showMsg("生成成功，请去我的文件中查看");

                    // Broadcasts UPLOAD_SUCCESS on the default EventBus, so any subscriber
                    // listening for new files can react.
                    EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.UPLOAD_SUCCESS));
                }else{
                    // The fixed message covers both an unparseable body and a response with an
                    // empty message.
                    showMsg(resp != null && !TextUtils.isEmpty(resp.getMsg()) ? resp.getMsg() : "保存失败了，再试一下吧");
                }
            }
        });
    }

    /**
     * 删除课程表
     */
    private void deleteTimeTable() {
        new YDConfirmDialog().message("确定要删除当前课程表吗").show(getSupportFragmentManager())
                .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        // Sends id 0 when no timetable has been loaded.
                        int id = 0;
                        if (mMyTimeTable != null) {
                            id = mMyTimeTable.getData().get(0).getSemesterId();
                        }
                        showProgress();
                        OkHttpUtils.get().tag(TimeTableActivity.this).url(ApiTimeTable.deleteTimeTable(id)).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideProgress();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                hideProgress();
                                CommonResponse commonResponse = parseJson(response, CommonResponse.class);
                                if (commonResponse != null && commonResponse.isResult()) {
                                    // The old grid is cleared first, so the deleted timetable no
                                    // longer shows even if the following fetch fails.
                                    removeTimeTableViews();
                                    getMyTimeTable();
                                } else {
                                    showMsg(commonResponse != null ? commonResponse.getMsg() : "该课程表无法被删除");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Empties the header, the section column and all seven day columns. The builders only append
     * views, so this must run before any rebuild or cells would be duplicated.
     */
    private void removeTimeTableViews(){
        weekNames.removeAllViews();
        sections.removeAllViews();
        weekPanel1.removeAllViews();
        weekPanel2.removeAllViews();
        weekPanel3.removeAllViews();
        weekPanel4.removeAllViews();
        weekPanel5.removeAllViews();
        weekPanel6.removeAllViews();
        weekPanel7.removeAllViews();
    }

    /**
     * 获取我的课程表
     */
    private void getMyTimeTable() {
        showProgress();
        OkHttpUtils.get().tag(this).url(ApiTimeTable.getMyTimeTable()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                setMenuVisibility(false);
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                mMyTimeTable = parseJson(response, MyTimeTableResp.class);
                // The empty state covers three cases: an unparseable body, result false, or an
                // empty data list.
                if (mMyTimeTable == null || !mMyTimeTable.isResult() || mMyTimeTable.getData().size() <= 0) {
                    llTimeTable.setVisibility(View.GONE);
                    llNoTimeTable.setVisibility(View.VISIBLE);

                    // Setting the listener again on each empty fetch replaces the earlier one, so
                    // it never stacks.
                    findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TimeTableActivity.this, CreateStep1Activity.class);
                            startActivity(intent);
                        }
                    });
                    setTitleInCenter("我的课程表");
                    setMenuVisibility(false);
                } else {
                    llTimeTable.setVisibility(View.VISIBLE);
                    llNoTimeTable.setVisibility(View.GONE);
                    showTimeTable(mMyTimeTable);
                    setMenuVisibility(true);
                }
            }
        });
    }

    private void showTimeTable(MyTimeTableResp resp) {
        // Title is start year, "-", end year, then the semester number converted by Tools.intToZH.
        // For example, semester 2 gives "第" + intToZH(2) + "学期".
        setTitleInCenter(resp.getData().get(0).getStartSchoolYear()+"-"+resp.getData().get(0).getEndSchoolYear()+" 第"+ Tools.intToZH(resp.getData().get(0).getSemesterNum())+"学期");
        mWeekViews = new ArrayList<>();
        mWeekViews.add(weekPanel1);
        mWeekViews.add(weekPanel2);
        mWeekViews.add(weekPanel3);
        mWeekViews.add(weekPanel4);
        mWeekViews.add(weekPanel5);
        mWeekViews.add(weekPanel6);
        mWeekViews.add(weekPanel7);
        itemHeight = getResources().getDimensionPixelSize(R.dimen.time_table_section_height);
        // showTimeTable runs on every resume, so the previous grid is removed before the three
        // builders run in order: header, sections, courses.
        removeTimeTableViews();
        initWeekNameView();
        initSectionView();
        initWeekCourseView(resp);
    }

    /**
     * Adds seven plus one cells: a blank corner cell with weight 0.8 above the section column,
     * then day cells 1 to 7 with weight 1.0. A day cell is highlighted in orange only when its
     * index equals TimeUtil.getWeekDay(), so that method must count days in the same 1 to 7
     * numbering.
     */
    private void initWeekNameView() {
        for (int i = 0; i < mWeekViews.size() + 1; i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            if (i == 0) {
                params.weight = 0.8f;
                textView.setTextColor(Color.rgb(255, 255, 255));
                textView.setBackgroundColor(Color.rgb(112, 185, 249));
            } else {
                params.weight = 1.0f;
                textView.setText("周" + Tools.intToZH(i));
                if (i == TimeUtil.getWeekDay()) {
                    textView.setTextColor(Color.rgb(255, 255, 255));
                    textView.setBackgroundColor(Color.rgb(245, 166, 35));
                } else {
                    textView.setTextColor(Color.rgb(255, 255, 255));
                    textView.setBackgroundColor(Color.rgb(112, 185, 249));
                }
            }

            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            textView.setTextSize(12);
            weekNames.addView(textView);
        }
    }

    /**
     * One fixed-height label per section, numbered 1 to maxSection.
     */
    private void initSectionView() {
        for (int i = 1; i <= maxSection; i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            params.gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            textView.setText(String.valueOf(i));
            textView.setBackgroundColor(Color.rgb(112, 185, 249));
            textView.setTextColor(Color.rgb(255, 255, 255));
            textView.setLayoutParams(params);
            sections.addView(textView);
        }
    }

    /**
     * For each day, walks sections 1 to 12. A course starting at section j is added, and the walk
     * jumps past its end; otherwise a one-section placeholder carrying that day and section is
     * added. For example, a day-2 course spanning sections 3 to 4 gives placeholders 1 and 2, the
     * course, then placeholders from 5 on. A course starting inside an earlier course's span is
     * never reached.
     */
    private void initWeekCourseView(MyTimeTableResp resp) {
        List<CourseListBean> courseList = resp.getData().get(0).getCourseList();
        for (int i = 0; i < mWeekViews.size(); i++) {
            ArrayList<CourseListBean> models = new ArrayList<>();
            int j = 1;
            while (j <= 12) {
                CourseListBean courseModel = isContainCourse(i+1, j, courseList);
                if (courseModel != null) {
                    models.add(courseModel);
                    j = courseModel.getSectionEnd() + 1;
                } else {
                    courseModel = new CourseListBean();
                    courseModel.setSectionStart(j);
                    courseModel.setSectionEnd(j);
                    courseModel.setWeek(i+1);
                    models.add(courseModel);
                    j++;
                }
            }

            LinearLayout parent = mWeekViews.get(i);
            initCourseView(parent, models);
        }
    }

    /**
     * Linear scan that returns the first course whose day and start section both match, or null.
     * With duplicates, only the first is shown.
     */
    private CourseListBean isContainCourse(int dayOfWeek, int nodeOfDay, List<CourseListBean> models) {
        for (CourseListBean model : models) {
            if (dayOfWeek == model.getWeek() && nodeOfDay == model.getSectionStart()) {
                return model;
            }
        }
        return null;
    }

    /**
     * Builds one padded FrameLayout per entry, sized itemHeight times the section span. For
     * example, sections 3 to 4 give a height of 2 × itemHeight. An entry without a course name
     * becomes a "+" placeholder. Tapping any cell opens AddCourseActivity with that entry and the
     * whole response, so a placeholder passes the day and section a new course should go in.
     */
    private void initCourseView(LinearLayout parent, final List<CourseListBean> courseModelList) {
        if (parent == null) {
            return;
        }
        if (courseModelList == null || courseModelList.size() < 1) {
            return;
        }
        for (int i = 0; i < courseModelList.size(); i++) {
            final CourseListBean courseModel = courseModelList.get(i);
            FrameLayout frameLayout = new FrameLayout(this);
            YDCornerTextView textView;
            if (TextUtils.isEmpty(courseModel.getCourseName())) {
                textView = new YDCornerTextView(this, Color.rgb(239,248,255), DensityUtil.dip2px(3));
                textView.setTextColor(Color.rgb(112, 185, 249));
                textView.setText("+");
            } else {
                textView = new YDCornerTextView(this, Color.parseColor("#FFFFFF"), DensityUtil.dip2px(3));
                textView.setTextColor(Color.parseColor("#616161"));
                String courseName = courseModel.getCourseName();
                // For example, a 12-character name is shown as its first 10 characters followed by
                // "...".
                if(courseName.length() > 10){
                    courseName = courseName.substring(0, 10)+"...";
                }
                textView.setText(courseName + "\n @" + courseModel.getCourseAddress()+"\n\n"+courseModel.getPeriod());
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * (courseModel.getSectionEnd() - courseModel.getSectionStart() + 1));
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            textView.setLayoutParams(param2);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(10);

            frameLayout.setLayoutParams(params);
            frameLayout.addView(textView);
            // The 2px padding leaves a gap between neighbouring cells.
            frameLayout.setPadding(2, 2, 2, 2);
            parent.addView(frameLayout);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time because a later fetch may have replaced the response
                    // with null.
                    if(mMyTimeTable == null){
                        showMsg("请刷新课程表");
                        return;
                    }
                    Intent intent = new Intent(TimeTableActivity.this, AddCourseActivity.class);
                    intent.putExtra("data1", courseModel);
                    intent.putExtra("data2", mMyTimeTable);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Looks up the delete item on the toolbar's menu. Before the menu is inflated, findItem
     * returns null and the call does nothing; onCreateOptionsMenu then sets the initial
     * visibility.
     */
    private void setMenuVisibility(boolean visibility) {
        MenuItem deleteItem = getmToolbar().getMenu().findItem(R.id.action_delete);
        if(deleteItem != null){
            deleteItem.setVisible(visibility);
        }
    }
}
