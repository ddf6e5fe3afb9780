/*
 * Holds an order id, a payment-way int and its description, and moves them across Android
 * components as a Parcelable; copyPayWayInfo gives callers a separate instance to change.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayWayInfo implements Parcelable{
    private String orderId;
    private int payWay;
    private String payWayDesc;

    public PayWayInfo(){}
    /**
     * Reads orderId, payWay and payWayDesc in the order writeToParcel writes them; both sides must
     * change together, or the int and the strings shift out of place.
     */
    protected PayWayInfo(Parcel in) {
        orderId = in.readString();
        payWay = in.readInt();
        payWayDesc = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeInt(this.payWay);
        dest.writeString(this.payWayDesc);

    }



    public static final Parcelable.Creator<PayWayInfo> CREATOR = new Parcelable.Creator<PayWayInfo>() {
        @Override
        public PayWayInfo createFromParcel(Parcel in) {
            return new PayWayInfo(in);
        }

        @Override
        public PayWayInfo[] newArray(int size) {
            return new PayWayInfo[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getPayWayDesc() {
        return payWayDesc;
    }

    public void setPayWayDesc(String payWayDesc) {
        this.payWayDesc = payWayDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints only orderId and payWay, with the int quoted like text: orderId A1 and payWay 1 give
     * PayWayInfo{orderId='A1', payWay='1'}. payWayDesc is not included.
     */
    @Override
    public String toString() {
        return "PayWayInfo{" +
                "orderId='" + orderId + '\'' +
                ", payWay='" + payWay + '\'' +
                '}';
    }

    /**
     * Builds a new instance with the same three values. Strings are immutable, so sharing them is
     * enough, and later setters on either object leave the other unchanged.
     */
    public PayWayInfo copyPayWayInfo(){
        PayWayInfo payWayInfo = new PayWayInfo();
        payWayInfo.setOrderId(orderId);
        payWayInfo.setPayWay(payWay);
        payWayInfo.setPayWayDesc(payWayDesc);
        return payWayInfo;
    }


}
