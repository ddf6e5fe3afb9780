/*
 * Pairs a dish id with a sort value, both held as strings and set or read without checks.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 菜单排序项dishId sort
 */

public class DishSort {
    private String dishId;
    private String sort;

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

}
