/*
 * Shows one of three lists for the signed-in account: returned or sent coupon records, verified
 * coupon records, or order records. Intent extras pick the path. A "fromActivity" extra equal to
 * the summary constant sends the server's detail result by "type" to queryReturnCouponRecords,
 * refreshVerifyCoupnRecords or loadOrderInfos. Otherwise "from" either downloads return records
 * into the local database and then reads them back, or pages verify records through onRefresh and
 * onLoadMore. All paths share pageIndex, isRefereshOrLoadMore and type, and each one toggles
 * visibility so that at most one list or the empty tip is shown.
 */
package com.valmezo.android.ggsj;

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

import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderRecordAdapter;
import com.valmezo.android.ggsj.adapter.ReturnCouponRecordAdapter;
import com.valmezo.android.ggsj.adapter.VerifyCouponRecordAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.OrderRecordInfo;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.bean.VerifyCouponRecordInfo;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;
import com.valmezo.android.ggsj.listener.SyncVerifyCouponRecordListener;
import com.valmezo.android.ggsj.popup.ChooseCheckOrReturnPopupWindow;
import com.valmezo.android.ggsj.ui.XListView;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOrReturnCouponRecordActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private VerifyCouponRecordAdapter verifyCouponRecordAdapter;
    private OrderRecordAdapter orderRecordAdapter;
    private ReturnCouponRecordAdapter returnCouponRecordAdapter;
    private ChooseCheckOrReturnPopupWindow popupWindow;
    private ListView returnCouponListview;
    private XListView verifyCouponListview;
    private ListView orderListview;
    private List<VerifyCouponRecordInfo> verifyCouponRecordInfos;
    private List<SendCouponRecordInfo> sendCouponRecordInfos;
    private String from;
    private DbUtils dbUtils;
    private Context context;
    private LinearLayout noRecordsTv;
    /**
     * Raw "totalCount" extra; on the summary path it becomes the count of the first record in the
     * list.
     */
    private String totalCount;
    /**
     * Stays null unless the screen was opened from the summary; while null,
     * queryReturnCouponRecords computes per-day coupon counts from each record's JSON.
     */
    private String type=null;
    private String fromActivity;
    /**
     * Compared with the "fromActivity" extra to decide whether the summary path runs.
     */
    private String TODAY_SUMMARY_ACTIVITY="EmployeeSummaryToday";
    private boolean isFirstLoadCheckRecord = true;
    /**
     * For verify records this is an item offset sent as startIndex: onRefresh resets it to 0 and
     * each onLoadMore adds 20, giving 0, 20, 40. The return-record download increments it by one
     * instead.
     */
    private int pageIndex = 0;
    /**
     * 0 means the next verify page replaces the list (refresh); 1 means it is appended (load
     * more).
     */
    private int isRefereshOrLoadMore = 0;
    /**
     * Per-date counts handed to every verify-record request and merged with each reply, so counts
     * continue across pages; onRefresh clears it.
     */
    private HashMap<String, Integer> totalDateAndCount;
    private boolean titleCanClick;
    /**
     * True until some verify page returns records; it decides whether an empty reply shows the
     * empty tip.
     */
    private boolean isFirstLoad = true;
    private Dialog loadingDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_or_return_coupon_record);
        context = this;
        // Defaults to false; it is forced back to false below unless both coupon rights are
        // present.
        titleCanClick = getIntent().getBooleanExtra("titleCanClick",false);
        returnCouponListview = (ListView) findViewById(R.id.return_record_listview);
        verifyCouponListview = (XListView) findViewById(R.id.check_record_listview);
        orderListview =(ListView) findViewById(R.id.order_record_listview);
        orderListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Both pull gestures call back into onRefresh and onLoadMore through this activity as the
        // listener.
        verifyCouponListview.setPullLoadEnable(true);
        verifyCouponListview.setPullRefreshEnable(true);
        verifyCouponListview.setXListViewListener(this);
        totalDateAndCount = new HashMap<String, Integer>();
        sendCouponRecordInfos = new ArrayList<SendCouponRecordInfo>();
        verifyCouponRecordInfos = new ArrayList<VerifyCouponRecordInfo>();
        verifyCouponRecordInfos = new ArrayList<VerifyCouponRecordInfo>();
        // The shared database that queryReturnCouponRecords reads SendCouponRecordInfo rows from
        // when it is given no list.
        dbUtils = GlobalContext.getInstance().getDbUtils();
        noRecordsTv = (LinearLayout)findViewById(R.id.no_coupon_tip);
        loadingDialog = UITools.createLoadingDialog(this, "数据加载中...", true);

        Intent intent = getIntent();
        // "from" must be non-null whenever there is no "fromActivity" extra, because the branch
        // below calls equals on it.
        from = intent.getExtras().getString("from");
        totalCount =  intent.getStringExtra("totalCount");
        // With this extra present, onRefresh and onLoadMore do nothing, so the summary list is
        // loaded once and cannot be paged. Any fromActivity value other than the constant leaves
        // the screen empty.
        if(intent.hasExtra("fromActivity")){
	        fromActivity = intent.getStringExtra("fromActivity");
	        if(!TextUtils.isEmpty(fromActivity)){
	        	if(TODAY_SUMMARY_ACTIVITY.equals(fromActivity)){
	        		type =intent.getStringExtra("type");
	        		getTodaySummaryDetail(type);
	        	}
	        }

        }else{

	        if(from.equals("0")){
	            setTitle("返券");
	            loadingDialog.show();
	            // The download stores records in the database; the list is then rebuilt from the
	            // database, not from the reply.
	            NewHttpReguest.syncSendCouponRecordsInfo(this, pageIndex, new DownloadReturnRecordListener() {

					@Override
					public void downloadResult(boolean isOk,int returnSize) {
						if(isOk){
							LogUtils.d("DownLoadService", "下载返券记录成功");
							// Fewer than 20 rows means a short last page; a full page advances
							// pageIndex. Both branches show everything stored so far.
							if(returnSize < 20){
								//下载完成之后,再去查询数据库呈现
								queryReturnCouponRecords(null);
								loadingDialog.dismiss();
							}else{
								pageIndex++;
								queryReturnCouponRecords(null);
								loadingDialog.dismiss();
							}
						}else{
							// On failure no query runs, so the list stays hidden and the empty tip
							// keeps its layout state.
							UITools.Toast("数据加载失败，请重试");
							loadingDialog.dismiss();
						}
					}
				});

	        }else{
	            setTitle("验券");
	            onRefresh();
	        }
			LoginValueUtils loginValueUtils = new LoginValueUtils();
			// The title switcher is offered only when the account may both verify and return
			// coupons.
			if(!loginValueUtils.getHasVerifyCouponRight()||!loginValueUtils.getHasReturnCouponRight()){
				titleCanClick = false;
			}
			if (titleCanClick){
				title_txt.setOnClickListener(this);
				Drawable drawable =getResources().getDrawable(R.mipmap.down_arrow);
				// setCompoundDrawables draws by the drawable's bounds, so they must be set first
				// or the arrow has zero size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				title_txt.setCompoundDrawables(null,null, drawable,null);
			}
        }
    }

    /**
     * The listener casts obj to the list type implied by type, so the server reply must match it:
     * "1" and "3" give coupon records, "2" and "4" verify records, "5" orders. Any other type only
     * dismisses the dialog.
     */
    private void getTodaySummaryDetail(final String type) {
    	loadingDialog.show();
        NewHttpReguest.getTodaySummaryDetail(this,type,new CommonRequestListener() {

			@Override
			public void response(Object obj) {
				loadingDialog.dismiss();
				if(obj!=null){
					if("1".equals(type)){
	            		List<SendCouponRecordInfo> infos = (List<SendCouponRecordInfo>) obj;
	            		// A non-null obj is assumed to hold at least one record; the first one
	            		// carries the total from the intent and shows the header.
	            		infos.get(0).setCount(totalCount);
	            		infos.get(0).setShowTitle(true);
	            		queryReturnCouponRecords(infos);
	                    setTitle("返券");
	                }else if("3".equals(type)){
	                	List<SendCouponRecordInfo> infos = (List<SendCouponRecordInfo>) obj;
	            		infos.get(0).setCount(totalCount);
	            		infos.get(0).setShowTitle(true);
	            		queryReturnCouponRecords(infos);
	                    setTitle("发券");
	                }else if("2".equals(type)||"4".equals(type)){
	                    List<VerifyCouponRecordInfo> verifyCouponRecordInfos = (List<VerifyCouponRecordInfo>) obj;
	                	refreshVerifyCoupnRecords(verifyCouponRecordInfos);
	                    setTitle("验券");
	                }else if("5".equals(type)){
	                	List<OrderRecordInfo> orderRecordInfos = (List<OrderRecordInfo>) obj;
	                	loadOrderInfos(orderRecordInfos);
	                	setTitle("订单");
	                }
				}else{//数据为0
					verifyCouponListview.setVisibility(View.GONE);
					returnCouponListview.setVisibility(View.GONE);
					orderListview.setVisibility(View.GONE);
					noRecordsTv.setVisibility(View.VISIBLE);
				}
			}
		});
    }

    /**
     * A null argument makes it load every stored record. It then sorts newest first, groups
     * records by calendar day, flags the first record of each day as a header, and stamps day
     * totals onto every record of that day.
     */
    private void queryReturnCouponRecords(List<SendCouponRecordInfo> sendCouponRecords) {

        verifyCouponListview.setVisibility(View.GONE);
        orderListview.setVisibility(View.GONE);
        try {
            List<SendCouponRecordInfo> infos = sendCouponRecords;
            if(infos == null){
                infos = dbUtils.findAll(Selector.from(SendCouponRecordInfo.class));
            }
            if ( infos!= null && infos.size() > 0) {
                // The day format gives the grouping key; the full timestamp format is used only
                // for sorting.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Collections.sort(infos,new Comparator<SendCouponRecordInfo>() {
                    @Override
                    public int compare(SendCouponRecordInfo lhs, SendCouponRecordInfo rhs) {
                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = dateTimeFormat.parse(lhs.getCreatTime());
                            date2 = dateTimeFormat.parse(rhs.getCreatTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Arguments are reversed for descending order, so a record at 10:05 comes
                        // before one at 09:30 on the same day.
                        return date2.compareTo(date1);
                    }
                });
                HashMap<String,Integer> totalCostMap = new HashMap<>();
                HashMap<String,Integer> totalCountMap = new HashMap<>();
                for (int i = 0; i < infos.size(); i++) {
                    try {
                        // Parsing with the day-only pattern reads the date prefix and ignores the
                        // time that follows, so every record of a day yields the same key.
                        String createDate = simpleDateFormat.format(simpleDateFormat.parse(infos.get(i).getCreatTime()));
                        int totalCost;
                        int totalCount = 0;
                        // Coupon counts are summed only outside the summary types. For example,
                        // coupons [{"count":"2"},{"count":"3"}] adds 5 to that record's day.
                        if(!"1".equals(type)&&!"2".equals(type)&&!"3".equals(type)&&!"4".equals(type)&&!"5".equals(type)){
                        	JSONArray jsonArray = new JSONArray(infos.get(i).getCoupons());
                            for(int m=0;m<jsonArray.length();m++){
                                JSONObject jsonObject = new JSONObject(jsonArray.get(m).toString());
                                totalCount += Integer.parseInt(jsonObject.optString("count"));
                            }
                        }
                        // consumeCount must be an integer string; ParseException and JSONException
                        // are caught per record, but a NumberFormatException is not.
                        totalCost = Integer.parseInt(infos.get(i).getConsumeCount());
                        // Because the list is sorted, the first record seen for a day is its
                        // newest and becomes the header. For example, consume values 10, 5 and 5
                        // on one day mark only the first record and total 20.
                        if (!totalCostMap.containsKey(createDate)) {
                            infos.get(i).setShowTitle(true);
                            totalCostMap.put(createDate, totalCost);
                            totalCountMap.put(createDate, totalCount);
                        }else{
                            infos.get(i).setShowTitle(false);
                            totalCostMap.put(createDate, totalCostMap.get(createDate) + totalCost);
                            totalCountMap.put(createDate, totalCountMap.get(createDate) + totalCount);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Second pass: every record of a day gets that day's cost total, so whichever row
                // shows the header can display it.
                Iterator<String> iterator = totalCostMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String createDate = iterator.next();
                    for (int i = 0; i < infos.size(); i++) {
                        try {
                            String creatTime = simpleDateFormat.format(simpleDateFormat.parse(infos.get(i).getCreatTime()));
                            if (createDate.equals(creatTime)) {
                                infos.get(i).setTotalCost(totalCostMap.get(creatTime) + "");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if("1".equals(type)||"2".equals(type)||"3".equals(type)||"4".equals(type)||"5".equals(type)){
	                // On the summary path the totalCount field is used here, not the loop's local
	                // variable, and day counts are not recomputed.
	                if(sendCouponRecords!=null){
	                	sendCouponRecords.get(0).setCount(totalCount);
	                }
                }else{
	                Iterator<String> cIterator = totalCountMap.keySet().iterator();
	                while (cIterator.hasNext()) {
	                    String createDate = cIterator.next();
	                    for (int i = 0; i < infos.size(); i++) {
	                        try {
	                            String creatTime = simpleDateFormat.format(simpleDateFormat.parse(infos.get(i).getCreatTime()));
	                            if (createDate.equals(creatTime)) {
	                                infos.get(i).setCount(totalCountMap.get(creatTime) + "");
	                            }
	                        } catch (ParseException e) {
	                            e.printStackTrace();
	                        }
	                    }
	                }
            	}
                returnCouponListview.setVisibility(View.VISIBLE);
                noRecordsTv.setVisibility(View.GONE);

                // Records replace the contents of the field list that backs the new adapter.
                sendCouponRecordInfos.clear();
                // The adapter gets the field list, so later clears and adds on that list change
                // what it shows.
                sendCouponRecordInfos.addAll(infos);
                returnCouponRecordAdapter = new ReturnCouponRecordAdapter(context,sendCouponRecordInfos,type);
                returnCouponListview.setAdapter(returnCouponRecordAdapter);
            }else{
                returnCouponListview.setVisibility(View.GONE);
                noRecordsTv.setVisibility(View.VISIBLE);
            }
        } catch (DbException e) {
            // A database error is only logged, and the visible lists stay as they were.
            e.printStackTrace();
        };

    }

    //----------------------------验券记录-------------------------------

    public void refreshVerifyCoupnRecords(List<VerifyCouponRecordInfo> infos) {
        // A ready list from the summary path replaces the field list and is shown without a
        // request.
        if(infos!=null){
        	this.verifyCouponRecordInfos=infos;
        	loadVerifyCouponRecor();
        }else{
	        // Requests one page of 20 records starting at offset pageIndex, with the body encoded
	        // in GBK.
	        RequestParams params = new RequestParams("GBK");
	        params.addBodyParameter("startIndex", String.valueOf(pageIndex));
	        params.addBodyParameter("pageSize", "20");
	        NewHttpReguest.syncVerifyCouponRecordsInfo(context, params, isRefereshOrLoadMore, totalDateAndCount, new SyncVerifyCouponRecordListener() {

	            @Override
	            public void syncVerifyCouponRecord(boolean isSuccess, List<VerifyCouponRecordInfo> verifyCouponRecords,HashMap<String, Integer> dateAndCountMap) {
	                // Merges the reply's per-date counts so later pages continue the same day
	                // totals.
	                if(dateAndCountMap!=null)
	                    totalDateAndCount.putAll(dateAndCountMap);
	                if (verifyCouponRecords != null && verifyCouponRecords.size() > 0) {
	                    if (isRefereshOrLoadMore == 0) {
	                        verifyCouponRecordInfos.clear();
	                        verifyCouponRecordInfos.addAll(verifyCouponRecords);
	                        onLoad(0);
	                    } else {
	                        verifyCouponRecordInfos.addAll(verifyCouponRecords);
	                        onLoad(0);
	                    }
	                    isFirstLoad = false;
	                } else {
	                    // An empty page passes 1 to stopLoadMore instead of 0. The empty tip is
	                    // shown only on a first load or a refresh; an empty load-more keeps the
	                    // rows already shown.
	                    onLoad(1);
	                    if (isFirstLoad || isRefereshOrLoadMore == 0) {
	                        verifyCouponListview.setVisibility(View.GONE);
	                        returnCouponListview.setVisibility(View.GONE);
	                        orderListview.setVisibility(View.GONE);
	                        noRecordsTv.setVisibility(View.VISIBLE);
	                    }
	                }
	                // Runs after success or failure and rebuilds the adapter from whatever
	                // verifyCouponRecordInfos holds now.
	                loadVerifyCouponRecor();
	            }
	        });
        }
    }

    private void loadVerifyCouponRecor() {

        // A new adapter is built on each call, so the list always reflects the current field list.
        if (verifyCouponRecordInfos != null && verifyCouponRecordInfos.size() > 0) {
            verifyCouponRecordAdapter = new VerifyCouponRecordAdapter(context, verifyCouponRecordInfos);
            verifyCouponListview.setAdapter(verifyCouponRecordAdapter);
            verifyCouponRecordAdapter.notifyDataSetChanged();
            verifyCouponListview.setVisibility(View.VISIBLE);
            returnCouponListview.setVisibility(View.GONE);
            orderListview.setVisibility(View.GONE);
            noRecordsTv.setVisibility(View.GONE);
        } else {
            verifyCouponListview.setVisibility(View.GONE);
            returnCouponListview.setVisibility(View.GONE);
            orderListview.setVisibility(View.GONE);
            noRecordsTv.setVisibility(View.VISIBLE);
        }
    }
//------------------------------订单信息------------------------------------------
    private void loadOrderInfos(List<OrderRecordInfo> infos) {
        returnCouponListview.setVisibility(View.GONE);
        verifyCouponListview.setVisibility(View.GONE);
        orderListview.setVisibility(View.VISIBLE);

        // The order list is made visible first and hidden again only when there are no rows to
        // show.
        if (infos != null && infos.size() > 0) {
            orderRecordAdapter = new OrderRecordAdapter(this,infos);
            orderListview.setVisibility(View.VISIBLE);
            orderListview.setAdapter(orderRecordAdapter);
        } else {
            returnCouponListview.setVisibility(View.GONE);
            verifyCouponListview.setVisibility(View.GONE);
            orderListview.setVisibility(View.GONE);
            noRecordsTv.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_txt:
                if (popupWindow != null) {
                    popupWindow = null;
                }
                // The callback reports the chosen view: "0" reloads verify records through
                // onRefresh, and anything else redisplays the stored return records.
                popupWindow = ChooseCheckOrReturnPopupWindow.getInstance(this, from, new MyAutoCompleteEditText.PopupChoseListener() {
                    @Override
                    public void onSelect(String chose) {
                        if (chose.equals("0")) {
                            CheckOrReturnCouponRecordActivity.this.setTitle("验券");
                            from = "0";
                            onRefresh();
                        } else {
                            CheckOrReturnCouponRecordActivity.this.setTitle("返券");
                            from = "1";
                            queryReturnCouponRecords(null);
                        }
                    }
                });
                // On dismiss the dimmed background is restored and the title arrow points down
                // again.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupWindow.backgroundAlpha(1.0f);
                        Drawable drawable =getResources().getDrawable(R.mipmap.down_arrow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        title_txt.setCompoundDrawables(null,null, drawable,null);
                    }
                });
                // Dims the window before toggling, so a tap shows the popup if hidden and
                // dismisses it if already showing.
                popupWindow.backgroundAlpha(0.6f);
                if (!popupWindow.isShowing()) {
                    popupWindow.showPopupWindow(toolbar);
                } else {
                    popupWindow.dismissPopup();
                }

                // The up arrow marks the switcher as open until the dismiss listener swaps it
                // back.
                Drawable drawable =getResources().getDrawable(R.mipmap.up_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title_txt.setCompoundDrawables(null,null, drawable,null);
                break;

            default:
                break;
        }
    }


    /**
     * Ends both the pull-to-refresh and the load-more animations.
     */
    private void onLoad(int loadMoreType) {
        verifyCouponListview.stopRefresh();
        verifyCouponListview.stopLoadMore(loadMoreType);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
    	// Resets to the first page, refresh mode and empty date counts, so the reply replaces the
    	// list.
    	if(!getIntent().hasExtra("fromActivity")){
	        pageIndex = 0;
	        isRefereshOrLoadMore = 0;
	        totalDateAndCount.clear();
	        refreshVerifyCoupnRecords(null);
    	}
    }

    /**
     * 上划加载更多
     */
    @Override
    public void onLoadMore() {
    	if(!getIntent().hasExtra("fromActivity")){
	        // Advances the offset by one page of 20 and switches to append mode before requesting.
	        pageIndex += 20;
	        isRefereshOrLoadMore = 1;
	        refreshVerifyCoupnRecords(null);
    	}
    }

}
