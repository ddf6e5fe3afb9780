/*
 * Holds two string fields about an order privilege and lets Android pass the object between
 * components as a Parcelable. writeToParcel writes both strings to a Parcel, and CREATOR rebuilds
 * a fresh instance by reading them back in the same order.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailPrivilege implements Parcelable {

    private String PrivilegeContent;
    private String privilege;

    public String getPrivilegeContent() {
        return PrivilegeContent;
    }

    public void setPrivilegeContent(String privilegeContent) {
        PrivilegeContent = privilegeContent;
    }

    public String getPriviege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain strings are written and the parcel carries no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcels store values by position, not by name, so this write order must match the read
        // order in createFromParcel.
        parcel.writeString(PrivilegeContent);
        parcel.writeString(privilege);
    }

    public static final Creator<OrderDetailPrivilege> CREATOR = new Creator<OrderDetailPrivilege>() {
 
        @Override
        public OrderDetailPrivilege createFromParcel(Parcel parcel) {
            OrderDetailPrivilege orderDetailPrivilege = new OrderDetailPrivilege();
            // Fields are set directly rather than through the setters, in the same order they were
            // written.
            orderDetailPrivilege.PrivilegeContent = parcel.readString();
            orderDetailPrivilege.privilege = parcel.readString();
            return orderDetailPrivilege;
        }

        @Override
        public OrderDetailPrivilege[] newArray(int size) {
            return new OrderDetailPrivilege[size];
        }
    };
   
}
