/*
 * Shows a popup under an anchor view with two sort choices, heat and newest, for a document list.
 * initView inflates the menu, lets ButterKnife wire both choices to onClick, dims the activity
 * window and shows the popup immediately. onClick resets the host's page number to 1 and asks the
 * host chosen by hostType to reload with the matching sort field in descending order. It then
 * dismisses the popup, which restores the window opacity.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.ui.doclib.SchoolDocumentActivity;
import com.norbetro.print.ui.doclib.TagDocumentActivity;

/**
 * Sort popup offering two orders, by heat or by newest. hostType picks the owning screen: 5 for
 * the school document screen, 6 for the tag document screen.
 */
public class YDDocumentTagDropDownRight extends PopupWindow {

    private Context mContext;

    @BindView(R.id.tv_ranking_heat)
    TextView rankingHeat;

    @BindView(R.id.tv_ranking_new)
    TextView rankingNew;

    /**
     * Chooses the host that onClick calls; it is set from the constructor argument.
     */
    private int hostType = 0;

    SchoolDocumentActivity schoolDocumentActivity;

    TagDocumentActivity tagDocumentActivity;

    /**
     * Only schoolDocumentActivity is set here, so hostType must be 5 for clicks to reach it.
     */
    public YDDocumentTagDropDownRight(Activity context, SchoolDocumentActivity schoolDocumentActivity,
             FrameLayout parent, int hostType) {
        super(context);
        mContext = context;
        this.hostType = hostType;
        this.schoolDocumentActivity = schoolDocumentActivity;
        initView(context, parent);
    }

    /**
     * Only tagDocumentActivity is set here, so hostType must be 6 for clicks to reach it.
     */
    public YDDocumentTagDropDownRight(Activity context, TagDocumentActivity tagDocumentActivity,
             FrameLayout parent, int hostType) {
        super(context);
        mContext = context;
        this.hostType = hostType;
        this.tagDocumentActivity = tagDocumentActivity;
        initView(context, parent);
    }

    /**
     * ButterKnife.bind attaches the click handling for both text views, so it has to run before
     * the popup is shown at the end.
     */
    private void initView(Activity context, FrameLayout parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_document_operate_menu4, null, false);
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_drop_down_white));
        // The dismiss listener below returns the window to full opacity.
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
     * Sets the activity window's alpha and adds the dim-behind flag, then writes the attributes
     * back so the change is applied.
     */
    private void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Reached through the generated binding's click listeners for the two ranking text views.
     */
    @OnClick({R.id.tv_ranking_heat, R.id.tv_ranking_new})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ranking_heat:
                // Only the host that matches hostType is called. With 5, tagDocumentActivity is
                // null; with 6, schoolDocumentActivity is null. Any other value only closes the
                // popup.
                if (hostType == 5) {
                    schoolDocumentActivity.mPageNum = 1;
                    schoolDocumentActivity.setRefersh(true);
                    // The tag id and name are passed as -1 and null, and "Heat" with "desc" fills
                    // the sort field and direction.
                    schoolDocumentActivity.loadAllDoc(-1, null, "Heat", "desc");
                } else if (hostType == 6) {
                    tagDocumentActivity.mPageNum = 1;
                    // The tag document host reloads through refreshFromDropDown with two leading
                    // -1 values; no setRefersh call is made for this host.
                    tagDocumentActivity.refreshFromDropDown(-1, -1, "Heat", "desc");
                }
                break;
            case R.id.tv_ranking_new:
                if (hostType == 5) {
                    schoolDocumentActivity.mPageNum = 1;
                    schoolDocumentActivity.setRefersh(true);
                    schoolDocumentActivity.loadAllDoc(-1, null, "GroundingTime", "desc");
                } else if (hostType == 6) {
                    tagDocumentActivity.mPageNum = 1;
                    tagDocumentActivity.refreshFromDropDown(-1, -1, "GroundingTime", "desc");
                }
                break;
            default:
                break;
        }

        // Runs for every click, even when hostType matches neither host, so the popup always
        // closes and the window opacity is restored.
        dismiss();
    }
}
