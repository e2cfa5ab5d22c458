/*
 * Confirmation dialog fragment with a message and Cancel/OK buttons, shown at 80% of the screen
 * width. message() stores the text, onCreateView puts it into the message view, and onClick
 * dismisses the dialog before notifying whichever listeners are set. OK reaches both the
 * single-method DialogClickListener and the two-method DialogButtonClickListener. Cancel reaches
 * only the two-method listener.
 */
package com.norbetro.print.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;

/**
 * Two-button confirmation dialog. The text passed to message() becomes the body message.
 */
public class YDConfirmDialog extends DialogFragment {

    @BindView(R.id.tvCancel)
    Button tvCancel;
    @BindView(R.id.tvOk)
    Button tvOk;
    /**
     * Not bound by ButterKnife. onCreateView looks it up by id after binding.
     */
    TextView tvMsg;
    /**
     * Empty by default, so the message view shows nothing when message() is not called.
     */
    private String msg = "";
    DialogClickListener listener;
    DialogButtonClickListener dialogButtonClickListener;

    /**
     * Dismissing first means each listener runs after the dialog has been asked to close. A null
     * listener is simply skipped.
     */
    @OnClick({R.id.tvCancel, R.id.tvOk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                if (dialogButtonClickListener != null) {
                    dialogButtonClickListener.cancel();
                }
                break;
            case R.id.tvOk:
                dismiss();
                // Both listeners may be set at once. Each gets its own ok() call, the
                // single-method one first.
                if (listener != null) {
                    listener.ok();
                }
                if (dialogButtonClickListener != null) {
                    dialogButtonClickListener.ok();
                }
                break;
        }
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void setDialogButtonClickListener(DialogButtonClickListener listener) {
        this.dialogButtonClickListener = listener;
    }

    public interface DialogClickListener {
        void ok();
    }

    public interface DialogButtonClickListener {
        void ok();

        void cancel();
    }

    /**
     * This sets the body text. It must be called before the view is created to show up.
     */
    public YDConfirmDialog message(String msg) {
        this.msg = msg;
        return this;
    }

    public YDConfirmDialog show(FragmentManager manager) {
        super.show(manager, "YDConfirmDialog");
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed and the background made transparent so the layout draws its own
        // frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_confirm, container);
        ButterKnife.bind(this, view);
        tvMsg = view.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // dialog takes 80% of the screen width
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Worked example: a display 1080 pixels wide gives (int)(1080 * 0.8) = 864 pixels, and
            // the cast drops any fraction. This runs after super.onStart, once the dialog window
            // exists.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Returns the default dialog unchanged. All styling is applied in onCreateView and
        // onStart.
        return super.onCreateDialog(savedInstanceState);
    }
}
