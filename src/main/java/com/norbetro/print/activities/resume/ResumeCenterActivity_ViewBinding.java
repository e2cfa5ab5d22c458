/*
 * Binds a ResumeCenterActivity's two layout containers, five text views and the clickable
 * controls, and sends every click to onClick(View). tvBadNetwork is both a field and a click
 * target, so it is looked up once, cast, stored on the activity and also kept here for its
 * listener. The two layouts are bound as plain View with no type check. unbind, which may run only
 * once, nulls all seven activity fields and removes all seven listeners.
 */
package com.norbetro.print.activities.resume;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class ResumeCenterActivity_ViewBinding implements Unbinder {
  private ResumeCenterActivity target;

  /**
   * Kept apart from target.tvBadNetwork so that unbind can still reach the view after the
   * activity's field has been nulled.
   */
  private View viewBadNetwork;

  private View viewBack;

  private View viewCreateResume;

  private View viewEditResume;

  private View viewViewResume;

  private View viewDeleteResume;

  private View viewPrintResume;

  public ResumeCenterActivity_ViewBinding(ResumeCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResumeCenterActivity_ViewBinding(final ResumeCenterActivity target, View source) {
    this.target = target;

    // Plain findRequiredView accepts any view type; only a missing id throws.
    target.layoutNoResume = Utils.findRequiredView(source, R.id.layoutNoResume, "field 'layoutNoResume'");
    target.layoutResume = Utils.findRequiredView(source, R.id.layoutResume, "field 'layoutResume'");
    View view;
    // The description names both the field and the handler, so a missing-view error lists every
    // binding that needs this id.
    view = Utils.findRequiredView(source, R.id.tvBadNetwork, "field 'tvBadNetwork' and method 'onClick'");
    // castView throws if the view found is not a TextView.
    target.tvBadNetwork = Utils.castView(view, R.id.tvBadNetwork, "field 'tvBadNetwork'", TextView.class);
    viewBadNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes on the tapped view, and the activity must dispatch on its id.
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'tvUpdateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateResume, "method 'onClick'");
    viewCreateResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEditResume, "method 'onClick'");
    viewEditResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvViewResume, "method 'onClick'");
    viewViewResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeleteResume, "method 'onClick'");
    viewDeleteResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrintResume, "method 'onClick'");
    viewPrintResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResumeCenterActivity target = this.target;
    // A null target means unbind already ran. Nulling it before any other step stops a repeat call
    // from going further.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, then the listeners are removed through the fields
    // held here.
    target.layoutNoResume = null;
    target.layoutResume = null;
    target.tvBadNetwork = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvPercent = null;
    target.tvUpdateTime = null;

    viewBadNetwork.setOnClickListener(null);
    viewBadNetwork = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCreateResume.setOnClickListener(null);
    viewCreateResume = null;
    viewEditResume.setOnClickListener(null);
    viewEditResume = null;
    viewViewResume.setOnClickListener(null);
    viewViewResume = null;
    viewDeleteResume.setOnClickListener(null);
    viewDeleteResume = null;
    viewPrintResume.setOnClickListener(null);
    viewPrintResume = null;
  }
}
