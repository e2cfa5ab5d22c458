/*
 * Builds a TextView whose background, created once in its only constructor, is a GradientDrawable
 * filled with a single colour and rounded by a radius in pixels.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * TextView on a filled rounded-rectangle background of the given colour and corner radius (px).
 */
public class YDCornerTextView extends TextView {

    public YDCornerTextView(Context context, int backgroundColor, int cornerRadius) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        setBackground(background);
    }
}
