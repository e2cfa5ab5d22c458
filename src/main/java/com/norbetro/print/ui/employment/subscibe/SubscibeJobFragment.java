/*
 * Lists the user's job subscriptions page by page in a recycler view, with an empty-state layout
 * for when there are none. onActivityCreated requests page 1 and posts the parsed
 * EmMySubscibeJobBean on EventBus, so the hosting screen can update its delete icon. It then
 * builds the adapter, and later pages are appended through the adapter's load-more callback. The
 * fragment is registered with EventBus between onCreateView and onDestroyView, and an EmPostBean
 * that reports a change reloads page 1 into the existing adapter. All three request paths share
 * pageIndex.
 */
package com.norbetro.print.ui.employment.subscibe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.empolyment.EmMySubscibeJobBean;
import com.norbetro.print.bean.empolyment.EmPostBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.employment.CompanyDetailsActivity;
import com.norbetro.print.ui.employment.EmBaseFragment;
import com.norbetro.print.ui.employment.JobDetailActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.employment.EmUtil;
import com.norbetro.print.view.base.YDVerticalRecycleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscibeJobFragment extends EmBaseFragment {
    private static final String TAG = "SubscibeJobFragment";
    @BindView(R.id.list_job_subscibe)
    YDVerticalRecycleView mListJobSubscibe;
    @BindView(R.id.rela_no_subscibe_job)
    LinearLayout mRelaNoSubscibeJob;

    /**
     * Latest first-page result, which is also the event posted to drive the activity's delete
     * icon.
     */
    private EmMySubscibeJobBean mEmMySubscibeJobBean;
    /**
     * Rows that back the adapter; item clicks look up rows in this list by adapter position.
     */
    private List<EmMySubscibeJobBean.DataBean.DatasBean> mDatasBeen;

    private BaseQuickAdapter<EmMySubscibeJobBean.DataBean.DatasBean, BaseViewHolder> listAdapter;
    /**
     * Page number requested last; loadMore advances it before each request and steps it back when
     * the result fails, so after every response it names the last page loaded.
     */
    private int pageIndex;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscibe_job, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The guard stops a repeated register call from throwing, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset to 1 so a recreated view starts again from the first page instead of continuing an
        // old count.
        pageIndex = 1;
        getRequest(Urls.getMysubscribeJob(pageIndex), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                mEmMySubscibeJobBean = parseJson(response, EmMySubscibeJobBean.class);
                // Any exception thrown while reading the result is caught and ignored, and the
                // views are left as they were.
                try {
                    if (mEmMySubscibeJobBean.isResult()) {
                        // The result is posted before the list is checked, so the activity also
                        // learns about an empty result and can hide its icon.
                        EventBus.getDefault().post(mEmMySubscibeJobBean);
                        mDatasBeen = mEmMySubscibeJobBean.getData().getDatas();
                        // With a null or empty list nothing here changes, so the list and the
                        // empty-state layout keep the visibility they already had.
                        if (mDatasBeen != null && mDatasBeen.size() > 0) {
                            mListJobSubscibe.setVisibility(View.VISIBLE);
                            mRelaNoSubscibeJob.setVisibility(View.GONE);
                            setListAdapter(mDatasBeen);
                        }
                    } else {
                        showMsg(mEmMySubscibeJobBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Creates a new adapter over datas on each call and binds every row's fields. It also wires
     * load-more, a tap that opens job details and a long press that opens the delete screen.
     */
    private void setListAdapter(List<EmMySubscibeJobBean.DataBean.DatasBean> datas) {
        listAdapter = new BaseQuickAdapter<EmMySubscibeJobBean.DataBean.DatasBean, BaseViewHolder>(R.layout.item_employment_subscibe_job, datas) {
            @Override
            protected void convert(BaseViewHolder helper, final EmMySubscibeJobBean.DataBean.DatasBean item) {
                helper.setText(R.id.tv_time_list_subscibe, TimeUtil.getDeliveryTime(item.getCreatetime()));
                helper.setText(R.id.tv_job_name, item.getJobname());
                // The isurgent and isformal flags use 1 for hidden and 2 for shown; any other
                // value leaves the badge as the reused row view last had it.
                switch (item.getIsurgent()) {
                    case 1:
                        helper.setVisible(R.id.iv_urgent_item_subscribe, false);
                        break;
                    case 2:
                        helper.setVisible(R.id.iv_urgent_item_subscribe, true);
                        break;
                }
                switch (item.getIsformal()) {
                    case 1:
                        helper.setVisible(R.id.iv_formal_item_subscribe, false);
                        break;
                    case 2:
                        helper.setVisible(R.id.iv_formal_item_subscribe, true);
                        break;
                }
                // A salaryisdefined of 0 means a coded salary that EmUtil turns into text, and 1
                // means a range, e.g. a start of 8 and an end of 12 shows as "8-12k"; any other
                // value sets no salary text.
                if (item.getSalaryisdefined() == 0) {
                    helper.setText(R.id.tv_salary_item_subscribe, EmUtil.getSalaryStr(item.getSalary()));
                } else if (item.getSalaryisdefined() == 1) {
                    helper.setText(R.id.tv_salary_item_subscribe, item.getSalarystart() + "-" + item.getSalaryover() + "k");
                }

                helper.setText(R.id.tv_location_item_subscribe, item.getCityName());
                helper.setText(R.id.tv_academic_item_subscribe, EmUtil.getAcademicStr(item.getAcademic()));
                helper.setText(R.id.tv_intern_employment_item_subscribe, EmUtil.getInternship(item.getInternship()));
                // An avatar is loaded only when the URL is non-empty.
                if (!TextUtils.isEmpty(item.getAvatarUrl())) {
                    Glide.with(getActivity()).load(item.getAvatarUrl()).into((ImageView) helper.getView(R.id.iv_avatar_item_subscribe));
                }
                helper.setText(R.id.tv_company_name_item_subscribe, item.getCompanyName());
                // Appending "" makes the visitor count a String, so setText does not treat the int
                // as a string resource id.
                helper.setText(R.id.tv_visitors_num_item_subscribe, item.getVisitors() + "");

                // A tap on the company area opens company details by companyId, separate from the
                // row tap that opens job details.
                helper.getView(R.id.rela_to_company_sub).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CompanyDetailsActivity.class);
                        intent.putExtra("companyId", item.getCompanyId());
                        startActivity(intent);
                    }
                });
            }
        };
        mListJobSubscibe.setAdapter(listAdapter);
        // Each load-more request ends in loadMore calling loadMoreEnd, loadMoreComplete or
        // loadMoreFail, and that call tells the adapter whether to offer more.
        listAdapter.setEnableLoadMore(true);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });

        mListJobSubscibe.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), JobDetailActivity.class);
                // Looks the job up in mDatasBeen by the tapped adapter position.
                intent.putExtra("jobId", mDatasBeen.get(position).getId());
                startActivity(intent);
            }
        });

        mListJobSubscibe.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), SubscibeDeleteJobActivity.class);
                // Passes the tapped position as an int under the "datas" key.
                intent.putExtra("datas", position);
                startActivity(intent);
            }
        });
    }

    private void loadMore() {
        // The page number is advanced before the request and stepped back if the result fails.
        pageIndex += 1;

        getRequest(Urls.getMysubscribeJob(pageIndex), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                EmMySubscibeJobBean emMySubscibeJobBean = parseJson(response, EmMySubscibeJobBean.class);

                if (emMySubscibeJobBean.isResult()) {
                    listAdapter.addData(emMySubscibeJobBean.getData().getDatas());
                    // Fewer than 10 rows marks the last page: 7 rows stops any further load-more,
                    // while exactly 10 allows another request.
                    if (emMySubscibeJobBean.getData().getDatas().size() < 10) {
                        listAdapter.loadMoreEnd();
                    } else {
                        listAdapter.loadMoreComplete();
                    }
                } else {
                    // Stepping back means the retry after loadMoreFail asks for the same page
                    // again.
                    pageIndex -= 1;
                    listAdapter.loadMoreFail();
                    showMsg(emMySubscibeJobBean.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering matches the register in onCreateView, so events stop reaching the fragment
        // before its views are unbound.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Nulls the views bound in onCreateView; this must come after unregistering so no
        // subscriber method touches the cleared views.
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread, so the response handler below can update the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadDeleteJob(EmPostBean emPostBean) {
        // Reload the first page when the subscriptions have changed
        if (emPostBean.isChanged()) {
            // Resetting to 1 makes a later load-more continue from page 2.
            pageIndex = 1;
            getRequest(Urls.getMysubscribeJob(pageIndex), this, new BasePresenterImpl.OnStringResponse() {
                @Override
                public void onResponse(String response) {
                    mEmMySubscibeJobBean = parseJson(response, EmMySubscibeJobBean.class);
                    // Posted before the result is checked, so the activity receives the new bean
                    // even when the result fails.
                    EventBus.getDefault().post(mEmMySubscibeJobBean);
                    if (mEmMySubscibeJobBean.isResult()) {
                        if (mEmMySubscibeJobBean.getData().getDatas().size() > 0) {
                            mDatasBeen = mEmMySubscibeJobBean.getData().getDatas();
                            mListJobSubscibe.setVisibility(View.VISIBLE);
                            mRelaNoSubscibeJob.setVisibility(View.GONE);
                            // If the first load found no rows, no adapter exists yet and one is
                            // created now; otherwise the existing adapter's rows are replaced.
                            if (listAdapter == null) {
                                setListAdapter(mDatasBeen);
                            } else {
                                listAdapter.setNewData(mDatasBeen);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty first page switches to the empty-state layout; any existing
                            // adapter keeps its old rows but is hidden.
                            mListJobSubscibe.setVisibility(View.GONE);
                            mRelaNoSubscibeJob.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showMsg(mEmMySubscibeJobBean.getMsg());
                    }
                }
            });
        }
    }
}
