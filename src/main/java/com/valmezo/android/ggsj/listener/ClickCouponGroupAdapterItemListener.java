/*
 * Single-method callback that passes a list position, the MarketingCouponInfo at it and the
 * CouponGroupListAdapter.ViewHolder showing it.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.adapter.CouponGroupListAdapter;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;

public interface ClickCouponGroupAdapterItemListener {

    void onClickCouponGroupAdapterItemListener(int position, MarketingCouponInfo marketingCouponInfo, CouponGroupListAdapter.ViewHolder holder);
}
