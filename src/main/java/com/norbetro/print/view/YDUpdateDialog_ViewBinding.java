/*
 * Wires YDUpdateDialog to its inflated layout. The constructor looks up each required view, stores
 * it in the dialog's fields, and gives the skip and update buttons debounced click listeners that
 * both forward to onViewClicked. unbind() undoes all of this and may run only once per binding.
 */
package com.norbetro.print.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class YDUpdateDialog_ViewBinding implements Unbinder {
  private YDUpdateDialog target;

  /**
   * Kept so unbind() can still detach the click listeners after the target's fields have been
   * nulled.
   */
  private View notUpView;
  private View upView;

  public YDUpdateDialog_ViewBinding(final YDUpdateDialog target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has the wrong type, so the layout
    // must contain every bound id.
    target.mTvTitleUp = Utils.findRequiredViewAsType(source, R.id.tv_title_up, "field 'mTvTitleUp'", TextView.class);
    target.mTvContentUp = Utils.findRequiredViewAsType(source, R.id.tv_content_up, "field 'mTvContentUp'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_not_up, "field 'mTvNotUp' and method 'onViewClicked'");
    target.mTvNotUp = Utils.castView(view, R.id.tv_not_up, "field 'mTvNotUp'", TextView.class);
    notUpView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both buttons share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_up, "field 'mTvUp' and method 'onViewClicked'");
    target.mTvUp = Utils.castView(view, R.id.tv_up, "field 'mTvUp'", TextView.class);
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.verLine = Utils.findRequiredView(source, R.id.ver_line, "field 'verLine'");
  }

  @Override
  public void unbind() {
    YDUpdateDialog target = this.target;
    // target is nulled on the first call, so a second unbind() fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleUp = null;
    target.mTvContentUp = null;
    target.mTvNotUp = null;
    target.mTvUp = null;
    target.verLine = null;

    notUpView.setOnClickListener(null);
    notUpView = null;
    upView.setOnClickListener(null);
    upView = null;
  }
}
