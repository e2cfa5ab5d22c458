/*
 * Binds the basic-info editing form. Eight EditTexts go into activity fields, and six views (four
 * of those inputs plus back and save) get click listeners that all call onClick(View). Back and
 * save are wired but not stored in the activity, so unbind nulls eight activity fields but
 * detaches six listeners. The decor-view constructor needs the content view set first, and unbind
 * may run only once.
 */
package com.norbetro.print.activities.resume;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class EditBasicInfoActivity_ViewBinding implements Unbinder {
  private EditBasicInfoActivity target;

  /**
   * These six fields hold the clickable views until unbind. For btnBack and tvSave they are the
   * only references, since neither has an activity field.
   */
  private View edSexView;

  private View edBirthView;

  private View edLivingView;

  private View edIsMarriedView;

  private View btnBackView;

  private View tvSaveView;

  public EditBasicInfoActivity_ViewBinding(EditBasicInfoActivity target) {
    // Passes the window decor view as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  public EditBasicInfoActivity_ViewBinding(final EditBasicInfoActivity target, View source) {
    this.target = target;

    View view;
    // The name, phone, mail and ID inputs are bound without listeners. The sex, birth, living and
    // married inputs are EditTexts that also respond to clicks.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_sex, "field 'edSex' and method 'onClick'");
    target.edSex = Utils.castView(view, R.id.ed_sex, "field 'edSex'", EditText.class);
    edSexView = view;
    // onClick receives the clicked view, so one activity handler serves all six sources by
    // checking the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_birth, "field 'edBirth' and method 'onClick'");
    target.edBirth = Utils.castView(view, R.id.ed_birth, "field 'edBirth'", EditText.class);
    edBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edMail = Utils.findRequiredViewAsType(source, R.id.ed_mail, "field 'edMail'", EditText.class);
    target.edID = Utils.findRequiredViewAsType(source, R.id.ed_ID, "field 'edID'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_living, "field 'edLiving' and method 'onClick'");
    target.edLiving = Utils.castView(view, R.id.ed_living, "field 'edLiving'", EditText.class);
    edLivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_is_married, "field 'edIsMarried' and method 'onClick'");
    target.edIsMarried = Utils.castView(view, R.id.ed_is_married, "field 'edIsMarried'", EditText.class);
    edIsMarriedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button is looked up as a plain View with no cast, because it is only a click source
    // here.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Save is wired the same way as back: it gets a listener, but no activity field.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditBasicInfoActivity target = this.target;
    // A second unbind throws here, because this.target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;
    target.edSex = null;
    target.edBirth = null;
    target.edPhone = null;
    target.edMail = null;
    target.edID = null;
    target.edLiving = null;
    target.edIsMarried = null;

    // Each listener holds target, so clearing all six removes every path from these views back to
    // the activity.
    edSexView.setOnClickListener(null);
    edSexView = null;
    edBirthView.setOnClickListener(null);
    edBirthView = null;
    edLivingView.setOnClickListener(null);
    edLivingView = null;
    edIsMarriedView.setOnClickListener(null);
    edIsMarriedView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
