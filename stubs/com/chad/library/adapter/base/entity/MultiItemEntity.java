/*
 * Stand-in for library BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), written
 * from this project's calls;
 * a row that tells a BaseMultiItemQuickAdapter which layout it takes.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
