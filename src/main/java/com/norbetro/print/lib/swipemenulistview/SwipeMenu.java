/*
 * Holds the context and the ordered list of items a SwipeMenuCreator adds. SwipeMenuListView reads
 * the list once, when it builds a row.
 */
package com.norbetro.print.lib.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown when a list row is swiped to the left, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // The live list is returned, and an item's position in it is the index reported on click.
        return mItems;
    }
}
