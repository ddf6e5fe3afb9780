/*
 * Shows the coupon return rules in a pull-to-refresh grid, lets the user add, edit and delete
 * them, and submits the changes for audit. Rules are read from DBHelper on a background thread,
 * and mHandler then hands them to the grid adapter on its own thread. Grid and dialog callbacks
 * change rulesInfos directly. Deleted rules move to removedRulesInfos with a deleted flag. On
 * submit, edited rules plus deleted ones are sent as JSON. After a successful save the rules are
 * downloaded again, and confirming the tip dialog closes the activity.
 */
package com.valmezo.android.ggsj.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ReturnCouponsGridAdapter;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.AddRulesDialogListener;
import com.valmezo.android.ggsj.listener.CheckWebIsUsedListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.ReturnCouponsGridListener;
import com.valmezo.android.ggsj.utils.DialogUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RulesSettingFragment extends Fragment implements View.OnClickListener {
	private Context mContext;
	DBHelper mDBHelper ;  
	boolean isHasEditing = false ;	
	/**
	 * Rules deleted since the fragment was created; they are sent with the next submission so the
	 * server learns of the deletions.
	 */
	ArrayList<CouponRulesInfo> removedRulesInfos ;
    private GridView mGridView;
    private PullToRefreshGridView pull_refresh_grid;
	View addCouponRuleView ;
	Button submmit_audit_btn ;
	private ReturnCouponsGridListener listener = null ;
	private ReturnCouponsGridAdapter adapter = null ;	
	List<CouponRulesInfo> rulesInfos ;
	/**
	 * Shallow copy of rulesInfos taken on each load.
	 */
	ArrayList<CouponRulesInfo> oldRulesInfos ;
	private AddRulesDialogListener addRulesDialogListener = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = getActivity();
		super.onCreate(savedInstanceState);
		mDBHelper = new DBHelper(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_rules_setting, null);	
		initView(rootView);  
		return rootView;
	}
 
	private void initView(View view) {   
		submmit_audit_btn = (Button) view.findViewById(R.id.submmit_audit_btn);
		submmit_audit_btn.setOnClickListener(this);
		addCouponRuleView= LayoutInflater.from(mContext).inflate(R.layout.layout_rules_add_area, null);
		pull_refresh_grid= (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid); 
		mGridView = pull_refresh_grid.getRefreshableView();
		// Only pulling down does anything; pulling up is left empty.
		pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) { 
				// The result flag is ignored, so the grid reloads from the database even when the
				// download fails.
				HttpRequest.downloadCouponRules(mContext, new OnRequestListener(){
					@Override
					public void onRequest(boolean isRequestOk) {
						getData();                                                 
					}
				});
			}                    
			@Override   
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			} 
		});  
		// initListener must run before getData, because the adapter built on the first load
		// captures the grid listener at that moment.
		initListener();
		removedRulesInfos = new ArrayList<CouponRulesInfo>() ;
		getData();
	}  

	
	private void getData() 
	{   
		// The database read runs off the calling thread; message 0 then asks mHandler to refresh
		// the grid.
		new Thread() 
		{
			public void run() { 
		        rulesInfos = mDBHelper.getCouponRules(true);
		        if(rulesInfos != null){
		        	// A new list is made on each load, so earlier snapshots are not changed.
		        	oldRulesInfos = new ArrayList<CouponRulesInfo>() ;
		            oldRulesInfos.addAll(rulesInfos);
		        }  
		        mHandler.sendEmptyMessage(0);   
			};    
		}.start();              
	}  

	@Override          
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.submmit_audit_btn :
				submmit() ;
				break;
		}                      
	} 
	
	void submmit(){
		// Submitting stops here only when there are no rules left and no deletions pending.
		if((rulesInfos == null || rulesInfos.size() == 0) && removedRulesInfos.size() == 0){
			UITools.Toast("请先添加返券规则!");   
			return ;  
		}    
		final ArrayList<CouponRulesInfo> changedRuleInfos = new ArrayList<CouponRulesInfo>() ;
		for(CouponRulesInfo rule : rulesInfos){
			if(rule.isEditing()){
				changedRuleInfos.add(rule) ;
			}
		} 
		// Deleted rules follow the edited ones in the same payload.
		changedRuleInfos.addAll(removedRulesInfos) ;
		if(changedRuleInfos.size() == 0){
			UITools.Toast("您还没有新增或修改返券规则!") ;
			return;
		}
		DialogUtils.showTemplateCouponsDialog(mContext, 0.5f, "提交审核", getString(R.string.return_ticket_show), 10, "", "", new OnRequestListener() {
			@Override
			public void onRequest(boolean isRequestOk) {
				// The body is sent in GBK with one field "params" holding {"data":[...]}, the Gson
				// array of changed rules.
				RequestParams requestParams = new RequestParams("GBK"); 
				Gson gson = new Gson() ;  
				String data = "{\"data\":" +gson.toJson(changedRuleInfos)+"}" ; 
				Log.d("上传返券规则的json", data);
				requestParams.addBodyParameter("params", data );
				HttpRequest.saveCouponRule(mContext, requestParams, new OnRequestListener() {
					@Override
					public void onRequest(boolean isRequestOk) {  
						if (!isRequestOk) {
							UITools.Toast("提交失败，请检查网络后重试!");
							return;
						}
						// Runs only after a successful save. It re-downloads without a callback, and
						// confirming the tip closes the activity.
						HttpRequest.downloadCouponRules(mContext, null);
						DialogUtils.showTipMessageeDialog(mContext, "return_rules_tip",   
								getString(R.string.tip),
								getString(R.string.return_coupon_rule_auditing_message),
								new CheckWebIsUsedListener() {
									@Override
									public void showDialog() {
									}
									@Override
									public void accordingCodeDecideIsSave(String code) {
										getActivity().finish();
									}   
								});
					}   
				});
			}
		});	
	}  
 
	/**
	 * Bound to the looper of the thread that constructs the fragment; only message 0 is handled.
	 */
	private Handler mHandler = new Handler(){ 
		public void handleMessage(Message msg) {
			switch (msg.what) 
			{
				case 0 : 
					pull_refresh_grid.onRefreshComplete();
					// The adapter is built once with the grid listener; later loads only hand it
					// the new list.
					if(adapter == null){  
						adapter=new ReturnCouponsGridAdapter(mContext,rulesInfos,listener);
						mGridView.setAdapter(adapter);
					}else{
						adapter.setDataChanged(rulesInfos);
					}
					break;
				default:
					break;
			}
		}; 
	};
	
	private void initListener() 
	{
		listener = new ReturnCouponsGridListener() {
			@Override
			public void deleteRule(final CouponRulesInfo info)
			{
				// Rules match by id, not equals. The break is required, because removing from the
				// list inside this for-each would fail on the next iteration.
				for(CouponRulesInfo couponRulesInfo : rulesInfos)
				{
					if (couponRulesInfo.getId().equals(info.getId()))
					{
						// The rule is marked deleted with audit status "100" and moved from the
						// visible list into the pending deletions.
						couponRulesInfo.setIs_deleted(1);
						couponRulesInfo.setAuditStatus("100");
						removedRulesInfos.add(couponRulesInfo) ;
						rulesInfos.remove(couponRulesInfo);
						adapter.setDataChanged(rulesInfos);
						break;
					}
				}
			}
			@Override
			public void addRule() {
				DialogUtils.showAddRuleDialog(mContext,"返券设置", addRulesDialogListener,1,null);
			}
			@Override  
			public void configCouponsRule(CouponRulesInfo info) {
				DialogUtils.showAddRuleDialog(mContext,"返券设置", addRulesDialogListener,2,info);
			}
		};
		addRulesDialogListener = new AddRulesDialogListener() {
			@Override
			public void addRulesBtn(CouponRulesInfo info,int flag) {
				if(rulesInfos == null)  
				   rulesInfos = new ArrayList<CouponRulesInfo>() ;
				// Flag 1 (from addRule) appends a new rule; any other flag, 2 from
				// configCouponsRule, replaces the matching rule.
				if(flag==1)	   	  
					rulesInfos.add(info);
				else{
					// Matching uses equals. A replaced rule moves to the end: editing A in [A,B,C]
					// gives [B,C,A'].
					for(int i=0;i<rulesInfos.size();i++){
						if(info.equals(rulesInfos.get(i))){
							rulesInfos.remove(rulesInfos.get(i));
							rulesInfos.add(info);
						}
					}
				}
				adapter.setDataChanged(rulesInfos);
			} 
		};
	}
}
