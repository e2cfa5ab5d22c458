/*
 * Shows each URL in a list as a fixed-height, cropped thumbnail, loaded by Glide into recycled
 * ImageViews.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Thumbnails of a list of image URLs, one cell each, for a NoScrollGridView.
 */
public class ImagesGridAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The list passed in is kept, so changes to it show on the next refresh.
     */
    private final ArrayList<String> mImageUrls;

    public ImagesGridAdapter(Context context, ArrayList<String> imageUrls) {
        mContext = context;
        mImageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // An entry without pictures has no list.
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    @Override
    public String getItem(int position) {
        // Read only for positions below getCount, so a null list is never read.
        return mImageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Reuses a recycled cell; new cells are 80dp high and span the column.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(mContext);
            // Cropping fills the cell regardless of the image's aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(80)));
        }
        // Glide replaces any earlier request on a reused view, so the cell ends with this
        // position's image.
        Glide.with(mContext).load(getItem(position)).into(imageView);
        return imageView;
    }
}
