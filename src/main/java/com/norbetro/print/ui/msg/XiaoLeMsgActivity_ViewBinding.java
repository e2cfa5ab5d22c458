/*
 * Binds views from the inflated layout onto fields of a XiaoLeMsgActivity and routes clicks from
 * ten views to the activity's single onClick method. The constructor looks up each view by
 * resource id and casts it to the field's declared type. For clickable views it installs a
 * debouncing listener and keeps the raw view in a private field of this binder. unbind may run
 * once, after construction: it nulls the activity's view fields, then uses the stored views to
 * detach every listener so neither side keeps the other reachable.
 */
package com.norbetro.print.ui.msg;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class XiaoLeMsgActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared, which makes a
   * second unbind throw.
   */
  private XiaoLeMsgActivity target;

  /**
   * Each View field here keeps a click target so unbind can remove its listener, even after the
   * matching activity field has been nulled.
   */
  private View edMsgView;

  private View tvSendView;

  private View imgPicView;

  private View tvOperationView;

  private View imgBackView;

  private View imgEmojiView;

  private View flRefundOrderView;

  /**
   * Three of these views (btn_back, fl_common_issue, fl_contact_me) have no activity field, so
   * these binder fields are the only references to them.
   */
  private View btnBackView;

  private View flCommonIssueView;

  private View flContactMeView;

  /**
   * Searches from the window's decor view, so the activity must already have set its content view
   * or the required lookups below fail.
   */
  public XiaoLeMsgActivity_ViewBinding(XiaoLeMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws IllegalStateException whose message uses the
   * description string, and a view of another class fails in the cast. If one lookup throws
   * partway through, the fields assigned before it stay set.
   */
  public XiaoLeMsgActivity_ViewBinding(final XiaoLeMsgActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvXiaoleMsg = Utils.findRequiredViewAsType(source, R.id.rv_xiaole_msg, "field 'rvXiaoleMsg'", RecyclerView.class);
    View view;
    // For a view that is both a field and a click target, it is fetched once, cast into the typed
    // field, and kept untyped in the binder for unbind.
    view = Utils.findRequiredView(source, R.id.ed_msg, "field 'edMsg' and method 'onClick'");
    target.edMsg = Utils.castView(view, R.id.ed_msg, "field 'edMsg'", EditText.class);
    edMsgView = view;
    // Every listener forwards to the same onClick, which must tell views apart through its View
    // argument. ButterKnife's debouncing listener drops repeat clicks that arrive before its
    // posted reset runs, and that block is shared by all debouncing listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pic, "field 'imgPic' and method 'onClick'");
    target.imgPic = Utils.castView(view, R.id.img_pic, "field 'imgPic'", ImageView.class);
    imgPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onClick'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are only assigned, so unbind clears their fields but has no
    // listener to remove.
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_emoji, "field 'imgEmoji' and method 'onClick'");
    target.imgEmoji = Utils.castView(view, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
    imgEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flEmojiList = Utils.findRequiredViewAsType(source, R.id.fl_emoji_list, "field 'flEmojiList'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_refund_order, "field 'flRefundOrder' and method 'onClick'");
    target.flRefundOrder = Utils.castView(view, R.id.fl_refund_order, "field 'flRefundOrder'", FrameLayout.class);
    flRefundOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBigEmoji = Utils.findRequiredViewAsType(source, R.id.rl_big_emoji, "field 'rlBigEmoji'", RelativeLayout.class);
    target.imgEmojiPreview = Utils.findRequiredViewAsType(source, R.id.img_emoji_preview, "field 'imgEmojiPreview'", ImageView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    // Bound for its click only, which is why the description names just the method and the view is
    // not cast.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_common_issue, "method 'onClick'");
    flCommonIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_contact_me, "method 'onClick'");
    flContactMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before it is cleared, so that the field clearing below can
    // still reach the activity.
    XiaoLeMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor set, so the activity no longer holds views from
    // the released layout.
    target.tvTitle = null;
    target.rvXiaoleMsg = null;
    target.edMsg = null;
    target.tvSend = null;
    target.imgPic = null;
    target.tvOperation = null;
    target.llOperation = null;
    target.llChat = null;
    target.imgBack = null;
    target.imgEmoji = null;
    target.flEmojiList = null;
    target.flRefundOrder = null;
    target.rlBigEmoji = null;
    target.imgEmojiPreview = null;
    target.imgClose = null;
    target.refreshLayout = null;
    target.stateLayout = null;

    // Each stored view loses its listener so a late click cannot reach the activity after unbind,
    // and then the binder drops the reference.
    edMsgView.setOnClickListener(null);
    edMsgView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    imgPicView.setOnClickListener(null);
    imgPicView = null;
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgEmojiView.setOnClickListener(null);
    imgEmojiView = null;
    flRefundOrderView.setOnClickListener(null);
    flRefundOrderView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    flCommonIssueView.setOnClickListener(null);
    flCommonIssueView = null;
    flContactMeView.setOnClickListener(null);
    flContactMeView = null;
  }
}
