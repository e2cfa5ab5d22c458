/*
 * Shows story covers in a list, loading each image by joining the server base URL with the item's
 * relative cover path and handing it to a Fresco SimpleDraweeView.
 */
package com.norbetro.print.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.letter.StoryListResp;
import com.norbetro.print.utils.api.ApiBase;

import java.util.ArrayList;

public class LetterStoryListAdapter extends BaseQuickAdapter<StoryListResp.DataBean, BaseViewHolder> {

    public LetterStoryListAdapter() {
        super(R.layout.item_letter_story_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryListResp.DataBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.iv_cover);
        // The cover path is appended with no separator added, so it must fit directly after
        // SERVER_URL_DOT_NET.
        imageView.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + item.getCoverUrl()));
    }
}
