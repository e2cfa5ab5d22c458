/*
 * Shows a title-less dialog with a transparent background, 70 percent of the screen wide, where
 * the user types a name. Tapping OK trims the text and shows a toast if it is empty. Otherwise it
 * passes the name to the registered OnOkClickedListener and dismisses the dialog. ButterKnife
 * binds the two views in onCreateView, and callers attach the listener through the chaining
 * setter.
 */
package com.norbetro.print.ui.resume;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;

/**
 * 简历输入姓名的Dialog
 */
public class ResumeInputNameDialog extends DialogFragment {
    /**
     * These fields are package-private so that the generated binding class in the same package can
     * assign them.
     */
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.btn_ok) Button btnOk;

    public OnOkClickedListener onOkClickedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the layout is inflated into the dialog. The
        // transparent background leaves the inflated layout as the only visible frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_resume_input_name, container);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (dialog.getWindow() != null) {
                // The width is set here because the dialog window exists by onStart. On a display
                // 1080 pixels wide this gives 756 pixels, and the height follows the content.
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @OnClick({R.id.et_name, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Trimming means input made only of spaces counts as empty and keeps the dialog
                // open.
                String name = etName.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(YDApplication.getInstance().getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                } else {
                    // The name is handed over before the dialog is dismissed. A dialog rebuilt after
                    // rotation has no listener and only closes.
                    if (onOkClickedListener != null) {
                        onOkClickedListener.onOkClicked(name);
                    }
                    dismiss();
                }
                break;
            // Taps on the name field also reach this method through the binding and are ignored.
            case R.id.et_name:
                break;
        }
    }

    /**
     * Returns this so that creating the dialog and setting the listener can be chained in one
     * expression.
     */
    public ResumeInputNameDialog setOnOkClickedListener(OnOkClickedListener listener) {
        onOkClickedListener = listener;

        return this;
    }

    public interface OnOkClickedListener {
        void onOkClicked(String name);
    }
}
