/*
 * Adds a forced-remark switch and a remark string to whatever BaseInfo carries, with a plain
 * getter and setter for each.
 */
package com.valmezo.android.ggsj.bean;

public class OrderForcedRemarkBean extends BaseInfo {

    /**
     * An int rather than a boolean, so it reads 0 until set.
     */
    private int switchOrderForcedRemark;
    private String orderForcedRemarks;

    public int getSwitchOrderForcedRemark() {
        return switchOrderForcedRemark;
    }

    public void setSwitchOrderForcedRemark(int switchOrderForcedRemark) {
        this.switchOrderForcedRemark = switchOrderForcedRemark;
    }

    public String getOrderForcedRemarks() {
        return orderForcedRemarks;
    }

    public void setOrderForcedRemarks(String orderForcedRemarks) {
        this.orderForcedRemarks = orderForcedRemarks;
    }
}
