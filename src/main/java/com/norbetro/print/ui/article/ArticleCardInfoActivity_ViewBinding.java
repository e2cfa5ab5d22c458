/*
 * Connects an ArticleCardInfoActivity to a layout holding both a card-info panel and a comment
 * panel, so both sets of views are bound at once. The constructor looks up thirteen views by id
 * under a root view, casts each to the type of the matching activity field and assigns it. Six of
 * them (back, comment, share, report, back-to-info and send) get click listeners that all call the
 * same onViewClicked. That method therefore has to tell the views apart by the clicked view's id.
 * unbind clears every field and listener and may be called only once.
 */
package com.norbetro.print.ui.article;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDScrollRecyclerView;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class ArticleCardInfoActivity_ViewBinding implements Unbinder {
  private ArticleCardInfoActivity target;

  /**
   * Each of these six fields mirrors one clickable view. They are held here only so unbind can
   * remove the listener attached in the constructor.
   */
  private View btnBackView;
  private View btnCommentView;
  private View btnShareView;
  private View btnReportView;
  private View btnBack2InfoView;
  private View sendView;

  public ArticleCardInfoActivity_ViewBinding(ArticleCardInfoActivity target) {
    // This constructor searches the window's decor view, so it is valid only after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleCardInfoActivity_ViewBinding(final ArticleCardInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws, with the quoted description in its message, if the id is absent
    // or the view has a different type. A layout change that drops one of these ids therefore
    // fails at binding time rather than later.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.llCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_card_info, "field 'llCardInfo'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click's
    // re-enable has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", ImageButton.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageButton.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'onViewClicked'");
    target.btnReport = Utils.castView(view, R.id.btn_report, "field 'btnReport'", ImageButton.class);
    btnReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The card list and the comment list use two different recycler view types, so the layout must
    // declare each id with its matching class for the cast to succeed.
    target.rvCardInfo = Utils.findRequiredViewAsType(source, R.id.rv_card_info, "field 'rvCardInfo'", YDScrollRecyclerView.class);
    target.llCardInfoBottom = Utils.findRequiredViewAsType(source, R.id.ll_card_info_bottom, "field 'llCardInfoBottom'", LinearLayout.class);
    target.llCardComment = Utils.findRequiredViewAsType(source, R.id.ll_card_comment, "field 'llCardComment'", LinearLayout.class);
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", YDVerticalRecycleView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_2_info, "field 'btnBack2Info' and method 'onViewClicked'");
    target.btnBack2Info = Utils.castView(view, R.id.btn_back_2_info, "field 'btnBack2Info'", ImageButton.class);
    btnBack2InfoView = view;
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
    ArticleCardInfoActivity target = this.target;
    // The guard works because this.target is cleared right after it is read, making a repeated
    // unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.llCardInfo = null;
    target.btnBack = null;
    target.btnComment = null;
    target.btnShare = null;
    target.btnReport = null;
    target.rvCardInfo = null;
    target.llCardInfoBottom = null;
    target.llCardComment = null;
    target.rvCommentList = null;
    target.btnBack2Info = null;
    target.edComment = null;
    target.tvSend = null;

    // Listeners are removed because they capture the constructor's final target, not this.target.
    // Without this, the views would keep the activity reachable after the fields are cleared.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnReportView.setOnClickListener(null);
    btnReportView = null;
    btnBack2InfoView.setOnClickListener(null);
    btnBack2InfoView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
