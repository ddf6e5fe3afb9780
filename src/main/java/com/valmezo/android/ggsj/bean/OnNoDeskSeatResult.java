/*
 * Extends BaseInfo with one string field, num, behind a plain getter and setter.
 */
package com.valmezo.android.ggsj.bean;

public class OnNoDeskSeatResult extends BaseInfo {

    String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
