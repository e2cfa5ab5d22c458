/*
 * Shows a flat, non-clickable list of printers with the same jam, network, ink and paper rows as
 * the grouped admin list. It starts empty and is filled through the base adapter's data methods.
 */
package com.norbetro.print.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.admin.MaintainPrinterListResp;

import java.util.ArrayList;

public class AdminPrinterListAdapter extends BaseQuickAdapter<MaintainPrinterListResp.DataBean, BaseViewHolder> {
    public AdminPrinterListAdapter() {
        super(R.layout.item_admin_printer_info, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, MaintainPrinterListResp.DataBean item) {
        holder.setText(R.id.tv_printer_location, item.getPrinterAddrinfo());
        holder.setText(R.id.tv_printer_id, "ID:" + item.getPrinterId());

        // A jam flag of exactly 1 means jammed; any other value is shown as not jammed.
        holder.setText(R.id.tv_kazhi, item.getPrinterIsjam() == 1 ? "已卡纸" : "未卡纸");

        holder.setImageResource(R.id.iv_kazhi, item.getPrinterIsjam() == 1 ? R.drawable.ic_admin_printer_kazhi_warning
                : R.drawable.ic_admin_printer_kazhi_normal);

        // Only a status of 1 shows the network as normal; every other value shows offline.
        holder.setText(R.id.tv_network, item.getPrinterStatus() == 1 ? "网络正常" : "掉线");
        holder.setImageResource(R.id.iv_network, item.getPrinterStatus() == 1 ? R.drawable.ic_admin_printer_normal :
                R.drawable.ic_admin_printer_warning);

        holder.setText(R.id.tv_ink, item.getInkPercentage() + "%");
        // The ink icon is normal only when the percentage is strictly above its limit; equal or
        // lower gives the warning.
        holder.setImageResource(R.id.iv_ink, item.getInkPercentage() > item.getInkLimit() ? R.drawable.ic_admin_printer_ink_normal
                : R.drawable.ic_admin_printer_ink_warning);

        holder.setText(R.id.tv_paper, item.getPrinterPageCount() + "张");
        // The paper count is shown with a sheet suffix and uses the same strict comparison against
        // its limit.
        holder.setImageResource(R.id.iv_paper, item.getPrinterPageCount() > item.getPaperLimit() ?
                R.drawable.ic_admin_printer_paper_normal
                : R.drawable.ic_admin_printer_paper_warning);
    }
}
