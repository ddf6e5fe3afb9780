/*
 * Shows a paged list of unused return coupons, loaded with pull-up-to-load-more. initData requests
 * a page from startIndex. The first response sets up the adapter and a per-period summary, and
 * later responses are appended. A page smaller than pageSize ends paging by disabling pulls and
 * adding a footer. The summary counts decide whether the SMS reminder button stays visible, and
 * the reminder screen receives them as flags.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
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
 * Description ：未使用返券activity
 */
public class NotUseReturnCouponStatisticsActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private NotUseReturnCouponAdapter adapter;
    private List<NotUsedReturnCoupon> data;
    private List<NotUsedReturnCouponStatisticsByCycle> summary;
    private View footView;
    private LinearLayout llNoData;
    /**
     * Starting offset of the next page, 1-based; it grows by pageSize after every successful
     * response, e.g. 1, 11, 21.
     */
    private int startIndex = 1;
    private int pageSize = 10;
    /**
     * Set once a short page arrives; further pulls then only close the refresh indicator.
     */
    private boolean isLast = false;
    /**
     * Both flags are true when the matching summary count is the string "0"; they are passed to
     * the reminder screen.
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
                Intent intent=new Intent(NotUseReturnCouponStatisticsActivity.this, RemindReturnCouponDeadToLineActivity.class);
                intent.putExtra("isNoThreeDayData",isNoThreeDayData);
                intent.putExtra("isNoSevenDayData",isNoSevenDayData);
                startActivity(intent);
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view,null);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLast) {//上拉加载调用接口
                    initData();
                } else {//发送一个延时消息 用来关闭下拉刷新
                    // Nothing is left to load, so a delayed message closes the refresh indicator
                    // after 500 ms.
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
        llNoData= (LinearLayout) findViewById(R.id.ll_no_data);
        initData();
    }

    /**
     * Its only job is ending the pull-to-refresh animation when a pull happens after the last
     * page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 结束刷新
            listView.onRefreshComplete();
        }

    };

    /**
     * 加载未使用返券数据
     */
    private void initData() {
        // The request is asynchronous; the callback receives the parsed list, or null on failure,
        // and startIndex and pageSize are read at call time.
        HttpRequestNew.GetNotUsedReturnCouponList(this, new CommonRequestListener() {
            @Override
            public void response(Object data) {
                if (data != null) {
                    GetNotUsedReturnCouponList list = (GetNotUsedReturnCouponList) data;
                    // A page shorter than pageSize means the last page: paging is disabled and a
                    // non-selectable footer is added.
                    if (list.getData().size() < pageSize) {
                        isLast = true;
                        listView.onRefreshComplete();
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        listView.getRefreshableView().addFooterView(footView, null, false);
                    }
                    // Null data marks the first response; only that response sets the summary, the
                    // reminder flags and the adapter.
                    if (NotUseReturnCouponStatisticsActivity.this.data == null) {//说明是第一次加载
                        NotUseReturnCouponStatisticsActivity.this.data = list.getData();//装载到本地集合
                        summary = list.getSummary();
                        /**判断summary集合里的count是否为零*/
                        if (summary!=null){
                            // Summary entry 0 carries the three-day count and entry 1 the
                            // seven-day count.
                            if (summary.get(0).getCount()!=null&&summary.get(0).getCount().equals("0")){
                                isNoThreeDayData =true;
                            }
                            if (summary.get(1).getCount()!=null&&summary.get(1).getCount().equals("0")){
                                isNoSevenDayData =true;
                            }
                            //直到3天7天的count都为0才不显示短信提醒标题
                            if (summary.get(0).getCount()!=null&&summary.get(0).getCount().equals("0")&&
                                    summary.get(1).getCount()!=null&&summary.get(1).getCount().equals("0")){
                                // The reminder button is hidden only when both the three-day and
                                // the seven-day counts are "0".
                                tv_ensure.setVisibility(View.GONE);
                            }
                        }

                        // An empty first page shows the no-data view and hides the list and the
                        // reminder button.
                        if (NotUseReturnCouponStatisticsActivity.this.data.size()==0){
                            llNoData.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            tv_ensure.setVisibility(View.GONE);
                        }else {
                            adapter = new NotUseReturnCouponAdapter(NotUseReturnCouponStatisticsActivity.this, summary, NotUseReturnCouponStatisticsActivity.this.data);
                            listView.setAdapter(adapter);//设置适配器
                        }
                    } else {
                        // Later pages are appended to the adapter's own list, so a notify is
                        // enough to show them.
                        NotUseReturnCouponStatisticsActivity.this.data.addAll(list.getData());
                        adapter.notifyDataSetChanged();
                    }
                    // Advances only after a successful response, so a failed load retries the same
                    // offset on the next pull.
                    startIndex = startIndex + pageSize;

                } else {
                    UITools.Toast("获取未使用返券数据失败！");
                }
                // Runs for both success and failure, so the loading indicator never stays stuck.
                listView.onRefreshComplete();
            }
        }, startIndex, pageSize);
    }
}
