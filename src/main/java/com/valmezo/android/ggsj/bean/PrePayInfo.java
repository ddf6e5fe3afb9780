/*
 * Collects the parameters of a payment or reversal request as String fields with getters and
 * setters, with no logic of its own. Every value is text, including amount and numeric flags such
 * as couponType or refundChannel, so callers format numbers and codes before setting them and
 * parse them after reading. The defaults and fallbacks described beside the fields are not applied
 * by this class; a new instance holds null in every field until its setter is called.
 */
package com.valmezo.android.ggsj.bean;

public class PrePayInfo {
    private String orderId;// 取返回值
    private String payType;// 取消费类型对应的值
    /**
     * Kept as text, with no rounding or unit conversion here; whatever string is set is returned
     * unchanged.
     */
    private String amount;// 交易金额
    private String operator;// 操作员
    /**
     * The fallback noted beside this field is not computed in this class; getMerOrderId returns
     * null when nothing was set.
     */
    private String merOrderId;// 商户订单号，为空时取orgCode+时间戳
    /**
     * Likewise, no device-ID fallback happens here; the caller supplies the value.
     */
    private String billsTID;// POS终端号,传空时，取设备ID
    private String billsMID;// 商户号
    private String merOrderDesc;// 类型为“11”时有效，订单信息(默认可传空"")
    /**
     * Stored as given; nothing in this class computes or verifies the signature.
     */
    private String sign;//签名字段
    private String consumerPhone;// 正扫时必须填写，否则无法收到平台返回的结果
    private String isShowOrderInfo;// 是否显示订单确认页面，订单确认页面需要10秒的倒计时并由用户操作完成
    /**
     * When this value is required, the caller must generate it; this class creates none.
     */
    private String serialNum;// POS机流水号,类型是消费、扫一扫和预付卡消费的时候必须传入，值可以随机生成
    /**
     * setMemo does not enforce the length limit noted beside this field.
     */
    private String memo;// 订单备注。不超过100个字符
    private String isShowEVoucherPage;// 普通刷卡交易结束显示消费电子签名页面，需要支持电子签名的pos内核（参照需要注意事项）
    /**
     * Only the values 0 to 3 listed beside this field are meaningful, but setSaleSlipFavorite
     * accepts any string.
     */
    private String saleSlipFavorite;// 签名拍照显示正面、背面。0：无;1：只显示正面;2:只显示背面;3:都显示。当消费的时候扫码插件存在刷卡交易，必须上传本参数
    /**
     * setConsumerEmail accepts any length; the limit beside this field is left to callers.
     */
    private String consumerEmail;// 消费者邮箱。为空时不显示。不超过70个字符,扫码插件存在普通刷卡交易，上送本参数即可支持（需要POS打印小票的基础上）。
    private String couponType;// 平台优惠券使用类型。0：不使用。1：平台折扣券。2：平台满减券。
    /**
     * Set independently of couponType; keeping the two consistent is up to the caller.
     */
    private String couponNo;// 平台优惠券号，当使用优惠券不为0时需要传入。
    private String orgCode;// 机构单位号（即机构的配置序列号），联机自查时使用，如果传空取设备id
    private String extension;// 交易扩展字段，当刷卡交易时参考需要注意事项中的有关扩展字段说明
    /**
     * Nothing here clears this field, so a reused instance keeps the previous request's value.
     */
    private String originOrderId;// 原商户订单号，撤销交易时$billsOriginalId二选一
    private String refundCode;// 撤销操作员
    /**
     * Holds null on a new instance; the default noted beside it must be set explicitly.
     */
    private String refundChannel;// 撤销渠道处理类型(0:调用渠道。1：只刷新交易状态)，默认赋值1，原交易为刷卡的交易，本参数失效。
    /**
     * Kept as one raw string; splitting and checking the codes is left to whoever reads it.
     */
    private String unsupportedCardType;// 禁止部分银行卡,当客户要禁止使用某些银行卡的时候，可以在备案的时候要求富友进行禁止操作，以下为银行代码对应表，多个银行使用英文逗号“,”隔开
//    禁用代码银行名称禁用代码银行名称
//0001中国银行0008招商银行
//0002农业银行0009兴业银行
//0003工商银行0010广发银行
//0004建设银行0011浦发银行
//0005交通银行0012中信银行
//0006邮储银行0013民生银行
//0007中国光大银行---------

    

    public String getRefundChannel() {
        return refundChannel;
    }

    public void setRefundChannel(String refundChannel) {
        this.refundChannel = refundChannel;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    public String getConsumerEmail() {
        return consumerEmail;
    }

    public void setConsumerEmail(String consumerEmail) {
        this.consumerEmail = consumerEmail;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getMerOrderDesc() {
        return merOrderDesc;
    }

    public void setMerOrderDesc(String merOrderDesc) {
        this.merOrderDesc = merOrderDesc;
    }

    public String getMerOrderId() {
        return merOrderId;
    }

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }

    public String getBillsMID() {
        return billsMID;
    }

    public void setBillsMID(String billsMID) {
        this.billsMID = billsMID;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBillsTID() {
        return billsTID;
    }

    public void setBillsTID(String billsTID) {
        this.billsTID = billsTID;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getConsumerPhone() {
        return consumerPhone;
    }

    public void setConsumerPhone(String consumerPhone) {
        this.consumerPhone = consumerPhone;
    }

    public String getIsShowOrderInfo() {
        return isShowOrderInfo;
    }

    public void setIsShowOrderInfo(String isShowOrderInfo) {
        this.isShowOrderInfo = isShowOrderInfo;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getIsShowEVoucherPage() {
        return isShowEVoucherPage;
    }

    public void setIsShowEVoucherPage(String isShowEVoucherPage) {
        this.isShowEVoucherPage = isShowEVoucherPage;
    }

    public String getSaleSlipFavorite() {
        return saleSlipFavorite;
    }

    public void setSaleSlipFavorite(String saleSlipFavorite) {
        this.saleSlipFavorite = saleSlipFavorite;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getUnsupportedCardType() {
        return unsupportedCardType;
    }

    public void setUnsupportedCardType(String unsupportedCardType) {
        this.unsupportedCardType = unsupportedCardType;
    }

    public String getOriginOrderId() {
        return originOrderId;
    }

    public void setOriginOrderId(String originOrderId) {
        this.originOrderId = originOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
