/*
 * Binds the back button, title, empty-list message, file list and two action buttons of a
 * ResumeUploadActivity to its fields, and sends clicks on the three buttons to its onViewClicked.
 * The constructor must run after the layout exists. unbind clears the six fields and the three
 * listeners, and it throws if called again.
 */
package com.norbetro.print.ui.resume;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class ResumeUploadActivity_ViewBinding implements Unbinder {
  private ResumeUploadActivity target;

  /**
   * The three clickable views, kept only so that unbind can remove their listeners.
   */
  private View btnBackView;
  private View btnBack2ResumeView;
  private View btnSet2ResumeView;

  /**
   * Convenience form that binds against the window's decor view.
   */
  public ResumeUploadActivity_ViewBinding(ResumeUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResumeUploadActivity_ViewBinding(final ResumeUploadActivity target, View source) {
    this.target = target;

    View view;
    // Found untyped first, so the same view serves the field cast, the stored reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNoResume = Utils.findRequiredViewAsType(source, R.id.tv_no_resume, "field 'tvNoResume'", TextView.class);
    // The list is bound as the custom vertical recycler type; a different view class under this id
    // makes the cast fail with this field named in the error.
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", YDVerticalRecycleView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_2_resume, "field 'btnBack2Resume' and method 'onViewClicked'");
    target.btnBack2Resume = Utils.castView(view, R.id.btn_back_2_resume, "field 'btnBack2Resume'", Button.class);
    btnBack2ResumeView = view;
    // Debounced: a fast second tap is ignored until the listener re-enables on the main thread, so
    // onViewClicked sees one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_2_resume, "field 'btnSet2Resume' and method 'onViewClicked'");
    target.btnSet2Resume = Utils.castView(view, R.id.btn_set_2_resume, "field 'btnSet2Resume'", Button.class);
    btnSet2ResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The null check turns a second unbind into a clear exception; otherwise that call would reach
    // the already-null view fields below.
    ResumeUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvNoResume = null;
    target.rvFile = null;
    target.btnBack2Resume = null;
    target.btnSet2Resume = null;

    // The listeners hold the activity, so clearing them keeps the views from keeping it reachable.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnBack2ResumeView.setOnClickListener(null);
    btnBack2ResumeView = null;
    btnSet2ResumeView.setOnClickListener(null);
    btnSet2ResumeView = null;
  }
}
