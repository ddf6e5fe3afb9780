/*
 * Result bean pairing the return fields of BaseResultInfo with a single GetCouponsByIdInfo held in
 * data.
 */
package com.valmezo.android.ggsj.bean;

/***
 * 获取单个优惠券数据
 */
public class GetCouponsByIdResult extends BaseResultInfo {

    /**
     *单个优惠券数据信息
     */
    private GetCouponsByIdInfo data;

    public GetCouponsByIdInfo getData() {
        return data;
    }

    public void setData(GetCouponsByIdInfo data) {
        this.data = data;
    }
}
