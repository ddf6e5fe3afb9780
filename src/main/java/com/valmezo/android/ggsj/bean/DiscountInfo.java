/*
 * Holds an order's discount or rounding-off amount as a string, plus the isUsed and isCustom int
 * flags, and passes them between Android components as a Parcelable. Values go in and out through
 * the setters unchecked, so the amount string is never parsed here.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单抹零和优惠 bean
 */

public class DiscountInfo implements Parcelable {
    private String discount;//优惠金额或抹零金额
    private int isUsed;//是否使用优惠
    private int isCustom;//是否自定义抹零金额

    public DiscountInfo() {

    }

    public int getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }

    /**
     * Reads discount, isUsed and isCustom in the same order writeToParcel writes them. Changing
     * one method without the other shifts every later value.
     */
    protected DiscountInfo(Parcel in) {
        discount = in.readString();
        isUsed = in.readInt();
        isCustom = in.readInt();
    }

    public static final Creator<DiscountInfo> CREATOR = new Creator<DiscountInfo>() {
        @Override
        public DiscountInfo createFromParcel(Parcel in) {
            return new DiscountInfo(in);
        }

        @Override
        public DiscountInfo[] newArray(int size) {
            return new DiscountInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(discount);
        parcel.writeInt(isUsed);
        parcel.writeInt(isCustom);
    }
}
