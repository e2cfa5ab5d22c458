/*
 * Binds game-article summaries into list rows with avatar, cover, author, time, title, and share,
 * comment and like counts. Tapping the row opens GameDetailActivity, and tapping the comment count
 * opens GameCommentActivity; each receives the whole bean under the "data" extra. Sharing opens a
 * share dialog and sends a statistics request. Liking updates the row and the bean in place and
 * sends a like request. Both requests pass a null callback, so their results are never read.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.media.UMImage;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.game.GameListResp;
import com.norbetro.print.ui.game.GameCommentActivity;
import com.norbetro.print.ui.game.GameDetailActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiBase;
import com.norbetro.print.utils.api.ApiGame;
import com.norbetro.print.view.base.YDShareDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

public class GameListAdapter extends BaseQuickAdapter<GameListResp.DataBean.DatasBean, BaseViewHolder> {

    /**
     * Declares its own mContext, which hides the base adapter's field of the same name inside this
     * class; every image, dialog and activity start here uses this one.
     */
    private Context mContext;
    public GameListAdapter(Context context) {
        super(R.layout.item_game_list, new ArrayList<GameListResp.DataBean.DatasBean>());
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final GameListResp.DataBean.DatasBean datasBean) {
        SimpleDraweeView ivHead = baseViewHolder.getView(R.id.iv_head);
        SimpleDraweeView ivCover = baseViewHolder.getView(R.id.iv_cover);
        // Avatar and cover URLs are the server base joined directly to relative paths from the
        // bean.
        ivHead.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + datasBean.getUserLogo()));
        ivCover.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + datasBean.getTopImg()));
        baseViewHolder.setText(R.id.tv_name, datasBean.getUserName());
        // createTime arrives as a string and is parsed as a long before formatting; a non-numeric
        // value throws NumberFormatException during binding.
        baseViewHolder.setText(R.id.tv_time, TimeUtil.convertToTimeStr(Long.parseLong(datasBean.getCreateTime())));
        // Titles over 20 characters are cut to the first 20 plus "...". A 25-character title shows
        // 20 characters and the ellipsis, while a title of exactly 20 is shown whole.
        if (datasBean.getArticleTitle().length() > 20) {
            baseViewHolder.setText(R.id.tv_title, datasBean.getArticleTitle().substring(0, 20) + "...");
        } else {
            baseViewHolder.setText(R.id.tv_title, datasBean.getArticleTitle());
        }

        baseViewHolder.setText(R.id.tv_share, String.valueOf(datasBean.getShareNum()));
        baseViewHolder.setText(R.id.tv_comment, String.valueOf(datasBean.getCommentNum()));
        baseViewHolder.setText(R.id.tv_zan, String.valueOf(datasBean.getZanNum()));
        // Liked state is set when isZan equals 1; the count text and the checked state both live
        // on the tv_zan view.
        baseViewHolder.setChecked(R.id.tv_zan, datasBean.getIsZan() == 1);

        baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GameDetailActivity.class);
                // The whole bean is passed under "data", which putExtra accepts as a Serializable
                // or Parcelable.
                intent.putExtra("data", datasBean);
                mContext.startActivity(intent);
            }
        });

        baseViewHolder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        baseViewHolder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        baseViewHolder.getView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDShareDialog shareDialog = new YDShareDialog(mContext);
                // The share URL is built from the article id. The share image uses
                // UrlsDotNet.SERVER_URL with the encoded cover path, not the ApiBase base used for
                // the list images.
                shareDialog.setTitle(datasBean.getArticleTitle())
                        .setContent(datasBean.getRemark())
                        .setShareUrl(ApiGame.gameShareUrl(datasBean.getId()))
                        .setImage(new UMImage(mContext, UrlsDotNet.SERVER_URL + UrlsDotNet.encodeUrl(datasBean.getTopImg())))
                        .show();
                // The share statistic is sent right after the dialog is shown, without waiting for
                // the user to finish the share.
                String api = ApiGame.statisticShare(datasBean.getId());
                OkHttpUtils.get()
                        .url(api)
                        .build()
                        .execute(null);
            }
        });
        baseViewHolder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gameCommentIntent = new Intent(mContext, GameCommentActivity.class);
                gameCommentIntent.putExtra("data", datasBean);
                mContext.startActivity(gameCommentIntent);
            }
        });
        baseViewHolder.getView(R.id.tv_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = baseViewHolder.getView(R.id.tv_zan);
                // The CheckBox and datasBean both change here, so a rebind shows the new zan count
                // and isZan.
                int zan = Integer.parseInt(checkBox.getText().toString());
                // isChecked already holds the toggled state here. Text 12 and now checked becomes
                // 13; text 12 and now unchecked becomes 11.
                if (checkBox.isChecked()) {
                    zan += 1;
                    checkBox.setText(String.valueOf(zan));
                } else {
                    zan -= 1;
                    checkBox.setText(String.valueOf(zan));
                }
                datasBean.setZanNum(zan);
                datasBean.setIsZan(checkBox.isChecked() ? 1 : 0);
                // The same request is sent for liking and unliking, and only the article id is
                // passed.
                String api = ApiGame.zanGameArticle(datasBean.getId());
                OkHttpUtils.get()
                        .url(api)
                        .build()
                        .execute(null);
            }
        });
    }
}
