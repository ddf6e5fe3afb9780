/*
 * Collects a coupon type, title and description plus a list of selected coupon ids, and passes
 * them between Android components as a Parcelable. Callers add ids one at a time with addId and
 * read them back as one comma-terminated string from getIds. Writing to and reading from a Parcel
 * must keep the same order: three strings, then the string list.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ScanCodeInfo implements Parcelable {
    private String couponType;  // 优惠券类型
    private String couponTitle;  // 优惠券名字
    private String couponInfo;  // 优惠券描述
    private List<String> couponIds;  // 所有选中的couponId

    public static final Creator<ScanCodeInfo> CREATOR = new Creator<ScanCodeInfo>() {
        @Override
        public ScanCodeInfo createFromParcel(Parcel in) {
            // Starts from the no-arg constructor, then reads fields in the exact order
            // writeToParcel wrote them. readStringList fills the list created just above rather
            // than returning a new one.
            ScanCodeInfo scanCodeInfo = new ScanCodeInfo();
            scanCodeInfo.couponType = in.readString();
            scanCodeInfo.couponTitle = in.readString();
            scanCodeInfo.couponInfo = in.readString();
            scanCodeInfo.couponIds = new ArrayList<>();
            in.readStringList(scanCodeInfo.couponIds);
            return scanCodeInfo;
        }

        @Override
        public ScanCodeInfo[] newArray(int size) {
            return new ScanCodeInfo[size];
        }
    };

    /**
     * Empty strings and an empty list mean addId and getIds work on a fresh instance without null
     * checks.
     */
    public ScanCodeInfo(){
        couponType = "";
        couponTitle = "";
        couponInfo = "";
        couponIds = new ArrayList<>();
    }

    protected ScanCodeInfo(Parcel parcel) {
        couponType = parcel.readString();
        couponTitle = parcel.readString();
        couponInfo = parcel.readString();
        // CREATOR does not use this constructor. Here the list comes from createStringArrayList
        // instead of being filled into a pre-made list.
        couponIds = parcel.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponType);
        dest.writeString(this.couponTitle);
        dest.writeString(this.couponInfo);
        dest.writeStringList(this.couponIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Duplicates are not filtered, so adding the same id twice puts it twice in getIds.
     */
    public void addId(String couponId){
        couponIds.add(couponId);
    }

    // 以逗号连接所有id，末尾带逗号
    public String getIds(){
        String ids = "";
        // For ids ["12","34"] the loop yields "12,34," with a trailing comma. An empty list
        // returns "".
        if(couponIds.size()>0){
            for(int i=0;i<couponIds.size();i++){
                ids = ids + couponIds.get(i) + ",";
            }
        }
        return ids;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public List<String> getCouponIds() {
        return couponIds;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here and in
     * getIds.
     */
    public void setCouponIds(List<String> couponIds) {
        this.couponIds = couponIds;
    }
}
