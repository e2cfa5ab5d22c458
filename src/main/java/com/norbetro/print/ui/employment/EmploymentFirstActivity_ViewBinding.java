/*
 * Binds an EmploymentFirstActivity's layout views to its fields and routes clicks on six of them
 * to the activity's onViewClicked(View) method, then undoes both on unbind. The constructor looks
 * up each view by resource id under a root view, which is the window's decor view by default. It
 * keeps the clickable views in private fields so unbind can later detach their listeners. unbind
 * may run only once after construction; a second call throws IllegalStateException.
 */
package com.norbetro.print.ui.employment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class EmploymentFirstActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so null here means the bindings are already
     * released.
     */
    private EmploymentFirstActivity target;

    /**
     * These six fields hold the clickable views only so unbind can remove their listeners; the
     * constructor is the only code that sets them.
     */
    private View view7f0900e0;
    private View view7f090214;
    private View view7f090643;
    private View view7f090237;
    private View view7f09037e;
    private View view7f090377;

    public EmploymentFirstActivity_ViewBinding(EmploymentFirstActivity target) {
        // Searches the activity's decor view, so the activity's layout must already be in its
        // window or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public EmploymentFirstActivity_ViewBinding(final EmploymentFirstActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not under source; the description string only names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.btn_back_employment_first, "field 'mBtnBackEmploymentFirst' and method 'onViewClicked'");
        // castView checks the found view against ImageView and throws with the field name on a
        // mismatch, so a wrong layout type fails here rather than later.
        target.mBtnBackEmploymentFirst = Utils.castView(view, R.id.btn_back_employment_first, "field 'mBtnBackEmploymentFirst'", ImageView.class);
        view7f0900e0 = view;
        // The debouncing listener ignores a click that arrives before the previous click has been
        // reset, so a rapid double tap reaches onViewClicked once; the handler receives the
        // clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in one call and are not kept by this
        // class, since there is no listener to remove.
        target.mTvTitleEmploymentFirst = Utils.findRequiredViewAsType(source, R.id.tv_title_employment_first, "field 'mTvTitleEmploymentFirst'", TextView.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        target.tvMenuToast = Utils.findRequiredViewAsType(source, R.id.tv_menu_toast, "field 'tvMenuToast'", TextView.class);
        view = Utils.findRequiredView(source, R.id.employment_notification, "field 'mEmploymentNotification' and method 'onViewClicked'");
        target.mEmploymentNotification = Utils.castView(view, R.id.employment_notification, "field 'mEmploymentNotification'", RelativeLayout.class);
        view7f090214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvJobList = Utils.findRequiredViewAsType(source, R.id.list_employment_firs, "field 'rvJobList'", YDVerticalRecycleView.class);
        target.srlEm = Utils.findRequiredViewAsType(source, R.id.srl_em, "field 'srlEm'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_city_employment, "field 'mTvCityEmployment' and method 'onViewClicked'");
        target.mTvCityEmployment = Utils.castView(view, R.id.tv_city_employment, "field 'mTvCityEmployment'", TextView.class);
        view7f090643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search_first, "field 'mEtSearchFirst' and method 'onViewClicked'");
        // The cast only requires a TextView, so any TextView subclass in the layout is accepted
        // for this field.
        target.mEtSearchFirst = Utils.castView(view, R.id.et_search_first, "field 'mEtSearchFirst'", TextView.class);
        view7f090237 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mBannerEmploymentFirst = Utils.findRequiredViewAsType(source, R.id.banner_employment_first, "field 'mBannerEmploymentFirst'", Banner.class);
        view = Utils.findRequiredView(source, R.id.lila_position_type, "field 'mLilaPositionType' and method 'onViewClicked'");
        target.mLilaPositionType = Utils.castView(view, R.id.lila_position_type, "field 'mLilaPositionType'", LinearLayout.class);
        view7f09037e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lila_filter, "field 'mLilaFilter' and method 'onViewClicked'");
        target.mLilaFilter = Utils.castView(view, R.id.lila_filter, "field 'mLilaFilter'", LinearLayout.class);
        view7f090377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the activity's fields be cleared after this.target is already null.
        EmploymentFirstActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each bound field drops the activity's references to these views so they can be
        // released with the layout.
        target.mBtnBackEmploymentFirst = null;
        target.mTvTitleEmploymentFirst = null;
        target.ivMenu = null;
        target.tvMenuToast = null;
        target.mEmploymentNotification = null;
        target.rvJobList = null;
        target.srlEm = null;
        target.mTvCityEmployment = null;
        target.mEtSearchFirst = null;
        target.mBannerEmploymentFirst = null;
        target.mLilaPositionType = null;
        target.mLilaFilter = null;
        target.appBarLayout = null;

        // Each listener holds a reference to the activity, so it is detached before the view
        // reference is dropped.
        view7f0900e0.setOnClickListener(null);
        view7f0900e0 = null;
        view7f090214.setOnClickListener(null);
        view7f090214 = null;
        view7f090643.setOnClickListener(null);
        view7f090643 = null;
        view7f090237.setOnClickListener(null);
        view7f090237 = null;
        view7f09037e.setOnClickListener(null);
        view7f09037e = null;
        view7f090377.setOnClickListener(null);
        view7f090377 = null;
    }
}
