/*
 * Shows a paged list of records for one coupon, grouped under pinned date headers. newIntent
 * stores the coupon id, title, type and prize level both in static fields and in Intent extras,
 * and onCreate reads the extras back. onCreate then builds the listener, the views and the first
 * request, in that order. Each request asks for pageSize records starting at startIndex. The
 * callback appends the records to iList, regroups all of iList by date into aList and hands that
 * to the adapter. A full page of 20 advances startIndex and shows the footer's load-more text, and
 * tapping it sends the next request.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.adapter.StatisticRecordDetail1Adapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.StatisticRecordDetail1Data;
import com.valmezo.android.ggsj.bean.StatisticRecordDetail1ForAdapter;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.GetStatisticRecordDetailWithoutCommon;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.handmark.pulltorefresh.library.PinnedHeaderListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class StatisticRecordDetailActivity1 extends BaseActivity {

	private PinnedHeaderListView pinned_lv;
	/**
	 * These fields are static and set by newIntent, which also puts them in the Intent extras that
	 * onCreate reads back; each call overwrites the values for every instance.
	 */
	private static String couponid;
	private static String couponDetail="";	//标题
	private static String prizeLevel="";	//奖品等级
	private static int typeId;
	
	private StatisticRecordDetail1Adapter adapter;
	private List<StatisticRecordDetail1ForAdapter> aList;
	private List<StatisticRecordDetail1Data> iList;
	private RequestParams params;																		//http请求参数
	private GetStatisticRecordDetailWithoutCommon getStatisticRecordDetailWithoutCommon;				//获取链表信息接口
	
	/**
	 * Offset of the next page. It grows by pageSize only when a response fills a whole page, so
	 * after a failure the next tap asks for the same page again.
	 */
	private int startIndex = 0;
	private int pageSize = 20;
	/**
	 * The footer text and the spinner are shown one at a time, and the tap handler treats a
	 * visible loading_linear as a request still in flight.
	 */
	private TextView click_to_load;
	private LinearLayout loading_linear;
	private View empty_view;								//数据为空时显示的界面
	private View load_view;
	private View click_to_load_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistic_record_detail1);
		Intent intent = getIntent();
		// Without the couponId extra, the static values left by the last newIntent call stay in
		// use.
		if(intent != null && intent.hasExtra("couponId")){
			couponid = intent.getStringExtra("couponId");
			couponDetail = intent.getStringExtra("couponDetail");
			typeId = intent.getIntExtra("typeId", 0);
			prizeLevel = intent.getStringExtra("prizeLevel");
		}
		setTitle(couponDetail);				//设置标题
		
		// Order matters here: initData passes the listener built here, and the callback writes to
		// the lists and footer views that initView creates.
		initListener();
		initView();
		initData();
	}

	
	private void initData() {
		// GBK is the charset used to encode the body parameters.
		params = new RequestParams("GBK");
		params.addBodyParameter("startIndex", startIndex + "");
		params.addBodyParameter("pageSize", pageSize+"");
		params.addBodyParameter("couponId", couponid);
		params.addBodyParameter("isUseCoupon", "1");
		// startTime is taken from the current time on every request, so each page is sent with a
		// fresh value.
		params.addBodyParameter("startTime", DateUtils.getCurrentTime());
		params.addBodyParameter("type", typeId+"");
		params.addBodyParameter("prizeLevel", prizeLevel);
		HttpRequest.getStatisticRecordDetail(this, params, getStatisticRecordDetailWithoutCommon);

	}

	private void initListener() {
		getStatisticRecordDetailWithoutCommon = new GetStatisticRecordDetailWithoutCommon() {

			@Override
			public void getStatisticRecordDetailWithoutCommon(boolean flag,
					List<StatisticRecordDetail1Data> list) {
				// The list goes back into the layout in place of load_view before any result is
				// handled, whether the request succeeded or failed.
				reloadRefreshView();
				if(flag){
					if( list != null && list.size() >0 ){
						// Exactly 20 items means the page was full, so there may be more. With
						// pageSize 20 the offset goes 0, 20, 40, and the footer offers another
						// load.
						if( list.size() == 20 ){
							startIndex = startIndex + pageSize;
							loading_linear.setVisibility(View.GONE);
							click_to_load.setVisibility(View.VISIBLE);
						}else{
							loading_linear.setVisibility(View.GONE);
							click_to_load.setVisibility(View.GONE);
						}
						iList.addAll(list);
						// aList is cleared first because getAdapterList adds into that same list.
						// Regrouping all of iList, not only the new page, lets records for a date
						// already on screen join their existing header.
						aList.clear();
						aList = getAdapterList(iList);
						adapter.setNotify(aList);
					}else{
						// An empty first page replaces the list with empty_view.
						if(iList.isEmpty()){
							setEmpty_view();
						}else{
							loading_linear.setVisibility(View.GONE);
							click_to_load.setVisibility(View.GONE);
						}
					}
				}else{
					// On failure the footer offers a retry at the unchanged startIndex.
					loading_linear.setVisibility(View.GONE);
					click_to_load.setVisibility(View.VISIBLE);
					pinned_lv.setEmptyView(empty_view);
				}
				
			}
			
		};
	}

	
	/**
	 * 初始化view
	 */
	private void initView() {
		load_view = getLayoutInflater().inflate(R.layout.view_data_load, null);
		empty_view = getLayoutInflater().inflate(R.layout.view_data_empty, null);
		click_to_load_view = getLayoutInflater().inflate(R.layout.view_pinned_footer, null);
		click_to_load = (TextView)click_to_load_view.findViewById(R.id.click_to_load_txt);
		loading_linear = (LinearLayout)click_to_load_view.findViewById(R.id.loading_linear);
		// The footer starts idle, with the text visible and the spinner hidden.
		loading_linear.setVisibility(View.GONE);
		click_to_load.setVisibility(View.VISIBLE);
		aList = new ArrayList<StatisticRecordDetail1ForAdapter>();
		iList = new ArrayList<StatisticRecordDetail1Data>();
		
		pinned_lv = (PinnedHeaderListView)findViewById(R.id.pinned_lv);
		pinned_lv.addFooterView(click_to_load_view);
		adapter = new StatisticRecordDetail1Adapter(this, aList);
		pinned_lv.setAdapter(adapter);
		click_to_load_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A visible spinner means a request is pending, so repeated taps send nothing.
				if(loading_linear.getVisibility() == View.VISIBLE){
					return;
				}
				loading_linear.setVisibility(View.VISIBLE);
				click_to_load.setVisibility(View.GONE);
				initData();
			}
		});
		
		// The list is replaced by load_view until the first response calls reloadRefreshView.
		setLoadView();
		
	}
	
	/**
	 * 将数据按日期分组，转换为适合前端界面显示的数据
	 */
	private List<StatisticRecordDetail1ForAdapter> getAdapterList(
			List<StatisticRecordDetail1Data> list) {
		// Each record joins the first group whose name equals its date, or opens a new group at
		// the end, so groups keep the order in which dates first appear. For example, dates A, B,
		// A give [A: 2 records, B: 1]. A new group takes its total from its first record.
		for(int i= 0 ;i<list.size();i++){
			// An empty aList gives the inner loop nothing to scan, so the first record always
			// opens a group here.
			if(aList == null || aList.size() == 0){
				if(aList == null){
					aList = new ArrayList<StatisticRecordDetail1ForAdapter>();
				}
				StatisticRecordDetail1ForAdapter group = new StatisticRecordDetail1ForAdapter();
				List<StatisticRecordDetail1Data> l = new ArrayList<StatisticRecordDetail1Data>();
				l.add(list.get(i));
				group.setData(l);
				group.setGroupName(list.get(i).getDate());
				group.setTotalNum(list.get(i).getTotalNum());
				aList.add(group);
			}else{
				for(int j=0;j<aList.size();j++){
					if( aList.get(j).getGroupName().equals(list.get(i).getDate()) ){
						aList.get(j).getData().add(list.get(i));
						break;
					}else if( j == aList.size() -1){
						StatisticRecordDetail1ForAdapter group = new StatisticRecordDetail1ForAdapter();
						List<StatisticRecordDetail1Data> l = new ArrayList<StatisticRecordDetail1Data>();
						l.add(list.get(i));
						group.setData(l);
						group.setGroupName(list.get(i).getDate());
						group.setTotalNum(list.get(i).getTotalNum());
						aList.add(group);
						break;
					}
				}
			}
		}
		
		// Returns the aList field itself, so the caller's assignment keeps pointing at the list
		// the method filled.
		return aList;
	}
	
	/*
	 * 给activity传递参数
	 */
	public static Intent newIntent( String couponId,String detail,int typeid,String prizelevel){
		Intent intent = new Intent(GlobalContext.getInstance(),
				StatisticRecordDetailActivity1.class);
		// Setting the statics here means they hold these values even before the activity's
		// onCreate runs.
		couponid = couponId;
		couponDetail = detail;
		typeId = typeid;
		prizeLevel = prizelevel;
		intent.putExtra("couponId", couponId);
		intent.putExtra("couponDetail", detail);
		intent.putExtra("typeId", typeid);
		intent.putExtra("prizeLevel", prizelevel);
		return intent;
	}
	
	/**
	 * 设置加载数据时的界面
	 */
	private void setLoadView() {
		if(load_view != null){
			ViewParent parent = pinned_lv.getParent();
			// load_view takes the list's place in the same parent. The cast requires that parent
			// to be a LinearLayout, and the params are then set to fill it and be centered.
			if ( parent != null && parent instanceof ViewParent) {
				((ViewGroup) parent).removeView(pinned_lv);
				((ViewGroup) parent).addView(load_view);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) load_view.getLayoutParams();
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
				params.height = LinearLayout.LayoutParams.MATCH_PARENT;
				params.gravity = Gravity.CENTER;
			}
		}	
	}
	
	/**
	 * 设置数据为空时的界面
	 */
	private void setEmpty_view() {
		if(empty_view != null){
			// Replaces the list with empty_view. reloadRefreshView only restores the list while
			// load_view is attached, so after this the list stays out of the layout.
			ViewParent parent = pinned_lv.getParent();
			if ( parent != null && parent instanceof ViewParent) {
				((ViewGroup) parent).removeView(pinned_lv);
				((ViewGroup) parent).addView(empty_view);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) empty_view.getLayoutParams();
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
		if(pinned_lv!=null){
			// Acts only while load_view is attached, so calling it again after the swap changes
			// nothing.
			ViewParent cparent = load_view.getParent();
			if(cparent!=null&&cparent instanceof ViewParent){
				((ViewGroup) cparent).removeView(load_view);
				((ViewGroup) cparent).addView(pinned_lv);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pinned_lv.getLayoutParams();
				params.width=LinearLayout.LayoutParams.MATCH_PARENT;
				params.height=LinearLayout.LayoutParams.MATCH_PARENT;
				params.gravity = Gravity.CENTER;
			}
		}
	}
}
