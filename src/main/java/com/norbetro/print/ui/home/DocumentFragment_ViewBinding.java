/*
 * Connects DocumentFragment's fields to the views of its inflated layout and routes clicks to its
 * onClick. The constructor finds each required view by id, casts it to the field's type and
 * assigns it. For the four clickable views it also installs a debouncing listener and keeps the
 * view in a field. unbind reverses this by clearing the fragment's fields and removing those
 * listeners, and it may be called only once.
 */
package com.norbetro.print.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class DocumentFragment_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and cleared by unbind, which uses it to detect a second call.
   */
  private DocumentFragment target;

  /**
   * These four fields hold the clickable views (the feature link, the media link, the tag button
   * and the my-documents link), so unbind can detach their listeners after the fragment's fields
   * are cleared.
   */
  private View view2131297933;
  private View view2131297934;
  private View view2131296534;
  private View view2131298203;

  public DocumentFragment_ViewBinding(final DocumentFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout, so the layout must keep
    // every bound id.
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_feature, "field 'tvGotoFeature' and method 'onClick'");
    target.tvGotoFeature = Utils.castView(view, R.id.tv_goto_feature, "field 'tvGotoFeature'", TextView.class);
    view2131297933 = view;
    // The debouncing listener drops clicks that follow too closely on a handled one, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_pgc, "field 'tvGotoPgc' and method 'onClick'");
    target.tvGotoPgc = Utils.castView(view, R.id.tv_goto_pgc, "field 'tvGotoPgc'", TextView.class);
    view2131297934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wodewendang, "field 'tvMyDocumentOrder' and method 'onClick'");
    target.tvMyDocumentOrder = Utils.castView(view, R.id.tv_wodewendang, "field 'tvMyDocumentOrder'", TextView.class);
    view2131298203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvDocList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvDocList'", YDVerticalRecycleView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_plate, "field 'btnPlate' and method 'onClick'");
    target.btnPlate = Utils.castView(view, R.id.btn_plate, "field 'btnPlate'", FrameLayout.class);
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dropDownText = Utils.findRequiredViewAsType(source, R.id.drop_down_text, "field 'dropDownText'", TextView.class);
  }

  @Override
  public void unbind() {
    DocumentFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJob = null;
    target.tvGotoFeature = null;
    target.tvGotoPgc = null;
    target.tvMyDocumentOrder = null;
    target.refreshLayout = null;
    target.rvDocList = null;
    target.stateLayout = null;
    target.btnPlate = null;
    target.dropDownText = null;

    // Listeners are removed through the stored views, which are still held here after the
    // fragment's fields have been nulled.
    view2131297933.setOnClickListener(null);
    view2131297933 = null;
    view2131297934.setOnClickListener(null);
    view2131297934 = null;
    view2131298203.setOnClickListener(null);
    view2131298203 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
  }
}
