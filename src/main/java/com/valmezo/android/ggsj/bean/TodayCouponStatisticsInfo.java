/*
 * Holds one day's coupon statistics from a server reply: a return code and message, coupon send
 * and verify counts, an order count and a received amount. Every value is kept as a String,
 * including the counts and the amount. Callers parse the values themselves and get null for any
 * value that was never set. The class has no logic of its own and only stores and returns what its
 * setters receive.
 */
package com.valmezo.android.ggsj.bean;

/**
 * The returnCoupon* fields and the plain coupon* fields are separate properties with their own
 * accessors, and nothing here derives one pair from the other.
 */
public class TodayCouponStatisticsInfo {

    /**
     * 返回码
     */
    private String returnCode;
    /**
     * 返回信息
     */
    private String returnMsg;
    /**
     * 当日发券数量
     */
    private String returnCouponSendNum;
    /**
     * 当日验券数量
     */
    private String returnCouponVerifyNum;
    /**
     * 发券数量
     */
    private String couponSendNum;
    /**
     * 验券数量
     */
    private String couponVerifyNum;
    /**
     * 订单量
     */
    private String orderCount;
    /**
     * 实收金额 (单位分)
     */
    private String consumeAmountByFen;


    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getReturnCouponSendNum() {
        return returnCouponSendNum;
    }

    public void setReturnCouponSendNum(String returnCouponSendNum) {
        this.returnCouponSendNum = returnCouponSendNum;
    }

    public String getReturnCouponVerifyNum() {
        return returnCouponVerifyNum;
    }

    public void setReturnCouponVerifyNum(String returnCouponVerifyNum) {
        this.returnCouponVerifyNum = returnCouponVerifyNum;
    }

    public String getCouponSendNum() {
        return couponSendNum;
    }

    public void setCouponSendNum(String couponSendNum) {
        this.couponSendNum = couponSendNum;
    }

    public String getCouponVerifyNum() {
        return couponVerifyNum;
    }

    public void setCouponVerifyNum(String couponVerifyNum) {
        this.couponVerifyNum = couponVerifyNum;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Returns the amount exactly as stored, in fen, with no parsing. A caller showing yuan divides
     * by 100, so "1250" becomes 12.50.
     */
    public String getConsumeAmountByFen() {
        return consumeAmountByFen;
    }

    public void setConsumeAmountByFen(String consumeAmountByFen) {
        this.consumeAmountByFen = consumeAmountByFen;
    }
}
