/*
 * Lists library files with name, page count, type icon and a checkbox. Ticking or unticking a box
 * updates that item's checked state, then scans the whole list and tells the registered
 * FileOncheckListener whether any file is still checked. cleanStatus() unchecks all items in the
 * data and redraws the list.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.DocFileVo;

import java.util.ArrayList;

/**
 * Description:文件库详情适配器
 */

public class FileLibDetailAdapter extends BaseQuickAdapter<DocFileVo, BaseViewHolder> {
    public Context mContext;
    private boolean cleanStatus = false;
    /**
     * May be null; checkbox changes are still stored on the items, but nobody is told.
     */
    private FileOncheckListener mfilelistener;

    public FileLibDetailAdapter(Context context) {
        super(R.layout.item_file_lib_detail, new ArrayList<DocFileVo>());
        this.mContext = context;
    }

    public void setFileCheckListener(FileOncheckListener listener) {
        this.mfilelistener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DocFileVo item) {
        helper.setText(R.id.tv_file_name,
                item.getFileName() == null ? "" : item.getFileName());
        // The page count is formatted with %s, so it is shown as the getter returns it, followed
        // by "页".
        helper.setText(R.id.tv_file_page, String.format("%s页", item.getFilePageCount()));
        ImageView imgView = helper.getView(R.id.img_file_icon);
        // Only the four values "pdf", "excel", "word" and "ppt" choose an icon.
        if (StringUtils.equals(item.getFileExt(), "pdf")) {
            imgView.setImageResource(R.drawable.tobeprinted_icon_pdf_normal);
        } else if (StringUtils.equals(item.getFileExt(), "excel")) {
            imgView.setImageResource(R.drawable.tobeprinted_icon_excel_normal);
        } else if (StringUtils.equals(item.getFileExt(), "word")) {
            imgView.setImageResource(R.drawable.tobeprinted_icon_word_normal);
        } else if (StringUtils.equals(item.getFileExt(), "ppt")) {
            imgView.setImageResource(R.drawable.tobeprinted_icon_ppt_normal);
        }
        // cleanStatus() unchecks the items in the data directly, so this flag stays false and
        // later binds keep the user's selections.
        if (cleanStatus) {
            item.setChecked(false);
        }

        CompoundButton fileCb = helper.getView(R.id.print_file_cb);
        // The old listener is removed before the box is set, so setting a recycled view to this
        // item's state does not fire the previous item's callback.
        fileCb.setOnCheckedChangeListener(null);
        helper.setChecked(R.id.print_file_cb, item.isChecked());
        helper.setOnCheckedChangeListener(R.id.print_file_cb, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The item's state is updated before the scan so that the scan includes this
                // change.
                item.setChecked(isChecked);
                boolean isCheck = false;
                // The scan stops at the first checked item; for example, unticking the last
                // checked of three files finds none and reports false.
                for (int i = 0; i < getData().size(); i++) {
                    if (getData().get(i).isChecked()) {
                        isCheck = true;
                        break;
                    }
                }
                // The early return comes after setChecked, so the selection is kept even with no
                // listener.
                if (mfilelistener == null) {
                    return;
                }
                if (isCheck) {
                    mfilelistener.onCheck(true);
                } else {
                    mfilelistener.onCheck(false);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Unchecks every item in the data and redraws.
     */
    public void cleanStatus() {
        // Changes the data directly, so later binds show every box unticked.
        for (DocFileVo vo : getData()) {
            vo.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public interface FileOncheckListener {
        void onCheck(boolean checked);
    }
}
