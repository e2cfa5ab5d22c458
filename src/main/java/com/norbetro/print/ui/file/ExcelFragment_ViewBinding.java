/*
 * Connects ExcelFragment's two annotated fields to their views by id and clears them again. The
 * constructor looks up tvNoFiles and rvFile in the given root view and fails if either is missing
 * or of the wrong type; unbind nulls both fields and may run only once.
 */
package com.norbetro.print.ui.file;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class ExcelFragment_ViewBinding implements Unbinder {
  private ExcelFragment target;

  public ExcelFragment_ViewBinding(ExcelFragment target, View source) {
    this.target = target;

    target.tvNoFiles = Utils.findRequiredViewAsType(source, R.id.tvNoFiles, "field 'tvNoFiles'", TextView.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExcelFragment target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoFiles = null;
    target.rvFile = null;
  }
}
