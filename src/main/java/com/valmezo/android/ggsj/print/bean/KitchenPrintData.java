/*
 * One kitchen print job: a print record id, the KitchenInfo to print, the target printer id, a
 * copy count, paper size, creation time and format. It only stores what it is given, so printCount
 * reads 0 and the other fields read null until set.
 */
package com.valmezo.android.ggsj.print.bean;

public class KitchenPrintData {
    private String printRecordId;// 打印标识

    /**
     * The setter stores the reference without copying it, so later changes to that KitchenInfo
     * object show up in this job.
     */
    private KitchenInfo kitchenInfo;// 打印主体

    private String printerId;// 打印机标识

    private int printCount;// 打印份数

    private String printSize;// 打印纸的规格

    private String createTime;// 创建时间

    private String printFormat;// 打印格式


    public String getPrintRecordId() {
        return printRecordId;
    }

    public void setPrintRecordId(String printRecordId) {
        this.printRecordId = printRecordId;
    }

    public KitchenInfo getKitchenInfo() {
        return kitchenInfo;
    }

    public void setKitchenInfo(KitchenInfo kitchenInfo) {
        this.kitchenInfo = kitchenInfo;
    }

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

    public String getPrintSize() {
        return printSize;
    }

    public void setPrintSize(String printSize) {
        this.printSize = printSize;
    }

    public String getPrintFormat() {
        return printFormat;
    }

    public void setPrintFormat(String printFormat) {
        this.printFormat = printFormat;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
