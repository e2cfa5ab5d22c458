/*
 * Shows the companies the user subscribes to, one page at a time, in a list with pull-up loading.
 * Once the activity exists, the first page is requested. The adapter is built only when that page
 * has items, and later pages are appended through its load-more callback. An EventBus event that
 * reports a company change reloads from page one and either refills the existing adapter or
 * creates it. The shared pageIndex counts pages, and each response overwrites the same
 * parsed-response field.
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
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.empolyment.EmMySubscibeCompany;
import com.norbetro.print.bean.empolyment.EmPostCompanyBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.employment.CompanyDetailsActivity;
import com.norbetro.print.ui.employment.EmBaseFragment;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.base.YDVerticalRecycleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeCompanyFragment extends EmBaseFragment {


    @BindView(R.id.recycler_subscribe_company)
    YDVerticalRecycleView mRecyclerSubscribeCompany;
    @BindView(R.id.rela_no_subscribe_company)
    LinearLayout mRelaNoSubscribeCompany;
    Unbinder unbinder;

    /**
     * Holds whichever response was parsed last, from any of the three request paths.
     */
    private EmMySubscibeCompany mEmMySubscibeCompany;
    /**
     * Stays null until a non-empty list arrives, so the load-more path, which runs only from this
     * adapter's callback, needs it to exist first.
     */
    private BaseQuickAdapter<EmMySubscibeCompany.DataBean.DatasBean, BaseViewHolder> mBaseQuickAdapter;
    /**
     * Page numbers start at 1; the load-more callback increments the number before it requests,
     * and a failed page decrements it so the next attempt asks for the same page.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscibe_conpany, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The guard keeps a second view creation from registering again, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before unbind so a change event cannot reach this fragment after its
        // view fields have been nulled.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMySubscribeCompany();
    }

    private void loadMore() {
        getRequest(Urls.getMysubscribeCompany(pageIndex), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                mEmMySubscibeCompany = parseJson(response, EmMySubscibeCompany.class);
                if (mEmMySubscibeCompany.isResult()) {
                    List<EmMySubscibeCompany.DataBean.DatasBean> datas = mEmMySubscibeCompany.getData().getDatas();
                    if (datas.size() >= 0) {
                        // Fewer than 10 items marks the last page; for example, 7 items on page 3
                        // end paging, while 10 items leave it open for page 4.
                        if (datas.size() < 10) {
                            mBaseQuickAdapter.loadMoreEnd();

                        } else {
                            mBaseQuickAdapter.loadMoreComplete();
                        }

                        // Items are added after the load state is set, so the new rows are
                        // appended behind those already shown.
                        mBaseQuickAdapter.addData(datas);

                    } else {
                        showMsg("没有更多数据了");
                    }
                } else {
                    // Undoes the increment done in the load-more callback, and loadMoreFail then
                    // lets the user retry.
                    pageIndex -= 1;
                    mBaseQuickAdapter.loadMoreFail();
                    showMsg(mEmMySubscibeCompany.getMsg());
                }


            }
        });
    }

    private void loadMySubscribeCompany() {
        // The first load always starts from page 1 and discards any earlier page count.
        pageIndex = 1;
        getRequest(Urls.getMysubscribeCompany(pageIndex), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                mEmMySubscibeCompany = parseJson(response, EmMySubscibeCompany.class);
                if (mEmMySubscibeCompany.isResult()) {
                    List<EmMySubscibeCompany.DataBean.DatasBean> datas = mEmMySubscibeCompany.getData().getDatas();
                    // A null or empty first page leaves the views as the layout defines them and
                    // builds no adapter.
                    if (datas != null && datas.size() > 0) {
                        mRecyclerSubscribeCompany.setVisibility(View.VISIBLE);
                        mRelaNoSubscribeCompany.setVisibility(View.GONE);
                        setListAdapter(datas);
                    }
                } else {
                    showMsg(mEmMySubscibeCompany.getMsg());
                }
            }
        });
    }

    private void setListAdapter(List<EmMySubscibeCompany.DataBean.DatasBean> datas) {
        // The adapter wraps the list passed in, so later addData calls grow that same list.
        mBaseQuickAdapter = new BaseQuickAdapter<EmMySubscibeCompany.DataBean.DatasBean, BaseViewHolder>(R.layout.item_list_subscribe_company, datas) {
            @Override
            protected void convert(BaseViewHolder helper, final EmMySubscibeCompany.DataBean.DatasBean item) {
                // The logo is loaded only when a URL is present; otherwise the image view keeps
                // what it already showed.
                if (!TextUtils.isEmpty(item.getAvatarUrl())) {
                    Glide.with(getActivity()).load(item.getAvatarUrl()).
                            into((ImageView) helper.getView(R.id.iv_logo_subscribe_company));
                }
                helper.setText(R.id.tv_company_name_subscribe_company, item.getCompanyName());
                // A count of 98 shows "98", while 99 or 120 show "99+". A negative count leaves
                // the text as it was.
                if (item.getJobCount() >= 0) {
                    if (item.getJobCount() < 99) {
                        helper.setText(R.id.tv_num_hot_job_subscribe_company, item.getJobCount() + "");
                    } else {
                        helper.setText(R.id.tv_num_hot_job_subscribe_company, "99+");
                    }
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The clicked row's company id travels to the details screen as the
                        // "companyId" extra.
                        Intent intent = new Intent(getActivity(), CompanyDetailsActivity.class);
                        intent.putExtra("companyId", item.getCompanyId());
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerSubscribeCompany.setAdapter(mBaseQuickAdapter);

        // Load-more is turned on only after the adapter is attached, so paging begins only after a
        // non-empty first page.
        mBaseQuickAdapter.setEnableLoadMore(true);
        //上拉加载更多 调用BaseQuickAdapter上自带的方法
        mBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;//先递增页面，
                loadMore();//自定义网络请求
            }
        });

    }

    /**
     * Runs on the main thread because it changes view visibility and adapter data directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadOnCompanyChange(EmPostCompanyBean event) {
        if (event.isChanged()) {
            // A change resets paging, so the next load-more after this reload asks for page 2.
            pageIndex = 1;
            getRequest(Urls.getMysubscribeCompany(pageIndex), this, new BasePresenterImpl.OnStringResponse() {
                @Override
                public void onResponse(String response) {
                    mEmMySubscibeCompany = parseJson(response, EmMySubscibeCompany.class);
                    if (mEmMySubscibeCompany.isResult()) {
                        if (mEmMySubscibeCompany.getData().getDatas().size() > 0) {
                            mRecyclerSubscribeCompany.setVisibility(View.VISIBLE);
                            mRelaNoSubscribeCompany.setVisibility(View.GONE);
                            // If the first load was empty, no adapter exists yet, so one is
                            // created here; otherwise the existing adapter's data is replaced.
                            if (mBaseQuickAdapter == null) {
                                setListAdapter(mEmMySubscibeCompany.getData().getDatas());
                            } else {
                                mBaseQuickAdapter.setNewData(mEmMySubscibeCompany.getData().getDatas());
                                mBaseQuickAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty reload swaps the list for the empty-state layout, and the
                            // adapter keeps its old data out of sight.
                            mRecyclerSubscribeCompany.setVisibility(View.GONE);
                            mRelaNoSubscribeCompany.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showMsg(mEmMySubscibeCompany.getMsg());
                    }
                }
            });

        }
    }
}
