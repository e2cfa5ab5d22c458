/*
 * Shows the materials in a cart with an editable quantity per row, bounded by 0 and the item's
 * stock in getNumber, and reports each accepted quantity with its item to
 * OnMaterialSelectedListener. The minus and plus buttons only rewrite the text; a per-row
 * TextWatcher clamps it, writes inputCount and updates the buttons. All rows share one layout, and
 * partner mode only reveals the unit-price block. Unlike the selection list, the old watcher is
 * removed before the stored count is written back, so filling a row at bind time does not report a
 * change.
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

public class MaterialShoppingCartAdapter extends BaseQuickAdapter<MaterialListResp.DataBean, BaseViewHolder> {

    private boolean mIsPartner;
    private OnMaterialSelectedListener onMaterialSelectedListener;

    public MaterialShoppingCartAdapter(boolean isPartner) {
        super(R.layout.item_material_shopping_cart_list, new ArrayList<>());
        mIsPartner = isPartner;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MaterialListResp.DataBean item) {
        helper.setVisible(R.id.line, helper.getAdapterPosition() != 0);
        // The price text below is always filled in; only its container's visibility depends on
        // partner mode.
        helper.setVisible(R.id.ll_unit, mIsPartner);

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_unit, "¥" + item.getItemPrice());
        EditText etCount = helper.getView(R.id.et_count);
        Object oldWatcher = etCount.getTag(R.id.et_count);
        if (oldWatcher instanceof TextWatcher) {
            // Removing the previous watcher before setText keeps the bind-time refill from
            // reaching the watcher and the listener.
            etCount.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        helper.setText(R.id.et_count, String.valueOf(item.getInputCount()));

        helper.getView(R.id.btn_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = ((EditText) helper.getView(R.id.et_count)).getText().toString();
                if (TextUtils.isEmpty(value)) {
                    ((EditText) helper.getView(R.id.et_count)).setText("1");
                } else {
                    // The count stops at 0: "0" steps to -1 and shows "0". An empty field is set
                    // to 1 instead.
                    int n = Integer.parseInt(value) - 1;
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
                    // The count is capped at the stock: with a stock of 4, "4" steps to 5 and
                    // shows "4".
                    helper.setText(R.id.et_count, String.valueOf(n > item.getNumber() ? item.getNumber() : n));
                }
            }
        });

        // The new watcher is added only after the count is filled in, and it is tagged so the next
        // bind can remove it.
        MyTextWatcher watcher = new MyTextWatcher(helper);
        etCount.addTextChangedListener(watcher);
        etCount.setTag(R.id.et_count, watcher);
    }

    public void setOnMaterialSelectedListener(OnMaterialSelectedListener onMaterialSelectedListener) {
        this.onMaterialSelectedListener = onMaterialSelectedListener;
    }

    private class MyTextWatcher implements TextWatcher {

        private BaseViewHolder holder;

        MyTextWatcher(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The row's item is fetched by its current adapter position on each change, so the
            // watcher follows whatever item the recycled row now shows.
            MaterialListResp.DataBean item = getData().get(holder.getAdapterPosition());
            EditText editText = holder.getView(R.id.et_count);
            String value = editText.getText().toString();
            if (!TextUtils.isEmpty(value)) {
                if (Integer.parseInt(value) > item.getNumber()) {
                    // This setText re-enters the watcher, which stores the stock value. Re-reading
                    // the field afterwards makes the outer pass store the same number: with a
                    // stock of 5, a typed 9 stores 5.
                    editText.setText(String.valueOf(item.getNumber()));
                }
                item.setInputCount(Integer.parseInt(editText.getText().toString()));
                holder.getView(R.id.btn_minus).setEnabled(item.getInputCount() > 0);
                holder.getView(R.id.btn_add).setEnabled(item.getInputCount() < item.getNumber());
                // The changed item is passed along, and for a clamped edit this runs once per
                // pass.
                onMaterialSelectedListener.onMaterialSelected(item);
            } else {
                // Empty text leaves inputCount unchanged and enables both buttons.
                holder.getView(R.id.btn_minus).setEnabled(true);
                holder.getView(R.id.btn_add).setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    public interface OnMaterialSelectedListener {
        void onMaterialSelected(MaterialListResp.DataBean dataBean);
    }

}
