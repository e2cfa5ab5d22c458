/*
 * Asks for confirmation before leaving letter writing, with a checkbox choosing whether to save to
 * drafts. show opens the fragment and makes it non-cancelable, so only its buttons can end it.
 * Cancel dismisses. OK passes the checkbox state to the listener and does not dismiss the dialog
 * here. Without a listener, OK does nothing.
 */
package com.norbetro.print.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;

/**
 * 退出写信件时前提示
 */

public class YDExitWriteLetterDialog extends DialogFragment {


    @BindView(R.id.cb_save_to_draft)
    CheckBox cbSaveToDraft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature must be turned off before content is added, so this runs before the
        // layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A zero color is fully transparent, so only the inflated layout's own background is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View layout = inflater.inflate(R.layout.dialog_exit_write_letter, container);

        ButterKnife.bind(this, layout);

        return layout;
    }

    public YDExitWriteLetterDialog show(FragmentManager fragmentManager) {
        super.show(fragmentManager, "YDExitWriteLetterDialog");
        // Called right after show, so back presses and outside taps cannot close the dialog; only
        // the buttons act.
        setCancelable(false);

        return this;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // With no listener set, OK returns without dismissing and the dialog stays open.
                if (listener == null) {
                    return;
                }
                // Reads the checkbox at tap time, so the listener gets the box's current state.
                listener.ok(cbSaveToDraft.isChecked());
                break;
        }
    }


    public interface YDExitWriterListener {
        void ok(boolean isSaveToDraft);
    }

    /**
     * Set through setListener, which returns this so it can be chained with show.
     */
    YDExitWriterListener listener;

    public YDExitWriteLetterDialog setListener(YDExitWriterListener listener) {
        this.listener = listener;
        return this;
    }
}
