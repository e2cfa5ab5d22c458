/*
 * Popup menu with two actions for a library document, used by the order list, the collected
 * documents screen and the search screen. Each constructor inflates the content and keeps the
 * document bean, plus the calling fragment or activity where one is given. The constructor without
 * an anchor only dims the activity window and leaves showing the popup to the caller. onClick
 * routes the tapped action by callerType to that caller's method and then closes the popup.
 */
package com.norbetro.print.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.library.LibraryCollectedFileResponse;
import com.norbetro.print.bean.library.LibraryOrderResponse;
import com.norbetro.print.ui.doclib.MyCollectedDocumentFragment;
import com.norbetro.print.ui.doclib.MyDocumentOrderFragment;
import com.norbetro.print.ui.doclib.MyDocumentSearchActivity;
import com.norbetro.print.utils.ToastUtil;

/**
 * Popup with two actions on a library document. What each action does depends on callerType, which
 * tells the caller apart. The anchored constructors show the popup immediately.
 */
public class YDDocumentOperateMenu extends PopupWindow {

    @BindView(R.id.img_btn_download)
    ImageButton imgBtnDownload;
    @BindView(R.id.img_btn_print)
    ImageButton img_btn_print;
    @BindView(R.id.download_layout)
    LinearLayout downloadLayout;
    @BindView(R.id.print_layout)
    LinearLayout printLayout;
    private Context mContext;
    /**
     * Stays 0 for the constructor without an anchor, so onClick then matches no branch.
     */
    private int callerType = 0;
    LibraryOrderResponse.DataBean dataBean;
    LibraryCollectedFileResponse.DataBean collectedBean;
    MyDocumentOrderFragment myDocumentOrderFragment;
    MyCollectedDocumentFragment collectedDocumentFragment;
    MyDocumentSearchActivity searchActivity;

    /**
     * Sets no caller, leaves callerType at 0 and does not show the popup. The context must be an
     * Activity because of the cast.
     */
    public YDDocumentOperateMenu(Context context, LibraryOrderResponse.DataBean dataBean) {
        super(context);
        initView((Activity) context);
        mContext = context;
        this.dataBean = dataBean;
    }

    /**
     * Uses the second layout. callerType is expected to be 2 so that onClick uses collectedBean and the
     * fragment set here.
     */
    public YDDocumentOperateMenu(Context context, MyCollectedDocumentFragment myCollectedDocuments,
                                 LibraryCollectedFileResponse.DataBean dataBean, ImageButton v, int callerType) {
        super(context);
        initView2((Activity) context, v);
        mContext = context;
        this.collectedBean = dataBean;
        this.callerType = callerType;
        collectedDocumentFragment = myCollectedDocuments;
    }

    /**
     * Routes clicks to the order fragment, which only callerType 1 reads.
     */
    public YDDocumentOperateMenu(Context context, MyDocumentOrderFragment myDocumentOrders, LibraryOrderResponse.DataBean dataBean, ImageButton v, int callerType) {
        super(context);
        // The popup is already showing when the fields below are set. Clicks arrive later on the
        // UI thread, so onClick sees them.
        initView((Activity) context, v);
        mContext = context;
        this.dataBean = dataBean;
        this.callerType = callerType;
        myDocumentOrderFragment = myDocumentOrders;
    }

    /**
     * Routes clicks to the search activity, which only callerType 3 reads.
     */
    public YDDocumentOperateMenu(Context context, MyDocumentSearchActivity searchActivity, LibraryOrderResponse.DataBean dataBean, ImageButton v, int callerType) {
        super(context);
        initView((Activity) context, v);
        mContext = context;
        this.dataBean = dataBean;
        this.callerType = callerType;
        this.searchActivity =searchActivity;
    }

    /**
     * Setup without an anchor: it dims the activity window to alpha 0.6 right away and restores 1
     * on dismiss, so the dimming starts before the caller shows the popup.
     */
    private void initView(Activity context) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_document_operate_menu, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_alert_button));
        backgroundAlpha(context, 0.6f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });


    }

    private void initView(Activity context, ImageButton v) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_document_operate_menu, null, false);
        // Measuring with UNSPECIFIED gives the content's natural size before it is attached, and
        // the placement offsets below need that size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        // v.getHeight() is 0 until the button has been laid out. Worked example with a menu 120
        // pixels tall beside a button 48 pixels tall: yoff = -(120 + 48) / 2 = -84. The menu's top
        // then sits 84 pixels above the button's bottom and its middle 24 pixels above, level with
        // the button's middle. xoff = -viewWidth puts the menu's right edge at the button's left
        // edge.
        int height = v.getHeight();
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_alert_button));
        setAnimationStyle(R.style.anim_push_right);
        // show to the left of the button, vertically centered on it
        showAsDropDown(v, -viewWidth, -(viewHeight + height) / 2);
    }

    /**
     * Same as the anchored initView except that it uses the second menu layout, which the
     * collected-documents constructor relies on.
     */
    private void initView2(Activity context, ImageButton v) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_document_operate_menu2, null, false);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        int height = v.getHeight();
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_alert_button));
        setAnimationStyle(R.style.anim_push_right);
        showAsDropDown(v, -viewWidth, -(viewHeight + height) / 2);
    }

    /**
     * Acts on the whole activity window: an alpha of 0.6 makes it partly transparent and 1
     * restores it. FLAG_DIM_BEHIND is added on every call and never cleared here.
     */
    private void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    // callerType: 1 = order list, 2 = collected documents, 3 = search results
    @OnClick({R.id.download_layout, R.id.print_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_layout:
                // The fragment and activity fields are set only by the matching constructor, so
                // callerType must agree with the constructor used.
                if (callerType == 1) {
                    myDocumentOrderFragment.downloadFileByOrder(dataBean);
                } else if (callerType == 2) {
                    // For collected documents the first button deletes the collection entry by its
                    // relation id instead of downloading.
                    collectedDocumentFragment.deleteCollectedDocument(collectedBean.getRelationId());
                } else if (callerType == 3) {
                    searchActivity.downloadFileByOrder(dataBean);
                }
                break;
            case R.id.print_layout:
                if (callerType == 1) {
                    myDocumentOrderFragment.printFileByOrder(dataBean.getId(), dataBean.getFileId());
                } else if (callerType == 2) {
                    // For collected documents the second button only shows a toast with the file
                    // name.
                    ToastUtil.toast("分享" + collectedBean.getFileName());
                } else if (callerType == 3) {
                    searchActivity.printFileByOrder(dataBean.getId(), dataBean.getFileId());
                }
                break;
        }
        // Every click closes the menu, including one that matched no callerType.
        dismiss();
    }

}
