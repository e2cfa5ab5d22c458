/*
 * Shows a bottom sheet listing the strings of an array resource, marks the entry equal to a given
 * name, and reports the entry the user taps. Callers chain setTitle, setName, setArray and
 * setOnItemNameSelected, then call show(). show() inflates the layout into a fresh
 * BottomSheetDialog, binds the fields, fills the title and builds the list adapter. A tap passes
 * the entry and its position to the listener and dismisses that inner sheet.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.CommonAdapter;
import com.norbetro.print.holder.ViewHolder;
import com.norbetro.print.utils.Tools;

import java.util.List;

public class YDBottomSelectDialog extends BottomSheetDialog {

    @BindView(R.id.lv_select_list)
    ListView lvSelectList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Context mContext;
    private String mTitle;
    private String mName;
    private int mArrayId;
    /**
     * This is the sheet that is actually displayed and dismissed. show() builds a new one on every
     * call, and this object's own sheet is never shown by it.
     */
    BottomSheetDialog dialog;


    private OnItemNameSelected onItemNameSelected;

    /**
     * Each setter returns this so the calls can be chained in front of show().
     */
    public YDBottomSelectDialog setOnItemNameSelected(OnItemNameSelected onItemNameSelected) {
        this.onItemNameSelected = onItemNameSelected;
        return this;
    }

    public YDBottomSelectDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public YDBottomSelectDialog(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected YDBottomSelectDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public YDBottomSelectDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public YDBottomSelectDialog setName(String name) {
        mName = name;
        return this;
    }

    public YDBottomSelectDialog setArray(int arrayId) {
        mArrayId = arrayId;
        return this;
    }

    public void show() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_select, null);
        dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(view);
        dialog.show();
        // The bound fields stay null until this call, so the title and list can only be touched
        // after it.
        ButterKnife.bind(this, view);
        tvTitle.setText(mTitle);

        // mArrayId must name a string array resource, so setArray has to be called before show().
        String[] enrollments = mContext.getResources().getStringArray(mArrayId);
        List<String> enrollmentList = Tools.getArrayList(enrollments);
        lvSelectList.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_bottom_select_dialog, enrollmentList) {
            @Override
            public void convert(ViewHolder holder, String s) {
                holder.setText(R.id.tv_name, s);
                // mark and scroll to the currently selected entry
                if (mName.equals(s)) {
                    holder.setVisibility(R.id.img_select, true);
                    // convert runs as rows are drawn, so the list jumps to the matching row once
                    // that row is bound. mName must be set before show(), because equals is called
                    // on it for every row.
                    lvSelectList.setSelection(holder.getPosition());
                } else {
                    holder.setVisibility(R.id.img_select, false);
                }
            }
        });

        lvSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes enrollmentList directly because the adapter was built from
                // the same list. The listener must be set before any tap.
                onItemNameSelected.select(enrollmentList.get(position), position);
                dialog.dismiss();
            }
        });
    }

    public interface OnItemNameSelected {
        void select(String name, int position);
    }

}
