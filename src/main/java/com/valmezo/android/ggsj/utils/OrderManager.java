/*
 * Sends an order to seating: it first clears the order's new-message red dot, then reads a login
 * setting. If numbers are distinguished, it opens the coupon-choosing screen with the order
 * attached; otherwise it calls the no-desk seat request directly. The constructor's context is
 * used both to start the activity and, cast, as the dialog callback.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmezo.android.ggsj.activity.ChosenCouponsDoneActivity;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;

public class OrderManager {

	/**
	 * For the direct path this context must implement BaseDialogCallback, or the cast fails.
	 */
	protected Context mContext;
	private LoginValueUtils utils;
	private NewMsgRedDotUtils newMsgRedDotUtils;

	public OrderManager(Context context) {
		mContext = context;
		utils = new LoginValueUtils();
		newMsgRedDotUtils = new NewMsgRedDotUtils(context);
	}

	/**
	 * 根据后台配置情况确定直接就座或者去选券取码，并作出相应处理
	 */
	public void seat(OrderInfo info,OnNoDeskSeatListener onNoDeskSeatListener) {
		// 删除该新订单的红点数据
		newMsgRedDotUtils.deletDataByOrderId(info.getOrderId());
		// 判断是否区分号码
		if (utils.getIsDistinguishTable()) {// 区分号码
			Intent intent = new Intent();
			intent.setClass(mContext, ChosenCouponsDoneActivity.class);
			Bundle mBundle = new Bundle();
			// The order travels as a Parcelable under the key "orderInfo".
			mBundle.putParcelable("orderInfo", info);
			mBundle.putString("from", "OrderFragment");
			intent.putExtras(mBundle);
			// 跳转选券取码界面
			mContext.startActivity(intent);
		} else {// 不区分号码
			// 直接调用就座接口，不提供券号参数
			OrderHttpRequest.noDeskSeat(info, (BaseDialogCallback) mContext,onNoDeskSeatListener);
		}
	}

	/**
	 * 订单确认类型
	 */
	public static class ConfirmType {
		// 确认接单
		public static final String CONFIRM = "0";
		// 拒绝接单
		public static final String REFUSE = "1";
	}

}
