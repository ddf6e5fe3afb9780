/*
 * Pairs the print outline, printer and print record identifiers with the print type, the printed
 * text and the print settings of one failed print. It is a plain holder with getters and setters
 * only, and unset fields stay null or 0.
 */
package com.valmezo.android.ggsj.print.bean;

public class PrintFailedRecord {

    private String printOutLineId; //打印单id
    private String printerId;     //打印机id
    private String printRecordId; //打印记录id
    private int type;            //打印类型
    private String data; //打印的数据
    private PrintSetting printSetting; //打印设置

    public String getPrintOutLineId() {
        return printOutLineId;
    }

    public void setPrintOutLineId(String printOutLineId) {
        this.printOutLineId = printOutLineId;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public String getPrintRecordId() {
        return printRecordId;
    }

    public void setPrintRecordId(String printRecordId) {
        this.printRecordId = printRecordId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    /**
     * Stores the given text unchanged as data. The parameter name differs from the field, but no
     * conversion takes place.
     */
    public void setData(String printDishListData) {
        this.data = printDishListData;
    }

    public PrintSetting getPrintSetting() {
        return printSetting;
    }

    public void setPrintSetting(PrintSetting printSetting) {
        this.printSetting = printSetting;
    }
}
