/*
 * Builds a centered gray line of text in code and hands itself to the refresh layout as the view
 * placed below the content.
 */
package com.norbetro.print.ui.letterbox;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Footer of the story reader's refresh layout: pulling up past the end of a story shows this hint,
 * and letting go goes back to the story list.
 */
public class StoryInfoFooter extends LinearLayout implements RefreshFooter {

    public StoryInfoFooter(Context context) {
        // Footers created in code go through the two-argument constructor, so both paths build the
        // same hint.
        this(context, null);
    }

    public StoryInfoFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView tvHint = new TextView(context);
        tvHint.setText("上拉返回故事列表");
        tvHint.setTextColor(Color.GRAY);
        addView(tvHint);
    }

    @Override
    public View getView() {
        // The footer is its own view, so the refresh layout uses this object directly.
        return this;
    }
}
