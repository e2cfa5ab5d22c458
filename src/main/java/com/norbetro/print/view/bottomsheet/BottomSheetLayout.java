/*
 * Moves one sheet child vertically according to a single number, mSheetTranslation, the px of the
 * sheet currently visible above the bottom edge. All motion goes through setSheetTranslation and
 * applyTranslation: the first clamps the number to 0..the sheet's capped height, and the second
 * turns it into translationY. Animated moves run through animateTo, whose end step sets the new
 * State and notifies the listeners. Touches are handled in two stages: onInterceptTouchEvent
 * records the down point and decides when to take a drag from the sheet's children, onTouchEvent
 * moves the sheet with the finger, and settle picks the resting state on release.
 */
package com.norbetro.print.view.bottomsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * FrameLayout whose first child is the screen content and which can show one sheet view sliding
 * up from the bottom over it. A shown sheet first peeks (setPeekSheetTranslation px visible, half
 * the layout height until set); dragging it up expands it to its full height, dragging it down
 * peeks again or dismisses it. Touches outside the sheet go to the content.
 */
public class BottomSheetLayout extends FrameLayout {

    /**
     * PREPARING means the sheet is added but has not yet finished its peek animation. The state
     * changes only when an animation completes, never during a drag.
     */
    public enum State {
        HIDDEN,
        PREPARING,
        PEEKED,
        EXPANDED
    }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    /**
     * Milliseconds for every peek, expand and dismiss animation.
     */
    private static final int ANIMATION_DURATION = 250;

    private final List<OnSheetStateChangeListener> mStateListeners = new ArrayList<>();
    /**
     * Distance in px a finger must move vertically before a gesture counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * The sheet currently added as a child, or null when none is shown.
     */
    private View mSheetView;
    private State mState = State.HIDDEN;
    /** Visible height of the sheet when peeking; negative until set. */
    private float mPeekTranslation = -1;
    /** Visible height of the sheet right now. */
    private float mSheetTranslation;
    /**
     * The running animation, if any; animateTo cancels it before starting the next one.
     */
    private ValueAnimator mAnimator;

    /**
     * Y of the last ACTION_DOWN, recorded in onInterceptTouchEvent; drags are measured from it.
     */
    private float mDownY;
    /**
     * Sheet visibility at ACTION_DOWN; a drag sets the translation relative to this value, not
     * incrementally.
     */
    private float mDownTranslation;
    /**
     * Whether the down landed on the visible part of the sheet; only such gestures can drag it.
     */
    private boolean mTouchInSheet;
    private boolean mDragging;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The touch slop is scaled for the screen density.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Listeners are called in the order they were added, and a listener added twice is called
     * twice.
     */
    public void addOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        mStateListeners.add(listener);
    }

    /**
     * Shows sheetView (replacing another sheet, if any) and lets it peek once laid out.
     */
    public void showWithSheetView(View sheetView) {
        // Cancelling first means a dismiss still animating never runs its end step, so it cannot
        // remove a newly shown sheet or report HIDDEN.
        cancelAnimation();
        // Passing the sheet already shown keeps it attached and only animates it back to the peek
        // height.
        if (mSheetView != null && mSheetView != sheetView) {
            removeView(mSheetView);
            mSheetView = null;
        }
        if (mSheetView == null) {
            mSheetView = sheetView;
            ViewGroup.LayoutParams given = sheetView.getLayoutParams();
            LayoutParams params;
            // The sheet's own layout params are copied into FrameLayout params, keeping margins
            // when present, so bottom gravity can be set without changing the caller's object.
            if (given instanceof MarginLayoutParams) {
                params = new LayoutParams((MarginLayoutParams) given);
            } else if (given != null) {
                params = new LayoutParams(given);
            } else {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            addView(sheetView, params);
            // The sheet starts fully hidden below the bottom edge; onLayout reapplies this once
            // the sheet has a height.
            mSheetTranslation = 0;
            applyTranslation();
            setState(State.PREPARING);
        }
        // Posted so the sheet has its height before it moves.
        post(new Runnable() {
            @Override
            public void run() {
                peekSheet();
            }
        });
    }

    /**
     * Sets how many px of the sheet show when it peeks; a peeking sheet moves to the new height.
     */
    public void setPeekSheetTranslation(float peekTranslation) {
        // A negative value brings back the default of half the layout height.
        mPeekTranslation = peekTranslation;
        if (mState == State.PEEKED) {
            peekSheet();
        }
    }

    /**
     * Slides the sheet out and removes it.
     */
    public void dismissSheet() {
        if (mSheetView == null) {
            return;
        }
        // The removal targets the sheet shown when dismiss started, even if mSheetView changes
        // before the animation ends.
        final View sheet = mSheetView;
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                removeView(sheet);
                if (mSheetView == sheet) {
                    mSheetView = null;
                }
                // HIDDEN is reported only after the slide has finished, and not at all if the
                // slide is cancelled.
                setState(State.HIDDEN);
            }
        });
    }

    private void peekSheet() {
        if (mSheetView == null) {
            return;
        }
        animateTo(getPeekTranslation(), new Runnable() {
            @Override
            public void run() {
                setState(State.PEEKED);
            }
        });
    }

    private void expandSheet() {
        animateTo(getMaxTranslation(), new Runnable() {
            @Override
            public void run() {
                setState(State.EXPANDED);
            }
        });
    }

    private float getPeekTranslation() {
        // For example, a layout 1200 px high with no peek set gives 600; a 400 px sheet is capped
        // at 400, so it peeks at full size.
        float peek = mPeekTranslation >= 0 ? mPeekTranslation : getHeight() / 2f;
        return Math.min(peek, getMaxTranslation());
    }

    private float getMaxTranslation() {
        // A sheet taller than the layout counts only as tall as the layout; with no sheet this is
        // 0.
        return mSheetView == null ? 0 : Math.min(mSheetView.getHeight(), getHeight());
    }

    private void setSheetTranslation(float translation) {
        // Clamps the value, so dragging past the ends stops there: with an 800 px maximum, 900
        // becomes 800 and -50 becomes 0.
        mSheetTranslation = Math.max(0, Math.min(translation, getMaxTranslation()));
        applyTranslation();
    }

    private void applyTranslation() {
        if (mSheetView != null) {
            // The sheet sits at the bottom by gravity, so shifting it down by height minus visible
            // shows exactly the visible px: an 800 px sheet with 300 visible moves down 500.
            mSheetView.setTranslationY(mSheetView.getHeight() - mSheetTranslation);
        }
    }

    private void setState(State state) {
        // Setting the same state again notifies no one.
        if (state != mState) {
            mState = state;
            for (OnSheetStateChangeListener listener : mStateListeners) {
                listener.onSheetStateChanged(state);
            }
        }
    }

    private void animateTo(float target, final Runnable onEnd) {
        cancelAnimation();
        // Starting from the current value lets an interrupted motion continue smoothly from
        // wherever it stopped.
        mAnimator = ValueAnimator.ofFloat(mSheetTranslation, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSheetTranslation((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel as well, so this
            // per-animator flag is what separates a cancel from a normal finish.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A replaced animation does not finish its step.
                if (!canceled) {
                    onEnd.run();
                }
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The sheet's height is known only now.
        applyTranslation();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no sheet shown, or a hidden one, the layout behaves like a plain FrameLayout; a
        // PREPARING sheet can already be dragged.
        if (mSheetView == null || mState == State.HIDDEN) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownTranslation = mSheetTranslation;
                // The visible sheet starts at layout height minus visible px: with 1200 px and 300
                // visible, only touches at y ≥ 900 count.
                mTouchInSheet = ev.getY() >= getHeight() - mSheetTranslation;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A PEEKED or PREPARING sheet is taken over by any vertical move past the slop, up
                // or down.
                float dy = ev.getY() - mDownY;
                if (mTouchInSheet && !mDragging && Math.abs(dy) > mTouchSlop) {
                    // An expanded sheet only moves down, and only once its content is scrolled to
                    // the top.
                    if (mState != State.EXPANDED
                            || (dy > 0 && !canScrollUp(mSheetView, ev.getX(), ev.getY() - mSheetView.getTop() - mSheetView.getTranslationY()))) {
                        mDragging = true;
                        cancelAnimation();
                        // Returning true takes the gesture from the sheet's children; the rest of
                        // the events go to onTouchEvent.
                        return true;
                    }
                }
                break;
        }
        // Moves within the slop, moves outside the sheet and moves that scroll an expanded sheet's
        // content stay with the children.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSheetView == null || mState == State.HIDDEN) {
            return super.onTouchEvent(event);
        }
        // mDownY was set by onInterceptTouchEvent, which sees every ACTION_DOWN while a sheet is
        // shown.
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when nothing in the sheet took the touch.
                return mTouchInSheet;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    cancelAnimation();
                }
                if (mDragging) {
                    // The finger's movement is subtracted because moving up (negative dy) raises
                    // the sheet: starting at 300 visible, a 100 px upward drag gives 400.
                    setSheetTranslation(mDownTranslation - dy);
                }
                // Moves are consumed even before the slop is passed, so the gesture stays with
                // this layout.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle();
                }
                return true;
        }
        return true;
    }

    /**
     * After a drag: expand above the middle between peek and full height, dismiss below half the
     * peek height, peek otherwise.
     */
    private void settle() {
        // For example, a 400 px peek and an 800 px maximum expand the sheet above 600, dismiss it
        // below 200 and peek it otherwise.
        float peek = getPeekTranslation();
        float max = getMaxTranslation();
        if (mSheetTranslation > (peek + max) / 2) {
            expandSheet();
        } else if (mSheetTranslation < peek / 2) {
            dismissSheet();
        } else {
            peekSheet();
        }
    }

    /**
     * Whether a view under (x, y), in view's coordinates, can still scroll its content up.
     */
    private static boolean canScrollUp(View view, float x, float y) {
        // -1 asks about scrolling toward the top, which is possible while the content is not yet
        // at its start.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked from last to first, matching the drawing order in which the
            // topmost child is drawn last, and only a child whose bounds (shifted by its
            // translation) contain the point is searched, recursively.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x - child.getLeft() - child.getTranslationX();
                float childY = y - child.getTop() - child.getTranslationY();
                if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()
                        && canScrollUp(child, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
