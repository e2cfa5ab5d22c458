/*
 * Connects FeatureDetailActivity to its layout. It assigns each @BindView field from the view with
 * the matching id, and makes the back button, banner and print button call onViewClicked. unbind
 * reverses this by clearing every field and listener. Any required view that is missing, or has
 * the wrong type, makes the lookup throw instead of leaving a null field.
 */
package com.norbetro.print.ui.doclib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

import me.codeboy.android.aligntextview.AlignTextView;

public class FeatureDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings were already
   * released.
   */
  private FeatureDetailActivity target;

  /**
   * The three clickable views are kept so that unbind can remove the listeners it attached.
   */
  private View view7f0900b1;

  private View view7f0901c1;

  private View view7f090446;

  /**
   * Searches the whole window's decor view, so each id may sit anywhere in the activity's content.
   */
  public FeatureDetailActivity_ViewBinding(FeatureDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeatureDetailActivity_ViewBinding(final FeatureDetailActivity target, View source) {
    this.target = target;

    View view;
    target.fileLibImage = Utils.findRequiredViewAsType(source, R.id.file_lib_image, "field 'fileLibImage'", ImageView.class);
    // findRequiredView plus castView are used here instead of findRequiredViewAsType because the
    // view object itself is also needed, to store it and attach a listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    view7f0900b1 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not open two screens or send two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flagMessage = Utils.findRequiredViewAsType(source, R.id.flag_message, "field 'flagMessage'", TextView.class);
    target.fileLibTitle = Utils.findRequiredViewAsType(source, R.id.file_lib_title, "field 'fileLibTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doc_banner, "field 'docBanner' and method 'onViewClicked'");
    target.docBanner = Utils.castView(view, R.id.doc_banner, "field 'docBanner'", ImageView.class);
    view7f0901c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cmbImg = Utils.findRequiredViewAsType(source, R.id.cmb_img, "field 'cmbImg'", ImageView.class);
    target.tvYifengou = Utils.findRequiredViewAsType(source, R.id.tv_yifengou, "field 'tvYifengou'", TextView.class);
    target.lookNum = Utils.findRequiredViewAsType(source, R.id.look_num, "field 'lookNum'", TextView.class);
    target.detailMessage = Utils.findRequiredViewAsType(source, R.id.detail_message, "field 'detailMessage'", AlignTextView.class);
    target.fileList = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'fileList'", YDVerticalRecycleView.class);
    view = Utils.findRequiredView(source, R.id.print_btn, "field 'printBtn' and method 'onViewClicked'");
    target.printBtn = Utils.castView(view, R.id.print_btn, "field 'printBtn'", RelativeLayout.class);
    view7f090446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShu = Utils.findRequiredViewAsType(source, R.id.tv_shu, "field 'tvShu'", TextView.class);
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
    target.featurePrice = Utils.findRequiredViewAsType(source, R.id.feature_price, "field 'featurePrice'", TextView.class);
    target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null. Listeners are
   * removed after the fields are cleared, using the stored view references rather than the
   * activity's fields.
   */
  @Override
  public void unbind() {
    FeatureDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail quickly, before any field is touched.
    this.target = null;

    target.fileLibImage = null;
    target.backBtn = null;
    target.flagMessage = null;
    target.fileLibTitle = null;
    target.tvTitle = null;
    target.docBanner = null;
    target.cmbImg = null;
    target.tvYifengou = null;
    target.lookNum = null;
    target.detailMessage = null;
    target.fileList = null;
    target.printBtn = null;
    target.tvShu = null;
    target.tvPrint = null;
    target.featurePrice = null;
    target.tvBlank = null;
    target.stateLayout = null;
    target.toolbar = null;
    target.appBar = null;

    // Removing the listeners ends the reference each click listener holds back to the activity.
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0901c1.setOnClickListener(null);
    view7f0901c1 = null;
    view7f090446.setOnClickListener(null);
    view7f090446 = null;
  }
}
