/*
 * Lists local files with name and modification time and a print button per row, which passes that
 * row's file bean to an optional listener set through setOnItemBtnClickListener.
 */
package com.norbetro.print.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.LocalFileBean;

import java.util.ArrayList;

public class LocalFileAdapter extends BaseQuickAdapter<LocalFileBean, BaseViewHolder> {
    
    public LocalFileAdapter() {
        super(R.layout.item_local_file, new ArrayList<>());
    }
    
    @Override
    protected void convert(BaseViewHolder helper, LocalFileBean item) {
        // A null bean leaves the row unbound, so a recycled row keeps its previous text and click
        // handler.
        if (null == item) {
            return;
        }
        
        helper.setText(R.id.tvFileName, item.getFileName());
        helper.setText(R.id.tvTime, item.getModifyTime());
        helper.getView(R.id.btnPrint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and taps do nothing until one is set.
                if (null != onItemBtnClickListener) {
                    onItemBtnClickListener.upload(item);
                }
            }
        });
    }

    /**
     * Receives the file whose print button was tapped.
     */
    public interface OnItemBtnClickListener {
        void upload(LocalFileBean bean);
    }
    
    private OnItemBtnClickListener onItemBtnClickListener;

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }
}
