/*
 * Binds the back button, title and printer list into an AttentionPrintersActivity and sends clicks
 * on the back button and the title to its onViewClicked. The constructor finds and casts each view
 * from the source view. It keeps the two clickable views so that unbind can detach their listeners
 * and clear the activity's fields. unbind throws if called twice.
 */
package com.norbetro.print.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class AttentionPrintersActivity_ViewBinding implements Unbinder {
	private AttentionPrintersActivity target;

	private View view7f0900db;
	private View view7f090772;

	public AttentionPrintersActivity_ViewBinding(AttentionPrintersActivity target) {
		// Uses the decor view, so the layout must be set before binding.
		this(target, target.getWindow().getDecorView());
	}

	public AttentionPrintersActivity_ViewBinding(final AttentionPrintersActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
		target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
		view7f0900db = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// The title is made clickable too and routes to the same handler as the back button.
		view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
		target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		view7f090772 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.rvAttentionList = Utils.findRequiredViewAsType(source, R.id.rv_attention_list, "field 'rvAttentionList'", YDVerticalRecycleView.class);
	}

	@Override
	public void unbind() {
		AttentionPrintersActivity target = this.target;
		// Because target is cleared right after this check, a repeated unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnBack = null;
		target.tvTitle = null;
		target.rvAttentionList = null;

		// Detaching the listeners stops the views from referencing the finished activity.
		view7f0900db.setOnClickListener(null);
		view7f0900db = null;
		view7f090772.setOnClickListener(null);
		view7f090772 = null;
	}
}
