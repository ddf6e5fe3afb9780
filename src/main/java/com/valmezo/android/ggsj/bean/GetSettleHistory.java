/*
 * Extends BaseInfo with one SettleHistory object, which in the sample wraps a list of settlement
 * records and a total count; getSettleHistory returns null until set.
 */
package com.valmezo.android.ggsj.bean;

public class GetSettleHistory extends BaseInfo {


    /**
     * settleHistory : {"settleRecords":[{"amount":"结算金额","createTime":"创建时间","settleId":"结算ID","settleStatus":0,"settleType":1},{"amount":"结算金额","createTime":"创建时间","settleId":"结算ID","settleStatus":1,"settleType":1}],"totalCount":0}
     */

    private SettleHistory settleHistory;

    public SettleHistory getSettleHistory() {
        return settleHistory;
    }

    public void setSettleHistory(SettleHistory settleHistory) {
        this.settleHistory = settleHistory;
    }


}
