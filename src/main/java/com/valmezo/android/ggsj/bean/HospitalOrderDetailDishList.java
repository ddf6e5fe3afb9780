/*
 * Wraps order dish rows as sections for a `SectionEntity`-based adapter list. One constructor
 * makes a header row with a title and an `isMore` flag; the other wraps an `OrderDetailDishList`
 * as an item row. `isLast` and `isReduce` start false and are set afterwards through their
 * setters.
 */
package com.valmezo.android.ggsj.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HospitalOrderDetailDishList extends SectionEntity<OrderDetailDishList>{

    private boolean isMore;
    private boolean isLast;
    private boolean isReduce;

    /**
     * Header row. `isHeader` and `header` go to `SectionEntity`, while `isMore` is kept here.
     */
    public HospitalOrderDetailDishList(boolean isHeader, String header,boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * Item row. `isMore`, `isLast` and `isReduce` keep their default of false until set.
     */
    public HospitalOrderDetailDishList(OrderDetailDishList orderDetailDishList) {
        super(orderDetailDishList);
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean isReduce() {
        return isReduce;
    }

    public void setReduce(boolean reduce) {
        isReduce = reduce;
    }
}
