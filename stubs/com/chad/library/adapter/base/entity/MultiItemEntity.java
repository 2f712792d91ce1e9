// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): a row that tells a
// multi-type adapter which layout it takes.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
