/*
 * Holds one merchant's name, contact phone, address and logo together with the list of dishes that
 * merchant offers, and serves as an element of DishAndMerchant's tempDataInfo. Plain getters and
 * setters expose each field.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *
 * @Desc 用于外卖的优惠界面所需菜类的Bean （该类是DishAndMerchant.java的tempDataInfo）
 */
public class DishAndMerchantDetail implements Parcelable {
    /**
     * 商家名称
     */
    private String merchantName;
    /**
     * 商家联系电话
     */
    private String merchantLinkmanPhone;
    /**
     * 商家联系地址
     */
    private String merchantAddress;
    /**
     * 商家logo
     */
    private String merchantLogo;
    /**
     * 每组 菜品信息的集合的list
     */
    private List<Dish> dishArrayInfo;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantLinkmanPhone() {
        return merchantLinkmanPhone;
    }

    public void setMerchantLinkmanPhone(String merchantLinkmanPhone) {
        this.merchantLinkmanPhone = merchantLinkmanPhone;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     * Calls such as contains or remove on it compare dishes by dishId through Dish.equals.
     */
    public List<Dish> getDishArrayInfo() {
        return dishArrayInfo;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setDishArrayInfo(List<Dish> dishArrayInfo) {
        this.dishArrayInfo = dishArrayInfo;
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparcelling.
     */
    public static final Creator<DishAndMerchantDetail> CREATOR = new Creator<DishAndMerchantDetail>() {

        @Override
        public DishAndMerchantDetail createFromParcel(Parcel source) {
            return null;
        }

        @Override
        public DishAndMerchantDetail[] newArray(int size) {
            // Allocates an array of the requested length with every slot null.
            return new DishAndMerchantDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
