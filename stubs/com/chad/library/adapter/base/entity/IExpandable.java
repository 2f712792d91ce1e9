// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): a row that holds
// sub-rows which BaseQuickAdapter.expand inserts below it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
