/*
 * Pairs a special dish id with how many of it are in an order, with no checks on either value.
 */
package com.valmezo.android.ggsj.bean;

public class SpecialDishInOrder {

    private String specialId;// 特价菜ID
    private int specialNum;// 特价数量

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public int getSpecialNum() {
        return specialNum;
    }

    public void setSpecialNum(int specialNum) {
        this.specialNum = specialNum;
    }

}
