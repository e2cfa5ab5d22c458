/*
 * ButterKnife binding for BannerWebActivity: it finds the back button and the WebView, assigns
 * them to the activity's fields and sends back button clicks to onViewClicked. unbind reverses
 * this and throws if it is called twice.
 */
package com.norbetro.print.ui.employment.subscibe;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class BannerWebActivity_ViewBinding implements Unbinder {
  private BannerWebActivity target;

  private View btnBackView;

  public BannerWebActivity_ViewBinding(BannerWebActivity target) {
    // The search starts from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BannerWebActivity_ViewBinding(final BannerWebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mWbBannerEmFirst = Utils.findRequiredViewAsType(source, R.id.wb_banner_em_first, "field 'mWbBannerEmFirst'", WebView.class);
  }

  @Override
  public void unbind() {
    BannerWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mWbBannerEmFirst = null;

    // The button view is kept separately so that its listener, which holds the activity, can be
    // removed here.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
