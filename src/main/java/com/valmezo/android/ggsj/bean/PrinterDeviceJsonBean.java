/*
 * Holds one receipt printer's settings as plain String and int fields with no checks or defaults,
 * so every String is null and every int is 0 until set. getDefault builds a bean from a
 * PrinterConfig by reading each of its nine getters once and passing the value to the matching
 * setter. After that the two objects are separate: calling a setter on the PrinterConfig later
 * does not change the bean.
 */
package com.valmezo.android.ggsj.bean;

import com.valmezo.android.ggsj.print.bean.PrinterConfig;

/**
 * 小票打印机配置对象
 */
public class PrinterDeviceJsonBean {
    private String id;//打印机配置id

    private String deviceId;//打印机串号

    private int kitchenCouplet;//厨房订单联数

    private String name;//名称

    private int needBroadcast;//是否语音播报

    private int payVoucherCouplet;//支付凭证联数

    private String printKitchenDishType;//厨房打印菜品类型

    private int printerPaper;//纸张宽度

    private int receiptCouplet;//小票联数


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getKitchenCouplet() {
        return kitchenCouplet;
    }

    /**
     * Counts are stored exactly as given, with no range check, so zero or a negative value is kept
     * as is.
     */
    public void setKitchenCouplet(int kitchenCouplet) {
        this.kitchenCouplet = kitchenCouplet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNeedBroadcast() {
        return needBroadcast;
    }

    /**
     * Despite the yes/no meaning in the field comment, this is an int, so any number is stored.
     * This class does not decide which values count as on.
     */
    public void setNeedBroadcast(int needBroadcast) {
        this.needBroadcast = needBroadcast;
    }

    public int getPayVoucherCouplet() {
        return payVoucherCouplet;
    }

    public void setPayVoucherCouplet(int payVoucherCouplet) {
        this.payVoucherCouplet = payVoucherCouplet;
    }

    public String getPrintKitchenDishType() {
        return printKitchenDishType;
    }

    public void setPrintKitchenDishType(String printKitchenDishType) {
        this.printKitchenDishType = printKitchenDishType;
    }

    public int getPrinterPaper() {
        return printerPaper;
    }

    public void setPrinterPaper(int printerPaper) {
        this.printerPaper = printerPaper;
    }

    public int getReceiptCouplet() {
        return receiptCouplet;
    }

    public void setReceiptCouplet(int receiptCouplet) {
        this.receiptCouplet = receiptCouplet;
    }


    /**
     * Copies all nine fields in declaration order. A null printerConfig throws
     * NullPointerException at the first getter call, before any field is set. The id and name
     * Strings are shared references, and the ints are copied by value.
     */
    public static PrinterDeviceJsonBean getDefault(PrinterConfig printerConfig) {
        PrinterDeviceJsonBean deviceJsonBean = new PrinterDeviceJsonBean();
        deviceJsonBean.setId(printerConfig.getId());
        deviceJsonBean.setDeviceId(printerConfig.getDeviceId());
        deviceJsonBean.setKitchenCouplet(printerConfig.getKitchenCouplet());
        deviceJsonBean.setName(printerConfig.getName());
        deviceJsonBean.setNeedBroadcast(printerConfig.getNeedBroadcast());
        deviceJsonBean.setPayVoucherCouplet(printerConfig.getPayVoucherCouplet());
        deviceJsonBean.setPrintKitchenDishType(printerConfig.getPrintKitchenDishType());
        deviceJsonBean.setPrinterPaper(printerConfig.getPrinterPaper());
        deviceJsonBean.setReceiptCouplet(printerConfig.getReceiptCouplet());
        return deviceJsonBean;

    }
}
