/*
 * Wires the sort popup to its inflated layout. It looks up the heat and newest text views, stores
 * them in the popup's fields and routes their clicks to the popup's onClick. unbind clears those
 * fields and removes both listeners. Both lookups are required, so a layout missing either id
 * makes construction throw.
 */
package com.norbetro.print.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class YDDocumentTagDropDownRight_ViewBinding implements Unbinder {
    private YDDocumentTagDropDownRight target;

    /**
     * Kept only so unbind can remove the click listeners later.
     */
    private View rankingHeatView;
    private View rankingNewView;

    @UiThread
    public YDDocumentTagDropDownRight_ViewBinding(YDDocumentTagDropDownRight target, View source) {
        this.target = target;


        View heatView = Utils.findRequiredView(source, R.id.tv_ranking_heat, "field 'rankingHeat' and method 'onClick'");
        target.rankingHeat = Utils.castView(heatView, R.id.tv_ranking_heat, "field 'rankingHeat'", TextView.class);
        rankingHeatView = heatView;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a quick
        // double tap does not reload twice.
        heatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View newView = Utils.findRequiredView(source, R.id.tv_ranking_new, "field 'rankingNew' and method 'onClick'");
        target.rankingNew = Utils.castView(newView, R.id.tv_ranking_new, "field 'rankingNew'", TextView.class);
        rankingNewView = newView;
        newView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YDDocumentTagDropDownRight target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rankingHeat = null;
        target.rankingNew = null;

        rankingHeatView.setOnClickListener(null);
        rankingHeatView = null;

        rankingNewView.setOnClickListener(null);
        rankingNewView = null;
    }
}
