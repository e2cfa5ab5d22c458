/*
 * Second step of major selection: it lists the rows of SelectMajorStep1Fragment.mData whose cid
 * equals the xue_id received in its arguments. Tapping a row opens SelectMajorStep3Fragment with
 * that xue_id and the row's id as class_id. No request is made here, so the list reflects mData as
 * it stood when the view was created.
 */
package com.norbetro.print.ui.account.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.MajorResp;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.view.base.YDVerticalRecycleView;

import java.util.ArrayList;
import java.util.List;

public class SelectMajorStep2Fragment extends BaseFragment {

    @BindView(R.id.rv_data_list)
    YDVerticalRecycleView rvDataList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Kept from the arguments so it can be forwarded to step 3 alongside class_id.
     */
    private int mXueId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        init();

        return rootView;
    }

    private void init() {
        tvTitle.setText("选择专业");

        // Without arguments no adapter is set, and only the title shows.
        if (getArguments() == null)
            return;

        mXueId = getArguments().getInt("xue_id", 39);

        // For example, xue_id 5 lists every row in the shared list whose cid is 5.
        List<MajorResp.DataBean.RowsBean> rows = getListByCid(mXueId);

        BaseQuickAdapter<MajorResp.DataBean.RowsBean, BaseViewHolder> adapter = new
                BaseQuickAdapter<MajorResp.DataBean.RowsBean, BaseViewHolder>(R.layout.item_region_info, rows) {
                    @Override
                    protected void convert(BaseViewHolder helper, final MajorResp.DataBean.RowsBean item) {
                        helper.setText(R.id.tv_region_name, item.getName());
                        helper.getView(R.id.tv_region_name).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This id becomes the cid filter in step 3.
                                int class_id = item.getId();

                                SelectMajorStep3Fragment fragment = new SelectMajorStep3Fragment();
                                Bundle bundle = new Bundle();
                                // xue_id is forwarded unchanged, so step 3 can return both levels
                                // of the choice.
                                bundle.putInt("xue_id", mXueId);
                                bundle.putInt("class_id", class_id);
                                fragment.setArguments(bundle);
                                hideAndAddFragment(fragment);
                            }
                        });
                    }
                };
        rvDataList.setAdapter(adapter);
    }

    /**
     * 根据cid,获得对应的列表
     */
    private List<MajorResp.DataBean.RowsBean> getListByCid(int cid) {
        // Reads the static list filled by step 1, so it returns an empty list when that load has
        // not succeeded.
        List<MajorResp.DataBean.RowsBean> rows = new ArrayList<>();
        for (MajorResp.DataBean.RowsBean bean : SelectMajorStep1Fragment.mData) {
            if (cid == bean.getCid()) {
                rows.add(bean);
            }
        }
        return rows;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        removeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_major_step2;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

}
