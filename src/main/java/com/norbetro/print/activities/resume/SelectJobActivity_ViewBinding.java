/*
 * Binds a SelectJobActivity's title and two lists (lvMidType and lvJobs), and sends clicks on the
 * rl_back view to the activity's no-argument onClick(). unbind clears these and may run only once.
 */
package com.norbetro.print.activities.resume;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class SelectJobActivity_ViewBinding implements Unbinder {
  private SelectJobActivity target;

  private View viewBack;

  public SelectJobActivity_ViewBinding(SelectJobActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectJobActivity_ViewBinding(final SelectJobActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // lvMidType and lvJobs must both be ListView instances, or construction throws.
    target.lvMidType = Utils.findRequiredViewAsType(source, R.id.lvMidType, "field 'lvMidType'", ListView.class);
    target.lvJobs = Utils.findRequiredViewAsType(source, R.id.lvJobs, "field 'lvJobs'", ListView.class);
    View view;
    // The back control is bound through the rl_back id, not btn_back.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectJobActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvMidType = null;
    target.lvJobs = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
