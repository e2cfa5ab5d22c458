/*
 * Connects MyDocumentSearchActivity's annotated fields to views in its layout and routes three
 * buttons to its onViewClicked. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it. It keeps the three clickable views so unbind can remove their
 * listeners. Binding must come before the activity touches its views, and unbind releases the
 * references.
 */
package com.norbetro.print.ui.doclib;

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

public class MyDocumentSearchActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind can be detected.
     */
    private MyDocumentSearchActivity target;

    /**
     * The cancel, clear-history and clear-edit views, kept only so unbind can detach their click
     * listeners.
     */
    private View view2131297853;
    private View view2131297861;
    private View view2131297017;

    public MyDocumentSearchActivity_ViewBinding(MyDocumentSearchActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public MyDocumentSearchActivity_ViewBinding(final MyDocumentSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing. The description text names the field and
        // method, and goes into that error.
        view = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'tvCancelSearch' and method 'onViewClicked'");
        target.tvCancelSearch = Utils.castView(view, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
        view2131297853 = view;
        // The debouncing listener forwards clicks to onViewClicked, and rapid repeat taps are
        // absorbed by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onViewClicked'");
        target.tvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
        view2131297861 = view;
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
        view2131297017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every bound field and detaches the three listeners. A second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        MyDocumentSearchActivity target = this.target;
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

        view2131297853.setOnClickListener(null);
        view2131297853 = null;
        view2131297861.setOnClickListener(null);
        view2131297861 = null;
        view2131297017.setOnClickListener(null);
        view2131297017 = null;
    }
}
