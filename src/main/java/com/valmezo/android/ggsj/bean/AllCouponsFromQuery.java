/*
 * Holds the coupon query result for one desk: the desk's type, resource id and name, three counts,
 * and four coupon lists split into single, usable, unusable and used. It only stores values;
 * nothing here keeps the counts in step with the lists.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 代金券查询接口的请求响应
 */

public class AllCouponsFromQuery {

    private String deskType;
    private String deskResourceId;
    private String deskName;
    /**
     * The counts are stored apart from the lists, so usableCount need not equal
     * usableCoupons.size(); either can be set without the other.
     */
    private int usableCount;
    private int unusableCount;
    private int usedCount;
    /**
     * singleCoupons is a fourth list beside the usable, unusable and used ones, and it has no
     * count field of its own.
     */
    private List<CouponQueryResultBean> singleCoupons;
    private List<CouponQueryResultBean> usableCoupons;
    private List<CouponQueryResultBean> unusableCoupons;
    private List<CouponQueryResultBean> usedCoupons;

    public String getDeskType() {
        return deskType;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public String getDeskResourceId() {
        return deskResourceId;
    }

    public void setDeskResourceId(String deskResourceId) {
        this.deskResourceId = deskResourceId;
    }

    public String getDeskName() {
        return deskName;
    }

    public void setDeskName(String deskName) {
        this.deskName = deskName;
    }

    public List<CouponQueryResultBean> getSingleCoupons() {
        return singleCoupons;
    }

    /**
     * The setter name is singular, but it fills the same list that getSingleCoupons returns.
     */
    public void setSingleCoupon(List<CouponQueryResultBean> singleCoupons) {
        this.singleCoupons = singleCoupons;
    }

    public List<CouponQueryResultBean> getUsableCoupons() {
        return usableCoupons;
    }

    public void setUsableCoupons(List<CouponQueryResultBean> usableCoupons) {
        this.usableCoupons = usableCoupons;
    }

    public List<CouponQueryResultBean> getUnusableCoupons() {
        return unusableCoupons;
    }

    public void setUnusableCoupons(List<CouponQueryResultBean> unusableCoupons) {
        this.unusableCoupons = unusableCoupons;
    }

    public List<CouponQueryResultBean> getUsedCoupons() {
        return usedCoupons;
    }

    public void setUsedCoupons(List<CouponQueryResultBean> usedCoupons) {
        this.usedCoupons = usedCoupons;
    }

    public int getUsableCount() {
        return usableCount;
    }

    public void setUsableCount(int usableCount) {
        this.usableCount = usableCount;
    }

    public int getUnusableCount() {
        return unusableCount;
    }

    public void setUnusableCount(int unusableCount) {
        this.unusableCount = unusableCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }
}
