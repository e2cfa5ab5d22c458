/*
 * Looks up each ButterKnife-annotated view field of PPTFragment by id when constructed, and nulls
 * those fields again on unbind.
 */
package com.norbetro.print.ui.file;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class PPTFragment_ViewBinding implements Unbinder {
  private PPTFragment target;

  public PPTFragment_ViewBinding(PPTFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.tvNoFiles = Utils.findRequiredViewAsType(source, R.id.tvNoFiles, "field 'tvNoFiles'", TextView.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PPTFragment target = this.target;
    // A second unbind call throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoFiles = null;
    target.rvFile = null;
  }
}
