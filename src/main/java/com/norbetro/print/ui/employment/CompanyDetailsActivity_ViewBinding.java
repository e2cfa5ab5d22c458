/*
 * Connects CompanyDetailsActivity's @BindView fields and its @OnClick handler to the views of a
 * layout, and later disconnects them. The constructor looks up each required view by id in the
 * given root, casts it to the field's type and stores it in the activity. The four clickable views
 * are also kept in fields here and given listeners that pass each click to onViewClicked. unbind
 * reverses this by clearing the activity's view fields and those listeners, and it may run only
 * once per binding.
 */
package com.norbetro.print.ui.employment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

/**
 * Holds the bound activity until unbind sets it to null; that null is also how a second unbind is
 * detected.
 */
public class CompanyDetailsActivity_ViewBinding implements Unbinder {
  private CompanyDetailsActivity target;

  /**
   * The back button view, kept so that unbind can remove its click listener.
   */
  private View view7f0900db;

  /**
   * The subscribe button view, kept so that unbind can remove its click listener.
   */
  private View view7f090763;

  /**
   * The info tab header view, kept so that unbind can remove its click listener.
   */
  private View view7f090474;

  /**
   * The hot job tab header view, kept so that unbind can remove its click listener.
   */
  private View view7f090473;

  /**
   * Binds against the activity window's decor view, so the layout must already be set when this
   * runs; onCreate calls setContentView before binding.
   */
  public CompanyDetailsActivity_ViewBinding(CompanyDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails when the id is missing from source, and the string names the field, and the
   * method where there is one, for that error. The casting lookups also fail when the view has
   * another type.
   */
  public CompanyDetailsActivity_ViewBinding(final CompanyDetailsActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup so that the same instance can be cast into the
    // field, remembered for unbind and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    view7f0900db = view;
    // The debouncing listener forwards each click to onViewClicked, which picks its action from
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBannerCompany = Utils.findRequiredViewAsType(source, R.id.banner_company, "field 'mBannerCompany'", Banner.class);
    target.mTvCompanyNameCompany = Utils.findRequiredViewAsType(source, R.id.tv_company_name_company, "field 'mTvCompanyNameCompany'", TextView.class);
    target.mTvCompanyInformation = Utils.findRequiredViewAsType(source, R.id.tv_company_information, "field 'mTvCompanyInformation'", TextView.class);
    target.mTvCompanyJobHot = Utils.findRequiredViewAsType(source, R.id.tv_company_job_hot, "field 'mTvCompanyJobHot'", TextView.class);
    target.mTvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'mTvCompanyAddress'", TextView.class);
    target.mTvCompanySynopsisTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_synopsis_title, "field 'mTvCompanySynopsisTitle'", TextView.class);
    target.mTvContentCompany = Utils.findRequiredViewAsType(source, R.id.tv_content_company, "field 'mTvContentCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subscribe_company, "field 'mTvSubscribeCompany' and method 'onViewClicked'");
    target.mTvSubscribeCompany = Utils.castView(view, R.id.tv_subscribe_company, "field 'mTvSubscribeCompany'", TextView.class);
    view7f090763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLogoCompany = Utils.findRequiredViewAsType(source, R.id.iv_logo_company, "field 'mIvLogoCompany'", ImageView.class);
    target.mTvLineCompanyInformation = Utils.findRequiredViewAsType(source, R.id.tv_line_company_information, "field 'mTvLineCompanyInformation'", TextView.class);
    target.mTvLineCompanyJob = Utils.findRequiredViewAsType(source, R.id.tv_line_company_job, "field 'mTvLineCompanyJob'", TextView.class);
    target.mLilaCompanyTop = Utils.findRequiredViewAsType(source, R.id.lila_company_top, "field 'mLilaCompanyTop'", LinearLayout.class);
    target.mScrollCompanyInformation = Utils.findRequiredViewAsType(source, R.id.scroll_company_information, "field 'mScrollCompanyInformation'", ScrollView.class);
    target.rvJobList = Utils.findRequiredViewAsType(source, R.id.list_employment_company, "field 'rvJobList'", YDVerticalRecycleView.class);
    view = Utils.findRequiredView(source, R.id.rela_company_information, "field 'mRelaCompanyInformation' and method 'onViewClicked'");
    target.mRelaCompanyInformation = Utils.castView(view, R.id.rela_company_information, "field 'mRelaCompanyInformation'", RelativeLayout.class);
    view7f090474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_company_hot_job, "field 'mRelaCompanyHotJob' and method 'onViewClicked'");
    target.mRelaCompanyHotJob = Utils.castView(view, R.id.rela_company_hot_job, "field 'mRelaCompanyHotJob'", RelativeLayout.class);
    view7f090473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNotHotJob = Utils.findRequiredViewAsType(source, R.id.tv_not_hot_job, "field 'mTvNotHotJob'", TextView.class);
    target.mRelaShowHotJob = Utils.findRequiredViewAsType(source, R.id.rela_show_hot_job, "field 'mRelaShowHotJob'", RelativeLayout.class);
  }

  /**
   * Clearing target first, and throwing when it is already null, makes a second call fail with
   * IllegalStateException instead of touching views that were already released.
   */
  @Override
  public void unbind() {
    CompanyDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mBannerCompany = null;
    target.mTvCompanyNameCompany = null;
    target.mTvCompanyInformation = null;
    target.mTvCompanyJobHot = null;
    target.mTvCompanyAddress = null;
    target.mTvCompanySynopsisTitle = null;
    target.mTvContentCompany = null;
    target.mTvSubscribeCompany = null;
    target.mIvLogoCompany = null;
    target.mTvLineCompanyInformation = null;
    target.mTvLineCompanyJob = null;
    target.mLilaCompanyTop = null;
    target.mScrollCompanyInformation = null;
    target.rvJobList = null;
    target.mRelaCompanyInformation = null;
    target.mRelaCompanyHotJob = null;
    target.mTvNotHotJob = null;
    target.mRelaShowHotJob = null;

    // Removing each listener stops these views from holding listeners that capture the activity;
    // after that, the references kept here are dropped.
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f090763.setOnClickListener(null);
    view7f090763 = null;
    view7f090474.setOnClickListener(null);
    view7f090474 = null;
    view7f090473.setOnClickListener(null);
    view7f090473 = null;
  }
}
