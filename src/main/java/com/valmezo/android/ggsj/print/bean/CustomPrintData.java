/*
 * Carries one print job: the target printer id, the copy count, the CustomInfo content, a print
 * record id and a creation time kept as text. It is a plain mutable holder. printCount defaults to
 * 0 and the other fields default to null until they are set.
 */
package com.valmezo.android.ggsj.print.bean;

/**
 * 厨务通数据封装
 */
public class CustomPrintData {

    private String printerId;
    private int printCount;
    private CustomInfo customInfo;
    private String printRecordId;
    private String createTime;

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public CustomInfo getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(CustomInfo customInfo) {
        this.customInfo = customInfo;
    }

    public String getPrintRecordId() {
        return printRecordId;
    }

    public void setPrintRecordId(String printRecordId) {
        this.printRecordId = printRecordId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
