/*
 * Connects ReFundOrderSubmitActivity's annotated view fields and its click handler to the views in
 * its layout, and undoes that in unbind. The constructor looks up each view by id and assigns it
 * to the matching field. Each of the eight clickable views gets a listener forwarding to
 * onViewClicked and is kept in a field here so unbind can detach that listener. unbind may run
 * once; a second call throws.
 */
package com.norbetro.print.ui.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDHorizontalRecycleView;

public class ReFundOrderSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how unbind detects a repeated call.
   */
  private ReFundOrderSubmitActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners. The back button has no field
   * in the activity and is held here alone.
   */
  private View view2131296613;

  private View view2131296593;

  private View view2131296594;

  private View view2131296631;

  private View view2131296617;

  private View view2131297480;

  private View view2131298088;

  private View view2131296475;

  public ReFundOrderSubmitActivity_ViewBinding(ReFundOrderSubmitActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ReFundOrderSubmitActivity_ViewBinding(final ReFundOrderSubmitActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.cb_kazhi, "field 'ckKazhi' and method 'onViewClicked'");
    target.ckKazhi = Utils.castView(view, R.id.cb_kazhi, "field 'ckKazhi'", CheckBox.class);
    view2131296613 = view;
    // The debouncing listener ignores a click that arrives while an earlier click on any bound
    // view is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_baizhi, "field 'ckBaizhi' and method 'onViewClicked'");
    target.ckBaizhi = Utils.castView(view, R.id.cb_baizhi, "field 'ckBaizhi'", CheckBox.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_buqingxi, "field 'ckBuqingxi' and method 'onViewClicked'");
    target.ckBuqingxi = Utils.castView(view, R.id.cb_buqingxi, "field 'ckBuqingxi'", CheckBox.class);
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_weichuzhi, "field 'ckWeichuzhi' and method 'onViewClicked'");
    target.ckWeichuzhi = Utils.castView(view, R.id.cb_weichuzhi, "field 'ckWeichuzhi'", CheckBox.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_qita, "field 'ckQita' and method 'onViewClicked'");
    target.ckQita = Utils.castView(view, R.id.cb_qita, "field 'ckQita'", CheckBox.class);
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed lookups with no listener, because these views take no clicks through onViewClicked.
    target.edRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'edRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_uploadImage, "field 'rlUploadImage' and method 'onViewClicked'");
    target.rlUploadImage = Utils.castView(view, R.id.rl_uploadImage, "field 'rlUploadImage'", RelativeLayout.class);
    view2131297480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refundsubmit, "field 'tvRefundsubmit' and method 'onViewClicked'");
    target.tvRefundsubmit = Utils.castView(view, R.id.tv_refundsubmit, "field 'tvRefundsubmit'", TextView.class);
    view2131298088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRefundsubmitDisabled = Utils.findRequiredViewAsType(source, R.id.tv_refundsubmit_disabled, "field 'tvRefundsubmitDisabled'", TextView.class);
    target.rvPhotoList = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'rvPhotoList'", YDHorizontalRecycleView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReFundOrderSubmitActivity target = this.target;
    // Clearing target before the view fields makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the views be released along with the window.
    target.ckKazhi = null;
    target.ckBaizhi = null;
    target.ckBuqingxi = null;
    target.ckWeichuzhi = null;
    target.ckQita = null;
    target.edRemark = null;
    target.rlUploadImage = null;
    target.tvRefundsubmit = null;
    target.tvRefundsubmitDisabled = null;
    target.rvPhotoList = null;

    // Removing each listener drops the view's reference to this binding and, through it, to the
    // activity.
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131297480.setOnClickListener(null);
    view2131297480 = null;
    view2131298088.setOnClickListener(null);
    view2131298088 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
