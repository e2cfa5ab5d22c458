/*
 * Turns pages by sliding one of two stacked views sideways under a drag. onInterceptTouchEvent
 * records where the finger went down and takes the gesture once it moves past the touch slop.
 * onTouchEvent then asks the PageFactory to turn on the first real move, follows the finger and
 * finishes on release. The factory owns the page index and the content of both views: nextPage()
 * or prePage() accepts or refuses a turn, and cancelPage() undoes one that sprang back. While a
 * finish animation runs, touches are swallowed, so a turn never starts over an unfinished one.
 */
package com.norbetro.print.view.pageflip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Page-turning widget for a PageFactory. It holds two page views: curPage shows the page being
 * left and nextPage the page turned to. A swipe to the left slides curPage away over nextPage; a
 * swipe to the right slides nextPage (the previous page) in from the left. A turn dragged less
 * than a third of the width springs back and is cancelled in the factory.
 */
public class BookWidget extends FrameLayout {

    /**
     * DIRECTION_NONE means no turn is under way. After a refusal it stays NONE, and mTurnRefused
     * then keeps the rest of the gesture from asking again.
     */
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_NEXT = 1;
    private static final int DIRECTION_PRE = 2;

    private PageFactory mPageFactory;
    private View mCurPage;
    private View mNextPage;
    /** Width used as the distance of a full turn. */
    private int mWidth;

    private final int mTouchSlop;
    private float mDownX;
    private int mDirection = DIRECTION_NONE;
    /**
     * Set when the factory refuses a turn at either end of the book, so later moves of the same
     * gesture do not call it again. Cleared on each ACTION_DOWN.
     */
    private boolean mTurnRefused;
    /**
     * Non-null from finishTurn until the animation ends. While it runs, onTouchEvent ignores every
     * event.
     */
    private ValueAnimator mAnimator;

    public BookWidget(Context context) {
        this(context, null);
    }

    public BookWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageFactory(PageFactory pageFactory) {
        mPageFactory = pageFactory;
    }

    /**
     * Size known to the factory; only the width matters for turning (onSizeChanged updates it).
     */
    public void setWidgetWidthAndHeight(int width, int height) {
        mWidth = width;
    }

    /**
     * Replaces the two page views; both start unshifted, curPage on top.
     */
    public void setPageView(View nextPage, View curPage) {
        removeAllViews();
        mNextPage = nextPage;
        mCurPage = curPage;
        // curPage is added last, so it starts drawn on top of nextPage.
        addView(nextPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(curPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getCurPage() {
        return mCurPage;
    }

    public View getNextPage() {
        return mNextPage;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The laid-out width replaces any width given earlier through setWidgetWidthAndHeight.
        mWidth = w;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // The down position is recorded here as well, because a child page may consume
            // ACTION_DOWN, and then onTouchEvent never sees it.
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDirection = DIRECTION_NONE;
                mTurnRefused = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts. Once it passes the slop the gesture is taken from
                // the children, and the later events go to onTouchEvent.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed but ignored while the widget is unconfigured or a finish animation
        // is running.
        if (mPageFactory == null || mCurPage == null || isAnimating()) {
            return true;
        }
        float dx = event.getX() - mDownX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDirection = DIRECTION_NONE;
                mTurnRefused = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The factory is asked once per gesture, on the first move past the slop. A
                // leftward drag (dx < 0) asks for the next page, a rightward one for the previous
                // page.
                if (mDirection == DIRECTION_NONE && !mTurnRefused && Math.abs(dx) > mTouchSlop) {
                    startTurn(dx < 0);
                }
                dragTo(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDirection != DIRECTION_NONE) {
                    // The turn completes only on ACTION_UP past a third of the width. With a width
                    // of 1080 the threshold is 360, so a release at dx −400 completes the turn and
                    // one at −300 springs back. ACTION_CANCEL always springs back.
                    finishTurn(Math.abs(dx) > mWidth / 3f && event.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
        }
        return true;
    }

    /**
     * Asks the factory for the next or previous page; it fills both views for the turn or refuses
     * at either end of the book.
     */
    private void startTurn(boolean toNext) {
        boolean accepted = toNext ? mPageFactory.nextPage() : mPageFactory.prePage();
        if (!accepted) {
            mTurnRefused = true;
            return;
        }
        mDirection = toNext ? DIRECTION_NEXT : DIRECTION_PRE;
        // Clears any offset left on curPage from an earlier turn, so both directions start from an
        // unshifted current page.
        mCurPage.setTranslationX(0);
        if (toNext) {
            // The page being left lies on top and slides away to the left.
            mNextPage.setTranslationX(0);
            mCurPage.bringToFront();
        } else {
            // The previous page comes in over the current one from the left edge.
            mNextPage.setTranslationX(-mWidth);
            mNextPage.bringToFront();
        }
    }

    private void dragTo(float dx) {
        if (mDirection == DIRECTION_NEXT) {
            // curPage can only move left. With dx −200 it sits at −200, and dragging back past the
            // start (dx 50) holds it at 0.
            mCurPage.setTranslationX(Math.min(0, dx));
        } else if (mDirection == DIRECTION_PRE) {
            // The previous page enters from fully off-screen. With a width of 1080 and dx 300, it
            // sits at −780, and leftward drags keep it at −1080.
            mNextPage.setTranslationX(-mWidth + Math.max(0, dx));
        }
    }

    /**
     * Completes the turn, or springs back and restores the factory's page index.
     */
    private void finishTurn(final boolean complete) {
        // The view that moves is curPage for a forward turn and nextPage for a backward one. The
        // targets send it fully off-screen to the left or return it to 0.
        final View moving = mDirection == DIRECTION_NEXT ? mCurPage : mNextPage;
        float target;
        if (mDirection == DIRECTION_NEXT) {
            target = complete ? -mWidth : 0;
        } else {
            target = complete ? 0 : -mWidth;
        }
        mAnimator = ValueAnimator.ofFloat(moving.getTranslationX(), target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moving.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a spring-back reverts the factory. On completion, the page index the
                // factory advanced in startTurn stands.
                if (!complete) {
                    mPageFactory.cancelPage();
                }
                // Clearing the direction and the animator here is what lets the next gesture start
                // a turn.
                mDirection = DIRECTION_NONE;
                mAnimator = null;
            }
        });
        mAnimator.start();
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }
}
