/*
 * Carries a device id and a print id as strings on top of the inherited BaseInfo fields. Both are
 * null until set.
 */
package com.valmezo.android.ggsj.bean;

public class SaveCloudPrinterBean extends BaseInfo {

    private String deviceId;
    private String printId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPrintId() {
        return printId;
    }

    public void setPrintId(String printId) {
        this.printId = printId;
    }
}
