/*
 * Stores sixteen values about a printed order (ids, desk, payload text, format, count, status,
 * times and a local flag) as plain fields. It offers a positional all-field constructor, a
 * no-argument constructor, and getters and setters. No logic runs here; values are stored and
 * returned as given.
 */
package com.valmezo.android.ggsj.bean;

public class PrintRecordInfo {
    /**
     * A boxed Long, so it can be null, and it is null after the no-argument constructor; unboxing
     * get_id() into a long then throws NullPointerException.
     */
    private Long _id;
    private int type;
    private String printerId;
    private String orderId;

    private String printOutlineId;

    private int printCount;

    private int printStatus;

    private String orderCreateTime;

    private String createTime;

    private String deskType;

    private String deskNo;

    /**
     * The payload is kept as one String; this class does not interpret its content.
     */
    private String data;


    /**
     * An int code with no constants defined here; 0 when unset.
     */
    private int format;

    /**
     * A single String despite the name; nothing here splits or parses it.
     */
    private String printSettingList;

    private String orderNo;

    private boolean isLocalPrint;


    /**
     * Assigns each argument to the field of the same name, in declaration order. Ten parameters
     * are Strings and four are ints, so swapping two of them, say printerId and orderId, still
     * compiles and silently stores wrong values.
     */
    public PrintRecordInfo(Long _id, int type, String printerId, String orderId, String printOutlineId, int printCount, int printStatus, String orderCreateTime, String createTime, String deskType, String deskNo, String data, int format, String printSettingList, String orderNo, boolean isLocalPrint) {
        this._id = _id;
        this.type = type;
        this.printerId = printerId;
        this.orderId = orderId;
        this.printOutlineId = printOutlineId;
        this.printCount = printCount;
        this.printStatus = printStatus;
        this.orderCreateTime = orderCreateTime;
        this.createTime = createTime;
        this.deskType = deskType;
        this.deskNo = deskNo;
        this.data = data;
        this.format = format;
        this.printSettingList = printSettingList;
        this.orderNo = orderNo;
        this.isLocalPrint = isLocalPrint;
    }

    /**
     * Leaves _id and every String null, every int 0, and isLocalPrint false.
     */
    public PrintRecordInfo() {
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * isLocalPrint() and getIsLocalPrint() read the same field, and setLocalPrint and
     * setIsLocalPrint write it, so either pair may be used.
     */
    public boolean isLocalPrint() {
        return isLocalPrint;
    }

    public void setLocalPrint(boolean localPrint) {
        isLocalPrint = localPrint;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrintOutlineId() {
        return printOutlineId;
    }

    public void setPrintOutlineId(String printOutlineId) {
        this.printOutlineId = printOutlineId;
    }

    /**
     * Stored as given; nothing here increments it.
     */
    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public int getPrintStatus() {
        return printStatus;
    }

    public void setPrintStatus(int printStatus) {
        this.printStatus = printStatus;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeskType() {
        return deskType;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public void setDeskNo(String deskNo) {
        this.deskNo = deskNo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public String getPrintSettingList() {
        return printSettingList;
    }

    public void setPrintSettingList(String printSettingList) {
        this.printSettingList = printSettingList;
    }

    public boolean getIsLocalPrint() {
        return isLocalPrint;
    }

    public void setIsLocalPrint(boolean isLocalPrint) {
        this.isLocalPrint = isLocalPrint;
    }


}
