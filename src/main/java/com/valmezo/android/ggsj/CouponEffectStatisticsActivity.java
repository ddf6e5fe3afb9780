/*
 * Loads coupon effect statistics once when the screen opens and lists them, with unexpired entries
 * first and expired ones after. Pull-to-refresh is disabled, so the single request in initData is
 * the only load. An empty result shows the no-data layout in place of the list.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.CouponEffectStatisticsAdapter;
import com.valmezo.android.ggsj.bean.CouponEffectStatisticsListItem;
import com.valmezo.android.ggsj.bean.GetCouponEffectStatistics;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CouponEffectStatisticsActivity extends BaseActivity {

	private LinearLayout llNoData;
	private PullToRefreshListView listView;
	
	private CouponEffectStatisticsAdapter adapter;
	
	/**
	 * The combined list, in which the first NotOutOfDateNum items are the unexpired ones.
	 */
	private List<CouponEffectStatisticsListItem> mList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_to_refresh_listview);
		setTitle("效果统计");
		
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
		
		initData();
	}
	
	private void initData() {
		HttpRequestNew.GetCouponEffectStatistics(this, new CommonRequestListener() {
			@Override
			public void response(Object obj) {
				if(obj != null) {
					GetCouponEffectStatistics statistics = (GetCouponEffectStatistics) obj;
					
					List<CouponEffectStatisticsListItem> nomalList = statistics.getNomalList();
					// This count tells the adapter where the expired section starts. For example,
					// 3 normal and 2 expired items give an mList of 5 with a count of 3, so
					// positions 0–2 are unexpired and 3–4 are expired.
					int NotOutOfDateNum;
					if(nomalList == null) {
						NotOutOfDateNum = 0; 
						mList = new ArrayList<CouponEffectStatisticsListItem>();
					}else {
						NotOutOfDateNum = nomalList.size(); 
						// mList refers to the returned list itself, so the addAll below appends
						// the expired items into that same list object.
						mList = nomalList;
					}
					
					List<CouponEffectStatisticsListItem> expiredList = statistics.getExpiredList();
					if(expiredList != null) {
						mList.addAll(expiredList);
					}
					
					if(mList == null || mList.size() == 0) {
						llNoData.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}else {
						// The adapter is created only when there is at least one item.
						adapter = new CouponEffectStatisticsAdapter(CouponEffectStatisticsActivity.this, NotOutOfDateNum, mList);
						listView.setAdapter(adapter);
					}
					
				}else {
					// A null response means the request failed; only a toast is shown and the
					// views are left unchanged.
					UITools.Toast("获取优惠券效果统计数据失败！");
				}
			}
		});
	}
	
	
}
