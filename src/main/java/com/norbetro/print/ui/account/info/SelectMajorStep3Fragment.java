/*
 * Last step of major selection: it lists the rows of SelectMajorStep1Fragment.mData whose cid
 * equals the class_id it receives. Tapping a row puts xue_id, class_id, the row's id as major_id
 * and its name as major_name into an Intent, sets it as the holding activity's OK result, and
 * finishes that activity. The choices from both earlier steps therefore reach the caller together.
 */
package com.norbetro.print.ui.account.info;

import android.app.Activity;
import android.content.Intent;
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

public class SelectMajorStep3Fragment extends BaseFragment {

    @BindView(R.id.rv_data_list)
    YDVerticalRecycleView rvDataList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private int mXueId;
    private int mClassId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        init();

        return rootView;
    }

    private void init() {
        tvTitle.setText("选择专业");

        if (getArguments() == null)
            return;

        mXueId = getArguments().getInt("xue_id", 39);
        // class_id is the id of the row tapped in step 2; xue_id is only carried through to the
        // result.
        mClassId = getArguments().getInt("class_id", 39);

        // For example, class_id 12 lists every row in the shared list whose cid is 12.
        List<MajorResp.DataBean.RowsBean> rows = getListByCid(mClassId);

        BaseQuickAdapter<MajorResp.DataBean.RowsBean, BaseViewHolder> adapter = new
                BaseQuickAdapter<MajorResp.DataBean.RowsBean, BaseViewHolder>(R.layout.item_region_info, rows) {
                    @Override
                    protected void convert(BaseViewHolder helper, final MajorResp.DataBean.RowsBean item) {
                        helper.setText(R.id.tv_region_name, item.getName());
                        helper.getView(R.id.tv_region_name).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The id of the tapped row is the final choice, returned as
                                // major_id.
                                int major_id = item.getId();

                                Intent intent = new Intent();
                                intent.putExtra("xue_id", mXueId);
                                intent.putExtra("class_id", mClassId);
                                intent.putExtra("major_id", major_id);
                                intent.putExtra("major_name", item.getName());
                                // The result goes on the holding activity, not on this fragment,
                                // and finishing that activity ends the whole flow.
                                getHoldingActivity().setResult(Activity.RESULT_OK, intent);
                                getHoldingActivity().finish();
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
        // The same scan as in the earlier steps over the static list from step 1; it gives an
        // empty list when that list holds no match.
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
        return R.layout.fragment_select_major_step3;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

}
