/*
 * Connects the graduate resume screen's views to fields of Resume2GraduateActivity and sends taps
 * on eight of them to its onViewClicked method. The constructor looks up each view by id inside a
 * source view, casts it to the field's declared type and installs a debouncing click listener.
 * unbind later reverses both steps. The one-argument constructor searches the activity window's
 * decor view, so it only works after the layout has been set, and unbind may run only once per
 * instance.
 */
package com.norbetro.print.ui.resume;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.msy.lib.view.StateButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;

public class Resume2GraduateActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind, which treats a null value as proof that the
	 * binding was already released.
	 */
	private Resume2GraduateActivity target;

	/**
	 * Each view that received a click listener is kept so that unbind can detach that listener.
	 * btnBackView has no matching activity field because the back button is bound only for clicks.
	 */
	private View btnUploadPreviewView;
	private View tvUploadPreviewView;
	private View tvDeliveryView;
	private View tvPrintView;
	private View ivCommonModelView;
	private View ivExclusiveModelView;
	private View tvOperationView;
	private View btnBackView;

	public Resume2GraduateActivity_ViewBinding(Resume2GraduateActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Every lookup here is a required one. If an id is missing from source or the view has another
	 * type, ButterKnife throws, and the quoted field and method description ends up in that
	 * exception message.
	 */
	public Resume2GraduateActivity_ViewBinding(final Resume2GraduateActivity target, View source) {
		this.target = target;

		View view;
		target.tvBannerMsg = Utils.findRequiredViewAsType(source, R.id.tv_banner_msg, "field 'tvBannerMsg'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_upload_preview, "field 'btnUploadPreview' and method 'onViewClicked'");
		target.btnUploadPreview = Utils.castView(view, R.id.btn_upload_preview, "field 'btnUploadPreview'", StateButton.class);
		btnUploadPreviewView = view;
		// DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
		// dispatched, so a quick double tap calls onViewClicked once. All eight listeners forward
		// the tapped view to that same method.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_upload_preview, "field 'tvUploadPreview' and method 'onViewClicked'");
		target.tvUploadPreview = Utils.castView(view, R.id.tv_upload_preview, "field 'tvUploadPreview'", TextView.class);
		tvUploadPreviewView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_delivery, "field 'tvDelivery' and method 'onViewClicked'");
		target.tvDelivery = Utils.castView(view, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
		tvDeliveryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_print, "field 'tvPrint' and method 'onViewClicked'");
		target.tvPrint = Utils.castView(view, R.id.tv_print, "field 'tvPrint'", TextView.class);
		tvPrintView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Display-only views are found and cast in one call and get no listener.
		target.tvJobInfo = Utils.findRequiredViewAsType(source, R.id.tv_job_info, "field 'tvJobInfo'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_common_model, "field 'ivCommonModel' and method 'onViewClicked'");
		target.ivCommonModel = Utils.castView(view, R.id.iv_common_model, "field 'ivCommonModel'", SimpleDraweeView.class);
		ivCommonModelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_exclusive_model, "field 'ivExclusiveModel' and method 'onViewClicked'");
		target.ivExclusiveModel = Utils.castView(view, R.id.iv_exclusive_model, "field 'ivExclusiveModel'", SimpleDraweeView.class);
		ivExclusiveModelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvResumeName = Utils.findRequiredViewAsType(source, R.id.tv_resume_name, "field 'tvResumeName'", TextView.class);
		target.tvViewTimes = Utils.findRequiredViewAsType(source, R.id.tv_view_times, "field 'tvViewTimes'", TextView.class);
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
		// Only the listener is bound here, so no activity field holds the back button.
		view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
		btnBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		// Copying the target and then nulling the field makes a second unbind throw instead of
		// writing to an already released activity.
		Resume2GraduateActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After these assignments the activity keeps no references to the bound views.
		target.tvBannerMsg = null;
		target.btnUploadPreview = null;
		target.tvUploadPreview = null;
		target.tvDelivery = null;
		target.tvPrint = null;
		target.tvJobInfo = null;
		target.ivCommonModel = null;
		target.ivExclusiveModel = null;
		target.tvResumeName = null;
		target.tvViewTimes = null;
		target.tvTitle = null;
		target.tvOperation = null;

		// Each anonymous listener captures the activity, so removing it stops the views from
		// keeping the activity reachable.
		btnUploadPreviewView.setOnClickListener(null);
		btnUploadPreviewView = null;
		tvUploadPreviewView.setOnClickListener(null);
		tvUploadPreviewView = null;
		tvDeliveryView.setOnClickListener(null);
		tvDeliveryView = null;
		tvPrintView.setOnClickListener(null);
		tvPrintView = null;
		ivCommonModelView.setOnClickListener(null);
		ivCommonModelView = null;
		ivExclusiveModelView.setOnClickListener(null);
		ivExclusiveModelView = null;
		tvOperationView.setOnClickListener(null);
		tvOperationView = null;
		btnBackView.setOnClickListener(null);
		btnBackView = null;
	}
}
