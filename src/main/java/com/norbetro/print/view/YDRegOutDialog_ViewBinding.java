/*
 * Binds the confirm and cancel text views of a YDRegOutDialog and sends taps on both to the
 * dialog's single onClick method. The one-argument constructor looks the views up in the dialog
 * window's decor view. unbind() reverses every field assignment and listener, and may run only
 * once.
 */
package com.norbetro.print.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class YDRegOutDialog_ViewBinding implements Unbinder {

    private YDRegOutDialog target;

    /**
     * Keeps the clicked views so unbind() can detach their listeners after the target's fields
     * have been cleared.
     */
    private View view7f09059f;
    private View view7f0905a5;

    public YDRegOutDialog_ViewBinding(YDRegOutDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public YDRegOutDialog_ViewBinding(final YDRegOutDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        view7f0905a5 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before forwarding one to the
        // dialog's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        view7f09059f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        YDRegOutDialog target = this.target;
        // A second unbind() throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvConfirm = null;
        target.tvCancel = null;

        view7f0905a5.setOnClickListener(null);
        view7f0905a5 = null;
        view7f09059f.setOnClickListener(null);
        view7f09059f = null;
    }
}
