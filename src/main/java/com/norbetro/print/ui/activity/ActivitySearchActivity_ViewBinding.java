/*
 * Connects ActivitySearchActivity's annotated fields to views found by ID in a source view. The
 * cancel, clear-history and clear-input views are also wired to its onViewClicked(View). unbind()
 * nulls every bound field and removes those click listeners, and calling it a second time throws.
 */
package com.norbetro.print.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class ActivitySearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind(), which is how a repeated unbind is detected.
     */
    private ActivitySearchActivity target;

    /**
     * These three views are kept because they carry click listeners that unbind() must remove.
     */
    private View view7f09063d;
    private View view7f090645;
    private View view7f0902f9;

    public ActivitySearchActivity_ViewBinding(ActivitySearchActivity target) {
        // With only the activity given, views are looked up from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ActivitySearchActivity_ViewBinding(final ActivitySearchActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the ID is missing from the layout. The text names the field and method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'tvCancelSearch' and method 'onViewClicked'");
        target.tvCancelSearch = Utils.castView(view, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
        view7f09063d = view;
        // The debouncing listener drops rapid repeat clicks before forwarding the view to
        // onViewClicked, whose switch tells the views apart by ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Finds the view and casts it to the field's type in one step, failing with the given
        // description if either step fails.
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onViewClicked'");
        target.tvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
        view7f090645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSearchKistory = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'tvSearchKistory'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvDocList = Utils.findRequiredViewAsType(source, R.id.rv_doc_list, "field 'rvDocList'", YDVerticalRecycleView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
        target.rvTopTag = Utils.findRequiredViewAsType(source, R.id.rv_top_tag, "field 'rvTopTag'", YDHorizontalRecycleView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_edit, "field 'ivClearEdit' and method 'onViewClicked'");
        target.ivClearEdit = Utils.castView(view, R.id.iv_clear_edit, "field 'ivClearEdit'", ImageView.class);
        view7f0902f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivitySearchActivity target = this.target;
        // A second call finds target already null and fails instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancelSearch = null;
        target.tvSearch = null;
        target.tvClearHistory = null;
        target.tvSearchKistory = null;
        target.refreshLayout = null;
        target.rvDocList = null;
        target.stateLayout = null;
        target.rvTopTag = null;
        target.ivClearEdit = null;

        // Removes the listeners so these views no longer hold the activity through their click
        // handlers.
        view7f09063d.setOnClickListener(null);
        view7f09063d = null;
        view7f090645.setOnClickListener(null);
        view7f090645 = null;
        view7f0902f9.setOnClickListener(null);
        view7f0902f9 = null;
    }
}
