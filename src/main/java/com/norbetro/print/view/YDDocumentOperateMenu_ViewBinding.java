/*
 * Binds YDDocumentOperateMenu's views from its inflated content. The constructor finds each
 * required view by id, casts it into the menu's field, and routes taps on the download and print
 * layouts to the menu's onClick. The two clickable views are kept here so unbind can detach their
 * listeners. unbind nulls the target, so a second call throws.
 */
package com.norbetro.print.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class YDDocumentOperateMenu_ViewBinding implements Unbinder {
  private YDDocumentOperateMenu target;

  private View downloadLayoutView;

  private View printLayoutView;

  @UiThread
  public YDDocumentOperateMenu_ViewBinding(YDDocumentOperateMenu target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type.
    target.imgBtnDownload = Utils.findRequiredViewAsType(source, R.id.img_btn_download, "field 'imgBtnDownload'", ImageButton.class);
    target.img_btn_print = Utils.findRequiredViewAsType(source, R.id.img_btn_print, "field 'img_btn_print'", ImageButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.download_layout, "field 'downloadLayout' and method 'onClick'");
    target.downloadLayout = Utils.castView(view, R.id.download_layout, "field 'downloadLayout'", LinearLayout.class);
    downloadLayoutView = view;
    // The debouncing listener ignores further clicks on any debounced view until a posted reset
    // runs on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_layout, "field 'printLayout' and method 'onClick'");
    target.printLayout = Utils.castView(view, R.id.print_layout, "field 'printLayout'", LinearLayout.class);
    printLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    YDDocumentOperateMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBtnDownload = null;
    target.img_btn_print = null;
    target.downloadLayout = null;
    target.printLayout = null;

    // Removing the listeners stops these views from holding the menu through the anonymous
    // listener classes.
    downloadLayoutView.setOnClickListener(null);
    downloadLayoutView = null;
    printLayoutView.setOnClickListener(null);
    printLayoutView = null;
  }
}
