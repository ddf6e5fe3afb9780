/*
 * Carries the result of a discount query as a Parcelable: default group ids and names, a status
 * int, a list of DiscountPrivilegeInfo offers, and a return code and message. Values pass through
 * the setters and getters unchanged, and the list is returned by reference rather than copied.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** 优惠response
 */

public class DiscountPrivilegeResponse implements Parcelable {
    private String defaultGroupIds;
    private String defaultGroupNames;
    private int privilegeStatus;
    private List<DiscountPrivilegeInfo> privilegeInfo;

    private String returnCode;
    private String returnMsg;

    public DiscountPrivilegeResponse() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. The offers list sits between the
     * status and the return code, so adding a field means editing both methods at the same
     * position.
     */
    protected DiscountPrivilegeResponse(Parcel in) {
        defaultGroupIds = in.readString();
        defaultGroupNames = in.readString();
        privilegeStatus = in.readInt();
        // Each offer is rebuilt through DiscountPrivilegeInfo.CREATOR, which also rebuilds that
        // offer's nested rules list.
        privilegeInfo = in.createTypedArrayList(DiscountPrivilegeInfo.CREATOR);
        returnCode = in.readString();
        returnMsg = in.readString();
    }

    public static final Creator<DiscountPrivilegeResponse> CREATOR = new Creator<DiscountPrivilegeResponse>() {
        @Override
        public DiscountPrivilegeResponse createFromParcel(Parcel in) {
            return new DiscountPrivilegeResponse(in);
        }

        @Override
        public DiscountPrivilegeResponse[] newArray(int size) {
            return new DiscountPrivilegeResponse[size];
        }
    };

    public int getPrivilegeStatus() {
        return privilegeStatus;
    }

    public void setPrivilegeStatus(int privilegeStatus) {
        this.privilegeStatus = privilegeStatus;
    }

    public List<DiscountPrivilegeInfo> getPrivilegeInfo() {
        return privilegeInfo;
    }

    public void setPrivilegeInfo(List<DiscountPrivilegeInfo> privilegeInfo) {
        this.privilegeInfo = privilegeInfo;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getDefaultGroupIds() {
        return defaultGroupIds;
    }

    public void setDefaultGroupIds(String defaultGroupIds) {
        this.defaultGroupIds = defaultGroupIds;
    }

    public String getDefaultGroupNames() {
        return defaultGroupNames;
    }

    public void setDefaultGroupNames(String defaultGroupNames) {
        this.defaultGroupNames = defaultGroupNames;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(defaultGroupIds);
        parcel.writeString(defaultGroupNames);
        parcel.writeInt(privilegeStatus);
        // writeTypedList writes each offer with its own writeToParcel, so changes to
        // DiscountPrivilegeInfo's parcel layout carry through here. A null list comes back as
        // null.
        parcel.writeTypedList(privilegeInfo);
        parcel.writeString(returnCode);
        parcel.writeString(returnMsg);
    }
}
