/*
 * A plain holder of settings that SwipeMenuListView turns into one TextView button. Values are
 * copied when a row is built, so later changes to an item do not reach rows already made.
 */
package com.norbetro.print.lib.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: background, size and title text.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private Drawable background;
    /**
     * Used directly as the button's layout width in pixels.
     */
    private int width;
    /**
     * The default of 0 makes the button fill the row height.
     */
    private int height;
    private String title;
    /**
     * Size in sp; 0 keeps the TextView's default size.
     */
    private int titleSize;
    /**
     * An ARGB colour; the default 0 is fully transparent, so it must be set for the title to show.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The string is resolved from resources once, at this call.
     */
    public void setTitle(int resId) {
        this.title = mContext.getString(resId);
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
