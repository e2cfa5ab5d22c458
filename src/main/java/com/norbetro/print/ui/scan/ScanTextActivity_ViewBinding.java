/*
 * Binds ScanTextActivity to its layout. Fifteen views go into activity fields, among them a
 * CameraPreview, the photo RecyclerView, title and bottom layouts, two card images and a progress
 * spinner. Nine views send their clicks to one onClick(View). Four of those nine are also activity
 * fields; back, take photo and the three rb_ views are reached only through this binding. unbind
 * nulls the fields, detaches all nine listeners and throws on a second call.
 */
package com.norbetro.print.ui.scan;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.norbetro.print.activities.R;

public class ScanTextActivity_ViewBinding implements Unbinder {
  private ScanTextActivity target;

  /**
   * References to all nine click targets, which unbind needs to remove the listeners. For five of
   * them (back, take photo and the three rb_ views) these are the only references held.
   */
  private View tvNextView;

  private View btnFlashLightView;

  private View btnImgView;

  private View tvOperationView;

  private View btnBackView;

  private View imgBtnTakePhotoView;

  private View rbIdCardView;

  private View rbScanView;

  private View rbOtherCardView;

  public ScanTextActivity_ViewBinding(ScanTextActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's window
    // is found.
    this(target, target.getWindow().getDecorView());
  }

  public ScanTextActivity_ViewBinding(final ScanTextActivity target, View source) {
    this.target = target;

    View view;
    // CameraPreview is resolved from this package, so the view with id camera_surface_view must be
    // that class or a subclass; otherwise the cast throws an IllegalStateException.
    target.cameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.camera_surface_view, "field 'cameraSurfaceView'", CameraPreview.class);
    target.rvPhotoList = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'rvPhotoList'", RecyclerView.class);
    // Found as a plain View first, so one lookup feeds both the typed Button field and the click
    // listener. The description string names both uses in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", Button.class);
    tvNextView = view;
    // Each listener forwards the view itself, so onClick must switch on its id. The debouncing
    // flag is shared by all such listeners. A click on any bound view that arrives before the
    // re-enable post runs on the main thread is dropped, so a fast double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_flash_light, "field 'btnFlashLight' and method 'onClick'");
    target.btnFlashLight = Utils.castView(view, R.id.img_btn_flash_light, "field 'btnFlashLight'", ImageButton.class);
    btnFlashLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_img, "field 'btnImg' and method 'onClick'");
    target.btnImg = Utils.castView(view, R.id.btn_img, "field 'btnImg'", ImageButton.class);
    btnImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onClick'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to mActivityCamera the views are only stored. None of them gets a listener, so
    // unbind just nulls them.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rlSurfaceView = Utils.findRequiredViewAsType(source, R.id.rl_surface_view, "field 'rlSurfaceView'", RelativeLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SpinKitView.class);
    target.btnScanCardFirst = Utils.findRequiredViewAsType(source, R.id.ic_scan_card_first, "field 'btnScanCardFirst'", ImageView.class);
    target.btnScanCardSecond = Utils.findRequiredViewAsType(source, R.id.ic_scan_card_second, "field 'btnScanCardSecond'", ImageView.class);
    target.mActivityCamera = Utils.findRequiredViewAsType(source, R.id.activity_camera, "field 'mActivityCamera'", FrameLayout.class);
    // The remaining five views are bound by method only and never assigned to the activity.
    // btnBackView and the fields after it hold them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_take_photo, "method 'onClick'");
    imgBtnTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_id_card, "method 'onClick'");
    rbIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_scan, "method 'onClick'");
    rbScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_other_card, "method 'onClick'");
    rbOtherCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScanTextActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw here,
    // rather than fail later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraSurfaceView = null;
    target.rvPhotoList = null;
    target.tvNext = null;
    target.btnFlashLight = null;
    target.btnImg = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.tvOperation = null;
    target.tvCount = null;
    target.rlSurfaceView = null;
    target.rlBottom = null;
    target.progressBar = null;
    target.btnScanCardFirst = null;
    target.btnScanCardSecond = null;
    target.mActivityCamera = null;

    // Listeners are removed even from views the activity also holds, so a view that outlives this
    // binding cannot call onClick on the released activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    btnFlashLightView.setOnClickListener(null);
    btnFlashLightView = null;
    btnImgView.setOnClickListener(null);
    btnImgView = null;
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    imgBtnTakePhotoView.setOnClickListener(null);
    imgBtnTakePhotoView = null;
    rbIdCardView.setOnClickListener(null);
    rbIdCardView = null;
    rbScanView.setOnClickListener(null);
    rbScanView = null;
    rbOtherCardView.setOnClickListener(null);
    rbOtherCardView = null;
  }
}
