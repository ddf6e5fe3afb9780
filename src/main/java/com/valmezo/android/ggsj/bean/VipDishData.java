/*
 * Bundles a list of dishes and a list of dish groups so both can pass between Android components
 * inside one Parcel. writeToParcel writes the dish list and then the group list. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VipDishData implements Parcelable{

    private List<VipDishInfo> dishInfo;

    private List<VipGroupInfo> groupInfo;


    /**
     * The reads must match the write order in writeToParcel, because swapping them would hand
     * group data to the dish creator.
     */
    protected VipDishData(Parcel in) {
        dishInfo = in.createTypedArrayList(VipDishInfo.CREATOR);
        groupInfo = in.createTypedArrayList(VipGroupInfo.CREATOR);
    }

    public static final Creator<VipDishData> CREATOR = new Creator<VipDishData>() {
        @Override
        public VipDishData createFromParcel(Parcel in) {
            return new VipDishData(in);
        }

        @Override
        public VipDishData[] newArray(int size) {
            return new VipDishData[size];
        }
    };

    public List<VipDishInfo> getDishInfo() {
        return dishInfo;
    }

    public void setDishInfo(List<VipDishInfo> dishInfo) {
        this.dishInfo = dishInfo;
    }

    public List<VipGroupInfo> getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(List<VipGroupInfo> groupInfo) {
        this.groupInfo = groupInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes a marker for a null list, and createTypedArrayList then returns null
     * for it, so null lists survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dishInfo);
        dest.writeTypedList(groupInfo);
    }
}
