/*
 * Shows a paged list of past orders fetched with OrderHttpRequest.getHistoryOrder. Pulling down
 * resets the paging state and reloads from page 1. Pulling up asks initData() for the next page,
 * which is appended to the shared mHistory list behind one adapter. The fields page, isLast and
 * mHistory carry that state between asynchronous replies, and reaching the last page disables
 * pulling and shows a footer. The annotated CALL_PHONE methods are the callbacks that
 * OrderHistoryActivityPermissionsDispatcher invokes.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderHistoryListAdapter;
import com.valmezo.android.ggsj.bean.GetHistoryOrderResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnGetHistoryOrderListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class OrderHistoryActivity extends BaseActivity {

    /**
     * Orders shown so far. Null means the next successful reply starts a fresh list and adapter;
     * non-null means replies are appended.
     */
    private List<OrderInfo> mHistory;
    private PullToRefreshListView list_history;
    private View footView;
    /**
     * Next page to request; it starts at 1 and becomes the server's page plus one after each
     * reply.
     */
    private int page = 1;
    /**
     * Set once the page just requested equals the total page count; pull-up then skips the
     * request.
     */
    private boolean isLast = false;
    private LinearLayout llNoData;
    private OrderHistoryListAdapter orderHistory;
    //点击拨打电话事件
    private CommonListener callPhoneListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        setTitle("历史订单");
        list_history = (PullToRefreshListView) findViewById(R.id.list_history);
        // End-of-list footer, inflated without a parent so it can be added to and removed from the
        // ListView repeatedly.
        footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view,
                null);
        // Both pull directions are enabled. The labels below apply only to the end (pull-up)
        // loading layout, because the proxy is requested with start false and end true.
        list_history.setMode(PullToRefreshBase.Mode.BOTH);
        list_history.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        list_history.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        list_history.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        list_history
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Resetting page, isLast, the footer and mHistory together makes
                        // initData() act as on first load: it requests page 1 and replaces the
                        // list instead of appending.
                        page = 1;
                        isLast = false;
                        list_history.getRefreshableView().removeFooterView(footView);
                        mHistory = null;
                        initData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!isLast) {
                            initData();
                        } else {
                            // Nothing is left to load, but the gesture left the widget refreshing,
                            // so the handler ends that state 500 ms later.
                            handler.sendEmptyMessageDelayed(0, 500);
                        }
                    }
                });
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        initData();
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            list_history.onRefreshComplete();
        }

    };

    /**
     * Requests the current page and handles the reply asynchronously. It also recreates
     * callPhoneListener, which the reply handler hands to a new adapter.
     */
    private void initData() {
        OrderHttpRequest.getHistoryOrder(page, this,
                new OnGetHistoryOrderListener() {

                    @Override
                    public void onGet(boolean success,
                                      GetHistoryOrderResult result) {
                        if (success) {
                            List<OrderInfo> historyOrderList = result
                                    .getHistoryOrderList();
                            if (null != historyOrderList) {
                                // Compares the page just requested with the total before page
                                // advances. With 3 total pages, the third call asks for page 3,
                                // matches, sets isLast and disables pulling, so no further
                                // requests start.
                                if (page == result.getTotalPage()) {
                                    isLast = true;
                                    list_history.onRefreshComplete();
                                    list_history.setMode(PullToRefreshBase.Mode.DISABLED);
                                    list_history.getRefreshableView().addFooterView(footView, null, false);
                                }
                                // First page after a reset: an empty list shows the no-data layout
                                // instead of the list. Otherwise a new adapter is built on
                                // mHistory itself, so later addAll calls show up after
                                // notifyDataSetChanged.
                                if (mHistory == null) {
                                    mHistory = historyOrderList;
                                    if (mHistory.size() == 0) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        list_history.setVisibility(View.GONE);
                                    } else {
                                        orderHistory = new OrderHistoryListAdapter(
                                                OrderHistoryActivity.this);
                                        orderHistory.setData(mHistory);
                                        if (!CommonUtils.isIntelligentPos()) {
                                            orderHistory.setCallPhoneListener(callPhoneListener);
                                        }
                                        list_history.setAdapter(orderHistory);
                                    }
                                } else {
                                    mHistory.addAll(historyOrderList);
                                    orderHistory.notifyDataSetChanged();
                                }
                                // Advances from the page the server reports; for example, result
                                // page 2 makes the next request ask for page 3. A null order list
                                // leaves page unchanged, so the same page is asked for again.
                                page = result.getPage() + 1;
                            }
                        } else {
                            // A failed request hides the list and shows the no-data layout, even
                            // if earlier pages were already shown.
                            llNoData.setVisibility(View.VISIBLE);
                            list_history.setVisibility(View.GONE);
                        }
                        list_history.onRefreshComplete();
                    }

                });

        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object object) {
                CommonUtils.Mobil_call((String) object, OrderHistoryActivity.this);
            }
        };

    }

    /**
     * Runs once CALL_PHONE is granted, reached through the dispatcher's permission check or its
     * pending grant.
     */
    @NeedsPermission("android.permission.CALL_PHONE")
    void requestPermission(String phone) {
        CommonUtils.Mobil_call(phone, OrderHistoryActivity.this);
    }

    /**
     * The dispatcher calls this when the permission is denied and no rationale should be shown any
     * more; the dialog gets no request to continue.
     */
    @OnNeverAskAgain("android.permission.CALL_PHONE")
    void gotoSetting() {
        UITools.showPermissionDialog(this, null, true, null, new String[]{
                getString(R.string.phone_permission_warn_again), "取消",
                "去设置"},"请打开咕咕商家电话相关权限");
    }

    /**
     * Receives the pending request so the dialog can continue it with proceed or abandon it with
     * cancel.
     */
    @OnShowRationale("android.permission.CALL_PHONE")
    void showWhy(PermissionRequest request) {
        UITools.showPermissionDialog(this, request, false, null, new String[]{
                getString(R.string.phone_permission_warn), "取消",
                "知道了"},"请打开咕咕商家电话相关权限");
    }

    @OnPermissionDenied("android.permission.CALL_PHONE")
    void permissionDenied() {
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so the dispatcher can match its request code and complete or reject the
        // pending call.
        OrderHistoryActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
