/*
 * Binds the name dialog's text field and OK button to ResumeInputNameDialog fields and forwards
 * taps on both to its onViewClicked through debouncing listeners. Only the two-argument
 * constructor exists, and its source is the view inflated in onCreateView. unbind nulls the
 * fields, removes both listeners and throws if called twice.
 */
package com.norbetro.print.ui.resume;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class ResumeInputNameDialog_ViewBinding implements Unbinder {
	private ResumeInputNameDialog target;

	/**
	 * These views are held so that unbind can remove their listeners, which reach the dialog
	 * fragment through the captured target.
	 */
	private View etNameView;
	private View btnOkView;

	public ResumeInputNameDialog_ViewBinding(final ResumeInputNameDialog target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onViewClicked'");
		target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
		etNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
		target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
		btnOkView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		ResumeInputNameDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etName = null;
		target.btnOk = null;

		etNameView.setOnClickListener(null);
		etNameView = null;
		btnOkView.setOnClickListener(null);
		btnOkView = null;
	}
}
