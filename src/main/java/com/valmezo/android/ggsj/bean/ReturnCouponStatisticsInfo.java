/*
 * Pairs a statistics timestamp with a verification rate. Both are kept as the text received, and
 * the format described in the field comments is not checked here.
 */
package com.valmezo.android.ggsj.bean;

public class ReturnCouponStatisticsInfo {
    private String dateTime;//统计时间 返卷统计时间（时间日志），格式yyyy-MM-dd HH:mm:ss。
    private String verifyRate;//	发送核销率 精度小数点后两位

    public String getVerifyRate() {
        return verifyRate;
    }

    public void setVerifyRate(String verifyRate) {
        this.verifyRate = verifyRate;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
