/*
 * Lists the items of one order using the delivery row layouts, with a divider above every row but
 * the first. In partner mode the price column shows oiPrice as given.
 */
package com.norbetro.print.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.material.OrderListResp;

import java.util.ArrayList;

public class MaterialOrderInfoAdapter extends BaseQuickAdapter<OrderListResp.DataBean.ItemListBean, BaseViewHolder> {

    private boolean mIsPartner;

    public MaterialOrderInfoAdapter(boolean isPartner) {
        super(isPartner ? R.layout.item_material_delivery_partner_list : R.layout.item_material_delivery_no_partner_list,
                new ArrayList<>());
        mIsPartner = isPartner;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResp.DataBean.ItemListBean item) {
        helper.setVisible(R.id.line, helper.getAdapterPosition() != 0);
        helper.setText(R.id.tv_name_value, item.getName());
        helper.setText(R.id.tv_id_value, item.getCode());
        helper.setText(R.id.tv_count, String.valueOf(item.getItemNum()));
        if (mIsPartner) {
            // oiPrice is printed as is, with no multiplication by itemNum, unlike the delivery
            // list's line total.
            helper.setText(R.id.tv_price, "¥" + item.getOiPrice());
        }
    }

}
