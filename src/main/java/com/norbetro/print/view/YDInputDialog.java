/*
 * Inflates dialog_input in a DialogFragment with no title bar and binds its views with
 * ButterKnife. A TextWatcher keeps tvStringNum equal to the length of the text in the EditText.
 * The caller calls show and then setOnDialogClickListener on the returned instance. The OK click
 * dismisses the dialog, reads the field and passes its text to the listener.
 */
package com.norbetro.print.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;

/**
 * Text-input dialog (used to rename a cloud file). tvStringNum counts the typed characters; OK
 * hands the text to the listener and closes, cancel only closes.
 */
public class YDInputDialog extends DialogFragment {

    /**
     * Bound by ButterKnife.bind in onCreateView, so these are null before the view is created.
     */
    @BindView(R.id.tv_input)
    EditText edInput;
    @BindView(R.id.tvCancel)
    Button tvCancel;
    @BindView(R.id.tvOk)
    Button tvOk;
    @BindView(R.id.tv_string_num)
    TextView tvStringNum;

    private DialogClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_input, container);
        ButterKnife.bind(this, view);
        // Shows the count before any typing, because the watcher fires only on changes.
        tvStringNum.setText(String.valueOf(edInput.length()));
        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts Java chars, so "report" shows 6 and a character outside the Basic
                // Multilingual Plane counts as 2.
                tvStringNum.setText(String.valueOf(s.length()));
            }
        });
        return view;
    }

    /**
     * Returns this so the listener can be chained.
     */
    public YDInputDialog show(FragmentManager manager) {
        super.show(manager, "YDInputDialog");
        return this;
    }

    /**
     * Setting the listener after show works, because the listener is read only when OK is clicked.
     */
    public YDInputDialog setOnDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * One handler serves both buttons, told apart by view id.
     */
    @OnClick({R.id.tvCancel, R.id.tvOk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvOk:
                dismiss();
                if (listener != null) {
                    // The text is passed as typed, even when it is empty.
                    listener.ok(edInput.getText().toString());
                }
                break;
        }
    }

    public interface DialogClickListener {
        void ok(String text);
    }
}
