/*
 * A title-less, non-cancelable confirmation dialog that shows a title and message from the caller,
 * with cancel and OK buttons. Callers chain setTitle, setContent and setListener before show,
 * because onCreateView copies mTitle and mContent into the views once. Cancel only dismisses; OK
 * calls the listener's ok and then dismisses.
 */
package com.norbetro.print.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;

public class YDLetterConfirmDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private String mTitle;
    private String mContent;
    /**
     * Receives ok when the OK button is tapped.
     */
    YDExitWriterListener listener;


    public interface YDExitWriterListener {
        public void ok();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_letter_confirm, container);
        ButterKnife.bind(this, view);
        tvTitle.setText(mTitle);
        tvContent.setText(mContent);
        return view;
    }

    public YDLetterConfirmDialog show(FragmentManager fragmentManager) {
        show(fragmentManager, "YDExitWriteLetterDialog");
        // Applies even though it runs after show, because the dialog is created later. Back and
        // outside taps then cannot close the dialog, so the buttons are the only way out.
        setCancelable(false);
        return this;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // Without a listener, the click returns before dismiss and the dialog stays open.
                if (listener == null) {
                    return;
                }
                listener.ok();
                dismiss();
                break;
        }
    }

    public YDLetterConfirmDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public YDLetterConfirmDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public YDLetterConfirmDialog setListener(YDExitWriterListener listener) {
        this.listener = listener;
        return this;
    }
}
