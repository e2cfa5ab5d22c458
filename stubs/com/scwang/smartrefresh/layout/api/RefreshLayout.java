/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served: a small replacement over androidx SwipeRefreshLayout. */
package com.scwang.smartrefresh.layout.api;

/** The layout handed to refresh and load-more listeners. */
public interface RefreshLayout {
}
