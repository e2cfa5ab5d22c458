/*
 * Binds a ResumeInfoListActivity's title, the tv_operation text view (stored as tvAdd) and a
 * YDVerticalRecycleView list. Clicks on tv_operation and on the back button both go to
 * onClick(View). unbind clears the three activity fields and both listeners, and throws if it is
 * called again.
 */
package com.norbetro.print.activities.resume;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class ResumeInfoListActivity_ViewBinding implements Unbinder {
  private ResumeInfoListActivity target;

  private View viewOperation;

  private View viewBack;

  public ResumeInfoListActivity_ViewBinding(ResumeInfoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResumeInfoListActivity_ViewBinding(final ResumeInfoListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The id and the field name differ: the tv_operation view is stored as tvAdd. The description
    // names both bindings for the error message.
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvAdd' and method 'onClick'");
    // castView throws unless the view found is a TextView.
    target.tvAdd = Utils.castView(view, R.id.tv_operation, "field 'tvAdd'", TextView.class);
    viewOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Shares the same handler as back, so the activity must check the view's id to tell add
        // from back.
        target.onClick(v);
      }
    });
    // Throws if the view is absent or is not a YDVerticalRecycleView.
    target.rvResumeInfoList = Utils.findRequiredViewAsType(source, R.id.rv_resume_info_list, "field 'rvResumeInfoList'", YDVerticalRecycleView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResumeInfoListActivity target = this.target;
    // target is nulled first, so only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAdd = null;
    target.rvResumeInfoList = null;

    viewOperation.setOnClickListener(null);
    viewOperation = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
