/*
 * Holds one marketing coupon record, which xUtils stores in the local table t_marketing_coupons
 * and which Android components pass to each other as a Parcelable. Fields without @Transient
 * become table columns, keyed by id, and fields marked @Transient live only in memory.
 * writeToParcel flattens the 25 String columns in declaration order and then use_statues, and
 * CREATOR reads them back in the same order, so the two sequences must always change together. The
 * other transient fields are not carried, so they come back as null or false after a round trip.
 * Every value here, times and amounts included, is kept as text, and no parsing happens in this
 * class.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * 领取优惠券信息
 */
@Table(name = "t_marketing_coupons")
public class MarketingCouponInfo implements Parcelable {
    /**
     * Primary key of t_marketing_coupons for xUtils. It is also the first value written to the
     * parcel.
     */
    @Id
    private String id;
    private String deskNum;
    private String couponsStatus;
    private String verifyType;
    private String applyTime;
    private String rockoverTime;// 有效期
    private String marketingActivityID;
    private String couponIsPrize;
    private String couponIsSms;
    private String couponType;
    private String couponDetail;
    private String title;
    private String activityRecordID;
    private String couponsType;
    private String content;
    private String couponsValue;
    private String userLimit;// 用户限制
    private String useLimit;// 使用限制
    private String phone;
    /**
     * Held as text like every other amount here, so any arithmetic needs parsing outside this
     * class.
     */
    private String money;
    private String version;
    private String endTime;
    private String createTime;
    private String useTime;
    private String cc;
    @Transient
    private boolean use_statues;

    @Transient
    private String sendTime;

    @Transient
    private String wapId;

    @Transient
    private String imagePath;//本地图片的地址


    @Transient
    private String wapContent;

    @Transient
    private String templateType;

    @Transient
    private String operateTime;//用来保存操作的时间

    @Transient
    private String prizeLevel;//中奖等级

    @Transient
    private String prizeActivityName;//活动名称

    /**
     * Read through isGeneralCouponType and set through setIsGeneralCouponType. It exists in memory
     * only and defaults to false.
     */
    @Transient
    private boolean IsGeneralCouponType;

    public String getDeskNum() {
        return deskNum;
    }

    public void setDeskNum(String deskNum) {
        this.deskNum = deskNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponsStatus() {
        return couponsStatus;
    }

    public void setCouponsStatus(String couponsStatus) {
        this.couponsStatus = couponsStatus;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getRockoverTime() {
        return rockoverTime;
    }

    public void setRockoverTime(String rockoverTime) {
        this.rockoverTime = rockoverTime;
    }

    public String getMarketingActivityID() {
        return marketingActivityID;
    }

    public void setMarketingActivityID(String marketingActivityID) {
        this.marketingActivityID = marketingActivityID;
    }

    public String getCouponIsPrize() {
        return couponIsPrize;
    }

    public void setCouponIsPrize(String couponIsPrize) {
        this.couponIsPrize = couponIsPrize;
    }

    public String getCouponIsSms() {
        return couponIsSms;
    }

    public void setCouponIsSms(String couponIsSms) {
        this.couponIsSms = couponIsSms;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivityRecordID() {
        return activityRecordID;
    }

    public void setActivityRecordID(String activityRecordID) {
        this.activityRecordID = activityRecordID;
    }

    public String getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(String couponsType) {
        this.couponsType = couponsType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCouponsValue() {
        return couponsValue;
    }

    public void setCouponsValue(String couponsValue) {
        this.couponsValue = couponsValue;
    }

    public String getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(String userLimit) {
        this.userLimit = userLimit;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public boolean isUse_statues() {
        return use_statues;
    }

    public void setUse_statues(boolean use_statues) {
        this.use_statues = use_statues;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getWapId() {
        return wapId;
    }

    public void setWapId(String wapId) {
        this.wapId = wapId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getWapContent() {
        return wapContent;
    }

    public void setWapContent(String wapContent) {
        this.wapContent = wapContent;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getPrizeLevel() {
        return prizeLevel;
    }

    public void setPrizeLevel(String prizeLevel) {
        this.prizeLevel = prizeLevel;
    }

    public String getPrizeActivityName() {
        return prizeActivityName;
    }

    public boolean isGeneralCouponType() {
        return IsGeneralCouponType;
    }

    public void setIsGeneralCouponType(boolean isGeneralCouponType) {
        IsGeneralCouponType = isGeneralCouponType;
    }

    public void setPrizeActivityName(String prizeActivityName) {
        this.prizeActivityName = prizeActivityName;
    }

    /**
     * No-argument constructor. CREATOR builds each copy through it and then assigns fields
     * directly, so no setter runs during unparcelling.
     */
    public MarketingCouponInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with createFromParcel: the 25 strings go in field
        // declaration order, id through cc, and use_statues follows. A new field must be added at
        // the same position on both sides, or every later read lands on the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.deskNum);
        dest.writeString(this.couponsStatus);
        dest.writeString(this.verifyType);
        dest.writeString(this.applyTime);
        dest.writeString(this.rockoverTime);
        dest.writeString(this.marketingActivityID);
        dest.writeString(this.couponIsPrize);
        dest.writeString(this.couponIsSms);
        dest.writeString(this.couponType);
        dest.writeString(this.couponDetail);
        dest.writeString(this.title);
        dest.writeString(this.activityRecordID);
        dest.writeString(this.couponsType);
        dest.writeString(this.content);
        dest.writeString(this.couponsValue);
        dest.writeString(this.userLimit);
        dest.writeString(this.useLimit);
        dest.writeString(this.phone);
        dest.writeString(this.money);
        dest.writeString(this.version);
        dest.writeString(this.endTime);
        dest.writeString(this.createTime);
        dest.writeString(this.useTime);
        dest.writeString(this.cc);
        // The flag travels as a length-1 boolean array, so the reader must supply an array of that
        // same length.
        dest.writeBooleanArray(new boolean[]{this.use_statues});
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel, so the name must stay.
     */
    public static final Parcelable.Creator<MarketingCouponInfo> CREATOR = new Parcelable.Creator<MarketingCouponInfo>() {
        @Override
        public MarketingCouponInfo createFromParcel(Parcel in) {
            MarketingCouponInfo statusesBean = new MarketingCouponInfo();
            // Reads mirror the write sequence one to one. For example, the sixth readString yields
            // rockoverTime because the sixth write was rockoverTime.
            statusesBean.id = in.readString();
            statusesBean.deskNum = in.readString();
            statusesBean.couponsStatus = in.readString();
            statusesBean.verifyType = in.readString();
            statusesBean.applyTime = in.readString();
            statusesBean.rockoverTime = in.readString();
            statusesBean.marketingActivityID = in.readString();
            statusesBean.couponIsPrize = in.readString();
            statusesBean.couponIsSms = in.readString();
            statusesBean.couponType = in.readString();
            statusesBean.couponDetail = in.readString();
            statusesBean.title = in.readString();
            statusesBean.activityRecordID = in.readString();
            statusesBean.couponsType = in.readString();
            statusesBean.content = in.readString();
            statusesBean.couponsValue = in.readString();
            statusesBean.userLimit = in.readString();
            statusesBean.useLimit = in.readString();
            statusesBean.phone = in.readString();
            statusesBean.money = in.readString();
            statusesBean.version = in.readString();
            statusesBean.endTime = in.readString();
            statusesBean.createTime = in.readString();
            statusesBean.useTime = in.readString();
            statusesBean.cc = in.readString();
            // readBooleanArray fills an array supplied by the caller and fails if its length
            // differs from the written one, so the array is sized to 1 to match writeToParcel.
            boolean[] booleans = new boolean[1];
            in.readBooleanArray(booleans);
            statusesBean.use_statues = booleans[0];
            return statusesBean;
        }

        @Override
        public MarketingCouponInfo[] newArray(int size) {
            // Returns an array of the requested size for reading arrays of this type; every slot
            // starts as null.
            return new MarketingCouponInfo[size];
        }
    };
}
