/*
 * Overlays one of four optional state views (loading, load failed, no data, no network) on a
 * FrameLayout's own content. The views come from layout resources named in XML attributes and are
 * inflated once in the constructor. Showing a state removes any other state view, hides every
 * content child and adds the chosen view with a short scale-in. showLoadSuccess removes the state
 * views and makes every remaining child visible. Clicks on the failed and no-network views call
 * the listener's onReload.
 */
package com.norbetro.print.view.statelayout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.norbetro.print.activities.R;

public class MultiStateLayout extends FrameLayout {

    public static final int STATE_LOADING = 0X00;
    public static final int STATE_LOAD_SUCCESS = 0X01;
    public static final int STATE_LOAD_FAILED = 0X02;
    public static final int STATE_NO_DATA = 0X03;
    public static final int STATE_NO_NETWORK = 0X04;

    private View viewLoading;
    private View viewLoadFailed;
    private View viewNoData;
    private View viewNoNetwork;

    private OnStateViewClickedListener onStateViewClickedListener;

    public MultiStateLayout(Context context) {
        this(context, null);
    }

    public MultiStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context, attrs);
    }

    /**
     * A value of -1 marks an attribute that was not set, which leaves that view null so its show
     * method does nothing. The views are inflated with this layout as parent but not attached, so
     * they get this layout's params and are added only when shown.
     */
    private void parseAttrs(Context context, AttributeSet attrs){
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MultiStateLayout, 0, 0);
        int loadingViewId = typedArray.getResourceId(R.styleable.MultiStateLayout_msl_loadingView, -1);
        int loadFailedViewId = typedArray.getResourceId(R.styleable.MultiStateLayout_msl_loadFailedView, -1);
        int noDataViewId = typedArray.getResourceId(R.styleable.MultiStateLayout_msl_noDataView, -1);
        int noNetworkViewId = typedArray.getResourceId(R.styleable.MultiStateLayout_msl_noNetworkView, -1);
        typedArray.recycle();

        if(loadingViewId != -1){
            viewLoading = LayoutInflater.from(context).inflate(loadingViewId, this, false);
        }
        if(loadFailedViewId != -1){
            viewLoadFailed = LayoutInflater.from(context).inflate(loadFailedViewId, this, false);
            viewLoadFailed.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onStateViewClickedListener != null){
                        onStateViewClickedListener.onReload();
                    }
                }
            });
        }
        if(noDataViewId != -1){
            viewNoData = LayoutInflater.from(context).inflate(noDataViewId, this, false);
        }
        if(noNetworkViewId != -1){
            viewNoNetwork = LayoutInflater.from(context).inflate(noNetworkViewId, this, false);
            viewNoNetwork.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onStateViewClickedListener != null){
                        onStateViewClickedListener.onReload();
                    }
                }
            });
        }
    }

    /**
     * When the state view is not configured, the call is ignored and whatever is on screen stays.
     */
    public void showLoading(){
        if(viewLoading != null){
            showStateView(viewLoading);
        }
    }

    /**
     * Every child left after removing the state views is set to VISIBLE, including content that
     * was GONE before the first state was shown.
     */
    public void showLoadSuccess(){
        removeView(viewLoadFailed);
        removeView(viewNoData);
        removeView(viewNoNetwork);
        removeView(viewLoading);
        showAllChild();
    }

    public void showLoadFailed(){
        if(viewLoadFailed != null){
            showStateView(viewLoadFailed);
        }
    }

    public void showNoData(){
        if(viewNoData != null){
            showStateView(viewNoData);
        }
    }

    public void showNoNetwork(){
        if(viewNoNetwork != null){
            showStateView(viewNoNetwork);
        }
    }

    /**
     * The order matters. Removing the old state view first keeps a single state view on screen,
     * and adding the new one after hideAllChild keeps it from being hidden along with the content.
     * The view grows from 80% to full size over 200 ms, slowing toward the end.
     */
    private void showStateView(View v){
        removeStateViews();
        hideAllChild();
        addView(v);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", 0.8F, 1F);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", 0.8F, 1F);

        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new DecelerateInterpolator());

        animatorSet.play(animatorX).with(animatorY);

        animatorSet.start();
    }

    private void removeStateViews(){
        removeView(viewLoading);
        removeView(viewLoadFailed);
        removeView(viewNoNetwork);
        removeView(viewNoData);
    }

    /**
     * Acts on every child attached at call time, so it depends on running after removeStateViews.
     */
    private void hideAllChild(){
        for(int i = 0; i < getChildCount(); i++){
            getChildAt(i).setVisibility(GONE);
        }
    }

    private void showAllChild(){
        for(int i = 0; i < getChildCount(); i++){
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    /**
     * Holds a single listener: setting another replaces it, and null stops the reload callbacks.
     */
    public void setOnStateViewClickedListener(OnStateViewClickedListener onStateViewClickedListener) {
        this.onStateViewClickedListener = onStateViewClickedListener;
    }

    public interface OnStateViewClickedListener{
        void onReload();
    }
}
