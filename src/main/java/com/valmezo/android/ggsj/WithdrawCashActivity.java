/*
 * Lets the user type a withdrawal amount on an on-screen digit pad, caps it at the account
 * balance, and submits it in hundredths for a target account taken from the launching intent. The
 * pad and delete buttons inject key events into the amount field, and a text watcher clamps the
 * value after each change. Submitting shows a loading dialog, records the apply time and disables
 * the button. The withdrawal listener then dismisses the dialog. It either swaps the form for a
 * result panel or re-enables the button and shows a failure toast.
 */
package com.valmezo.android.ggsj;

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

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.GetBankCardInfoListener;
import com.valmezo.android.ggsj.listener.WithDrawCashListener;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView ic_bank;
	private TextView  txt_max_cash,txt_apply_time,txt_expect_time;
	private LinearLayout result_ll;
	private RelativeLayout rl_settle;
	private TextView btn_take_cash,btn_complete;
	private GetBankCardInfoListener getBankCardInfoListener;
	private WithDrawCashListener withDrawCashListener;
	private LoginValueUtils loginUtils;
	private EditText edit_cash;
	private RequestParams params;
	private Dialog dialog;
	private Date applyTime;
	private ImageView clearButton;
	private String maxCash;
	/**
	 * operation bar
	 */
	private ImageView txtBack;
	private TextView txtBtn0;
	private TextView txtBtn1;
	private TextView txtBtn2;
	private TextView txtBtn3;
	private TextView txtBtn4;
	private TextView txtBtn5;
	private TextView txtBtn6;
	private TextView txtBtn7;
	private TextView txtBtn8;
	private TextView txtBtn9;
	private TextView txtBtnPoint;
	/**
	 * The initializer copies the field values, which are all null at construction. initView fills
	 * these array slots by index, while the separate fields stay null.
	 */
	private TextView[] txtBtn = new TextView[] {
			txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5, txtBtn6,
			txtBtn7, txtBtn8, txtBtn9, txtBtnPoint};
	private int[] RtxtBtn = { R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3,
			R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7,
			R.id.txt_btn8, R.id.txt_btn9, R.id.txt_btn_point};
	/**
	 * RtxtBtn and keyNum line up with txtBtn by index. The codes are Android's KEYCODE_0 to
	 * KEYCODE_9 (7 to 16) and KEYCODE_PERIOD (56), so txt_btn3 at index 3 sends 10, which types a
	 * 3.
	 */
	private int[] keyNum = { 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 56};
	
	private String thirdAccount;
	private List<ThirdAccountInfo> thirdAccountInfos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_cash);
		
		this.setTitle("填写提现金额");
		
		loginUtils=new LoginValueUtils();
		
		initListener();
		initView();
	}
	
	@Override
	protected void onResume()
	{
		// Runs on every resume, before super, and reads the target account again each time. When
		// from is "choice", the intent must carry one ThirdAccountInfo. Otherwise it must carry a
		// non-empty list, whose first entry is used, or this throws.
		initData();
		super.onResume();
	}

	private void initData()
	{
		Intent intent=this.getIntent();
		String from=intent.getStringExtra("from");
		if ("choice".equals(from)) {
			ThirdAccountInfo third=(ThirdAccountInfo) intent.getSerializableExtra("thirdAccountInfo");
			thirdAccount=third.getId();
		}else {
			thirdAccountInfos=(List<ThirdAccountInfo>) intent.getSerializableExtra("thirdAccountInfos");
			thirdAccount=thirdAccountInfos.get(0).getId();
		}
		
		txt_max_cash.setText("本次最多提现"+OrderHelpUtils.formatTotal(GlobalContext.accountBalance)+"元");
	}
	
	private void initView() {

		thirdAccountInfos=new ArrayList<ThirdAccountInfo>();
		findViewById(R.id.rl_root).setOnClickListener(this);
		ic_bank=(ImageView) findViewById(R.id.ic_bank);
		txt_max_cash=(TextView) findViewById(R.id.tv_max_cash);
		btn_take_cash=(TextView) findViewById(R.id.tv_settle_cash);
		edit_cash=(EditText) findViewById(R.id.et_settle_cash);
		edit_cash.addTextChangedListener(myWatcher);
		txt_apply_time=(TextView) findViewById(R.id.txt_apply_time);
		txt_expect_time=(TextView) findViewById(R.id.txt_expect_time);
		btn_complete=(TextView) findViewById(R.id.btn_complete);
		result_ll=(LinearLayout) findViewById(R.id.result_ll);
		rl_settle=(RelativeLayout) findViewById(R.id.rl_settle);
		
		btn_take_cash.setOnClickListener(this);
		btn_take_cash.setEnabled(true);
		btn_complete.setOnClickListener(this);
		
		// On API level 10 and below the field gets no input type, so no keyboard opens. On newer
		// levels the keyboard is hidden and setShowSoftInputOnFocus(false) is called by
		// reflection; any failure there is only printed.
		if (Build.VERSION.SDK_INT <= 10) {
			edit_cash.setInputType(InputType.TYPE_NULL);
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(edit_cash, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * operation bar
		 */
		for (int i = 0; i < txtBtn.length; i++) {
			txtBtn[i] = (TextView) findViewById(RtxtBtn[i]);
			txtBtn[i].setOnClickListener(this);
		}
		clearButton = (ImageView) findViewById(R.id.clear_button);
		clearButton.setOnClickListener(this);
		txtBack = (ImageView) findViewById(R.id.txt_btn_back);
		txtBack.setOnClickListener(this);
	}
	
	TextWatcher myWatcher=new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {			
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// A lone point is cleared because Double.parseDouble would throw on it. Otherwise the
			// value is rounded to hundredths and compared with accountBalance in that unit. With a
			// balance of 5000, typing 60 gives 6000, so the text is replaced by the formatted
			// balance. That setText fires this watcher again, but the new value no longer exceeds
			// the balance.
			if (".".equals(edit_cash.getText().toString().trim())) {
				edit_cash.setText("");
			}else if (!TextUtils.isEmpty(edit_cash.getText().toString().trim())){
				double cash=Double.parseDouble(edit_cash.getText().toString().trim());
				if(Math.round(cash*100) > GlobalContext.accountBalance ){
					edit_cash.setText(OrderHelpUtils.formatTotal(GlobalContext.accountBalance));
				}
			}
		}
	};
	
	private void initListener() {
		withDrawCashListener=new WithDrawCashListener() {
			
			@Override
			public void onWithDrawCash(boolean flag) {
				// dialog and applyTime are set in the submit branch before the request is sent, so
				// both are in place here. On success the expected time is derived from applyTime
				// by DateUtils, and the result panel replaces the form.
				if (flag) {
					dialog.dismiss();
					WithdrawCashActivity.this.setTitle("提现结果");
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
					txt_apply_time.setText(sdf.format(applyTime));
					txt_expect_time.setText(DateUtils.getNext72HoursTime(applyTime));
					result_ll.setVisibility(View.VISIBLE);
					rl_settle.setVisibility(View.GONE);
				}else {
					dialog.dismiss();
					// Re-enabling the button on failure lets the user retry with the same amount.
					btn_take_cash.setEnabled(true);
					UITools.Toast("提现失败");
				}
				
			}
		};
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_button:
			edit_cash.setText("");
			break;
		case R.id.txt_btn_back:
			// Sends a delete key to the field, which removes the character before the cursor as a
			// hardware backspace would.
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
			edit_cash.onKeyDown(KeyEvent.KEYCODE_DEL, event);
			break;
		case R.id.rl_root:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 收起键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(),0);
			break;
		case R.id.tv_settle_cash:
			if(edit_cash.getText().toString().trim().equals("")){
				UITools.makeToast("请输入提现金额",WithdrawCashActivity.this);
			}else{
				dialog=UITools.createLoadingDialog(this, "正在加载", true);
				dialog.show();
				applyTime=new Date();
				// Form fields are encoded as GBK. amount is sent as integer hundredths, entId
				// comes from loginUtils, and thirdAccount is the value set in initData.
				params=new RequestParams("GBK");
				String cash2=edit_cash.getText().toString().trim();
				// Yuan are converted to integer hundredths, rounded to the nearest hundredth. For
				// example, "12.5" gives 1250.
				int cashad=(int) Math.round(Double.parseDouble(cash2)*100);
				String cash=cashad+"";
				params.addBodyParameter("amount", cash);
				params.addBodyParameter("entId",loginUtils.getEntId());
				params.addBodyParameter("thirdAccount", thirdAccount);
				HttpRequest.withDrawCash(WithdrawCashActivity.this, params, withDrawCashListener);
				// The button stays disabled until the listener reports failure, which blocks
				// duplicate submissions in the meantime.
				btn_take_cash.setEnabled(false);
			}
			break;
		case R.id.btn_complete:
			finish();
			break;
		default:
			// Any other id is looked up among the pad buttons, and the matching key code is sent
			// to the field; ids that match nothing do nothing.
			for (int i = 0; i < RtxtBtn.length; i++) {
				if (v.getId() == RtxtBtn[i]) {
					KeyEvent events = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[i]);
					edit_cash.onKeyDown(keyNum[i], events);
					
				}
			}
			break;
		
		}
	
		
	}

	
}
