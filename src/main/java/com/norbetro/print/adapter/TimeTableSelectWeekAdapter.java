/*
 * Shows week numbers as checkable cells, each set from its WeekModel's checked flag, and flips
 * that flag when the cell is tapped. The listener is told only that something changed, so it must
 * read the current flags from the adapter's data.
 */
package com.norbetro.print.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.timetable.WeekModel;

import java.util.ArrayList;

public class TimeTableSelectWeekAdapter extends BaseQuickAdapter<WeekModel, BaseViewHolder> {

    private OnWeekSelectedListener onWeekSelectedListener;

    public TimeTableSelectWeekAdapter() {
        super(R.layout.item_time_table_select_week, new ArrayList<WeekModel>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final WeekModel weekModel) {
        helper.setText(R.id.cb_week, String.valueOf(weekModel.getWeekNo()));
        helper.setChecked(R.id.cb_week, weekModel.isChecked());
        helper.getView(R.id.cb_week).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the model keeps any later rebind, which calls setChecked from this
                // flag, in step with what the user tapped.
                weekModel.setChecked(!weekModel.isChecked());
                if (onWeekSelectedListener != null) {
                    onWeekSelectedListener.onWeekSelected();
                }
            }
        });
    }

    public void setOnWeekSelectedListener(OnWeekSelectedListener onWeekSelectedListener) {
        this.onWeekSelectedListener = onWeekSelectedListener;
    }

    public interface OnWeekSelectedListener{
        void onWeekSelected();
    }
}
