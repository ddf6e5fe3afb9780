package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.CouponRulesInfo;

/**
 * 添加规则的监听
 */
public interface AddRulesDialogListener {

    /**
     * 添加规则的监听
     */
    void addRulesBtn(CouponRulesInfo info,int position);
}
