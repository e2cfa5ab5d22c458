/*
 * Wires the education form of ResumeEduInfoActivity: four tappable text views for school, major,
 * enrollment and degree, the etName and etWx inputs, six check boxes, and the skip, OK and back
 * controls. Seven views get a debouncing listener that forwards the tapped view to the activity's
 * onViewClicked, and the rest are only assigned to fields. unbind nulls the fifteen fields,
 * removes the seven listeners and fails on a second call.
 */
package com.norbetro.print.ui.resume;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class ResumeEduInfoActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind, and unbind uses null to detect a repeated call.
	 */
	private ResumeEduInfoActivity target;

	/**
	 * One entry is kept per installed listener, including btnOkView, whose view has no field in
	 * the activity.
	 */
	private View btnBackView;
	private View tvSchoolView;
	private View tvMajorView;
	private View tvEnrollmentView;
	private View tvDegreeView;
	private View tvSkipView;
	private View btnOkView;

	public ResumeEduInfoActivity_ViewBinding(ResumeEduInfoActivity target) {
		// The decor view only contains these ids after the activity's layout is set, so that must
		// happen first.
		this(target, target.getWindow().getDecorView());
	}

	public ResumeEduInfoActivity_ViewBinding(final ResumeEduInfoActivity target, View source) {
		this.target = target;

		View view;
		// A required lookup throws if the id is absent from source, and the quoted field and
		// method names appear in the message.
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
		// The school, major, enrollment and degree views are each assigned to a field and also
		// given a listener, so tapping them reaches onViewClicked.
		view = Utils.findRequiredView(source, R.id.tv_school, "field 'tvSchool' and method 'onViewClicked'");
		target.tvSchool = Utils.castView(view, R.id.tv_school, "field 'tvSchool'", TextView.class);
		tvSchoolView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_major, "field 'tvMajor' and method 'onViewClicked'");
		target.tvMajor = Utils.castView(view, R.id.tv_major, "field 'tvMajor'", TextView.class);
		tvMajorView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_enrollment, "field 'tvEnrollment' and method 'onViewClicked'");
		target.tvEnrollment = Utils.castView(view, R.id.tv_enrollment, "field 'tvEnrollment'", TextView.class);
		tvEnrollmentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_degree, "field 'tvDegree' and method 'onViewClicked'");
		target.tvDegree = Utils.castView(view, R.id.tv_degree, "field 'tvDegree'", TextView.class);
		tvDegreeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The two text inputs and check boxes cb1 to cb6 are fields only, and nothing here listens
		// for their changes.
		target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
		target.etWx = Utils.findRequiredViewAsType(source, R.id.et_wx, "field 'etWx'", EditText.class);
		target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb1'", CheckBox.class);
		target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb2'", CheckBox.class);
		target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb3'", CheckBox.class);
		target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'cb4'", CheckBox.class);
		target.cb5 = Utils.findRequiredViewAsType(source, R.id.cb_5, "field 'cb5'", CheckBox.class);
		target.cb6 = Utils.findRequiredViewAsType(source, R.id.cb_6, "field 'cb6'", CheckBox.class);
		view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
		target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
		tvSkipView = view;
		// The debouncing listener drops a second tap that lands while the first is still being
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The OK button is bound for clicks only, so the activity holds no reference to it.
		view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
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
		// The target is read and then cleared, so a second unbind hits the null check and throws.
		ResumeEduInfoActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnBack = null;
		target.tvTitle = null;
		target.tvSchool = null;
		target.tvMajor = null;
		target.tvEnrollment = null;
		target.tvDegree = null;
		target.etName = null;
		target.etWx = null;
		target.cb1 = null;
		target.cb2 = null;
		target.cb3 = null;
		target.cb4 = null;
		target.cb5 = null;
		target.cb6 = null;
		target.tvSkip = null;

		// Detaching the listeners drops the anonymous classes that capture the activity, so the
		// views no longer reference it.
		btnBackView.setOnClickListener(null);
		btnBackView = null;
		tvSchoolView.setOnClickListener(null);
		tvSchoolView = null;
		tvMajorView.setOnClickListener(null);
		tvMajorView = null;
		tvEnrollmentView.setOnClickListener(null);
		tvEnrollmentView = null;
		tvDegreeView.setOnClickListener(null);
		tvDegreeView = null;
		tvSkipView.setOnClickListener(null);
		tvSkipView = null;
		btnOkView.setOnClickListener(null);
		btnOkView = null;
	}
}
