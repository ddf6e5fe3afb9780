/*
 * Lets the user type a withdrawal amount on an on-screen number pad, send it as a withdrawal
 * request and then see the apply time and expected arrival time. onCreate builds the listener and
 * views, and onResume reads the target account from the launching Intent each time the screen
 * returns. A TextWatcher keeps the typed amount within GlobalContext.accountBalance. Pressing the
 * withdraw button records applyTime, shows a loading dialog and sends the request.
 * withDrawCashListener then closes the dialog and either swaps to the result layout or re-enables
 * the button.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.GetBankCardInfoListener;
import com.valmezo.android.ggsj.listener.WithDrawCashListener;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener{
	private EditText edit_cash;  //提现金额得输入
	private TextView txt_max_cash;  //可以提现的最大金额
	private ImageView ic_bank;  //提现银行的卡标
	private RelativeLayout rl_settle;  //输入金额布局
	private LinearLayout result_ll;  //结果布局
	private TextView txt_apply_time;   //申请时间
	private TextView txt_expect_time;   //预期时间	
	private TextView btn_take_cash;    //提现按钮
	private TextView btn_complete;    //完成按钮
	private GetBankCardInfoListener getBankCardInfoListener;
	private WithDrawCashListener withDrawCashListener;
	private List<ThirdAccountInfo> thirdAccountInfos;
	/**
	 * Id of the account the money goes to; set in initData and sent as the "thirdAccount" request
	 * parameter.
	 */
	private String thirdAccount;
	/**
	 * Set just before the request is sent, then read by withDrawCashListener to fill in both
	 * result times, so the request must always be preceded by this assignment.
	 */
	private Date applyTime;
	private String maxCash;
	private Dialog dialog;
	private LoginValueUtils loginValueUtils;
	private Map<String, String> params;
	
	
	//自定义数字键盘
	private TextView txtBtn0,txtBtn1,txtBtn2,txtBtn3,txtBtn4,txtBtn5,txtBtn6,txtBtn7,txtBtn8,txtBtn9,txtBtnPoint;
	private ImageView clearButton;
	private ImageView txtBack;
	/**
	 * Built while the named button fields are still null, so the array only gets real views when
	 * the loop in initView stores findViewById results into its slots; the named fields themselves
	 * are not assigned.
	 */
	private TextView txtBtn[] = {txtBtn0,txtBtn1,txtBtn2,txtBtn3,txtBtn4,txtBtn5,
			txtBtn6,txtBtn7,txtBtn8,txtBtn9,txtBtnPoint};
	/**
	 * Parallel to txtBtn and keyNum: index i of each array describes the same pad key, so all
	 * three must keep the same order and length.
	 */
	private int RtxtBtn[] = {R.id.txt_btn0,R.id.txt_btn1,R.id.txt_btn2,R.id.txt_btn3,R.id.txt_btn4,
			R.id.txt_btn5,R.id.txt_btn6,R.id.txt_btn7,R.id.txt_btn8,R.id.txt_btn9,R.id.txt_btn_point};
	/**
	 * Android key codes sent to the EditText for each pad key: 7 through 16 are KEYCODE_0 through
	 * KEYCODE_9 and 56 is KEYCODE_PERIOD, matching the digit-then-point order of RtxtBtn.
	 */
	private int keyNum[] = {7,8,9,10,11,12,13,14,15,16,56};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_cash);
		setTitle("填写提现金额");
		loginValueUtils = new LoginValueUtils();
		initListener();
		initView();
	}
	
	@Override
	protected void onResume() {
		// Runs before super.onResume and again on every return to the screen, so the account and
		// the max-amount text are refreshed from the Intent each time.
		initData();
		super.onResume();
	}
	
	@SuppressWarnings("unchecked")
	private void initData(){
		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		// With "choice" the Intent carries a single picked account; otherwise it carries a list
		// and the first entry is used.
		if("choice".equals(from)){
			ThirdAccountInfo thirdAccountInfo = (ThirdAccountInfo) intent.getSerializableExtra("thirdAccountInfo");
			thirdAccount = thirdAccountInfo.getId();
		}else{
			thirdAccountInfos = (List<ThirdAccountInfo>) intent.getSerializableExtra("thirdAccountInfos");
			if(thirdAccountInfos != null){
				// An empty list would make get(0) throw; only a null list is skipped, which leaves
				// thirdAccount unchanged.
				thirdAccount = thirdAccountInfos.get(0).getId();
			}
		}
		txt_max_cash.setText("本次最多提现"+OrderHelpUtils.formatTotal(GlobalContext.accountBalance)+"元");
	}
	
	private void initView() {
		// Replaced by the Intent's list in initData when the screen is not opened from "choice".
		thirdAccountInfos = new ArrayList<>();
		findViewById(R.id.rl_root).setOnClickListener(this);
		ic_bank = (ImageView) findViewById(R.id.ic_bank);
		txt_max_cash = (TextView) findViewById(R.id.tv_max_cash);
		btn_take_cash = (TextView) findViewById(R.id.tv_settle_cash);
		edit_cash = (EditText) findViewById(R.id.et_settle_cash);
		edit_cash.addTextChangedListener(myWatcher);
		txt_apply_time = (TextView) findViewById(R.id.txt_apply_time);
		txt_expect_time = (TextView) findViewById(R.id.txt_expect_time);
		btn_complete= (TextView) findViewById(R.id.btn_complete);
		result_ll = (LinearLayout) findViewById(R.id.result_ll);
		rl_settle = (RelativeLayout) findViewById(R.id.rl_settle);
		btn_take_cash.setOnClickListener(this);
		// Re-enabled here and after a failed request, and disabled after sending, so only one
		// request is in flight from this screen at a time.
		btn_take_cash.setEnabled(true);
		btn_complete.setOnClickListener(this);
		
		//隐藏键盘
		if (android.os.Build.VERSION.SDK_INT<=10){   
			// On API 10 and below the field gets no input type, so the system keyboard does not
			// open and the custom pad is the only input.
			edit_cash.setInputType(InputType.TYPE_NULL);
		}else{
			// On newer versions the window keeps the system keyboard hidden, and
			// setShowSoftInputOnFocus(false) is invoked by reflection so the field can still take
			// focus and show a cursor without opening that keyboard. Any failure is only printed,
			// and the field then behaves as a normal text input.
			getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN ); 
			try { 
				@SuppressWarnings("rawtypes")
				Class<EditText> cls = EditText.class; 
				@SuppressWarnings("rawtypes")
				Method setShowSoftInputOnFocus; 
				setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class); 
				setShowSoftInputOnFocus.setAccessible(true); 
				setShowSoftInputOnFocus.invoke(edit_cash, false); 
			} catch (Exception e) { 
			e.printStackTrace(); 
				} 
		}


		//获取数字键盘的按键
		for (int i = 0; i < txtBtn.length; i++) {
			// Each pad key is wired to this activity; onClick's default branch maps the clicked id
			// back to its key code.
			txtBtn[i] = (TextView) findViewById(RtxtBtn[i]);
			txtBtn[i].setOnClickListener(this);
		}
		


		clearButton = (ImageView) findViewById(R.id.clear_button);
		clearButton.setOnClickListener(this);

		txtBack = (ImageView) findViewById(R.id.txt_btn_back);
		txtBack.setOnClickListener(this);
	}

	private void initListener() {
		withDrawCashListener = new WithDrawCashListener() {
			@Override
			public void onWithDrawCash(boolean isComplete) {
				// Both branches dismiss the loading dialog created in onClick; success switches to
				// the result layout with no way back to the input layout.
				if(isComplete){
					dialog.dismiss();
					setTitle("提现结果");
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					txt_apply_time.setText(format.format(applyTime));
					// The expected time is worked out by DateUtils from the same applyTime, shown
					// alongside the apply time formatted to minutes.
					txt_expect_time.setText(DateUtils.getNext72HoursTime(applyTime));
					result_ll.setVisibility(View.VISIBLE);
					rl_settle.setVisibility(View.GONE);
				}else{
					dialog.dismiss();
					btn_take_cash.setEnabled(true);
					UITools.Toast("提现失败");
				}
			}
		};
	}

	TextWatcher myWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// A lone "." is cleared, so the field never holds a value that cannot be parsed as a
			// number.
			if(".".equals(edit_cash.getText().toString().trim())){
				edit_cash.setText("");
			}else if(!TextUtils.isEmpty(edit_cash.getText().toString().trim()) && Math.round(Double.parseDouble(edit_cash.getText().toString().trim())*100) > GlobalContext.accountBalance){
				// The amount is scaled by 100 and rounded before comparing, so it is measured in
				// the same hundredths as accountBalance. For example, "12.5" gives 1250; with a
				// balance of 1000 the field is reset to formatTotal(1000). That setText fires this
				// watcher again, but the new value no longer exceeds the balance.
				edit_cash.setText(OrderHelpUtils.formatTotal(GlobalContext.accountBalance));
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// Tapping the root layout hides any system keyboard that may have opened.
			case R.id.rl_root: {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			break;
			case R.id.tv_settle_cash:
				if(edit_cash.getText().toString().trim().equals("")){
					UITools.makeToast("请输入提现金额",this);
				}else{
					// The dialog is kept in a field because withDrawCashListener dismisses it when
					// the request finishes.
					dialog = UITools.createLoadingDialog(this,"正在加载",true);
					dialog.show();
					applyTime = new Date();
					params = new HashMap<>();
					// The amount sent is the typed value times 100, rounded to an int. For example,
					// "12.5" is sent as "1250".
					String balance = Math.round(Double.parseDouble(edit_cash.getText().toString().trim())*100)+"";
					params.put("amount", balance);
					params.put("entId", loginValueUtils.getEntId());
					params.put("thirdAccount", thirdAccount);
					HttpRequest.withDrawCash(params, withDrawCashListener);
					// Disabled after the request is sent; only the failure path enables it again,
					// since success hides this layout.
					btn_take_cash.setEnabled(false);
				}
				break;
			case R.id.btn_complete:
				this.finish();
				break;
				case R.id.clear_button: {
					edit_cash.setText("");
				}
				break;

				case R.id.txt_btn_back: {
				// The back key sends a delete key event to the field, so it removes the character
				// before the cursor just as a hardware delete would.
				KeyEvent delKey = new KeyEvent(
						KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL);
				edit_cash.onKeyDown(KeyEvent.KEYCODE_DEL, delKey);
			}
			break;
			default: {

				// Finds the pad key whose id matches and feeds its key code to the field, so
				// digits are inserted at the cursor and still pass through myWatcher.
				for (int i = 0; i < RtxtBtn.length; i++) {
					if (v.getId() == RtxtBtn[i]) {
						int iKeyCode = keyNum[i];
						KeyEvent event = new KeyEvent(
								KeyEvent.ACTION_DOWN,
								iKeyCode);
						edit_cash.onKeyDown(keyNum[i], event);
					}

				}
			}
		}
	}
}
