/*
 * Holds two lists of StatisticRecordUseCouponInfo, one for voucher coupons and one for general
 * coupons that were used or expired. Both lists share one element type, and each stays null until
 * set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class StatisticRecordData {
    private List<StatisticRecordUseCouponInfo> useCouponInfo; // 使用（过期）抵用券详情
    private List<StatisticRecordUseCouponInfo> useGeneralCouponInfo; // 使用（过期）普通券详情

    public List<StatisticRecordUseCouponInfo> getUseGeneralCouponInfo() {
        return useGeneralCouponInfo;
    }

    public void setUseGeneralCouponInfo(List<StatisticRecordUseCouponInfo> useGeneralCouponInfo) {
        this.useGeneralCouponInfo = useGeneralCouponInfo;
    }

    public List<StatisticRecordUseCouponInfo> getUseCouponInfo() {
        return useCouponInfo;
    }

    public void setUseCouponInfo(List<StatisticRecordUseCouponInfo> useCouponInfo) {
        this.useCouponInfo = useCouponInfo;
    }
}
