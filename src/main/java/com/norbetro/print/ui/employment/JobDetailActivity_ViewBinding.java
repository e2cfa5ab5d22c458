/*
 * Binds the views of the job detail screen to fields of a JobDetailActivity and sends clicks on
 * seven of them to its single onViewClicked handler. The constructor looks up each id under a root
 * view, casts the view to the field's declared type and stores it on the target. It fails at once,
 * with an exception naming the field, if an id is missing or has the wrong type. The seven
 * clickable views are also kept in this object's own fields so unbind can detach their listeners
 * later. unbind may run only once; it clears both the target's view fields and this object's
 * references.
 */
package com.norbetro.print.ui.employment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDScrollView;

public class JobDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private JobDetailActivity target;

  /**
   * Holds the back button so unbind can remove its listener; each of the six fields below does the
   * same for one other clickable view.
   */
  private View view2131296405;

  private View view2131297895;

  private View view2131297037;

  private View view2131297751;

  private View view2131297724;

  private View view2131297752;

  private View view2131297688;

  public JobDetailActivity_ViewBinding(JobDetailActivity target) {
    // Uses the window's decor view as the search root, so the whole window hierarchy is searched;
    // setContentView must already have run or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written; the first missing or mistyped view throws and leaves the
   * target only partly bound.
   */
  public JobDetailActivity_ViewBinding(final JobDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used here instead of findRequiredViewAsType because the untyped View is
    // also needed to attach the listener and to keep the reference for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back_job_detail, "field 'mBtnBackJobDetail' and method 'onViewClicked'");
    target.mBtnBackJobDetail = Utils.castView(view, R.id.btn_back_job_detail, "field 'mBtnBackJobDetail'", ImageView.class);
    view2131296405 = view;
    // The debouncing listener drops quick repeat taps, so a double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same handler and passes itself, so the activity must tell
        // the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_job, "field 'mTvShareJob' and method 'onViewClicked'");
    target.mTvShareJob = Utils.castView(view, R.id.tv_share_job, "field 'mTvShareJob'", TextView.class);
    view2131297895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step, and no reference to them
    // is kept here.
    target.mRelaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'mRelaTitle'", RelativeLayout.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mTvJobNameDetail = Utils.findRequiredViewAsType(source, R.id.tv_job_name_detail, "field 'mTvJobNameDetail'", TextView.class);
    target.mIvUrgentDetail = Utils.findRequiredViewAsType(source, R.id.iv_urgent_detail, "field 'mIvUrgentDetail'", ImageView.class);
    target.mIvFormalDetail = Utils.findRequiredViewAsType(source, R.id.iv_formal_detail, "field 'mIvFormalDetail'", ImageView.class);
    target.mTvCreateTimeDetail = Utils.findRequiredViewAsType(source, R.id.tv_create_time_detail, "field 'mTvCreateTimeDetail'", TextView.class);
    target.mTvSalaryDetail = Utils.findRequiredViewAsType(source, R.id.tv_salary_detail, "field 'mTvSalaryDetail'", TextView.class);
    target.mTvLocationEmployment = Utils.findRequiredViewAsType(source, R.id.tv_location_employment, "field 'mTvLocationEmployment'", TextView.class);
    target.mTvVisitorsDetail = Utils.findRequiredViewAsType(source, R.id.tv_visitors_detail, "field 'mTvVisitorsDetail'", TextView.class);
    target.mTvReceivedCount = Utils.findRequiredViewAsType(source, R.id.tv_received_count, "field 'mTvReceivedCount'", TextView.class);
    target.mTvOnlineDetail = Utils.findRequiredViewAsType(source, R.id.tv_online_detail, "field 'mTvOnlineDetail'", TextView.class);
    target.mIvCompanyDetail = Utils.findRequiredViewAsType(source, R.id.iv_company_detail, "field 'mIvCompanyDetail'", ImageView.class);
    target.mTvCompanyNameDetail = Utils.findRequiredViewAsType(source, R.id.tv_company_name_detail, "field 'mTvCompanyNameDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_company_detail, "field 'mRelaCompanyDetail' and method 'onViewClicked'");
    target.mRelaCompanyDetail = Utils.castView(view, R.id.rela_company_detail, "field 'mRelaCompanyDetail'", RelativeLayout.class);
    view2131297751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvJobNameNextDetail = Utils.findRequiredViewAsType(source, R.id.tv_job_name_next_detail, "field 'mTvJobNameNextDetail'", TextView.class);
    target.mTvWelfareDetail = Utils.findRequiredViewAsType(source, R.id.tv_welfare_detail, "field 'mTvWelfareDetail'", TextView.class);
    target.mTvContentFirst = Utils.findRequiredViewAsType(source, R.id.tv_content_first, "field 'mTvContentFirst'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subscribe_detail, "field 'mTvSubscribeDetail' and method 'onViewClicked'");
    target.mTvSubscribeDetail = Utils.castView(view, R.id.tv_subscribe_detail, "field 'mTvSubscribeDetail'", TextView.class);
    view2131297037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deliver_detail, "field 'mTvDeliverDetail' and method 'onViewClicked'");
    target.mTvDeliverDetail = Utils.castView(view, R.id.tv_deliver_detail, "field 'mTvDeliverDetail'", TextView.class);
    view2131297724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEmployeeNum = Utils.findRequiredViewAsType(source, R.id.tv_employee_num, "field 'mTvEmployeeNum'", TextView.class);
    target.mTvAcademicDetail = Utils.findRequiredViewAsType(source, R.id.tv_academic_detail, "field 'mTvAcademicDetail'", TextView.class);
    target.mTvInternshipDetail = Utils.findRequiredViewAsType(source, R.id.tv_internship_detail, "field 'mTvInternshipDetail'", TextView.class);
    target.mTvWorkdaysDetail = Utils.findRequiredViewAsType(source, R.id.tv_workdays_detail, "field 'mTvWorkdaysDetail'", TextView.class);
    target.mTvEndTimeDetail = Utils.findRequiredViewAsType(source, R.id.tv_end_time_detail, "field 'mTvEndTimeDetail'", TextView.class);
    target.mTvCompanyAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_company_address_detail, "field 'mTvCompanyAddressDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_think_more, "field 'mTvThinkMore' and method 'onViewClicked'");
    target.mTvThinkMore = Utils.castView(view, R.id.tv_think_more, "field 'mTvThinkMore'", TextView.class);
    view2131297752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_resume, "field 'mTvCreateResume' and method 'onViewClicked'");
    target.mTvCreateResume = Utils.castView(view, R.id.tv_create_resume, "field 'mTvCreateResume'", TextView.class);
    view2131297688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRelaNoResume = Utils.findRequiredViewAsType(source, R.id.rela_no_resume, "field 'mRelaNoResume'", RelativeLayout.class);
    target.mLilaBottomTitle = Utils.findRequiredViewAsType(source, R.id.lila_bottom_title, "field 'mLilaBottomTitle'", LinearLayout.class);
    target.mTvNoNetDetails = Utils.findRequiredViewAsType(source, R.id.tv_no_net_details, "field 'mTvNoNetDetails'", TextView.class);
    // The scroll container is the custom YDScrollView, so the cast is checked against that class
    // and a plain ScrollView in the layout would fail.
    target.mSvJobDetail = Utils.findRequiredViewAsType(source, R.id.sv_job_detail, "field 'mSvJobDetail'", YDScrollView.class);
    target.tvSalaryType = Utils.findRequiredViewAsType(source, R.id.tv_salary_type, "field 'tvSalaryType'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the view fields can still be
    // reset after the binding has marked itself as unbound.
    JobDetailActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each bound field lets the views be released; any code in the activity that uses
    // these fields afterwards sees null.
    target.mBtnBackJobDetail = null;
    target.mTvShareJob = null;
    target.mRelaTitle = null;
    target.mTvLine = null;
    target.mTvJobNameDetail = null;
    target.mIvUrgentDetail = null;
    target.mIvFormalDetail = null;
    target.mTvCreateTimeDetail = null;
    target.mTvSalaryDetail = null;
    target.mTvLocationEmployment = null;
    target.mTvVisitorsDetail = null;
    target.mTvReceivedCount = null;
    target.mTvOnlineDetail = null;
    target.mIvCompanyDetail = null;
    target.mTvCompanyNameDetail = null;
    target.mRelaCompanyDetail = null;
    target.mTvJobNameNextDetail = null;
    target.mTvWelfareDetail = null;
    target.mTvContentFirst = null;
    target.mTvSubscribeDetail = null;
    target.mTvDeliverDetail = null;
    target.mTvEmployeeNum = null;
    target.mTvAcademicDetail = null;
    target.mTvInternshipDetail = null;
    target.mTvWorkdaysDetail = null;
    target.mTvEndTimeDetail = null;
    target.mTvCompanyAddressDetail = null;
    target.mTvThinkMore = null;
    target.mTvCreateResume = null;
    target.mRelaNoResume = null;
    target.mLilaBottomTitle = null;
    target.mTvNoNetDetails = null;
    target.mSvJobDetail = null;
    target.tvSalaryType = null;

    // Each listener is detached before the reference is dropped; otherwise the views would still
    // hold the anonymous listeners, and through them the activity.
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131297895.setOnClickListener(null);
    view2131297895 = null;
    view2131297751.setOnClickListener(null);
    view2131297751 = null;
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131297724.setOnClickListener(null);
    view2131297724 = null;
    view2131297752.setOnClickListener(null);
    view2131297752 = null;
    view2131297688.setOnClickListener(null);
    view2131297688 = null;
  }
}
