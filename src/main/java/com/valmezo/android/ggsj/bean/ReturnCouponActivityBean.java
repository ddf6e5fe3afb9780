/*
 * Describes one return-coupon activity: usage limits, times, audit and display status, template,
 * image, rule and automatic-return setting. It implements Parcelable. A 16-argument constructor
 * fills everything except timeType, the two available times and the weekend and holiday flags. The
 * Parcel constructor and writeToParcel carry all 21 fields in one fixed order. _id is a nullable
 * Long kept apart from the String id.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReturnCouponActivityBean implements Parcelable{
	/**
	 * This is a boxed Long, so it can be null. That is why it travels through the Parcel with
	 * writeValue and readValue rather than writeLong.
	 */
	private Long _id;
	private String id;
	private String use_limit;
	private String deadline_day;
	private String use_limit_detail;
	private String create_time;
	private String verify_time;
	private String auditStatus;
	private int timeType;//时间限制类型 1表示限时 2表示有效期
	private String availableStartTime;
	private String availableEndTime;
	private int isWeekendUse;//1表示周末可用 0表示不能使用
	private int isHolidayUse;//1表示节假日可用 0表示不能使用
	private String status;
	private String show_microweb;
	private String template_id;
	private String image_url;
	private String activity_rule;
	private String showMicrowebAuditStatus;
	private String isFirstExtension;
	private String automaticReturn;

	public ReturnCouponActivityBean() {
	}

	/**
	 * Leaves timeType, isWeekendUse and isHolidayUse at 0 and both available times null; set them
	 * afterwards with their setters. After _id, every parameter is a String, so swapping two
	 * arguments still compiles and silently puts values in the wrong fields. The parameter order
	 * must therefore be checked by hand against the assignments below.
	 */
	public ReturnCouponActivityBean(Long _id,String id,String use_limit,String deadline_day,String use_limit_detail,String create_time,String verify_time,String auditStatus,String status,
									String show_microweb,String template_id,String image_url,String activity_rule,String showMicrowebAuditStatus,String isFirstExtension,String automaticReturn){
		this._id = _id;
		this.id = id;
		this.use_limit = use_limit;
		this.deadline_day = deadline_day;
		this.use_limit_detail = use_limit_detail;
		this.create_time = create_time;
		this.verify_time = verify_time;
		this.auditStatus = auditStatus;
		this.status = status;
		this.show_microweb = show_microweb;
		this.template_id = template_id;
		this.image_url = image_url;
		this.activity_rule = activity_rule;
		this.showMicrowebAuditStatus = showMicrowebAuditStatus;
		this.isFirstExtension = isFirstExtension;
		this.automaticReturn = automaticReturn;
	}

	/**
	 * Reads 21 values in writeToParcel's order: _id, id, use_limit, deadline_day,
	 * use_limit_detail, create_time, verify_time, auditStatus, timeType, the two available times,
	 * the weekend and holiday ints, and then the remaining seven Strings from status to
	 * automaticReturn. Both methods must change together.
	 */
	protected ReturnCouponActivityBean(Parcel in) {
		// readValue returns a Long or null according to what writeValue stored. The cast assumes
		// the writer put a Long, or null, in this position.
		_id = (Long) in.readValue(Long.class.getClassLoader());
		id = in.readString();
		use_limit = in.readString();
		deadline_day = in.readString();
		use_limit_detail = in.readString();
		create_time = in.readString();
		verify_time = in.readString();
		auditStatus = in.readString();
		timeType = in.readInt();
		availableStartTime = in.readString();
		availableEndTime = in.readString();
		isWeekendUse = in.readInt();
		isHolidayUse = in.readInt();
		status = in.readString();
		show_microweb = in.readString();
		template_id = in.readString();
		image_url = in.readString();
		activity_rule = in.readString();
		showMicrowebAuditStatus = in.readString();
		isFirstExtension = in.readString();
		automaticReturn = in.readString();
	}

	public String getAvailableStartTime() {
		return availableStartTime;
	}

	public void setAvailableStartTime(String availableStartTime) {
		this.availableStartTime = availableStartTime;
	}

	public String getAvailableEndTime() {
		return availableEndTime;
	}

	public void setAvailableEndTime(String availableEndTime) {
		this.availableEndTime = availableEndTime;
	}

	public int getTimeType() {
		return timeType;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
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

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUse_limit() {
		return use_limit;
	}
	public void setUse_limit(String use_limit) {
		this.use_limit = use_limit;
	}
	public String getDeadline_day() {
		return deadline_day;
	}
	public void setDeadline_day(String deadline_day) {
		this.deadline_day = deadline_day;
	}
	public String getUse_limit_detail() {
		return use_limit_detail;
	}
	public void setUse_limit_detail(String use_limit_detail) {
		this.use_limit_detail = use_limit_detail;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getVerify_time() {
		return verify_time;
	}
	public void setVerify_time(String verify_time) {
		this.verify_time = verify_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getShow_microweb() {
		return show_microweb;
	}

	public void setShow_microweb(String show_microweb) {
		this.show_microweb = show_microweb;
	}

	public String getTemplate_id() {
		return template_id;
	}

	public void setTemplate_id(String template_id) {
		this.template_id = template_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getActivity_rule() {
		return activity_rule;
	}

	public void setActivity_rule(String activity_rule) {
		this.activity_rule = activity_rule;
	}

	public String getShowMicrowebAuditStatus() {
		return showMicrowebAuditStatus;
	}

	public void setShowMicrowebAuditStatus(String showMicrowebAuditStatus) {
		this.showMicrowebAuditStatus = showMicrowebAuditStatus;
	}

	public String getIsFirstExtension() {
		return isFirstExtension;
	}

	public void setIsFirstExtension(String isFirstExtension) {
		this.isFirstExtension = isFirstExtension;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getAutomaticReturn() {
		return automaticReturn;
	}

	public void setAutomaticReturn(String automaticReturn) {
		this.automaticReturn = automaticReturn;
	}
	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
		// writeValue writes a type tag before the value, which lets a null _id come back as null
		// instead of failing.
		dest.writeValue(_id);
        dest.writeString(id);
        dest.writeString(use_limit);
        dest.writeString(deadline_day);
        dest.writeString(use_limit_detail);
        dest.writeString(create_time);
        dest.writeString(verify_time);
		dest.writeString(auditStatus);
		dest.writeInt(timeType);
		dest.writeString(availableStartTime);
		dest.writeString(availableEndTime);
		dest.writeInt(isWeekendUse);
		dest.writeInt(isHolidayUse);
		dest.writeString(status);
		dest.writeString(show_microweb);
		dest.writeString(template_id);
		dest.writeString(image_url);
		dest.writeString(activity_rule);
		dest.writeString(showMicrowebAuditStatus);
		dest.writeString(isFirstExtension);
		dest.writeString(automaticReturn);
    }

	/**
	 * Android finds this static field by name when unparcelling. createFromParcel delegates to the
	 * Parcel constructor, and newArray only allocates an array of nulls.
	 */
	public static final Creator<ReturnCouponActivityBean> CREATOR = new Creator<ReturnCouponActivityBean>() {
		@Override
		public ReturnCouponActivityBean createFromParcel(Parcel in) {
			return new ReturnCouponActivityBean(in);
		}

		@Override
		public ReturnCouponActivityBean[] newArray(int size) {
			return new ReturnCouponActivityBean[size];
		}
	};

}
