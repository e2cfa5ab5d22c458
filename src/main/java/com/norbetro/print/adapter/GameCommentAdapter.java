/*
 * Binds a sectioned list of game-article comments: header rows show a group name, and comment rows
 * show the avatar, nick, time, text, like count and a nested list of replies. Each comment row
 * builds its own GameSubCommentAdapter for the replies. Reply taps and taps on the comment text
 * both go to one OnCommentClickedListener, which must be set through setListener before any row is
 * tapped. Tapping the like box updates the row and the bound item at once, then sends a GET
 * request and shows a toast from the result.
 */
package com.norbetro.print.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.game.GameCommentItem;
import com.norbetro.print.bean.game.GameCommentResp;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.api.ApiBase;
import com.norbetro.print.utils.api.ApiGame;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class GameCommentAdapter extends BaseSectionQuickAdapter<GameCommentItem, BaseViewHolder> {
    private OnCommentClickedListener listener;

    public GameCommentAdapter() {
        // Comment rows use item_game_comment, and rows whose isHeader is set use the group header
        // layout; the list starts empty and is filled later through the base adapter's data
        // methods.
        super(R.layout.item_game_comment, R.layout.item_game_comment_group_header, new ArrayList<GameCommentItem>());
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final GameCommentItem gameCommentItem) {
        SimpleDraweeView ivHead = baseViewHolder.getView(R.id.iv_head);
        ivHead.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + gameCommentItem.t.getUserImg()));
        baseViewHolder.setText(R.id.tv_nick, gameCommentItem.t.getUserNick());
        baseViewHolder.setText(R.id.tv_time, TimeUtil.convertToTimeStr(gameCommentItem.t.getCreateTime()));
        baseViewHolder.setText(R.id.tv_comment_content, gameCommentItem.t.getComment());
        baseViewHolder.setText(R.id.tv_zan, String.valueOf(gameCommentItem.t.getZanNum()));
        // tv_zan is a checkable view that holds both the count text and the liked state; the liked
        // state is set when isZan equals 1.
        baseViewHolder.setChecked(R.id.tv_zan, gameCommentItem.t.getIsZan() == 1);
        // The reply list is hidden when it is empty; getReplyList must be non-null here or size()
        // throws.
        baseViewHolder.setVisible(R.id.rv_sub_comment_list, gameCommentItem.t.getReplyList().size() > 0);

        // A new reply adapter is created on every bind, so a recycled row never shows the replies
        // of the item it held before.
        GameSubCommentAdapter adapter = new GameSubCommentAdapter();
        RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_sub_comment_list);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(gameCommentItem.t.getReplyList());

        int currentPosition = baseViewHolder.getAdapterPosition();

        // Hides the divider on the first comment under a section header, and the position > 0
        // check keeps position 0 from reading index -1. With data [header, comment, comment], the
        // comment at 1 has no divider and the one at 2 has one.
        if (currentPosition > 0 && getData().get(currentPosition - 1).isHeader) {
            baseViewHolder.setVisible(R.id.divider, false);
        } else {
            baseViewHolder.setVisible(R.id.divider, true);
        }

        baseViewHolder.getView(R.id.tv_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = baseViewHolder.getView(R.id.tv_zan);
                // The CheckBox has already toggled when onClick runs, so isChecked is the new
                // state. Text 7 and now checked gives 8; text 7 and now unchecked gives 6.
                int zanNum = Integer.parseInt(checkBox.getText().toString());
                if (checkBox.isChecked()) {
                    zanNum += 1;
                    checkBox.setText(String.valueOf(zanNum));
                    gameCommentItem.t.setIsZan(1);
                    gameCommentItem.t.setZanNum(zanNum);
                } else {
                    zanNum -= 1;
                    checkBox.setText(String.valueOf(zanNum));
                    gameCommentItem.t.setIsZan(0);
                    gameCommentItem.t.setZanNum(zanNum);
                }

                // The request carries only the article and comment ids, not the new state, and the
                // count and isZan are already changed locally before it is sent.
                String api = ApiGame.zanComment(gameCommentItem.t.getArticleId(), gameCommentItem.t.getId());
                OkHttpUtils.get()
                        .url(api)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                CommonResponse commonResponse = gson.fromJson(response, CommonResponse.class);
                                // The server message is shown only when the parsed response
                                // reports success; a null parse or a false result shows nothing.
                                if (commonResponse != null && commonResponse.isResult()) {
                                    Toast.makeText(mContext, commonResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });

        adapter.setListener(new GameSubCommentAdapter.OnSubCommentClickedListener() {
            @Override
            public void onSubCommentClicked(int articleId, int replyUserId, String userNickName, int commentId) {
                // Reply taps reach the same callback as comment taps, with the reply's own user
                // id, nick and comment id.
                listener.onCommentClicked(articleId, replyUserId, userNickName, commentId);
            }
        });

        baseViewHolder.getView(R.id.tv_comment_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comment body reports this comment's id as commentId.
                listener.onCommentClicked(gameCommentItem.t.getArticleId(), gameCommentItem.t.getUserId(), gameCommentItem.t.getUserNick(), gameCommentItem.t.getId());
            }
        });
    }

    @Override
    protected void convertHead(BaseViewHolder helper, GameCommentItem item) {
        helper.setText(R.id.tv_group_name, item.header);
    }

    public interface OnCommentClickedListener {
        void onCommentClicked(int articleId, int replyUserId, String userNickName, int commentId);
    }

    public void setListener(OnCommentClickedListener listener) {
        this.listener = listener;
    }
}
