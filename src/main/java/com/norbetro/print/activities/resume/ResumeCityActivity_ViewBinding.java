/*
 * Binds a ResumeCityActivity's title and its two lists (lvPro and lvCity), and sends clicks on the
 * ivBack view to the activity's no-argument onClick(). unbind reverses this and may run only once.
 */
package com.norbetro.print.activities.resume;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class ResumeCityActivity_ViewBinding implements Unbinder {
  private ResumeCityActivity target;

  private View viewBack;

  public ResumeCityActivity_ViewBinding(ResumeCityActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ResumeCityActivity_ViewBinding(final ResumeCityActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // lvPro and lvCity must both exist as ListView in the layout, or construction throws
    // IllegalStateException.
    target.lvPro = Utils.findRequiredViewAsType(source, R.id.lvPro, "field 'lvPro'", ListView.class);
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lvCity, "field 'lvCity'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed, so this handler cannot tell which view was tapped. Only one clickable
        // view is bound.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResumeCityActivity target = this.target;
    // A second unbind throws here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvPro = null;
    target.lvCity = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
