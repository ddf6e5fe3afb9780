/*
 * One-method callback that hands a list of UseGeneralCouponDetail entries to its handler.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.UseGeneralCouponDetail;

import java.util.List;

public interface GetUseGeneralCouponListener {

    void getUseGeneralCoupon(List<UseGeneralCouponDetail> useGeneralCouponDetailList);
}
