/*
 * Shows a bottom-sheet dialog with a shopping-cart list and a clear button. onCreateView inflates
 * the layout and binds the views through ButterKnife, and onDestroyView releases that binding, so
 * the bound views can be used only between those two calls. Tapping the clear button opens a
 * confirmation prompt instead of acting directly.
 */
package com.norbetro.print.ui.material.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;

/**
 * 购物车dialog
 */
public class ShippingCartDialog extends BottomSheetDialogFragment {

    @BindView(R.id.rv_shipping_cart)
    YDVerticalRecycleView rvShippingCart;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    Unbinder unbinder;

    /**
     * Removes the dialog title before inflating, because a window feature has to be requested
     * before content is set; the Unbinder kept here is released in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_material_shipping_cart, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Shows the sheet under the class name as its tag and returns this instance so calls can be
     * chained.
     */
    public ShippingCartDialog show(FragmentManager manager, Context context) {
        this.show(manager, this.getClass().getName());
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only the clear button is routed here, and it goes through the confirmation prompt first.
     */
    @OnClick(R.id.tv_clear)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                showConfirmDialog();
                break;
        }
    }

    private void showConfirmDialog() {
        new YDConfirmDialog().message("确定要清空列表么?")
                .show(getFragmentManager())
                .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {

                    }
                });
    }
}
