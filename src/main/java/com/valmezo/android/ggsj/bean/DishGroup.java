/*
 * Pairs a dish group id with its display name. Both are strings, set and read through plain
 * getters and setters with no checks.
 */
package com.valmezo.android.ggsj.bean;

public class DishGroup {
    private String dishGroupId;
    private String dishGroupName;

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

}
