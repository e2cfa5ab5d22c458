/*
 * Builds a popup menu of icon-and-text rows. The constructor inflates dialog_yd_menu, binds the
 * ll_bg container and dims the host activity's window. Each chained item() call then appends a
 * row, preceded by a grey divider once the container already has children. Clicking a row passes
 * its child index to the registered listener and dismisses the popup, and the dismiss listener
 * restores full window opacity. The Context passed in must be an Activity, because the constructor
 * casts it.
 */
package com.norbetro.print.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.MenuItem;
import com.norbetro.print.utils.ColorUtil;

public class YDMenu extends PopupWindow {

    private Context mContext;

    @BindView(R.id.ll_bg)
    LinearLayout llBg;

    public YDMenu(Context context) {
        super(context);
        this.mContext = context;
        initView((Activity) context);
    }

    /**
     * Sets the alpha of the whole activity window and adds FLAG_DIM_BEHIND; 0.6f is used while the
     * menu exists and 1f restores the window on dismiss.
     */
    private void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private void initView(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_yd_menu, null);
        ButterKnife.bind(this, view);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);//点击外界不会消失
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Dimming happens here, at construction, not when the popup is shown, so a menu that is
        // built but never shown never reaches the dismiss listener and leaves the window at 0.6
        // alpha.
        backgroundAlpha(context, 0.6f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    private OnMenuItemClickedListener onMenuItemClickedListener;

    public interface OnMenuItemClickedListener {
        void onItemClicked(int pos);
    }

    public void setOnMenuItemClickedListener(OnMenuItemClickedListener listener) {
        this.onMenuItemClickedListener = listener;
    }

    /**
     * Appends one row and returns this so calls can be chained, for example new
     * YDMenu(activity).item(a).item(b).
     */
    public YDMenu item(MenuItem item) {
        final TextView tvItem = new TextView(mContext);
        tvItem.setText(item.getMenuText());
        tvItem.setTextColor(ColorUtil.YD_COLOR_BLUE);
        Drawable drawable = mContext.getResources().getDrawable(item.getMenuIcon());
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set to
        // its minimum size here; with empty bounds the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvItem.setCompoundDrawables(drawable, null, null, null);
        tvItem.setCompoundDrawablePadding(20);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        tvItem.setLayoutParams(params);
        // The padding here and the compound drawable padding of 20 are raw pixels, while
        // setTextSize(14) is read as sp.
        tvItem.setPadding(0, 15, 0, 15);
        tvItem.setTextSize(14);
        tvItem.setGravity(Gravity.CENTER);
        View v = new View(mContext);
        v.setBackgroundColor(Color.parseColor("#cccccc"));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        v.setLayoutParams(dividerParams);
        // Dividers go only between rows: the first row added to an empty ll_bg gets none.
        if (llBg.getChildCount() > 0) {
            llBg.addView(v);
        }
        llBg.addView(tvItem);
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuItemClickedListener != null) {
                    // The index counts dividers as children too. Starting from an empty ll_bg, the
                    // first item reports 0, the second 2 (its divider sits at 1) and the third 4.
                    onMenuItemClickedListener.onItemClicked(llBg.indexOfChild(tvItem));
                }
                // The popup closes after every row click, whether or not a listener is set.
                dismiss();
            }
        });
        return this;
    }
}
