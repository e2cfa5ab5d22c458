/*
 * Shows the dialog_attention_success layout in a DialogFragment with no title bar and a
 * transparent window background, so only the layout's own shape is seen; btn_ok dismisses it. show
 * adds it under a fixed tag and returns the same instance.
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
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norbetro.print.activities.R;

/**
 * Notice shown after the first printer is followed; its button closes it.
 */
public class YDAttentionSuccessDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs in onCreateView, before the content is attached, which is when dialog window
        // features must be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_attention_success, container);
        Button btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * context is not used; with the fixed tag, findFragmentByTag can find a shown instance.
     */
    public YDAttentionSuccessDialog show(FragmentManager fragmentManager, Context context) {
        show(fragmentManager, "YDAttentionSuccessDialog");
        return this;
    }
}
