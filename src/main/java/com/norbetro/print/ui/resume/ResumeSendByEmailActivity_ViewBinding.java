/*
 * Binds the back button, title, operation icon, recipient, subject and file-name views of a
 * ResumeSendByEmailActivity to its fields, and sends clicks on the back and operation views to its
 * onViewClicked method. The constructor fills the fields and keeps the two clickable views;
 * unbind, which may run once, clears both.
 */
package com.norbetro.print.ui.resume;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class ResumeSendByEmailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind throws because of that.
   */
  private ResumeSendByEmailActivity target;

  private View btnBackView;
  private View tvOperationView;

  /**
   * Searches the window's decor view, so the layout must already be set on the activity.
   */
  public ResumeSendByEmailActivity_ViewBinding(ResumeSendByEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResumeSendByEmailActivity_ViewBinding(final ResumeSendByEmailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // Debounced, so a second tap that comes before the listener re-enables on the main thread is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onViewClicked'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", ImageView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups for fields with no click handling; a missing id or a wrong view type throws
    // here.
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", MultiAutoCompleteTextView.class);
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'etSubject'", EditText.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
  }

  @Override
  public void unbind() {
    ResumeSendByEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvOperation = null;
    target.etMail = null;
    target.etSubject = null;
    target.tvFileName = null;

    // Removing the listeners drops the views' references to the anonymous handlers, which hold the
    // activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
  }
}
