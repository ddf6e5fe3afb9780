/*
 * Describes one usable general coupon as a plain bean. It holds an id, a list of CouponUserDetails
 * entries and text fields for use count, verification type, phone, order channel, desk and time.
 * It has no Parcelable or Serializable support, so passing it between components needs another
 * route.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 可使用通用券详情
 */
public class UseGeneralCouponDetail {
    private  String id;
    /**
     * Per-coupon list of CouponUserDetails entries. It is null until set, and the getter returns
     * the list itself rather than a copy.
     */
    private List<CouponUserDetails> detail;

    /**
     * The count is kept as text, so a caller must parse it before comparing or summing.
     */
    private String useCount;//券的使用数量
    private String verifyType;//券核销类型
    private String phone;//券领取手机号
    private String deskType;//下单方式
    private String deskNum;//桌位号
    private String useTime;//券使用时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CouponUserDetails> getDetail() {
        return detail;
    }

    public void setDetail(List<CouponUserDetails> detail) {
        this.detail = detail;
    }

    public String getUseCount() {
        return useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeskType() {
        return deskType;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public String getDeskNum() {
        return deskNum;
    }

    public void setDeskNum(String deskNum) {
        this.deskNum = deskNum;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
