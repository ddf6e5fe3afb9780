/*
 * Shows the payment details of one order. onCreate takes the order number from the intent extra,
 * clears that order's red-dot record and prepares the loading dialog and the callback. On every
 * onResume, initData shows the dialog and asks the server for the order detail. The callback
 * stores the result and its order info, and calls setView to fill in the amounts, table, customer
 * phone, coupon details, pay time and pay number. The callback closes the dialog on every outcome.
 * Without an order number, the activity shows a toast and finishes.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderCouponItem;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 收到餐费 </p>
 */
public class ReceiveMealsActivity extends BaseActivity {

	@BindView(R.id.user_info_bottom)
	TextView userInfoBottom;

	@BindView(R.id.call_lay_bottom)
	LinearLayout callLayBottom;

	@BindView(R.id.user_lay)
	LinearLayout userLay;

	@BindView(R.id.total_comsumption)
	TextView totalComsumption;

	@BindView(R.id.total_discount)
	TextView totalDiscount;

	@BindView(R.id.pay_amount)
	TextView payAmount;

	@BindView(R.id.pay_num)
	TextView payNum;

	@BindView(R.id.pay_time)
	TextView payTime;

	@BindView(R.id.desk_num)
	TextView deskNum;

	@BindView(R.id.discount_details)
	TextView discountDetails;

	@BindView(R.id.ll_discount_details)
	LinearLayout llDiscountDetails;

	@BindView(R.id.receive_meals)
	TextView receiveMeals;

	@BindView(R.id.time)
	TextView time;

	private Context mContext = this;
	private Dialog dialog;
	private OnGetOrderDetailListener listener;
	/**
	 * Set together with result in the callback. setView reads both, so it runs only after a
	 * successful fetch has stored them.
	 */
	private OrderInfo mOrderInfo;
	private String order_num;
	private GetOrderDetailResult result;
	private NewMsgRedDotUtils newMsgRedDotUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_meals);
		ButterKnife.bind(this);

		title_txt.setText("收到餐费");
		dialog = UITools.createLoadingDialog(mContext, "正在获取，请稍候...", true);
		// Must run before onResume, because initData hands this listener to the request.
		initListener();
		newMsgRedDotUtils = new NewMsgRedDotUtils(mContext);

		Intent intent = getIntent();
		// If the extra is missing, order_num stays null, and the next initData shows "查询失败！" and
		// closes the activity.
		if (intent.hasExtra("order_num")) {
			order_num = intent.getStringExtra("order_num");
			newMsgRedDotUtils.deletDataByOrderId(order_num);
		}
	}

	private void initListener() {
		listener = new OnGetOrderDetailListener() {

			@Override
			public void onGet(boolean isOk, GetOrderDetailResult result) {
				// Cases: failure gives a toast. Success with null order info gives a toast.
				// Success with a null result only closes the dialog, with no toast and no redraw.
				if (isOk) {
					if (result != null) {
						mOrderInfo = result.getOrderInfo();
						ReceiveMealsActivity.this.result = result;
						if (mOrderInfo == null) {
							UITools.Toast("获取失败！");
						} else {
							setView();
						}
					}
				} else {
					UITools.Toast("获取失败！");
				}

				// Runs after every branch, so the dialog never stays open once the request has
				// answered.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends a new request on every resume, so returning to this screen refreshes the data.
		// Each resume makes one more network call.
		initData();
	}

	/**
	 * <p> Description: 获取订单数据 </p>
	 */
	private void initData() {
		if (!TextUtils.isEmpty(order_num)) {
			// Shows the dialog only if it is not already showing, so a resume during a pending
			// request does not show it twice.
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			OrderHttpRequest.getOrderDetailById(order_num, mContext, listener);
		} else {
			UITools.Toast("查询失败！");
			finish();
		}
	}

	/**
	 * The caller has already checked that mOrderInfo is not null. Both the headline amount and the
	 * customer-paid line use getPayAmount. An empty value hides its optional row.
	 */
	private void setView() {
		// 直接付款金额
		receiveMeals.setText("直接付款：￥" + OrderHelpUtils.formatTotal(mOrderInfo.getPayAmount()));
		// 时间
		if (!TextUtils.isEmpty(mOrderInfo.getPayTime())) {
			time.setText(DateUtils.getMealTime(mOrderInfo.getPayTime()));
		} else {
			time.setText("");
		}
		// 顾客实付
		payAmount.setText("顾客实付：￥" + OrderHelpUtils.formatTotal(mOrderInfo.getPayAmount()));
		// 桌号
		String desk = OrderHelpUtils.getDesk(mOrderInfo.getDeskType(), mOrderInfo.getDeskNo());
		if (!TextUtils.isEmpty(desk)) {
			deskNum.setText(desk);
			deskNum.setVisibility(View.VISIBLE);
		} else {
			deskNum.setVisibility(View.GONE);
		}
		// 顾客信息
		if (!TextUtils.isEmpty(mOrderInfo.getUserPhone())) {
			userLay.setVisibility(View.VISIBLE);
			userInfoBottom.setText(CommonUtils.phoneNumFormat(mOrderInfo.getUserPhone()));
			// Reads the phone from mOrderInfo when clicked, so after a refetch it dials the latest
			// number.
			callLayBottom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonUtils.Mobil_call(mOrderInfo.getUserPhone(), mContext);
				}
			});
		} else {
			userLay.setVisibility(View.GONE);
		}
		// 原价消费
		totalComsumption.setText("￥" + OrderHelpUtils.formatTotal(mOrderInfo.getSummaryPriceByFen()));
		// 优惠券优惠
		totalDiscount.setText("￥-" + OrderHelpUtils.formatTotal(mOrderInfo.getPayDiscount()));
		// 优惠券优惠详情
		if (result.getOrderCouponItems() != null && result.getOrderCouponItems().size() > 0) {
			discountDetails.setText(changeShowFormat(result.getOrderCouponItems()));
			llDiscountDetails.setVisibility(View.VISIBLE);
		} else {
			llDiscountDetails.setVisibility(View.GONE);
		}
		// 付款时间
		if (!TextUtils.isEmpty(mOrderInfo.getPayTime())) {
			payTime.setText("付款时间：" + mOrderInfo.getPayTime());
			payTime.setVisibility(View.VISIBLE);
		} else {
			payTime.setVisibility(View.GONE);
		}
		// 付款编号
		if (!TextUtils.isEmpty(mOrderInfo.getPayNum())) {
			payNum.setText("付款编号：" + mOrderInfo.getPayNum());
			payNum.setVisibility(View.VISIBLE);
		} else {
			payNum.setVisibility(View.GONE);
		}
	}

	/**
	 * 跳转新的Activity的intent
	 *
	 * @param orderNum
	 * @return
	 */
	public static Intent newIntent(String orderNum) {
		// Built from the application context, not an activity, which is why FLAG_ACTIVITY_NEW_TASK
		// is set: Android needs that flag to start an activity from a non-activity context.
		Intent intent = new Intent(GlobalContext.getInstance(), ReceiveMealsActivity.class);
		intent.setAction("com.valmezo.android.ggsj.receiveMeals");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("order_num", orderNum);
		return intent;
	}

	/**
	 * 优惠详情：数量部分（×n）以灰色小字显示
	 */
	private SpannableString changeShowFormat(List<OrderCouponItem> orderCouponItems) {

		StringBuffer sb = new StringBuffer();
		// Holds start and end offsets in pairs, one pair for each "×n" suffix, to be styled below.
		List<Integer> index = new ArrayList<>();

		for (int i = 0; i < orderCouponItems.size(); i++) {
			if (i != 0) {
				sb.append(" ");
			}
			sb.append(orderCouponItems.get(i).getContent());
			// Only a positive count adds a suffix. Example: items "A" with 2 and "B" with 0 give
			// "A×2 B", and index becomes [1, 3], which covers "×2".
			if (orderCouponItems.get(i).getNum() != 0 && orderCouponItems.get(i).getNum() > 0) {
				index.add(sb.length());
				sb.append("×");
				sb.append(orderCouponItems.get(i).getNum());
				index.add(sb.length());
			}
		}
		SpannableString ss = new SpannableString(sb.toString());
		// Steps by two to read each start and end pair. Each "×n" gets grey text at 12sp,
		// converted to pixels. EXCLUSIVE_EXCLUSIVE keeps text added at a span's edges unstyled.
		for (int m = 0; m < index.size(); m += 2) {
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), index.get(m), index.get(m + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(this, 12.0F)), index.get(m), index.get(m + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

}
