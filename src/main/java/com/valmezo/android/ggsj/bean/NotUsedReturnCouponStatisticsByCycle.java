/*
 * Pairs a cycle description with a count, both kept as strings, through plain getters and setters.
 */
package com.valmezo.android.ggsj.bean;

public class NotUsedReturnCouponStatisticsByCycle {

    private String cycleDesc;
    private String count;

    public String getCycleDesc() {
        return cycleDesc;
    }

    public void setCycleDesc(String cycleDesc) {
        this.cycleDesc = cycleDesc;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
