/*
 * Loads the job types once when the view is set up, shows them in a vertical list, and turns a tap
 * into an EventBus post. The parsed response is kept in mEmJobTypeBean because the click handler
 * maps row positions back into its data list. The unbinder ties the ButterKnife bindings to the
 * view's lifetime.
 */
package com.norbetro.print.ui.employment.jobfilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.JobTypeRecyclerAdapter;
import com.norbetro.print.bean.empolyment.EmJobTypeBean;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.utils.Urls;

import org.greenrobot.eventbus.EventBus;

/**
 * Job type list of the job filter. Tapping a row posts the chosen type over EventBus, as the
 * filter screen's confirm does: row 0 ("不限") posts a bare type with positionId 0.
 */
public class JobTypeFragment extends BaseFragment implements JobTypeItemClickListener {

    @BindView(R.id.recycler_job_type)
    RecyclerView mRecyclerJobType;
    Unbinder unbinder;

    private JobTypeRecyclerAdapter mJobTypeRecyclerAdapter;
    /**
     * Last parsed response, and null until the request returns and parses.
     */
    private EmJobTypeBean mEmJobTypeBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job_type;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // The fragment itself is the adapter's click listener, so taps come back to
        // jobTypeItemClickListener.
        mJobTypeRecyclerAdapter = new JobTypeRecyclerAdapter(getActivity(), this);
        mRecyclerJobType.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerJobType.setAdapter(mJobTypeRecyclerAdapter);
        loadJobType();
    }

    private void loadJobType() {
        getRequest(Urls.emJobType(), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                mEmJobTypeBean = parseJson(response, EmJobTypeBean.class);
                // An unparseable response leaves the list empty and shows no message.
                if (mEmJobTypeBean == null) {
                    return;
                }
                if (mEmJobTypeBean.isResult()) {
                    mJobTypeRecyclerAdapter.setDatasBeen(mEmJobTypeBean.getData().getDatas());
                } else {
                    // When the server refuses, its own message is shown as a toast and the list is
                    // not touched.
                    showMsg(mEmJobTypeBean.getMsg());
                }
            }
        });
    }

    @Override
    public void jobTypeItemClickListener(int position) {
        // Row 0 is "不限"; row i is datas.get(i - 1).
        if (position > 0) {
            // For example, tapping row 3 posts datas.get(2), the third type from the server.
            EventBus.getDefault().post(mEmJobTypeBean.getData().getDatas().get(position - 1));
        } else {
            // A fresh bean with only positionId set to 0 stands for no restriction; its other
            // fields keep their defaults.
            EmJobTypeBean.DataBean.DatasBean datas = new EmJobTypeBean.DataBean.DatasBean();
            datas.setPositionId(0);
            EventBus.getDefault().post(datas);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings once the view is gone, so no field keeps pointing at a
        // destroyed view.
        unbinder.unbind();
    }
}
