/*
 * Shows a paged history list whose source depends on the couponType intent extra: "1" and "2" load
 * coupon statistics, "3" loads order history, and any other value or a missing extra loads
 * nothing. onCreate sets up pull-from-bottom loading and makes the first request, and each pull
 * calls initData again until a short page marks the end. Each branch keeps its own list and
 * adapter and appends every new page to them. startIndex advances by pageSize only after a
 * successful page, so a failed request retries the same offset on the next pull.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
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

/**
 * 亮出卡券统计
 *
 */
public class BossCheckHistoryActivity extends BaseActivity {
    /**
     * Offset sent with each request; it starts at 1 and grows by pageSize per loaded page, so the
     * second and third requests use 21 and 41.
     */
    private int startIndex=1;//初始页码
    private int pageSize=20;//一页20条数据
    private String couponType;//卡券类型
    private List<CouponStatisticsItem> data;
    private BossCheckHistoryAdapter adapter;
    private List<OrderHistoryData> orderData;
    private BossOrderHistoryAdapter orderAdapter;
    private View footView;
    private PullToRefreshListView listView;//列表控件
    /**
     * Set once a page returns fewer than pageSize items; after that a pull no longer requests data
     * and only closes the loading indicator.
     */
    private boolean isLast=false;//是否是最后一页
    /**
     * Any message ends the pull indicator; onRefresh uses it to close the indicator when there is
     * nothing left to load.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listView.onRefreshComplete();
        }
    };

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pull_to_refresh_listview);
        setTitle("查看历史");

        listView=(PullToRefreshListView)findViewById(R.id.listview);
        // Inflated once here and attached below the list only when the coupon branch reaches its
        // last page.
        footView= LayoutInflater.from(this).inflate(R.layout.item_foot_view,null);



        // Only pulling up from the bottom triggers a load, so the list pages forward rather than
        // refreshing from the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");// 上拉达到一定距离时，显示的提示
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {


                if(!isLast) {
                    initData();
                }else{

                    // Instead of loading, the indicator is closed after 500 ms, since isLast means
                    // no further page exists.
                    handler.sendEmptyMessageDelayed(0,500);
                }
            }

        });

        // Read before the first initData; without this extra, initData returns at once and the
        // list stays empty.
        couponType=getIntent().getStringExtra("couponType");
        initData();

    }





    /**
     * Issues one page request for the current couponType at startIndex. A full page of 20 keeps
     * paging open, while a page of, say, 13 items ends it.
     */
    private void initData(){
        if(couponType==null)
            return;
        /**
         * type为1和2，查看亮出卡券历史
         */
        if(couponType.equals("1")||couponType.equals("2")) {
            // The service receives couponType as an int, followed by the offset, the page size and
            // a trailing 1.
            HttpRequestNew.GetCouponStatistics(this, new CommonRequestListener() {
                @Override
                public void response(Object result) {
                    if (result != null) {
                        final GetCouponStatistics response = (GetCouponStatistics) result;
                        List<CouponStatisticsItem> list = response.getData();
                        // A short page ends paging: the pull gesture is disabled and the footer is
                        // added, with no data and not selectable, so the user sees the end of the
                        // list.
                        if (list.size() < pageSize) {
                            isLast = true;
                            listView.onRefreshComplete();
                            listView.setMode(PullToRefreshBase.Mode.DISABLED);
                            listView.getRefreshableView().addFooterView(footView, null, false);// 添加footerview对象，放到listview的尾部


                        }
                        // The first page's list becomes the adapter's backing list; later pages
                        // are appended into that same list, and notifyDataSetChanged makes the
                        // adapter show them.
                        if (data == null) {
                            data = list;
                            adapter = new BossCheckHistoryAdapter(BossCheckHistoryActivity.this, data, couponType);
                            listView.setAdapter(adapter);
                        } else {
                            data.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // Advances only on success, so a null result leaves the offset unchanged
                        // for the next pull.
                        startIndex = startIndex + pageSize;
                    } else
                        UITools.Toast("亲，您的网络不太顺畅哦~");
                    // Runs for both success and failure, so the loading indicator is closed
                    // whether or not data arrived.
                    listView.onRefreshComplete();
                }
            }, Integer.parseInt(couponType), startIndex, pageSize, 1);
        }

        /**
         * type为3，查看下单历史
         */
        if(couponType.equals("3")) {
            HttpRequestNew.GetOrderHistory(this, new CommonRequestListener() {
                @Override
                public void response(Object result) {
                    if (result != null) {
                        final GetOrderHistory response = (GetOrderHistory) result;
                        List<OrderHistoryData> list = response.getData();
                        // Here a short page only sets isLast; the mode stays enabled, so later
                        // pulls take the delayed-handler path in onRefresh.
                        if (list.size() < pageSize) {
                            isLast = true;
                        }
                        if (orderData == null) {
                            orderData = list;
                            orderAdapter = new BossOrderHistoryAdapter(BossCheckHistoryActivity.this, orderData );
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderData.addAll(list);
                            orderAdapter.notifyDataSetChanged();
                        }
                        startIndex = startIndex + pageSize;
                    } else
                        UITools.Toast("亲，您的网络不太顺畅哦~");
                    listView.onRefreshComplete();
                }
            }, startIndex, pageSize);
        }
    }

}
