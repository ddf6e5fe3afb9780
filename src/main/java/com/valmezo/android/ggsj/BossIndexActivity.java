/*
 * Drives the owner's home screen: it shows today's order and coupon totals, routes each tile or
 * toolbar tap to another activity, and flags new messages with a red dot. onCreate builds the
 * views, starts DownLoadService and registers the new-message receiver, which onDestroy
 * unregisters. onResume refreshes the dot, the title, the day's figures and the stored print font
 * size each time the screen returns. Two feature checks through CompanyRightUtils decide whether
 * the take-order tile opens ordering or authorization management, and whether the payment button
 * shows.
 */
package com.valmezo.android.ggsj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.bean.PrintFontInfo;
import com.valmezo.android.ggsj.bean.TodayCouponStatisticsInfo;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.service.DownLoadService;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.Map;

public class BossIndexActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout btnScanCodeAuth;
	private LinearLayout btnTakeOrder;
	private LinearLayout btnStatisticsNum;
	private LinearLayout btnOrder;
	private LinearLayout btnReturnCoupons;
	private LinearLayout btnCheckCoupons;
	private ImageButton ibScanCodeAuth;
	private ImageButton ibTakeOrder;
	private ImageButton ibStatisticsNum;
	private ImageButton ibOrder;
	private ImageButton ibReturnCoupons;
	private ImageButton ibCheckCoupons;
	private ImageView imgRedDot;
	private LinearLayout ll_top;

	private TextView tvTodayOrderNum;
	private TextView tvTodayOrderMoneyNum;
	private TextView tv_today_order_money_decimal;
	private TextView tvTodayReturnCoupon;
	private TextView tvTodayCouponCheckCouponNum;
	private TextView tvTakeOrder;

	/**
	 * Shows the red dot as soon as a new-message broadcast arrives while the receiver is
	 * registered. Clearing the dot is left to onResume and the order tile.
	 */
	public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("com.valmezo.android.ggsj.has_new_message_arrived".equals(action)){
				imgRedDot.setVisibility(View.VISIBLE);
			}
		}
	};


    private NewMsgRedDotUtils newMsgRedDotUtils;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boss_index);
		CommonUtils.checkupdate(this);
		initView();
		startService(new Intent(this, DownLoadService.class));

		title_txt.setOnClickListener(this);

        // Created before onResume runs, because onResume reads its stored flags to set the dot.
        newMsgRedDotUtils = new NewMsgRedDotUtils(this);

		//注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.valmezo.android.ggsj.has_new_message_arrived");
		// Registered here and unregistered in onDestroy, so the receiver stays active for the
		// whole activity and not just while it is visible.
		registerReceiver(broadcastReceiver,filter);

	}

	@Override
	protected void onResume() {
		super.onResume();

		Map<String,String> map = newMsgRedDotUtils.getAllData();
		// The dot stays visible if any stored entry has the value "1". A null map, or a map
		// without that value, hides it.
		if(map!=null && map.containsValue("1")){
			imgRedDot.setVisibility(View.VISIBLE);
		}else {
			imgRedDot.setVisibility(View.GONE);
		}

		LoginValueUtils loginValueUtils = new LoginValueUtils();
		setTitle(loginValueUtils.getEntShortName());
		HttpRequestNew.getTodayCouponStatistics(this, new CommonRequestListener() {
			@Override
			public void response(Object obj) {
				if(obj!=null){
					TodayCouponStatisticsInfo todayCouponStatisticsInfo = (TodayCouponStatisticsInfo)obj;
					tvTodayOrderNum.setText(todayCouponStatisticsInfo.getOrderCount());
					// The formatted total is split at its dot so that the whole part, dot
					// included, and the decimals go to separate views. For example, "123.45" gives
					// "123." and "45". A string with no dot puts everything in the decimal view.
					String todayOrderMoneyNum = OrderHelpUtils.formatTotal(Double.valueOf(todayCouponStatisticsInfo.getConsumeAmountByFen()));
					tvTodayOrderMoneyNum.setText(todayOrderMoneyNum.substring(0,todayOrderMoneyNum.indexOf(".")+1));
					tv_today_order_money_decimal.setText(todayOrderMoneyNum.substring(todayOrderMoneyNum.indexOf(".")+1));
					tvTodayReturnCoupon.setText(todayCouponStatisticsInfo.getReturnCouponSendNum());
					// Checked coupons are the sum of verified return coupons and verified coupons.
					// Both arrive as strings, and a value that is not an integer makes
					// Integer.valueOf throw NumberFormatException.
					tvTodayCouponCheckCouponNum.setText(""+(Integer.valueOf(todayCouponStatisticsInfo.getReturnCouponVerifyNum())+Integer.valueOf(todayCouponStatisticsInfo.getCouponVerifyNum())));
				}
			}
		});
		//查询打印字体
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("entId",loginValueUtils.getEntId());
		NewHttpReguest.queryPrintFont(this, requestParams, new CommonRequestListener() {
			@Override
			public void response(Object obj) {
				if (obj != null) {
					PrintFontInfo printFontInfo = (PrintFontInfo)obj;
					// A missing or empty font size, or no response at all, stores "0", so the
					// printer settings always receive a value.
					if (!TextUtils.isEmpty(printFontInfo.getFontSize())) {
						PrinterUtils.savePrintTextSize(printFontInfo.getFontSize());
					}else {
						PrinterUtils.savePrintTextSize("0");
					}
				}else{
					PrinterUtils.savePrintTextSize("0");
				}
			}
		});

		PrinterUtils.checkEntPrintSetting(this);

		PrinterUtils.checkPrinterStatu(this);

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	private void initView() {
		back_img.setVisibility(View.VISIBLE);
		back_img.setImageResource(R.mipmap.img_payee);
		left_btn_txt.setText("收款");
		back_img.setOnClickListener(this);
		left_btn_txt.setOnClickListener(this);
		more_img.setVisibility(View.VISIBLE);
		more_img.setImageResource(R.mipmap.company_small_icon);
		more_img.setOnClickListener(this);
		
		btnScanCodeAuth = (LinearLayout) findViewById(R.id.ll_scan_code_auth);
		btnScanCodeAuth.setOnClickListener(this);
		btnTakeOrder = (LinearLayout) findViewById(R.id.ll_take_order);
		btnTakeOrder.setOnClickListener(this);	
		btnStatisticsNum = (LinearLayout) findViewById(R.id.ll_statistics_num);
		btnStatisticsNum.setOnClickListener(this);
		btnOrder = (LinearLayout) findViewById(R.id.ll_order);
		btnOrder.setOnClickListener(this);
		btnReturnCoupons = (LinearLayout) findViewById(R.id.ll_return_coupon);
		btnReturnCoupons.setOnClickListener(this);
		btnCheckCoupons = (LinearLayout) findViewById(R.id.ll_check_coupon);
		btnCheckCoupons.setOnClickListener(this);
		
		ibScanCodeAuth = (ImageButton) findViewById(R.id.ib_scan_code_auth);
		ibScanCodeAuth.setOnClickListener(this);
		ibTakeOrder = (ImageButton) findViewById(R.id.ib_take_order);
		ibTakeOrder.setOnClickListener(this);
		ibStatisticsNum = (ImageButton) findViewById(R.id.ib_statistics_num);
		ibStatisticsNum.setOnClickListener(this);
		ibOrder = (ImageButton) findViewById(R.id.ib_order);
		ibOrder.setOnClickListener(this);
		ibReturnCoupons = (ImageButton) findViewById(R.id.ib_return_coupon);
		ibReturnCoupons.setOnClickListener(this);
		ibCheckCoupons = (ImageButton) findViewById(R.id.ib_check_coupon);
		ibCheckCoupons.setOnClickListener(this);

		tvTodayOrderNum = (TextView) findViewById(R.id.tv_today_order_num);
		tvTodayOrderMoneyNum = (TextView) findViewById(R.id.tv_today_order_money);
		tvTodayReturnCoupon = (TextView) findViewById(R.id.tv_today_return_coupon);
		tvTodayCouponCheckCouponNum = (TextView) findViewById(R.id.tv_today_coupon_check_coupon_num);
		tv_today_order_money_decimal = (TextView) findViewById(R.id.tv_today_order_money_decimal);

		tvTakeOrder=(TextView)findViewById(R.id.tv_take_order);

		//判断是否开通点菜功能
		if(openFucOrder()){
			ibTakeOrder.setImageResource(R.drawable.take_order_btn_selector);
			tvTakeOrder.setText("点菜");
		}else{
			ibTakeOrder.setImageResource(R.drawable.boss_auth_manager_selector);
			tvTakeOrder.setText("授权管理");
		}
		//判断是否有支付权限，没有则隐藏收款按钮
		if(openFucPay()){
			back_img.setVisibility(View.VISIBLE);
			left_btn_txt.setVisibility(View.VISIBLE);
		}else{
			back_img.setVisibility(View.GONE);
			left_btn_txt.setVisibility(View.GONE);

		}

		ll_top=(LinearLayout)findViewById(R.id.ll_top);
		imgRedDot = (ImageView)findViewById(R.id.red_dot_img);
		// Hidden until onResume reads the stored message flags.
		imgRedDot.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// Each branch only fills in this intent, and the single startActivity call below launches
		// it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_return_coupon:
		case R.id.ib_return_coupon:
			intent.setClass(BossIndexActivity.this, MainActivity.class);
			// MainActivity receives "from" as a string ("0", "1" or "2"), while CaptureActivity
			// receives it as an int (0 or 1). Each receiving activity must read the matching type.
			intent.putExtra("from", "0");
			break;
		case R.id.ll_order:
		case R.id.ib_order:
			intent.setClass(BossIndexActivity.this, MainActivity.class);
			intent.putExtra("from", "2");
			// Opening orders counts as reading the new messages, so the dot is cleared right away.
			imgRedDot.setVisibility(View.GONE);
			break;
		case R.id.ll_top:
		case R.id.ll_statistics_num:
		case R.id.ib_statistics_num:
			intent.setClass(BossIndexActivity.this, BossStatisticsAcitivity.class);
			break;
		case R.id.ll_scan_code_auth:
		case R.id.ib_scan_code_auth:
			intent.setClass(BossIndexActivity.this, CaptureActivity.class);
			intent.putExtra("from", 0);
			break;
		case R.id.ll_take_order:
		case R.id.ib_take_order:
			//判断是否开通点菜功能
			if(!openFucOrder()){
				intent.setClass(BossIndexActivity.this, AuthDeviceListActivity.class);
			}else{
				//判断是否启用分桌功能
				LoginValueUtils mLoginValueUtils=new LoginValueUtils();
				// With table separation on, the flow first opens the scan screen with "from" set
				// to 1. Otherwise it goes straight to choosing dishes.
				if(mLoginValueUtils.getIsDistinguishTable()){
					intent.putExtra("from", 1);
					intent.setClass(BossIndexActivity.this, CaptureActivity.class);
				}else{
					intent.setClass(BossIndexActivity.this, ChooseDishesActivity.class);
					intent.putExtra("from","orderDish");
				}
			}
			break;
		case R.id.ll_check_coupon:
		case R.id.ib_check_coupon:
			intent.setClass(BossIndexActivity.this, MainActivity.class);
			intent.putExtra("from", "1");
			break;
		case R.id.title_txt:
			intent.setClass(BossIndexActivity.this, CompanyInfoActivity.class);
			break;
		case R.id.back_img:
		case R.id.left_btn_txt:
			intent.setClass(BossIndexActivity.this, PayeeOnlineActivity.class);
			break;
		case R.id.more_img:
			intent.setClass(BossIndexActivity.this, AboutMeActivity.class);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	/**
	 * Time of the last back press that showed the exit hint. Because it starts at 0, the first
	 * press always shows the hint.
	 */
	private long exitTime = 0L;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// A second back press within 2000 ms of the hint calls ActivityHelper's exit and then
			// the superclass handler. A later press shows the hint again and restarts the window.
			// The hint press is not passed to the superclass, so the activity stays open.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(BossIndexActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				ActivityHelper.getInstance().exit();
				isExit = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			isExit = super.onKeyDown(keyCode, event);
			break;
		}
		return isExit;
	}
	/**
	 * Ordering counts as enabled only when both the "electronicMenu" and "order" functions are
	 * granted.
	 */
	private boolean openFucOrder(){
		boolean isOpen=false;
		if(CompanyRightUtils.getHasFunc("electronicMenu")
				&& CompanyRightUtils.getHasFunc("order")){
			isOpen=true;
		}
		return isOpen;
	}
	private boolean openFucPay(){
		boolean isOpen=false;
		// The payment button depends only on the "pay" function.
		if(CompanyRightUtils.getHasFunc("pay")){
			isOpen=true;
		}
		return isOpen;
	}
}
