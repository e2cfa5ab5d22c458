/*
 * Connects the add-resume form to its activity. It fills twenty-three widget fields (labels,
 * inputs, the back icon and the save text) from the layout, and makes seven of them clickable, all
 * routed to onViewClicked(View). Those seven views are also kept in this class so unbind can
 * detach their listeners after the activity's fields are cleared. Construction needs the layout in
 * place first, and unbind runs only once.
 */
package com.norbetro.print.activities.resume;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class AddResumeActivity_ViewBinding implements Unbinder {
  private AddResumeActivity target;

  /**
   * Each of these seven fields holds a clickable view from construction until unbind, only so that
   * its listener can be removed later.
   */
  private View btnBackView;

  private View tvSaveView;

  private View edSexView;

  private View edBirthView;

  private View edAdmissionView;

  private View edGraduationView;

  private View edDegreeView;

  /**
   * Looks up ids under the window decor view. If it is called before the layout is set, the first
   * lookup throws IllegalStateException.
   */
  public AddResumeActivity_ViewBinding(AddResumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddResumeActivity_ViewBinding(final AddResumeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // Every listener in this constructor calls the same onViewClicked, which has to branch on
    // v.getId() to tell back, save and the five clickable inputs apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ids here mix naming styles (tvName, ed_name, edSchool), and each must match the layout
    // exactly. A missing one aborts construction partway, with the earlier fields already
    // assigned.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    // The sex, birth, admission, graduation and degree inputs are EditTexts that also get click
    // listeners. What a click on them does is decided by the activity's handler.
    view = Utils.findRequiredView(source, R.id.ed_sex, "field 'edSex' and method 'onViewClicked'");
    target.edSex = Utils.castView(view, R.id.ed_sex, "field 'edSex'", EditText.class);
    edSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_birth, "field 'edBirth' and method 'onViewClicked'");
    target.edBirth = Utils.castView(view, R.id.ed_birth, "field 'edBirth'", EditText.class);
    edBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tvMail, "field 'tvMail'", TextView.class);
    target.edMail = Utils.findRequiredViewAsType(source, R.id.ed_mail, "field 'edMail'", EditText.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", TextView.class);
    target.edSchool = Utils.findRequiredViewAsType(source, R.id.edSchool, "field 'edSchool'", EditText.class);
    target.tvAdmission = Utils.findRequiredViewAsType(source, R.id.tvAdmission, "field 'tvAdmission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edAdmission, "field 'edAdmission' and method 'onViewClicked'");
    target.edAdmission = Utils.castView(view, R.id.edAdmission, "field 'edAdmission'", EditText.class);
    edAdmissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGraduation = Utils.findRequiredViewAsType(source, R.id.tvGraduation, "field 'tvGraduation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edGraduation, "field 'edGraduation' and method 'onViewClicked'");
    target.edGraduation = Utils.castView(view, R.id.edGraduation, "field 'edGraduation'", EditText.class);
    edGraduationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tvMajor, "field 'tvMajor'", TextView.class);
    target.edMajor = Utils.findRequiredViewAsType(source, R.id.edMajor, "field 'edMajor'", EditText.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tvDegree, "field 'tvDegree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edDegree, "field 'edDegree' and method 'onViewClicked'");
    target.edDegree = Utils.castView(view, R.id.edDegree, "field 'edDegree'", EditText.class);
    edDegreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddResumeActivity target = this.target;
    // Reading the field into a local and nulling it first makes a repeat call throw instead of
    // working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.tvName = null;
    target.edName = null;
    target.tvSex = null;
    target.edSex = null;
    target.tvBirthday = null;
    target.edBirth = null;
    target.tvPhone = null;
    target.edPhone = null;
    target.tvMail = null;
    target.edMail = null;
    target.tvSchool = null;
    target.edSchool = null;
    target.tvAdmission = null;
    target.edAdmission = null;
    target.tvGraduation = null;
    target.edGraduation = null;
    target.tvMajor = null;
    target.edMajor = null;
    target.tvDegree = null;
    target.edDegree = null;

    // Each listener captures target, so detaching it removes the stored view's reference back to
    // the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    edSexView.setOnClickListener(null);
    edSexView = null;
    edBirthView.setOnClickListener(null);
    edBirthView = null;
    edAdmissionView.setOnClickListener(null);
    edAdmissionView = null;
    edGraduationView.setOnClickListener(null);
    edGraduationView = null;
    edDegreeView.setOnClickListener(null);
    edDegreeView = null;
  }
}
