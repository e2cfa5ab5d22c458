/*
 * Renders a collapsible two-level admin list in which school header rows group printer rows. Each
 * header shows how many of its printers are offline out of its total. Each printer row shows jam,
 * network, ink and paper state, each with a normal or a warning icon. Tapping a header toggles its
 * children through the base adapter's expand and collapse calls. Tapping a printer records a usage
 * event and opens the maintenance screen with that printer attached. Each item's view type decides
 * which cast applies, so type 0 items must be GroupItem and type 1 items must be DataBean.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.admin.MaintainPrinterListResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.admin.MaintainActivity;
import com.norbetro.print.ui.admin.PrinterListActivity;

import java.util.List;

public class AdminPrinterExpandListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type for school header rows; the item is cast to PrinterListActivity.GroupItem.
     */
    public static final int TYPE_LEVEL_0 = 0;
    /**
     * View type for printer rows; the item is cast to MaintainPrinterListResp.DataBean.
     */
    public static final int TYPE_PRINTER = 1;

    private Context mContext;

    public AdminPrinterExpandListAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        // Both view types share one list, and each is tied to its own layout here.
        addItemType(TYPE_LEVEL_0, R.layout.item_admin_printer_group_header);
        addItemType(TYPE_PRINTER, R.layout.item_admin_printer_info);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                PrinterListActivity.GroupItem groupItem = (PrinterListActivity.GroupItem) multiItemEntity;
                holder.setText(R.id.tv_school_name, groupItem.schoolName);

                // Counts the children whose printerStatus is anything but 1, which is the same
                // rule the printer rows use to show offline. For example, statuses 1, 0, 1, 2 give
                // errCnt 2 and the label "2/4".
                int errCnt = 0;
                List<MaintainPrinterListResp.DataBean> children = groupItem.getSubItems();
                for (MaintainPrinterListResp.DataBean child : children) {
                    if (child.getPrinterStatus() != 1) {
                        errCnt++;
                    }
                }
                String str = errCnt + "/" + children.size();
                SpannableString spannableString = new SpannableString(str);
                // Only the digits before the slash turn red, and only when at least one printer is
                // offline. For "12/30", indexOf gives 2, so characters 0 and 1 are coloured. With
                // no offline printers, "0/4" keeps the default colour.
                if (errCnt > 0) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, str.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.setText(R.id.tv_count, spannableString);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not captured at bind time,
                        // because expanding or collapsing groups above this one shifts positions.
                        if (groupItem.isExpanded()) {
                            collapse(holder.getAdapterPosition(), true);
                        } else {
                            expand(holder.getAdapterPosition(), true);
                        }
                    }
                });

                // The arrow is chosen from the expansion state on each bind, so it follows a
                // toggle once the row is rebound.
                holder.setImageResource(R.id.iv_arrow, groupItem.isExpanded() ? R.drawable.ic_admin_group_arrow_d
                        : R.drawable.ic_admin_group_arrow_r);
                break;
            case TYPE_PRINTER:
                MaintainPrinterListResp.DataBean printer = (MaintainPrinterListResp.DataBean) multiItemEntity;
                holder.setText(R.id.tv_printer_location, printer.getPrinterAddrinfo());
                holder.setText(R.id.tv_printer_id, "ID:" + printer.getPrinterId());

                // A jam flag of 1 shows the jammed label; any other value shows not jammed.
                holder.setText(R.id.tv_kazhi, printer.getPrinterIsjam() == 1 ? "已卡纸" : "未卡纸");

                holder.setImageResource(R.id.iv_kazhi, printer.getPrinterIsjam() == 1 ? R.drawable.ic_admin_printer_kazhi_warning
                        : R.drawable.ic_admin_printer_kazhi_normal);

                holder.setText(R.id.tv_network, printer.getPrinterStatus() == 1 ? "网络正常" : "掉线");
                holder.setImageResource(R.id.iv_network, printer.getPrinterStatus() == 1 ? R.drawable.ic_admin_printer_normal :
                        R.drawable.ic_admin_printer_warning);

                // The ink icon warns unless the percentage is strictly above its limit, so 20%
                // with a limit of 20 shows the warning.
                holder.setText(R.id.tv_ink, printer.getInkPercentage() + "%");
                holder.setImageResource(R.id.iv_ink, printer.getInkPercentage() > printer.getInkLimit() ? R.drawable.ic_admin_printer_ink_normal
                        : R.drawable.ic_admin_printer_ink_warning);

                holder.setText(R.id.tv_paper, printer.getPrinterPageCount() + "张");
                // The same strict rule applies to paper: 50 sheets with a paper limit of 50 shows
                // the warning icon.
                holder.setImageResource(R.id.iv_paper, printer.getPrinterPageCount() > printer.getPaperLimit() ?
                        R.drawable.ic_admin_printer_paper_normal
                        : R.drawable.ic_admin_printer_paper_warning);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UMStatsService.functionStats(mContext, "admin_terminal");
                        Intent intent = new Intent(mContext, MaintainActivity.class);
                        // Passing the bean as an extra compiles only because DataBean is
                        // Serializable or Parcelable; the maintenance screen reads it under the
                        // key "data".
                        intent.putExtra("data", printer);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }
}
