/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served: a small replacement over androidx SwipeRefreshLayout. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Pull-down refresh (SwipeRefreshLayout's gesture and spinner) around one content view, plus load
 * more: when the list inside the content is scrolled down to its end, onLoadMore is called once
 * until finishLoadMore.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // the package name is spelt out: SwipeRefreshLayout has a nested OnRefreshListener too
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mLoading;
    private View mScrollableView;
    private View mFooterView;
    private int mFooterHeight;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    private void notifyRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    /** Shows the spinner and calls onRefresh (right after the current message). */
    public void autoRefresh() {
        if (!isEnabled() || isRefreshing()) {
            return;
        }
        setRefreshing(true);
        post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();
            }
        });
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * Success is ignored and the spinner just stops, whereas SmartRefreshLayout lets its header
     * show a success or failure state before closing.
     */
    public void finishRefresh(boolean success) {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        mLoading = false;
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
    }

    /**
     * Success is ignored, unlike SmartRefreshLayout, whose footer can show a failed state.
     */
    public void finishLoadMore(boolean success) {
        finishLoadMore();
    }

    /**
     * The footer is hidden here, while SmartRefreshLayout's footer stays in view to show that
     * there is no more data.
     */
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        mNoMoreData = true;
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    public void setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /** Lets the content show its over-scroll effect at the ends (or not). */
    public void setEnableOverScrollBounce(boolean enabled) {
        // Only the content's own platform over-scroll effect is switched, while
        // SmartRefreshLayout's bounce moves the content past the ends and springs it back.
        View content = scrollable();
        if (content != null) {
            content.setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
        }
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer.getView();
        mFooterView.setVisibility(GONE);
        addView(mFooterView);
    }

    /** Footer height in dp. */
    public void setFooterHeight(float heightDp) {
        mFooterHeight = (int) (heightDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    // ---- load more ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scrollable();
    }

    /** The list (or other scrolling view) inside the content, watched for reaching its end. */
    private View scrollable() {
        if (mScrollableView == null) {
            mScrollableView = findScrollable(this);
            if (mScrollableView instanceof RecyclerView) {
                ((RecyclerView) mScrollableView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) {
                            checkLoadMore();
                        }
                    }
                });
            } else if (mScrollableView != null) {
                mScrollableView.setOnScrollChangeListener(new OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (scrollY > oldScrollY) {
                            checkLoadMore();
                        }
                    }
                });
            }
        }
        return mScrollableView;
    }

    private View findScrollable(View view) {
        if (view != this && view != mFooterView && (view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView)) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void checkLoadMore() {
        if (mEnableLoadMore && !mNoMoreData && !mLoading && !isRefreshing() && mLoadMoreListener != null
                && !mScrollableView.canScrollVertically(1)) {
            mLoading = true;
            if (mFooterView != null) {
                mFooterView.setVisibility(VISIBLE);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            });
        }
    }

    /** Pull-down refresh only starts once the list inside the content is at its top. */
    @Override
    public boolean canChildScrollUp() {
        View content = scrollable();
        return content != null ? content.canScrollVertically(-1) : super.canChildScrollUp();
    }

    // ---- footer placement: along the bottom edge, over the content ----

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mFooterView != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            mFooterView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    mFooterHeight > 0 ? MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The footer only covers the bottom of the content, whereas SmartRefreshLayout moves the
        // content up to make room for its footer.
        if (mFooterView != null) {
            int bottomEdge = getMeasuredHeight() - getPaddingBottom();
            mFooterView.layout(getPaddingLeft(), bottomEdge - mFooterView.getMeasuredHeight(),
                    getPaddingLeft() + mFooterView.getMeasuredWidth(), bottomEdge);
        }
    }
}
