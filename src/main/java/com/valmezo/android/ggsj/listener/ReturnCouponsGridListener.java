/*
 * Grid callbacks to configure or delete a CouponRulesInfo rule, or to add a new one.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.CouponRulesInfo;

public interface ReturnCouponsGridListener {
    void configCouponsRule(CouponRulesInfo rule);
    void deleteRule(CouponRulesInfo rule);
    void addRule();
}
