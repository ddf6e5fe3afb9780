/*
 * A screen for entering and confirming a new password, whose mode comes from the ARG_TYPE extra:
 * "0" shows the old-password row and focuses it, "1" hides it and focuses the new-password field,
 * and any other value only sets a reset title. newIntent builds the launching Intent. The activity
 * is its own click and focus listener: focus changes reset the row backgrounds, and the confirm
 * button runs checkPassword and then HttpRequest.sdm_Reset_Password, closing the screen on
 * success.
 */
package com.valmezo.android.ggsj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.lidroid.xutils.http.RequestParams;

public class UpdateNewPassWordActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * 帐号
	 */
	public static final String ARG_ACCOUNT = "ARG_ACCOUNT";
	/**
	 * Extra key read in onCreate; when the extra is missing, type keeps its default "1".
	 */
	public static final String ARG_TYPE = "ARG_TYPE";
	private RelativeLayout name_lay;
	private RelativeLayout old_password_lay;
	private RelativeLayout pass_lay;
	
	
	private EditText old_password_edt;
	private EditText new_password_edt;
	private EditText sure_new_password_edt;
	private TextView select_password_txt;
	private Button sure_btn;
	
	/**
	 * Mode string, compared case-insensitively in initView.
	 */
	public String type="1";
	public static Intent newIntent(String type){
		// The Intent only names the target component; the caller still starts it with its own
		// context.
		Intent intent =  new Intent(GlobalContext.getInstance(), UpdateNewPassWordActivity.class);
		intent.putExtra(ARG_TYPE, type);
		return intent;
	}

	private LoginValueUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		utils=new LoginValueUtils();
		// type must be set before initView, which picks visibility, title and focus from it.
		String argType = getIntent().getStringExtra(ARG_TYPE);
		if (argType != null) {
			type = argType;
		}
		// setContentView comes before initView so that findViewById can find the views.
		setContentView(R.layout.activity_update_new_pass_word);
		initView();
	}

	@SuppressLint("CutPasteId")
	private void initView() {
		old_password_lay=(RelativeLayout) findViewById(R.id.old_password_lay);
		select_password_txt=(TextView) findViewById(R.id.select_password_txt);
		old_password_edt=(EditText) findViewById(R.id.old_password_edt);
		new_password_edt=(EditText) findViewById(R.id.new_password_edt);
		sure_new_password_edt=(EditText) findViewById(R.id.sure_new_password_edt);
		sure_btn=(Button) findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(this);
		new_password_edt.setOnFocusChangeListener(this);
		sure_new_password_edt.setOnFocusChangeListener(this);
		old_password_edt.setOnFocusChangeListener(this);
		// For a type other than "0" or "1", both rows stay as the layout defines them and no field
		// is given focus here.
		if("0".equalsIgnoreCase(type)){
			old_password_lay.setVisibility(View.VISIBLE);
			select_password_txt.setVisibility(View.VISIBLE);
			setTitle("修改密码");
			old_password_edt.setFocusable(true);
			old_password_edt.setFocusableInTouchMode(true);
			old_password_edt.requestFocus();
			old_password_edt.requestFocusFromTouch();
		}else if("1".equalsIgnoreCase(type)){
			old_password_lay.setVisibility(View.GONE);
			select_password_txt.setVisibility(View.GONE);
			setTitle("设置新密码");
			new_password_edt.setFocusable(true);
			new_password_edt.setFocusableInTouchMode(true);
			new_password_edt.requestFocus();
			new_password_edt.requestFocusFromTouch();
		}else{
			setTitle("重置密码");
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus calls getFocus on the same view; the switch below then runs both when a
		// field gains focus and when it loses focus.
		if(hasFocus) {
			 getFocus(v);
		}
		// Each case resets the other rows to the black-border background; name_lay and pass_lay
		// are checked for null, while old_password_lay is used directly.
		switch (v.getId()) {
			case R.id.old_password_edt:
				if (name_lay != null) name_lay.setBackgroundResource(R.drawable.black_bord_rect_bg);
				if (pass_lay != null) pass_lay.setBackgroundResource(R.drawable.black_bord_rect_bg);
				break;
			case R.id.new_password_edt:
				if (pass_lay != null) pass_lay.setBackgroundResource(R.drawable.black_bord_rect_bg);
				old_password_lay.setBackgroundResource(R.drawable.black_bord_rect_bg);
				break;
			case R.id.sure_new_password_edt:
				if (name_lay != null) name_lay.setBackgroundResource(R.drawable.black_bord_rect_bg);
				old_password_lay.setBackgroundResource(R.drawable.black_bord_rect_bg);
				break;

			default:
				break;
		}
	}
	
	private void getFocus(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.requestFocusFromTouch();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only a click on the sure_btn id starts the reset; every other id falls through and
			// does nothing.
			case R.id.sure_btn:
				// Nothing is sent unless checkPassword passes, and checkPassword shows its own
				// toast when it fails; the request parameters use the GBK charset.
				if(checkPassword()){
					RequestParams param=new RequestParams("GBK");
					param.addBodyParameter("GSSS", "" );
					param.addBodyParameter("SSSS", "" );
					HttpRequest.sdm_Reset_Password(this, param, new OnRequestListener() {
						@Override
						public void onRequest(boolean isRequestOk) {
							// Success closes the screen; failure keeps the entered text so the
							// user can retry.
							if(isRequestOk){
								UITools.Toast("重置密码成功！");
								finish();
							}else{
								UITools.Toast("重置密码失败，请重试！");
							}
						}
					});
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * 验证新密码长度及两次输入是否一致
	 * 
	 * @return boolean
	 */
	private boolean checkPassword() {
		// Both fields are trimmed first. For example, "abc12" (5 characters) fails the length
		// check, while "abc123" and " abc123 " both become "abc123" and pass if the confirmation
		// matches.
		boolean valid = false;

		String nameStr = new_password_edt.getEditableText().toString().trim();
		if (nameStr.length() < 6) {
			UITools.Toast("密码长度不能小于六位！");
		} else {
			String passStr = sure_new_password_edt.getEditableText().toString().trim();
			if(!nameStr.equals(passStr)){
				UITools.Toast("两个密码填写不一致！");
			}else{
				valid = true;
			}
		}
		return valid;
	}
}
