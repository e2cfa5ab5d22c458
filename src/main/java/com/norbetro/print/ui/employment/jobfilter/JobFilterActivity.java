/*
 * Lets the user pick either a job type from a list loaded from the server or a set of job filters,
 * then hands the choice back by posting it on the default EventBus and finishing. The intent
 * supplies the current filter bean, a preselected position id and which of the two panels opens
 * first. onCreate wires the list adapter, shows that panel, ticks the checkboxes that match the
 * incoming filter, and starts the job type request. The two tabs swap the panels, with mShownPanel
 * tracking which one is shown. Click handlers keep each of the four checkbox groups to one ticked
 * box, and the confirm buttons turn the groups into integer codes.
 */
package com.norbetro.print.ui.employment.jobfilter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.JobTypeRecyclerAdapter;
import com.norbetro.print.bean.empolyment.EmJobFilterBean;
import com.norbetro.print.bean.empolyment.EmJobTypeBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the adapter's item-click callback, so the adapter reports the tapped row position here;
 * the job type confirm button uses it later.
 */
public class JobFilterActivity extends BaseActivity implements JobTypeItemClickListener {

    private static final String TAG = "JobFilterActivity";
    @BindView(R.id.tv_make_sure_filter_activity)
    TextView mTvMakeSureFilterActivity;
    @BindView(R.id.cb_work_day_one)
    CheckBox mCbWorkDayOne;
    @BindView(R.id.cb_work_day_two)
    CheckBox mCbWorkDayTwo;
    @BindView(R.id.cb_work_day_three)
    CheckBox mCbWorkDayThree;
    @BindView(R.id.cb_work_day_four)
    CheckBox mCbWorkDayFour;
    @BindView(R.id.cb_salary_one)
    CheckBox mCbSalaryOne;
    @BindView(R.id.cb_salary_two)
    CheckBox mCbSalaryTwo;
    @BindView(R.id.cb_salary_three)
    CheckBox mCbSalaryThree;
    @BindView(R.id.cb_salary_four)
    CheckBox mCbSalaryFour;
    @BindView(R.id.cb_salary_5)
    CheckBox cbSalary5;
    @BindView(R.id.cb_salary_6)
    CheckBox cbSalary6;
    @BindView(R.id.cb_salary_7)
    CheckBox cbSalary7;
    @BindView(R.id.cb_salary_8)
    CheckBox cbSalary8;
    @BindView(R.id.cb_education_one)
    CheckBox mCbEducationOne;
    @BindView(R.id.cb_education_two)
    CheckBox mCbEducationTwo;
    @BindView(R.id.cb_education_three)
    CheckBox mCbEducationThree;
    @BindView(R.id.cb_education_four)
    CheckBox mCbEducationFour;
    @BindView(R.id.cb_education_five)
    CheckBox mCbEducationFive;
    @BindView(R.id.cb_formal_one)
    CheckBox mCbFormalOne;
    @BindView(R.id.cb_formal_two)
    CheckBox mCbFormalTwo;
    @BindView(R.id.cb_formal_three)
    CheckBox mCbFormalThree;
    @BindView(R.id.cb_formal_four)
    CheckBox mCbFormalFour;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rela_job_filtrate)
    RelativeLayout mRelaJobFiltrate;
    @BindView(R.id.tv_make_sure_job_activity)
    TextView mTvMakeSureJobActivity;
    @BindView(R.id.recycler_job_type)
    RecyclerView mRecyclerJobType;
    @BindView(R.id.rela_job_type)
    RelativeLayout mRelaJobType;
    @BindView(R.id.lila_job_filtrate)
    LinearLayout mLilaJobFiltrate;
    @BindView(R.id.tv_job_filter_activity)
    TextView mTvJobFilterActivity;
    @BindView(R.id.iv_job_filter_activity)
    ImageView mIvJobFilterActivity;
    @BindView(R.id.lila_job_type)
    LinearLayout mLilaJobType;
    @BindView(R.id.tv_job_type_activity)
    TextView mTvJobTypeActivity;
    @BindView(R.id.iv_job_type_activity)
    ImageView mIvJobTypeActivity;


    /**
     * Parsed job type response. It stays null until the request returns, and the job type confirm
     * button reads its data list by typePosition.
     */
    private EmJobTypeBean mEmJobTypeBean;

    private JobTypeRecyclerAdapter mJobTypeRecyclerAdapter;
    /**
     * Holds the filter from the intent for initButton. The filter confirm replaces it with a new
     * bean filled only by the four group setters, so the posted bean carries nothing else from the
     * incoming one beyond what a new EmJobFilterBean starts with.
     */
    private EmJobFilterBean mEmJobFilterBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_filter);
        ButterKnife.bind(this);
        mTvTitle.setText("筛选");
        // The adapter must exist before the panel is chosen, because jobTypeListShow calls
        // notifyDataSetChanged on it.
        setAdapter();
        // getSelectedType and initButton read mShownPanel and mEmJobFilterBean, which handleIntent
        // fills in, so they depend on it having run first. initButton dereferences the bean
        // directly, so the "filter" extra has to be present.
        getSelectedType();
        initButton();
        // Runs last and asynchronously; the preselected positionId can only be applied once the
        // list arrives.
        loadJobType();

    }

    /**
     * Position id from the "type" extra, 0 when absent. A nonzero value is handed to the adapter
     * through setPositionId after the list loads; 0 skips that call.
     */
    private int positionId;
    /**
     * Which panel is visible: 0 for the job type list, 1 for the filter checkboxes, taken from the
     * "getType" extra and 0 when absent. Any other value makes getSelectedType do nothing and
     * leaves the layout's initial visibility. Because the tab handlers test only 0 and 1, neither
     * tab would then switch panels.
     */
    private int mShownPanel;

    /**
     * Shows the panel named by mShownPanel at start-up; only cases 0 and 1 have an effect.
     */
    private void getSelectedType() {//顶部选项
        switch (mShownPanel) {
            case 0:
                jobTypeListShow();
                break;
            case 1:
                jobFilterShow();
                break;
        }
    }

    /**
     * Vertical list with this activity as both context and click listener, so row taps arrive in
     * jobTypeItemClickListener.
     */
    private void setAdapter() {
        mJobTypeRecyclerAdapter = new JobTypeRecyclerAdapter(this, this);
        mRecyclerJobType.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerJobType.setAdapter(mJobTypeRecyclerAdapter);
    }

    /**
     * Fetches the job type list. The callback fills mEmJobTypeBean and passes its datas to the
     * adapter. On a false result it shows the server message instead and does not touch the
     * adapter.
     */
    private void loadJobType() {
        getRequest(Urls.emJobType(), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                mEmJobTypeBean = parseJson(response, EmJobTypeBean.class);
                if (mEmJobTypeBean.isResult()) {
                    mJobTypeRecyclerAdapter.setDatasBeen(mEmJobTypeBean.getData().getDatas());
                    // Runs after setDatasBeen so the adapter already holds the rows when the
                    // preselected id is set; the default 0 skips it.
                    if (positionId != 0) {
                        mJobTypeRecyclerAdapter.setPositionId(positionId);
                    }
                } else {
                    showMsg(mEmJobTypeBean.getMsg());
                }
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        mEmJobFilterBean = intent.getParcelableExtra("filter");
        positionId = intent.getIntExtra("type", 0);
        mShownPanel = intent.getIntExtra("getType", 0);
    }

    /**
     * ButterKnife sends clicks on all these views to onViewClicked. Every checkbox id is listed so
     * that each tap can clear the other boxes in its group.
     */
    @OnClick({R.id.tv_make_sure_filter_activity,
            R.id.tv_make_sure_job_activity,
            R.id.lila_job_filtrate,
            R.id.lila_job_type,
            R.id.cb_work_day_one,
            R.id.cb_work_day_two,
            R.id.cb_work_day_three,
            R.id.cb_work_day_four,
            R.id.cb_salary_one,
            R.id.cb_salary_two,
            R.id.cb_salary_three,
            R.id.cb_salary_four,
            R.id.cb_salary_5,
            R.id.cb_salary_6,
            R.id.cb_salary_7,
            R.id.cb_salary_8,
            R.id.cb_education_one,
            R.id.cb_education_two,
            R.id.cb_education_three,
            R.id.cb_education_four,
            R.id.cb_education_five,
            R.id.cb_formal_one,
            R.id.cb_formal_two,
            R.id.cb_formal_three,
            R.id.cb_formal_four,
            R.id.btn_back})

    public void onViewClicked(View view) {
        // Dispatches on the view id; only the ids in the annotation above reach this switch.
        switch (view.getId()) {
            case R.id.tv_make_sure_filter_activity:
                // A fresh bean is filled from the four groups, in any order since each setter
                // writes its own field. It is then posted, and finish closes the screen straight
                // after.
                mEmJobFilterBean = new EmJobFilterBean();
                wrokDayChecked();
                salaryChecked();
                academicChecked();
                formalChecked();
                // Posted on the default EventBus, so any subscriber registered for EmJobFilterBean
                // receives it.
                EventBus.getDefault().post(mEmJobFilterBean);
                finish();
                break;
            case R.id.tv_make_sure_job_activity:
                // typePosition counts from 1 into the loaded list, and 0 means no specific type; 0
                // is also the value when no row was tapped. Example: a tap that reported position
                // 3 posts datas.get(2).
                if (typePosition > 0) {
                    EventBus.getDefault().post(mEmJobTypeBean.getData().getDatas().get(typePosition - 1));
                } else {
                    // For position 0 a blank type bean with positionId 0 is posted, so receivers
                    // get the same event type in both cases.
                    EmJobTypeBean.DataBean.DatasBean datas=new EmJobTypeBean.DataBean.DatasBean();
                    datas.setPositionId(0);
                    EventBus.getDefault().post(datas);
                }
                finish();
                break;
            case R.id.lila_job_filtrate:
                // The tabs act only when switching away from the other view. Tapping the tab
                // already shown does nothing, and mShownPanel is kept equal to the visible view.
                if (mShownPanel == 0) {
                    jobFilterShow();
                    mShownPanel = 1;
                }
                break;
            case R.id.lila_job_type:
                if (mShownPanel == 1) {
                    jobTypeListShow();
                    mShownPanel = 0;
                }
                break;
            // Work day group: a tapped box clears the other three. A CheckBox toggles itself
            // before its click listener runs, so tapping the box that is already ticked unticks it
            // and leaves the group empty. wrokDayChecked then reports 0, the same code as the
            // first box.
            case R.id.cb_work_day_one:
                mCbWorkDayTwo.setChecked(false);
                mCbWorkDayThree.setChecked(false);
                mCbWorkDayFour.setChecked(false);
                break;
            case R.id.cb_work_day_two:
                mCbWorkDayOne.setChecked(false);
                mCbWorkDayThree.setChecked(false);
                mCbWorkDayFour.setChecked(false);
                break;
            case R.id.cb_work_day_three:
                mCbWorkDayOne.setChecked(false);
                mCbWorkDayTwo.setChecked(false);
                mCbWorkDayFour.setChecked(false);
                break;
            case R.id.cb_work_day_four:
                mCbWorkDayOne.setChecked(false);
                mCbWorkDayTwo.setChecked(false);
                mCbWorkDayThree.setChecked(false);
                break;


            // The eight salary boxes follow the same rule: each case clears the seven others. The
            // box order matches codes 0 to 7 in salaryChecked and initButton.
            case R.id.cb_salary_one:
                mCbSalaryTwo.setChecked(false);
                mCbSalaryThree.setChecked(false);
                mCbSalaryFour.setChecked(false);
                cbSalary5.setChecked(false);
                cbSalary6.setChecked(false);
                cbSalary7.setChecked(false);
                cbSalary8.setChecked(false);
                break;
            case R.id.cb_salary_two:
                mCbSalaryOne.setChecked(false);
                mCbSalaryThree.setChecked(false);
                mCbSalaryFour.setChecked(false);
                cbSalary5.setChecked(false);
                cbSalary6.setChecked(false);
                cbSalary7.setChecked(false);
                cbSalary8.setChecked(false);
                break;
            case R.id.cb_salary_three:
                mCbSalaryOne.setChecked(false);
                mCbSalaryTwo.setChecked(false);
                mCbSalaryFour.setChecked(false);
                cbSalary5.setChecked(false);
                cbSalary6.setChecked(false);
                cbSalary7.setChecked(false);
                cbSalary8.setChecked(false);
                break;
            case R.id.cb_salary_four:
                mCbSalaryOne.setChecked(false);
                mCbSalaryTwo.setChecked(false);
                mCbSalaryThree.setChecked(false);
                cbSalary5.setChecked(false);
                cbSalary6.setChecked(false);
                cbSalary7.setChecked(false);
                cbSalary8.setChecked(false);
                break;
            case R.id.cb_salary_5:
                mCbSalaryOne.setChecked(false);
                mCbSalaryTwo.setChecked(false);
                mCbSalaryThree.setChecked(false);
                mCbSalaryFour.setChecked(false);
                cbSalary6.setChecked(false);
                cbSalary7.setChecked(false);
                cbSalary8.setChecked(false);
                break;
            case R.id.cb_salary_6:
                mCbSalaryOne.setChecked(false);
                mCbSalaryTwo.setChecked(false);
                mCbSalaryThree.setChecked(false);
                mCbSalaryFour.setChecked(false);
                cbSalary5.setChecked(false);
                cbSalary7.setChecked(false);
                cbSalary8.setChecked(false);
                break;
            case R.id.cb_salary_7:
                mCbSalaryOne.setChecked(false);
                mCbSalaryTwo.setChecked(false);
                mCbSalaryThree.setChecked(false);
                mCbSalaryFour.setChecked(false);
                cbSalary5.setChecked(false);
                cbSalary6.setChecked(false);
                cbSalary8.setChecked(false);
                break;
            case R.id.cb_salary_8:
                mCbSalaryOne.setChecked(false);
                mCbSalaryTwo.setChecked(false);
                mCbSalaryThree.setChecked(false);
                mCbSalaryFour.setChecked(false);
                cbSalary5.setChecked(false);
                cbSalary6.setChecked(false);
                cbSalary7.setChecked(false);
                break;


            // Education group: five boxes, each clearing the other four, matching codes 0 to 4 in
            // academicChecked.
            case R.id.cb_education_one:
                mCbEducationTwo.setChecked(false);
                mCbEducationThree.setChecked(false);
                mCbEducationFour.setChecked(false);
                mCbEducationFive.setChecked(false);
                break;
            case R.id.cb_education_two:
                mCbEducationOne.setChecked(false);
                mCbEducationThree.setChecked(false);
                mCbEducationFour.setChecked(false);
                mCbEducationFive.setChecked(false);
                break;
            case R.id.cb_education_three:
                mCbEducationOne.setChecked(false);
                mCbEducationTwo.setChecked(false);
                mCbEducationFour.setChecked(false);
                mCbEducationFive.setChecked(false);
                break;
            case R.id.cb_education_four:
                mCbEducationOne.setChecked(false);
                mCbEducationTwo.setChecked(false);
                mCbEducationThree.setChecked(false);
                mCbEducationFive.setChecked(false);
                break;
            case R.id.cb_education_five:
                mCbEducationOne.setChecked(false);
                mCbEducationTwo.setChecked(false);
                mCbEducationThree.setChecked(false);
                mCbEducationFour.setChecked(false);
                break;
            // Formal group: four boxes, each clearing the other three.
            case R.id.cb_formal_one:
                mCbFormalTwo.setChecked(false);
                mCbFormalThree.setChecked(false);
                mCbFormalFour.setChecked(false);
                break;
            case R.id.cb_formal_two:
                mCbFormalOne.setChecked(false);
                mCbFormalThree.setChecked(false);
                mCbFormalFour.setChecked(false);
                break;
            case R.id.cb_formal_three:
                mCbFormalOne.setChecked(false);
                mCbFormalTwo.setChecked(false);
                mCbFormalFour.setChecked(false);
                break;
            case R.id.cb_formal_four:
                mCbFormalOne.setChecked(false);
                mCbFormalTwo.setChecked(false);
                mCbFormalThree.setChecked(false);
                break;
            // Back leaves without posting anything, so subscribers see no change.
            case R.id.btn_back:
                finish();
                break;

        }
    }

    /**
     * Shows the job type list and marks its tab active with blue text and the ic_filter_true icon.
     * The filter tab gets black text and ic_filter.
     */
    private void jobTypeListShow() {
        mRecyclerJobType.setVisibility(View.VISIBLE);
        // Rebinds the rows each time the list is shown. It needs the adapter, which is why
        // onCreate creates the adapter first.
        mJobTypeRecyclerAdapter.notifyDataSetChanged();
        mRelaJobFiltrate.setVisibility(View.INVISIBLE);
        mTvJobTypeActivity.setTextColor(getResources().getColor(R.color.text_color_content_blue));
        mIvJobTypeActivity.setImageResource(R.drawable.ic_filter_true);
        mTvJobFilterActivity.setTextColor(getResources().getColor(R.color.text_color_content_black));
        mIvJobFilterActivity.setImageResource(R.drawable.ic_filter);
    }

    /**
     * Mirror of jobTypeListShow. It hides the list with INVISIBLE, which keeps its space in the
     * layout, shows the filter panel and swaps the tab colours and icons.
     */
    private void jobFilterShow() {
        mRecyclerJobType.setVisibility(View.INVISIBLE);
        mRelaJobFiltrate.setVisibility(View.VISIBLE);
        mTvJobFilterActivity.setTextColor(getResources().getColor(R.color.text_color_content_blue));
        mIvJobFilterActivity.setImageResource(R.drawable.ic_filter_true);
        mTvJobTypeActivity.setTextColor(getResources().getColor(R.color.text_color_content_black));
        mIvJobTypeActivity.setImageResource(R.drawable.ic_filter);
    }

    /**
     * Maps the formal group to a code by checking the boxes in order and taking the first ticked
     * one. With no box ticked the code is 0, the same as the first box, so a receiver cannot tell
     * the two apart.
     */
    private void formalChecked() {
        if (mCbFormalOne.isChecked()) {
            mEmJobFilterBean.setIsFormal(0);
        } else if (mCbFormalTwo.isChecked()) {
            mEmJobFilterBean.setIsFormal(1);
        } else if (mCbFormalThree.isChecked()) {
            mEmJobFilterBean.setIsFormal(2);
        } else {
            mEmJobFilterBean.setIsFormal(0);
        }
    }

    /**
     * Education boxes map to codes 0 to 4 in box order. For example, only the third box ticked
     * gives setAcademic(2), and no box ticked falls through to 0.
     */
    private void academicChecked() {
        if (mCbEducationOne.isChecked()) {
            mEmJobFilterBean.setAcademic(0);
        } else if (mCbEducationTwo.isChecked()) {
            mEmJobFilterBean.setAcademic(1);
        } else if (mCbEducationThree.isChecked()) {
            mEmJobFilterBean.setAcademic(2);
        } else if (mCbEducationFour.isChecked()) {
            mEmJobFilterBean.setAcademic(3);
        } else if (mCbEducationFive.isChecked()) {
            mEmJobFilterBean.setAcademic(4);
        } else {
            mEmJobFilterBean.setAcademic(0);
        }

    }

    /**
     * Salary boxes one to eight map to codes 0 to 7; for example cbSalary6 gives 5. The else-if
     * order matters only if more than one box is ticked, and the empty case yields 0.
     */
    private void salaryChecked() {
        if (mCbSalaryOne.isChecked()) {
            mEmJobFilterBean.setSalaryType(0);
        } else if (mCbSalaryTwo.isChecked()) {
            mEmJobFilterBean.setSalaryType(1);
        } else if (mCbSalaryThree.isChecked()) {
            mEmJobFilterBean.setSalaryType(2);
        } else if (mCbSalaryFour.isChecked()) {
            mEmJobFilterBean.setSalaryType(3);
        } else if (cbSalary5.isChecked()) {
            mEmJobFilterBean.setSalaryType(4);
        } else if (cbSalary6.isChecked()) {
            mEmJobFilterBean.setSalaryType(5);
        } else if (cbSalary7.isChecked()) {
            mEmJobFilterBean.setSalaryType(6);
        } else if (cbSalary8.isChecked()) {
            mEmJobFilterBean.setSalaryType(7);
        } else {
            mEmJobFilterBean.setSalaryType(0);
        }

    }

    /**
     * Work day boxes one to four become codes 0 to 3, with 0 when no box is ticked.
     */
    private void wrokDayChecked() {
        if (mCbWorkDayOne.isChecked()) {
            mEmJobFilterBean.setWorkDays(0);
        } else if (mCbWorkDayTwo.isChecked()) {
            mEmJobFilterBean.setWorkDays(1);
        } else if (mCbWorkDayThree.isChecked()) {
            mEmJobFilterBean.setWorkDays(2);
        } else if (mCbWorkDayFour.isChecked()) {
            mEmJobFilterBean.setWorkDays(3);
        } else {
            mEmJobFilterBean.setWorkDays(0);
        }
    }

    /**
     * Last row position reported by the adapter. It is 0 until a row is tapped, and only the job
     * type confirm button reads it.
     */
    private int typePosition;

    /**
     * Only records the position and posts nothing, so the last tap before confirm decides what is
     * sent.
     */
    @Override
    public void jobTypeItemClickListener(int position) {
        typePosition = position;
    }

    /**
     * Reverse of the four *Checked methods: each stored code ticks the box with the same index, so
     * salary type 4 ticks cbSalary5. setChecked does not fire click listeners, so the group
     * clearing in onViewClicked does not run here. A code with no matching case leaves that group
     * unticked.
     */
    private void initButton() {//初始化筛选的状态
        switch (mEmJobFilterBean.getWorkDays()) {
            case 0:
                mCbWorkDayOne.setChecked(true);
                break;
            case 1:
                mCbWorkDayTwo.setChecked(true);
                break;
            case 2:
                mCbWorkDayThree.setChecked(true);
                break;
            case 3:
                mCbWorkDayFour.setChecked(true);
                break;
        }

        // Eight cases, so every salary code from 0 to 7 that salaryChecked can produce is restored
        // to the same box.
        switch (mEmJobFilterBean.getSalaryType()) {
            case 0:
                mCbSalaryOne.setChecked(true);
                break;
            case 1:
                mCbSalaryTwo.setChecked(true);
                break;
            case 2:
                mCbSalaryThree.setChecked(true);
                break;
            case 3:
                mCbSalaryFour.setChecked(true);
                break;
            case 4:
                cbSalary5.setChecked(true);
                break;
            case 5:
                cbSalary6.setChecked(true);
                break;
            case 6:
                cbSalary7.setChecked(true);
                break;
            case 7:
                cbSalary8.setChecked(true);
                break;
        }
        switch (mEmJobFilterBean.getAcademic()) {
            case 0:
                mCbEducationOne.setChecked(true);
                break;
            case 1:
                mCbEducationTwo.setChecked(true);
                break;
            case 2:
                mCbEducationThree.setChecked(true);
                break;
            case 3:
                mCbEducationFour.setChecked(true);
                break;
            case 4:
                mCbEducationFive.setChecked(true);
                break;
        }
        switch (mEmJobFilterBean.getIsFormal()) {
            case 0:
                mCbFormalOne.setChecked(true);
                break;
            case 1:
                mCbFormalTwo.setChecked(true);
                break;
            case 2:
                mCbFormalThree.setChecked(true);
                break;
        }

    }
}
