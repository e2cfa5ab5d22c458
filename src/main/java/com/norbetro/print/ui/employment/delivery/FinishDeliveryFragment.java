/*
 * Shows a paged list of the user's delivery records fetched from Urls.getMyRecsend with a first
 * argument of 2, and opens the job detail screen when a row is tapped. onActivityCreated resets
 * the page to 1 and requests the first page. Only a successful, non-empty response builds the
 * adapter, which renders each record's badges, salary and send time and then fetches further pages
 * on load-more requests. The first response is kept in mMyDeliveryBean, which the row click
 * handler reads to find the tapped job's id, and the bound views are released in onDestroyView.
 */
package com.norbetro.print.ui.employment.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class FinishDeliveryFragment extends EmBaseFragment {

    @BindView(R.id.list_finish_delivery)
    YDVerticalRecycleView mListFinishDelivery;
    @BindView(R.id.tv_my_resume_delivery_finish)
    TextView mTvMyResumeDeliveryFinish;
    @BindView(R.id.lila_no_delivery_finish)
    LinearLayout mLilaNoDelivery;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Created only after the first page succeeds with at least one record, so it stays null until
     * then.
     */
    private BaseQuickAdapter<EmMyDeliveryBean.DataBean.DatasBean, BaseViewHolder> listAdapter;
    /**
     * Holds the first page's response; row clicks index into its data list by position.
     */
    private EmMyDeliveryBean mMyDeliveryBean;
    /**
     * Page number sent with each request; it starts at 1 and rises by one for each load-more
     * request, so the third request overall asks for page 3.
     */
    private int pageIndex ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish_delivery, container, false);
        // Binding here fills the @BindView fields before onActivityCreated uses them.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reset here so a recreated view starts again from the first page.
        pageIndex = 1;
        //一个RecyclerView点击事件的监听
        mListFinishDelivery.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), JobDetailActivity.class);
                // The tapped position indexes mMyDeliveryBean's list; a tap on the third row sends
                // the element at index 2 as the jobId extra to JobDetailActivity.
                Log.e(TAG, "onSimpleItemClick: "+ mMyDeliveryBean.getData().getDatas().get(position).getId());
                intent.putExtra("jobId", mMyDeliveryBean.getData().getDatas().get(position).getId());
                startActivity(intent);
            }
        });

        //===============================获取投递记录======================================
        getRequest(Urls.getMyRecsend(2, pageIndex), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                mMyDeliveryBean = parseJson(response, EmMyDeliveryBean.class);
                // A failed result only shows the server's message and builds no adapter.
                if (mMyDeliveryBean.isResult()) {
                    // With an empty first page nothing inside runs, so the list and empty-state
                    // views keep the visibility set in the layout.
                    if (mMyDeliveryBean.getData().getDatas().size() > 0) {
                        mListFinishDelivery.setVisibility(View.VISIBLE);
                        mLilaNoDelivery.setVisibility(View.GONE);
                        // The adapter gets the first page's record list and the item_delivery row
                        // layout; convert fills one row per record.
                        listAdapter = new BaseQuickAdapter<EmMyDeliveryBean.DataBean.DatasBean, BaseViewHolder>(R.layout.item_delivery, mMyDeliveryBean.getData().getDatas()) {
                            @Override
                            protected void convert(BaseViewHolder helper, EmMyDeliveryBean.DataBean.DatasBean item) {
                                helper.setText(R.id.tv_job_name_item_delivery, item.getJobname());
                                //是否紧急
                                switch (item.getIsurgent()) {
                                    case 1:
                                        helper.setVisible(R.id.iv_urgent_item_delivery, false);
                                        break;
                                    case 2:
                                        helper.setVisible(R.id.iv_urgent_item_delivery, true);
                                        break;
                                }
                                //是否正式
                                switch (item.getIsformal()) {
                                    case 1:
                                        helper.setVisible(R.id.iv_formal_item_delivery, false);
                                        break;
                                    case 2:
                                        helper.setVisible(R.id.iv_formal_item_delivery, true);
                                        break;
                                }
                                //工资
                                if (item.getSalaryisdefined() == 0) {
                                    helper.setText(R.id.tv_salary_item_delivery, EmUtil.getSalaryStr(item.getSalary()));
                                } else if (item.getSalaryisdefined() == 1) {
                                    helper.setText(R.id.tv_salary_item_delivery, item.getSalarystart() + "-" + item.getSalaryover() + "k");
                                }
                                //城市
                                helper.setText(R.id.tv_location_item_delivery, item.getCityName());
                                //学历
                                helper.setText(R.id.tv_academic_item_delivery, EmUtil.getAcademicStr(item.getAcademic()));
                                //实习
                                helper.setText(R.id.tv_intern_item_delivery, EmUtil.getInternship(item.getInternship()));
                                //查看结果情况
                                helper.getView(R.id.iv_finish_item_delivery).setVisibility(View.GONE);
                                helper.getView(R.id.iv_read_item_delivery).setVisibility(View.GONE);
                                helper.getView(R.id.iv_no_matching_item_delivery).setVisibility(View.GONE);
                                // JobLineStatus 1 shows only the finished badge; 0 picks the read
                                // or not-matching badge from JobSeeStatus; any other value leaves
                                // all three hidden.
                                switch (item.getJobLineStatus()) {
                                    case 1://已结束
                                        helper.getView(R.id.iv_finish_item_delivery).setVisibility(View.VISIBLE);
                                        break;
                                    case 0:
                                        // 招聘者查看状态 1-已查看 2-不合适
                                        switch (item.getJobSeeStatus()) {
                                            case 1:
                                                helper.getView(R.id.iv_read_item_delivery).setVisibility(View.VISIBLE);
                                                break;
                                            case 2:
                                                helper.getView(R.id.iv_no_matching_item_delivery).setVisibility(View.VISIBLE);
                                                break;
                                        }
                                        break;
                                }
                                // The send time is formatted by TimeUtil.getDeliveryTime and shown
                                // after a fixed label.
                                helper.setText(R.id.tv_delivery_time,"投递时间："+TimeUtil.getDeliveryTime(item.getSendCreateTime()));
                            }
                        };
                        mListFinishDelivery.setAdapter(listAdapter);
                        //===========================加载更多=========================
                        listAdapter.setEnableLoadMore(true);
                        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                // The page number is raised before the request is sent, so the
                                // first load-more call asks for page 2.
                                pageIndex++;
                                getRequest(Urls.getMyRecsend(2, pageIndex), this, new BasePresenterImpl.OnStringResponse() {
                                    @Override
                                    public void onResponse(String response) {
                                        EmMyDeliveryBean myDeliveryBean = parseJson(response, EmMyDeliveryBean.class);
                                        if (myDeliveryBean.isResult()) {
                                            // New records are appended after the ones already
                                            // shown.
                                            listAdapter.addData(myDeliveryBean.getData().getDatas());
                                            //结束请求
                                            if (myDeliveryBean.getData().getDatas().size() < 10) {
                                                listAdapter.loadMoreEnd();
                                            } else {
                                                listAdapter.loadMoreComplete();
                                            }
                                        } else {
                                            // A failed page also ends loading, so no further pages
                                            // are requested, and the server's message is shown.
                                            listAdapter.loadMoreEnd();
                                            showMsg(myDeliveryBean.getMsg());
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
        // Releases the bound views once the fragment's view is torn down.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_my_resume_delivery_finish)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), ResumeCenterActivity.class));
    }
}
