/*
 * Carries a day's transaction statistics from a server reply: a status code, a message, the order
 * count, total and average spend, and a payment count. All six values are Strings with no parsing
 * or checking, and each stays null until its setter is called.
 */
package com.valmezo.android.ggsj.bean;

public class TodayTransactionStatisticsInfo {

    /**
     * 返回码, 000000成功 999999失败
     */
    private String returnCode;
    /**
     * 返回信息
     */
    private String returnMsg;
    /**
     * 订单量
     */
    private String orderNum;
    /**
     * 累计消费金额
     */
    private String consumeAmount;
    /**
     * 客单价
     */
    private String averageConsumeAmount;
    /**
     * 微信支付宝支付笔数
     */
    private String storePayNum;



    /**
     * The code is a String, so a success check compares text with equals, and leading zeros in the
     * code are kept as they arrive.
     */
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

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    /**
     * The average is stored as given and is not computed here from consumeAmount and orderNum, so
     * the two can disagree if the source does.
     */
    public String getAverageConsumeAmount() {
        return averageConsumeAmount;
    }

    public void setAverageConsumeAmount(String averageConsumeAmount) {
        this.averageConsumeAmount = averageConsumeAmount;
    }

    public String getStorePayNum() {
        return storePayNum;
    }

    public void setStorePayNum(String storePayNum) {
        this.storePayNum = storePayNum;
    }
}
