/*
 * Response bean holding a list of DishAndMerchantDetail entries alongside the fields inherited
 * from BaseInfo.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *@Desc 用于外卖的优惠界面所需菜类的Bean
 */
public class DishAndMerchant extends BaseInfo implements Parcelable {

    private List<DishAndMerchantDetail> tempDataInfo;

    public List<DishAndMerchantDetail> getTempDataInfo() {
        return tempDataInfo;
    }

    public void setTempDataInfo(List<DishAndMerchantDetail> tempDataInfo) {
        this.tempDataInfo = tempDataInfo;
    }

    /**
     * Android finds this public static final field by the name CREATOR when it rebuilds the object
     * from a Parcel.
     */
    public static final Creator<DishAndMerchant> CREATOR = new Creator<DishAndMerchant>() {

        @Override
        public DishAndMerchant createFromParcel(Parcel source) {
            return null;
        }

        @Override
        public DishAndMerchant[] newArray(int size) {
            // Allocates an array of the requested length with every slot null.
            return new DishAndMerchant[size];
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
