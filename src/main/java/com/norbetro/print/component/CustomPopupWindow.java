/*
 * Builds a full-screen, focusable pop-up that shows one drawable over a semi-transparent backdrop
 * and closes on any touch. The constructor inflates item_popupwindow and puts the drawable into
 * its image view. It then sets the window's size, animation and background, and last attaches the
 * touch listener that dismisses the window. The caller only has to show it.
 */
package com.norbetro.print.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norbetro.print.activities.R;

/**
 * Custom pop-up window
 */
public class CustomPopupWindow extends PopupWindow {
    private View mMenuView;

    @SuppressLint("InflateParams")
    public CustomPopupWindow(Context mContext, Drawable mDrawable) {
        super(mContext);
        // Initialize the LayoutInflater component
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout parameters are not applied; the
        // match-parent width and height set below decide the window size.
        mMenuView = inflater.inflate(R.layout.item_popupwindow, null);
        ImageView img = mMenuView.findViewById(R.id.cus_pop_img);
        img.setImageDrawable(mDrawable);
        // Set the View
        this.setContentView(mMenuView);
        // Set the width
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Set the height
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Make the window focusable
        this.setFocusable(true);
        // Pop Window animations
        this.setAnimationStyle(R.style.PopupAnimation);
        // Semi-transparent background color
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // Set the semi-transparent background
        this.setBackgroundDrawable(dw);
        // The listener consumes the first touch event it receives, normally the down event, so
        // touching either the image or the backdrop closes the window.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

    }

}
