/*
 * Binds the resume-editing screen's title text and ten clickable rows to an EditResumeActivity,
 * then releases them. The constructor looks up each view by id under the given root, keeps each
 * clickable one in a field and sends every click to the activity's single onClick(View). That
 * handler has to tell the rows apart by the view passed in. unbind must be called after
 * construction to drop these references, and a second call throws.
 */
package com.norbetro.print.activities.resume;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class EditResumeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private EditResumeActivity target;

  /**
   * The clickable views are held here as well as in the layout, so that unbind can remove the
   * listeners installed on them.
   */
  private View viewBack;

  private View viewPersonalInfo;

  private View viewEduCareer;

  private View viewLangAbility;

  private View viewJobIntention;

  private View viewTrainingCareer;

  private View viewSchoolRole;

  private View viewStudentReward;

  private View viewSocietyCareer;

  private View viewSelfEvaluation;

  /**
   * The window's decor view is the search root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public EditResumeActivity_ViewBinding(EditResumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditResumeActivity_ViewBinding(final EditResumeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not a
    // TextView. The quoted text names the member in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This one local is reused for each clickable view: the view is looked up, stored in its field
    // and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on so that the activity's one handler can branch on its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_info, "method 'onClick'");
    viewPersonalInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edu_career, "method 'onClick'");
    viewEduCareer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lang_ability, "method 'onClick'");
    viewLangAbility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job_intention, "method 'onClick'");
    viewJobIntention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_training_career, "method 'onClick'");
    viewTrainingCareer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_school_role, "method 'onClick'");
    viewSchoolRole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_student_reward, "method 'onClick'");
    viewStudentReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_society_career, "method 'onClick'");
    viewSocietyCareer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_evaluation, "method 'onClick'");
    viewSelfEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and then nulled before anything else, so a second unbind fails fast with
    // the exception below instead of clearing views again.
    EditResumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that still reads tvTitle gets null.
    target.tvTitle = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous listener. The field is cleared after that.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPersonalInfo.setOnClickListener(null);
    viewPersonalInfo = null;
    viewEduCareer.setOnClickListener(null);
    viewEduCareer = null;
    viewLangAbility.setOnClickListener(null);
    viewLangAbility = null;
    viewJobIntention.setOnClickListener(null);
    viewJobIntention = null;
    viewTrainingCareer.setOnClickListener(null);
    viewTrainingCareer = null;
    viewSchoolRole.setOnClickListener(null);
    viewSchoolRole = null;
    viewStudentReward.setOnClickListener(null);
    viewStudentReward = null;
    viewSocietyCareer.setOnClickListener(null);
    viewSocietyCareer = null;
    viewSelfEvaluation.setOnClickListener(null);
    viewSelfEvaluation = null;
  }
}
