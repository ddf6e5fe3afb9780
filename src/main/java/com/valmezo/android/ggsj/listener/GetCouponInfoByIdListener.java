/*
 * One-method callback delivering a GetCouponsByIdInfo together with an autoGet boolean flag.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.GetCouponsByIdInfo;

public interface GetCouponInfoByIdListener {

    void onGet(boolean autoGet,GetCouponsByIdInfo info);
}
