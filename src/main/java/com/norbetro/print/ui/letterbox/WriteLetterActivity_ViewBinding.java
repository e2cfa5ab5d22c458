/*
 * Wires the letter-writing screen's views into a WriteLetterActivity and sends clicks on the back,
 * send and progress buttons to its onViewClicked. The constructor looks up each view by id in a
 * source view, casts it and stores it on the target. It also keeps the three clickable views in
 * its own fields. unbind later nulls the target's fields and detaches those listeners, so binding
 * must come first and unbind may run only once.
 */
package com.norbetro.print.ui.letterbox;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDProgressButton;

public class WriteLetterActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which uses it to detect a second call.
	 */
	private WriteLetterActivity target;

	/**
	 * Kept only so unbind can remove the click listener set on it; the same holds for the next two
	 * fields.
	 */
	private View view7f0900db;
	private View view7f09012a;
	private View view7f090119;

	public WriteLetterActivity_ViewBinding(WriteLetterActivity target) {
		// Binds against the window's decor view, so the activity's content view must already be
		// set or the required lookups throw.
		this(target, target.getWindow().getDecorView());
	}

	public WriteLetterActivity_ViewBinding(final WriteLetterActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent, and the description string names the field
		// and method in that error.
		view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
		target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
		view7f0900db = view;
		// DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap normally
		// reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				// All three clickable views share this handler, which must tell them apart by the
				// clicked view's id.
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
		target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
		view7f09012a = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// Views with no click handling are found and cast in one step.
		target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
		target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
		target.etLetterContext = Utils.findRequiredViewAsType(source, R.id.et_letter_context, "field 'etLetterContext'", EditText.class);
		target.llInputArea = Utils.findRequiredViewAsType(source, R.id.ll_input_area, "field 'llInputArea'", LinearLayout.class);
		target.rlWriteLetter = Utils.findRequiredViewAsType(source, R.id.rl_write_letter, "field 'rlWriteLetter'", RelativeLayout.class);
		target.rlSending = Utils.findRequiredViewAsType(source, R.id.rl_sending, "field 'rlSending'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_progress, "field 'btnProgress' and method 'onViewClicked'");
		// The cast throws if the layout's view for this id is not a YDProgressButton.
		target.btnProgress = Utils.castView(view, R.id.btn_progress, "field 'btnProgress'", YDProgressButton.class);
		view7f090119 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.imgSendingBg = Utils.findRequiredViewAsType(source, R.id.img_sending_bg, "field 'imgSendingBg'", ImageView.class);
		target.rlSendSuccess = Utils.findRequiredViewAsType(source, R.id.rl_send_success, "field 'rlSendSuccess'", RelativeLayout.class);
		target.imgSendSuccessBg = Utils.findRequiredViewAsType(source, R.id.img_send_success_bg, "field 'imgSendSuccessBg'", ImageView.class);
	}

	@Override
	public void unbind() {
		WriteLetterActivity target = this.target;
		// A second unbind fails fast instead of touching an already released activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnBack = null;
		target.btnSend = null;
		target.imgTitle = null;
		target.tvCount = null;
		target.etLetterContext = null;
		target.llInputArea = null;
		target.rlWriteLetter = null;
		target.rlSending = null;
		target.btnProgress = null;
		target.imgSendingBg = null;
		target.rlSendSuccess = null;
		target.imgSendSuccessBg = null;

		// Removing the listeners drops the anonymous classes' references to the target, so the
		// views no longer hold the activity.
		view7f0900db.setOnClickListener(null);
		view7f0900db = null;
		view7f09012a.setOnClickListener(null);
		view7f09012a = null;
		view7f090119.setOnClickListener(null);
		view7f090119 = null;
	}
}
