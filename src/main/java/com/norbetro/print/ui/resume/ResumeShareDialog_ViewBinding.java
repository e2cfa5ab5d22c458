/*
 * Binds six share-option text views of a ResumeShareDialog to its fields and sends a click on any
 * of them to the dialog's single onClick method. Binding happens once, in a constructor, against
 * either the dialog window's decor view or a given root. unbind then clears the fields and the six
 * listeners, and it may run only once.
 */
package com.norbetro.print.ui.resume;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class ResumeShareDialog_ViewBinding implements Unbinder {
  private ResumeShareDialog target;

  /**
   * Views that carry a listener set here; unbind uses them to remove it.
   */
  private View tvEmailView;
  private View tvYinLeView;
  private View tvWeChatView;
  private View tvWXCircleView;
  private View tvQQView;
  private View tvJobView;

  /**
   * Uses the dialog window's decor view as the root, so the dialog's content must be in place
   * before this runs or the required lookups throw.
   */
  public ResumeShareDialog_ViewBinding(ResumeShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResumeShareDialog_ViewBinding(final ResumeShareDialog target, View source) {
    this.target = target;

    View view;
    // The description string is quoted in the exception thrown when the id is absent or the view
    // is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvEmail, "field 'tvEmail' and method 'onClick'");
    target.tvEmail = Utils.castView(view, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    tvEmailView = view;
    // All six listeners call the same onClick, so the dialog identifies the chosen option by the
    // view passed in; because of debouncing, a second quick tap, even on another option, is
    // dropped until the listener re-enables on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYinLe, "field 'tvYinLe' and method 'onClick'");
    target.tvYinLe = Utils.castView(view, R.id.tvYinLe, "field 'tvYinLe'", TextView.class);
    tvYinLeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWeChat, "field 'tvWeChat' and method 'onClick'");
    target.tvWeChat = Utils.castView(view, R.id.tvWeChat, "field 'tvWeChat'", TextView.class);
    tvWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWXCircle, "field 'tvWXCircle' and method 'onClick'");
    target.tvWXCircle = Utils.castView(view, R.id.tvWXCircle, "field 'tvWXCircle'", TextView.class);
    tvWXCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQQ, "field 'tvQQ' and method 'onClick'");
    target.tvQQ = Utils.castView(view, R.id.tvQQ, "field 'tvQQ'", TextView.class);
    tvQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJob, "field 'tvJob' and method 'onClick'");
    target.tvJob = Utils.castView(view, R.id.tvJob, "field 'tvJob'", TextView.class);
    tvJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and then nulling target makes a repeated unbind fail with the exception below.
    ResumeShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fields lets the view hierarchy be collected even while the dialog object is
    // still referenced.
    target.tvEmail = null;
    target.tvYinLe = null;
    target.tvWeChat = null;
    target.tvWXCircle = null;
    target.tvQQ = null;
    target.tvJob = null;

    // Each listener captures the dialog, so the listeners are removed before the view references
    // are dropped.
    tvEmailView.setOnClickListener(null);
    tvEmailView = null;
    tvYinLeView.setOnClickListener(null);
    tvYinLeView = null;
    tvWeChatView.setOnClickListener(null);
    tvWeChatView = null;
    tvWXCircleView.setOnClickListener(null);
    tvWXCircleView = null;
    tvQQView.setOnClickListener(null);
    tvQQView = null;
    tvJobView.setOnClickListener(null);
    tvJobView = null;
  }
}
