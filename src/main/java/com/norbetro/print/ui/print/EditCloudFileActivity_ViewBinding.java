/*
 * Binds the select-or-unselect, cancel, delete and rename controls and a file list of an
 * EditCloudFileActivity, and sends clicks on the four controls to its onViewClicked method. The
 * constructor fills the activity's fields and keeps each clickable view in this binder. unbind may
 * run once: it nulls the fields and then removes the listeners through those kept views.
 */
package com.norbetro.print.ui.print;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDRecyclerView;

public class EditCloudFileActivity_ViewBinding implements Unbinder {
  private EditCloudFileActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity holds its own typed reference to the
   * same view.
   */
  private View btnSelectOrUnselectView;

  private View btnCancelView;

  private View btnDeleteView;

  private View btnRenameFileView;

  public EditCloudFileActivity_ViewBinding(EditCloudFileActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * btnSelectOrUnselect is cast to CheckedTextView, so the layout must provide a view of that
   * class or binding throws. The other three buttons only need to be TextViews.
   */
  public EditCloudFileActivity_ViewBinding(final EditCloudFileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_select_or_unselect, "field 'btnSelectOrUnselect' and method 'onViewClicked'");
    target.btnSelectOrUnselect = Utils.castView(view, R.id.btn_select_or_unselect, "field 'btnSelectOrUnselect'", CheckedTextView.class);
    btnSelectOrUnselectView = view;
    // All four listeners call onViewClicked, which must branch on the clicked view. Debouncing
    // drops a rapid second click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", YDRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rename_file, "field 'btnRenameFile' and method 'onViewClicked'");
    target.btnRenameFile = Utils.castView(view, R.id.btn_rename_file, "field 'btnRenameFile'", TextView.class);
    btnRenameFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditCloudFileActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSelectOrUnselect = null;
    target.btnCancel = null;
    target.swipeTarget = null;
    target.btnDelete = null;
    target.btnRenameFile = null;

    // Listener removal runs after field clearing but uses the binder's own view references, so it
    // does not depend on the activity's now-null fields.
    btnSelectOrUnselectView.setOnClickListener(null);
    btnSelectOrUnselectView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnRenameFileView.setOnClickListener(null);
    btnRenameFileView = null;
  }
}
