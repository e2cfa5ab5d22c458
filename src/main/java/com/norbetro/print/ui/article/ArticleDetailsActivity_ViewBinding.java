/*
 * Wires ArticleDetailsActivity's header, notification bar, article web views, bottom action bar
 * and multi-state container to its fields. The constructor finds each view by id under a root view
 * and casts it to the field's type. It gives back, notification, comment count, like count and
 * share a click listener calling the activity's onClick, so onClick must branch on the clicked
 * view's id. Two web view fields are bound: one from the com.tencent.smtt.sdk package and a
 * ProgressWebView. Both ids must exist in the layout. unbind clears all twelve fields and five
 * listeners and may be called only once.
 */
package com.norbetro.print.ui.article;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.norbetro.print.view.ProgressWebView;

public class ArticleDetailsActivity_ViewBinding implements Unbinder {
  private ArticleDetailsActivity target;

  /**
   * Five listener-bearing views are held here purely so unbind can detach them.
   */
  private View btnBackView;
  private View btnNotificationView;
  private View tvArticleBottomCommentTimesView;
  private View tvArticleBottomLikeTimesView;
  private View tvArticleBottomShareView;

  public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target) {
    // The decor view is the root, so the activity's content view must already be set or these
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailsActivity_ViewBinding(final ArticleDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_notification, "field 'btnNotification' and method 'onClick'");
    target.btnNotification = Utils.castView(view, R.id.btn_notification, "field 'btnNotification'", ImageView.class);
    btnNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
    target.rlNotification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rlNotification'", RelativeLayout.class);
    // bottomLine is bound as a plain View with no cast, so any view type under this id satisfies
    // the lookup.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // The cast here is to the SDK WebView class. A layout that declares a platform WebView under
    // this id would fail the type check.
    target.wvArticleContent = Utils.findRequiredViewAsType(source, R.id.wv_article_content, "field 'wvArticleContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_article_bottom_comment_times, "field 'tvArticleBottomCommentTimes' and method 'onClick'");
    target.tvArticleBottomCommentTimes = Utils.castView(view, R.id.tv_article_bottom_comment_times, "field 'tvArticleBottomCommentTimes'", TextView.class);
    tvArticleBottomCommentTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article_bottom_like_times, "field 'tvArticleBottomLikeTimes' and method 'onClick'");
    // The like count is cast to CheckedTextView, unlike its TextView neighbours. The layout must
    // declare that exact class or a subclass for binding to succeed.
    target.tvArticleBottomLikeTimes = Utils.castView(view, R.id.tv_article_bottom_like_times, "field 'tvArticleBottomLikeTimes'", CheckedTextView.class);
    tvArticleBottomLikeTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article_bottom_share, "field 'tvArticleBottomShare' and method 'onClick'");
    target.tvArticleBottomShare = Utils.castView(view, R.id.tv_article_bottom_share, "field 'tvArticleBottomShare'", TextView.class);
    tvArticleBottomShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The state layout and the progress web view are bound last and carry no listeners, so unbind
    // only nulls their fields.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    target.ydProgressWebView = Utils.findRequiredViewAsType(source, R.id.yd_wv_article_content, "field 'ydProgressWebView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailsActivity target = this.target;
    // The target is read into a local and then cleared, so the field resets still work while a
    // second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.btnNotification = null;
    target.tvNotification = null;
    target.rlNotification = null;
    target.bottomLine = null;
    target.wvArticleContent = null;
    target.tvArticleBottomCommentTimes = null;
    target.tvArticleBottomLikeTimes = null;
    target.tvArticleBottomShare = null;
    target.stateLayout = null;
    target.ydProgressWebView = null;

    // Each listener captured the constructor's final target, so clearing fields alone would leave
    // these views calling into the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnNotificationView.setOnClickListener(null);
    btnNotificationView = null;
    tvArticleBottomCommentTimesView.setOnClickListener(null);
    tvArticleBottomCommentTimesView = null;
    tvArticleBottomLikeTimesView.setOnClickListener(null);
    tvArticleBottomLikeTimesView = null;
    tvArticleBottomShareView.setOnClickListener(null);
    tvArticleBottomShareView = null;
  }
}
