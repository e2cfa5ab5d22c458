/* Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview), not served: a small replacement over FrameLayout. */
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card with two sides: the first child is the back, the second (drawn on top) the front. A flip
 * turns the card about its vertical axis and swaps the visible side half way, then tells the
 * flip listener which side now shows.
 */
public class EasyFlipView extends FrameLayout {

    private FlipState currentFlipState = FlipState.FRONT_SIDE;
    private int flipDuration = 400;
    private boolean flipEnabled = true;
    private OnFlipAnimationListener onFlipListener;

    public EasyFlipView(Context context) {
        super(context);
    }

    /**
     * XML attributes reach only FrameLayout: duration, flip-on-touch and the rest are not read, so
     * unlike EasyFlipView, where a tap flips the card by default, here only flipTheView turns it.
     */
    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
    }

    /** Shows only the child of the current side. */
    private void showSide() {
        if (getChildCount() < 2) {
            return;
        }
        boolean front = currentFlipState == FlipState.FRONT_SIDE;
        getChildAt(0).setVisibility(front ? INVISIBLE : VISIBLE);
        getChildAt(1).setVisibility(front ? VISIBLE : INVISIBLE);
    }

    public void flipTheView() {
        flipTheView(true);
    }

    /**
     * Turns the card to its other side, animated over the flip duration or at once. Does nothing
     * while flipping is disabled.
     */
    public void flipTheView(boolean withAnimation) {
        if (!flipEnabled || getChildCount() < 2) {
            return;
        }
        animate().cancel();
        if (!withAnimation) {
            setRotationY(0);
            switchSide();
            return;
        }
        final long half = flipDuration / 2;
        animate().rotationY(90).setDuration(half).withEndAction(new Runnable() {
            @Override
            public void run() {
                currentFlipState = currentFlipState == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
                showSide();
                setRotationY(-90);
                animate().rotationY(0).setDuration(half).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (onFlipListener != null) {
                            onFlipListener.onViewFlipCompleted(EasyFlipView.this, currentFlipState);
                        }
                    }
                });
            }
        });
    }

    private void switchSide() {
        currentFlipState = currentFlipState == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        showSide();
        if (onFlipListener != null) {
            onFlipListener.onViewFlipCompleted(this, currentFlipState);
        }
    }

    public FlipState getCurrentFlipState() {
        return currentFlipState;
    }

    public void setFlipDuration(int flipDuration) {
        this.flipDuration = flipDuration;
    }

    public void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
    }

    public void setOnFlipListener(OnFlipAnimationListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    public enum FlipState {
        FRONT_SIDE, BACK_SIDE
    }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }
}
