/*
 * Fills HomeDocumentFragment's rvDocuments and toSeeMore from the given root view and sends clicks
 * on the see-more view to the fragment's onClick, through a listener that ignores rapid repeat
 * clicks. unbind clears the fields and the listener again, and it may run only once.
 */
package com.norbetro.print.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class HomeDocumentFragment_ViewBinding implements Unbinder {
    private HomeDocumentFragment target;

    private View view7f090747;

    public HomeDocumentFragment_ViewBinding(final HomeDocumentFragment target, View source) {
        this.target = target;

        View view;
        target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvDocuments'", YDVerticalRecycleView.class);
        view = Utils.findRequiredView(source, R.id.tv_see_more, "field 'toSeeMore' and method 'onClick'");
        target.toSeeMore = Utils.castView(view, R.id.tv_see_more, "field 'toSeeMore'", TextView.class);
        view7f090747 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeDocumentFragment target = this.target;
        // A second unbind call throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDocuments = null;
        target.toSeeMore = null;

        // Removing the listener drops its captured reference to the fragment.
        view7f090747.setOnClickListener(null);
        view7f090747 = null;
    }
}
