/*
 * Connects an ArticleCardCommentActivity to its layout. The constructor finds the comment list,
 * back button, comment input and send text by id under a root view and stores them in the
 * activity's fields. Clicks on back and send are routed to the activity's onViewClicked. unbind
 * reverses this, and may run only once per binding.
 */
package com.norbetro.print.ui.article;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class ArticleCardCommentActivity_ViewBinding implements Unbinder {
  private ArticleCardCommentActivity target;

  /**
   * Kept only so unbind can detach the listeners. The activity already holds the same views in
   * btnBack and tvSend.
   */
  private View btnBackView;
  private View sendView;

  public ArticleCardCommentActivity_ViewBinding(ArticleCardCommentActivity target) {
    // The window's decor view is the search root, so this must run after the activity has set its
    // content view, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleCardCommentActivity_ViewBinding(final ArticleCardCommentActivity target, View source) {
    this.target = target;

    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", YDVerticalRecycleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleCardCommentActivity target = this.target;
    // Copying to a local before clearing this.target lets the field resets below proceed, while
    // any second call stops at this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommentList = null;
    target.btnBack = null;
    target.edComment = null;
    target.tvSend = null;

    // The listeners capture the constructor's final target parameter, so only removing them stops
    // the views from calling into the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
