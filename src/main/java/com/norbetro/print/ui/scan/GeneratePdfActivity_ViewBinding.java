/*
 * Connects a GeneratePdfActivity to its layout. The constructor looks up each required view by
 * resource id, stores six of them in the activity's fields, and routes clicks from five views to
 * the activity's single onClick(View); unbind reverses all of this. A missing view, or one of the
 * wrong type, makes the lookup throw, so binding needs the layout already in place. Calling unbind
 * a second time throws.
 */
package com.norbetro.print.ui.scan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.norbetro.print.activities.R;
import com.norbetro.print.component.HackyViewPager;

public class GeneratePdfActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private GeneratePdfActivity target;

  /**
   * These views are kept only so unbind can detach their listeners. btnBack, btnGeneratePdf and
   * btnEdit are not stored on the activity, so these fields are the only references to them.
   */
  private View tvOperationView;

  private View btnFilterView;

  private View btnBackView;

  private View btnGeneratePdfView;

  private View btnEditView;

  public GeneratePdfActivity_ViewBinding(GeneratePdfActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's window
    // is found.
    this(target, target.getWindow().getDecorView());
  }

  public GeneratePdfActivity_ViewBinding(final GeneratePdfActivity target, View source) {
    this.target = target;

    View view;
    target.vpImg = Utils.findRequiredViewAsType(source, R.id.vp_img, "field 'vpImg'", HackyViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is found as a plain View first, so one reference is both cast into the typed field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onClick'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    // Every listener forwards the clicked view to the same onClick, which must tell the views
    // apart by id. The debouncing base drops a click that arrives before its re-enable post has
    // run on the main thread, so a fast double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'cbFilter' and method 'onClick'");
    target.cbFilter = Utils.castView(view, R.id.btn_filter, "field 'cbFilter'", CheckBox.class);
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_generate_pdf, "method 'onClick'");
    btnGeneratePdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GeneratePdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImg = null;
    target.tvIndex = null;
    target.tvTitle = null;
    target.tvOperation = null;
    target.cbFilter = null;
    target.progressBar = null;

    // Listeners are cleared before the references are dropped, so these views no longer call back
    // into the released activity.
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnGeneratePdfView.setOnClickListener(null);
    btnGeneratePdfView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
