/*
 * Holds one settlement entry: an id, settle and apply amounts, a status code, check and create
 * times, and third-party payment account id, type and number. It extends nothing and implements no
 * interface, so it has no Parcelable or Serializable support of its own.
 */
package com.valmezo.android.ggsj.bean;

public class Settle {

    private String settlementId;
    /**
     * The amounts are ints with no unit recorded in this class. They are capped at 2147483647, and
     * an unset amount reads as 0.
     */
    private int settleAmount;
    private int applyAmount;
    private String checkTime;
    /**
     * Nothing in this class interprets the status number, and an unset status reads as 0.
     */
    private int status;
    private String thirdAccountId;  // 第三方支付平台账号
    private String thirdAccountType;
    /**
     * The account type and number are kept as strings alongside the account id. No formatting or
     * checks happen here.
     */
    private String thirdAccountNumber;
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getThirdAccountId() {
        return thirdAccountId;
    }

    public void setThirdAccountId(String thirdAccountId) {
        this.thirdAccountId = thirdAccountId;
    }

    public String getSettlementId() {
        return settlementId;
    }

    public void setSettlementId(String settlementId) {
        this.settlementId = settlementId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(int settleAmount) {
        this.settleAmount = settleAmount;
    }

    public int getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(int applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getThirdAccountType() {
        return thirdAccountType;
    }

    public void setThirdAccountType(String thirdAccountType) {
        this.thirdAccountType = thirdAccountType;
    }

    public String getThirdAccountNumber() {
        return thirdAccountNumber;
    }

    public void setThirdAccountNumber(String thirdAccountNumber) {
        this.thirdAccountNumber = thirdAccountNumber;
    }
}
