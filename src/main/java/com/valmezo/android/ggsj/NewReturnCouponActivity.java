/*
 * Shows which return coupons a purchase earns and sends them to a phone number typed on an
 * on-screen digit pad. onCreate binds the views and suppresses the system keyboard. It loads the
 * coupon rules from the local database, or downloads them when the database gives null.
 * showAvailableRules then splits the "cost" extra of the launching intent into coupon counts and
 * records, held in fields that onClick reads when send is pressed. A successful send starts a
 * periodic record sync and opens the success screen, whose result closes this screen; onDestroy
 * stops the sync timer.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.AvailableCouponsAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
*
* 类描述：新的返券的功能界面
*/
public class NewReturnCouponActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * 控件
	 */
	private EditText inputEditText;
	
	/**
	 * 手机号输入框清除按钮
	 */
	private ImageView clearButton;
	
	/**
	 * 规则列表的listview
	 */
	private ListView couponsListView;
	
	/**
	 * Hidden at start; showAvailableRules shows it only when the amount earns no coupon, in place
	 * of the input field and keypad.
	 */
	private LinearLayout noCouponTip;
	
	private DBHelper helper;
	
	private LinearLayout layout_keyboard;
	private RelativeLayout parentView;
	
	private LinearLayout inputLay;
	private TextView txtBtn0 ;
	private TextView txtBtn1 ;
	private TextView txtBtn2;
	private TextView txtBtn3 ;
	private TextView txtBtn4;
	private TextView txtBtn5 ;
	private TextView txtBtn6;
	private TextView txtBtn7 ;
	private TextView txtBtn8;
	private TextView txtBtn9 ;
	private TextView txtBtnSend;
	/** 回退按钮 */
	private ImageView txtBack;
	private String customerPhone;
	/**
	 * Purchase amount parsed from the "cost" extra in showAvailableRules; it is uploaded as
	 * consumeAmount and passed to the success screen.
	 */
	private int customerCost = 0;
	/**
	 * Rules from the database or the download, sorted in place by descending amount in
	 * showAvailableRules.
	 */
	private List<CouponRulesInfo> couponRules;
	/**
	 * Rule amounts in the same descending order as couponRules; the list is appended to without
	 * being cleared, so showAvailableRules is expected to run once per screen.
	 */
	private ArrayList<Integer> amounts;
	/**
	 * Coupon count per chosen amount, aligned index for index with sendCouponRecordInfos; an empty
	 * list means nothing can be sent.
	 */
	private ArrayList<Integer> couponCounts = new ArrayList<Integer>();
	/**
	 * Timer from the most recent successful send, kept so onDestroy can cancel it.
	 */
	private Timer syncTimer;
	private AvailableCouponsAdapter availableCouponsAdapter;
	/**
	 * Records to upload, one per chosen rule, all sharing one id; the phone number and creation
	 * time are filled in on send.
	 */
	private ArrayList<SendCouponRecordInfo> sendCouponRecordInfos ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_coupon_new);
		setTitle("返券");
		helper = new DBHelper(GlobalContext.getInstance());
		parentView = (RelativeLayout) findViewById(R.id.return_coupon_layout);
		couponsListView = (ListView)findViewById(R.id.available_return_coupons_listview);
		layout_keyboard = (LinearLayout) findViewById(R.id.keyboard_view);
		// The keypad takes 4/10 of the screen height left after the status bar and a 48dp strip.
		// Example: 1920 px screen, 72 px status bar, 48dp = 144 px gives (1920-72-144)*4/10 = 681
		// px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(ScreenUtils.getScreenHeight(this)-ScreenUtils.getStatusHeight(this)-ScreenUtils.dip2px(this, 48))*4/10);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		sendCouponRecordInfos = new ArrayList<SendCouponRecordInfo>();
		layout_keyboard.setLayoutParams(params);
		inputLay = (LinearLayout)findViewById(R.id.down_view);
		//disabled system input 
		inputEditText = (EditText)findViewById(R.id.input_cost);
		// On API level 10 and below, clearing the input type keeps the system keyboard away. Later
		// levels hide it at window level and turn off setShowSoftInputOnFocus through reflection,
		// so input comes only from the on-screen digit keys.
		if (android.os.Build.VERSION.SDK_INT <= 10) {
			inputEditText.setInputType(InputType.TYPE_NULL);
		} else {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus;
				setShowSoftInputOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(inputEditText, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		clearButton = (ImageView)findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(this);
		
		noCouponTip = (LinearLayout)findViewById(R.id.no_coupon_tip);
		noCouponTip.setVisibility(View.GONE);
		
		// txtBtn, RtxtBtn and keyNum are field arrays initialized before onCreate runs, so index i
		// ties digit button i to its view id and its key code.
		for (int i=0;i<txtBtn.length;i++) {  
	        txtBtn[i] = (TextView) findViewById(RtxtBtn[i]);  
	        txtBtn[i].setOnClickListener(this);  
	    }
		txtBtnSend = (TextView) findViewById(R.id.txt_btn_send);
		txtBtnSend.setOnClickListener(this);
		
		txtBack = (ImageView) findViewById(R.id.txt_btn_back);
		txtBack.setOnClickListener(this);
		amounts = new ArrayList<Integer>();
		couponRules = helper.getAllReturnRules();
		// A null result triggers a download, and only rules whose is_deleted is 0 are kept. If the
		// download fails, couponRules stays null and no list is shown.
		if(couponRules == null)
		{
			NewHttpReguest.downloadReturnActivityInfo(this, false, null, new DownloadReturnActivityListener() {
				@Override
				public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
					if(success)
					{
						List<CouponRulesInfo> rules = new ArrayList<CouponRulesInfo>();
						for(CouponRulesInfo info:couponRulesInfos)
						{
							if(info.getIs_deleted() == 0)
							{
								rules.add(info);
							}
						}
						NewReturnCouponActivity.this.couponRules = rules;
						showAvailableRules();
					}
				}
			});
		}else
		{
			showAvailableRules();
		}
	}
	
	/**
	 * 展示可用的返券规则列表
	 */
	private void showAvailableRules()
	{
		// Largest amount first, so the loop below hands out coupons greedily from the biggest
		// amount down.
		Collections.sort(couponRules, new Comparator<CouponRulesInfo>() {
			@Override
			public int compare(CouponRulesInfo rule1, CouponRulesInfo rule2) {
				Integer amount1 = rule1.getAmount();
				Integer amount2 = rule2.getAmount();
				
				
				return amount2.compareTo(amount1);
			}
		} );
		
		
		for(int i=0;i<couponRules.size();i++)
		{
			int amount = couponRules.get(i).getAmount();
			amounts.add(amount);
		}
		
		// The launching intent must carry "cost" as a string of digits; a missing extra or
		// non-numeric text makes this line throw.
		customerCost = Integer.parseInt(getIntent().getExtras().getString("cost"));
		
		int index = -1;
		ArrayList<Integer> rightAmounts = new ArrayList<Integer>();
		int temp = customerCost;
		// Each amount that still fits in the remainder takes as many coupons as fit, and the
		// remainder becomes the modulus. Example: cost 350 with rules 200, 100, 50 gives one of
		// each, remainder 0. Cost 90 gives one 50 and leaves 40 unrewarded. A repeated amount is
		// picked once, since after the first the remainder is below it.
		for(int i=0;i<amounts.size();i++)
		{
			if(temp-amounts.get(i) >= 0)
			{
				couponCounts.add(temp/amounts.get(i));
				rightAmounts.add(amounts.get(i));
				
				temp = temp%amounts.get(i);
				if(index == -1)
				{
					index = i;
				}
			}
		}
		sendCouponRecordInfos.clear();
		List<CouponRulesInfo> canSendCouponRulesInfos = new ArrayList<CouponRulesInfo>();
		if(couponCounts.size()>0)
		{
			//根据规则筛选出到底需要返哪几种优惠券
			for(int j=0;j<rightAmounts.size();j++){
				for(int i=0;i<couponRules.size();i++){
					if(couponRules.get(i).getAmount() == rightAmounts.get(j)){
						canSendCouponRulesInfos.add(couponRules.get(i));
						break;
					}
				}
			}
			//封装被选中的返券信息对象
			String id = CommonUtils.getUUIDString();
			for(int i=0;i<canSendCouponRulesInfos.size();i++){
				SendCouponRecordInfo sendCouponRecordInfo = new SendCouponRecordInfo();
				sendCouponRecordInfo.setId(id);
				sendCouponRecordInfo.setCount(String.valueOf(couponCounts.get(i)));
				sendCouponRecordInfo.setAmount(String.valueOf(canSendCouponRulesInfos.get(i).getAmount()));
				sendCouponRecordInfo.setCoupon_content(canSendCouponRulesInfos.get(i).getCoupon_content());
				sendCouponRecordInfo.setCoupon_item_id(canSendCouponRulesInfos.get(i).getId());
				sendCouponRecordInfo.setLinkman_name("");
				sendCouponRecordInfos.add(sendCouponRecordInfo);
			}
		}
		else
		{
			// Nothing fits, so the number input and keypad are hidden and the tip is shown; the
			// adapter below still receives the empty list.
			inputLay.setVisibility(View.GONE);
			layout_keyboard.setVisibility(View.GONE);
			noCouponTip.setVisibility(View.VISIBLE);
		}
		availableCouponsAdapter = new AvailableCouponsAdapter(this, sendCouponRecordInfos);
		couponsListView.setAdapter(availableCouponsAdapter);
	}
	
	/**
	 * 页面元素的点击事件的处理
	 */
	@Override
	public void onClick(View v) {
		// Digit buttons become key-down events with key codes 7 to 16, which are
		// KeyEvent.KEYCODE_0 to KEYCODE_9, so the EditText receives the digit as typed input.
		for(int i=0;i<=9;i++){
			if(v.getId() == RtxtBtn[i]){
				KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[i]);
				inputEditText.onKeyDown(keyNum[i], event);
			}
		}
		switch(v.getId()){
		case R.id.txt_btn_back:{
			// Key code 67 is KeyEvent.KEYCODE_DEL, so this button deletes one character like a
			// backspace key.
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, 67);
			inputEditText.onKeyDown(67, event);
			break;
		}
		case R.id.txt_btn_send:{
			String phoneNumber = inputEditText.getText().toString();
			// Sending needs both a phone number accepted by phonenumberCheck and at least one
			// coupon count; otherwise a toast is shown and nothing is uploaded.
			if(!CommonUtils.phonenumberCheck(phoneNumber)){
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				break;
			}
			if(couponCounts.size()==0){
				Toast.makeText(this, "没有可返的券", Toast.LENGTH_SHORT).show();
				break;
			}
			// Every record in one send gets the same phone number and creation time.
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String createTime = sdf.format(new Date());
			for(int i=0;i<sendCouponRecordInfos.size();i++){
				sendCouponRecordInfos.get(i).setLinkman_Tel(phoneNumber);
				sendCouponRecordInfos.get(i).setCreate_time(createTime);
			}
			RequestParams requestParams = new RequestParams("GBK");
			Gson gson = new Gson();
			// The records are uploaded as a JSON object {"data":[...]} in the params field, with
			// GBK encoding and the purchase amount alongside.
			String data = "{\"data\":"+gson.toJson(sendCouponRecordInfos)+"}";
			Log.e("发送返券上传的json", data);
			requestParams.addBodyParameter("params", data);
			requestParams.addBodyParameter("consumeAmount", customerCost+"");
			requestParams.addBodyParameter("isReturnCouponActivity", "1");
			HttpRequest.sendCoupon(this, requestParams, new OnRequestListener() {
				@Override
				public void onRequest(boolean isRequestOk) {
					if(isRequestOk){
						// After a successful send, syncs records every 5 s, starting at once, one
						// page at a time. It stops when a page returns fewer than 20 records or the screen
						// is destroyed.
						// A failed sync retries the same page. pageIndex is kept across sends.
						Timer timer2 = new Timer();
						syncTimer = timer2;
						timer2.schedule(new TimerTask() {
							@Override
							public void run() {
								NewHttpReguest.syncSendCouponRecordsInfo(NewReturnCouponActivity.this,pageIndex,new DownloadReturnRecordListener() {
								
								@Override
								public void downloadResult(boolean isOk,int returnSize) {
									if(isOk)
									{
										if(returnSize < 20)
										timer2.cancel();
										else
											pageIndex++;
									}
								}
							});
							}
							
								}, 0, 5000);
						UITools.Toast(getString(R.string.send_coupon_sucess));
					}else{
						UITools.Toast(getString(R.string.send_coupon_failure));
						// On failure the screen stays open, so the number can be corrected and
						// sent again.
						return;
					}
					//跳往返券成功的Activity
					Intent intent = new Intent(NewReturnCouponActivity.this,ReturnCouponsSuccessActivity.class);
					intent.putExtra("phone", phoneNumber);
					intent.putExtra("cost", customerCost);
					intent.putExtra("coupons", sendCouponRecordInfos);
					// totalCount sums the counts over all amounts; cost 350 with rules 200, 100,
					// 50 gives 3.
					int totalCount = 0;
					for(Integer i:couponCounts){
						totalCount += i;
					}
					intent.putExtra("totalCount", totalCount);
					// Request code 2 makes onActivityResult close this screen when the success
					// screen returns.
					startActivityForResult(intent,2);
				}
			});
			break;
		}
		case R.id.clear_btn:{
			inputEditText.setText("");
			break;
		}
		}
		
	}
	
	 private TextView[] txtBtn = new TextView[10];
	 private int[] RtxtBtn = { R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4,
			 R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9 };
	 
	 private int[] keyNum = {7,8,9,10,11,12,13,14,15,16};
	 
	 /**
	  * Starts at 0 and only ever goes up, advancing only when a sync returns a full page.
	  */
	 int pageIndex = 0;
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
		// Any result from the success screen, including a back press, finishes this screen.
		case 2:
			finish();
			break;
		default:
		}
	}

	@Override
	protected void onDestroy() {
		// Only the timer from the latest send is referenced here.
		if (syncTimer != null) {
			syncTimer.cancel();
		}
		super.onDestroy();
	}
	 
}
