/*
 * Stand-in for library BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), written
 * from this project's calls;
 * a row that holds sub rows, which BaseQuickAdapter.expandAll() lays out right below it.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public abstract class AbstractExpandableItem<T> {

    private boolean expanded;
    private List<T> subItems;

    public List<T> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<T> subItems) {
        this.subItems = subItems;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Depth of the row; rows of the same level stand side by side. */
    public abstract int getLevel();
}
