/*
 * Shows the user's past orders in a pull-to-refresh list that loads one page at a time through
 * OrderHttpRequest.getHistoryOrder. The fields page, isLast and mHistory are shared between the
 * pull callbacks and the response handler. Pull-down resets them to start again from page 1, and
 * pull-up asks for the next page until the last one has arrived. Each response either starts the
 * list with a new adapter, appends to it, or swaps the list for the no-data layout, and in every
 * case it ends the refresh indicator.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.adapter.OrderHistoryListAdapter;
import com.valmezo.android.ggsj.bean.GetHistoryOrderResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetHistoryOrderListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class OrderHistoryActivity extends BaseActivity {

    private PullToRefreshListView list_history;
    private OrderHistoryListAdapter orderHistory;
    private View footView;
    /**
     * Next page to request. After each successful load it becomes the server's reported page plus
     * one.
     */
    private int page = 1;
    /**
     * Set once the requested page equals the server's total page count. Pull-up then stops making
     * requests.
     */
    private boolean isLast = false;
    /**
     * Null means no page has been loaded since the last reset, so the next response creates a new
     * adapter instead of appending.
     */
    private List<OrderInfo> mHistory;
    /**
     * Used only to end the refresh indicator after a delay when pull-up has nothing more to load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            list_history.onRefreshComplete();
        }
    };
    private LinearLayout llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        setTitle("历史订单");
        list_history = (PullToRefreshListView) findViewById(R.id.list_history);
        footView= LayoutInflater.from(this).inflate(R.layout.item_foot_view,null);
        // BOTH turns on pull-down to reload and pull-up to load more. The three labels below apply
        // only to the pull-up end.
        list_history.setMode(PullToRefreshBase.Mode.BOTH);
        list_history.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        list_history.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        list_history.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");

        list_history.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
               page=1;
                isLast=false;
                list_history.getRefreshableView().removeFooterView(footView);
                // Clearing the list reference makes the next response build a fresh adapter rather
                // than append to the old rows.
                mHistory = null;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLast) {
                    initData();
                } else {
                    // Nothing is left to fetch, so the spinner started by the gesture is just
                    // stopped 500 ms later.
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        initData();
    }
    private void initData() {
        OrderHttpRequest.getHistoryOrder(page,this,new OnGetHistoryOrderListener() {
            @Override
            public void onGet(boolean success, GetHistoryOrderResult result) {
                if (success){
                    List<OrderInfo> item = result.getHistoryOrderList();
                    if (item != null){
                        // Example: with totalPage 3 and page 3 requested, this marks the end,
                        // turns off both pull gestures and adds the non-selectable footer.
                        if (page == result.getTotalPage()){
                            isLast=true;
                            list_history.onRefreshComplete();
                            list_history.setMode(PullToRefreshBase.Mode.DISABLED);
                            list_history.getRefreshableView().addFooterView(footView,null,false);
                        }
                        if (mHistory == null){
                            mHistory = item;
                            if (mHistory.size()==0){
                                llNoData.setVisibility(View.VISIBLE);
                                list_history.setVisibility(View.GONE);
                            }else{
                                orderHistory = new OrderHistoryListAdapter(OrderHistoryActivity.this);
                                orderHistory.setData(mHistory);
                                list_history.setAdapter(orderHistory);
                            }
                        }else {
                            mHistory.addAll(item);
                            orderHistory.notifyDataSetChanged();
                        }
                        // Uses the page number the server reports, so a reply for page 2 sets the
                        // next request to page 3.
                        page = result.getPage()+1;
                    }
                }else {
                    // A failed request replaces the list with the no-data layout, even when
                    // earlier pages are already on screen.
                    llNoData.setVisibility(View.VISIBLE);
                    list_history.setVisibility(View.GONE);
                }
                    list_history.onRefreshComplete();
            }
        });

    }
}
