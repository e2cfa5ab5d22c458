/*
 * Looks up the delivery record screen's views in a given root view, stores them in the activity's
 * fields, and routes clicks on the back button and the three title layouts to the activity's
 * onViewClicked, passing the clicked view. The single-argument constructor binds against the
 * activity window's decor view. unbind may run once afterward: it clears every stored field and
 * removes the four click listeners so the views no longer reach the activity.
 */
package com.norbetro.print.ui.employment.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class DeliveryRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private DeliveryRecordActivity target;

  /**
   * Keeps the back button view so unbind can remove its click listener; the other three view
   * fields do the same for the three title layouts.
   */
  private View view7f0900df;

  private View view7f09047d;

  private View view7f090480;

  private View view7f09047f;

  public DeliveryRecordActivity_ViewBinding(DeliveryRecordActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryRecordActivity_ViewBinding(final DeliveryRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a layout change that drops this view breaks binding at once rather than leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_back_delivery_record, "field 'mBtnBackDeliveryRecord' and method 'onViewClicked'");
    target.mBtnBackDeliveryRecord = Utils.castView(view, R.id.btn_back_delivery_record, "field 'mBtnBackDeliveryRecord'", ImageView.class);
    view7f0900df = view;
    // The listener passes the clicked view on, so onViewClicked can tell the back button from the
    // title layouts by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call; a view of the wrong type fails
    // here.
    target.mIvDeleteDeliveryRecord = Utils.findRequiredViewAsType(source, R.id.iv_delete_delivery_record, "field 'mIvDeleteDeliveryRecord'", ImageView.class);
    target.mVpDeliveryRecord = Utils.findRequiredViewAsType(source, R.id.vp_delivery_record, "field 'mVpDeliveryRecord'", ViewPager.class);
    target.mTvNoticeOneDelivery = Utils.findRequiredViewAsType(source, R.id.tv_notice_one_delivery, "field 'mTvNoticeOneDelivery'", TextView.class);
    target.mTvNoticeTwoDelivery = Utils.findRequiredViewAsType(source, R.id.tv_notice_two_delivery, "field 'mTvNoticeTwoDelivery'", TextView.class);
    target.mTvNoticeThreeDelivery = Utils.findRequiredViewAsType(source, R.id.tv_notice_three_delivery, "field 'mTvNoticeThreeDelivery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_title_one, "field 'mRelaTitleOne' and method 'onViewClicked'");
    target.mRelaTitleOne = Utils.castView(view, R.id.rela_title_one, "field 'mRelaTitleOne'", RelativeLayout.class);
    view7f09047d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_title_two, "field 'mRelaTitleTwo' and method 'onViewClicked'");
    target.mRelaTitleTwo = Utils.castView(view, R.id.rela_title_two, "field 'mRelaTitleTwo'", RelativeLayout.class);
    view7f090480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_title_three, "field 'mRelaTitleThree' and method 'onViewClicked'");
    target.mRelaTitleThree = Utils.castView(view, R.id.rela_title_three, "field 'mRelaTitleThree'", RelativeLayout.class);
    view7f09047f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'mTvTitleOne'", TextView.class);
    target.mTvLineOne = Utils.findRequiredViewAsType(source, R.id.tv_line_one, "field 'mTvLineOne'", TextView.class);
    target.mTvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'mTvTitleTwo'", TextView.class);
    target.mTvLineTwo = Utils.findRequiredViewAsType(source, R.id.tv_line_two, "field 'mTvLineTwo'", TextView.class);
    target.mTvTitleThree = Utils.findRequiredViewAsType(source, R.id.tv_title_three, "field 'mTvTitleThree'", TextView.class);
    target.mTvLineThree = Utils.findRequiredViewAsType(source, R.id.tv_line_three, "field 'mTvLineThree'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryRecordActivity target = this.target;
    // A second unbind is rejected, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are released makes any later unbind hit the check above.
    this.target = null;

    target.mBtnBackDeliveryRecord = null;
    target.mIvDeleteDeliveryRecord = null;
    target.mVpDeliveryRecord = null;
    target.mTvNoticeOneDelivery = null;
    target.mTvNoticeTwoDelivery = null;
    target.mTvNoticeThreeDelivery = null;
    target.mRelaTitleOne = null;
    target.mRelaTitleTwo = null;
    target.mRelaTitleThree = null;
    target.mTvTitleOne = null;
    target.mTvLineOne = null;
    target.mTvTitleTwo = null;
    target.mTvLineTwo = null;
    target.mTvTitleThree = null;
    target.mTvLineThree = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views left
    // behind no longer keep it reachable.
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f09047d.setOnClickListener(null);
    view7f09047d = null;
    view7f090480.setOnClickListener(null);
    view7f090480 = null;
    view7f09047f.setOnClickListener(null);
    view7f09047f = null;
  }
}
