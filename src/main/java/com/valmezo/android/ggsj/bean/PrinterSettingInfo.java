/*
 * Holds printer settings as six String fields with plain accessors. Couplet counts, font size and
 * the auto-print switches all stay as text. This class does no parsing, validation or defaulting,
 * so each value is null until set.
 */
package com.valmezo.android.ggsj.bean;

public class PrinterSettingInfo {

    private String printKitchenOrderCouplet;
    /**
     * The field, its getter and its setter all use this exact spelling. Renaming one without the
     * others breaks the getter/setter pairing for this property.
     */
    private String printReceiptrCouplet;
    private String fontSize;
    private String autoPrintReceipt;
    private String autoPrintKitchenOrder;
    private String couplet;

    public String getPrintKitchenOrderCouplet() {
        return printKitchenOrderCouplet;
    }

    public void setPrintKitchenOrderCouplet(String printKitchenOrderCouplet) {
        this.printKitchenOrderCouplet = printKitchenOrderCouplet;
    }

    public String getPrintReceiptrCouplet() {
        return printReceiptrCouplet;
    }

    public void setPrintReceiptrCouplet(String printReceiptrCouplet) {
        this.printReceiptrCouplet = printReceiptrCouplet;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getAutoPrintReceipt() {
        return autoPrintReceipt;
    }

    public void setAutoPrintReceipt(String autoPrintReceipt) {
        this.autoPrintReceipt = autoPrintReceipt;
    }

    public String getAutoPrintKitchenOrder() {
        return autoPrintKitchenOrder;
    }

    public void setAutoPrintKitchenOrder(String autoPrintKitchenOrder) {
        this.autoPrintKitchenOrder = autoPrintKitchenOrder;
    }

    public String getCouplet() {
        return couplet;
    }

    public void setCouplet(String couplet) {
        this.couplet = couplet;
    }
}
