/*
 * Holds one int switch, isAutoDistribute, on top of BaseInfo and prints it through toString.
 */
package com.valmezo.android.ggsj.bean;

public class DeliveryNoticeRider extends BaseInfo {
    /**
     * Reads 0 until the setter is called.
     */
    private int isAutoDistribute;



    public int getIsAutoDistribute() {
        return isAutoDistribute;
    }

    public void setIsAutoDistribute(int isAutoDistribute) {
        this.isAutoDistribute = isAutoDistribute;
    }

    @Override
    public String toString() {
        return "DeliveryNoticeRider{" +
                ", isAutoDistribute=" + isAutoDistribute +
                '}';
    }
}
