/*
 * Binds a TradeActivity's title and expandable trade list, and sends clicks on rl_back to the
 * activity's no-argument onClick(). unbind releases these once.
 */
package com.norbetro.print.activities.resume;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class TradeActivity_ViewBinding implements Unbinder {
  private TradeActivity target;

  private View viewBack;

  public TradeActivity_ViewBinding(TradeActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TradeActivity_ViewBinding(final TradeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field name expLvTrades differs from the id expLvTrade. The view must be an
    // ExpandableListView, or this throws.
    target.expLvTrades = Utils.findRequiredViewAsType(source, R.id.expLvTrade, "field 'expLvTrades'", ExpandableListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TradeActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.expLvTrades = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
