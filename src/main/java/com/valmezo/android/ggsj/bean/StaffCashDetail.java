/*
 * Groups one cashier's figures: user info, time spent at the cashier as a string, refund and order
 * counts, and two string-keyed integer maps for incoming and outgoing statistics. It only holds
 * data; the counts read 0 and the maps null until set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.HashMap;

public class StaffCashDetail {
    private CashUserInfo cashUserInfo;
    private String cashierTimeLength;
    private int refundCounts;
    private int orderCounts;
    /**
     * Declared as HashMap rather than Map, so the setters accept only HashMap. Callers get back
     * the stored map itself and can change it.
     */
    private HashMap<String,Integer> inStatistics;
    private HashMap<String,Integer> outStatistics;

    public CashUserInfo getCashUserInfo() {
        return cashUserInfo;
    }

    public void setCashUserInfo(CashUserInfo cashUserInfo) {
        this.cashUserInfo = cashUserInfo;
    }

    public String getCashierTimeLength() {
        return cashierTimeLength;
    }

    public void setCashierTimeLength(String cashierTimeLength) {
        this.cashierTimeLength = cashierTimeLength;
    }

    public int getRefundCounts() {
        return refundCounts;
    }

    public void setRefundCounts(int refundCounts) {
        this.refundCounts = refundCounts;
    }

    public int getOrderCounts() {
        return orderCounts;
    }

    public void setOrderCounts(int orderCounts) {
        this.orderCounts = orderCounts;
    }

    public HashMap<String, Integer> getInStatistics() {
        return inStatistics;
    }

    public void setInStatistics(HashMap<String, Integer> inStatistics) {
        this.inStatistics = inStatistics;
    }

    public HashMap<String, Integer> getOutStatistics() {
        return outStatistics;
    }

    public void setOutStatistics(HashMap<String, Integer> outStatistics) {
        this.outStatistics = outStatistics;
    }
}
