/*
 * Carries one invoice record from an invoicing response. The record holds identifiers, issuing
 * details, a QR payload string and amount fields. GenerateQrCode only wraps InvoiceRecordBean, a
 * plain getter/setter holder with no conversions, checks or derived values. String fields stay
 * null and int fields stay 0 until set, so a missing numeric value cannot be told apart from a
 * real zero.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 可开发票信息
 */
public class GenerateQrCode extends BaseInfo {


    /**
     * createTime : 60s后可重新开具发票
     * invoiceRecord : {"checkCode":"开票金额-优惠金额=2","companyName":"可以为空","createTime":"60s后可重新开具发票","invoiceCode":"发票代码","invoiceHeader":"发票抬头","invoiceMaterial":1,"invoiceNo":"发票号码","invoiceOrderId":"开票订单号","invoiceRecordId":"开票记录单号","invoiceStatus":-1,"invoiceType":0,"issueDate":"开票时间","issueType":1,"notifyMobileNo":"通知手机号","orderId":"商户订单号","pendIssueQrcode":"二维码字符串","remark":"","totalPrice":2000,"totalPriceIncludeTax":2000,"totalTax":0}
     */

    private InvoiceRecordBean invoiceRecord;

    /**
     * Returns the nested record itself, or null if the response carried none; callers must check
     * before reading its fields.
     */
    public InvoiceRecordBean getInvoiceRecord() {
        return invoiceRecord;
    }

    public void setInvoiceRecord(InvoiceRecordBean invoiceRecord) {
        this.invoiceRecord = invoiceRecord;
    }


    /**
     * Static nested, so it can be created without an enclosing GenerateQrCode.
     */
    public static class InvoiceRecordBean {
        /**
         * checkCode : 开票金额-优惠金额=2
         * companyName : 可以为空
         * createTime : 60s后可重新开具发票
         * invoiceCode : 发票代码
         * invoiceHeader : 发票抬头
         * invoiceMaterial : 1
         * invoiceNo : 发票号码
         * invoiceOrderId : 开票订单号
         * invoiceRecordId : 开票记录单号
         * invoiceStatus : -1
         * invoiceType : 0
         * issueDate : 开票时间
         * issueType : 1
         * notifyMobileNo : 通知手机号
         * orderId : 商户订单号
         * pendIssueQrcode : 二维码字符串
         * remark :
         * totalPrice : 2000
         * totalPriceIncludeTax : 2000
         * totalTax : 0
         */

        private String checkCode;
        /**
         * createTime is a String, and in the sample it holds free text rather than a formatted
         * time, so it is stored as received and never parsed.
         */
        private String createTime;
        private String invoiceCode;
        private String invoiceHeader;
        /**
         * invoiceMaterial, invoiceStatus, invoiceType and issueType are bare int codes. Nothing
         * here gives them meaning or checks them, so any value from the response is stored
         * unchanged, negatives included.
         */
        private int invoiceMaterial;
        private String invoiceNo;
        private String invoiceOrderId;
        private String invoiceRecordId;
        private int invoiceStatus;
        private int invoiceType;
        /**
         * issueDate is also raw text with no parsing.
         */
        private String issueDate;
        private int issueType;
        private String notifyMobileNo;
        /**
         * orderId and invoiceOrderId are separate fields, each set on its own; nothing here links
         * them.
         */
        private String orderId;
        /**
         * Holds the string to be encoded as a QR image; this class neither builds nor verifies the
         * image.
         */
        private String pendIssueQrcode;
        private String remark;
        /**
         * The three amount fields are plain ints with no unit or rounding applied here. They are
         * copied as received and never recomputed from one another.
         */
        private int totalPrice;
        private int totalPriceIncludeTax;
        private int totalTax;

        /**
         * checkCode is a String, so the formula-like text in the sample is stored word for word
         * and never evaluated.
         */
        public String getCheckCode() {
            return checkCode;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getInvoiceCode() {
            return invoiceCode;
        }

        public void setInvoiceCode(String invoiceCode) {
            this.invoiceCode = invoiceCode;
        }

        public String getInvoiceHeader() {
            return invoiceHeader;
        }

        public void setInvoiceHeader(String invoiceHeader) {
            this.invoiceHeader = invoiceHeader;
        }

        public int getInvoiceMaterial() {
            return invoiceMaterial;
        }

        public void setInvoiceMaterial(int invoiceMaterial) {
            this.invoiceMaterial = invoiceMaterial;
        }

        public String getInvoiceNo() {
            return invoiceNo;
        }

        public void setInvoiceNo(String invoiceNo) {
            this.invoiceNo = invoiceNo;
        }

        public String getInvoiceOrderId() {
            return invoiceOrderId;
        }

        public void setInvoiceOrderId(String invoiceOrderId) {
            this.invoiceOrderId = invoiceOrderId;
        }

        public String getInvoiceRecordId() {
            return invoiceRecordId;
        }

        public void setInvoiceRecordId(String invoiceRecordId) {
            this.invoiceRecordId = invoiceRecordId;
        }

        public int getInvoiceStatus() {
            return invoiceStatus;
        }

        public void setInvoiceStatus(int invoiceStatus) {
            this.invoiceStatus = invoiceStatus;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public void setIssueDate(String issueDate) {
            this.issueDate = issueDate;
        }

        public int getIssueType() {
            return issueType;
        }

        public void setIssueType(int issueType) {
            this.issueType = issueType;
        }

        public String getNotifyMobileNo() {
            return notifyMobileNo;
        }

        public void setNotifyMobileNo(String notifyMobileNo) {
            this.notifyMobileNo = notifyMobileNo;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Returns null until set, so code that renders the QR image must handle a missing payload.
         */
        public String getPendIssueQrcode() {
            return pendIssueQrcode;
        }

        public void setPendIssueQrcode(String pendIssueQrcode) {
            this.pendIssueQrcode = pendIssueQrcode;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getTotalPriceIncludeTax() {
            return totalPriceIncludeTax;
        }

        public void setTotalPriceIncludeTax(int totalPriceIncludeTax) {
            this.totalPriceIncludeTax = totalPriceIncludeTax;
        }

        public int getTotalTax() {
            return totalTax;
        }

        public void setTotalTax(int totalTax) {
            this.totalTax = totalTax;
        }
    }
}
