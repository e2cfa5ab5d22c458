/*
 * Lets the user choose how many of each material to take, capped by the stock in getNumber. Each
 * row shows the name, code, stock and an editable count with minus and plus buttons. The buttons
 * only rewrite the count text; a per-row TextWatcher then clamps it, stores it in the item's
 * inputCount, updates which buttons are enabled and calls OnMaterialSelectedListener. So item data
 * changes only through text edits. Partner mode picks a layout with a unit price. Each bind
 * removes the watcher from the previous bind, which is kept in the EditText's tag, so recycled
 * rows do not pile up watchers.
 */
package com.norbetro.print.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.material.MaterialListResp;

import java.util.ArrayList;

public class MaterialSelectAdapter extends BaseQuickAdapter<MaterialListResp.DataBean, BaseViewHolder> {

    private boolean mIsPartner;
    private OnMaterialSelectedListener onMaterialSelectedListener;

    public MaterialSelectAdapter(boolean isPartner) {
        super(isPartner ? R.layout.item_material_select_partner_list : R.layout.item_material_select_no_partner_list,
                new ArrayList<>());
        mIsPartner = isPartner;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MaterialListResp.DataBean item) {
        helper.setVisible(R.id.line, helper.getAdapterPosition() != 0);
        helper.setText(R.id.tv_name_value, item.getName());
        helper.setText(R.id.tv_count_value, String.valueOf(item.getNumber()));
        helper.setText(R.id.tv_id_value, item.getCode());
        helper.setText(R.id.et_count, String.valueOf(item.getInputCount()));
        // Minus works only above zero and plus only below the stock. For example, with a stock of
        // 3 and a count of 3, plus is disabled.
        helper.getView(R.id.btn_minus).setEnabled(item.getInputCount() > 0);
        helper.getView(R.id.btn_add).setEnabled(item.getInputCount() < item.getNumber());

        if (mIsPartner) {
            helper.setText(R.id.tv_unit, "¥" + item.getItemPrice());
        }

        helper.getView(R.id.btn_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = ((EditText) helper.getView(R.id.et_count)).getText().toString();
                // An empty field is set to 1 by either button instead of being stepped.
                if (TextUtils.isEmpty(value)) {
                    ((EditText) helper.getView(R.id.et_count)).setText("1");
                } else {
                    int n = Integer.parseInt(value) - 1;
                    // The count never goes below 0: "0" steps to -1 and is shown as "0".
                    helper.setText(R.id.et_count, n >= 0 ? String.valueOf(n) : "0");
                }
            }
        });

        helper.getView(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = ((EditText) helper.getView(R.id.et_count)).getText().toString();
                if (TextUtils.isEmpty(value)) {
                    ((EditText) helper.getView(R.id.et_count)).setText("1");
                } else {
                    int n = Integer.parseInt(value) + 1;
                    // The count is capped at the stock: with a stock of 5, "5" steps to 6 and is
                    // shown as "5".
                    helper.setText(R.id.et_count, String.valueOf(n > item.getNumber() ? item.getNumber() : n));
                }
            }
        });

        EditText etCount = helper.getView(R.id.et_count);
        // The watcher from the last bind is kept in a tag keyed by R.id.et_count and removed here,
        // so it stops writing into an item this view no longer shows.
        Object oldWatcher = etCount.getTag(R.id.et_count);
        if (oldWatcher instanceof TextWatcher) {
            etCount.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        MyTextWatcher watcher = new MyTextWatcher(helper, item);
        etCount.addTextChangedListener(watcher);
        etCount.setTag(R.id.et_count, watcher);
    }

    public void setOnMaterialSelectedListener(OnMaterialSelectedListener onMaterialSelectedListener) {
        this.onMaterialSelectedListener = onMaterialSelectedListener;
    }

    /**
     * Looks up the item from the holder's current adapter position on every change instead of
     * keeping the one it was built with, so edits land on whatever item the row now shows.
     */
    private class MyTextWatcher implements TextWatcher {

        private BaseViewHolder holder;

        MyTextWatcher(BaseViewHolder holder, MaterialListResp.DataBean data) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            MaterialListResp.DataBean item = getItem(holder.getAdapterPosition());
            EditText editText = holder.getView(R.id.et_count);
            String value = editText.getText().toString();
            if (!TextUtils.isEmpty(value)) {
                if (Integer.parseInt(value) > item.getNumber()) {
                    // Writing the stock value re-enters this watcher, which stores it. The outer
                    // call then re-reads the field instead of using value, so with a stock of 5 a
                    // typed 8 stores 5.
                    editText.setText(String.valueOf(item.getNumber()));
                }
                item.setInputCount(Integer.parseInt(editText.getText().toString()));
                holder.getView(R.id.btn_minus).setEnabled(item.getInputCount() > 0);
                holder.getView(R.id.btn_add).setEnabled(item.getInputCount() < item.getNumber());
                // Runs after every non-empty change, including both passes of a clamped edit.
                onMaterialSelectedListener.onMaterialSelected();
            } else {
                // While the field is empty, inputCount keeps its last value and both buttons stay
                // enabled, so either one can restore the count to 1.
                holder.getView(R.id.btn_minus).setEnabled(true);
                holder.getView(R.id.btn_add).setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Reports only that some row's count changed, so the caller must read the items to learn which
     * one.
     */
    public interface OnMaterialSelectedListener {
        void onMaterialSelected();
    }

}
