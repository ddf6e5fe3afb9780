/*
 * Shows the coupons passed in through newIntent and submits them for verification, together with a
 * table or private-room number and a waiter name. onCreate creates the helpers, the submit
 * callback and the views in that order, then fills the adapter from the intent's coupon list. The
 * radio group, touches on either auto-complete field and changeBkg keep one of the two modes
 * selected. The confirm button reads the field for that mode, saves the entered values through
 * TableUtils and calls HttpRequest.verifyCoupons. On success, the callback closes the activity
 * registered by newIntent and then this one.
 */
package com.valmezo.android.ggsj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SureUseCouponsAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.ScanCodeInfo;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.ControlActivityClose;
import com.valmezo.android.ggsj.listener.OnDeleteListener;
import com.valmezo.android.ggsj.listener.OnSubmitVerifyCouponsListener;
import com.valmezo.android.ggsj.utils.DialogUtils;
import com.valmezo.android.ggsj.utils.TableUtils;

import java.util.ArrayList;

/**
 * 确认使用优惠券页面
 */
public class SureUseCouponsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener{
	
	private Context mContext = SureUseCouponsActivity.this;

	private Button sure_btn;//确认使用
	private NoScrollListView use_coupons_list;//可使用的团购券的列表
	private EditText waiter_edt;//服务生
	private RadioButton radio_btn1;
	private RadioButton radio_btn2;
	private MyAutoCompleteEditText auto_edit1;
	private MyAutoCompleteEditText auto_edit2;

	private SureUseCouponsAdapter adapter;
	/**
	 * Static, so newIntent can set it before the activity exists and the success callback can read
	 * it; each newIntent call replaces the previous value.
	 */
	private static ControlActivityClose closeGeneralCouponsActivity;
    private String[] tableInfo1;
	private String[] tableInfo2;
	/**
	 * Starts empty and is replaced by the intent's list in onCreate; its ids are joined when the
	 * user submits.
	 */
	private ArrayList<ScanCodeInfo> couponList;
	private OnSubmitVerifyCouponsListener listener;
	private TableUtils tableUtils;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sure_use_coupons);
		setTitle(getTitle());	
		
		// Created before initView, which reads the saved table, compartment and waiter values from
		// it; the adapter must also exist before initView attaches it to the list.
		tableUtils = new TableUtils(mContext);
		couponList = new ArrayList<>();
		adapter = new SureUseCouponsAdapter(mContext);
		initListener();
		initView();
		
		// Without this extra, couponList stays empty and submitting sends an empty id string.
		if(getIntent().hasExtra("couponList")){
			couponList = getIntent().getParcelableArrayListExtra("couponList");
			adapter.setData(couponList);
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * 实例化各种监听接口对象
	 */
	private void initListener() {
		listener = new OnSubmitVerifyCouponsListener() {
			
			@Override
			public void onSubmit(boolean flag) {
				// When flag is true, shows a toast, closes the registered activity if there is
				// one, then finishes; when false, the page stays open so the user can retry.
				if(flag){
					Log.e("TAG", "=====批量验券成功=====");
					UITools.Toast("验券成功！");
					if(closeGeneralCouponsActivity!=null){
					closeGeneralCouponsActivity.closeActivity(true);
					}
					finish();
				}else {
					UITools.Toast("验券失败！请重试");
					Log.e("TAG", "=====批量验券失败=====");
				}
			}
		};
	}


	/**
	 * 初始化View
	 */
	private void initView() {
		use_coupons_list= (NoScrollListView) findViewById(R.id.use_coupons_list);
		waiter_edt = (EditText) findViewById(R.id.waiter_edt);
		sure_btn= (Button) findViewById(R.id.sure_btn);
		
		RadioGroup radio_group = (RadioGroup) findViewById(R.id.radio_group);
		radio_btn1 = (RadioButton) findViewById(R.id.radio_btn1);
		radio_btn2 = (RadioButton) findViewById(R.id.radio_btn2);
		radio_group.setOnCheckedChangeListener(this);	
		
		// The first array supplies suggestions for the table field and the second for the
		// private-room field.
		tableInfo1 = tableUtils.getTableList();
		tableInfo2 = tableUtils.getCompartmentList();
		auto_edit1 = (MyAutoCompleteEditText) findViewById(R.id.auto_edit1);
		auto_edit2 = (MyAutoCompleteEditText) findViewById(R.id.auto_edit2);
		auto_edit1.setData(tableInfo1);
		auto_edit2.setData(tableInfo2);
		auto_edit1.setOnTouchListener(this);
		auto_edit2.setOnTouchListener(this);
		
		use_coupons_list.setAdapter(adapter);
		
		sure_btn.setOnClickListener(this);
		back_img.setOnClickListener(this);
		
		String waiter = tableUtils.getWaiterName();
		waiter_edt.setText(waiter);
		
	}
	
	/**
	 * 设置点击tableLayout时相关按钮以及背景的变化
	 */
	private void changeBkg(int flag){
		// A flag of 1 selects table mode and 2 selects private-room mode; any other value does
		// nothing. Checking a button fires onCheckedChanged, which calls back here with the same
		// flag; that nested call finds the button already checked, so it does not fire again.
		switch (flag) {
		case 1:
			radio_btn1.setButtonDrawable(R.mipmap.table_compartment_selected);
			radio_btn2.setButtonDrawable(R.mipmap.table_compartment_normal);
			radio_btn1.setChecked(true);
			radio_btn2.setChecked(false);
			auto_edit1.requestFocus();
			// Dismissing the other field's popup leaves suggestions showing only for the active
			// field.
			auto_edit2.disMissPopup();
			break;
		case 2:
			radio_btn1.setButtonDrawable(R.mipmap.table_compartment_normal);
			radio_btn2.setButtonDrawable(R.mipmap.table_compartment_selected);
			radio_btn1.setChecked(false);
			radio_btn2.setChecked(true);
			auto_edit2.requestFocus();
			auto_edit1.disMissPopup();
			break;
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
				 // Going back needs confirmation; finish runs only from the dialog's onDelete
				 // callback.
				 DialogUtils.showDeleteLaelDialog(mContext, "提示", "确认返回？", new OnDeleteListener(){
					 @Override
					 public void onDelete() {
						 finish();
					 }
				 });
				 break;
			case R.id.sure_btn:{
				String type;
				
				String table_num1 = auto_edit1.getText().toString().trim();
				String table_num2 = auto_edit2.getText().toString().trim();
				String table;
				// If radio_btn1 is not checked, the private-room branch runs, so type is "1" for a
				// table and "2" for a private room. An empty trimmed entry shows a toast and
				// returns before anything is saved or sent.
				if(radio_btn1.isChecked()){
					if(table_num1.trim().equals("")){
						UITools.Toast("请输入桌位号");
						return;
					}
					table = table_num1;
					type = "1";
					tableUtils.saveTableName(table_num1);
				}else {
					if(table_num2.trim().equals("")){
						UITools.Toast("请输入包间号");
						return;
					}
					table = table_num2;
					type = "2";
					tableUtils.saveCompartmentName(table_num2);
				}
				String waiter = waiter_edt.getText().toString().trim();
				
				// Each coupon's getIds() string is appended in list order and no separator is
				// added here, so "a" followed by "b" gives "ab".
				String ids=""; 			
				if(couponList.size()>0){
					for(int i=0 ;i<couponList.size();i++){
						ids += couponList.get(i).getIds();//拼接id
					}
				}
				// The table name and the waiter name are saved before the request, even when the
				// waiter name is empty, so they persist whether or not verification succeeds.
				tableUtils.saveWaiterName(waiter);
				HttpRequest.verifyCoupons(mContext, ids,table, type, waiter, listener);				
				break;}
			default:
				break;
			}
		}

	/**
	 * 实例化Intent传入参数返回给下一个Activity
	 * @param couponList
	 * @param controlOtherClose
	 * @return 传递给下一个Activity应该携带的参数
	 */
	public static Intent newIntent(ArrayList<ScanCodeInfo> couponList, ControlActivityClose controlOtherClose) {
		// Built from the application context, so no Activity is needed to call this; the close
		// callback goes into the static field rather than into the intent.
		Intent intent = new Intent(GlobalContext.getInstance(), SureUseCouponsActivity.class);
		intent.putParcelableArrayListExtra("couponList", couponList);
		closeGeneralCouponsActivity = controlOtherClose;
		return intent;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.radio_btn1:		
				changeBkg(1);
				break;
				case R.id.radio_btn2:				
					changeBkg(2);
					break;
			}
	}

	@Override
	public void onBackPressed() {
		// Shows the same confirmation as the back image, so the system back key cannot close the
		// page without it.
		DialogUtils.showDeleteLaelDialog(mContext, "提示", "确认返回?",
				new OnDeleteListener() {
					@Override
					public void onDelete() {
						finish();
					}

				});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.auto_edit1:		
				changeBkg(1);
				break;
				case R.id.auto_edit2:				
					changeBkg(2);
					break;
			}
		// Returning false leaves the touch unconsumed, so the field still handles it normally
		// after the mode switch.
		return false;
	}
}
