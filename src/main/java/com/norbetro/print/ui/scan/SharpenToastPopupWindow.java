/*
 * Shows a popup with the sharpen-toast layout that closes itself on the back key or on any touch
 * of its content. The constructor builds everything and casts its context to Activity, so it must
 * be given an Activity.
 */
package com.norbetro.print.ui.scan;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.norbetro.print.activities.R;

public class SharpenToastPopupWindow extends PopupWindow{

    private Context mContext;

    public SharpenToastPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        initView((Activity) context);
    }

    private void initView(Activity context) {
        View contentView = context.getLayoutInflater().inflate(R.layout.pop_window_sharpen_toast,null,false);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        this.setFocusable(true);
        this.setContentView(contentView);
        // Color 0 is fully transparent in ARGB, so the popup draws no frame of its own around the
        // inflated layout.
        this.setBackgroundDrawable(new ColorDrawable(0000));

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so it closes only this popup and not the
                // activity beneath it.
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Returning false leaves the touch unconsumed, so it keeps travelling to the
                // content view after the popup is dismissed.
                return false;
            }
        });
    }

}
