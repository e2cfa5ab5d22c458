/* Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library.adapter.base), not served: a small replacement over androidx RecyclerView. */
package com.chad.library.adapter.base.entity;

/** A row whose type picks the layout registered with BaseMultiItemQuickAdapter.addItemType. */
public interface MultiItemEntity {
    int getItemType();
}
