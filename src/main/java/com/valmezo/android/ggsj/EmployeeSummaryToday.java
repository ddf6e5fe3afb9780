/*
 * Shows an employee's totals for today: return coupons sent and verified, self-service coupons
 * sent and verified, order count and dish spending. onCreate binds the views and then calls
 * HttpRequestNew.GetTodaySum. Its callback stores the three detail objects and fills the text
 * views through initData. Five clickable rows open CheckOrReturnCouponRecordActivity with a type
 * from "1" to "5" and the matching count. A row opens it only after the details have loaded and
 * the count is above zero, so taps before the response arrives do nothing.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponDetail;
import com.valmezo.android.ggsj.bean.GetTodaySum;
import com.valmezo.android.ggsj.bean.OrderDetail;
import com.valmezo.android.ggsj.bean.ReturnCouponDetail;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

/**
 * 员工今日汇总
 */
public class EmployeeSummaryToday extends BaseActivity implements View.OnClickListener{

	// 返券发出汇总
	private TextView tvReturnCouponSend;
	// 返券核销汇总
	private TextView tvReturnCouponCheck;

	// 自助优惠券发出汇总
	private TextView tvCouponSend;
	// 自助优惠券核销汇总
	private TextView tvCouponCheck;

	// 我的订单汇总
	private TextView tvOrder;
	// 我的菜品金额汇总
	private TextView tvDishesMoney;
	// 我的菜品金额小数汇总
	private TextView tv_dishes_money_decimal;

	private TextView tvReturnCouponResult;
	private TextView tvReturnCouponWelcomeAgain;

	// 优惠券详情
	private LinearLayout llCouponDetail, ll_coupon_title;
	
	// 汇总区块
	private RelativeLayout rl1, rl2, rl3;
	/**
	 * These five rows are the click targets. onClick maps ll_1 to ll_5 to record types "1" to "5".
	 */
	private LinearLayout ll1, ll2, ll3, ll4, ll5;
	// 返券管家
	private ReturnCouponDetail returnCouponDetail;
	
	// 自助优惠券
	private CouponDetail couponDetail;
	// 我的订单
	private OrderDetail orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_summary_today);
		setTitle("今日汇总");
		// initView must run before the request, because the callback's initData writes into the
		// views it binds.
		initView();
		getTodaySum();
	}

	private void initView() {
		tvReturnCouponSend = (TextView) findViewById(R.id.tv_today_return_coupon);
		tvReturnCouponCheck = (TextView) findViewById(R.id.tv_today_check_coupon);

		tvCouponSend = (TextView) findViewById(R.id.tv_today_send_coupon);
		tvCouponCheck = (TextView) findViewById(R.id.tv_today_coupon_check_coupon);

		tvOrder = (TextView) findViewById(R.id.tv_order);
		tvDishesMoney = (TextView) findViewById(R.id.tv_dishes_money);
		tvReturnCouponResult = (TextView) findViewById(R.id.tv_return_coupon_result);
		tvReturnCouponWelcomeAgain = (TextView) findViewById(R.id.tv_welcome_again);
		tv_dishes_money_decimal = (TextView) findViewById(R.id.tv_dishes_money_decimal);
		llCouponDetail = (LinearLayout) findViewById(R.id.ll_coupon_detail);
		ll_coupon_title = (LinearLayout) findViewById(R.id.ll_coupon_title);
		
		ll1 =  (LinearLayout) findViewById(R.id.ll_1);
		ll2 =  (LinearLayout) findViewById(R.id.ll_2);
		ll3 =  (LinearLayout) findViewById(R.id.ll_3);
		ll4 =  (LinearLayout) findViewById(R.id.ll_4);
		ll5 =  (LinearLayout) findViewById(R.id.ll_5);
		
		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		ll3.setOnClickListener(this);
		ll4.setOnClickListener(this);
		ll5.setOnClickListener(this);
		
		rl1 = (RelativeLayout) findViewById(R.id.rl_1);
		rl2 = (RelativeLayout) findViewById(R.id.rl_2);
		rl3 = (RelativeLayout) findViewById(R.id.rl_3);

		new LoginValueUtils();
		// All three summary blocks are shown unconditionally.
		rl1.setVisibility(View.VISIBLE);
		rl1.setVisibility(View.VISIBLE);
		rl2.setVisibility(View.VISIBLE);
		
		rl3.setVisibility(View.VISIBLE);
	}
	
	// 获取今日汇总数据
	private void getTodaySum(){
		HttpRequestNew.GetTodaySum(EmployeeSummaryToday.this,new CommonRequestListener() {

			@Override
			public void response(Object data) {
				// Null data is treated as failure. The detail fields keep their earlier values,
				// which are null on first load, so row taps stay inert.
				if(data != null){
					GetTodaySum entity = (GetTodaySum) data;
					
					returnCouponDetail = entity.getReturnCouponDetail();
					couponDetail = entity.getCouponDetail();
					orderDetail = entity.getOrderDetail();
					
					initData();
				}else{
					UITools.Toast("获取汇总数据失败！");
				}
				
			}
		});
	}

	/**
	 * Requires all three detail objects to be non-null. Its only caller, the response callback,
	 * calls it only after it has received non-null data.
	 */
	private void initData() {
		tvReturnCouponSend.setText(returnCouponDetail.getSendNum());
		tvReturnCouponCheck.setText(returnCouponDetail.getVerifyNum());
		tvCouponSend.setText(couponDetail.getSendNum());
		tvCouponCheck.setText(couponDetail.getVerifyNum());
		tvOrder.setText(orderDetail.getOrderCount());
		// The total arrives in fen and is formatted by OrderHelpUtils.formatTotal. The result is
		// split at the first dot: the integer part with the dot goes into the large view and the
		// digits after it into the decimal view. For example, "128.50" shows "128." and "50". If
		// there is no dot, indexOf returns -1, so the large view gets "" and the decimal view gets
		// the whole string.
		String num = OrderHelpUtils.formatTotal(Double.valueOf(orderDetail.getTotalExpanseByFen()));
		tvDishesMoney.setText(num.substring(0, num.indexOf(".")+1));
		tv_dishes_money_decimal.setVisibility(View.VISIBLE);
		tv_dishes_money_decimal.setText(num.substring(num.indexOf(".")+1));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Every case follows the same pattern: check that the loaded count string is non-empty and
		// positive, then open the record list. For example, a sendNum of "0" does nothing, while
		// "3" opens type "1" with totalCount "3".
		switch (v.getId()) {
		
		//返券管家发出
		case R.id.ll_1:
			if(returnCouponDetail != null&&!TextUtils.isEmpty(returnCouponDetail.getSendNum()) 
					&&Integer.valueOf(returnCouponDetail.getSendNum())>0){
				intent = new Intent(this,CheckOrReturnCouponRecordActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("totalCount", ""+returnCouponDetail.getSendNum());
				// Marks this screen as the launch source for the record list.
				intent.putExtra("fromActivity", "EmployeeSummaryToday");
				startActivity(intent);
			}
			break;
		
		//返券管家核销
		case R.id.ll_2:
			if(returnCouponDetail != null&&!TextUtils.isEmpty(returnCouponDetail.getVerifyNum()) 
					&&Integer.valueOf(returnCouponDetail.getVerifyNum())>0){
				intent = new Intent(this,CheckOrReturnCouponRecordActivity.class);
				intent.putExtra("type", "2");
				intent.putExtra("totalCount", ""+returnCouponDetail.getVerifyNum());
				intent.putExtra("fromActivity", "EmployeeSummaryToday");
				startActivity(intent);
			}
			break;
			
			
	       //自助优惠券发出 
		case R.id.ll_3:
			if(couponDetail != null&&!TextUtils.isEmpty(couponDetail.getSendNum()) 
					&&Integer.valueOf(couponDetail.getSendNum())>0){
				intent = new Intent(this,CheckOrReturnCouponRecordActivity.class);
				intent.putExtra("type", "3");
				intent.putExtra("totalCount", ""+couponDetail.getSendNum());
				intent.putExtra("fromActivity", "EmployeeSummaryToday");
				startActivity(intent);
			}
			break;
		
		//自助优惠券核销
		case R.id.ll_4:
			if(couponDetail != null&&!TextUtils.isEmpty(couponDetail.getVerifyNum()) 
					&&Integer.valueOf(couponDetail.getVerifyNum())>0){
				intent = new Intent(this,CheckOrReturnCouponRecordActivity.class);
				intent.putExtra("type", "4");
				intent.putExtra("totalCount", ""+couponDetail.getVerifyNum());
				intent.putExtra("fromActivity", "EmployeeSummaryToday");
				startActivity(intent);
			}
			break;
		
		//我的订单
		case R.id.ll_5:
			// The order row follows the same rule as the coupon rows and passes its order count as
			// totalCount under type "5".
			if(orderDetail != null&&!TextUtils.isEmpty(orderDetail.getOrderCount()) 
					&&Integer.valueOf(orderDetail.getOrderCount())>0){
				
				intent = new Intent(this,CheckOrReturnCouponRecordActivity.class);
				intent.putExtra("type", "5");
				intent.putExtra("totalCount", ""+orderDetail.getOrderCount());
				intent.putExtra("fromActivity", "EmployeeSummaryToday");
				startActivity(intent);
			}
			
			break;
		}
	}
}
