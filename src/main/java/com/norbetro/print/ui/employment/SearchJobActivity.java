/*
 * Runs a job search screen that reads saved search terms from a local database into a tag cloud;
 * tapping a tag copies it into the search box. The keyboard's search action requests the first
 * page of jobs for the box's text. A successful, non-empty reply stores the term in the history if
 * it is new and shows the jobs in a list that fetches further pages as it scrolls. An empty reply
 * shows a no-results message instead. The delete icon, after confirmation, wipes the stored
 * history. pageIndex and the adapter are shared between the first request and its load-more
 * callbacks.
 */
package com.norbetro.print.ui.employment;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.JobListAdapter;
import com.norbetro.print.bean.empolyment.EmploymentFirstBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.employment.EmDbHelper;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchJobActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.et_search_job)
    WithDelEditText etSearch;
    @BindView(R.id.tv_cancel_search_job)
    TextView mTvCancelSearchJob;
    @BindView(R.id.rela_search_history)
    RelativeLayout mRelaSearchHistory;
    @BindView(R.id.flowlayout_search)
    TagFlowLayout mFlowlayoutSearch;
    @BindView(R.id.iv_search_delete)
    ImageView mIvSearchDelete;
    @BindView(R.id.list_search_job)
    YDVerticalRecycleView rvJobList;
    @BindView(R.id.iv_search_blank)
    ImageView mIvSearchBlank;
    @BindView(R.id.tv_no_correlation_job)
    TextView mTvNoCorrelationJob;
    @BindView(R.id.tv_hurry_add_job)
    TextView mTvHurryAddJob;
    @BindView(R.id.tv_no_job_search)
    TextView mTvNoJobSearch;

    /**
     * A new adapter is made on every successful search, so load-more listeners from an earlier
     * search are dropped along with the old adapter.
     */
    private JobListAdapter mAdapter;
    /**
     * In-memory copy of the stored history, in the order the cursor from EmDbHelper.query returns
     * it; a tag's position is its index in this list.
     */
    private List<String> datasHistory;
    private EmploymentFirstBean mEmploymentFirstBean;
    /**
     * Page last requested for the current term: reset to 1 on each new search and raised by one
     * before each load-more request.
     */
    private int pageIndex = 1;

    private static final String TAG = "SearchJobActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_job);
        ButterKnife.bind(this);
        datasHistory = new ArrayList<>();

        etSearch.setOnTextChanged(new WithDelEditText.OnTextChanged() {
            @Override
            public void textChanging() {
                // Emptying the box hides the result list and the no-results views, but leaves the
                // history views as they are.
                String inputText = etSearch.getText().toString();
                if (inputText.isEmpty()) {
                    rvJobList.setVisibility(View.GONE);
                    mIvSearchBlank.setVisibility(View.GONE);
                    mTvNoCorrelationJob.setVisibility(View.GONE);
                    mTvHurryAddJob.setVisibility(View.GONE);
                }
            }
        });

        // History must be loaded before the size check below, which decides whether the history
        // section is shown at all.
        queryData();

        if (datasHistory.size() > 0) {
            setTag();
        } else {
            mRelaSearchHistory.setVisibility(View.GONE);
        }

        mFlowlayoutSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only fills the box; no search starts until the keyboard search action fires.
                etSearch.setText(datasHistory.get(position));
                return false;
            }
        });
        etSearch.setOnEditorActionListener(this);
    }

    /**
     * Builds a fresh tag adapter over datasHistory each time, so calling it after the list changes
     * redraws the tags; with an empty list no tags are shown.
     */
    private void setTag() {
        mFlowlayoutSearch.setAdapter(new TagAdapter<String>(datasHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(SearchJobActivity.this).inflate(R.layout.item_search_history, mFlowlayoutSearch, false);
                tv.setText(o);
                return tv;
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.tv_cancel_search_job, R.id.iv_search_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_search_job:
                finish();
                break;

            case R.id.iv_search_delete:
                // The history is deleted only when the user confirms; cancelling the dialog
                // changes nothing.
                new YDConfirmDialog().message("确实删除所有搜索记录？").show(getSupportFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        // The database is cleared first, then the in-memory list, so both agree;
                        // the tags are then rebuilt from the now empty list.
                        EmDbHelper.getInstance(SearchJobActivity.this).deleteAll();
                        datasHistory.clear();
                        setTag();
                        mRelaSearchHistory.setVisibility(View.GONE);
                    }
                });
                break;
        }
    }

    /**
     * 查询数据库所有搜索记录
     */
    private void queryData() {
        // Cleared first so that a repeat call replaces the list instead of adding duplicates.
        datasHistory.clear();
        Cursor cursor = EmDbHelper.getInstance(this).query();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Each row adds its content column, so the tag order follows the row order of
                    // the query.
                    datasHistory.add(cursor.getString(cursor.getColumnIndex("content")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a request; other editor actions still reach the final
        // return true.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            final String searchStr = etSearch.getText().toString();
            // Blank input is consumed without a request, so the search key does nothing.
            if (TextUtils.isEmpty(searchStr)) {
                return true;
            }
            // A new search restarts paging at the first page.
            pageIndex = 1;
            getRequest(Urls.emFirstJobList(1, searchStr), this, new BasePresenterImpl.OnStringResponse() {
                @Override
                public void onResponse(String response) {
                    mEmploymentFirstBean = parseJson(response, EmploymentFirstBean.class);
                    // When isResult is false, only the reply's message is shown and every view
                    // stays as it was.
                    if (mEmploymentFirstBean.isResult()) {
                        if (mEmploymentFirstBean.getData().getDatas().size() > 0) {

                            mFlowlayoutSearch.setVisibility(View.GONE);
                            mRelaSearchHistory.setVisibility(View.GONE);

                            // count ends equal to the history size only when no entry equals the
                            // term. With history [a, b], searching b stops at count 1 and nothing
                            // is saved; searching c reaches count 2, and c is saved.
                            int count = 0;
                            for (int i = 0; i < datasHistory.size(); i++) {
                                if (!datasHistory.get(i).equals(searchStr)) {
                                    count++;
                                } else {
                                    break;
                                }
                            }
                            if (count == datasHistory.size()) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("content", searchStr);
                                // The term is written to the database and added to the in-memory
                                // list, so both stay in the same order.
                                EmDbHelper.getInstance(SearchJobActivity.this).insert(contentValues);
                                datasHistory.add(searchStr);
                            }

                            mEmploymentFirstBean.getData().getDatas();

                            mAdapter = new JobListAdapter(SearchJobActivity.this);

                            mFlowlayoutSearch.setVisibility(View.GONE);
                            rvJobList.setVisibility(View.VISIBLE);
                            mRelaSearchHistory.setVisibility(View.GONE);
                            mIvSearchBlank.setVisibility(View.GONE);
                            mTvNoCorrelationJob.setVisibility(View.GONE);
                            mTvHurryAddJob.setVisibility(View.GONE);

                            rvJobList.setAdapter(mAdapter);
                            mAdapter.setNewData(mEmploymentFirstBean.getData().getDatas());
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    // The page number is raised before the request, so the first
                                    // scroll to the end asks for page 2.
                                    pageIndex++;
                                    getRequest(Urls.emFirstJobList(pageIndex, searchStr), this, new BasePresenterImpl.OnStringResponse() {
                                        @Override
                                        public void onResponse(String response) {
                                            EmploymentFirstBean indexBean = parseJson(response, EmploymentFirstBean.class);

                                            mAdapter.addData(indexBean.getData().getDatas());

                                            // A page with fewer than 10 items is treated as the
                                            // last. With 7 items, loadMoreEnd stops further
                                            // requests; with exactly 10, load-more stays active
                                            // and the next scroll asks for the following page.
                                            if (indexBean.getData().getDatas().size() < 10) {
                                                mAdapter.loadMoreEnd();
                                            } else {
                                                mAdapter.loadMoreComplete();
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // No matches: the list and both history views are hidden, and the
                            // empty-state image and two messages are shown; neither history view
                            // is made visible again anywhere in this class.
                            mFlowlayoutSearch.setVisibility(View.GONE);
                            rvJobList.setVisibility(View.GONE);
                            mRelaSearchHistory.setVisibility(View.GONE);

                            mIvSearchBlank.setVisibility(View.VISIBLE);

                            mTvNoCorrelationJob.setText("抱歉!暂无相关职位");
                            mTvNoCorrelationJob.setVisibility(View.VISIBLE);

                            mTvHurryAddJob.setText("我们会尽快丰富职位");
                            mTvHurryAddJob.setVisibility(View.VISIBLE);
                        }

                    } else {
                        showMsg(mEmploymentFirstBean.getMsg());
                    }
                }
            });

        }
        // Returning true tells the editor the action was handled, so the keyboard's default
        // behaviour for it does not run.
        return true;
    }
}
