/*
 * Defines payment-method codes as int constants in a final class rather than as a Java enum, so
 * the values travel in int fields such as PayWayInfo.payWay and can be compared with == or used in
 * switch cases. The codes fall into three ranges: single digits 0 to 2, a block starting at 1000,
 * and five-digit codes.
 */
package com.valmezo.android.ggsj.bean;

/**
 * Each five-digit code extends a four-digit parent by one digit. UMS_QMFPLUGIN_POSMPAY is 1005,
 * and its variants are 1005 × 10 + 0 to 3, giving 10050 to 10053; UMS_POS_SCAN at 1009 likewise
 * yields 10090 to 10093.
 */
public final class PayWayEnum {

    /**
     * 阿里支付
     */
    public static final int ALI_PAY = 0;
    /**
     * 微信支付
     */
    public static final int WX_PAY =1;
    /**
     * 翼支付
     */
    public static final int BEST_PAY =2;

    /**
     * 银联微信
     */
    public static final int UMS_WX =1000;
    /**
     * 银联支付宝
     */
    public static final int UMS_ALI =1001;

    /**
     * 富易收
     */
    public static final int UMS_QMFJS =1002;
    /**
     * 富易收WEB
     */
    public static final int UMS_QMFWEB =1003;

    /**
     * 富易收Pos插件-银行卡
     */
    public static final int UMS_QMFPLUGIN_BANKCARD =1004;
    /**
     * 富易收Pos插件-POS扫码
     */
    public static final int UMS_QMFPLUGIN_POSMPAY =1005;
    /**
     * 富易收Pos插件-预付费卡
     */
    public static final int UMS_QMFPLUGIN_PREPAIDCARD =1006;
    /**
     * 遠程插件
     */
    public static final int UMS_POSPLUGIN_REMOTE =1007;

    /**
     * 银联POS-刷卡
     */
    public static final int UMS_POS_CARD =1008;
    /**
     * 银联POS-扫码
     */
    public static final int UMS_POS_SCAN =1009;
    /**
     * 富易收Pos插件-微信
     */
    public static final int UMS_QMFPLUGIN_POSMPAY_WX =10050;
    /**
     * 富易收Pos插件-支付宝
     */
    public static final int UMS_QMFPLUGIN_POSMPAY_ALI =10051;
    /**
     * 富易收Pos插件-银联
     */
    public static final int UMS_QMFPLUGIN_POSMPAY_UNION =10052;

    /**
     * 富易收Pos插件-未知
     */
    public static final int UMS_QMFPLUGIN_POSMPAY_UNKNOW =10053;
    /**
     * 银联POS-扫码-微信
     */
    public static final int UMS_POS_SCAN_WEIXIN =10090;

    /**
     * 银联POS-扫码-支付宝
     */
    public static final int UMS_POS_SCAN_ALIPAY =10091;
    /**
     * 银联POS-扫码-银联
     */
    public static final int UMS_POS_SCAN_UNIONPAY=10092;
    /**
     * 银联POS-扫码-其他
     */
    public static final int UMS_POS_SCAN_OTHER=10093;
}
