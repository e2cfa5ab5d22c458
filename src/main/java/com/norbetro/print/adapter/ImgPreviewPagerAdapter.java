/*
 * Supplies one ImagePreview fragment per filter item for a pager, showing either the filtered or
 * the original image of each item.
 */
package com.norbetro.print.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbetro.print.bean.file.FilterItem;
import com.norbetro.print.fragment.ImagePreview;

import java.util.ArrayList;

/**
 * 图片预览适配器
 */

public class ImgPreviewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The list is held by reference and getCount reads its size each time; a null list gives zero
     * pages.
     */
    private ArrayList<FilterItem> mFilterList;

    public ImgPreviewPagerAdapter(FragmentManager fm, ArrayList<FilterItem> filterList) {
        super(fm);
        this.mFilterList = filterList;
    }

    @Override
    public Fragment getItem(int position) {
        FilterItem filterItem = mFilterList.get(position);
        //是否显示滤镜后的图
        String path = filterItem.isShowFilter() ? filterItem.getFilterPath() : filterItem.getOriginalPath();
        // Each page gets a new fragment built from the chosen path.
        return new ImagePreview(path);
    }

    @Override
    public int getCount() {
        return mFilterList == null ? 0 : mFilterList.size();
    }
}
