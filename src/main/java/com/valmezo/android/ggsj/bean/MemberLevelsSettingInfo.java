/*
 * Holds the whole member level configuration: custom levels, the default level setting, dish
 * groups excluded from member privileges, privilege settings, the point rule, and the open-card
 * and birthday coupon lists. It is Parcelable so it can be passed between Android components, and
 * writeToParcel and the Parcel constructor must keep the same field order because a parcel carries
 * no field names. copyMemberLevelInfo builds detached level objects from memberLevel so they can
 * be edited without touching this instance's list.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 会员等级设置
 */
public class MemberLevelsSettingInfo implements Parcelable {
    /**
     * Starts at 1 only for objects built with the no-arg constructor; the Parcel constructor
     * overwrites it with whatever value was written.
     */
    private int defaultLevelCount = 1;
    private List<MemberLevelInfo> memberLevel;//自定义等级
    private DefaultLevelSetting defaultLevelSetting;//默认等级设置
    private List<DishGroupsOfCanNotUsePrivilege> dishGroups;//使用会员权益时，无法享受权益的菜品分组设置
    private List<EntMemberPrivilegeSetting> privilege;

    /**
     * Declared before the coupon lists but written and read after them; the parcel sequence, not
     * this declaration order, is what must match on both sides.
     */
    private PointRule pointRule;

    private List<MemberTicketInfo> openCardCoupon;//开卡赠送优惠券

    private List<MemberTicketInfo> birthdayCoupon;//生日赠送优惠券

    public MemberLevelsSettingInfo() {
    }

    public int getDefaultLevelCount() {
        return defaultLevelCount;
    }

    public void setDefaultLevelCount(int defaultLevelCount) {
        this.defaultLevelCount = defaultLevelCount;
    }

    public List<MemberLevelInfo> getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(List<MemberLevelInfo> memberLevel) {
        this.memberLevel = memberLevel;
    }

    public DefaultLevelSetting getDefaultLevelSetting() {
        return defaultLevelSetting;
    }

    public void setDefaultLevelSetting(DefaultLevelSetting defaultLevelSetting) {
        this.defaultLevelSetting = defaultLevelSetting;
    }

    public List<DishGroupsOfCanNotUsePrivilege> getDishGroups() {
        return dishGroups;
    }

    public void setDishGroups(List<DishGroupsOfCanNotUsePrivilege> dishGroups) {
        this.dishGroups = dishGroups;
    }

    public List<EntMemberPrivilegeSetting> getPrivilege() {
        return privilege;
    }

    public void setPrivilege(List<EntMemberPrivilegeSetting> privilege) {
        this.privilege = privilege;
    }

    public PointRule getPointRule() {
        return pointRule;
    }

    public void setPointRule(PointRule pointRule) {
        this.pointRule = pointRule;
    }

    public List<MemberTicketInfo> getOpenCardCoupon() {
        return openCardCoupon;
    }

    public void setOpenCardCoupon(List<MemberTicketInfo> openCardCoupon) {
        this.openCardCoupon = openCardCoupon;
    }

    public List<MemberTicketInfo> getBirthdayCoupon() {
        return birthdayCoupon;
    }

    public void setBirthdayCoupon(List<MemberTicketInfo> birthdayCoupon) {
        this.birthdayCoupon = birthdayCoupon;
    }

    public static final Creator<MemberLevelsSettingInfo> CREATOR = new Creator<MemberLevelsSettingInfo>() {
        @Override
        public MemberLevelsSettingInfo createFromParcel(Parcel in) {
            return new MemberLevelsSettingInfo(in);
        }

        @Override
        public MemberLevelsSettingInfo[] newArray(int size) {
            return new MemberLevelsSettingInfo[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: the int count, the level list, the default
     * setting, dish groups, privileges, open-card coupons, birthday coupons, then the point rule.
     * Adding or moving a field on only one side shifts every later read onto the wrong data.
     */
    protected MemberLevelsSettingInfo(Parcel in) {
        defaultLevelCount = in.readInt();
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        memberLevel = in.createTypedArrayList(MemberLevelInfo.CREATOR);
        defaultLevelSetting = in.readParcelable(DefaultLevelSetting.class.getClassLoader());
        dishGroups = in.createTypedArrayList(DishGroupsOfCanNotUsePrivilege.CREATOR);
        privilege = in.createTypedArrayList(EntMemberPrivilegeSetting.CREATOR);
        openCardCoupon = in.createTypedArrayList(MemberTicketInfo.CREATOR);
        birthdayCoupon = in.createTypedArrayList(MemberTicketInfo.CREATOR);
        pointRule = in.readParcelable(PointRule.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(defaultLevelCount);
        dest.writeTypedList(memberLevel);
        dest.writeParcelable(defaultLevelSetting, 0);
        dest.writeTypedList(dishGroups);
        dest.writeTypedList(privilege);
        dest.writeTypedList(openCardCoupon);
        dest.writeTypedList(birthdayCoupon);
        dest.writeParcelable(pointRule, 0);
    }

    /**
     * Returns a new list of new MemberLevelInfo objects carrying the six properties set below, so
     * editing them leaves memberLevel untouched. memberLevel must be non-null, since iterating a
     * null list throws NullPointerException. Any property not set here keeps the new object's own
     * initial value.
     */
    public List<MemberLevelInfo> copyMemberLevelInfo() {
        List<MemberLevelInfo> list = new ArrayList<>();
        for (MemberLevelInfo info : memberLevel) {
            MemberLevelInfo info1 = new MemberLevelInfo();
            info1.setLevelId(info.getLevelId());
            info1.setLevelName(info.getLevelName());
            info1.setMemberNotes(info.getMemberNotes());
            info1.setValidityTimes(info.getValidityTimes());
            info1.setValidityTimeType(info.getValidityTimeType());
            info1.setVisible(info.getVisible());
            list.add(info1);
        }
        return list;
    }

}
