/*
 * Finds each view of the witch screen by id under a root view and assigns it to the matching
 * activity field; unbind() clears those fields again. The one-argument constructor uses the
 * window's decor view as the root, so the layout must already be set.
 */
package com.norbetro.print.ui.article;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class ArticleWitchActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private ArticleWitchActivity target;

    public ArticleWitchActivity_ViewBinding(ArticleWitchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType fails when a view is missing or has another type, and the quoted
     * field name appears in that error.
     */
    public ArticleWitchActivity_ViewBinding(ArticleWitchActivity target, View source) {
        this.target = target;

        target.ivLeftTree = Utils.findRequiredViewAsType(source, R.id.iv_left_tree, "field 'ivLeftTree'", ImageView.class);
        target.ivRightTree = Utils.findRequiredViewAsType(source, R.id.iv_right_tree, "field 'ivRightTree'", ImageView.class);
        target.ivBottomFirefly = Utils.findRequiredViewAsType(source, R.id.iv_bottom_firefly, "field 'ivBottomFirefly'", ImageView.class);
        target.ivWa = Utils.findRequiredViewAsType(source, R.id.iv_wa, "field 'ivWa'", ImageView.class);
        target.ivWitch = Utils.findRequiredViewAsType(source, R.id.iv_witch, "field 'ivWitch'", ImageView.class);
        target.ivWitchBall = Utils.findRequiredViewAsType(source, R.id.iv_witch_ball, "field 'ivWitchBall'", ImageView.class);
        target.ivWitchBallStar = Utils.findRequiredViewAsType(source, R.id.iv_witch_ball_star, "field 'ivWitchBallStar'", ImageView.class);
        target.ivWitchText = Utils.findRequiredViewAsType(source, R.id.iv_witch_text, "field 'ivWitchText'", ImageView.class);
        target.ivWitchShare = Utils.findRequiredViewAsType(source, R.id.iv_witch_share, "field 'ivWitchShare'", ImageView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        target.ivTopStar = Utils.findRequiredViewAsType(source, R.id.iv_top_star, "field 'ivTopStar'", ImageView.class);
        target.ivWitchBallBorder = Utils.findRequiredViewAsType(source, R.id.iv_witch_ball_border, "field 'ivWitchBallBorder'", ImageView.class);
        target.tvDivinationResult = Utils.findRequiredViewAsType(source, R.id.tv_divination_result, "field 'tvDivinationResult'", TextView.class);
    }

    @Override
    public void unbind() {
        ArticleWitchActivity target = this.target;
        // Unbinding twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, so the activity must not use these views after unbind.
        target.ivLeftTree = null;
        target.ivRightTree = null;
        target.ivBottomFirefly = null;
        target.ivWa = null;
        target.ivWitch = null;
        target.ivWitchBall = null;
        target.ivWitchBallStar = null;
        target.ivWitchText = null;
        target.ivWitchShare = null;
        target.btnBack = null;
        target.ivTopStar = null;
        target.ivWitchBallBorder = null;
        target.tvDivinationResult = null;
    }
}
