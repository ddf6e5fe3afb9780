/*
 * Carries the member privilege response and makes it Parcelable so it can be passed between
 * Android components in an Intent or Bundle. It holds the return code and message, dish groups
 * excluded from privileges, privilege settings, the privilege type and VIP dish data. The Parcel
 * constructor and writeToParcel must handle these six fields in exactly the same order, and
 * Android rebuilds the object through CREATOR.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AllMemberPrivilegeResponse implements Parcelable {

    private String returnCode;
    private String returnMsg;
    private List<DishGroupsOfCanNotUsePrivilege> dishGroupsOfCanNotUsePrivilege;
    private List<EntMemberPrivilegeSetting> memberPrivileges;
    private int privilegeType;  //说明:1,亲属;2,普通用户;3,白名单用户
    private VipDishData vipDishData;

    /**
     * This is the only constructor and it is protected, so outside code gets instances through
     * CREATOR. The reads must mirror the write order: two strings, two typed lists, an int, then a
     * parcelable.
     */
    protected AllMemberPrivilegeResponse(Parcel in) {
        returnCode = in.readString();
        returnMsg = in.readString();
        // createTypedArrayList returns null when the writer recorded a null list, so a null field
        // survives the round trip as null rather than as an empty list.
        dishGroupsOfCanNotUsePrivilege =
                in.createTypedArrayList(DishGroupsOfCanNotUsePrivilege.CREATOR);
        memberPrivileges = in.createTypedArrayList(EntMemberPrivilegeSetting.CREATOR);
        privilegeType = in.readInt();
        // Passing VipDishData's class loader lets the nested Parcelable class be found when
        // unmarshalling.
        vipDishData = in.readParcelable(VipDishData.class.getClassLoader());
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public VipDishData getVipDishData() {
        return vipDishData;
    }

    public void setVipDishData(VipDishData vipDishData) {
        this.vipDishData = vipDishData;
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

    public List<DishGroupsOfCanNotUsePrivilege> getDishGroupsOfCanNotUsePrivilege() {
        return dishGroupsOfCanNotUsePrivilege;
    }

    public void setDishGroupsOfCanNotUsePrivilege(List<DishGroupsOfCanNotUsePrivilege> dishGroupsOfCanNotUsePrivilege) {
        this.dishGroupsOfCanNotUsePrivilege = dishGroupsOfCanNotUsePrivilege;
    }

    public List<EntMemberPrivilegeSetting> getMemberPrivileges() {
        return memberPrivileges;
    }

    public void setMemberPrivileges(List<EntMemberPrivilegeSetting> memberPrivileges) {
        this.memberPrivileges = memberPrivileges;
    }

    @Override
    public int describeContents() {
        // This returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnCode);
        dest.writeString(returnMsg);
        dest.writeTypedList(dishGroupsOfCanNotUsePrivilege);
        dest.writeTypedList(memberPrivileges);
        dest.writeInt(privilegeType);
        dest.writeParcelable(vipDishData, flags);
    }

    public static final Creator<AllMemberPrivilegeResponse> CREATOR =
            new Creator<AllMemberPrivilegeResponse>() {
                @Override
                public AllMemberPrivilegeResponse createFromParcel(Parcel in) {
                    return new AllMemberPrivilegeResponse(in);
                }

                @Override
                public AllMemberPrivilegeResponse[] newArray(int size) {
                    return new AllMemberPrivilegeResponse[size];
                }
            };
}
