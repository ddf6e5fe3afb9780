/*
 * Describes one coupon rule, the element type of the open-card and birthday coupon lists in
 * MemberLevelsSettingInfo, which rebuilds them through CREATOR. Its twelve fields are strings,
 * ints and a list of level id strings. Parcel support writes and reads all twelve fields in one
 * fixed sequence, so the constructor and writeToParcel must change together.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MemberTicketInfo implements Parcelable {

    /**
     * Called by Parcel.createTypedArrayList for each element; newArray only allocates an array of
     * the requested size whose slots are null.
     */
    public static final Creator<MemberTicketInfo> CREATOR = new Creator<MemberTicketInfo>() {
        @Override
        public MemberTicketInfo createFromParcel(Parcel in) {
            return new MemberTicketInfo(in);
        }

        @Override
        public MemberTicketInfo[] newArray(int size) {
            return new MemberTicketInfo[size];
        }
    };

    private String couponRuleId;
    private int couponType;
    private String condition;
    private String discount;
    private int deadlineDay;
    private int isShare;
    private int privilegeTimeType;
    private int isWeekendUse;
    private int isHolidayUse;
    private String useLimitDetail;
    /**
     * Parcelled with writeStringList and createStringArrayList, so it comes back as an ArrayList
     * of strings, or as null if null was written.
     */
    private List<String> levelIds;

    /**
     * Declared apart from the other fields but still parcelled last on both sides, after levelIds.
     */
    private int returnCouponType;

    public MemberTicketInfo() {
    }

    /**
     * Must read in the same order writeToParcel writes: rule id, coupon type, condition, discount,
     * deadline days, the four ints from isShare to isHolidayUse, the use-limit detail, the level
     * ids, then returnCouponType. A mismatch does not fail loudly; later values are simply read
     * from the wrong positions.
     */
    protected MemberTicketInfo(Parcel in) {
        couponRuleId = in.readString();
        couponType = in.readInt();
        condition = in.readString();
        discount = in.readString();
        deadlineDay = in.readInt();
        isShare = in.readInt();
        privilegeTimeType = in.readInt();
        isWeekendUse = in.readInt();
        isHolidayUse = in.readInt();
        useLimitDetail = in.readString();
        levelIds = in.createStringArrayList();
        returnCouponType = in.readInt();
    }

    public String getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(String couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getDeadlineDay() {
        return deadlineDay;
    }

    public void setDeadlineDay(int deadlineDay) {
        this.deadlineDay = deadlineDay;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getPrivilegeTimeType() {
        return privilegeTimeType;
    }

    public void setPrivilegeTimeType(int privilegeTimeType) {
        this.privilegeTimeType = privilegeTimeType;
    }

    public int getIsWeekendUse() {
        return isWeekendUse;
    }

    public void setIsWeekendUse(int isWeekendUse) {
        this.isWeekendUse = isWeekendUse;
    }

    public int getIsHolidayUse() {
        return isHolidayUse;
    }

    public void setIsHolidayUse(int isHolidayUse) {
        this.isHolidayUse = isHolidayUse;
    }

    public String getUseLimitDetail() {
        return useLimitDetail;
    }

    public void setUseLimitDetail(String useLimitDetail) {
        this.useLimitDetail = useLimitDetail;
    }

    public List<String> getLevelIds() {
        return levelIds;
    }

    public void setLevelIds(List<String> levelIds) {
        this.levelIds = levelIds;
    }

    public int getReturnCouponType() {
        return returnCouponType;
    }

    public void setReturnCouponType(int returnCouponType) {
        this.returnCouponType = returnCouponType;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored and every field is written, including null strings, which
     * readString later returns as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponRuleId);
        dest.writeInt(couponType);
        dest.writeString(condition);
        dest.writeString(discount);
        dest.writeInt(deadlineDay);
        dest.writeInt(isShare);
        dest.writeInt(privilegeTimeType);
        dest.writeInt(isWeekendUse);
        dest.writeInt(isHolidayUse);
        dest.writeString(useLimitDetail);
        dest.writeStringList(levelIds);
        dest.writeInt(returnCouponType);
    }
}
