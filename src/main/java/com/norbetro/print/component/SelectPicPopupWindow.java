/*
 * Inflates the popup layout, wires the two photo buttons to the caller's listener and cancel to
 * dismiss, then shows it full-screen over a dimmed backdrop. No dismiss is wired to the photo
 * buttons here; only cancel and a tap above the panel close the popup from this class.
 */
package com.norbetro.print.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.norbetro.print.activities.R;

/**
 * Bottom popup to pick a new portrait: take a photo or choose from the gallery. Both buttons go to
 * the caller's click listener (ids takePhotoBtn, pickPhotoBtn); cancel or a tap above the buttons
 * closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

    private View mMenuView;

    @SuppressLint("InflateParams")
    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with no parent, so the root's own layout params are dropped;
        // setWidth and setHeight below supply the size.
        mMenuView = inflater.inflate(R.layout.select_pic_popup_window, null);
        Button btnTakePhoto = mMenuView.findViewById(R.id.takePhotoBtn);
        Button btnPickPhoto = mMenuView.findViewById(R.id.pickPhotoBtn);
        Button btnCancel = mMenuView.findViewById(R.id.cancelBtn);
        // pop_layout is the button panel, and its top edge is the line above which a lifted finger
        // closes the popup.
        final View popLayout = mMenuView.findViewById(R.id.pop_layout);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnTakePhoto.setOnClickListener(itemsOnClick);
        btnPickPhoto.setOnClickListener(itemsOnClick);

        setContentView(mMenuView);
        // Full width and height let the dim backdrop cover the screen, and every touch outside the
        // buttons reaches mMenuView's listener.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, so the back key dismisses it.
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // Half-transparent backdrop over the screen.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // A touch above the button panel closes the popup.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only lifting the finger above the panel closes it; a tap on the panel's own
                // background between buttons is below its top and does nothing.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < popLayout.getTop()) {
                    dismiss();
                }
                // Every touch is consumed, so none reach the views behind the popup.
                return true;
            }
        });
    }
}
