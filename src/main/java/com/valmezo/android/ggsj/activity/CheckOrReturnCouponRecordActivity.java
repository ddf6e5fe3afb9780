/*
 * Shows one of three record lists (send/return coupon records, verify coupon records, or order
 * records) on one screen, switching visibility so that only one list or the empty-state tip is
 * visible at a time. onCreate picks the source. With a "fromActivity" extra it fetches one summary
 * detail by type. Otherwise a "from" of "0" downloads return records and then reads them from the
 * local database, and any other value pages verify records from the server through onRefresh and
 * onLoadMore. Those paging callbacks share pageIndex, isRefereshOrLoadMore and totalDateAndCount
 * with the request, so refresh resets all three before calling it. Tapping the title opens a popup
 * that switches between verify and return modes, but only when the user holds both rights.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderRecordAdapter;
import com.valmezo.android.ggsj.adapter.ReturnCouponRecordAdapter;
import com.valmezo.android.ggsj.adapter.VerifyCouponRecordAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.OrderRecordInfo;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.bean.VerifyCouponRecordInfo;
import com.valmezo.android.ggsj.greendao.SendCouponRecordInfoDao;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;
import com.valmezo.android.ggsj.listener.SyncVerifyCouponRecordListener;
import com.valmezo.android.ggsj.popup.ChooseCheckOrReturnPopupWindow;
import com.valmezo.android.ggsj.ui.XListView;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOrReturnCouponRecordActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {

	private Context context;
	private ListView returnCouponListview;
	private OrderRecordAdapter orderRecordAdapter;
	private XListView verifyCouponListview;
	private VerifyCouponRecordAdapter verifyCouponRecordAdapter;
	private ChooseCheckOrReturnPopupWindow popupWindow;
	private List<SendCouponRecordInfo> sendCouponRecordInfos;
	
	private List<VerifyCouponRecordInfo> verifyCouponRecordInfos;
	
	private ReturnCouponRecordAdapter returnCouponRecordAdapter;
	
	private SendCouponRecordInfoDao sendCouponRecordInfoDao;
	private LinearLayout noRecordsTv;
	private ListView orderListview;
	private boolean titleCanClick;
	private String from;	
	/**
	 * Raw "totalCount" intent extra; the summary path stores it as the count of the first record
	 * so the adapter can show it.
	 */
	private String totalCount;
	/**
	 * 数据跳转的类型，用于请求数据
	 */
	private String type = null;
	private String fromActivity;
	/**
	 * Marker compared against the "fromActivity" extra to detect entry from the daily summary
	 * screen.
	 */
	private String TODAY_SUMMARY_ACTIVITY = "EmployeeSummaryToday";
	private boolean isFirstLoadCheckRecord = true;
	
	/**
	 * Start offset for verify paging, sent as "startIndex": onRefresh resets it to 0 and
	 * onLoadMore adds 20 (0, 20, 40...). The return-record download also passes it and adds 1 when
	 * a full page of 20 or more arrives.
	 */
	private int pageIndex = 0;
    /**
     * 0 means a refresh, which replaces the verify list; 1 means load-more, which appends to it.
     */
    private int isRefereshOrLoadMore = 0;
    /**
     * Stays true until a verify page returns records; while true, an empty page shows the
     * no-records tip.
     */
    private boolean isFirstLoad = true;

    /**
     * Per-date totals built up across verify pages: passed into each request, merged with what it
     * returns, and cleared on refresh.
     */
    private HashMap<String,Integer> totalDateAndCount;
	
	private Dialog loadingDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_or_return_coupon_record);
		context = this;
		// Defaults to false; later forced to false unless the user has both verify and return
		// rights.
		titleCanClick = getIntent().getBooleanExtra("titleCanClick",false);
		returnCouponListview = (ListView) findViewById(R.id.return_record_listview);
		verifyCouponListview = (XListView) findViewById(R.id.check_record_listview);
		orderListview = (ListView) findViewById(R.id.order_record_listview);
		orderListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Both pull gestures on the verify list call back into onRefresh and onLoadMore on this
		// activity.
		verifyCouponListview.setPullLoadEnable(true);
		verifyCouponListview.setPullRefreshEnable(true);
		verifyCouponListview.setXListViewListener(this);
		totalDateAndCount= new HashMap<>();
		sendCouponRecordInfos = new ArrayList<>();
		verifyCouponRecordInfos = new ArrayList<>();
		verifyCouponRecordInfos = new ArrayList<>();
		sendCouponRecordInfoDao = GlobalContext.getInstance().getDaoSession().getSendCouponRecordInfoDao();
		noRecordsTv = (LinearLayout) findViewById(R.id.no_coupon_tip);
		loadingDialog = UITools.createLoadingDialog(this,"数据加载中...",true);
		Intent intent = getIntent();
		// getExtras() requires the intent to carry extras. A "from" of "0" selects return records;
		// any other value, null included, selects verify records.
		from = intent.getExtras().getString("from");
		totalCount = intent.getStringExtra("totalCount");
		// The summary path never wires up the title switch, so the title stays fixed there.
		if (intent.hasExtra("fromActivity")) {
			fromActivity = intent.getStringExtra("fromActivity");
			if (!TextUtils.isEmpty(fromActivity) && TODAY_SUMMARY_ACTIVITY.equals(fromActivity)) {
				type = intent.getStringExtra("type");
				getTodaySummaryDetail(type);
			}
		}else{
			if(from != null && from.equals("0")){
				setTitle("返券");
				
				loadingDialog.show();
						
				// After a successful download the list is always rendered from the local database,
				// whatever the count; a count of 20 or more only advances pageIndex. The dialog is
				// dismissed on every outcome.
				GGSJHttpRequest.syncSendCouponRecordsInfo(CheckOrReturnCouponRecordActivity.this,pageIndex,new DownloadReturnRecordListener() {
					
					@Override
					public void downloadResult(boolean flag,int count) {
						if (flag) {
							LogUtils.d("DownLoadService","下载返券记录成功");
							if(count<20){
								queryReturnCouponRecords(null);
								loadingDialog.dismiss();
							}else{
								pageIndex++;
								queryReturnCouponRecords(null);
								loadingDialog.dismiss();
							}
						}else{
							UITools.Toast("数据加载失败，请重试");
							loadingDialog.dismiss();
						}
					}
				});
			}else{
				setTitle("验券");
				// onRefresh resets paging and requests the first verify page.
				onRefresh();
			}

			LoginValueUtils loginValueUtils = new LoginValueUtils();
			// Title switching is allowed only when both rights are present; with either one
			// missing, the title is not clickable.
			if (!(loginValueUtils.getHasVerifyCouponRight() && loginValueUtils.getHasReturnCouponRight())) {
				titleCanClick = false;
			}
			if(titleCanClick){
				title_txt.setOnClickListener(this);
	        	// setCompoundDrawables draws only drawables that have bounds, so the arrow is
	        	// sized to its intrinsic dimensions first.
	        	Drawable drawable= getResources().getDrawable(R.mipmap.down_arrow);  
	        	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
	        	title_txt.setCompoundDrawables(null, null, drawable, null);  
			}
		}
		
	}
	
	/**
	 * @Title getTodaySummaryDetail
	 * @Description 点击首页 今日交易信息后，根据返回的数据情况，加载相应列表信息，且标题根据类型改变
	 * @param type
	 * @return void
	 *
	 */
	private void getTodaySummaryDetail(final String type) {
		loadingDialog.show();
		// Types "1" and "3" are both send-coupon lists and differ only in title. "2" and "4" are
		// verify lists and "5" is orders. A null response shows the tip, and any other type only
		// dismisses the dialog.
		GGSJHttpRequest.getTodaySummaryDetail(type, new CommonRequestListener() {
			
			@Override
			public void response(Object response) {
				loadingDialog.dismiss();
				if (response != null) {
					
					if ("1".equals(type)) {
						List<SendCouponRecordInfo> sendCouponRecordInfos_today = (List<SendCouponRecordInfo>) response;
						// get(0) requires the response list to be non-empty; only the first row
						// carries the total and the header flag.
						sendCouponRecordInfos_today.get(0).setCount(totalCount);
						sendCouponRecordInfos_today.get(0).setShowTitle(true);
						queryReturnCouponRecords(sendCouponRecordInfos_today);
						setTitle("返券");
					}else if ("3".equals(type)) {
						List<SendCouponRecordInfo> sendCouponRecordInfos_today = (List<SendCouponRecordInfo>) response;
						sendCouponRecordInfos_today.get(0).setCount(totalCount);
						sendCouponRecordInfos_today.get(0).setShowTitle(true);
						queryReturnCouponRecords(sendCouponRecordInfos_today);
						setTitle("发券");
					}else if ("2".equals(type) || "4".equals(type)) {
						List<VerifyCouponRecordInfo> verifyCouponRecordInfos_today = (List<VerifyCouponRecordInfo>) response;
						refreshVerifyCoupnRecords(verifyCouponRecordInfos_today);
						setTitle("验券");
					}else if ("5".equals(type)) {
						List<OrderRecordInfo> orderRecordInfos = (List<OrderRecordInfo>) response;
						loadOrderInfos(orderRecordInfos);
						setTitle("订单");
					}
					
				}else{
					verifyCouponListview.setVisibility(View.GONE);
					returnCouponListview.setVisibility(View.GONE);
					orderListview.setVisibility(View.GONE);
					noRecordsTv.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Null records means normal entry, which loads every row from the local database. A non-null
	 * list comes from the summary screen and is shown as given.
	 */
	private void queryReturnCouponRecords(List<SendCouponRecordInfo> records) {
		
		verifyCouponListview.setVisibility(View.GONE);
		orderListview.setVisibility(View.GONE);
		//判断是否是今日交易返回的数据，如果不是今日交易，则需要从数据库去查询,正常进入界面需要从数据库查询内容
		final List<SendCouponRecordInfo> opDataList;
		if (records == null) {
			opDataList = sendCouponRecordInfoDao.queryBuilder().build().list();
		}else{
			opDataList = records;
		}
		
		if(opDataList!=null && opDataList.size()>0){
			final SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy-MM-dd");
			final SimpleDateFormat ymdhmsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			// Sorts newest first by parsing creatTime as "yyyy-MM-dd HH:mm:ss", so the first
			// record of each day in list order is that day's latest.
			Collections.sort(opDataList, new Comparator<SendCouponRecordInfo>() {
				
				@Override
				public int compare(SendCouponRecordInfo lhs, 
						SendCouponRecordInfo rhs) {
					Date date1 = null;
					Date date2 = null;
					try {
						date1 = ymdhmsFormat.parse(lhs.getCreatTime());
						date2 = ymdhmsFormat.parse(rhs.getCreatTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					return date2.compareTo(date1);
				}
			});
			
			// Both maps are keyed by the day string; one sums consumeCount and the other sums
			// coupon counts.
			HashMap<String,Integer> consumeCountMap = new HashMap<>();
			HashMap<String,Integer> couponMap = new HashMap<>();
			
			// The first record seen for a day gets showTitle true and starts that day's sums;
			// later records get false and add to them. For example, three same-day records with
			// consumeCount 10, 5 and 3 give a day total of 18, with only the first showing the
			// header.
			for(int i=0;i<opDataList.size();i++){
				try {
					// Parsing with the date-only pattern reads just the leading day part of
					// creatTime, so formatting it back drops the time.
					String date = ymdFormat.format(ymdFormat.parse(opDataList.get(i).getCreatTime()));
					int coupon = 0;
					// Summary types keep coupon at 0 because their totals come with the response.
					if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type) ||"5".equals(type)) {
						// ignore（type不为空的时候,总价和优惠券总价已经提前取出）
					} else {//非今日交易，需要优惠券总价和总消费
						// coupons holds a JSON array of objects whose "count" strings are summed;
						// [{"count":"2"},{"count":"3"}] gives 5. A non-numeric count throws
						// NumberFormatException, which these catches do not handle.
						JSONArray jsonArray = new JSONArray(opDataList.get(i).getCoupons());
						for(int j=0;j<jsonArray.length();j++){
							coupon = coupon + Integer.parseInt(new JSONObject(jsonArray.get(j).toString()).optString("count"));
						}
					}
					int totalCount = Integer.parseInt(opDataList.get(i).getConsumeCount());
					
					//	按日期计算消费总价和优惠券合计
					if(!consumeCountMap.containsKey(date)){//没有这个日期呢的map放入该日期的合计
						opDataList.get(i).setShowTitle(true);
						consumeCountMap.put(date, totalCount);
						couponMap.put(date, coupon);
					}else{//如果有了这个日期的就加总合计放入
						opDataList.get(i).setShowTitle(false);
						consumeCountMap.put(date, consumeCountMap.get(date)+totalCount);
						couponMap.put(date, couponMap.get(date)+coupon);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Writes each day's total into every record of that day as totalCost, so the adapter
			// can read it from any row.
			for(String data: consumeCountMap.keySet()){
				for (int j = 0; j < opDataList.size(); j++) {
					String dateKey;
					try {
						dateKey = ymdFormat.format(ymdFormat.parse(opDataList.get(j).getCreatTime()));
						if (data.equals(dateKey)) {//将最新的value放入bean里面，供adapter获取
							opDataList.get(j).setTotalCost(""+consumeCountMap.get(dateKey));					
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
			}
			
			//分类模式——如果是上述判断的 今日交易界面进来的，则订单不展示总金额和总优惠券，否则展示
			if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type) ||"5".equals(type)) {
				if (records != null) {
					records.get(0).setCount(totalCount);
				}
			}else{//非今日交易界面进入，该订单需要展示总额和总优惠券
				for(String date: couponMap.keySet()){
					for(int j=0;j<opDataList.size();j++){
						String dateKey;
						try {
							dateKey = ymdFormat.format(ymdFormat.parse(opDataList.get(j).getCreatTime()));
							if(date.equals(dateKey)){//将最新的value放入bean里面，供adapter获取
								opDataList.get(j).setCount(""+couponMap.get(dateKey));					
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
					}
				}
			}
			
			returnCouponListview.setVisibility(View.VISIBLE);
			noRecordsTv.setVisibility(View.GONE);
			// The field list is refilled and a new adapter is built with the current type, which
			// the adapter receives.
			sendCouponRecordInfos.clear();
			sendCouponRecordInfos.addAll(opDataList);
			returnCouponRecordAdapter = new ReturnCouponRecordAdapter(context, sendCouponRecordInfos, type);
			returnCouponListview.setAdapter(returnCouponRecordAdapter);
		}else{
			returnCouponListview.setVisibility(View.GONE);
			noRecordsTv.setVisibility(View.VISIBLE);
		}
	}
	/**
     * @Title: refreshVerifyCoupnRecords  
     * @Description: 有传入数据时直接展示，否则按页请求验券记录
     * @param verifyCouponRecordInfos_today
     * @return void   
     */
    public void refreshVerifyCoupnRecords(List<VerifyCouponRecordInfo> verifyCouponRecordInfos_today){
    	// A supplied list (summary path) is shown directly with no paging; null triggers a server
    	// request for the page at pageIndex.
    	if (verifyCouponRecordInfos_today!=null) {
			verifyCouponRecordInfos = verifyCouponRecordInfos_today;
			loadVerifyCouponRecor();
		}else{
			Map<String,String> httpParams = new HashMap<>(); 
			httpParams.put("startIndex", String.valueOf(pageIndex));
			// Page size 20 matches the step onLoadMore adds to pageIndex.
			httpParams.put("pageSize", "20");
	        GGSJHttpRequest.syncVerifyCouponRecordsInfo(httpParams, this, isRefereshOrLoadMore,totalDateAndCount, new SyncVerifyCouponRecordListener() {

	            @Override
	            public void syncVerifyCouponRecord(boolean flag, List<VerifyCouponRecordInfo> records,HashMap<String,Integer> totalDateAndCount_temp) {
	            	if(totalDateAndCount_temp != null){
		            	totalDateAndCount.putAll(totalDateAndCount_temp);
	            	}
	                if (records!=null&&records.size()>0) {
	                    // A refresh replaces the list and a load-more appends; onLoad(0) stops
	                    // both pull indicators.
	                    if(isRefereshOrLoadMore == 0){
	                       verifyCouponRecordInfos.clear();
	                       verifyCouponRecordInfos.addAll(records);
	                       onLoad(0);
	                    }else{
	                        verifyCouponRecordInfos.addAll(records);
	                        onLoad(0);
	                    }
	                    
	                    isFirstLoad = false;
	                }else{
	                	// On an empty page the tip is shown only for the first load or a refresh,
	                	// so an empty load-more keeps the records already listed.
	                	onLoad(1);
	                	if (isFirstLoad || isRefereshOrLoadMore == 0) {
	                		verifyCouponListview.setVisibility(View.GONE);
							returnCouponListview.setVisibility(View.GONE);
							orderListview.setVisibility(View.GONE);
							noRecordsTv.setVisibility(View.VISIBLE);
						}
	                	
	                }
	                
	                // Runs after every response, so the view matches the list even when the page
	                // was empty.
	                loadVerifyCouponRecor();
	            }
	        });		
		}
    }
    
    
    /**
     * Builds a new adapter over the current list on each call and shows only the verify list; an
     * empty or null list shows the tip instead.
     */
    private void loadVerifyCouponRecor(){
    	
		if(verifyCouponRecordInfos!=null && verifyCouponRecordInfos.size()>0){
			verifyCouponRecordAdapter = new VerifyCouponRecordAdapter(context, verifyCouponRecordInfos);
			verifyCouponListview.setAdapter(verifyCouponRecordAdapter);
			verifyCouponRecordAdapter.notifyDataSetChanged();
			
			verifyCouponListview.setVisibility(View.VISIBLE);
			returnCouponListview.setVisibility(View.GONE);
			orderListview.setVisibility(View.GONE);
			noRecordsTv.setVisibility(View.GONE);
		}else{
			verifyCouponListview.setVisibility(View.GONE);
			returnCouponListview.setVisibility(View.GONE);
			orderListview.setVisibility(View.GONE);
			noRecordsTv.setVisibility(View.VISIBLE);
		}
    }
    /**
     * Shows the order list for the summary "5" type; a null or empty list hides every list and
     * shows the tip.
     */
    private void loadOrderInfos(List<OrderRecordInfo> orderRecordInfos) {
    	returnCouponListview.setVisibility(View.GONE);
    	verifyCouponListview.setVisibility(View.GONE);
    	orderListview.setVisibility(View.VISIBLE);
    	if(orderRecordInfos!=null && orderRecordInfos.size()>0){
    		orderRecordAdapter = new OrderRecordAdapter(this,orderRecordInfos);
    		orderListview.setVisibility(View.VISIBLE);
    		orderListview.setAdapter(orderRecordAdapter);
    	}else {
    		returnCouponListview.setVisibility(View.GONE);
			verifyCouponListview.setVisibility(View.GONE);
    		orderListview.setVisibility(View.GONE);
    		noRecordsTv.setVisibility(View.VISIBLE);
    	}
    	
    }
	@Override
	public void onClick(View v) {
		// The popup passes "0" to switch to verify mode, which refetches from the server, and any
		// other value to switch to return mode. Return mode re-reads only the local database
		// without downloading.
		if (v.getId() == R.id.title_txt) {//点击标题，弹出popwindow
			if(popupWindow !=null){
				popupWindow = null;
        	}
			popupWindow = ChooseCheckOrReturnPopupWindow.getInstance(CheckOrReturnCouponRecordActivity.this, from,new MyAutoCompleteEditText.PopupChoseListener() {
				
				@Override
				public void onSelect(String statu) {
					
					if (statu.equals("0")) {
						setTitle("验券");
						from = "0";
						onRefresh();
					}else{
						setTitle("返券");
						from = "1";
						queryReturnCouponRecords(null);
					}
				}
			});
			// On dismiss, restores full background brightness and puts back the down arrow.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override

				public void onDismiss() {
					//设置背景颜色变亮
					popupWindow.backgroundAlpha(1f);
					Drawable drawable= getResources().getDrawable(R.mipmap.down_arrow);  
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
					title_txt.setCompoundDrawables(null, null, drawable, null);  
				}
				
			});
			//显示PopupWindow 设置layout在PopupWindow中显示的位置
			popupWindow.backgroundAlpha(0.6f);
			if(!popupWindow.isShowing()){
				popupWindow.showPopupWindow(toolbar);
			}else{
				popupWindow.dismissPopup();
			}
			
			Drawable drawable= getResources().getDrawable(R.mipmap.up_arrow);  
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			title_txt.setCompoundDrawables(null, null, drawable, null);  
		}
	}
	
	
	/**
	 * 停止加载
	 */
	private void onLoad(int pageSize) {
    	verifyCouponListview.stopRefresh();
    	verifyCouponListview.stopLoadMore(pageSize);
    }
	 @Override
	public void onRefresh() {
		 // Ignored when opened from the summary screen, since that path loads one unpaged list.
		 if (!getIntent().hasExtra("fromActivity")) {
			pageIndex = 0;
		    isRefereshOrLoadMore = 0;
		    //清空当前页数的请求参数，准备进行刷新数据的请求
		    totalDateAndCount.clear();
		    refreshVerifyCoupnRecords(null);
		}
		 
	    }
	 @Override
	public void onLoadMore() {
		if (!getIntent().hasExtra("fromActivity")) {
			// Advances the offset by one page of 20 before requesting, and marks the result to be
			// appended.
			pageIndex = pageIndex+20;
	        isRefereshOrLoadMore = 1;
	        refreshVerifyCoupnRecords(null);
		}
	    }
}
