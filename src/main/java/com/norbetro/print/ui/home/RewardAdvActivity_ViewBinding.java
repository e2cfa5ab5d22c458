/*
 * Connects RewardAdvActivity's sdvAdd and flAd fields and its fl_ad click handler to views under a
 * root view. The one-argument constructor uses the window's decor view as that root. The click
 * listener is a DebouncingOnClickListener that forwards to onViewClicked. unbind clears the fields
 * and the listener, and a second call throws IllegalStateException.
 */
package com.norbetro.print.ui.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;

public class RewardAdvActivity_ViewBinding implements Unbinder {
  private RewardAdvActivity target;

  private View view2131296866;

  public RewardAdvActivity_ViewBinding(RewardAdvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RewardAdvActivity_ViewBinding(final RewardAdvActivity target, View source) {
    this.target = target;

    View view;
    target.sdvAdd = Utils.findRequiredViewAsType(source, R.id.sdv_add, "field 'sdvAdd'", SimpleDraweeView.class);
    // The fl_ad view is looked up once and used both as the click target and, after the cast
    // below, as the flAd field. castView fails, naming the field, if the view is not a
    // FrameLayout.
    view = Utils.findRequiredView(source, R.id.fl_ad, "field 'flAd' and method 'onViewClicked'");
    target.flAd = Utils.castView(view, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RewardAdvActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvAdd = null;
    target.flAd = null;

    // Removing the listener stops later taps from calling into the activity after unbind.
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
  }
}
