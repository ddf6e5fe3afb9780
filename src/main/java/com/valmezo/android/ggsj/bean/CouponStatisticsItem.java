/*
 * Carries one row of coupon statistics: a date-time label plus sent count, verified count and
 * verification rate. All four are held as strings exactly as set, with no parsing or arithmetic,
 * so callers format or convert them themselves.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 卡券统计项
 */
public class CouponStatisticsItem {

    private String dateTime;
    private String sendNum;
    private String verifyNum;
    private String verifyRate;

    public String getDateTime() {
        return dateTime;
    }
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getSendNum() {
        return sendNum;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public String getVerifyNum() {
        return verifyNum;
    }

    public void setVerifyNum(String verifyNum) {
        this.verifyNum = verifyNum;
    }

    public String getVerifyRate() {
        return verifyRate;
    }

    public void setVerifyRate(String verifyRate) {
        this.verifyRate = verifyRate;
    }

}
