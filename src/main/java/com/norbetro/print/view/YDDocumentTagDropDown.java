/*
 * Shows a drop-down list of library tags just under an anchor view and hands the chosen tag back
 * to the screen that opened it. Each of the three constructors stores one host (school document
 * screen, PGC fragment or document fragment) and calls its own init method. Each init method
 * builds the same layout and adapter, shows the popup at once and dims the activity window until
 * dismissal. They differ only in the click handler. That handler resets the host's page number to
 * 1, sets its refresh flag, calls the host's loadAllDoc and closes the popup.
 */
package com.norbetro.print.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.LibraryTagBean;
import com.norbetro.print.ui.doclib.SchoolDocumentActivity;
import com.norbetro.print.ui.home.DocumentFragment;
import com.norbetro.print.ui.home.PGCDocumentFragment;
import com.norbetro.print.view.base.YDVerticalRecycleView;

import java.util.List;

public class YDDocumentTagDropDown extends PopupWindow {

    private Context mContext;

    /**
     * Passed to the adapter as its data list; click handlers read the tapped tag back through
     * mTagAdapter.getData().
     */
    List<LibraryTagBean> tagBeans;

    /**
     * Filled by ButterKnife.bind in each init method; it must be bound before the init method adds
     * the touch listener and adapter to it.
     */
    @BindView(R.id.rv_tag_list)
    YDVerticalRecycleView rvTagList;

    /**
     * Created by whichever init method the constructor calls; its rows come from tagBeans, and
     * item clicks index its data by adapter position.
     */
    private BaseQuickAdapter<LibraryTagBean, BaseViewHolder> mTagAdapter;

    private int position = 0;

    /**
     * Only the host matching the constructor that ran is assigned; the other two host fields stay
     * null, so each click handler touches only its own host.
     */
    SchoolDocumentActivity schoolDocumentActivity;

    PGCDocumentFragment pgcDocumentFragment;

    DocumentFragment documentFragment;

    /**
     * Used from the school document screen. Item clicks are sent to schoolDocumentActivity through
     * initForSchoolDocuments.
     */
    public YDDocumentTagDropDown(Activity context, SchoolDocumentActivity schoolDocumentActivity, List<LibraryTagBean> tagBeans,
                                 FrameLayout parent, int position) {
        super(context);
        mContext = context;
        this.tagBeans = tagBeans;
        this.position = position;
        this.schoolDocumentActivity = schoolDocumentActivity;
        // Runs last, after tagBeans and the host are set, because the init method builds the
        // adapter from tagBeans and shows the popup before returning.
        initForSchoolDocuments(context, parent);
    }

    public YDDocumentTagDropDown(Activity context, PGCDocumentFragment pgcDocumentFragment, List<LibraryTagBean> tagBeans,
                                 FrameLayout parent, int position) {
        super(context);
        mContext = context;
        this.tagBeans = tagBeans;
        this.position = 0;
        this.pgcDocumentFragment = pgcDocumentFragment;
        initForPgcDocuments(context, parent);
    }

    /**
     * The context must be an Activity, because it is cast before initForDocumentFragment; any
     * other Context throws ClassCastException here.
     */
    public YDDocumentTagDropDown(Context context, DocumentFragment documentFragment, List<LibraryTagBean> tagBeans,
                                 FrameLayout parent, int position) {
        super(context);
        mContext = context;
        this.tagBeans = tagBeans;
        this.position = position;
        // The cast to Activity is needed because the init method dims the activity window through
        // getWindow.
        this.documentFragment = documentFragment;
        //校园文库，PGC文库都用了当前的对话框，因此activity都不一样
        initForDocumentFragment((Activity) context, parent);
    }

    /**
     * Builds and shows the popup for the PGC fragment; a tap reloads every PGC section, and the
     * chosen tag's id and name are not passed on.
     */
    private void initForPgcDocuments(Activity context, FrameLayout parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_document_operate_menu3, null, false);
        // Measures the inflated content with no size limit so it has its natural size before
        // becoming wrap-content popup content.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Binding must come before the adapter and listener lines below, which use rvTagList.
        ButterKnife.bind(this, view);
        mTagAdapter = new BaseQuickAdapter<LibraryTagBean, BaseViewHolder>(R.layout.dropdown_list_item, tagBeans) {
            @Override
            protected void convert(BaseViewHolder helper, LibraryTagBean item) {
                // A tag with no name is shown as an empty row instead of passing null to setText.
                String tagName = item.getTagName() == null ? "" : item.getTagName();
                helper.setText(R.id.tv, tagName);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int positionMy) {
                super.onBindViewHolder(holder, positionMy);
            }
        };
        rvTagList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // pos is the tapped adapter position; a null entry at that index is ignored and
                // the popup stays open.
                LibraryTagBean libraryTagBean = mTagAdapter.getData().get(pos);
                if (libraryTagBean == null) {
                    return;
                }
                //重置下页码
                pgcDocumentFragment.mPageNum = 1;
                // The page reset and refresh flag are set before the load call, so the host
                // already holds them when loadAllDoc runs.
                pgcDocumentFragment.setRefersh(true);
                // The PGC library has no per-tag load: it reloads all its sections.
                pgcDocumentFragment.loadAllDoc();
                // Dismissing fires the OnDismissListener below, which puts the window alpha back
                // to 1.
                dismiss();
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        rvTagList.setAdapter(mTagAdapter);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_drop_down_white));
        // Dims the host window to 60% opacity while the popup is open; the dismiss listener undoes
        // this.
        backgroundAlpha(context, 0.6f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });

        //在控件下方显示
        this.showAsDropDown(parent, 0, 10);
    }

    /**
     * Same setup as the PGC variant, but the tap forwards the chosen tag's id and name to the
     * document fragment.
     */
    private void initForDocumentFragment(Activity context, FrameLayout parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_document_operate_menu3, null, false);
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        ButterKnife.bind(this, view);
        mTagAdapter = new BaseQuickAdapter<LibraryTagBean, BaseViewHolder>(R.layout.dropdown_list_item, tagBeans) {
            @Override
            protected void convert(BaseViewHolder helper, LibraryTagBean item) {
                String tagName = item.getTagName() == null ? "" : item.getTagName();
                helper.setText(R.id.tv, tagName);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int positionMy) {
                super.onBindViewHolder(holder, positionMy);
            }
        };
        rvTagList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                LibraryTagBean libraryTagBean = mTagAdapter.getData().get(pos);
                if (libraryTagBean == null) {
                    return;
                }
                //重置下页码
                documentFragment.mPageNum = 1;
                documentFragment.setRefersh(true);
                // Unlike the PGC host, this load is filtered by the tapped tag, for example its id
                // and its display name.
                documentFragment.loadAllDoc(libraryTagBean.getTagId(), libraryTagBean.getTagName());
                dismiss();
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        rvTagList.setAdapter(mTagAdapter);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_drop_down_white));
        backgroundAlpha(context, 0.6f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });

        //在控件下方显示
        this.showAsDropDown(parent, 0, 10);
    }

    /**
     * Same setup again, for the school document screen; the tap passes the tag plus two null
     * arguments.
     */
    private void initForSchoolDocuments(Activity context, FrameLayout parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_document_operate_menu3, null, false);
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        ButterKnife.bind(this, view);

        mTagAdapter = new BaseQuickAdapter<LibraryTagBean, BaseViewHolder>(R.layout.dropdown_list_item, tagBeans) {

            @Override
            protected void convert(BaseViewHolder helper, LibraryTagBean item) {
                String tagName = item.getTagName() == null ? "" : item.getTagName();
                helper.setText(R.id.tv, tagName);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int positionMy) {
                super.onBindViewHolder(holder, positionMy);

            }
        };
        rvTagList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {

                LibraryTagBean libraryTagBean = mTagAdapter.getData().get(pos);
                if (libraryTagBean == null) {
                    return;
                }
                //重置下页码
                schoolDocumentActivity.mPageNum = 1;
                schoolDocumentActivity.setRefersh(true);
                // Tag id and name fill the first two arguments and the last two are null. The sort
                // popup calls the same method the other way round: -1, null, then a sort field and
                // "desc".
                schoolDocumentActivity.loadAllDoc(libraryTagBean.getTagId(), libraryTagBean.getTagName(), null, null);
                dismiss();
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        rvTagList.setAdapter(mTagAdapter);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_drop_down_white));
        backgroundAlpha(context, 0.6f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });

        //在控件下方显示
        this.showAsDropDown(parent, 0, 10);
    }

    /**
     * Changes the whole activity window's opacity: 0.6f while a popup is showing, 1f once it
     * closes.
     */
    private void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The edited attributes take effect only once they are written back with setAttributes.
        context.getWindow().setAttributes(lp);
    }

}
