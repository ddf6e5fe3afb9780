/*
 * Wraps a dish as a row for a sectioned list adapter. A header row carries a title and a more
 * flag, and an item row carries a VipDishInfo.
 */
package com.valmezo.android.ggsj.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class VipMenu extends SectionEntity<VipDishInfo> {

    private int count;

    private boolean isMore;

    /**
     * Only this constructor sets isMore. Rows built from a dish keep isMore false and count at 0
     * until their setters run.
     */
    public VipMenu(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public VipMenu(VipDishInfo dishInfo) {
        super(dishInfo);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
