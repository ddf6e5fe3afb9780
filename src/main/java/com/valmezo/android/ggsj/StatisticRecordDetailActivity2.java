/*
 * Shows statistics for one general activity in a pull-to-refresh list with three tabs: day, week
 * and month (type 1, 2 and 3). newIntent stores the id and title in static fields and in extras,
 * and onCreate reads them back, builds the shared listener and the views, then loads the day tab.
 * Each initData call hides the list behind load_view and sends one page request for the current
 * type. Its wrapper drops a response whose type no longer matches the selected tab and passes any
 * other response to the shared listener, which fills that tab's list and sets the pull mode. Each
 * tab keeps its own list and loaded flag, so going back to a loaded tab redraws from memory
 * without a request.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.StatisticRecordDetail2Adapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.StatisticGeneralConponData;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.GetStatisticGeneralConponListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class StatisticRecordDetailActivity2 extends BaseActivity implements View.OnClickListener{

	private TextView record_day_txt;
	private TextView record_week_txt;
	private TextView record_month_txt;
	private PullToRefreshListView record_pull_lv;
	private View empty_view;
	private View load_view;
	
	private List<StatisticGeneralConponData> dayList;
	private List<StatisticGeneralConponData> weekList;
	private List<StatisticGeneralConponData> monthList;
	
	private View footView;
	
	private RequestParams params;																	//请求参数
	private GetStatisticGeneralConponListener  getStatisticGeneralConponListener;					//获取统计链表数据
	private StatisticRecordDetail2Adapter adapter;													//数据链表适配器
	/**
	 * One offset is shared by all tabs. A tab switch that needs loading resets it to 0, and each
	 * full page moves it on by pageSize.
	 */
	private int startIndex = 0;
	private int pageSize = 20;
	
	private int type = 1;							//记录  1 代表 天， 2 代表周， 3 代表月
	/**
	 * Static and set by newIntent, which also puts them in the Intent extras that onCreate reads
	 * back; a later call changes the values for any open instance.
	 */
	private static String generalId;
	private static String couponDetail;
	private int movement = 0;						//记录是，0：代表是新加载，1：代表是加载更多
	private boolean isDayChange= false;				//记录 dayList中是否已加载过数据
	private boolean isWeekChange = false;			//记录 weekList中是否已加载过数据
	private boolean isMonthChange = false;			//记录 monthList中是否已加载过数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistic_record_detail2);
		// Without the generalId extra, the static values from the last newIntent call remain in
		// use.
		if(getIntent().hasExtra("generalId")){
			generalId = getIntent().getStringExtra("generalId");
			couponDetail = getIntent().getStringExtra("couponDetail");
		}
		setTitle(couponDetail);
		
		// initListener must run before any response arrives, because initData's wrapper forwards
		// to that field. initView creates the lists, adapter and load_view that initData and the
		// callback use.
		initListener();
		initView();
		movement = 0;
		initData();
	}

	
	private void initData() {
		// Every request hides the list behind load_view, so the callback that follows must call
		// reloadRefreshView to show it again.
		setLoadView();
		params = new RequestParams("GBK");
		params.addBodyParameter("generalActivityId", generalId);
		params.addBodyParameter("type", type + "");
		params.addBodyParameter("startIndex", startIndex + "");
		params.addBodyParameter("pageSize", pageSize + "");
		// Captures the tab this request was sent for, to compare with the tab that is selected
		// when the answer arrives.
		final int requestType = type;
		HttpRequest.getStatisticGeneralCoupon(this, params, new GetStatisticGeneralConponListener() {
			@Override
			public void getStatisticGeneralConponListener(boolean flag,
					List<StatisticGeneralConponData> list) {
				if (requestType != type) {		//响应不属于当前选中的列表
					// A stale response is ignored. For example, day is requested, the user
					// switches to a week tab that is already loaded, and then the day answer
					// arrives: the list is shown again because week data is already drawn. An
					// unloaded tab instead keeps load_view until its own request returns.
					boolean loaded = type == 1 ? isDayChange : type == 2 ? isWeekChange : isMonthChange;
					if (loaded) {
						reloadRefreshView();
					}
					return;
				}
				getStatisticGeneralConponListener.getStatisticGeneralConponListener(flag, list);
			}
		});
		
	}

	private void initListener() {
		getStatisticGeneralConponListener = new GetStatisticGeneralConponListener() {
			
			@Override
			public void getStatisticGeneralConponListener(boolean flag,
					List<StatisticGeneralConponData> list) {
				// Restores the list and ends any pull animation before looking at the result, on
				// success or failure.
				reloadRefreshView();
				record_pull_lv.onRefreshComplete();
				if( flag ){
					if(movement == 0){			//全新加载
						// Fewer than 20 items is the last page, so only pull-down stays enabled,
						// and the footer is removed before being re-added so it appears once.
						// Exactly 20 enables pull-up and advances startIndex, for example from 0
						// to 20.
						if (list.size() < 20) {			//当加载的数据不够20时，就不能上拉加载更多数据了
							record_pull_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							record_pull_lv.getRefreshableView().removeFooterView(footView);
							record_pull_lv.getRefreshableView().addFooterView(footView, null, false);
						}else if(list.size() == 20){		//当加载数据量为20时，可以上拉加载更多
							record_pull_lv.setMode(PullToRefreshBase.Mode.BOTH);
							record_pull_lv.getRefreshableView().removeFooterView(footView);
							startIndex = startIndex + pageSize;
						}
						
						// A non-empty result replaces the current tab's list and marks the tab
						// loaded. An empty result redraws the tab's list as it is, sets empty_view
						// as the list's empty view, and leaves the tab unloaded so the next tap on
						// it requests again.
						if(list != null && list.size() != 0){
							if(type ==1 ){		//加载天列表
								dayList.clear();
								dayList.addAll(list);
								adapter.setNotify(dayList, type);
								isDayChange = true;
							}else if(type ==2 ){		//加载周列表
								weekList.clear();
								weekList.addAll(list);
								adapter.setNotify(weekList, type);
								isWeekChange = true;
							}else if( type == 3 ){		//加载月列表
								monthList.clear();
								monthList.addAll(list);
								adapter.setNotify(monthList, type);
								isMonthChange = true;
							}
						}else{
							adapter.setNotify(type == 1 ? dayList : type == 2 ? weekList : monthList, type);
							record_pull_lv.setEmptyView(empty_view);
						}
					}else if( movement == 1 ){			//加载更多
						// Load-more appends to the current tab's list instead of replacing it.
						if( list.size() < 20 ){  //当加载的数据不够20时，就不能上拉加载更多数据了
							record_pull_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							record_pull_lv.getRefreshableView().addFooterView(footView, null, false);
						}else if(list.size() == 20){		//当加载数据量为20时，可以上拉加载更多
							record_pull_lv.setMode(PullToRefreshBase.Mode.BOTH);
							record_pull_lv.getRefreshableView().removeFooterView(footView);
							startIndex = startIndex + pageSize;
						}
						if(type ==1 ){		//加载天列表
							dayList.addAll(list);
							adapter.setNotify(dayList, 1);
						}else if(type ==2 ){		//加载周列表
							weekList.addAll(list);
							adapter.setNotify(weekList, 2);
						}else if( type == 3 ){		//加载月列表
							monthList.addAll(list);
							adapter.setNotify(monthList, 3);
						}
					}
				}else{
					// On failure the tab's loaded flag stays false, so selecting the tab again
					// sends a new request.
					UITools.Toast("获取数据失败");
				}
				
				
			}
		};
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		dayList = new ArrayList<StatisticGeneralConponData>();
		weekList = new ArrayList<StatisticGeneralConponData>();
		monthList = new ArrayList<StatisticGeneralConponData>();
		record_day_txt = (TextView)findViewById(R.id.record_day_txt);
		record_week_txt = (TextView)findViewById(R.id.record_week_txt);
		record_month_txt = (TextView)findViewById(R.id.record_month_txt);
		record_pull_lv = (PullToRefreshListView)findViewById(R.id.record_pull_lv);
		
		footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view, null);
		
		// The day tab starts highlighted, matching the initial type 1.
		record_day_txt.setTextColor(getResources().getColor(R.color.white));
		record_day_txt.setBackgroundResource(R.drawable.day_press);
		record_week_txt.setTextColor(getResources().getColor(R.color.txt_blue));
		record_week_txt.setBackgroundResource(R.drawable.week_normal);
		record_month_txt.setTextColor(getResources().getColor(R.color.txt_blue));
		record_month_txt.setBackgroundResource(R.drawable.month_normal);
		
		empty_view = getLayoutInflater().inflate(R.layout.view_data_empty, null);
		load_view = getLayoutInflater().inflate(R.layout.view_data_load, null);
		record_day_txt.setOnClickListener(this);
		record_week_txt.setOnClickListener(this);
		record_month_txt.setOnClickListener(this);
		
		
		// The pull-up labels go only on the end loading layout, which the second argument of
		// getLoadingLayoutProxy selects.
		record_pull_lv.setMode(PullToRefreshBase.Mode.BOTH);  //支持上拉加载
		record_pull_lv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		record_pull_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		record_pull_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
		
		record_pull_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});
		
		// The adapter starts on dayList, and setNotify later switches it to whichever list and
		// type is selected.
		adapter = new StatisticRecordDetail2Adapter(this, dayList,type);
		record_pull_lv.setAdapter(adapter);
		
	}

	public static Intent newIntent( String generalActivityId,String detail){
		generalId = generalActivityId;
		couponDetail = detail;
		Intent intent= new Intent(GlobalContext.getInstance(), StatisticRecordDetailActivity2.class);
		intent.putExtra("generalId", generalActivityId);
		intent.putExtra("couponDetail", detail);
		return intent;
	}

	@Override
	public void onClick(View v) {
		// Every tab is first reset to the unselected look, then the tapped tab is highlighted.
		record_day_txt.setTextColor(getResources().getColor(R.color.txt_blue));
		record_day_txt.setBackgroundResource(R.drawable.day_normal);
		record_week_txt.setTextColor(getResources().getColor(R.color.txt_blue));
		record_week_txt.setBackgroundResource(R.drawable.week_normal);
		record_month_txt.setTextColor(getResources().getColor(R.color.txt_blue));
		record_month_txt.setBackgroundResource(R.drawable.month_normal);
		
		switch (v.getId()) {
		case R.id.record_day_txt:
			record_day_txt.setTextColor(getResources().getColor(R.color.color_white));
			record_day_txt.setBackgroundResource(R.drawable.day_press);
			// type is set before the loaded check so that initData and the response guard both see
			// the new tab.
			type = 1 ;
			// A loaded tab redraws from its stored list without a request, and startIndex is left
			// as it is.
			if(isDayChange){
				adapter.setNotify(dayList, 1);
			}else{
				type = 1;
				movement = 0;
				startIndex = 0;
				initData();
			}
			break;
		case R.id.record_week_txt:
			record_week_txt.setTextColor(getResources().getColor(R.color.color_white));
			record_week_txt.setBackgroundResource(R.drawable.week_press);
			type = 2 ;
			if(isWeekChange){
				adapter.setNotify(weekList, 2);
			}else{
				movement = 0;
				startIndex = 0;
				initData();
			}
			break;
		case R.id.record_month_txt:
			record_month_txt.setTextColor(getResources().getColor(R.color.color_white));
			record_month_txt.setBackgroundResource(R.drawable.month_press);
			type = 3 ;
			if(isMonthChange){
				adapter.setNotify(monthList, 3);
			}else{
				movement = 0;
				startIndex = 0;
				initData();
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 设置加载数据时的界面
	 */
	private void setLoadView() {
		if(load_view != null){
			// Swaps the list for load_view in the list's parent, which the cast requires to be a
			// LinearLayout. When the list is already detached its parent is null and nothing
			// happens.
			ViewParent parent = record_pull_lv.getParent();
			if ( parent != null && parent instanceof ViewParent) {
				((ViewGroup) parent).removeView(record_pull_lv);
				((ViewGroup) parent).addView(load_view);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) load_view.getLayoutParams();
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
				params.height = LinearLayout.LayoutParams.MATCH_PARENT;
				params.gravity = Gravity.CENTER;
			}
		}	
	}
	
	/**
	 * 发送数据请求完成时在屏幕中显示要展示的数据
	 */
	private void reloadRefreshView(){
		if(record_pull_lv!=null){
			// Puts the list back only while load_view is attached, so calls made when nothing is
			// hidden change nothing.
			ViewParent cparent = load_view.getParent();
			if(cparent!=null&&cparent instanceof ViewParent){
				((ViewGroup) cparent).removeView(load_view);
				((ViewGroup) cparent).addView(record_pull_lv);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) record_pull_lv.getLayoutParams();
				params.width=LinearLayout.LayoutParams.MATCH_PARENT;
				params.height=LinearLayout.LayoutParams.MATCH_PARENT;
				params.gravity = Gravity.CENTER;
			}
		}
	}
}
