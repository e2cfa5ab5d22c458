/*
 * Binds the student resume screen's back button, title, operation icon, web view and numbered
 * progress bar into Resume2StudentActivity fields, and sends taps on the back button and operation
 * icon to its onViewClicked. The constructor looks up and casts each view inside a source view.
 * unbind clears the fields, detaches both listeners and throws if called a second time.
 */
package com.norbetro.print.ui.resume;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.YDHorizontalProgressBarWithNumber;

public class Resume2StudentActivity_ViewBinding implements Unbinder {
	private Resume2StudentActivity target;

	/**
	 * Kept only so that unbind can remove the click listeners installed on these two views.
	 */
	private View btnBackView;
	private View tvOperationView;

	public Resume2StudentActivity_ViewBinding(Resume2StudentActivity target) {
		// Views are looked up under the window's decor view, so setContentView must have run
		// before this call.
		this(target, target.getWindow().getDecorView());
	}

	public Resume2StudentActivity_ViewBinding(final Resume2StudentActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
		target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
		btnBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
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
		// The web view and the progress bar are bound as fields only and get no click listener.
		target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
		target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", YDHorizontalProgressBarWithNumber.class);
	}

	@Override
	public void unbind() {
		Resume2StudentActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnBack = null;
		target.tvTitle = null;
		target.tvOperation = null;
		target.wvContent = null;
		target.progress = null;

		btnBackView.setOnClickListener(null);
		btnBackView = null;
		tvOperationView.setOnClickListener(null);
		tvOperationView = null;
	}
}
