/*
 * Binds document-library entries with a cover image, title and optional label badge. Each row's
 * image is sized in onBindViewHolder before the base class binds the row and calls convert.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.DocLibVo;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.image.ImageUtil;

import java.util.ArrayList;

public class HomeFileLibAdapter extends BaseQuickAdapter<DocLibVo, BaseViewHolder> {

    Context mContext;

    /**
     * Request options are built once and shared by all rows; they show pic_null while a cover
     * loads.
     */
    private final RequestOptions mOption;

    public HomeFileLibAdapter(Context context) {
        super(R.layout.item_home_doc, new ArrayList<DocLibVo>());
        this.mContext = context;
        mOption = new RequestOptions()
                .placeholder(R.drawable.pic_null);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final DocLibVo item) {

        ImageView imgIcon = baseViewHolder.getView(R.id.file_lib_image);
        Glide.with(mContext)
                .load(UrlsDotNet.SERVER_URL + item.getTitleImgUrl())
                .apply(mOption)
                .into(imgIcon);
        // A null title or label is shown as empty text, and the label view is hidden whenever the
        // label is null or empty.
        String title = item.getTitleBar() == null ? "" : item.getTitleBar();
        baseViewHolder.setText(R.id.file_lib_title, title);
        baseViewHolder.setText(R.id.flag_message, item.getLabel() != null ? item.getLabel() : "");
        if (!TextUtils.isEmpty(item.getLabel())) {
            baseViewHolder.setVisible(R.id.flag_message, true);
        } else {
            baseViewHolder.setVisible(R.id.flag_message, false);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView imgIcon = holder.getView(R.id.file_lib_image);
        int marginAndPadding = 20;
        // Sizes the image, passing 20 as the margin-and-padding value, before super binds, so its
        // layout size is set before the image request starts.
        ImageUtil.setImageWidthAndHeightForRl(imgIcon, marginAndPadding);
        super.onBindViewHolder(holder, position);
    }
}
