/*
 * Wraps a game comment entry as a SectionEntity item: either a header carrying a title string, or
 * one comment.
 */
package com.norbetro.print.bean.game;

import com.chad.library.adapter.base.entity.SectionEntity;

public class GameCommentItem extends SectionEntity<GameCommentResp.DataBean.DatasBean> {

    public GameCommentItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public GameCommentItem(GameCommentResp.DataBean.DatasBean t) {
        super(t);
    }

}
