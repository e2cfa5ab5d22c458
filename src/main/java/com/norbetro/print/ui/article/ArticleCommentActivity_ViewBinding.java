/*
 * Binds ArticleCommentActivity's title, comment list, comment input, send text and content
 * container. It attaches click handling to three views, send, back and tv_comment_article, each
 * forwarding to the activity's onClick. Only send also fills an activity field; back and
 * tv_comment_article are found solely to carry a listener. unbind nulls the five fields and
 * removes the three listeners.
 */
package com.norbetro.print.ui.article;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class ArticleCommentActivity_ViewBinding implements Unbinder {
  private ArticleCommentActivity target;

  /**
   * These three are retained so unbind can remove the listeners; two of them have no matching
   * field on the activity.
   */
  private View sendView;
  private View btnBackView;
  private View tvCommentArticleView;

  public ArticleCommentActivity_ViewBinding(ArticleCommentActivity target) {
    // Uses the decor view as root, so call it only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleCommentActivity_ViewBinding(final ArticleCommentActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", YDVerticalRecycleView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The description names only the method, because the activity has no field for this view. A
    // missing btn_back id still fails the binding.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is needed only for its click listener, and it is stored solely for unbind.
    view = Utils.findRequiredView(source, R.id.tv_comment_article, "method 'onClick'");
    tvCommentArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleCommentActivity target = this.target;
    // Reading this.target then clearing it makes the binding single-use; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvComment = null;
    target.edComment = null;
    target.tvSend = null;
    target.llContent = null;

    sendView.setOnClickListener(null);
    sendView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    // Removing listeners is required because each one captured the constructor's final target
    // reference.
    tvCommentArticleView.setOnClickListener(null);
    tvCommentArticleView = null;
  }
}
