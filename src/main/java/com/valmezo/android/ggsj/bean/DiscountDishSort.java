/*
 * Pairs a special identifier with a sort value. Both are held as plain strings and set or read
 * through unchecked getters and setters.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 优惠排序项商品sort
 */

public class DiscountDishSort {
    private String sort;
    private String specialId;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }
}
