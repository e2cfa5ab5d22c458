/*
 * Shows a list of items, each with an image and a border whose drawable follows the item's checked
 * flag. The adapter starts with an empty list, so data is supplied later through the base adapter.
 * Tapping an image passes its adapter position to checkOnly, which changes the checked flags in
 * the list in place. All rows are then redrawn to show the new borders.
 */
package com.norbetro.print.adapter;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.purse.TelBillResp;
import com.norbetro.print.utils.api.ApiBase;

import java.util.ArrayList;
import java.util.List;

public class TelBillAdapter extends BaseQuickAdapter<TelBillResp.DataBean.InfoListBean, BaseViewHolder> {
    private float width;

    public TelBillAdapter(int width) {
        super(R.layout.item_cmb_wallet_activity, new ArrayList<TelBillResp.DataBean.InfoListBean>());
        this.width = width;
    }

    @Override
    protected void convert(final BaseViewHolder holder, TelBillResp.DataBean.InfoListBean item) {
        SimpleDraweeView view = holder.getView(R.id.iv_value);
        // A non-null path without "http" is treated as relative and prefixed with the server base.
        // Any other non-null path is parsed as given; a missing path clears the image.
        if (item.getBackgrounpImg() != null && !item.getBackgrounpImg().contains("http")) {
            view.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + item.getBackgrounpImg()));
        } else {
            view.setImageURI(item.getBackgrounpImg() == null ? null : Uri.parse(item.getBackgrounpImg()));
        }
        if (item.isChecked()) {
            holder.setBackgroundRes(R.id.iv_border, R.drawable.item_cmb_wallet_value_checked);
        } else {
            holder.setBackgroundRes(R.id.iv_border, R.drawable.item_cmb_wallet_value_normal);
        }
        holder.getView(R.id.iv_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged follows checkOnly so that every row rebinds with the
                // changed checked flags, not only the tapped one.
                checkOnly(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
    }

    private void checkOnly(int pos) {
        if (pos != 0) {
            return;
        }
        List<TelBillResp.DataBean.InfoListBean> list = getData();
        // Whenever the loop runs, the item at pos ends up checked and every other item unchecked.
        for (int i = 0; i < list.size(); i++) {
            if (i == pos) {
                list.get(i).setChecked(true);
            } else {
                list.get(i).setChecked(false);
            }
        }
    }

}
