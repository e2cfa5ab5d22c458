/*
 * Binds nearby printers into rows showing name, address, rounded distance, service state, ink and
 * paper levels, each with a status icon, and follow or unfollow buttons. Taps on follow, unfollow
 * and the whole row go to an optional OnButtonClickListener. Search mode, set through setSearch,
 * hides the distance for every row bound afterwards.
 */
package com.norbetro.print.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.map.PrinterResp;
import com.norbetro.print.utils.Tools;

import java.util.ArrayList;

public class Map4PrinterAdapter extends BaseQuickAdapter<PrinterResp.DataBean, BaseViewHolder> {
    
    OnButtonClickListener onButtonClickListener;
    /**
     * Read on every bind, so a change shows only on rows bound after it.
     */
    private boolean isSearch=false;
    
    public Map4PrinterAdapter() {
        super(R.layout.item_printer_near_by, new ArrayList<>());
    }
    
    @Override
    protected void convert(final BaseViewHolder holder, final PrinterResp.DataBean dataBean) {
        holder.setText(R.id.tv_name, dataBean.getSchoolName());
        holder.setText(R.id.tv_address, dataBean.getPrinterAddInfo());
        holder.setText(R.id.tv_distance, convertM2Km(dataBean.getDistance()));
        // The state text and its icon both come from isErrorPrinter, so they always agree.
        holder.setText(R.id.tv_state, isErrorPrinter(dataBean) ? "设备检修" : "正常运行");
        holder.setText(R.id.tv_ink, dataBean.getInkPercentage() + "%");
        holder.setText(R.id.tv_paper, dataBean.getPrinterPageCount() + "张");
        final TextView stateView = holder.getView(R.id.tv_state);
        final TextView inkView = holder.getView(R.id.tv_ink);
        final TextView paperView = holder.getView(R.id.tv_paper);
        if (!isErrorPrinter(dataBean)) {
            Tools.setCompoundDrawablesLeft(holder.getConvertView().getContext(), stateView, R.drawable.ic_map_printer_in_service);
        } else {
            Tools.setCompoundDrawablesLeft(holder.getConvertView().getContext(), stateView, R.drawable.ic_map_printer_maintain);
        }
        // Ink at 5 percent or less gets the warning icon. For example 5 warns and 6 is normal.
        if (dataBean.getInkPercentage() <= 5) {
            Tools.setCompoundDrawablesLeft(holder.getConvertView().getContext(), inkView, R.drawable.ic_map_4_printer_ink_warning);
        } else {
            Tools.setCompoundDrawablesLeft(holder.getConvertView().getContext(), inkView, R.drawable.ic_map_4_printer_ink_normal);
        }
        // 30 sheets or fewer gets the paper warning icon, and 31 is normal.
        if (dataBean.getPrinterPageCount() <= 30) {
            Tools.setCompoundDrawablesLeft(holder.getConvertView().getContext(), paperView, R.drawable.ic_map_4_printer_paper_warning);
        } else {
            Tools.setCompoundDrawablesLeft(holder.getConvertView().getContext(), paperView, R.drawable.ic_map_4_printer_paper_normal);
        }
        
        // When the buttons are enabled, exactly one is shown, unfollow if isFollowprinter is 1 and
        // follow otherwise. When disabled, both are hidden.
        if (dataBean.isBtnVisible()) {
            holder.setVisible(R.id.btn_attention, dataBean.getIsFollowprinter() != 1);
            holder.setVisible(R.id.btn_un_attention, dataBean.getIsFollowprinter() == 1);
        } else {
            holder.setVisible(R.id.btn_attention, false);
            holder.setVisible(R.id.btn_un_attention,false);
        }
        
        // Listeners are set on each bind because recycled rows would otherwise report the bean
        // they were bound to before.
        holder.getView(R.id.btn_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onButtonClickListener) {
                    onButtonClickListener.attention(dataBean);
                }
            }
        });
        
        holder.getView(R.id.btn_un_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onButtonClickListener) {
                    onButtonClickListener.unAttention(dataBean);
                }
            }
        });
        
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onButtonClickListener) {
                    // The adapter position is read at tap time, so it reflects the row's current
                    // place in the list.
                    onButtonClickListener.itemClicked(dataBean, holder.getAdapterPosition());
                }
            }
        });
        
        holder.setVisible(R.id.tv_distance,!isSearch);
        
    }
    
    public interface OnButtonClickListener {
        
        void attention(PrinterResp.DataBean dataBean);
        
        void unAttention(PrinterResp.DataBean dataBean);
        
        void itemClicked(PrinterResp.DataBean dataBean, int position);
    }
    
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
    
    /**
     * 是否异常打印机
     */
    private boolean isErrorPrinter(PrinterResp.DataBean dataBean) {
        // Returns false for a null bean or any nonzero isFault, and true only when isFault is 0.
        if (dataBean == null || dataBean.getIsFault() != 0) {
            return false;
        }
        return true;
    }
    
    /**
     * 将米转换为公里米
     */
    private String convertM2Km(int m) {
        // Below 1000 m, rounds up to the next 50 m step shown as an upper bound. For example, 120
        // gives 120/50 = 2, then 3 * 50 = "<150m", and 0 gives "<50m".
        if (m < 1000) {
            return "<" + (m / 50 + 1) * 50 + "m";
        } else {
            // From 1000 m, integer-divides by 100, adds 1 and divides by 10 as a float. For
            // example, 1234 gives 12 + 1 = 13, then "1.3km", and exactly 1000 gives "1.1km".
            return (float) ((m / 100 + 1)) / 10 + "km";
        }
    }
    
    public void setSearch(boolean search) {
        isSearch = search;
    }
}
