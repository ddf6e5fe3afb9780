/*
 * Holds one coupon's id, number, title, type and usage condition, all as strings. It implements
 * Parcelable by writing the five fields in a fixed order and reading them back in the same order
 * in its creator. Plain getters and setters give access to each field.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取优惠券数据信息
 */
public class GetCouponsByIdInfo implements Parcelable {
    /**优惠券id*/
    private String generalActivityId;

    /**优惠券券号*/
    private String couponNo;

    /**优惠券标题*/
    private String title;
    /**优惠券类型*/
    private String couponType;
    /**优惠券使用条件*/
    private String couponInfo;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order id, number, title, type, condition. createFromParcel reads in
        // exactly this order, so a new field must take the same position on both sides.
        dest.writeString(generalActivityId);
        dest.writeString(couponNo);
        dest.writeString(title);
        dest.writeString(couponType);
        dest.writeString(couponInfo);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
    /**
     * Android looks up this public static final field by the name CREATOR when rebuilding the
     * object from a Parcel.
     */
    public static final Parcelable.Creator<GetCouponsByIdInfo> CREATOR
            = new Parcelable.Creator<GetCouponsByIdInfo>() {
        public GetCouponsByIdInfo createFromParcel(Parcel in) {
            // Builds through the implicit no-arg constructor and assigns fields directly, since
            // the class declares no Parcel constructor.
            GetCouponsByIdInfo info=new GetCouponsByIdInfo();
            info.generalActivityId= in.readString();
            info.couponNo= in.readString();
            info.title= in.readString();
            info.couponType= in.readString();
            info.couponInfo= in.readString();
            return info;
        }

        public GetCouponsByIdInfo[] newArray(int size) {
            // Allocates an array of the requested length with every slot null.
            return new GetCouponsByIdInfo[size];
        }
    };
    public String getGeneralActivityId() {
        return generalActivityId;
    }

    public void setGeneralActivityId(String generalActivityId) {
        this.generalActivityId = generalActivityId;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String couponTitle) {
        this.title = couponTitle;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }
}
