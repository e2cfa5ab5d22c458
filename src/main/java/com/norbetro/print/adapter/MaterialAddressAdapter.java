/*
 * Binds each delivery address to one list row, showing the recipient, phone, combined address and
 * a default toggle, and forwards taps on the row to a single OnItemButtonClickedListener. The list
 * starts empty and is filled through the base adapter's data methods. convert runs on every bind
 * and re-installs all four click handlers against the item now shown, so a recycled row never
 * reports the address it held before. The listener may be set before or after binding, because
 * each handler reads the field only when clicked.
 */
package com.norbetro.print.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.material.AddressListResp;
import com.norbetro.print.utils.ColorUtil;

import java.util.ArrayList;

public class MaterialAddressAdapter extends BaseQuickAdapter<AddressListResp.DataBean, BaseViewHolder> {

    /**
     * Receiver for all row actions. While it is null, taps are ignored, because each handler
     * checks it at click time.
     */
    OnItemButtonClickedListener onItemButtonClickedListener;

    public MaterialAddressAdapter() {
        super(R.layout.item_material_address_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressListResp.DataBean item) {
        helper.setText(R.id.tv_name, String.format("收货人：%1$s", item.getUserName()));
        helper.setText(R.id.tv_phone, item.getPhone());
        // Province, city and street parts are joined with no separator before being placed after
        // the label.
        helper.setText(R.id.tv_address, String.format("收货地址：%1$s", item.getProvinceName() + item.getCityName() + item.getAddressInfo()));
        // An isDefault of 1 marks the default address. That one flag drives the text, colour and
        // checked state together, and any other value, such as 0, gets the set-as-default look.
        helper.setText(R.id.cb_default, item.getIsDefault() == 1 ? "默认地址" : "设为默认");
        helper.setTextColor(R.id.cb_default, item.getIsDefault() == 1 ? ColorUtil.YD_COLOR_BLUE : ColorUtil.YD_COLOR_GRAY);
        helper.setChecked(R.id.cb_default, item.getIsDefault() == 1);

        helper.getView(R.id.cb_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemButtonClickedListener != null) {
                    onItemButtonClickedListener.clickDefault(item);
                }
            }
        });

        helper.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemButtonClickedListener != null) {
                    onItemButtonClickedListener.edit(item);
                }
            }
        });

        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemButtonClickedListener != null) {
                    onItemButtonClickedListener.delete(item);
                }
            }
        });

        // A tap on the row outside the child views that have their own handlers reports this
        // address as the chosen one.
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemButtonClickedListener != null) {
                    onItemButtonClickedListener.selectAddress(item);
                }
            }
        });
    }

    public interface OnItemButtonClickedListener {
        void clickDefault(AddressListResp.DataBean dataBean);
        void edit(AddressListResp.DataBean dataBean);
        void delete(AddressListResp.DataBean dataBean);
        void selectAddress(AddressListResp.DataBean dataBean);
    }

    public void setOnItemButtonClickedListener(OnItemButtonClickedListener onItemButtonClickedListener) {
        this.onItemButtonClickedListener = onItemButtonClickedListener;
    }

}
