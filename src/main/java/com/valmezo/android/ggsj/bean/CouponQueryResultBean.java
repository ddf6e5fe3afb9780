/*
 * Holds one coupon returned by a coupon query and passes it between Android components as a
 * Parcelable. writeToParcel and the protected Parcel constructor must agree on all twenty-six
 * fields, in the same order and with the same types, and CREATOR exposes that constructor to the
 * framework. Most fields are strings, including values that look numeric such as couponStatus and
 * couponsValue. isGray and the time settings are ints, so any comparison has to use the matching
 * type.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponQueryResultBean implements Parcelable {

	/**
	 *  "id": "...",
                "couponStatus": "3",
                "useStatus": "1",
                "couponsValue": "100",
                "startTime": "2015-03-23 00:00:00",
                "endTime": "2017-03-22 23:59:59", 优惠券有效期
                "phone": "...",
                "sendTime": "2015-04-14 11:19:24",
                "title": "\"从今天起\"系列从今天起来吃免单",
                "isMyOwn": "1",
                "actKeyType": "YHQ001",
                "couponType": "免单",
                "couponDetail": "免1人单",
                "useLimit": "人均消费超过500元不可使用",
                "marketingActivityId": "...",
                "returnCouponId": "...",
                "verifyType": "1",
                "prizeLevel": "等待添加"
	 */
	private String id;
	private String couponStatus; //优惠券状态,1 已发放 2 已验证 3 已关闭 4 未发放
	private String useStatus; //优惠券使用状态，0不可用，1可用
	/**
	 * The value stays as text, for example "100" in the sample; no unit or parsing is applied
	 * here.
	 */
	private String couponsValue;
	private String startTime;  //优惠券有效期开始时间
	private String endTime; //优惠券有效期结束时间
	private String phone;
	private String sendTime;
	private String title;
	/**
	 * This flag is a string such as "1", so compare it with equals against "1" and not with an
	 * int.
	 */
	private String isMyOwn;
	private String actKeyType; //优惠券Type类型，1,2,3 旧优惠券, YHQ001,YHQ002,YHQ003，新优惠券
	private String couponType; //优惠券类型
	private String couponDetail;
	private String useLimit;
	private String marketingActivityId;
	private String returnCouponId;
	
	private String verifyType;
	private String prizeLevel;
	/**
	 * count and consumeAmountLimit are strings while isGray is an int. All three enter the parcel
	 * after prizeLevel, with isGray placed between count and consumeAmountLimit.
	 */
	private String count;
	
	private int isGray;
	private String consumeAmountLimit;

	/**
	 * 时间相关属性
	 */
	private int timeType;	//0:永久有效 1:日期相对时间有效 2:时间段相对时间有效
	private int isHolidayUse;	//是否节假日可用,0不可用 1可用, 默认0
	private int isWeekendUse;	//是否周末可用,0不可用 1可用, 默认0
	/**
	 * availableEndTime is declared, read and written before availableStartTime. Both are strings,
	 * so reading start first in only one of the two methods would hand the end value to start
	 * without any error.
	 */
	private String availableEndTime;	//支持时间段有效性，输出格式: 20150206203449
	private String availableStartTime;	//支持时间段有效性，输出格式: 20150206203449
	public String getConsumeAmountLimit() {
		return consumeAmountLimit;
	}

	public void setConsumeAmountLimit(String consumeAmountLimit) {
		this.consumeAmountLimit = consumeAmountLimit;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the status as text, so callers compare strings such as "3" from the sample.
	 */
	public String getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(String couponStatus) {
		this.couponStatus = couponStatus;
	}

	public String getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(String useStatus) {
		this.useStatus = useStatus;
	}

	public String getCouponsValue() {
		return couponsValue;
	}

	public void setCouponsValue(String couponsValue) {
		this.couponsValue = couponsValue;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsMyOwn() {
		return isMyOwn;
	}

	public void setIsMyOwn(String isMyOwn) {
		this.isMyOwn = isMyOwn;
	}

	public String getActKeyType() {
		return actKeyType;
	}

	public void setActKeyType(String actKeyType) {
		this.actKeyType = actKeyType;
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

	public String getUseLimit() {
		return useLimit;
	}

	public void setUseLimit(String useLimit) {
		this.useLimit = useLimit;
	}

	public String getMarketingActivityId() {
		return marketingActivityId;
	}

	public void setMarketingActivityId(String marketingActivityId) {
		this.marketingActivityId = marketingActivityId;
	}

	public String getReturnCouponId() {
		return returnCouponId;
	}

	public void setReturnCouponId(String returnCouponId) {
		this.returnCouponId = returnCouponId;
	}

	public String getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(String verifyType) {
		this.verifyType = verifyType;
	}

	public String getPrizeLevel() {
		return prizeLevel;
	}

	public void setPrizeLevel(String prizeLevel) {
		this.prizeLevel = prizeLevel;
	}

	public CouponQueryResultBean() {
		super();
	}

	/**
	 * Reads fields in exactly the writeToParcel order: nineteen strings from id through count,
	 * then isGray, consumeAmountLimit, timeType, isHolidayUse, isWeekendUse and the two available
	 * times. Ints and strings alternate near the end, so a missing or extra read there misaligns
	 * every later field, not just one.
	 */
	protected CouponQueryResultBean(Parcel in) {
		this.id = in.readString();
		this.couponStatus = in.readString();
		this.useStatus = in.readString();
		this.couponsValue = in.readString();
		this.startTime = in.readString();
		this.endTime = in.readString();
		this.phone = in.readString();
		this.sendTime = in.readString();
		this.title = in.readString();
		this.isMyOwn = in.readString();
		this.actKeyType = in.readString();
		this.couponType = in.readString();
		this.couponDetail = in.readString();
		this.useLimit = in.readString();
		this.marketingActivityId=in.readString();
		this.returnCouponId=in.readString();
		this.verifyType=in.readString();
		this.prizeLevel=in.readString();
		this.count=in.readString();
		this.isGray=in.readInt();
		this.consumeAmountLimit=in.readString();
		this.timeType = in.readInt();
		this.isHolidayUse = in.readInt();
		this.isWeekendUse = in.readInt();
		this.availableEndTime = in.readString();
		this.availableStartTime = in.readString();
	}

	/**
	 * Unparcels through the protected constructor. newArray returns an array of nulls sized for
	 * the framework to fill.
	 */
	public static final Parcelable.Creator<CouponQueryResultBean> CREATOR = new Parcelable.Creator<CouponQueryResultBean>() {

		@Override
		public CouponQueryResultBean createFromParcel(Parcel source) {
			return new CouponQueryResultBean(source);
		}

		@Override
		public CouponQueryResultBean[] newArray(int size) {
			return new CouponQueryResultBean[size];
		}
	};

	/**
	 * isGray is an int, unlike the string status fields, and nothing limits its values.
	 */
	public int getIsGray() {
		return isGray;
	}

	public void setIsGray(int isGray) {
		this.isGray = isGray;
	}

	/**
	 * Returns the raw int; values outside the 0 to 2 listed at the field are not rejected.
	 */
	public int getTimeType() {
		return timeType;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}

	public int getIsHolidayUse() {
		return isHolidayUse;
	}

	public void setIsHolidayUse(int isHolidayUse) {
		this.isHolidayUse = isHolidayUse;
	}

	public int getIsWeekendUse() {
		return isWeekendUse;
	}

	public void setIsWeekendUse(int isWeekendUse) {
		this.isWeekendUse = isWeekendUse;
	}

	/**
	 * Returns the stored text without parsing. It is in the compact timestamp form noted at the
	 * field only when the source sends it that way.
	 */
	public String getAvailableEndTime() {
		return availableEndTime;
	}

	public void setAvailableEndTime(String availableEndTime) {
		this.availableEndTime = availableEndTime;
	}

	public String getAvailableStartTime() {
		return availableStartTime;
	}

	public void setAvailableStartTime(String availableStartTime) {
		this.availableStartTime = availableStartTime;
	}

	@Override
	public int describeContents() {

		// Zero declares that the parcel holds no file descriptors, which holds because only
		// strings and ints are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the same twenty-six fields, in the same order, as the Parcel constructor reads
		// them. A new field has to be appended here and at the end of the constructor together,
		// with the same type, or every copy restored from a parcel will carry shifted values.
		dest.writeString(this.id);
		dest.writeString(this.couponStatus);
		dest.writeString(this.useStatus);
		dest.writeString(this.couponsValue);
		dest.writeString(this.startTime);
		dest.writeString(this.endTime);
		dest.writeString(this.phone);
		dest.writeString(this.sendTime);
		dest.writeString(this.title);
		dest.writeString(this.isMyOwn);
		dest.writeString(this.actKeyType);
		dest.writeString(this.couponType);
		dest.writeString(this.couponDetail);
		dest.writeString(this.useLimit);
		dest.writeString(this.marketingActivityId);
		dest.writeString(this.returnCouponId);
		dest.writeString(this.verifyType);
		dest.writeString(this.prizeLevel);
		dest.writeString(this.count);
		dest.writeInt(this.isGray);
		dest.writeString(this.consumeAmountLimit);
		dest.writeInt(this.timeType);
		dest.writeInt(this.isHolidayUse);
		dest.writeInt(this.isWeekendUse);
		dest.writeString(this.availableEndTime);
		dest.writeString(this.availableStartTime);
	}
}
