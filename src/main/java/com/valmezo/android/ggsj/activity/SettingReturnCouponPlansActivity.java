/*
 * Screen for setting up a coupon-return campaign. Each onResume downloads the campaign records and
 * rule list; when the first record's status is "0" it downloads a default campaign instead, and
 * handler message 1 then draws the first record into the views. Taps send single-field updates
 * (automatic return, deadline days, on/off status) to the server and toast or roll back on
 * failure; rule and use-limit editing open other screens. Shared state is
 * returnCouponActivityBeans (only index 0 is read), couponRulesInfos and
 * isFirstOpenReturnCouponActivity. Both the back arrow and the back key broadcast a refresh
 * action, set result 10 and finish.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.popup.PeriodSettingPopupWindow;
import com.valmezo.android.ggsj.ui.AllListView;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingReturnCouponPlansActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView startRightNow,useLimitDetailAuditStatusTv,status_push_to_web;
	private TextView periodSetting,ruleLimitTv,pushToWebtv,coupon_limit_tv;
	private AllListView addRuleLv;
	private ScrollView rootView;
	private CheckBox checkbox_return_coupons;
	private LinearLayout ll_push_to_web,layout_auto_return_coupons;
	private RelativeLayout ll_all_rules_listview;
	/**
	 * isFirstLoad limits the loading dialog to the first onResume; isFirstOpenReturnCouponActivity
	 * decides whether the push-to-web row opens template selection or the preview.
	 */
	private boolean isFirstLoad=true,isFirstOpenReturnCouponActivity=false;
	private LoginValueUtils loginValueUtils;
	/**
	 * Server records, of which only element 0 is ever read; it starts as an empty list so the size
	 * checks in onClick fail until a download succeeds.
	 */
	private List<ReturnCouponActivityBean> returnCouponActivityBeans;
	/**
	 * Full rule list including deleted rules (is_deleted != 0); every place that passes it on
	 * filters to is_deleted == 0 first.
	 */
	private List<CouponRulesInfo> couponRulesInfos;
	private CouponRuleAdapter couponRuleAdapter;
	private Context context;
	/**
	 * Message codes for mHandler; 2 and 3 stay clear of 0 (load default campaign) and 1 (redraw
	 * from record 0).
	 */
	public static final int START_ACTIVITY_INFO_FAIL=2;
	public static final int START_ACTIVITY_INFO_SUCCESS=3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_return_coupon);
		baseWaittingDialog=UITools.createLoadingDialog(this, "请稍候...", true);
		context=this;
		// This loading dialog is shared by the resume download, the default download in message 0
		// and the start/stop requests, so each path checks isShowing before show or dismiss.
		baseWaittingDialog=UITools.createLoadingDialog(context, context.getString(R.string.download_return_activity_info), true);
		setTitle("返券活动");
		startRightNow=(TextView) findViewById(R.id.start_right_now);
		startRightNow.setOnClickListener(this);
		periodSetting=(TextView) findViewById(R.id.period_setting);
		periodSetting.setOnClickListener(this);
		rootView=(ScrollView) findViewById(R.id.root_view);
		addRuleLv=(AllListView) findViewById(R.id.all_rules_listview);
		addRuleLv.setOnItemClickListener(this);
		
		ruleLimitTv=(TextView) findViewById(R.id.rules_detail_tv);
		ruleLimitTv.setOnClickListener(this);

		useLimitDetailAuditStatusTv = (TextView) findViewById(R.id.use_limit_audit_status);
		
		status_push_to_web = (TextView) findViewById(R.id.status_push_to_web);
		
		ll_push_to_web = (LinearLayout) findViewById(R.id.ll_push_to_web);
		
		ll_all_rules_listview = (RelativeLayout) findViewById(R.id.ll_all_rules_listview);
		ll_all_rules_listview.setOnClickListener(this);
		
		layout_auto_return_coupons = (LinearLayout) findViewById(R.id.layout_auto_return_coupons);
		layout_auto_return_coupons.setOnClickListener(this);
		
		coupon_limit_tv=(TextView) findViewById(R.id.coupon_limit_tv);
		checkbox_return_coupons = (CheckBox) findViewById(R.id.checkbox_return_coupons);
		checkbox_return_coupons.setOnClickListener(this);
		returnCouponActivityBeans=new ArrayList<ReturnCouponActivityBean>();
		couponRulesInfos=new ArrayList<CouponRulesInfo>();
		pushToWebtv=(TextView) findViewById(R.id.push_to_web);
		pushToWebtv.setOnClickListener(this);
		loginValueUtils = new LoginValueUtils();
		// Same exit as the back key: refresh broadcast, result code 10, then finish.
		back_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sendBroadcast(new Intent("refresh_return_coupon_home_page"));
					SettingReturnCouponPlansActivity.this.setResult(10);
					SettingReturnCouponPlansActivity.this.finish();		
				}
			});
	}
	
	@Override
	protected void onResume() {
		//刷新规则列表
		super.onResume();
		// Later resumes refresh without the dialog, e.g. on returning from the rule editor.
		if(isFirstLoad&&baseWaittingDialog!=null&&!baseWaittingDialog.isShowing()){
			baseWaittingDialog.show();
		}
		// Runs on every resume, so changes made in the rule, template or preview screens show up
		// from server state on return.
		GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener() {

			@Override
			public void downloadReturnActivity(boolean isOk, List<ReturnCouponActivityBean> activityBeans,List<CouponRulesInfo> rulesInfos) {
				if (SettingReturnCouponPlansActivity.this.baseWaittingDialog != null && SettingReturnCouponPlansActivity.this.baseWaittingDialog.isShowing()) {
					SettingReturnCouponPlansActivity.this.baseWaittingDialog.dismiss();
				}
				if(isOk){
					// Assumes a non-empty record list when isOk. Status "0" means the campaign is
					// not opened yet, so this branch stores nothing; message 0 fetches and stores
					// the default data.
					if ("0".equals(activityBeans.get(0).getStatus())){
						mHandler.sendEmptyMessage(0);//下载默认动活动信息
					}else {
						returnCouponActivityBeans=activityBeans;
						couponRulesInfos=rulesInfos;
						//初始化规则数据
						couponRuleAdapter = new CouponRuleAdapter(SettingReturnCouponPlansActivity.this, rulesInfos);
						addRuleLv.setAdapter(couponRuleAdapter);
						couponRuleAdapter.notifyDataSetChanged();
						mHandler.sendEmptyMessage(1);//更改规则情况
					}
					// Audit status "102" shows the rejected-and-reset notice; any other value
					// clears it.
					if ("102".equals(activityBeans.get(0).getAuditStatus())) {
						useLimitDetailAuditStatusTv.setText("未通过系统审核，已恢复为初始内容");
					}else {
						useLimitDetailAuditStatusTv.setText("");
					}
				}else{
					UITools.Toast("亲，您的网络不太顺畅哦~");
				}
			}
		});
		isFirstLoad=false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// No break: a tap on the row flips the checkbox and falls into the checkbox case, so both
		// send the same update.
		case R.id.layout_auto_return_coupons:
			checkbox_return_coupons.setChecked(!checkbox_return_coupons.isChecked());
		case R.id.checkbox_return_coupons:
			Map<String, String> param3 = new HashMap<String, String>();
			// Captured as final so the failure callback can restore the state from before the tap.
			// Example: ticking sends automaticReturn "1"; if the call fails the box is set back to
			// unchecked.
			final boolean isChecked = checkbox_return_coupons.isChecked();
			if (isChecked) {
				//打开自助返劵
				param3.put("automaticReturn", "1");
			}else {
				//关闭自助返劵
				param3.put("automaticReturn", "0");
			}
			GGSJHttpRequest.updateReturnCouponActivityInfo(param3, SettingReturnCouponPlansActivity.this, new LoginListener() {
				
				@Override
				public void onLoginOkListener(boolean isLoginOk) {
					if (!isLoginOk) {
						UITools.Toast("修改失败！");
						checkbox_return_coupons.setChecked(!isChecked);
					}
				}
			});
			break;
		// Only non-deleted rules are sent, as a Serializable list, under request code 2;
		// onActivityResult does not read code 2, so the onResume download is what shows the edited
		// rules.
		case R.id.ll_all_rules_listview:
			//点击进入规则设置界面
			Intent intent=new Intent(this,AddOrModifyReturnRuleActivity.class);
			List<CouponRulesInfo> rules=new ArrayList<CouponRulesInfo>();
			for (int j = 0; j < couponRulesInfos.size(); j++) {
				if(couponRulesInfos.get(j).getIs_deleted()==0){
					rules.add(couponRulesInfos.get(j));
				}
			}
			intent.putExtra("rules", (Serializable)rules);
			startActivityForResult(intent, 2);
			break;
		case R.id.period_setting:
			//有效期设置弹窗
			if (returnCouponActivityBeans!=null&&returnCouponActivityBeans.size()>0) {
				// The popup opens on the stored deadline_day parsed as an int, e.g. "15" gives 15,
				// or on 30 when it is null.
				final PeriodSettingPopupWindow popup = PeriodSettingPopupWindow.getInstance(
						SettingReturnCouponPlansActivity.this,
						returnCouponActivityBeans!=null&&returnCouponActivityBeans.size()>0
								&&returnCouponActivityBeans.get(0).getDeadline_day()!=null?Integer.parseInt(returnCouponActivityBeans.get(0).getDeadline_day()):30, new MyAutoCompleteEditText.PopupChoseListener() {
							
							@Override
							public void onSelect(final String deadlineDay) {
								// The local record takes the new value right away; the label
								// changes only after the server accepts it.
								returnCouponActivityBeans.get(0).setDeadline_day(deadlineDay);
								Map<String, String> param = new HashMap<String, String>();
								param.put("deadlineDay", deadlineDay);
								GGSJHttpRequest.updateReturnCouponActivityInfo(param, SettingReturnCouponPlansActivity.this, new LoginListener() {
									
									@Override
									public void onLoginOkListener(boolean isLoginOk) {
										if (isLoginOk) {
											periodSetting.setText("收到券后"+deadlineDay+"天内有效");
											returnCouponActivityBeans.get(0).setDeadline_day(deadlineDay);
										}else {
											UITools.Toast("返券有效期更新失败，请重试");
										}
									}
								});
							}
						});
				popup.showPopupWindow(rootView);
				// 设置背景颜色变暗
				popup.backgroundAlpha(0.6f);
				popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						popup.backgroundAlpha(1f);
					}
				});
			}else {
				UITools.Toast("亲，您的网络不太顺畅哦~");
			}
			break;
		// 使用限额之规则详情
		case R.id.rules_detail_tv:
			if(returnCouponActivityBeans!=null&&returnCouponActivityBeans.size()>0){
				Intent use = new Intent(SettingReturnCouponPlansActivity.this,ReturnCouponUseBondsActivity.class);
				use.putExtra("content", ruleLimitTv.getText().toString());
				// Builds the limit for the editor: first argument 0, use_limit parsed as an int,
				// the weekend and holiday flags, and a UseTime holding only timeType. The reply
				// comes back under request code 3 with result 10.
				use.putExtra("limit", new DiscountLimit(0,Integer.parseInt(returnCouponActivityBeans.get(0).getUse_limit()),
						returnCouponActivityBeans.get(0).getIsWeekendUse(), returnCouponActivityBeans.get(0).getIsHolidayUse(),new DiscountLimit.UseTime(returnCouponActivityBeans.get(0).getTimeType(), null ,null ,null)));
				startActivityForResult(use, 3);
			}else{
				UITools.Toast("亲，您的网络不太顺畅哦~");
			}
			break;
		case R.id.push_to_web:
			//点击进入预览界面,如果首次打开，进去自动选择模板页面
			if (isFirstOpenReturnCouponActivity) {
				Intent template=new Intent(this,SelectMicroWebReturnCouponsTemplateActivity.class);
				template.putExtra("from", "template_first");
				startActivity(template);
			}else {
				Intent preview=new Intent(this,PreviewReturnCouponActivity.class);
				preview.putExtra("from", "has_extent");
				startActivity(preview);
			}
			break;
		case R.id.start_right_now:
			if(baseWaittingDialog!=null&&!baseWaittingDialog.isShowing()){
				baseWaittingDialog.show();
			}
			// The button label picks the direction: "立即启用" sends status "1", anything else sends
			// "2". The handler reads the same label to tell which one succeeded, so the label must
			// stay unchanged until the reply arrives.
			if (startRightNow.getText().toString().equals("立即启用")) {
				//进入返券接口
				Map<String, String> param1 = new HashMap<String, String>();
				param1.put("status", "1");
				GGSJHttpRequest.onOrOffReturnActivity(param1, new LoginListener() {
					
					@Override
					public void onLoginOkListener(boolean isLoginOk) {
						if(baseWaittingDialog!=null&&baseWaittingDialog.isShowing()){
							baseWaittingDialog.dismiss();
						}
						if (isLoginOk) {
							//如果打开成功
							mHandler.sendEmptyMessage(START_ACTIVITY_INFO_SUCCESS);
						}else {
							//打开失败
							mHandler.sendEmptyMessage(START_ACTIVITY_INFO_FAIL);
						}
					}
				});
			}else {
				Map<String, String> param2 = new HashMap<String, String>();
				param2.put("status", "2");
				//立即停用接口
				GGSJHttpRequest.onOrOffReturnActivity(param2, new LoginListener() {
					
					@Override
					public void onLoginOkListener(boolean isLoginOk) {
						if(baseWaittingDialog!=null&&baseWaittingDialog.isShowing()){
							baseWaittingDialog.dismiss();
						}
						if (isLoginOk) {
							//如果关闭成功
							mHandler.sendEmptyMessage(START_ACTIVITY_INFO_SUCCESS);
						}else {
							//关闭失败
							mHandler.sendEmptyMessage(START_ACTIVITY_INFO_FAIL);
						}
					}
				});
			}
			break;
		default:
			break;
		}
	}
	
	//更新UI的handler
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			//首次开启的时候，下载默认返券活动
			case 0:
				if(baseWaittingDialog!=null&&!baseWaittingDialog.isShowing()){
					baseWaittingDialog.show();
				}
				GGSJHttpRequest.downloadDefaultReturnActivityInfo(new DownloadReturnActivityListener() {
					
					@Override
					public void downloadReturnActivity(boolean isOk, List<ReturnCouponActivityBean> activityBeans, List<CouponRulesInfo> rulesInfos) {
						if(isOk){
							returnCouponActivityBeans=activityBeans;
							couponRulesInfos=rulesInfos;
							//初始化规则数据
							couponRuleAdapter = new CouponRuleAdapter(SettingReturnCouponPlansActivity.this, rulesInfos);
							addRuleLv.setAdapter(couponRuleAdapter);
							couponRuleAdapter.notifyDataSetChanged();
							mHandler.sendEmptyMessage(1);
						}
						if(baseWaittingDialog!=null&&baseWaittingDialog.isShowing()){
							baseWaittingDialog.dismiss();
						}
					}
				});
				break;
			// Redraws everything from record 0 and saves its status under "activity_status"
			// through loginValueUtils.
			case 1:
				//按活动信息刷新界面
				if (returnCouponActivityBeans!=null&&returnCouponActivityBeans.size()>0) {
					Map<String, String> param = new HashMap<String, String>();
					param.put("activity_status", returnCouponActivityBeans.get(0).getStatus());
					loginValueUtils.saveInfosByMap(param);
					periodSetting.setText("收到券后"+returnCouponActivityBeans.get(0).getDeadline_day()+"天内有效");
					ruleLimitTv.setText(returnCouponActivityBeans.get(0).getUse_limit_detail());
					// Each restriction line ends with "\n", and the last newline is cut off below.
					// Example: use_limit "0", timeType 1 for a non-shop, weekend flag 0 and
					// holiday flag 1 give "*不可与其他优惠同时使用\n*优惠券仅午餐可用\n*周末不可用". No lines hides the
					// view.
					StringBuffer bufferContent = new StringBuffer();
					if (returnCouponActivityBeans.get(0).getUse_limit().equals("0")) {
						bufferContent.append("*不可与其他优惠同时使用\n");
					}
					int timeType = returnCouponActivityBeans.get(0).getTimeType();
					// timeType 1 is lunch and 2 is dinner, shown as clock hours when isShop() is
					// true; 0 or any other value adds no line.
					if (timeType != 0) {
						if (timeType == 1) {
							if (loginValueUtils.isShop()) {
								bufferContent.append("*优惠券仅10:00-15:00可用\n");
							}else {
								bufferContent.append("*优惠券仅午餐可用\n");
							}
						}else if (timeType ==  2) {
							if (loginValueUtils.isShop()) {
								bufferContent.append("*优惠券仅15:15-22:00可用\n");
							}else {
								bufferContent.append("*优惠券仅晚餐可用\n");
							}
						}
					}
					// A flag of 0 means the coupon is not usable on those days: both 0 gives one
					// combined line, one 0 gives its own line, both non-zero adds nothing.
					if (returnCouponActivityBeans.get(0).getIsWeekendUse() == 0 && returnCouponActivityBeans.get(0).getIsHolidayUse() == 0) {
						bufferContent.append("*周末、法定节假日不可用\n");
					}else if (returnCouponActivityBeans.get(0).getIsWeekendUse() == 0 && returnCouponActivityBeans.get(0).getIsHolidayUse() != 0) {
						bufferContent.append("*周末不可用\n");
					}else if (returnCouponActivityBeans.get(0).getIsWeekendUse() != 0 && returnCouponActivityBeans.get(0).getIsHolidayUse() == 0) {
						bufferContent.append("*法定节假日不可用\n");
					}
					if (bufferContent.length()>0) {
						coupon_limit_tv.setVisibility(View.VISIBLE);
						String substring = bufferContent.substring(0, bufferContent.length()-1);
						coupon_limit_tv.setText(substring);
					}else {
						coupon_limit_tv.setVisibility(View.GONE);
					}
					// A null status hides the push and auto-return rows and leaves
					// isFirstOpenReturnCouponActivity unchanged; status "0" or "2" also hides
					// them. Only the status "1" check further down shows them again.
					if (returnCouponActivityBeans.get(0).getStatus() != null) {
						//状态：0未开通 1开通使用中 2关闭
						if (returnCouponActivityBeans.get(0).getStatus().equals("0")
								|| returnCouponActivityBeans.get(0).getStatus().equals("2")) {
							ll_push_to_web.setVisibility(View.GONE);
							layout_auto_return_coupons.setVisibility(View.GONE);
						}
						// Reset on every redraw, and set true again only when the web audit status
						// is "0".
						isFirstOpenReturnCouponActivity=false;
						//是否推广至微官网 0:未推广 1:推广
						if (returnCouponActivityBeans.get(0).getShow_microweb().equals("1")) {//已推广
							status_push_to_web.setText("已推广");
							status_push_to_web.setTextColor(0xff1f1f1f);//黑色
							if("101".equals(returnCouponActivityBeans.get(0).getShowMicrowebAuditStatus())){
								status_push_to_web.setText("已推广");
								status_push_to_web.setTextColor(0xff1f1f1f);//黑色
							}else if ("100".equals(returnCouponActivityBeans.get(0).getShowMicrowebAuditStatus())) {
								status_push_to_web.setText("系统审核中");
								status_push_to_web.setTextColor(0xffff2e2f);//红色
							}else if ("102".equals(returnCouponActivityBeans.get(0).getShowMicrowebAuditStatus())) {
								status_push_to_web.setText("未通过系统审核");
								status_push_to_web.setTextColor(0xffff2e2f);//红色
							}else {
								status_push_to_web.setText("未推广");
								status_push_to_web.setTextColor(0xff1f1f1f);//黑色
							}
						}else {//未推广
							status_push_to_web.setText("未推广");
							status_push_to_web.setTextColor(0xff1f1f1f);//黑色
						}
						if("0".equals(returnCouponActivityBeans.get(0).getShowMicrowebAuditStatus())){
							isFirstOpenReturnCouponActivity=true;
						}
					}else {
						ll_push_to_web.setVisibility(View.GONE);
						layout_auto_return_coupons.setVisibility(View.GONE);
					}
					
					if ("1".equals(returnCouponActivityBeans.get(0).getAutomaticReturn())) {
						checkbox_return_coupons.setChecked(true);
					}else {
						checkbox_return_coupons.setChecked(false);
					}
					// Only status "1" shows both rows and the red stop button; every other status
					// shows the green enable button.
					if ("1".equals(returnCouponActivityBeans.get(0).getStatus())) {//启用
						ll_push_to_web.setVisibility(View.VISIBLE);
						layout_auto_return_coupons.setVisibility(View.VISIBLE);
						startRightNow.setBackgroundColor(getResources().getColor(R.color.color_red));
						startRightNow.setText("停用");
					}else {
						startRightNow.setBackgroundColor(getResources().getColor(R.color.common_green));
						startRightNow.setText("立即启用");
					}
				}
				break;
			// The label still shows the state from before the request. "立即启用" means enabling
			// succeeded; any other label means stopping succeeded.
			case START_ACTIVITY_INFO_SUCCESS:
				if (startRightNow.getText().toString().equals("立即启用")) {
					//打开成功
					Map<String, String> param = new HashMap<String, String>();
					param.put("activity_status", "1");
					loginValueUtils.saveInfosByMap(param);
					startRightNow.setText("停用");
					startRightNow.setBackgroundColor(getResources().getColor(R.color.color_red));
					ll_push_to_web.setVisibility(View.VISIBLE);
					layout_auto_return_coupons.setVisibility(View.VISIBLE);
					if (returnCouponActivityBeans!=null && returnCouponActivityBeans.size() > 0) {
						//如果为第一次启用该返券活动
						if (returnCouponActivityBeans.get(0).getStatus() == null) {
							isFirstOpenReturnCouponActivity = true;
							//弹框
							final Dialog showSureDialog = new CommonDialog(SettingReturnCouponPlansActivity.this, new CommonDialog.clickListener() {
								
								@Override
								public void clickSure(String content) {
									// Reply "1" opens template selection; any other reply goes to
									// MainActivity with from "1" when this screen was opened with
									// from "boss", and otherwise leaves the way the back key does.
									if (content.equals("1")) {
										Intent templateIntent = new Intent(SettingReturnCouponPlansActivity.this, SelectMicroWebReturnCouponsTemplateActivity.class);
										templateIntent.putExtra("from", "template_first");
										startActivity(templateIntent);
									}else {
										Intent viewIntent = new Intent(SettingReturnCouponPlansActivity.this, MainActivity.class);
										if (getIntent().getExtras() != null && getIntent().getExtras().getString("from").equals("boss")) {
											viewIntent.putExtra("from", "1");
											startActivity(viewIntent);
											finish();
										}else {
											sendBroadcast(new Intent("refresh_return_coupon_home_page"));
											SettingReturnCouponPlansActivity.this.setResult(10);
											SettingReturnCouponPlansActivity.this.finish();
										}
									}
								}
							});
							// The reply can come after the activity has started finishing, and a
							// dialog shown for a finishing activity can fail, so the dialog is
							// skipped then.
							if(showSureDialog!=null&&context!=null&&!((Activity)context).isFinishing()){				
								showSureDialog.show();
							}
						}
					}
				}
				else {
					// Stop succeeded: the green enable button comes back, status "2" is saved, and
					// both rows are hidden.
					startRightNow.setBackgroundColor(getResources().getColor(R.color.common_green));
					startRightNow.setText("立即启用");
					Map<String, String> param = new HashMap<String, String>();
					param.put("activity_status", "2");
					loginValueUtils.saveInfosByMap(param);
					ll_push_to_web.setVisibility(View.GONE);
					layout_auto_return_coupons.setVisibility(View.GONE);
				}
				break;
			case START_ACTIVITY_INFO_FAIL:
				// This toast is posted for failed enable and failed stop requests alike.
				UITools.Toast("返券活动开启失败，请重试");
				break;
			default:
				break;
			}	
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the use-limit editor (request 3, result 10) is read. Request 3 is started only when
		// the record list is non-empty, so record 0 exists here. The returned fields are copied
		// into it and the screen is redrawn through message 1.
		if (requestCode==3&&resultCode==10) {
			String useLimitDetail = data.getExtras().getString("useLimitDetail");
			String useLimit = data.getExtras().getString("useLimit");
			returnCouponActivityBeans.get(0).setUse_limit(useLimit);
			returnCouponActivityBeans.get(0).setUse_limit_detail(useLimitDetail);
			DiscountLimit mDiscountLimit = data.getExtras().getParcelable("discountLimit");
			returnCouponActivityBeans.get(0).setIsHolidayUse(mDiscountLimit.getIsHolidayUse());
			returnCouponActivityBeans.get(0).setIsWeekendUse(mDiscountLimit.getIsWeekendUse());
			returnCouponActivityBeans.get(0).setTimeType(mDiscountLimit.getUseTime().getTimeType());
			mHandler.sendEmptyMessage(1);
		}

	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does the same as the back arrow; false is returned for every key, back included.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			sendBroadcast(new Intent("refresh_return_coupon_home_page"));
			SettingReturnCouponPlansActivity.this.setResult(10);
			SettingReturnCouponPlansActivity.this.finish();
			break;
		default:
			break;
		}
		return false;
	}
	
	// 添加返券规则适配器
	class CouponRuleAdapter extends BaseAdapter{

		private Context context;
		private List<CouponRulesInfo> couponRulesInfos;
				
		public CouponRuleAdapter(Context context, List<CouponRulesInfo> couponRulesInfos) {
			this.couponRulesInfos = new ArrayList<CouponRulesInfo>();
			for (int j = 0; j < couponRulesInfos.size(); j++) {
				if(couponRulesInfos.get(j).getIs_deleted()==0){
					this.couponRulesInfos.add(couponRulesInfos.get(j));
				}
			}
			this.context=context;
		}

		@Override
		public int getCount() {
			return couponRulesInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return couponRulesInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView.
			View view = LayoutInflater.from(context).inflate(R.layout.item_return_coupon_rule, null);
			TextView ruleContent = (TextView) view.findViewById(R.id.tv_coupon_content);
			TextView ruleUse = (TextView) view.findViewById(R.id.tv_coupon_use);
			
			//如果规则是被删除掉的话就不添加了
			if (couponRulesInfos.get(position).getIs_deleted() == 0) {
				// Example: amount 100 and coupon_content 20 give "满100元返20元".
				ruleContent.setText("满"+couponRulesInfos.get(position).getAmount()+"元返"+couponRulesInfos.get(position).getCoupon_content()+"元");
				// An empty coupon_use or one that parses to 0 shows "(任意消费可用)"; "50" shows
				// "(满50元可用)".
				if (!TextUtils.isEmpty(couponRulesInfos.get(position).getCoupon_use()) && Integer.valueOf(couponRulesInfos.get(position).getCoupon_use()) != 0) {
					ruleUse.setText("(满"+couponRulesInfos.get(position).getCoupon_use()+"元可用)");
				}else {
					ruleUse.setText("(任意消费可用)");
				}
			}
			return view;
		}
	}

	/**
	 * Any row opens the same rule editor with the whole filtered list; position is not used, so
	 * this works like a tap on ll_all_rules_listview.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		//点击规则设置页面
		Intent intent=new Intent(SettingReturnCouponPlansActivity.this,AddOrModifyReturnRuleActivity.class);
		List<CouponRulesInfo> rules=new ArrayList<CouponRulesInfo>();
		for (int j = 0; j < couponRulesInfos.size(); j++) {
			if(couponRulesInfos.get(j).getIs_deleted()==0){
				rules.add(couponRulesInfos.get(j));
			}
		}
		intent.putExtra("rules", (Serializable)rules);
		startActivityForResult(intent, 2);
	}

}
