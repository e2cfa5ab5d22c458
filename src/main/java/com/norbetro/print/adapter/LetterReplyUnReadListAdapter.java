/*
 * Lists unread reply letters by showing only the creation date, split into six single-digit views:
 * two for the year, two for the month and two for the day.
 */
package com.norbetro.print.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.letter.LetterListResp;

import java.util.List;

public class LetterReplyUnReadListAdapter extends BaseQuickAdapter<LetterListResp.DataBean.DatasBean, BaseViewHolder> {

    private Context mContext;

    public LetterReplyUnReadListAdapter(Context context, List<LetterListResp.DataBean.DatasBean> data) {
        super(R.layout.item_letter_reply_unread_list, data);
        this.mContext = context;
    }

    /**
     * Takes the characters by fixed index, so createTime must be at least 10 characters in a
     * yyyy-MM-dd layout. A shorter string throws StringIndexOutOfBoundsException.
     */
    @Override
    protected void convert(BaseViewHolder helper, LetterListResp.DataBean.DatasBean item) {
        String createTime = item.getCreateTime();
        // Index 2 and 3 are the last two year digits. Index 4 and 7 are the separators and are
        // skipped, index 5 and 6 give the month and index 8 and 9 give the day.
        String yearTens = createTime.substring(2, 3);
        String yearUnits = createTime.substring(3, 4);
        String monthTens = createTime.substring(5, 6);
        String monthUnits = createTime.substring(6, 7);
        String dayTens = createTime.substring(8, 9);
        String dayUnits = createTime.substring(9, 10);
        helper.setText(R.id.tv_date_1, yearTens);
        helper.setText(R.id.tv_date_2, yearUnits);
        helper.setText(R.id.tv_date_3, monthTens);
        helper.setText(R.id.tv_date_4, monthUnits);
        helper.setText(R.id.tv_date_5, dayTens);
        helper.setText(R.id.tv_date_6, dayUnits);
    }
}
