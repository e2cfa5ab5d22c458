/*
 * Shows each chosen material with its name, code and entered quantity, with a divider above every
 * row but the first. Partner mode picks a layout with a price column and fills it with the line
 * total.
 */
package com.norbetro.print.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.material.MaterialListResp;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MaterialDeliveryAdapter extends BaseQuickAdapter<MaterialListResp.DataBean, BaseViewHolder> {

    private boolean mIsPartner;

    public MaterialDeliveryAdapter(boolean isPartner) {
        super(isPartner ? R.layout.item_material_delivery_partner_list : R.layout.item_material_delivery_no_partner_list,
                new ArrayList<>());
        mIsPartner = isPartner;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialListResp.DataBean item) {
        helper.setVisible(R.id.line, helper.getAdapterPosition() != 0);
        helper.setText(R.id.tv_name_value, item.getName());
        helper.setText(R.id.tv_id_value, item.getCode());
        helper.setText(R.id.tv_count, String.valueOf(item.getInputCount()));

        if (mIsPartner) {
            // The line total is itemPrice times inputCount computed in BigDecimal. For example, a
            // price of 0.1 and a count of 3 print ¥0.3, not the raw double product
            // 0.30000000000000004.
            helper.setText(R.id.tv_price, "¥" + BigDecimal.valueOf(item.getItemPrice()).multiply(BigDecimal.valueOf(item.getInputCount())).doubleValue());
        }
    }

}
