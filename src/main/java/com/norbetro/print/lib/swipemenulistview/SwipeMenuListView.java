/*
 * Gives ListView rows left-swipe menus by wrapping the app's adapter in MenuAdapter. MenuAdapter
 * puts every row view inside a SwipeMenuLayout beside a button strip built once from the
 * SwipeMenuCreator. Touch handling is a small state machine: handleDown records the start and
 * picks the row, handleMove chooses swipe or scroll and drags the row, and on up settle snaps it
 * open or shut. mOpenView is the one open row; a down anywhere else closes it, and the rest of
 * that gesture is ignored.
 */
package com.norbetro.print.lib.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows can be swiped to the left to uncover a menu of buttons. The menu of each row
 * is built by the SwipeMenuCreator; a tap on a button reports the row position, the menu and the
 * button index. At most one row is open at a time.
 */
public class SwipeMenuListView extends ListView {

    /**
     * State of the current gesture, reset to STATE_NONE on every down; once SWIPE or SCROLL is
     * chosen it stays until the next down.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    private static final int STATE_SCROLL = 2;
    /** The gesture only closed another row's menu; the rest of it is swallowed. */
    private static final int STATE_IGNORE = 3;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;

    /**
     * Distance in pixels a finger must travel before handleMove commits to a swipe or a scroll.
     */
    private int mTouchSlop;
    /**
     * The down point of the current gesture, from which handleMove measures dx and dy.
     */
    private float mDownX;
    private float mDownY;
    private int mTouchState;
    /**
     * The row's offset at the down, so a drag that starts on an open row continues from minus the
     * menu width instead of jumping to 0.
     */
    private int mStartOffset;
    /**
     * Makes cancelSuperTouch send at most one cancel per gesture. Interception also sets it, so a
     * swipe taken over that way sends no extra ACTION_CANCEL to ListView.
     */
    private boolean mCancelSent;
    /**
     * The row under the down point, or null when the point is on no row or on a child that is not
     * a SwipeMenuLayout.
     */
    private SwipeMenuLayout mTouchView;
    /**
     * The single row left open by settle, cleared when that row closes, is clicked or is recycled.
     */
    private SwipeMenuLayout mOpenView;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    /**
     * ListView only ever sees the wrapper, so every row it recycles is a SwipeMenuLayout.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each row of the adapter is wrapped in a SwipeMenuLayout holding the row and its menu.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only down and move are examined; other actions, and moves that are not swipes, fall
        // through to ListView's own interception so scrolling keeps working.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taking the down while another row is open keeps the row under the finger from
                // getting a click; onTouchEvent then swallows the rest through STATE_IGNORE.
                if (handleDown(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handleMove(ev)) {
                    // Taking over cancels the touch in the row's children.
                    mCancelSent = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // STATE_IGNORE consumes every later event of the gesture, including up, so ListView sees
        // neither a tap nor a fling.
        if (mTouchState == STATE_IGNORE) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A move arrives here after interception or when no child took the down, and is
                // handled the same way in both cases.
                if (handleMove(ev)) {
                    cancelSuperTouch(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a swipe is settled here; gestures in STATE_NONE or STATE_SCROLL go on to
                // ListView for clicks and flings.
                if (mTouchState == STATE_SWIPE) {
                    cancelSuperTouch(ev);
                    // mTouchView is non-null here, because STATE_SWIPE is entered only when
                    // handleMove found a row.
                    settle(mTouchView);
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(mTouchView.mPosition);
                    }
                    mTouchState = STATE_NONE;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns true when the touch only closes another row's open menu.
     */
    private boolean handleDown(MotionEvent ev) {
        // Every down starts a fresh gesture, so the state and the cancel flag are reset before the
        // row is looked up.
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = STATE_NONE;
        mCancelSent = false;
        int position = pointToPosition((int) mDownX, (int) mDownY);
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // turns it into a child index.
        View child = getChildAt(position - getFirstVisiblePosition());
        mTouchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // Example: row 2 is open and the finger goes down on row 5; row 2 animates shut, mOpenView
        // is cleared and the gesture is ignored, so row 5 neither opens nor clicks. A down on the
        // open row itself falls through and can drag it shut.
        if (mOpenView != null && mOpenView != mTouchView) {
            mOpenView.smoothOffsetTo(0);
            mOpenView = null;
            mTouchState = STATE_IGNORE;
            return true;
        }
        mStartOffset = mTouchView != null ? mTouchView.mOffset : 0;
        return false;
    }

    /**
     * Decides between a horizontal swipe and a vertical scroll, and moves the row while swiping.
     * Returns true while the gesture is a swipe.
     */
    private boolean handleMove(MotionEvent ev) {
        // dx is negative when the finger moves left, which opens the menu.
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mTouchState == STATE_NONE) {
            // A swipe wins when the row has buttons and the horizontal travel passes the slop and
            // beats the vertical. With slop 8, dx -20 and dy 5 is a swipe, dx -20 and dy 25 is a
            // scroll, and dx -5 and dy 3 stays undecided.
            if (mTouchView != null && mTouchView.hasMenu()
                    && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                mTouchState = STATE_SWIPE;
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwipeStart(mTouchView.mPosition);
                }
            } else if (Math.abs(dy) > mTouchSlop) {
                mTouchState = STATE_SCROLL;
            }
        }
        if (mTouchState == STATE_SWIPE) {
            // setOffset clamps the value. Dragging a closed row (start 0) by dx -300 with a
            // 160-pixel menu stops at -160, and any rightward drag from closed stays at 0.
            mTouchView.setOffset(mStartOffset + (int) dx);
            return true;
        }
        return false;
    }

    /**
     * Sends one ACTION_CANCEL to ListView so it drops the pressed state and any pending click.
     */
    private void cancelSuperTouch(MotionEvent ev) {
        if (mCancelSent) {
            return;
        }
        mCancelSent = true;
        // The copy leaves the original event untouched for the caller, and recycle returns the
        // copy to the pool.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Opens the row when it was dragged past half its menu width, otherwise closes it.
     */
    private void settle(SwipeMenuLayout row) {
        // Example with a 160-pixel menu: release at -90 is past -80, so the row opens to -160;
        // release at -70 closes it to 0.
        if (row.mOffset < -row.getMenuWidth() / 2) {
            row.smoothOffsetTo(-row.getMenuWidth());
            // Recording the row lets the next down elsewhere close it first.
            mOpenView = row;
        } else {
            row.smoothOffsetTo(0);
            if (mOpenView == row) {
                mOpenView = null;
            }
        }
    }

    /**
     * The listener gets the adapter position last set in getView, the row's SwipeMenu and the
     * button index in creation order; the row then always animates shut.
     */
    private void onMenuButtonClick(SwipeMenuLayout row, int index) {
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onMenuItemClick(row.mPosition, row.mMenu, index);
        }
        row.smoothOffsetTo(0);
        if (mOpenView == row) {
            mOpenView = null;
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * One list row: the adapter's view with the menu laid out just past its right edge. Both are
     * shifted together by a negative offset to bring the menu into view.
     */
    private class SwipeMenuLayout extends ViewGroup {
        /**
         * The adapter's view, replaced when the adapter returns a different view for a recycled
         * row.
         */
        private View mContentView;
        private final LinearLayout mMenuView;
        /**
         * Built once per layout; a recycled row keeps its buttons, so the creator is not asked
         * again for the new position.
         */
        private final SwipeMenu mMenu;
        /**
         * The adapter position last bound by MenuAdapter.getView.
         */
        private int mPosition;
        /**
         * Current translation in pixels, from minus the menu width (open) to 0 (closed).
         */
        private int mOffset;
        /**
         * The running open or close animation, replaced on each smoothOffsetTo.
         */
        private ValueAnimator mAnimator;

        SwipeMenuLayout(Context context, View contentView, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            int index = 0;
            // The button index follows the creator's add order and is the index passed to the
            // click listener.
            for (SwipeMenuItem item : menu.getMenuItems()) {
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                // A size of 0 keeps the TextView's default text size.
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setBackground(item.getBackground());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.getWidth(),
                        item.getHeight() == 0 ? LayoutParams.MATCH_PARENT : item.getHeight());
                params.gravity = Gravity.CENTER_VERTICAL;
                final int buttonIndex = index++;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(SwipeMenuLayout.this, buttonIndex);
                    }
                });
                mMenuView.addView(button, params);
            }
            // Adding the content first keeps it at child 0, which setContentView also restores.
            mContentView = contentView;
            addView(contentView);
            addView(mMenuView);
        }

        View getContentView() {
            return mContentView;
        }

        void setContentView(View contentView) {
            // The same view coming back from the adapter, the usual recycle case, means there is
            // nothing to swap.
            if (contentView != mContentView) {
                removeView(mContentView);
                mContentView = contentView;
                addView(contentView, 0);
            }
        }

        boolean hasMenu() {
            return mMenuView.getChildCount() > 0;
        }

        int getMenuWidth() {
            // Valid only after measure; before that it is 0, so setOffset clamps every value to 0.
            return mMenuView.getMeasuredWidth();
        }

        void setOffset(int offset) {
            // Translation moves both views without a new layout, and the row's clipping of its
            // children reveals the menu that starts at x = width.
            mOffset = Math.max(-getMenuWidth(), Math.min(0, offset));
            mContentView.setTranslationX(mOffset);
            mMenuView.setTranslationX(mOffset);
        }

        void smoothOffsetTo(int target) {
            // The earlier animation is cancelled so two animators do not fight over mOffset.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // The animation starts from the current offset, so one begun mid-drag continues from
            // where the row is.
            mAnimator = ValueAnimator.ofInt(mOffset, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams params = mContentView.getLayoutParams();
            // Content height follows the row view's own layout params, defaulting to wrap content
            // when it has none.
            int contentHeight = params == null ? LayoutParams.WRAP_CONTENT : params.height;
            mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, contentHeight));
            int height = mContentView.getMeasuredHeight();
            // The menu takes its natural width and exactly the content's height, so MATCH_PARENT
            // buttons match the row.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            mContentView.layout(0, 0, width, height);
            // The menu is placed just past the right edge, hidden until translated. Width 1080
            // with a 320 menu puts it at 1080..1400, and offset -320 shows it at 760..1080.
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        }
    }

    /**
     * Hands everything on to the app's adapter and wraps each row view in a SwipeMenuLayout.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            // A recycled row offers its content view back to the app's adapter for reuse.
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                row.setContentView(mAdapter.getView(position, row.getContentView(), row));
                // A recycled row always comes back closed.
                if (mOpenView == row) {
                    mOpenView = null;
                }
                // The offset is set straight to 0, so the new item appears closed without
                // animation.
                row.setOffset(0);
            } else {
                // Each new row gets its own SwipeMenu; with no creator the menu is empty, and
                // hasMenu keeps the row from swiping.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeMenuLayout(getContext(), mAdapter.getView(position, null, parent), menu);
            }
            // The position is updated on every bind, so clicks and swipe callbacks report the
            // current item.
            row.mPosition = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register on the wrapped adapter, so its change notifications reach this
            // ListView directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types come from the app's adapter, so ListView recycles rows per type and the
            // content inside a recycled row is of that same type.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
