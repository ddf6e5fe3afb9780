/*
 * Describes one record of sent coupons. Several fields appear twice, once camelCase and once
 * underscore-named: linkman tel, create time, coupon item id, content and linkman name. It also
 * holds a boxed Long _id, a CouponDesc list, a total cost and a header flag. It is Parcelable: the
 * Parcel constructor reads exactly what writeToParcel writes, in this order: the _id value,
 * sixteen strings, the list, totalCost, then one byte for showTitle. A new field must take the
 * same position in both methods.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SendCouponRecordInfo extends BaseInfo implements Parcelable {

    /**
     * A boxed Long can be null. writeValue records the value's type, so a null _id survives the
     * Parcel round trip.
     */
    private Long _id;

    private String id;
    private String couponItemid;
    private String couponContent;
    private String count;
    private String amount;
    private String linkmanName;
    private String linkmanTel;
    private String creatTime;
    private String consumeCount;
    private String version;
    private String coupons;
    /**
     * The underscore fields are independent of their camelCase counterparts, and setting one
     * leaves the other untouched. Readers must use whichever one was filled.
     */
    private String linkman_tel;
    private String create_time;
    private String coupon_item_id;
    private String coupon_content;
    private String linkman_name;
    /**
     * Elements are written with writeList and read back with CouponDesc's class loader. CouponDesc
     * values must therefore be a type Parcel can write as values.
     */
    private List<CouponDesc> couponDescs;

    private String totalCost;  // 订单总金额

    /**
     * Primitive flag, false unless set.
     */
    private boolean showTitle;  // 是否要显示头部

    public static final Creator<SendCouponRecordInfo> CREATOR = new Creator<SendCouponRecordInfo>() {
        @Override
        public SendCouponRecordInfo createFromParcel(Parcel in) {
            return new SendCouponRecordInfo(in);
        }

        @Override
        public SendCouponRecordInfo[] newArray(int size) {
            return new SendCouponRecordInfo[size];
        }
    };

    public SendCouponRecordInfo(){}

    /**
     * Parameters follow Parcel order rather than field order; amount comes before couponContent.
     * Positional calls must follow this signature.
     */
    public SendCouponRecordInfo(Long _id, String id, String couponItemid, String amount, String couponContent, String count, String linkmanName, String linkmanTel, String creatTime, String consumeCount, String version, String coupons, String linkman_tel, String create_time, String coupon_item_id, String coupon_content, String linkman_name, List<CouponDesc> couponDescs, String totalCost, boolean showTitle) {
        this._id = _id;
        this.id = id;
        this.couponItemid = couponItemid;
        this.amount = amount;
        this.couponContent = couponContent;
        this.count = count;
        this.linkmanName = linkmanName;
        this.linkmanTel = linkmanTel;
        this.creatTime = creatTime;
        this.consumeCount = consumeCount;
        this.version = version;
        this.coupons = coupons;
        this.linkman_tel = linkman_tel;
        this.create_time = create_time;
        this.coupon_item_id = coupon_item_id;
        this.coupon_content = coupon_content;
        this.linkman_name = linkman_name;
        this.couponDescs = couponDescs;
        this.totalCost = totalCost;
        this.showTitle = showTitle;
    }

    protected SendCouponRecordInfo(Parcel in) {
        // readValue returns the boxed Long or null, mirroring the writeValue call.
        _id = (Long) in.readValue(Long.class.getClassLoader());
        id = in.readString();
        couponItemid = in.readString();
        amount = in.readString();
        couponContent = in.readString();
        count = in.readString();
        linkmanName = in.readString();
        linkmanTel = in.readString();
        creatTime = in.readString();
        consumeCount = in.readString();
        version = in.readString();
        coupons = in.readString();
        linkman_tel = in.readString();
        create_time = in.readString();
        coupon_item_id = in.readString();
        coupon_content = in.readString();
        linkman_name = in.readString();
        // A new list is created first because readList adds into the list it is given. couponDescs
        // is therefore never null after this constructor, even when the written list was empty.
        couponDescs = new ArrayList<>();
        in.readList(couponDescs,CouponDesc.class.getClassLoader());
        totalCost = in.readString();
        // showTitle travels as a single byte. Any nonzero byte reads back as true.
        showTitle = in.readByte() != 0;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * isShowTitle and getShowTitle return the same field.
     */
    public boolean isShowTitle() {
        return showTitle;
    }

    public String getCoupons() {
        return coupons;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public String getCouponItemid() {
        return couponItemid;
    }

    public void setCouponItemid(String couponItemid) {
        this.couponItemid = couponItemid;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    public String getConsumeCount() {
        return consumeCount;
    }

    public void setConsumeCount(String consumeCount) {
        this.consumeCount = consumeCount;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLinkmanName() {
        return linkmanName;
    }

    public void setLinkmanName(String linkmanName) {
        this.linkmanName = linkmanName;
    }

    public String getLinkmanTel() {
        return linkmanTel;
    }

    public void setLinkmanTel(String linkmanTel) {
        this.linkmanTel = linkmanTel;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    /**
     * This pair and getLinkman_tel/setLinkman_tel both read and write the same linkman_tel field.
     */
    public String getLinkman_Tel() {
        return linkman_tel;
    }

    public void setLinkman_Tel(String linkman_tel) {
        this.linkman_tel = linkman_tel;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLinkman_tel() {
        return linkman_tel;
    }

    public void setLinkman_tel(String linkman_tel) {
        this.linkman_tel = linkman_tel;
    }

    public String getCoupon_item_id() {
        return coupon_item_id;
    }

    public void setCoupon_item_id(String coupon_item_id) {
        this.coupon_item_id = coupon_item_id;
    }

    public String getCoupon_content() {
        return coupon_content;
    }

    public void setCoupon_content(String coupon_content) {
        this.coupon_content = coupon_content;
    }

    public String getLinkman_name() {
        return linkman_name;
    }

    public void setLinkman_name(String linkman_name) {
        this.linkman_name = linkman_name;
    }

    /**
     * Returns the stored list itself, so caller edits change this record.
     */
    public List<CouponDesc> getCouponDescs() {
        return couponDescs;
    }

    public void setCouponDescs(List<CouponDesc> couponDescs) {
        this.couponDescs = couponDescs;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor step for step. Swapping two writeString calls would
        // silently swap those values on the receiving side rather than fail.
        dest.writeValue(_id);
        dest.writeString(id);
        dest.writeString(couponItemid);
        dest.writeString(amount);
        dest.writeString(couponContent);
        dest.writeString(count);
        dest.writeString(linkmanName);
        dest.writeString(linkmanTel);
        dest.writeString(creatTime);
        dest.writeString(consumeCount);
        dest.writeString(version);
        dest.writeString(coupons);
        dest.writeString(linkman_tel);
        dest.writeString(create_time);
        dest.writeString(coupon_item_id);
        dest.writeString(coupon_content);
        dest.writeString(linkman_name);
        dest.writeList(couponDescs);
        dest.writeString(totalCost);
        dest.writeByte((byte) (showTitle ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
