/*
 * Binds the two image options and the advise text of a ResumeServiceTypeDialog to its fields and
 * sends a click on any of the three to the dialog's onViewClicked. Only a constructor that takes
 * an explicit source view exists, so the caller must pass the inflated root that contains these
 * ids.
 */
package com.norbetro.print.ui.resume;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class ResumeServiceTypeDialog_ViewBinding implements Unbinder {
  private ResumeServiceTypeDialog target;

  /**
   * Held only so that unbind can detach the listeners set here.
   */
  private View iv2GraduateView;
  private View iv2StudentView;
  private View tvAdviseView;

  public ResumeServiceTypeDialog_ViewBinding(final ResumeServiceTypeDialog target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id throws rather than leaving iv2Graduate null.
    view = Utils.findRequiredView(source, R.id.iv_2_graduate, "field 'iv2Graduate' and method 'onViewClicked'");
    target.iv2Graduate = Utils.castView(view, R.id.iv_2_graduate, "field 'iv2Graduate'", ImageView.class);
    iv2GraduateView = view;
    // Debounced, so a repeated tap before the listener re-enables on the main thread does not
    // reach onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2_student, "field 'iv2Student' and method 'onViewClicked'");
    target.iv2Student = Utils.castView(view, R.id.iv_2_student, "field 'iv2Student'", ImageView.class);
    iv2StudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advise, "field 'tvAdvise' and method 'onViewClicked'");
    target.tvAdvise = Utils.castView(view, R.id.tv_advise, "field 'tvAdvise'", TextView.class);
    tvAdviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies and then clears the target, so a second unbind throws instead of silently doing
    // nothing.
    ResumeServiceTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv2Graduate = null;
    target.iv2Student = null;
    target.tvAdvise = null;

    // Clearing the listeners breaks the link from each view back to the dialog through the
    // captured target.
    iv2GraduateView.setOnClickListener(null);
    iv2GraduateView = null;
    iv2StudentView.setOnClickListener(null);
    iv2StudentView = null;
    tvAdviseView.setOnClickListener(null);
    tvAdviseView = null;
  }
}
