/*
 * Shows a paged list of orders, fetched ten at a time with orderMode "30", where pulling down
 * reloads from page one and pulling up appends the next page. onCreate builds the views, then the
 * listeners, then requests page 1 behind a progress dialog. Every response arrives in
 * getOrderListListener, which builds a new adapter when mHistory is null and otherwise appends to
 * mHistory. Once currentOrderPage reaches the total page count, it also disables pull-up and adds
 * a footer. The pull callbacks and the response listener share currentOrderPage, isLast and
 * mHistory, and CALL_PHONE results are forwarded to the generated dispatcher.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.HospitalHistoryAdapter;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.BatchOrderInfo;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 历史订单分页列表界面
 */
@RuntimePermissions
public class HospitalOrderHistoryActivity extends BaseActivity {
    private PullToRefreshListView list_history;
    private List<BatchOrder> mHistory;
    private HospitalHistoryAdapter orderHistory;
    /**
     * One-based page index sent as pageIndex. A pull-up increments it before the request, and a
     * null response on a later page steps it back.
     */
    private int currentOrderPage = 1;
    /**
     * Set once the loaded page reaches the total page count so pull-up stops requesting pages.
     * Only a pull-down clears it.
     */
    private boolean isLast = false;

    private CommonListener<BatchOrderInfo> getOrderListListener;
    private CommonListener callPhoneListener;

    private View footView;
    private LinearLayout llNoData;
    private View header;

    /**
     * Sent with every list request and passed on to the search screen, so both show the same kind
     * of order.
     */
    private String orderMode = "30";

    /**
     * Only ends the pull-up animation after a delay when the last page is already loaded. The
     * message contents are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            list_history.onRefreshComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_order_history);
        setTitle("历史订单");
        initView();
        initListener();
        // Runs after initListener so getOrderListListener is already set when the first request is
        // sent.
        initData(true);
    }

    private void initView() {
        list_history = (PullToRefreshListView) findViewById(R.id.list_history);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        // Footer that is attached only after the last page has been loaded.
        footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view, null);
        header = LayoutInflater.from(this).inflate(R.layout.rl_order_hospital_search, null);
        // Header row is 55 dp tall, converted to pixels for the current screen density.
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(this, 55));
        header.setLayoutParams(headerParams);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalOrderHistoryActivity.this, SearchHospitalOrderActivity.class);
                intent.putExtra("orderMode", orderMode);
                startActivity(intent);
            }
        });
        // The header is added here, before the response listener sets any adapter on the list.
        list_history.getRefreshableView().addHeaderView(header);
        list_history.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(false, true) returns only the bottom (pull-up) loading layout, so
        // these labels leave the pull-down texts unchanged.
        list_history.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        list_history.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        list_history.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        list_history.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging to a fresh first load: page 1, pull-up enabled again, footer
                // removed. It also sets mHistory to null so the response builds a new adapter
                // instead of appending.
                currentOrderPage = 1;
                isLast = false;
                list_history.setMode(PullToRefreshBase.Mode.BOTH);
                list_history.getRefreshableView().removeFooterView(footView);
                mHistory = null;
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page no request is sent, so nothing else would end the refresh. The
                // handler ends it after 500 ms.
                if (!isLast) {
                    currentOrderPage++;
                    initData(false);
                } else {
                    //已是最后一页，延迟结束刷新状态
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
    }

    private void initListener() {
        getOrderListListener = new CommonListener<BatchOrderInfo>() {
            @Override
            public void response(BatchOrderInfo data) {
                dismissBaseDialog();
                if (data != null) {
                    // Example with totalPage 3: responses for pages 1 and 2 only add rows. The
                    // page 3 response sets isLast, switches to PULL_FROM_START so pull-up is
                    // disabled, and adds a non-selectable footer.
                    if (currentOrderPage >= data.getTotalPage()) {
                        isLast = true;
                        list_history.onRefreshComplete();
                        list_history.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        list_history.getRefreshableView().addFooterView(footView, null, false);
                    }
                    // A null mHistory means this is the first page after opening or a pull-down.
                    // The response's own list becomes the adapter's backing list.
                    if (mHistory == null) {
                        if (data.getBatchInfo() != null && data.getBatchInfo().size() > 0) {
                            mHistory = data.getBatchInfo();
                        } else {
                            mHistory = new ArrayList<>();
                        }
                        // An empty or missing first page hides the list and shows the no-data view
                        // instead.
                        if (mHistory.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            list_history.setVisibility(View.GONE);
                        } else {
                            orderHistory = new HospitalHistoryAdapter(HospitalOrderHistoryActivity.this, mHistory);
                            // The phone-call listener is attached only when
                            // CommonUtils.isIntelligentPos() returns false.
                            if (!CommonUtils.isIntelligentPos()) {
                                orderHistory.setCallPhoneListener(callPhoneListener);
                            }
                            list_history.setAdapter(orderHistory);
                        }
                    } else {
                        // Later pages are appended into the same list the adapter holds, so
                        // notifyDataSetChanged is enough to show them.
                        if (data.getBatchInfo() != null) {
                            mHistory.addAll(data.getBatchInfo());
                        }
                        orderHistory.notifyDataSetChanged();
                    }
                } else if (mHistory == null) {
                    // A null response on the first page is shown the same way as an empty result.
                    llNoData.setVisibility(View.VISIBLE);
                    list_history.setVisibility(View.GONE);
                } else {
                    // A null response on a later page keeps the loaded orders and steps the page back.
                    currentOrderPage--;
                }
                // Ends the refresh indicator on every response path, including the last-page
                // branch that already ended it.
                list_history.onRefreshComplete();
            }
        };
        // Casts the data to a String phone number and dials it with Mobil_call directly, without
        // going through the dispatcher's permission check.
        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object data) {
                CommonUtils.Mobil_call((String) data, HospitalOrderHistoryActivity.this);
            }
        };
    }

    /**
     * Sends the fixed page size of 10 and the current page index. The progress dialog is shown
     * only when asked, which onCreate does for the first load, while pull refreshes rely on the
     * list's own indicator.
     */
    private void initData(boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("orderMode", orderMode);
        params.put("pageIndex", "" + currentOrderPage);
        params.put("pageSize", "10");
        if (showDialog) {
            showBaseDialog("请求数据中，请稍候...");
        }
        HospitalOrderHttpRequest.queryOrderListByOpera(this, params, getOrderListListener);
    }

    /**
     * Places the call once CALL_PHONE is held. The dispatcher runs it directly when the permission
     * is already granted, or through the pending request after a grant.
     */
    @NeedsPermission("android.permission.CALL_PHONE")
    void requestPermission(String phone) {
        CommonUtils.Mobil_call(phone, this);
    }

    /**
     * Runs when the permission was denied and the rationale is no longer offered. It shows a
     * dialog whose second option leads to settings.
     */
    @OnNeverAskAgain("android.permission.CALL_PHONE")
    void gotoSetting() {
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.phone_permission_warn_again),
                "取消", "去设置"}, "请打开咕咕商家电话相关权限");
    }

    /**
     * Shows the rationale dialog with the pending request, whose proceed asks the system again and
     * whose cancel reports the denial.
     */
    @OnShowRationale("android.permission.CALL_PHONE")
    void showWhy(final PermissionRequest request) {
        UITools.showPermissionDialog(this, request, false, null, new String[]{getString(R.string.phone_permission_warn),
                "取消", "知道了"}, "请打开咕咕商家电话相关权限");
    }

    @OnPermissionDenied("android.permission.CALL_PHONE")
    void permissionDenied() {
        UITools.makeToast("授权权限失败", this);
    }

    /**
     * The dispatcher must see every result so a pending call can continue after a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HospitalOrderHistoryActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
