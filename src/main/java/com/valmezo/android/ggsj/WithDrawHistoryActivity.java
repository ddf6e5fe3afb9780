/*
 * Shows the current enterprise's withdrawal history in a list that loads more when pulled up from
 * the end. onCreate must call initListener before initData, because initData passes the listener
 * into the request. Each request sends entId and the current page and shows a loading dialog. The
 * callback dismisses the dialog and appends the returned records to the shared settles list. A
 * full page advances the page counter; a short page marks the end, disables pulling and adds a
 * footer. An empty first page swaps the list for an empty view in the same parent, and each
 * callback swaps the list back first.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.WithDrawHistoryAdapter;
import com.valmezo.android.ggsj.bean.Settle;
import com.valmezo.android.ggsj.bean.SettleHistory;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.WithDrawCashHistoryListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class WithDrawHistoryActivity extends BaseActivity{
	private    List<Settle> settles;
	private	   WithDrawHistoryAdapter withDrawHistoryAdapter;
	private	   PullToRefreshListView lvWithDrawSuc;
	private    WithDrawCashHistoryListener withDrawCashHistoryListener;
	/**
	 * One-based page number; it only advances after a full page arrives, so a failed or short load
	 * leaves it unchanged.
	 */
	private	   int page = 1;
	/**
	 * Not sent to the server, only compared with the size of each returned page.
	 */
	private    int pageSize = 30;
	private 	RequestParams params;
	private 	View footView;
	private 	boolean isEnd = false;
	private 	Dialog dialog;
	private 	View empty_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_draw_history);
		setTitle("提现历史");
		back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initListener();
		initView();
		initData();
	}
	private void initData() {
		// A new loading dialog is created for every request, including pull-up loads, and is
		// dismissed in the callback.
		dialog = UITools.createLoadingDialog(this, "正在加载", true);
		dialog.show();
		// Request body parameters are encoded as GBK.
		params = new RequestParams("GBK");

		LoginValueUtils s = new LoginValueUtils();
		params.addBodyParameter("entId", s.getEntId());
		params.addBodyParameter("page", page+"");
		HttpRequest.getWithDrawCash(this, params, withDrawCashHistoryListener);
		
	}
	private void initView() {
		settles = new ArrayList<Settle>();
		empty_view = getLayoutInflater().inflate(R.layout.view_data_empty_new, null);
		lvWithDrawSuc = (PullToRefreshListView) findViewById(R.id.lv_history);
		footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view, null);
		withDrawHistoryAdapter = new WithDrawHistoryAdapter(this, settles);
		lvWithDrawSuc.setAdapter(withDrawHistoryAdapter);
		lvWithDrawSuc.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 设置可以手动上拉加载数据.
		lvWithDrawSuc.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		lvWithDrawSuc.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		lvWithDrawSuc.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
		lvWithDrawSuc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// After the end is reached no request is sent, but the pull indicator is still
				// cleared after 500 ms.
				if(!isEnd){
					initData();
				}
				lvWithDrawSuc.postDelayed(new Runnable() {
					@Override
					public void run() {
						lvWithDrawSuc.onRefreshComplete();
					}
				}, 500);
			}
		});
	}
	
	/**
	 *  初始化回调
	 */
	private void initListener() {
		withDrawCashHistoryListener = new WithDrawCashHistoryListener(){
			@Override
			public void onWithDrawCashHistory(boolean isSuccess,
					SettleHistory settleHistory) {
				dialog.dismiss();
				// Puts the list back in place of the empty view before the results are applied, so
				// a later page is never hidden behind the empty view.
				reloadRefreshView();				
				// 暂无记录
				if(isSuccess){
					// A null list from the server is treated as an empty page.
					List<Settle> settleList = settleHistory.getSettleList() == null ? new ArrayList<Settle>() : settleHistory.getSettleList();
					// The empty view is only used when the very first page has no records; an
					// empty later page just ends paging.
					if(page == 1 && (settleHistory.getSettleList()==null || settleHistory.getSettleList().size()==0)){
						setEmpty_view();

					}
					settles.addAll(settleList);
					// 本页不足一页时说明已到底
					if(settleList.size()<pageSize){
						isEnd = true;
						withDrawHistoryAdapter.setNotify(settles);
						lvWithDrawSuc.onRefreshComplete();
						lvWithDrawSuc.setMode(PullToRefreshBase.Mode.DISABLED);
						// 到底后添加底部视图
						((ListView)lvWithDrawSuc.getRefreshableView()).addFooterView(footView,null,false);
					} else {
						withDrawHistoryAdapter.setNotify(settles);
						page++;
					}
				} else {
					if(settles == null){
						setEmpty_view();

					}
					UITools.Toast("获取数据失败");
				}
				lvWithDrawSuc.onRefreshComplete();
			}
		
		};
	}
	
	//       列表为空时显示的view
		private void setEmpty_view(){
			// Swaps the list for empty_view in the list's current parent. The cast requires that
			// parent to be a LinearLayout, since addView gives empty_view layout params from that
			// parent.
			if(empty_view!=null){
				ViewParent parent =lvWithDrawSuc.getParent();
				if(parent!=null && parent instanceof ViewParent ){
					((ViewGroup)parent).removeView(lvWithDrawSuc);
					((ViewGroup)parent).addView(empty_view);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)empty_view.getLayoutParams();
					params.width = LinearLayout.LayoutParams.MATCH_PARENT;
					params.height = LinearLayout.LayoutParams.MATCH_PARENT;
					params.gravity = Gravity.CENTER;
				}
			}
		}
		// 重新加载列表数据
		private void reloadRefreshView(){
			if(lvWithDrawSuc!=null){
				ViewParent parent = empty_view.getParent();
				if( parent!=null && parent instanceof ViewParent){
					((ViewGroup)parent).removeView(empty_view);
					((ViewGroup)parent).addView(lvWithDrawSuc);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)lvWithDrawSuc.getLayoutParams();
					params.width = LinearLayout.LayoutParams.MATCH_PARENT;
					params.height = LinearLayout.LayoutParams.MATCH_PARENT;
					params.gravity = Gravity.CENTER;
				}
			}
		}
}
