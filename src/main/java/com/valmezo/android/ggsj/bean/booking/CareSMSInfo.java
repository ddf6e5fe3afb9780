/*
 * Holds one text record with its content, status flags, sort order and audit state, and lets it
 * pass between Android components as a Parcelable. The Parcel constructor and writeToParcel handle
 * the same sixteen fields in the same order. CREATOR rebuilds an object through that constructor.
 */
package com.valmezo.android.ggsj.bean.booking;

import android.os.Parcel;
import android.os.Parcelable;

public class CareSMSInfo implements Parcelable {

   /* {
        "auditStatus": 0,
            "content": "老板发言：您与老板的VIP关系建立成功了，以后您的所有意见老板都会亲自回复！",
            "enableStatus": 0,
            "id": "648520f26354490198907ab23c23f0a9",
            "isSend": 1,
            "modifiedTime": "20151124152724",
            "remark": "老板发言-关系成功",
            "sort": 33,
            "subType": "05",
            "timeParam": 0,
            "title": "老板发言-关系成功",
            "type": "05",
            "usingContent": "老板发言：您与老板的VIP关系建立成功了，以后您的所有意见老板都会亲自回复！",
            "usingUrl": "",
            "latestAuditStatus":2,//-1未审核1审核通过2审核驳回
            "lastestContent":"我就这样"
    }*/

    private String content;
    private String id;
    /**
     * Stored as an int, not a boolean, and carried through the Parcel with writeInt and readInt.
     */
    private int isSend;

    private String modifiedTime;
    private String remark;
    private int sort;
    private String subType;
    private int timeParam;
    private String title;
    private String type;
    private int auditStatus;
    private int enableStatus;
    private String usingContent;
    private String usingUrl;
    /**
     * Audit state of the newest content, kept apart from auditStatus; its values are listed in the
     * class comment.
     */
    private int latestAuditStatus;
    private String lastestContent;

    /**
     * Leaves the strings null and the ints zero until fields are set.
     */
    public CareSMSInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel stores no
     * field names. For example, swapping the sort and subType reads here without also swapping the
     * writes would read subType's string as an int. Every field after it would then be misread.
     */
    protected CareSMSInfo(Parcel in) {
        content = in.readString();
        id = in.readString();
        isSend = in.readInt();
        modifiedTime = in.readString();
        remark = in.readString();
        sort = in.readInt();
        subType = in.readString();
        timeParam = in.readInt();
        title = in.readString();
        type = in.readString();
        auditStatus = in.readInt();
        enableStatus = in.readInt();
        usingContent = in.readString();
        usingUrl = in.readString();
        latestAuditStatus = in.readInt();
        lastestContent = in.readString();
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
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings and ints interleaved in field declaration order. flags is not used, since no
     * field is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(id);
        dest.writeInt(isSend);
        dest.writeString(modifiedTime);
        dest.writeString(remark);
        dest.writeInt(sort);
        dest.writeString(subType);
        dest.writeInt(timeParam);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeInt(auditStatus);
        dest.writeInt(enableStatus);
        dest.writeString(usingContent);
        dest.writeString(usingUrl);
        // latestAuditStatus and lastestContent come last. A new field belongs after them, here and
        // at the same position in the Parcel constructor.
        dest.writeInt(latestAuditStatus);
        dest.writeString(lastestContent);
    }

    /**
     * Parcelable needs this to rebuild objects. createFromParcel delegates to the protected Parcel
     * constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<CareSMSInfo> CREATOR = new Creator<CareSMSInfo>() {
        @Override
        public CareSMSInfo createFromParcel(Parcel in) {
            return new CareSMSInfo(in);
        }

        @Override
        public CareSMSInfo[] newArray(int size) {
            return new CareSMSInfo[size];
        }
    };
}
