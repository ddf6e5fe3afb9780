/*
 * Holds coupon statistics: send and verify totals for today and for the week, plus a per-coupon
 * breakdown in data. Unlike the BaseInfo holders in this package, it carries its own returnCode
 * and returnMsg.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * <strong>Description : 商户优惠券查询数量接口</strong><br>
 */
public class GetBossStatisticsByTypeInfo {

    /**
     * today_send_num : 168
     * today_verify_num : 3
     * week_send_num : 613
     * week_verify_num : 12
     * data : [{"coupon_name":"圣诞活动","coupon_id":"16180514125476873","send_num":7,"verify_num":4},{"coupon_name":"再试一次","coupon_id":"16180514125825883","send_num":14,"verify_num":0},{"coupon_name":"房租券","coupon_id":"16180316102649616","send_num":7,"verify_num":3},{"coupon_name":"电影票","coupon_id":"16180310072314972","send_num":21,"verify_num":1},{"coupon_name":"全场满25","coupon_id":"16180310584428906","send_num":203,"verify_num":2}]
     * return_code : 0
     * return_msg : 查询成功
     */

    private String returnCode;
    private String returnMsg;
    /**
     * All four totals are Strings even though the sample shows numbers, so callers must parse them
     * before any arithmetic and handle null or non-numeric text.
     */
    private String todaySendNum;
    private String todayVerifyNum;
    private String weekSendNum;
    private String weekVerifyNum;
    /**
     * One CouponStatisticsItem per coupon; null until set.
     */
    private List<CouponStatisticsItem> data;

    /**
     * returnCode is a String, so any success check compares text rather than an int.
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

    public String getTodaySendNum() {
        return todaySendNum;
    }

    public void setTodaySendNum(String todaySendNum) {
        this.todaySendNum = todaySendNum;
    }

    public String getTodayVerifyNum() {
        return todayVerifyNum;
    }

    public void setTodayVerifyNum(String todayVerifyNum) {
        this.todayVerifyNum = todayVerifyNum;
    }

    public String getWeekSendNum() {
        return weekSendNum;
    }

    public void setWeekSendNum(String weekSendNum) {
        this.weekSendNum = weekSendNum;
    }

    public String getWeekVerifyNum() {
        return weekVerifyNum;
    }

    public void setWeekVerifyNum(String weekVerifyNum) {
        this.weekVerifyNum = weekVerifyNum;
    }

    /**
     * Returns the list itself rather than a copy, so changes made by callers show up in this
     * object.
     */
    public List<CouponStatisticsItem> getData() {
        return data;
    }

    public void setData(List<CouponStatisticsItem> data) {
        this.data = data;
    }

}
