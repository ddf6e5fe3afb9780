/*
 * Lists unused return coupons page by page, loading more when the list is pulled up from its end.
 * Each request asks for pageSize items starting at startIndex. The first response also carries a
 * summary whose first two counts set the flags passed to the reminder screen, opened from the
 * title-bar button. A page shorter than pageSize marks the end: pulling is disabled and a footer
 * is added.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.NotUseReturnCouponAdapter;
import com.valmezo.android.ggsj.bean.GetNotUsedReturnCouponList;
import com.valmezo.android.ggsj.bean.NotUsedReturnCoupon;
import com.valmezo.android.ggsj.bean.NotUsedReturnCouponStatisticsByCycle;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 
 *        类描述：未使用的返券
 */
public class NotUseReturnCouponStatisticsActivity extends BaseActivity {

	private NotUseReturnCouponAdapter adapter;
	private PullToRefreshListView listView;
	private View footView;
	private List<NotUsedReturnCoupon> data;
	private List<NotUsedReturnCouponStatisticsByCycle> summary;
	/**
	 * One-based start of the next page, advanced by pageSize after each successful load: 1, 11, 21
	 * and so on.
	 */
	private int startIndex = 1;
	private int pageSize = 10;
	/**
	 * Set once a short page arrives; after that a pull only ends the refresh state through
	 * handler.
	 */
	private boolean isLast = false;
	private LinearLayout llNoData;
	/**
	 * These flags are set when the first or second summary count is "0" and are passed to the
	 * reminder screen.
	 */
	private boolean isNoThreeDayData = false;
	private boolean isNoSevenDayData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_to_refresh_listview);
		setTitle("未使用的返券");
		tv_ensure.setVisibility(View.VISIBLE);
		tv_ensure.setText("短信提醒");
		tv_ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						NotUseReturnCouponStatisticsActivity.this,
						RemindReturnCouponDeadToLineActivity.class);
				intent.putExtra("isNoThreeDayData", isNoThreeDayData);
				intent.putExtra("isNoSevenDayData", isNoSevenDayData);
				startActivity(intent);
			}
		});

		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view,
				null);
		// 设置刷新的lable
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// After the last page, the pull is closed through handler after 500 ms instead of
				// sending another request.
				if (!isLast) {
					initData();
				} else {
					handler.sendEmptyMessageDelayed(0, 500);
				}
			}
		});

		llNoData = (LinearLayout) findViewById(R.id.ll_no_data);

		initData();
	}

	private void initData() {
		HttpRequestNew.GetNotUsedReturnCouponList(this,
				new CommonRequestListener() {
					@Override
					public void response(Object obj) {
						if (obj != null) {
							GetNotUsedReturnCouponList bean = (GetNotUsedReturnCouponList) obj;
							// A short page, including an empty one, is the last; for example 7
							// items with pageSize 10.
							if (bean.getData().size() < pageSize) {
								isLast = true;
								listView.onRefreshComplete();
								listView.setMode(PullToRefreshBase.Mode.DISABLED);
								((ListView) listView.getRefreshableView())
										.addFooterView(footView, null, false);
							}
							// data is null only before the first successful page, so this branch
							// runs once, and it is the only place the summary is read.
							if (data == null) {
								data = bean.getData();
								summary = bean.getSummary();
								// A non-null summary must hold at least two entries, because
								// indexes 0 and 1 are read.
								if (summary != null) {
									if (summary.get(0).getCount() != null) {
										if (summary.get(0).getCount()
												.equals("0")) {
											isNoThreeDayData = true;
										}
									}

									if (summary.get(1).getCount() != null) {
										if (summary.get(1).getCount()
												.equals("0")) {
											isNoSevenDayData = true;
										}
									}

									// With both counts "0" there is nothing to remind about, so
									// the reminder button is hidden.
									if (summary.get(0).getCount() != null) {
										if (summary.get(0).getCount()
												.equals("0")) {
											if (summary.get(1).getCount() != null) {
												if (summary.get(1).getCount()
														.equals("0")) {
													tv_ensure
															.setVisibility(View.GONE);
												}
											}
										}
									}
								}
								// An empty first page shows the no-data view and hides both the
								// list and the reminder button.
								if (data.size() == 0) {
									llNoData.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
									tv_ensure.setVisibility(View.GONE);
								} else {
									adapter = new NotUseReturnCouponAdapter(
											NotUseReturnCouponStatisticsActivity.this,
											summary, data);
									listView.setAdapter(adapter);
								}
							} else {
								// Later pages are appended to data, the list given to the adapter
								// on the first page.
								data.addAll(bean.getData());
								adapter.notifyDataSetChanged();
							}
							// Advances only after a non-null result.
							startIndex += pageSize;
						} else {
							// A null result leaves startIndex unchanged, so the next pull asks for
							// the same page again.
							UITools.Toast("获取未使用返券数据失败！");
						}
						listView.onRefreshComplete();
					}
				}, startIndex, pageSize);
	}

	/**
	 * Used only to end the pull-to-refresh state 500 ms after a pull that has nothing left to
	 * load.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listView.onRefreshComplete();
		}
	};
}
