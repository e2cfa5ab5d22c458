/*
 * Wires the withdraw-by-card screen's views into fields of its activity, and sends clicks on the
 * back and commit buttons to the activity's onClick. The constructor resolves every view from one
 * root and keeps the two clickable views in its own fields. unbind may run only once and leaves
 * all six activity fields null.
 */
package com.norbetro.print.activities.purse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class WithDrawByUnionPayActivity_ViewBinding implements Unbinder {
  private WithDrawByUnionPayActivity target;

  private View btnBackView;

  private View btnCommitView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the first required lookup throws.
   */
  public WithDrawByUnionPayActivity_ViewBinding(WithDrawByUnionPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawByUnionPayActivity_ViewBinding(final WithDrawByUnionPayActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.edCardOwnerName = Utils.findRequiredViewAsType(source, R.id.ed_card_owner_name, "field 'edCardOwnerName'", EditText.class);
    target.edCardNumber = Utils.findRequiredViewAsType(source, R.id.ed_card_number, "field 'edCardNumber'", EditText.class);
    // The view is found once as a plain View so the same instance can be cast into the field,
    // stored for unbind and given the listener. A missing id or the wrong widget class throws with
    // the quoted description in its message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // Both buttons call target.onClick with the clicked view, so the activity has to tell them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawByUnionPayActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind fail here rather than run on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.edCardOwnerName = null;
    target.edCardNumber = null;
    target.btnBack = null;
    target.btnCommit = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
