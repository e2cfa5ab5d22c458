/*
 * Shows a non-cancelable confirmation dialog with cancel and OK buttons, inflated from a layout
 * into an untitled window with a transparent background. Callers chain show() and
 * setOnDialogBtnClickListener(). A tap on either button calls the matching listener method, if a
 * listener is set, and then the dialog dismisses itself.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;

public class YDUnAttentionDialog extends DialogFragment {

    Context mContext;
    /**
     * Optional; when null, a tap only dismisses the dialog. It is read at click time, so it can be
     * set before or after show().
     */
    public OnDialogBtnClickListener onDialogBtnClickListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉Dialog的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View mView = inflater.inflate(R.layout.dialog_un_attention, container);
        ButterKnife.bind(this, mView);
        return mView;
    }

    public YDUnAttentionDialog show(FragmentManager fm, Context context) {

        show(fm, "YDAppUpdateDialog");
        mContext = context;
        // This runs after show(). It keeps the back key and outside taps from closing the dialog,
        // so only the two buttons end it.
        setCancelable(false);
        return this;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View view) {
        // The callback runs before dismiss(), while the dialog is still attached.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (onDialogBtnClickListener != null) {
                    onDialogBtnClickListener.cancel();
                }
                break;

            case R.id.btn_ok:
                if (onDialogBtnClickListener != null) {
                    onDialogBtnClickListener.ok();
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    public YDUnAttentionDialog setOnDialogBtnClickListener(OnDialogBtnClickListener onDialogBtnClickListener) {
        this.onDialogBtnClickListener = onDialogBtnClickListener;
        return this;
    }

    public interface OnDialogBtnClickListener{

        void cancel();

        void ok();
    }
}
