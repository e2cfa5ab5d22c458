/*
 * A horizontally scrolling row of image tabs, one per emoji group, rebuilt from the pager's
 * adapter whenever the pager is set or the data changes. Tapping a tab jumps the pager, without
 * animation, to the page the adapter's getIndex gives for that tab, and highlights the tab.
 * setCurrentItem also scrolls the selected tab to the middle of the strip. The selected index
 * survives a rebuild, so notifyDataSetChanged restores the highlight; it reads the pager's
 * adapter, so setViewPager must come first.
 */
package com.norbetro.print.openfire;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * Horizontal strip of emoji group tabs. The pager's adapter must be an EmojiIconPagerAdapter; it
 * gives each tab's icon and the pager page the tab jumps to.
 */
public class EmojiTabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Opaque light grey background for the selected tab; all other tabs are transparent.
     */
    private static final int SELECTED_COLOR = 0xFFE5E5E5;

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Group index of the highlighted tab, kept across rebuilds.
     */
    private int mSelectedTab;

    public EmojiTabPageIndicator(Context context) {
        this(context, null);
    }

    public EmojiTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The inner layout wraps its content width, so it can grow wider than the scroll view and
        // be scrolled.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Stores the pager and rebuilds the tabs at once. The pager must already have an adapter, and
     * it must be an EmojiIconPagerAdapter or the cast fails.
     */
    @Override
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Selects the tab at item (a group index) and scrolls it into view.
     */
    @Override
    public void setCurrentItem(int item) {
        mSelectedTab = item;
        // Every tab's background is reset, so the previous selection loses its highlight.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            // The selected group's tab gets a light grey background.
            mTabLayout.getChildAt(i).setBackgroundColor(i == item ? SELECTED_COLOR : Color.TRANSPARENT);
        }
        final View tab = mTabLayout.getChildAt(item);
        // An out-of-range item finds no child and skips scrolling; the backgrounds above are still
        // cleared.
        if (tab != null) {
            // Posted so the scroll uses positions measured in a later layout pass, which newly
            // added tabs do not have yet.
            post(new Runnable() {
                @Override
                public void run() {
                    // Scrolls so the tab's center lines up with the strip's center: a tab at left
                    // 440 and 88 wide, in a 360-wide strip, scrolls to 440 - (360-88)/2 = 304.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    // ChatEmojiFragment listens to the pager itself and selects tabs through setCurrentItem, so
    // the page events of PageIndicator are not used.
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    }

    @Override
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        final EmojiIconPagerAdapter iconAdapter = (EmojiIconPagerAdapter) mViewPager.getAdapter();
        // Tabs are 44 dp wide in pixels, e.g. 132 px at density 3, with padding of a fifth (26 px)
        // on each side.
        int size = (int) (getResources().getDisplayMetrics().density * 44);
        int padding = size / 5;
        for (int i = 0; i < iconAdapter.getPagerCount(); i++) {
            // A final copy of i for the click listener, which can only capture effectively final
            // values.
            final int tabIndex = i;
            ImageView tab = new ImageView(getContext());
            tab.setPadding(padding, padding, padding, padding);
            tab.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the pager without smooth scrolling, then highlights the tab directly,
                    // because this view ignores pager events.
                    mViewPager.setCurrentItem(iconAdapter.getIndex(tabIndex), false);
                    setCurrentItem(tabIndex);
                }
            });
            // Glide loads each icon into its tab asynchronously.
            Glide.with(getContext()).load(iconAdapter.getIconUrl(i)).into(tab);
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Reapplies the remembered selection to the new tabs.
        setCurrentItem(mSelectedTab);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
