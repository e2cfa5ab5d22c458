/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served: a small replacement over androidx SwipeRefreshLayout. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A footer shown at the bottom of SmartRefreshLayout while more is loading. */
public interface RefreshFooter {
    View getView();
}
