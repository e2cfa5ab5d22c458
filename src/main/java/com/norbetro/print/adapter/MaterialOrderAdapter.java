/*
 * Renders each material order as a card showing the order number, a coloured status label, the
 * first ordered item, the delivery address, the creation time and, in partner mode, prices.
 * Partner and non-partner modes use different layouts, and only partner mode writes price text.
 * Three controls per card go through private helpers to a single OnItemButtonClickedListener:
 * repeat the order, open its details, and confirm, the last shown only for status 1. Handlers are
 * reset on each bind so they act on the item currently in the row.
 */
package com.norbetro.print.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.material.OrderListResp;
import com.norbetro.print.utils.ColorUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MaterialOrderAdapter extends BaseQuickAdapter<OrderListResp.DataBean, BaseViewHolder> {

    /**
     * Receiver for card actions. The private helpers skip the call while it is null.
     */
    OnItemButtonClickedListener onItemButtonClickedListener;
    private boolean mIsPartner;

    public MaterialOrderAdapter(boolean isPartner) {
        super(isPartner ? R.layout.item_material_order_partner_list : R.layout.item_material_order_no_partner_list,
                new ArrayList<>());
        mIsPartner = isPartner;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderListResp.DataBean item) {
        helper.setText(R.id.tv_order_num, item.getOrderSn());
        showStatus(helper.getView(R.id.tv_order_state), item.getStatus());

        // Only the first entry of the item list is shown, so the list must hold at least one entry
        // for get(0) to succeed.
        List<OrderListResp.DataBean.ItemListBean> itemList = item.getItemList();
        helper.setText(R.id.tv_material_name, itemList.get(0).getName());
        helper.setText(R.id.tv_material_num, String.format("x%1$s", item.getItemList().get(0).getItemNum()));
        if (mIsPartner) {
            helper.setText(R.id.tv_material_price, String.format(YDApplication.getInstance().getString(R.string.rmb),
                    String.valueOf(item.getItemList().get(0).getOiPrice())));
        }

        helper.setText(R.id.tv_address, String.format("收货地址：%1$s", item.getAddressInfoAll()));
        if (mIsPartner){
            // Adds oiPrice over every item, not just the first one shown above. For example, items
            // at 10.0 and 5.5 give 15.5, which is formatted through the rmb string resource.
            double total = 0;
            for (OrderListResp.DataBean.ItemListBean itemBean : item.getItemList()) {
                total += itemBean.getOiPrice();
            }
            helper.setText(R.id.tv_sum_price, String.format(YDApplication.getInstance().getString(R.string.rmb),
                    String.valueOf(total)));
        }

        // createTime is parsed with TimeUtils' default pattern and reprinted as year.month.day
        // with time to the second.
        helper.setText(R.id.tv_time, TimeUtils.millis2String(TimeUtils.string2Millis(item.getCreateTime()),
                new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")));

        // The confirm button appears only for status 1, the state that showStatus colours green.
        helper.setVisible(R.id.btn_confirm, item.getStatus() == 1);

        helper.getView(R.id.btn_1_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneMoreOrder(item);
            }
        });

        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetails(item);
            }
        });

        helper.getView(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is tapped, not at bind time, so it matches
                // the row's place after any earlier inserts or removals.
                confirm(item, helper.getAdapterPosition());
            }
        });
    }

    /**
     * Maps status codes 0 to 3 to a label and a colour. Any other code falls back to the same look
     * as 0.
     */
    private void showStatus(TextView view, int status) {
        switch (status) {
            case 0:
                view.setText("等待审核");
                view.setTextColor(ColorUtil.YD_COLOR_BLUE);
                break;

            case 1:
                view.setText("已发货");
                view.setTextColor(ColorUtil.YD_COLOR_GREEN);
                break;

            case 2:
                view.setText("已完成");
                view.setTextColor(ColorUtil.YD_COLOR_BLUE);
                break;

            case 3:
                view.setText("被驳回");
                view.setTextColor(ColorUtil.YD_COLOR_RED);
                break;

            default:
                view.setText("等待审核");
                view.setTextColor(ColorUtil.YD_COLOR_BLUE);
        }
    }

    private void oneMoreOrder(OrderListResp.DataBean item){
        if (onItemButtonClickedListener != null) {
            onItemButtonClickedListener.oneMore(item);
        }
    }

    private void goDetails(OrderListResp.DataBean item){
        if (onItemButtonClickedListener != null) {
            onItemButtonClickedListener.goDetails(item);
        }
    }

    private void confirm(OrderListResp.DataBean item, int position){
        if (onItemButtonClickedListener != null) {
            onItemButtonClickedListener.confirm(item, position);
        }
    }

    /**
     * Callbacks for the three card actions. confirm also receives the adapter position read at tap
     * time.
     */
    public interface OnItemButtonClickedListener {
        void oneMore(OrderListResp.DataBean dataBean);
        void goDetails(OrderListResp.DataBean dataBean);
        void confirm(OrderListResp.DataBean dataBean, int position);
    }

    public void setOnItemButtonClickedListener(OnItemButtonClickedListener onItemButtonClickedListener) {
        this.onItemButtonClickedListener = onItemButtonClickedListener;
    }

}
