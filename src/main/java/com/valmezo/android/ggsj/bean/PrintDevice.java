/*
 * Describes one printer with string identifiers, a name, and two int codes for status and model,
 * all reached through plain getters and setters with no behavior.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 打印设备对象
 */
public class PrintDevice {

    /**
     * 打印终端id
     */
    private String printId;

    /**
     * 设备id
     */
    private String printDeviceId;

    /**
     * 打印设备状态
     */
    private int printStatus;

    /**
     * 打印机名字
     */
    private String printDevName;

    /**
     * 机型
     */
    private int printDevType;

    /**
     * 打印机设备连接ID
     */
    private String printLinkId;

    public String getPrintId() {
        return printId;
    }

    public void setPrintId(String printId) {
        this.printId = printId;
    }

    public String getPrintDeviceId() {
        return printDeviceId;
    }

    public void setPrintDeviceId(String printDeviceId) {
        this.printDeviceId = printDeviceId;
    }

    /**
     * Returns a raw int; no status constants are defined here, and a new instance reports 0, so 0
     * cannot be told apart from never set.
     */
    public int getPrintStatus() {
        return printStatus;
    }

    public void setPrintStatus(int printStatus) {
        this.printStatus = printStatus;
    }

    public String getPrintDevName() {
        return printDevName;
    }

    public void setPrintDevName(String printDevName) {
        this.printDevName = printDevName;
    }

    /**
     * The model code as a raw int, also 0 until set; this class does not map it to a type.
     */
    public int getPrintDevType() {
        return printDevType;
    }

    public void setPrintDevType(int printDevType) {
        this.printDevType = printDevType;
    }

    public String getPrintLinkId() {
        return printLinkId;
    }

    public void setPrintLinkId(String printLinkId) {
        this.printLinkId = printLinkId;
    }
}
