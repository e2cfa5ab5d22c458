/*
 * Shows a paged list of all the user's job deliveries. When the host activity is created, it
 * fetches page 1, builds a list adapter from the first response and hooks up load-more, which
 * raises pageIndex and appends each further page. Tapping a row opens JobDetailActivity with that
 * row's id, looked up in the first page's parsed response kept in mMyDeliveryBean. Views are bound
 * in onCreateView and released in onDestroyView, and a text link opens ResumeCenterActivity.
 */
package com.norbetro.print.ui.employment.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.resume.ResumeCenterActivity;
import com.norbetro.print.bean.empolyment.EmMyDeliveryBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.employment.EmBaseFragment;
import com.norbetro.print.ui.employment.JobDetailActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.employment.EmUtil;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class AllDeliveryFragment extends EmBaseFragment {
    @BindView(R.id.list_all_delivery)
    YDVerticalRecycleView mListAllDelivery;//所有投递列表
    @BindView(R.id.tv_my_resume_delivery_all)
    TextView mTvMyResumeDeliveryAll;
    @BindView(R.id.lila_no_delivery_all)
    LinearLayout mLilaNoDeliveryAll;
    /**
     * Returned by bind in onCreateView; onDestroyView uses it to null the bound views.
     */
    Unbinder unbinder;
    /**
     * One-based number of the last page requested. It is reset to 1 in each onActivityCreated and
     * raised before every load-more request.
     */
    private int pageIndex;
    /**
     * Created only once the first page returns at least one item, so it stays null when the first
     * page is empty or fails.
     */
    private BaseQuickAdapter<EmMyDeliveryBean.DataBean.DatasBean, BaseViewHolder> listAdapter;
    /**
     * Parsed first-page response; the row-click handler finds the tapped item in its data list by
     * position.
     */
    private EmMyDeliveryBean mMyDeliveryBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_delivery, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        pageIndex = 1;


        /**
         * 条目点击获取当前位置后面跳转
         */
        mListAllDelivery.addOnItemTouchListener(new OnItemClickListener() {
            // Reads mMyDeliveryBean, which is set only after the first response arrives. The row's
            // id is passed to the detail screen under the key jobId.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), JobDetailActivity.class);

                EmMyDeliveryBean.DataBean.DatasBean datasBean = mMyDeliveryBean.getData().getDatas().get(position);
                intent.putExtra("jobId", datasBean.getId());
                startActivity(intent);

            }
        });


        // Requests page pageIndex, which is 1 here.
        getRequest(Urls.getMyRecsend(0, pageIndex), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                mMyDeliveryBean = parseJson(response, EmMyDeliveryBean.class);
                // When result is false, only the message is shown. When it is true but the page
                // holds no items, nothing changes, so the list and empty-state views keep whatever
                // visibility the layout gave them.
                if (mMyDeliveryBean.isResult()) {
                    if (mMyDeliveryBean.getData().getDatas().size() > 0) {
                        mLilaNoDeliveryAll.setVisibility(View.GONE);
                        // The adapter is handed the first page's item list directly, and convert
                        // fills each row from one DatasBean.
                        listAdapter = new BaseQuickAdapter<EmMyDeliveryBean.DataBean.DatasBean, BaseViewHolder>(R.layout
                                .item_delivery, mMyDeliveryBean.getData().getDatas()) {
                            @Override
                            protected void convert(BaseViewHolder helper, EmMyDeliveryBean.DataBean.DatasBean item) {
                                helper.setText(R.id.tv_job_name_item_delivery, item.getJobname());
                                // Codes other than 1 and 2 leave the urgent badge as the reused
                                // row last set it; the formal badge below works the same way.
                                switch (item.getIsurgent()) {
                                    case 1:
                                        helper.setVisible(R.id.iv_urgent_item_delivery, false);
                                        break;
                                    case 2:
                                        helper.setVisible(R.id.iv_urgent_item_delivery, true);
                                        break;
                                }
                                switch (item.getIsformal()) {
                                    case 1:
                                        helper.setVisible(R.id.iv_formal_item_delivery, false);
                                        break;
                                    case 2:
                                        helper.setVisible(R.id.iv_formal_item_delivery, true);
                                        break;
                                }
                                // A value of 0 formats a single salary code through EmUtil. A
                                // value of 1 shows a range in thousands, e.g. salarystart 5 and
                                // salaryover 8 give 5-8k. Any other value keeps the row's previous
                                // text.
                                if (item.getSalaryisdefined() == 0) {
                                    helper.setText(R.id.tv_salary_item_delivery, EmUtil.getSalaryStr(item.getSalary()));
                                } else if (item.getSalaryisdefined() == 1) {
                                    helper.setText(R.id.tv_salary_item_delivery, item.getSalarystart() + "-" + item.getSalaryover
                                            () + "k");
                                }
                                helper.setText(R.id.tv_location_item_delivery, item.getCityName());
                                helper.setText(R.id.tv_academic_item_delivery, EmUtil.getAcademicStr(item.getAcademic()));
                                helper.setText(R.id.tv_intern_item_delivery, EmUtil.getInternship(item.getInternship()));
                                // All three status icons are hidden first because rows are reused,
                                // so at most one of them shows after the switch below.
                                helper.getView(R.id.iv_read_item_delivery).setVisibility(View.GONE);
                                helper.getView(R.id.iv_no_matching_item_delivery).setVisibility(View.GONE);
                                helper.getView(R.id.iv_finish_item_delivery).setVisibility(View.GONE);
                                // Status 0 shows the read or not-suitable icon depending on
                                // jobSeeStatus, and status 1 shows the finished icon. Other values
                                // leave all three hidden.
                                switch (item.getJobLineStatus()) {
                                    case 0:
                                        int jobSeeStatus = item.getJobSeeStatus();
                                        switch (jobSeeStatus) {
                                            case 1://已阅读
                                                helper.getView(R.id.iv_read_item_delivery).setVisibility(View.VISIBLE);
                                                break;
                                            case 2://不合适
                                                helper.getView(R.id.iv_no_matching_item_delivery).setVisibility(View.VISIBLE);
                                                break;
                                        }
                                        break;
                                    case 1:
                                        helper.getView(R.id.iv_finish_item_delivery).setVisibility(View.VISIBLE);
                                        break;
                                }
                                //投递时间
                                helper.setText(R.id.tv_delivery_time, "投递时间：" + TimeUtil.getDeliveryTime(item.getSendCreateTime
                                        ()));

                            }
                        };
                        mListAllDelivery.setAdapter(listAdapter);
                        mListAllDelivery.setVisibility(View.VISIBLE);
                        // Load-more is wired up only after a non-empty first page, so an account
                        // with no deliveries never asks for page 2.
                        listAdapter.setEnableLoadMore(true);
                        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                // The page number is raised before the request and is not lowered
                                // if the request fails.
                                pageIndex++;
                                getRequest(Urls.getMyRecsend(0, pageIndex), this,
                                        new BasePresenterImpl.OnStringResponse() {
                                            @Override
                                            public void onResponse(String response) {
                                                EmMyDeliveryBean bean = parseJson(response, EmMyDeliveryBean.class);
                                                if (bean.isResult()) {
                                                    listAdapter.addData(bean.getData().getDatas());

                                                    // A page of fewer than 10 items is taken as the last
                                                    // one: 7 items ends loading, while exactly 10 lets
                                                    // the adapter ask for another page, and if that page
                                                    // comes back empty, loading ends then.
                                                    if (bean.getData().getDatas().size() < 10) {
                                                        listAdapter.loadMoreEnd();
                                                    } else {
                                                        listAdapter.loadMoreComplete();
                                                    }
                                                } else {
                                                    // On failure, loading is ended for good so the
                                                    // adapter stops requesting pages, and the server's
                                                    // message is shown.
                                                    listAdapter.loadMoreEnd();
                                                    showMsg(bean.getMsg());
                                                }
                                            }
                                        });

                            }
                        });

                    }
                } else {
                    showMsg(mMyDeliveryBean.getMsg());
                }

            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the fields bound in onCreateView and detaches the resume link's click listener.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_my_resume_delivery_all)
    public void onViewClicked() {
        // Bound to taps on the resume link text.
        startActivity(new Intent(getActivity(), ResumeCenterActivity.class));

    }
}
