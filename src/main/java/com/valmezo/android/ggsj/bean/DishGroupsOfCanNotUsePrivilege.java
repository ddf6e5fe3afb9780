/*
 * Holds a dish group's id and name, the same two strings as DishGroup, but as a Parcelable so the
 * pair can be written into a Parcel and passed between Android components.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DishGroupsOfCanNotUsePrivilege implements Parcelable {
    private String dishGroupId;
    private String dishGroupName;

    public DishGroupsOfCanNotUsePrivilege() {
    }

    /**
     * Reads the id, then the name, matching the order writeToParcel writes them. Swapping either
     * side swaps the two values on arrival.
     */
    protected DishGroupsOfCanNotUsePrivilege(Parcel in) {
        dishGroupId = in.readString();
        dishGroupName = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances from a Parcel.
     */
    public static final Creator<DishGroupsOfCanNotUsePrivilege> CREATOR = new Creator<DishGroupsOfCanNotUsePrivilege>() {
        @Override
        public DishGroupsOfCanNotUsePrivilege createFromParcel(Parcel in) {
            return new DishGroupsOfCanNotUsePrivilege(in);
        }

        @Override
        public DishGroupsOfCanNotUsePrivilege[] newArray(int size) {
            return new DishGroupsOfCanNotUsePrivilege[size];
        }
    };

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dishGroupId);
        parcel.writeString(dishGroupName);
    }
}
