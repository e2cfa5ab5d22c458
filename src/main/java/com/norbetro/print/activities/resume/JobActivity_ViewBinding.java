/*
 * Binds a JobActivity's title text and job list, and sends back-button clicks to its no-argument
 * onClick(). The constructor looks everything up in the given root. unbind clears the activity's
 * fields and the back listener, and it may run only once.
 */
package com.norbetro.print.activities.resume;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class JobActivity_ViewBinding implements Unbinder {
  private JobActivity target;

  private View viewBack;

  public JobActivity_ViewBinding(JobActivity target) {
    // The decor view is the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public JobActivity_ViewBinding(final JobActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws IllegalStateException if lvJobType is missing or is not a ListView.
    target.lvJobType = Utils.findRequiredViewAsType(source, R.id.lvJobType, "field 'lvJobType'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view because the back button is the only clickable view bound here.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    JobActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvJobType = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
