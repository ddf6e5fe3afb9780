/*
 * Describes one coupon to send: its amount, the number of coupons and the linked item. Only
 * amount, count, couponContent and couponItemid cross a Parcel. id, return_coupon_id and
 * coupon_code are not written, so a copy rebuilt by CREATOR holds null in those fields.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送优惠券bean
 */
public class SendCouponDetailInfo implements Parcelable {
    private String id;
    /**
     * The amount is a double, unlike most amounts in this package, which are strings. It is
     * parcelled with writeDouble and readDouble, so the full value is kept.
     */
    private double amount;
    private String return_coupon_id;
    private String coupon_code;
    /**
     * As an int this field defaults to 0 until it is set.
     */
    private int count;//优惠券张数
    private String couponContent;//优惠券描述信息
    private String couponItemid;//优惠券关联的品项id

    public String getCouponContent() {
        return couponContent;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    public String getCouponItemid() {
        return couponItemid;
    }

    public void setCouponItemid(String couponItemid) {
        this.couponItemid = couponItemid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReturn_coupon_id() {
        return return_coupon_id;
    }

    public void setReturn_coupon_id(String return_coupon_id) {
        this.return_coupon_id = return_coupon_id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public SendCouponDetailInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is double, int, String, String. createFromParcel reads the same types in
        // the same order, and changing either side alone shifts every later value. For example,
        // writing count before amount would make readDouble consume the int's bytes.
        dest.writeDouble(this.amount);
        dest.writeInt(this.count);
        dest.writeString(this.couponContent);
        dest.writeString(this.couponItemid);
    }

    public static final Creator<SendCouponDetailInfo> CREATOR = new Creator<SendCouponDetailInfo>() {
        @Override
        public SendCouponDetailInfo createFromParcel(Parcel in) {
            SendCouponDetailInfo statusesBean = new SendCouponDetailInfo();
            // Fields are assigned directly in write order. Fields that are never written keep
            // their default of null.
            statusesBean.amount = in.readDouble();
            statusesBean.count = in.readInt();
            statusesBean.couponContent = in.readString();
            statusesBean.couponItemid = in.readString();
            return statusesBean;
        }

        @Override
        public SendCouponDetailInfo[] newArray(int size) {
            return new SendCouponDetailInfo[size];
        }
    };
}
