/*
 * Binds wallet activity entries to image tiles with a border that shows whether each is checked.
 * Each tile loads its background image, adding the server base to relative paths. Tapping an image
 * checks that item alone and redraws the whole list, so at most one entry is checked at a time.
 */
package com.norbetro.print.adapter;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.purse.WalletActivityResp;
import com.norbetro.print.utils.api.ApiBase;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends BaseQuickAdapter<WalletActivityResp.DataBean.InfoListBean, BaseViewHolder> {
    // adapter 的宽度
    private float width;

    public WalletAdapter(int width) {
        super(R.layout.item_wallet_activity, new ArrayList<>());
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletActivityResp.DataBean.InfoListBean item) {
        SimpleDraweeView drawable = helper.getView(R.id.iv_value);
        // Image paths that do not contain "http" are treated as relative and get the server
        // prefix. A null path goes to the else branch and sets no image.
        if(item.getBackgrounpImg()!=null&&!item.getBackgrounpImg().contains("http")) {
            drawable.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET+item.getBackgrounpImg()));
        }else{
            drawable.setImageURI(item.getBackgrounpImg() == null ? null : Uri.parse(item.getBackgrounpImg()));
        }
        // The border follows the bean's flag, which checkOnly sets on tap.
        if (item.isChecked()) {
            helper.setBackgroundRes(R.id.iv_border, R.drawable.item_wallet_value_checked);
        } else {
            helper.setBackgroundRes(R.id.iv_border, R.drawable.item_wallet_value_normal);
        }
        helper.getView(R.id.iv_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the holder's position at click time rather than at bind
                // time, so the tapped item is the one checked even after inserts or moves.
                checkOnly(helper.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Walks all data: the item at position is checked and every other item unchecked. Tapping
     * index 2 of 4 leaves only index 2 true. A position outside the list, such as -1, unchecks
     * every item.
     */
    private void checkOnly(int position) {
        List<WalletActivityResp.DataBean.InfoListBean> data = getData();

        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setChecked(true);
            } else {
                data.get(i).setChecked(false);
            }
        }
    }

}
