/*
 * Wraps one StaffCashDetail as the data of a BaseInfo result; it stays null until set.
 */
package com.valmezo.android.ggsj.bean;

public class StaffCashDetailInfo extends BaseInfo{
    private StaffCashDetail data;

    public StaffCashDetail getData() {
        return data;
    }

    public void setData(StaffCashDetail data) {
        this.data = data;
    }
}
