/*
 * Holds per-dish sell-off settings on top of BaseInfo: a sell-off type meant to take one of the
 * three constants below, a daily supply and a sales count.
 */
package com.valmezo.android.ggsj.bean;

public class DIshNumAboutBean extends BaseInfo {
    /**
     * 无需沽清
     */
    public static final int NO_SEALL_OFF = 0;
    /**
     * 手动沽清
     */
    public static final int SELL_OFF_HAND = 1;
    /**
     * 自动沽清
     */
    public static final int SELL_OFF_AUTO = 2;

    /**
     * An unset instance reads 0, which equals NO_SEALL_OFF; the setter stores any int without
     * checking it against the constants.
     */
    int SellOffType;
    int dailySupplies;
    int sales;

    public int getSellOffType() {
        return SellOffType;
    }

    public void setSellOffType(int sellOffType) {
        SellOffType = sellOffType;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getDailySupplies() {
        return dailySupplies;
    }

    public void setDailySupplies(int dailySupplies) {
        this.dailySupplies = dailySupplies;
    }

}
