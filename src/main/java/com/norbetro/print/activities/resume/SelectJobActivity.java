/*
 * Lets the user pick a job title in two steps and returns the chosen title to the caller. The
 * ResumeJobType passed in the "jobsTypes" extra fills a left list of mid-level categories, and the
 * jobs of the highlighted category fill a right list. Both lists are backed by lists that are
 * edited in place, then their adapters are notified. Tapping a category moves the highlight and
 * reloads the right list. Tapping a job puts it in the "job" extra, sets RESULT_OK and closes the
 * screen. initVariables must run before initResource because it builds the adapters that
 * initResource attaches.
 */
package com.norbetro.print.activities.resume;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.CommonAdapter;
import com.norbetro.print.bean.ResumeJob;
import com.norbetro.print.bean.ResumeJobType;
import com.norbetro.print.holder.ViewHolder;
import com.norbetro.print.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectJobActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.lvMidType)
    ListView lvMidType;

    @BindView(R.id.lvJobs)
    ListView lvJobs;

    /**
     * Adapters wrap mMinTypes and mJobs directly, so both lists are cleared and refilled rather
     * than reassigned, or the adapters would keep showing stale data.
     */
    private CommonAdapter<ResumeJob> mMidTypeAdapter;
    private CommonAdapter<String> mJobsAdapter;

    /**
     * Source data from the intent; mMinTypes holds the same ResumeJob objects, so selection flags
     * set on either are seen by both.
     */
    private ResumeJobType jobType;
    private List<ResumeJob> mMinTypes;
    private List<String> mJobs;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_job);
        ButterKnife.bind(this);

        // Order matters: initResource calls setAdapter with adapters that only exist after
        // initVariables has run.
        initVariables();
        initResource();
    }

    private void initResource() {

        tvTitle.setText("职位选择");

        lvMidType.setOnItemClickListener(this);
        lvJobs.setOnItemClickListener(this);

        lvMidType.setAdapter(mMidTypeAdapter);
        lvJobs.setAdapter(mJobsAdapter);
    }

    private void initVariables() {
        // Precondition: the extra must be present and hold at least one ResumeJob, since index 0
        // is read without a check.
        jobType = (ResumeJobType) getIntent().getSerializableExtra("jobsTypes");

        mMinTypes = new ArrayList<>();
        mMinTypes.addAll(jobType.getResumeJobs());
        // The first category starts highlighted and its jobs are preloaded, so the right list is
        // never empty on entry.
        mMinTypes.get(0).setSelected(true);

        mJobs = new ArrayList<>();
        mJobs.addAll(mMinTypes.get(0).getJobs());

        mMidTypeAdapter = new CommonAdapter<ResumeJob>(this, R.layout.item_range, mMinTypes) {
            @Override
            public void convert(ViewHolder viewHolder, ResumeJob item) {
                // The highlighted category is drawn white and the others light gray, so it
                // visually joins the always-white job list.
                if (item.isSelected()) {
                    viewHolder.getConvertView().setBackgroundColor(Color.WHITE);
                } else {
                    viewHolder.getConvertView().setBackgroundColor(getResources().getColor(R.color.super_light_gray));
                }

                viewHolder.setText(R.id.tvRangeName, item.getJobMidType());
            }
        };

        mJobsAdapter = new CommonAdapter<String>(this, R.layout.item_range, mJobs) {
            @Override
            public void convert(ViewHolder viewHolder, String item) {
                viewHolder.setText(R.id.tvRangeName, item);
                viewHolder.getConvertView().setBackgroundColor(Color.WHITE);
            }
        };
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both lists; the clicked list's view id decides which branch runs.
        switch (parent.getId()) {

            case R.id.lvMidType:

                // Flags are rewritten on every item so exactly one stays selected; for example,
                // tapping position 2 of 4 sets index 2 true and indexes 0, 1 and 3 false, then the
                // list is refilled.
                mMinTypes.clear();
                List<ResumeJob> resumeJobs = jobType.getResumeJobs();
                for (int i = 0; i < resumeJobs.size(); i++) {
                    if (i == position) {
                        resumeJobs.get(i).setSelected(true);
                    } else {
                        resumeJobs.get(i).setSelected(false);
                    }
                }
                mMinTypes.addAll(resumeJobs);
                mMidTypeAdapter.notifyDataSetChanged();

                // The right list is replaced with the jobs of the tapped category, which is why
                // mMinTypes must be refilled first.
                mJobs.clear();
                mJobs.addAll(mMinTypes.get(position).getJobs());
                mJobsAdapter.notifyDataSetChanged();
                break;

            case R.id.lvJobs:
                String job = mJobs.get(position);
                // The launching intent is reused as the result, so its original extras go back to
                // the caller along with "job".
                Intent intent = getIntent();
                intent.putExtra("job", job);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
