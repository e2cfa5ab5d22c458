/*
 * Builds one four-column grid page per emoji list and reports taps to the listener. Tab data is
 * separate: icon URLs give the tab count and tabCurs maps each tab to a page index. Emoji images
 * load with Glide from the assets folder by relative path.
 */
package com.norbetro.print.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.norbetro.print.openfire.ChatEmoji;
import com.norbetro.print.openfire.EmojiIconPagerAdapter;
import com.norbetro.print.openfire.OnEmojiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji pages for the chat panel: each page is a grid of up to eight emoji images from the assets.
 * The tab icons and the first page of each group (setTabIcons, setTabCurs) feed the group tabs.
 */
public class EmojiPagerAdapter extends PagerAdapter implements EmojiIconPagerAdapter {
    private static final String ASSET_URL = "file:///android_asset/";
    private static final int COLUMNS = 4;

    private final Activity mActivity;
    private final List<ArrayList<ChatEmoji>> mPages;
    private final OnEmojiClickListener mListener;
    /**
     * Defaults are empty, so there are no tabs until the setters are called.
     */
    private List<Integer> mTabCurs = new ArrayList<>();
    private List<String> mTabIcons = new ArrayList<>();

    public EmojiPagerAdapter(Activity activity, List<ArrayList<ChatEmoji>> pages, OnEmojiClickListener listener) {
        mActivity = activity;
        mPages = pages;
        mListener = listener;
    }

    public void setTabCurs(List<Integer> tabCurs) {
        mTabCurs = tabCurs;
    }

    public void setTabIcons(List<String> tabIcons) {
        mTabIcons = tabIcons;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the grid itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener maps a grid index to the same list.
        final List<ChatEmoji> emojis = mPages.get(position);
        GridView grid = new GridView(mActivity);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setVerticalSpacing(ConvertUtils.dp2px(10));
        grid.setAdapter(new EmojiGridAdapter(emojis));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Without a listener, taps are ignored.
                if (mListener != null) {
                    mListener.onEmojiClick(emojis.get(index));
                }
            }
        });
        // The added view is also the returned key, which isViewFromObject compares by identity.
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getPagerCount() {
        // Counts tabs, not pages, so it can be smaller than getCount.
        return mTabIcons.size();
    }

    @Override
    public int getIndex(int position) {
        // Page index where a tab starts, e.g. with tabCurs [0, 3] tab 1 opens page 3.
        return mTabCurs.get(position);
    }

    @Override
    public String getIconUrl(int position) {
        return mTabIcons.get(position);
    }

    /**
     * One per page, reading only that page's emoji list.
     */
    private class EmojiGridAdapter extends BaseAdapter {
        private final List<ChatEmoji> mEmojis;

        EmojiGridAdapter(List<ChatEmoji> emojis) {
            mEmojis = emojis;
        }

        @Override
        public int getCount() {
            return mEmojis.size();
        }

        @Override
        public ChatEmoji getItem(int position) {
            return mEmojis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Recycled cells are reused; new cells get a fixed 60dp height across the full column
            // width.
            if (convertView instanceof ImageView) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(60)));
            }
            // Each bind starts a new Glide load for the view, so a reused cell shows the current
            // emoji.
            Glide.with(mActivity).load(ASSET_URL + getItem(position).path).into(imageView);
            return imageView;
        }
    }
}
