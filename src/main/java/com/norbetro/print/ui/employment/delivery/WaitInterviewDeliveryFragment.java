/*
 * Shows the user's job deliveries as a paged list loaded from the server, with a link to the
 * resume center. When the activity is created, the fragment requests page 1 and parses the JSON
 * into the delivery bean. If the bean holds items, it builds an adapter that renders each delivery
 * row and hides the no-delivery layout. Reaching the end of the list requests the next page and
 * appends it, and loading stops when a page has fewer than ten rows or fails. Tapping a row opens
 * the job detail screen, and the views bound in onCreateView are released in onDestroyView.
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

/**
 * 待面试
 */

public class WaitInterviewDeliveryFragment extends EmBaseFragment {

    //===============================================================================================
    // member field
    //===============================================================================================
    @BindView(R.id.list_wait_interview_delivery) YDVerticalRecycleView mListWaitInterviewDelivery;
    /**
     * Tapping this text opens the resume center; the tap reaches onViewClicked through the binding
     * class's listener.
     */
    @BindView(R.id.tv_my_resume_delivery_wait) TextView mTvMyResumeDelivery;
    /**
     * Hidden once the first page returns at least one item; otherwise its visibility is left as
     * the layout sets it.
     */
    @BindView(R.id.lila_no_delivery_wait) LinearLayout mLilaNoDelivery;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView unbinds through it, so it must be set in
     * onCreateView.
     */
    Unbinder unbinder;

    /**
     * Page number sent to the server; it starts at 1 and is incremented before each load-more
     * request.
     */
    private int pageIndex;
    /**
     * Created only when the first page has items, so with an empty or failed first page no adapter
     * or load-more listener exists.
     */
    private BaseQuickAdapter<EmMyDeliveryBean.DataBean.DatasBean, BaseViewHolder> listAdapter;

    /**
     * Holds the first page's parsed response; the row click handler reads job ids from its list by
     * position.
     */
    private EmMyDeliveryBean mMyDeliveryBean;
    //===============================================================================================
    // override
    //===============================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_wait_interview_delivery, container, false);
        // Binding must happen here, before onActivityCreated uses the bound list and layout
        // fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets paging so each new creation starts again from the first page.
        pageIndex = 1;

        mListWaitInterviewDelivery.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), JobDetailActivity.class);
                // Takes the id of the row at the tapped position and passes it under the "jobId"
                // extra.
                intent.putExtra("jobId", mMyDeliveryBean.getData().getDatas().get(position).getId());
                startActivity(intent);
            }
        });
        // The first request uses pageIndex, which is 1 here; the first argument to getMyRecsend is
        // fixed at 1 for this list.
        getRequest(Urls.getMyRecsend(1, pageIndex), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                // isResult decides between building the list and showing the server's message.
                mMyDeliveryBean = parseJson(response, EmMyDeliveryBean.class);
                if (mMyDeliveryBean.isResult()) {
                    // With zero items nothing is built, so the list gets no adapter and
                    // visibilities stay unchanged.
                    if (mMyDeliveryBean.getData().getDatas().size()>0){
                        mListWaitInterviewDelivery.setVisibility(View.VISIBLE);
                        mLilaNoDelivery.setVisibility(View.GONE);
                        // convert runs for each row as it is shown, including recycled holders, so
                        // every mark is set explicitly for each item.
                        listAdapter = new BaseQuickAdapter<EmMyDeliveryBean.DataBean.DatasBean,BaseViewHolder>(R.layout.item_delivery,mMyDeliveryBean.getData().getDatas()) {
                            @Override
                            protected void convert(BaseViewHolder holder,EmMyDeliveryBean.DataBean.DatasBean bean) {
                                holder.setText(R.id.tv_job_name_item_delivery, bean.getJobname());
                                // isurgent 2 shows the urgent icon and 1 hides it; any other value
                                // leaves the holder's previous visibility.
                                switch (bean.getIsurgent()) {
                                    case 1:
                                        holder.setVisible(R.id.iv_urgent_item_delivery, false);
                                        break;
                                    case 2:
                                        holder.setVisible(R.id.iv_urgent_item_delivery, true);
                                        break;
                                }
                                // Same scheme for the formal icon: 2 shows it and 1 hides it.
                                switch (bean.getIsformal()) {
                                    case 1:
                                        holder.setVisible(R.id.iv_formal_item_delivery, false);
                                        break;
                                    case 2:
                                        holder.setVisible(R.id.iv_formal_item_delivery, true);
                                        break;
                                }
                                // A salaryisdefined of 0 maps a salary code through EmUtil, and 1
                                // builds a range: start 5 and over 8 give "5-8k". Other values
                                // leave the text unchanged.
                                if (bean.getSalaryisdefined() == 0) {
                                    holder.setText(R.id.tv_salary_item_delivery, EmUtil.getSalaryStr(bean.getSalary()));
                                } else if (bean.getSalaryisdefined() == 1) {
                                    holder.setText(R.id.tv_salary_item_delivery, bean.getSalarystart() +
                                            "-" + bean.getSalaryover() + "k");
                                }
                                holder.setText(R.id.tv_location_item_delivery, bean.getCityName());
                                holder.setText(R.id.tv_academic_item_delivery, EmUtil.getAcademicStr(bean.getAcademic()));
                                holder.setText(R.id.tv_intern_item_delivery, EmUtil.getInternship(bean.getInternship()));
                                // A jobLineStatus of 0 picks the read mark (jobSeeStatus 1) or the
                                // no-match mark (2), and 1 picks the finished mark. All three marks
                                // are hidden first so a reused holder shows only this item's mark.
                                holder.getView(R.id.iv_read_item_delivery).setVisibility(View.GONE);
                                holder.getView(R.id.iv_no_matching_item_delivery).setVisibility(View.GONE);
                                holder.getView(R.id.iv_finish_item_delivery).setVisibility(View.GONE);
                                switch (bean.getJobLineStatus()) {
                                    case 0:
                                        switch (bean.getJobSeeStatus()) {
                                            case 1:
                                                holder.getView(R.id.iv_read_item_delivery).setVisibility(View.VISIBLE);
                                                break;
                                            case 2:
                                                holder.getView(R.id.iv_no_matching_item_delivery).setVisibility(View.VISIBLE);
                                                break;
                                        }
                                        break;
                                    case 1:
                                        holder.getView(R.id.iv_finish_item_delivery).setVisibility(View.VISIBLE);
                                        break;
                                }
                                // Prefixes the formatted send time with the label for delivery
                                // time.
                                holder.setText(R.id.tv_delivery_time,"投递时间："+TimeUtil.getDeliveryTime(bean.getSendCreateTime()));
                            }
                        };
                        mListWaitInterviewDelivery.setAdapter(listAdapter);
                        // Load more is enabled only after the adapter is attached, so it never
                        // triggers before the first page is shown.
                        listAdapter.setEnableLoadMore(true);
                        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                // Incremented before the request, so after page 1 the first
                                // load-more asks for page 2.
                                pageIndex++;
                                getRequest(Urls.getMyRecsend(1, pageIndex), this, new BasePresenterImpl.OnStringResponse() {
                                    @Override
                                    public void onResponse(String response) {
                                        EmMyDeliveryBean bean = parseJson(response, EmMyDeliveryBean.class);
                                        if (bean.isResult()){
                                            listAdapter.addData(bean.getData().getDatas());
                                            // A page with fewer than ten rows is treated as the
                                            // last. For example, 7 rows end loading, while exactly
                                            // 10 let the adapter ask for another page.
                                            if (bean.getData().getDatas().size()<10){
                                                listAdapter.loadMoreEnd();
                                            }else {
                                                listAdapter.loadMoreComplete();
                                            }
                                        }else {
                                            // A failed page also ends loading, so the adapter
                                            // stops asking, and the server's message is shown.
                                            listAdapter.loadMoreEnd();
                                            showMsg(bean.getMsg());
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // A failed first page shows the server's message and builds no list.
                    showMsg(mMyDeliveryBean.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no references to the destroyed view.
        unbinder.unbind();
    }

    //===============================================================================================
    // click function
    //===============================================================================================
    @OnClick(R.id.tv_my_resume_delivery_wait)
    public void onViewClicked() {
        // Opens the resume center from the tapped resume text.
        startActivity(new Intent(getActivity(), ResumeCenterActivity.class));
    }
}
