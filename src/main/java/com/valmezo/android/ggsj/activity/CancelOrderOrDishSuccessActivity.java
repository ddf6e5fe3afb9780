/*
 * Shows the result screen after a dish refund, a cash refund or an order cancellation, picking its
 * texts and which sections are visible from the "from" intent extra. onCreate runs initView to
 * look up the views, then initData, which reads the extras once into fields. For the two refund
 * sources, initData splits the order's reduced dishes into main and sub dishes, orders them and
 * hands the combined rows to a CancelledDishAdapter. A non-empty "backCoupons" extra adds a line
 * listing the voided coupons. onClick reads the same from, secondaryFrom and orderInfo fields to
 * open the order detail screen for the current product version, and every exit sets RESULT_OK.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.adapter.CancelledDishAdapter;
import com.valmezo.android.ggsj.beach.BeachOrderDetailActivity;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 取消订单或菜成功
 */
public class CancelOrderOrDishSuccessActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_cancel_order_or_dish_success;// 取消或退款成功
	private TextView tv_cancel_order_or_dish_describe;// 取消或退款描述
	
	private TextView tvCancelDiscountDisable;//退款后优惠券无效
	private LinearLayout llDiableDiscount;
	
	private TextView tv_type_refundDish;//退菜
	private TextView tv_view_order_detail;// 查看详情
	
	private NoScrollListView lv_cancel_order_dish;//退菜列表
	private LinearLayout ll_cancel_order_dish;
	private String secondaryFrom;// 上层是从哪个界面来
	private String from;// 是从哪个界面跳入
	private String money;// 取消订单的钱数
	/**
	 * Read from the "orderInfo" extra only when from is a refund source or secondaryFrom is an
	 * order list; onClick reads its ids when opening the detail screen.
	 */
	private OrderInfo orderInfo;//订单
	private List<OrderDetailDishList> reduceMainDishes;//退的菜主菜
	private List<OrderDetailDishList> reduceSubDishes;//退的菜子菜
	/**
	 * Rows given to the adapter: main dishes sorted by groupType, followed by sub dishes whose
	 * main dish is not among the reduced dishes.
	 */
	private List<OrderDetailDishList> orderDetailAllDishLists;//退菜

	/**
	 * Coupons taken from the "backCoupons" extra; stays null when that extra is absent.
	 */
	private List<DisableDiscountBean> backCoupons;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_order_or_dish_success);
		// initView has to run first, because initData writes texts and visibility into the views
		// that initView looks up.
		initView();
		initData();
	}

	private void initView() {
		tv_cancel_order_or_dish_success = (TextView) findViewById(R.id.tv_cancel_order_or_dish_success);
		tv_cancel_order_or_dish_describe = (TextView) findViewById(R.id.tv_cancel_order_or_dish_describe);
		tvCancelDiscountDisable = (TextView) findViewById(R.id.tv_cancel_discount_disable);
		llDiableDiscount = (LinearLayout) findViewById(R.id.ll_disable_discount);
		tv_type_refundDish = (TextView) findViewById(R.id.tv_type_refundDish);
		tv_view_order_detail = (TextView) findViewById(R.id.tv_view_order_detail);
		lv_cancel_order_dish = (NoScrollListView) findViewById(R.id.lv_cancel_order_dish);
		ll_cancel_order_dish = (LinearLayout) findViewById(R.id.ll_cancel_order_dish);
		tv_view_order_detail.setOnClickListener(this);
		// The detail link and the back image both go to onClick, which tells them apart by view
		// id.
		back_img.setOnClickListener(this);
		
	}

	private void initData() {
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		money = intent.getStringExtra("money");
		secondaryFrom = intent.getStringExtra("secondary_from");
		
		reduceMainDishes = new ArrayList<>();
		reduceSubDishes = new ArrayList<>();
		orderDetailAllDishLists = new ArrayList<>();
		
		// Both refund sources show the dish list, and they need an "orderInfo" extra because its
		// reduced dish list is iterated below.
		if("CancelOrderDishActivity".equals(from) || "CancelOrderCashActivity".equals(from)){
			
			ll_cancel_order_dish.setVisibility(View.VISIBLE);
			orderInfo = intent.getParcelableExtra("orderInfo");
			
			//退款
			if("CancelOrderCashActivity".equals(from)){
				setTitle("退款");
				tv_cancel_order_or_dish_describe.setText
				(CartingToDeliveryUtils.getInstance(null).orderCash+"￥"+money+"将退还至顾客的账户");
			}
			//退菜
			else{
				setTitle("退菜");
				tv_cancel_order_or_dish_describe.setText
				(CartingToDeliveryUtils.getInstance(null).orderCash+"￥"+money+"已从订单中扣除");
			}
			
			tv_cancel_order_or_dish_success.setText
			(CartingToDeliveryUtils.getInstance(null).refundDish+"成功");
			tv_type_refundDish.setText(CartingToDeliveryUtils.getInstance(null).refundDish);
			
			// A dish with an empty orderDishListId counts as a main dish; any other dish is a sub
			// dish whose orderDishListId points at a main dish's dishListId, as the match further
			// down compares.
			for (OrderDetailDishList orderDetailDishList
					: orderInfo.getReduceDishList()) {
				if(TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())){
					reduceMainDishes.add(orderDetailDishList);
				}
				else{
					reduceSubDishes.add(orderDetailDishList);
				}
			}
			//主菜
			for (OrderDetailDishList orderDetailDishList
					: reduceMainDishes) {
				orderDetailAllDishLists.add(orderDetailDishList);
				
			}
			//排序主菜
			Collections.sort(orderDetailAllDishLists, new Comparator<OrderDetailDishList>() {

				@Override
				public int compare(OrderDetailDishList lhs, OrderDetailDishList rhs) {
					Integer lhsDishListId = lhs.getGroupType();
					Integer rhsDishListId = rhs.getGroupType();
					return rhsDishListId.compareTo(lhsDishListId);
				}
			});
			//子菜
			Collections.sort(reduceSubDishes, new Comparator<OrderDetailDishList>() {

				@Override
				public int compare(OrderDetailDishList lhs, OrderDetailDishList rhs) {
					String lhsDishListId = lhs.getOrderDishListId();
					String rhsDishListId = rhs.getOrderDishListId();
					return lhsDishListId.compareTo(rhsDishListId);
				}
			});
			// Counts the reduced main dishes whose dishListId equals this sub dish's
			// orderDishListId. For example, with a main dish of dishListId "5", a sub dish
			// pointing at "5" gets i = 1 and is skipped, while one pointing at "7" gets i = 0 and
			// becomes its own row.
			for (OrderDetailDishList orderDetailDishList
					: reduceSubDishes) {
				int i = 0;
				for (OrderDetailDishList orderDetailDishList2
						: reduceMainDishes) {
					if (orderDetailDishList2.getDishListId().equals(orderDetailDishList.getOrderDishListId())) {
						i = i + 1;
					}
				}
				if (i == 0) {// 如果该子菜没有主菜，独立加入
					orderDetailAllDishLists.add(orderDetailDishList);
				}
			}
			
			//适配器
			CancelledDishAdapter cancelledDishAdapter
			= new CancelledDishAdapter(this, orderDetailAllDishLists);
			lv_cancel_order_dish.setAdapter(cancelledDishAdapter);
			
		}
		else if("noPay".equals(from)){
			setTitle("取消成功");
			tv_cancel_order_or_dish_success.setText("订单已取消");
			tv_cancel_order_or_dish_describe.setVisibility(View.GONE);
			tv_view_order_detail.setText("查看详情");
			
			ll_cancel_order_dish.setVisibility(View.GONE);
		}
		else if("hadPay".equals(from)){
			setTitle("取消成功");
			tv_cancel_order_or_dish_success.setText("订单已取消");
			
			String productVersionId = new LoginValueUtils().getProductVersionId();
			// Under product version "3" the refund amount line is hidden; other versions state the
			// amount going back to the customer.
			if("3".equals(productVersionId)){
				tv_cancel_order_or_dish_describe.setVisibility(View.GONE);
			}else{
				tv_cancel_order_or_dish_describe.setText
						(CartingToDeliveryUtils.getInstance(null).orderCash+"￥"+money+"将退还到顾客账户");
			}
			tv_view_order_detail.setText("查看详情");
			
			ll_cancel_order_dish.setVisibility(View.GONE);
		}
		
		// orderInfo
		if ("order_list".equals(secondaryFrom) || "hospital_order_list".equals(secondaryFrom)) {
			orderInfo = intent.getParcelableExtra("orderInfo");
		}
		
		//优惠券作废
		if(getIntent().hasExtra("backCoupons")){
			backCoupons = (List<DisableDiscountBean>) getIntent().getSerializableExtra("backCoupons");
			if(null == backCoupons || backCoupons.size() <=0 ){
				llDiableDiscount.setVisibility(View.GONE);
				
			}else{
				llDiableDiscount.setVisibility(View.VISIBLE);
				StringBuffer buffer = new StringBuffer();
				for(DisableDiscountBean db: backCoupons){
					if(!TextUtils.isEmpty(buffer)){
						buffer.append("、");
					}
					buffer.append(db.getNum()+"张" +db.getAmount()+"元代金券");
				}
				
				tvCancelDiscountDisable.setText("顾客领取的"+buffer.toString());
				
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.tv_view_order_detail:
			Intent intent = new Intent();
			// The detail screen is opened only for the refund sources or for orders that came from
			// an order list; in any other case the screen just closes.
			if("CancelOrderDishActivity".equals(from) || "CancelOrderCashActivity".equals(from) 
					|| "order_list".equals(secondaryFrom) || "hospital_order_list".equals(secondaryFrom)){// 退菜or退款or订单界面来的
				// The product version id decides which detail activity is opened. Versions "1",
				// "2" and "4" pass orderInfo's order id and clear the activities above the target.
				switch (new LoginValueUtils().getProductVersionId()) {
					case "1":
						intent.putExtra("orderId", orderInfo.getOrderId());
						intent.setClass(this, OrderDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						break;
					case "2":
						//实体店
						intent.putExtra("orderId", orderInfo.getOrderId());
						intent.setClass(this, ShopOrderDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						break;

					case "3":
						//预约单
						if (getIntent().hasExtra("isBook") && getIntent().getBooleanExtra("isBook", true)){
							//预约单 带批次id
							intent.putExtra("batchId",
									getIntent().hasExtra("batchId") ? getIntent().getStringExtra("batchId"):
											getIntent().hasExtra("orderInfo") ? orderInfo.getBatchId() : "");
						}else {
							//预约单 没有批次id orderid更新列表
							intent.putExtra("orderId",
									getIntent().hasExtra("orderId") ? getIntent().getStringExtra("orderId"):
											getIntent().hasExtra("orderInfo") ? orderInfo.getOrderId() : "");
						}
						intent.setClass(this, HospitalOrderDetailActivity.class);
						break;
					case "4":
						intent.putExtra("orderId", orderInfo.getOrderId());
						intent.setClass(this, BeachOrderDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						break;
					default:
						break;
				}
				startActivity(intent);
				finish();
			}
			else{
				// 此处直接关闭
				finish();
			}
			// This path reports RESULT_OK to the caller, the same as the back image and the back
			// key.
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
}
