/*
 * Keeps the order and authorization numbers of a payment flow in one process-wide object, so
 * separate steps can store and read them. Code reaches the object through getInstance, sets an ID
 * after one step and reads it in a later one. Values stay until they are overwritten, because
 * nothing here clears them. MID and TID are public static fields shared by every caller.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 交互过程需要的orderid等都可以在这里获取
 */
public class UnionPayServiceManager {

    private static UnionPayServiceManager instance = null;

    private String finAuthNo;   //财付通预授权单号
    private String finMerOrderId;   //财付通预授权订单号
    private String merOrderId;  //银联预授权单号
    private String preAuthFinOrderId;//银联预授权完成单号
    private String authNo;

    public static String MID = "YOUR_MERCHANT_ID";
    public static String TID = "00000001";
    private String orderID;

    /**
     * This is synchronized lazy creation. The first call builds the object and every later call
     * returns that same object, so concurrent first calls cannot create two.
     */
    public static synchronized UnionPayServiceManager getInstance() {
        if (instance == null)
            instance = new UnionPayServiceManager();
        return instance;
    }

    public String getFinAuthNo() {
        return finAuthNo;
    }

    public void setFinAuthNo(String finAuthNo) {
        this.finAuthNo = finAuthNo;
    }

    public String getFinMerOrderId() {
        return finMerOrderId;
    }

    public void setFinMerOrderId(String finMerOrderId) {
        this.finMerOrderId = finMerOrderId;
    }

    public String getMerOrderId() {
        return merOrderId;
    }

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }

    public String getPreAuthFinOrderId() {
        return preAuthFinOrderId;
    }

    public void setPreAuthFinOrderId(String preAuthFinOrderId) {
        this.preAuthFinOrderId = preAuthFinOrderId;
    }

    public String getAuthNo() {
        return authNo;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * Reads orderID through the static instance rather than this object, so it returns the value
     * that was set on the shared instance.
     */
    public String getOrderId() {
        return instance.orderID;
    }
}
