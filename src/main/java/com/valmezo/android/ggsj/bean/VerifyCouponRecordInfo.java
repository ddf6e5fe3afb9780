/*
 * Describes one coupon verification record for display: the phone, use time, desk number, coupon
 * description and counts, plus a flag for whether a title row is shown. Phones and coupon
 * descriptions each appear twice, once as a single String (phoneList, coupondesc) and once as a
 * List (phones, couponDescs). The class keeps each form separately and never converts one into the
 * other. Counts are Strings, so callers parse them.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class VerifyCouponRecordInfo {

    private String phone;
    private String use_time;
    private String desk_no;
    private String coupondesc;
    private String coupon_count;
    private String phoneList;
    private String same_day_coupon_count;
    /**
     * This is a primitive boolean, so it starts false, and a record shows a title only after
     * setShowTitle(true) is called.
     */
    private boolean showTitle;

    /**
     * The lists are stored and returned by reference, with no copy and no null check. Changes made
     * by the caller show through the getter, and a record that was never given a list returns
     * null.
     */
    private List<CouponDesc> couponDescs;
    private List<String> phones;

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getDesk_no() {
        return desk_no;
    }

    public void setDesk_no(String desk_no) {
        this.desk_no = desk_no;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    public String getSame_day_coupon_count() {
        return same_day_coupon_count;
    }

    public void setSame_day_coupon_count(String same_day_coupon_count) {
        this.same_day_coupon_count = same_day_coupon_count;
    }

    public String getCoupondesc() {
        return coupondesc;
    }

    public void setCoupondesc(String coupondesc) {
        this.coupondesc = coupondesc;
    }

    public String getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(String phoneList) {
        this.phoneList = phoneList;
    }

    public List<CouponDesc> getCouponDescs() {
        return couponDescs;
    }

    public void setCouponDescs(List<CouponDesc> couponDescs) {
        this.couponDescs = couponDescs;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }
}
