/*
 * Bundles a delivery privilege type and status with a list of discount rules into one Parcelable,
 * so the whole rule set can pass between Android components as a single object. The list is
 * written and read as a typed list through DiscountRuleInfo's CREATOR. It comes after the two
 * ints, in the same order on both sides.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 配送优惠
 */
public class DeliveryPrivileges implements Parcelable {
    private int privilegeType;//配送优惠类型
    private int privilegeStatus;
    private ArrayList<DiscountRuleInfo> privileges;//优惠规则

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public ArrayList<DiscountRuleInfo> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(ArrayList<DiscountRuleInfo> privileges) {
        this.privileges = privileges;
    }

    public int getPrivilegeStatus() {
        return privilegeStatus;
    }

    public void setPrivilegeStatus(int privilegeStatus) {
        this.privilegeStatus = privilegeStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.privilegeType);
        dest.writeInt(this.privilegeStatus);
        // writeTypedList records a null list as a -1 length, and createTypedArrayList turns that
        // back into null, so a missing list stays null rather than becoming empty.
        dest.writeTypedList(this.privileges);
    }

    public DeliveryPrivileges() {
    }

    protected DeliveryPrivileges(Parcel in) {
        this.privilegeType = in.readInt();
        this.privilegeStatus = in.readInt();
        this.privileges = in.createTypedArrayList(DiscountRuleInfo.CREATOR);
    }

    public static final Parcelable.Creator<DeliveryPrivileges> CREATOR = new Parcelable.Creator<DeliveryPrivileges>() {
        @Override
        public DeliveryPrivileges createFromParcel(Parcel source) {
            return new DeliveryPrivileges(source);
        }

        @Override
        public DeliveryPrivileges[] newArray(int size) {
            return new DeliveryPrivileges[size];
        }
    };
}
