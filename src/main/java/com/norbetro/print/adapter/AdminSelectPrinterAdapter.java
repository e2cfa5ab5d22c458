/*
 * Shows the shared printer row with its checkbox visible, so an admin can pick several printers.
 * The checked state is stored on each DataBean rather than in the view. This lets selections
 * survive view recycling and be read straight from the adapter's data.
 */
package com.norbetro.print.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.admin.MaintainPrinterListResp;

import java.util.ArrayList;

public class AdminSelectPrinterAdapter extends BaseQuickAdapter<MaintainPrinterListResp.DataBean, BaseViewHolder> {
    public AdminSelectPrinterAdapter() {
        super(R.layout.item_admin_printer_info, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, MaintainPrinterListResp.DataBean item) {
        holder.setText(R.id.tv_printer_location, item.getPrinterAddrinfo());
        holder.setText(R.id.tv_printer_id, "ID:" + item.getPrinterId());

        holder.setText(R.id.tv_kazhi, item.getPrinterIsjam() == 1 ? "已卡纸" : "未卡纸");

        holder.setImageResource(R.id.iv_kazhi, item.getPrinterIsjam() == 1 ? R.drawable.ic_admin_printer_kazhi_warning
                : R.drawable.ic_admin_printer_kazhi_normal);

        holder.setText(R.id.tv_network, item.getPrinterStatus() == 1 ? "网络正常" : "掉线");
        holder.setImageResource(R.id.iv_network, item.getPrinterStatus() == 1 ? R.drawable.ic_admin_printer_normal :
                R.drawable.ic_admin_printer_warning);

        holder.setText(R.id.tv_ink, item.getInkPercentage() + "%");
        holder.setImageResource(R.id.iv_ink, item.getInkPercentage() > item.getInkLimit() ? R.drawable.ic_admin_printer_ink_normal
                : R.drawable.ic_admin_printer_ink_warning);

        holder.setText(R.id.tv_paper, item.getPrinterPageCount() + "张");
        holder.setImageResource(R.id.iv_paper, item.getPrinterPageCount() > item.getPaperLimit() ?
                R.drawable.ic_admin_printer_paper_normal
                : R.drawable.ic_admin_printer_paper_warning);

        // The checkbox in the shared row layout is turned on only for this adapter.
        holder.setVisible(R.id.cb_printer, true);

        CheckBox cbPrinter = holder.getView(R.id.cb_printer);
        // The box is restored from the item because a recycled view may still show the previous
        // row's state.
        cbPrinter.setChecked(item.isChecked());

        // Tapping anywhere on the row flips the box by hand and then copies the new state onto the
        // item.
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbPrinter.setChecked(!cbPrinter.isChecked());
                item.setChecked(cbPrinter.isChecked());
            }
        });

        // A checkbox toggles itself before its click listener runs, so this only copies the
        // already-flipped state onto the item.
        holder.getView(R.id.cb_printer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(cbPrinter.isChecked());
            }
        });
    }
}
