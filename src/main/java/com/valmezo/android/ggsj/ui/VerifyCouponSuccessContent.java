package com.valmezo.android.ggsj.ui;

import android.content.Context;

import com.valmezo.android.ggsj.bean.CouponQueryResultBean;

/**
 * One verified coupon on the verify-success screen: the same row as ChosenVerifyCouponContent
 * (type marker, detail and "x" count).
 */
public class VerifyCouponSuccessContent extends ChosenVerifyCouponContent {

    public VerifyCouponSuccessContent(Context context, CouponQueryResultBean couponQueryResultBean, boolean isSuccess) {
        super(context, couponQueryResultBean, isSuccess);
    }
}
