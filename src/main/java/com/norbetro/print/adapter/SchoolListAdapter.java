/*
 * Shows schools in sections: header items show a group name and other items show a school name. A
 * location-failure entry gets a reload icon.
 */
package com.norbetro.print.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.account.SchoolItem;

import java.util.ArrayList;

public class SchoolListAdapter extends BaseSectionQuickAdapter<SchoolItem, BaseViewHolder> {

    public SchoolListAdapter() {
        super(R.layout.item_school_list, R.layout.item_school_list_head, new ArrayList<SchoolItem>());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SchoolItem item) {
        // Header items carry their text in the header field rather than in a school bean.
        helper.setText(R.id.tv_group_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolItem item) {
        // The name "定位失败" marks the failed-location entry, and only that entry shows the
        // reload-location icon. The icon is set both ways because rows are recycled.
        if (TextUtils.equals("定位失败", item.t.getName())) {
            helper.setVisible(R.id.iv_re_load_location, true);
        } else {
            helper.setVisible(R.id.iv_re_load_location, false);
        }
        helper.setText(R.id.tv_school_name, item.t.getName());
    }
}
