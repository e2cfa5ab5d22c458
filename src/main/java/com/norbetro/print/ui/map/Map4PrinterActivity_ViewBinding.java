/*
 * Binds the map screen's views into a Map4PrinterActivity: the back button, title, operation text,
 * search field, map view, bottom sheet and two frame containers. Clicks on the back button, the
 * operation text and the search field all go to the activity's onClick, which must tell them apart
 * by id. The constructor keeps those three views so that unbind can remove their listeners after
 * clearing all eight fields. unbind may run only once.
 */
package com.norbetro.print.ui.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.bottomsheet.BottomSheetLayout;

public class Map4PrinterActivity_ViewBinding implements Unbinder {
	private Map4PrinterActivity target;

	private View view7f0900db;
	private View view7f0906f1;
	private View view7f090236;

	public Map4PrinterActivity_ViewBinding(Map4PrinterActivity target) {
		// Binds against the decor view, so the content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	public Map4PrinterActivity_ViewBinding(final Map4PrinterActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
		target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
		view7f0900db = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onClick'");
		target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
		view7f0906f1 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		// The search field gets a click listener, so a tap on it reaches onClick like a button
		// press.
		view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
		target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", WithDelEditText.class);
		view7f090236 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		// The lookup throws if the view at map_view is not the imported 2D MapView class.
		target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
		target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_layout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
		target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
		target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
	}

	@Override
	public void unbind() {
		Map4PrinterActivity target = this.target;
		// Clearing target right after this check makes any later unbind call throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnBack = null;
		target.tvTitle = null;
		target.tvOperation = null;
		target.etSearch = null;
		target.mapView = null;
		target.bottomSheetLayout = null;
		target.flSearch = null;
		target.flBottom = null;

		// Removing each listener drops the anonymous class's reference to the activity before the
		// stored view is released.
		view7f0900db.setOnClickListener(null);
		view7f0900db = null;
		view7f0906f1.setOnClickListener(null);
		view7f0906f1 = null;
		view7f090236.setOnClickListener(null);
		view7f090236 = null;
	}
}
