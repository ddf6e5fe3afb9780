/*
 * Shows a paged history list for the coupon type passed in the launching intent, loading more rows
 * each time the user pulls up from the list end. Types "1" and "2" fetch coupon statistics into
 * one adapter, type "3" fetches order history into another, and any other or missing type loads
 * nothing. startIndex, pageSize and isLast are shared by both paths: each successful page advances
 * startIndex, and a short page sets isLast so that later pulls only end the refresh animation.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.BossCheckHistoryAdapter;
import com.valmezo.android.ggsj.adapter.BossOrderHistoryAdapter;
import com.valmezo.android.ggsj.bean.CouponStatisticsItem;
import com.valmezo.android.ggsj.bean.GetCouponStatistics;
import com.valmezo.android.ggsj.bean.GetOrderHistory;
import com.valmezo.android.ggsj.bean.OrderHistoryData;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class BossCheckHistoryActivity extends BaseActivity {

    private String couponType;
    private List<CouponStatisticsItem> data;
    private List<OrderHistoryData> orderData;
    private BossCheckHistoryAdapter adapter;
    private BossOrderHistoryAdapter orderAdapter;
    private PullToRefreshListView listView;

    /**
     * Offset of the next page to request. It starts at 1 and grows by pageSize after each
     * successful response, so requests go 1, 21, 41 and so on.
     */
    private int startIndex = 1;
    private int pageSize = 20;
    /**
     * Set once a page returns fewer than pageSize rows and never cleared, so no further requests
     * are made for the life of the activity.
     */
    private boolean isLast = false;
    private View footView;

    /**
     * Only ends the pull-to-refresh animation. A pull that arrives after the last page goes
     * through here, so the spinner stops after 500 ms without sending a request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listView.onRefreshComplete();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_refresh_listview);

        setTitle("查看历史");

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        footView = LayoutInflater.from(BossCheckHistoryActivity.this).inflate(R.layout.item_foot_view,null);
        // Only pull-up from the end is enabled, because this list appends further pages instead of
        // refreshing from the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");// 上拉达到一定距离时，显示的提示
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!isLast){
                    initData();
                }else{
                    handler.sendEmptyMessageDelayed(0,500);
                }
            }
        });

        // Read before the first load, because initData uses it to choose which request to send.
        couponType = getIntent().getStringExtra("couponType");

        initData();
    }


    private void initData() {
        if(couponType!=null){

            if(couponType.equals("1")||couponType.equals("2")){
                HttpRequestNew.GetCouponStatistics(this, new CommonRequestListener() {
                    @Override
                    public void response(Object obj) {
                        // A null response leaves startIndex unchanged, so the next pull asks for
                        // the same page again.
                        if(obj!=null){
                            List<CouponStatisticsItem> item = ((GetCouponStatistics)obj).getData();
                            // For example, a first page with 12 rows marks the end, turns off
                            // pulling and adds the non-selectable footer. Since isLast then stops
                            // all later loads, the footer is added at most once.
                            if(item.size()<pageSize){
                                isLast = true;
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                                ((ListView)listView.getRefreshableView()).addFooterView(footView,null,false);
                            }
                            // The first page's list becomes the adapter's backing list. Later
                            // pages are appended to it in place, so the adapter only needs
                            // notifying.
                            if(data==null){
                                data = item;
                                adapter = new BossCheckHistoryAdapter(BossCheckHistoryActivity.this,data,couponType);
                                listView.setAdapter(adapter);
                            }else{
                                data.addAll(item);
                                adapter.notifyDataSetChanged();
                            }

                            startIndex+=pageSize;
                        }else{
                            UITools.Toast("亲，您的网络不太顺畅哦~");
                        }
                        listView.onRefreshComplete();
                    }
                },Integer.parseInt(couponType),startIndex,pageSize,1);
            }

            if(couponType.equals("3")){
                HttpRequestNew.GetOrderHistory(this, new CommonRequestListener() {
                    @Override
                    public void response(Object obj) {
                        if(obj!=null){
                            List<OrderHistoryData> item = ((GetOrderHistory)obj).getData();
                            // Unlike the coupon path, pulling stays enabled here, and later pulls
                            // go through the handler instead of sending a request.
                            if(item.size()<pageSize){
                                isLast = true;
                            }
                            if(orderData==null){
                                orderData = item;
                                orderAdapter = new BossOrderHistoryAdapter(BossCheckHistoryActivity.this,orderData);
                                listView.setAdapter(orderAdapter);
                            }else{
                                orderData.addAll(item);
                                orderAdapter.notifyDataSetChanged();
                            }

                            startIndex+=pageSize;
                        }else{
                            UITools.Toast("亲，您的网络不太顺畅哦~");
                        }
                        listView.onRefreshComplete();

                    }
                },startIndex,pageSize);
            }

        }

    }


}
