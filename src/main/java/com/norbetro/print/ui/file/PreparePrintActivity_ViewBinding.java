/*
 * Connects PreparePrintActivity to its layout: it finds each view by id, stores it in the
 * activity's fields, and hooks each clickable view to the activity's single onClick. The
 * constructor does all lookups at once and fails fast if a required view is absent. unbind
 * reverses this by clearing the fields and detaching every listener. The View fields keep the
 * clickable views so unbind can reach them, including two views that have no field in the
 * activity. Call unbind only once, after the views are no longer needed.
 */
package com.norbetro.print.ui.file;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;


public class PreparePrintActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. It is null afterwards, which is how a second unbind call is
     * detected.
     */
    private PreparePrintActivity target;

    /**
     * Clickable views kept so unbind can detach their listeners. The back button and the
     * discount-detail view are stored only here.
     */
    private View viewBtnMinus;
    private View viewBtnPlus;
    private View viewTvExpand;
    private View viewTvRecover;
    private View viewBtnPrint;
    private View viewBtnCancel;
    private View viewBtnBack;
    private View viewTvDiscountDetail;

    /**
     * Binds against the window's decor view, so the activity must already have its content view
     * set, or the required lookups below fail.
     */
    public PreparePrintActivity_ViewBinding(PreparePrintActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing from source, and the quoted description
     * names the field or method that needed it. castView throws in the same way if the view has a
     * different type.
     */
    public PreparePrintActivity_ViewBinding(final PreparePrintActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // Clickable views are first fetched as plain View, so one reference can be cast into the
        // field, saved for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_minus, "field 'btnMinus' and method 'onClick'");
        target.btnMinus = Utils.castView(view, R.id.btn_minus, "field 'btnMinus'", Button.class);
        viewBtnMinus = view;
        // A debounced listener, so a burst of quick taps reaches onClick once instead of once per
        // tap. Every listener here forwards to the same target.onClick, which must tell the views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edCopies = Utils.findRequiredViewAsType(source, R.id.ed_copies, "field 'edCopies'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_plus, "field 'btnPlus' and method 'onClick'");
        target.btnPlus = Utils.castView(view, R.id.btn_plus, "field 'btnPlus'", Button.class);
        viewBtnPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rbSingle = Utils.findRequiredViewAsType(source, R.id.rb_single, "field 'rbSingle'", RadioButton.class);
        target.rbSided = Utils.findRequiredViewAsType(source, R.id.rb_sided, "field 'rbSided'", RadioButton.class);
        target.rgSingleSided = Utils.findRequiredViewAsType(source, R.id.rg_single_sided, "field 'rgSingleSided'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'onClick'");
        target.tvExpand = Utils.castView(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
        viewTvExpand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recover, "field 'tvRecover' and method 'onClick'");
        target.tvRecover = Utils.castView(view, R.id.tv_recover, "field 'tvRecover'", TextView.class);
        viewTvRecover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSinOrDoublePage = Utils.findRequiredViewAsType(source, R.id.tv_sin_or_double_page, "field 'tvSinOrDoublePage'", TextView.class);
        target.edPageRange = Utils.findRequiredViewAsType(source, R.id.ed_page_range, "field 'edPageRange'", EditText.class);
        target.rvPlateType = Utils.findRequiredViewAsType(source, R.id.rv_plate_type, "field 'rvPlateType'", RecyclerView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvPayWithBalance = Utils.findRequiredViewAsType(source, R.id.tv_pay_with_balance, "field 'tvPayWithBalance'", TextView.class);
        target.tvPayWithRmb = Utils.findRequiredViewAsType(source, R.id.tv_pay_with_rmb, "field 'tvPayWithRmb'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'onClick'");
        target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", Button.class);
        viewBtnPrint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activityPreparePrint = Utils.findRequiredViewAsType(source, R.id.activity_prepare_print, "field 'activityPreparePrint'", LinearLayout.class);
        // viewSetting is kept as a plain View, so no type check is made on it.
        target.viewSetting = Utils.findRequiredView(source, R.id.view_setting, "field 'viewSetting'");
        target.rbZhifubao = Utils.findRequiredViewAsType(source, R.id.rb_zhifubao, "field 'rbZhifubao'", RadioButton.class);
        target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
        target.rgPayBy = Utils.findRequiredViewAsType(source, R.id.rg_pay_by, "field 'rgPayBy'", RadioGroup.class);
        target.llPayBy = Utils.findRequiredViewAsType(source, R.id.ll_pay_by, "field 'llPayBy'", LinearLayout.class);
        target.tvPaperCount = Utils.findRequiredViewAsType(source, R.id.tv_paper_count, "field 'tvPaperCount'", TextView.class);
        target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
        // No activity field receives this view. Only the click handler is bound, and the reference
        // is kept solely so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_discount_detail, "method 'onClick'");
        viewTvDiscountDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and this.target is nulled first, so a later call hits the
        // exception. The first unbind clears everything; a second one throws "Bindings already
        // cleared."
        PreparePrintActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field set in the constructor, so the activity no longer references these
        // views.
        target.tvTitle = null;
        target.btnMinus = null;
        target.edCopies = null;
        target.btnPlus = null;
        target.rbSingle = null;
        target.rbSided = null;
        target.rgSingleSided = null;
        target.tvExpand = null;
        target.tvRecover = null;
        target.tvSinOrDoublePage = null;
        target.edPageRange = null;
        target.rvPlateType = null;
        target.tvOrderPrice = null;
        target.tvPayWithBalance = null;
        target.tvPayWithRmb = null;
        target.btnPrint = null;
        target.btnCancel = null;
        target.activityPreparePrint = null;
        target.viewSetting = null;
        target.rbZhifubao = null;
        target.rbWeixin = null;
        target.rgPayBy = null;
        target.llPayBy = null;
        target.tvPaperCount = null;
        target.tvDiscountMoney = null;

        // Each listener captured target, so removing it breaks the reference from view to
        // activity. These fields are non-null here because the constructor sets all of them.
        viewBtnMinus.setOnClickListener(null);
        viewBtnMinus = null;
        viewBtnPlus.setOnClickListener(null);
        viewBtnPlus = null;
        viewTvExpand.setOnClickListener(null);
        viewTvExpand = null;
        viewTvRecover.setOnClickListener(null);
        viewTvRecover = null;
        viewBtnPrint.setOnClickListener(null);
        viewBtnPrint = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewTvDiscountDetail.setOnClickListener(null);
        viewTvDiscountDetail = null;
    }
}
