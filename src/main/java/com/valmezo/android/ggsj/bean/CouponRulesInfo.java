/*
 * Holds one coupon rule as a mutable bean that can pass between Android components as a Parcelable
 * and can be sorted by face amount. Callers fill it field by field through the setters or all at
 * once through the seventeen-argument constructor. The Parcel constructor rebuilds an instance by
 * reading the fields in the exact order writeToParcel writes them. The editing flag is reached
 * through two pairs of accessors, and both pairs change the same field.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponRulesInfo implements Parcelable,Comparable<CouponRulesInfo>{
    /**
     * Boxed Long rather than long, so it may be null; writeToParcel uses writeValue for it, which
     * lets a null survive the round trip where writeLong could not carry one.
     */
    private Long _id;
    private String id;
    private int amount;
    private String coupon_content;
    private String coupon_use;
    private int is_deleted;
    private String deadline_date;
    private String deadline_day;
    private String create_time;
    private String auditStatus;
    private String modify_time;
    private int version;
    private int matchCount;
    private String reserve1;
    private String use_other;
    /**
     * Read and written by both isEditing/setEditing and getIsEditing/setIsEditing; it is parcelled
     * as one byte, 1 for true and 0 for false.
     */
    private boolean isEditing=false;

    /**
     * Objects made with the no-argument constructor start with "0" here; the full and Parcel
     * constructors overwrite it with whatever they receive, including null.
     */
    private String couponType="0";

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }


    public boolean isEditing() {
        return isEditing;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public String getUse_other() {
        return use_other;
    }

    public void setUse_other(String use_other) {
        this.use_other = use_other;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }
    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }
    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public CouponRulesInfo(){}
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCoupon_content() {
        return coupon_content;
    }

    public void setCoupon_content(String coupon_content) {
        this.coupon_content = coupon_content;
    }

    public String getCoupon_use() {
        return coupon_use;
    }

    public void setCoupon_use(String coupon_use) {
        this.coupon_use = coupon_use;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }


    public String getDeadline_date() {
        return deadline_date;
    }

    public void setDeadline_date(String deadline_date) {
        this.deadline_date = deadline_date;
    }

    public String getDeadline_day() {
        return deadline_day;
    }

    public void setDeadline_day(String deadline_day) {
        this.deadline_day = deadline_day;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Assigns every field from its argument. The parameter order puts auditStatus before
     * create_time, which differs from the field declaration order, so positional callers must
     * follow this signature and not the field list.
     */
    public CouponRulesInfo(Long _id, String id, int amount, String coupon_content, String coupon_use, int is_deleted,
                           String deadline_date, String deadline_day, String auditStatus, String create_time, String modify_time,
                           int version, int matchCount, String reserve1, String use_other, boolean isEditing,String couponType) {
        this._id = _id;
        this.id = id;
        this.amount = amount;
        this.coupon_content = coupon_content;
        this.coupon_use = coupon_use;
        this.is_deleted = is_deleted;
        this.deadline_date = deadline_date;
        this.deadline_day = deadline_day;
        this.auditStatus = auditStatus;
        this.create_time = create_time;
        this.modify_time = modify_time;
        this.version = version;
        this.matchCount = matchCount;
        this.reserve1 = reserve1;
        this.use_other = use_other;
        this.isEditing = isEditing;
        this.couponType = couponType;
    }
    // sorts by amount, largest first
    @Override
    public int compareTo(CouponRulesInfo cri) {
        // Compares with relational operators instead of subtracting, so extreme int amounts cannot
        // overflow. For amounts 50 and 20 the first gets -1 and sorts ahead; equal amounts give 0,
        // so a stable sort keeps their existing order.
        if(amount==cri.getAmount()) {
            return 0;
        }
        return amount>cri.getAmount() ? -1 : 1;
    }
    public boolean getIsEditing() {
        return isEditing;
    }

    public void setIsEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all seventeen fields in a fixed order that the Parcel constructor below reads back
     * one for one; adding, removing or reordering a field here without the same change there
     * shifts every later read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this._id);
        dest.writeString(this.id);
        dest.writeInt(this.amount);
        dest.writeString(this.coupon_content);
        dest.writeString(this.coupon_use);
        dest.writeInt(this.is_deleted);
        dest.writeString(this.deadline_date);
        dest.writeString(this.deadline_day);
        dest.writeString(this.auditStatus);
        dest.writeString(this.create_time);
        dest.writeString(this.modify_time);
        dest.writeInt(this.version);
        dest.writeInt(this.matchCount);
        dest.writeString(this.reserve1);
        dest.writeString(this.use_other);
        dest.writeByte(this.isEditing ? (byte) 1 : (byte) 0);
        dest.writeString(this.couponType);
    }

    protected CouponRulesInfo(Parcel in) {
        // Reading with the Long class loader pairs with the writeValue call above and returns null
        // when null was written.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readString();
        this.amount = in.readInt();
        this.coupon_content = in.readString();
        this.coupon_use = in.readString();
        this.is_deleted = in.readInt();
        this.deadline_date = in.readString();
        this.deadline_day = in.readString();
        this.auditStatus = in.readString();
        this.create_time = in.readString();
        this.modify_time = in.readString();
        this.version = in.readInt();
        this.matchCount = in.readInt();
        this.reserve1 = in.readString();
        this.use_other = in.readString();
        // Any nonzero byte becomes true, mirroring the 1 or 0 written for the flag.
        this.isEditing = in.readByte() != 0;
        this.couponType = in.readString();
    }

    /**
     * Lets Android recreate instances and arrays from a Parcel; createFromParcel delegates to the
     * protected Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<CouponRulesInfo> CREATOR = new Creator<CouponRulesInfo>() {
        @Override
        public CouponRulesInfo createFromParcel(Parcel source) {
            return new CouponRulesInfo(source);
        }

        @Override
        public CouponRulesInfo[] newArray(int size) {
            return new CouponRulesInfo[size];
        }
    };
}
