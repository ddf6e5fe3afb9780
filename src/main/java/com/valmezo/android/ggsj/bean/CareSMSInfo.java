/*
 * Holds one care SMS template record and passes it between Android components as a Parcelable. The
 * protected Parcel constructor and writeToParcel are a pair: they must read and write the same
 * sixteen fields in the same order and with the same types. CREATOR connects that constructor to
 * the framework. The no-argument constructor and the setters serve code that fills the object
 * field by field instead.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CareSMSInfo implements Parcelable {

	/**
	 * "title": "短信标题",
	"type": "短信类型，新客N，回头客H",
	subtype:1 亲，您上次消费时间已过,subtype:11 亲，您的消费时间已过（未开卡）, subtype:2 亲，您已0个月没来本店消费,subtype:3 亲，您已3个月没来本店消费,subtype:5 亲，您已5个月没来本店消费,subtype:6 亲，您已6个月没来本店消费
	"time_param":比如0,1，3,5,6,传入上次消费时间点相距离的月份
	"content": "短信内容",
	"id":消费时机id
	 */
	private String content;
	private String id;
	private int isSend;
	private String modifiedTime;
	private String remark;
	private int sort;
	private String subType;
	/**
	 * timeParam is stored as an int, but subType stays a string even though the listed subtypes
	 * are digits, so code that compares the two has to convert one of them first.
	 */
	private int timeParam;
	private String title;
	private String type;
	
	/**
	 * The six fields from here on come after type in both the parcel read and the parcel write, in
	 * declaration order. None of the int statuses is range-checked, so any value is kept as given.
	 */
	private int auditStatus;
	private int enableStatus;
	private String usingContent;
	private String usingUrl;
	private int latestAuditStatus;
	/**
	 * The spelling lastestContent is shared by the field, its getter and its setter, so a rename
	 * has to change all three together.
	 */
	private String lastestContent;
	
	
	public CareSMSInfo() {
		super();
	}

	/**
	 * Rebuilds an instance by reading each field in exactly the order writeToParcel wrote it. A
	 * skipped read, or a string read where an int was written, shifts every later value. For
	 * example, swapping the reads of isSend and modifiedTime would take an int where a string was
	 * written and misalign everything after it.
	 */
	protected CareSMSInfo(Parcel in) {
		this.content = in.readString();
		this.id = in.readString();
		this.isSend = in.readInt();
		this.modifiedTime = in.readString();
		this.remark = in.readString();
		this.sort = in.readInt();
		this.subType = in.readString();
		this.timeParam = in.readInt();
		this.title = in.readString();
		this.type = in.readString();
		this.auditStatus = in.readInt();
		this.enableStatus = in.readInt();
		this.usingContent = in.readString();
		this.usingUrl = in.readString();
		this.latestAuditStatus = in.readInt();
		this.lastestContent = in.readString();
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// Zero tells the framework that the parcel holds no file descriptors, which matches the
		// strings and ints written below.
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the sixteen fields in declaration order, mixing strings and ints. A field added
		// to the class has to be written here and read at the same position in the Parcel
		// constructor, or every copy restored from a parcel comes back with shifted values.
		dest.writeString(this.content);
		dest.writeString(this.id);
		dest.writeInt(this.isSend);
		dest.writeString(this.modifiedTime);
		dest.writeString(this.remark);
		dest.writeInt(this.sort);
		dest.writeString(this.subType);
		dest.writeInt(this.timeParam);
		dest.writeString(this.title);
		dest.writeString(this.type);
		dest.writeInt(this.auditStatus);
		dest.writeInt(this.enableStatus);
		dest.writeString(this.usingContent);
		dest.writeString(this.usingUrl);
		dest.writeInt(this.latestAuditStatus);
		dest.writeString(this.lastestContent);
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIsSend() {
		return isSend;
	}

	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}

	public String getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public int getTimeParam() {
		return timeParam;
	}

	public void setTimeParam(int timeParam) {
		this.timeParam = timeParam;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public int getEnableStatus() {
		return enableStatus;
	}

	public void setEnableStatus(int enableStatus) {
		this.enableStatus = enableStatus;
	}

	public String getUsingContent() {
		return usingContent;
	}

	public void setUsingContent(String usingContent) {
		this.usingContent = usingContent;
	}

	public String getUsingUrl() {
		return usingUrl;
	}

	public void setUsingUrl(String usingUrl) {
		this.usingUrl = usingUrl;
	}

	public int getLatestAuditStatus() {
		return latestAuditStatus;
	}

	public void setLatestAuditStatus(int latestAuditStatus) {
		this.latestAuditStatus = latestAuditStatus;
	}

	public String getLastestContent() {
		return lastestContent;
	}

	public void setLastestContent(String lastestContent) {
		this.lastestContent = lastestContent;
	}

	/**
	 * Unparcels by delegating to the protected constructor. newArray only allocates an array of
	 * null slots for the framework to fill.
	 */
	public static final Parcelable.Creator<CareSMSInfo> CREATOR = new Parcelable.Creator<CareSMSInfo>() {

		@Override
		public CareSMSInfo createFromParcel(Parcel source) {
			return new CareSMSInfo(source);
		}

		@Override
		public CareSMSInfo[] newArray(int size) {
			return new CareSMSInfo[size];
		}

	};

	
}
