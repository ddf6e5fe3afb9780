/*
 * Shows the paged list of orders awaiting payment in a pull-to-refresh list, with a search header
 * and an empty-state panel. A load starts from lazyLoad once the view is built, from a pull-down,
 * or from a broadcast; each of these resets paging and calls initData, which asks OrderHttpRequest
 * for currentOrderPage. The callback in onGetOrderListener replaces or appends to orderInfoList,
 * marks the last page and stops the refresh indicator through handler. A pull-up increments the
 * page before requesting it, and the callback rolls the page back if that request fails. The
 * CALL_PHONE methods are called by NoPaymentOrderFragmentPermissionsDispatcher, which receives the
 * forwarded permission results.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.SearchOrderActivity;
import com.valmezo.android.ggsj.adapter.NotPaymentOrderAdapter;
import com.valmezo.android.ggsj.bean.GetOrderDetailList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 待支付订单列表
 */

@RuntimePermissions
public class NoPaymentOrderFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Empty-state container that setNoData shows in place of the list.
     */
    private LinearLayout ll_no;
    private TextView no_data_hint;

    private Button open_dish;
    private LinearLayout no_open_dish;
    //订单列表
    private PullToRefreshListView noPaymentOrderListView;
    private Dialog dialog;
    private NotPaymentOrderAdapter adapter;
    private OnGetOrderDetailListListener onGetOrderListener;
    /**
     * Page number to request, starting at 1; a pull-up increments it before its request and the
     * callback decrements it again if that request fails.
     */
    private int currentOrderPage = 1;
    /**
     * Set once a response's page reaches totalPage; while it is true, a pull-up sends no request
     * and the end footer stays attached.
     */
    private boolean isLast = false;

    /**
     * Gates lazyLoad: true only between onCreateView and onDestroyView, so loading never reaches
     * views that do not exist.
     */
    public boolean isPrepared;
    private View view;
    private View headerView;
    private View footView;
    /**
     * Orders accumulated across pages; null means nothing has loaded since the last reset, which
     * makes the next success replace the data rather than append to it.
     */
    private List<OrderInfo> orderInfoList;
    private RelativeLayout rl_search;
    private TextView warn_tv;
    private TextView warn_tv_in_herder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_no_payment_order, null);
        // The listener must exist before lazyLoad below issues the first request, because initData
        // passes it to OrderHttpRequest.
        initListener();
        dialog = UITools.createLoadingDialog(getActivity(), "正在加载...", true);
        // The adapter shares the loading dialog and is built before initView, which attaches it to
        // the list.
        adapter = new NotPaymentOrderAdapter(getActivity(), dialog);
        initView();
        // Set before lazyLoad so that its guard lets the first load through.
        isPrepared = true;
        lazyLoad();
        // Both actions trigger a full reload from page 1 through updateReceiver, and the receiver
        // is unregistered in onDestroy.
        registerUpdateReceiver();
        return view;
    }

    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valmezo.android.ggsj.update_order_list");
        filter.addAction("com.valmezo.android.ggsj.has_new_message_arrived");
        getActivity().registerReceiver(updateReceiver, filter);
    }

    private void initView() {

        ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
        no_data_hint = (TextView) view.findViewById(R.id.no_data_hint);
        no_data_hint.setText("暂无待支付订单");
        open_dish = (Button) view.findViewById(R.id.open_dish);
        no_open_dish = (LinearLayout) view.findViewById(R.id.no_open_dish);

        noPaymentOrderListView = (PullToRefreshListView) view.findViewById(R.id.list_nopayment_order);
        // The header is inflated on its own and added to the inner ListView so it scrolls with the
        // orders; its hint view shares the id warn_tv with the one in the fragment layout.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.rl_order_search, null);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        warn_tv = (TextView) view.findViewById(R.id.warn_tv);

        warn_tv_in_herder = (TextView) headerView.findViewById(R.id.warn_tv);

        footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot_view, null);
        // Fixes the header height at 55dp, converted to pixels for the list's layout params.
        AbsListView.LayoutParams layoutParams =
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dip2px(getActivity(), 55));
        headerView.setLayoutParams(layoutParams);
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        // When the stored product version id is "3", both hints mention only the order number; any
        // other value mentions order number or table number.
        if ("3".equals(loginValueUtils.getProductVersionId())) {
            warn_tv.setText("输入“订单号“查询订单");
            warn_tv_in_herder.setText("输入“订单号“查询订单");
        } else {
            warn_tv.setText("输入“订单号”或“桌号”查询订单");
            warn_tv_in_herder.setText("输入“订单号”或“桌号”查询订单");
        }

        open_dish.setOnClickListener(this);
        rl_search.setOnClickListener(this);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchOrderActivity.class);
                intent.putExtra("from", 1 + "");
                startActivity(intent);
            }
        });

        noPaymentOrderListView.getRefreshableView().addHeaderView(headerView);
        // BOTH enables pull-down refresh and pull-up paging; the callback switches to
        // PULL_FROM_START once the last page is reached.
        noPaymentOrderListView.setMode(PullToRefreshBase.Mode.BOTH);
        noPaymentOrderListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        noPaymentOrderListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        noPaymentOrderListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");// 上拉达到一定距离时，显示的提示
        noPaymentOrderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down resets paging and list state, then reloads page 1 without the
                // dialog.
                restoreData();
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with page 2 of 3 loaded, a pull-up requests page 3; after the last page
                // no request is sent, so the indicator is stopped after 500 ms here because no
                // callback will stop it.
                if (!isLast) {
                    LogUtils.e("hhd-->", "上拉刷新开始");
                    currentOrderPage++;
                    initData(true);
                } else {
                    LogUtils.e("hhd-->", "上拉刷新开始到底");
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
        noPaymentOrderListView.setAdapter(adapter);
    }

    /**
     * Requests currentOrderPage; the dialog appears only when showDialog is true, as for the lazy
     * first load and pull-ups, and the callback dismisses it.
     */
    public void initData(boolean showDialog) {
        if (showDialog && !dialog.isShowing()) {
            dialog.show();
        }
        OrderHttpRequest.getNeedPayOrderList(null, currentOrderPage, onGetOrderListener);
    }

    private void initListener() {
        onGetOrderListener = new OnGetOrderDetailListListener() {

            @Override
            public void onGet(boolean isSuccess, GetOrderDetailList getOrderDetailList) {
                // The dialog is dismissed on every outcome, success or failure.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (isSuccess) {
                    if (getOrderDetailList != null) {
                        if (getOrderDetailList.getOrder() == null) {
                            // This early return skips the refresh-complete message at the end, so
                            // the pull indicator is stopped here before returning.
                            handler.sendEmptyMessage(0);
                            return;
                        }
                        setShowData();
                        // Page 1 or a reset list replaces the data; any later page is appended to
                        // the existing list.
                        if (orderInfoList == null || currentOrderPage == 1) {
                            orderInfoList = getOrderDetailList.getOrder();
                            adapter.setData(orderInfoList);
                            adapter.notifyDataSetChanged();
                        } else {
                            orderInfoList.addAll(getOrderDetailList.getOrder());
                            adapter.setData(orderInfoList);
                            adapter.notifyDataSetChanged();
                        }

                        // 如果当前页已达到或超过总页数
                        if (currentOrderPage == getOrderDetailList.getTotalPage() || currentOrderPage > getOrderDetailList.getTotalPage()) {
                            isLast = true;
                            noPaymentOrderListView.onRefreshComplete();
                            noPaymentOrderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            noPaymentOrderListView.getRefreshableView().addFooterView(footView);
                            LogUtils.e("hhd------>", "下面点击事件为0");
                        }
                    } else {
                        // A successful call with no body shows the empty state.
                        setNoData();
                    }
                } else if (orderInfoList == null) {
                    setNoData();
                } else if (currentOrderPage != 1) {
                    currentOrderPage--;
                }
                // Stops the pull indicator on every path except the early return above.
                handler.sendEmptyMessage(0);

            }
        };
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so onRefreshComplete runs there
     * whether the message comes from the listener or is delayed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            noPaymentOrderListView.onRefreshComplete();
        }
    };

    private void setNoData() {
        noPaymentOrderListView.setVisibility(View.GONE);
        ll_no.setVisibility(View.VISIBLE);
    }

    private void setShowData() {
        noPaymentOrderListView.setVisibility(View.VISIBLE);
        ll_no.setVisibility(View.GONE);
        no_open_dish.setVisibility(View.GONE);
    }

    /**
     * Resets to page 1, re-enables pull-up, removes the end footer and drops the list so the next
     * success replaces the adapter's data; callers follow it with initData.
     */
    public void restoreData() {
        isLast = false;
        noPaymentOrderListView.setMode(PullToRefreshBase.Mode.BOTH);
        noPaymentOrderListView.getRefreshableView().removeFooterView(footView);
        currentOrderPage = 1;
        if (orderInfoList != null) {
            orderInfoList = null;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_dish:
                CommonUtils.Mobil_call("5550100", getActivity());
                break;
            case R.id.rl_search:
                Intent intent = new Intent(getActivity(), SearchOrderActivity.class);
                intent.putExtra("from", 1 + "");
                startActivity(intent);
                break;

        }

    }

    @Override
    protected void lazyLoad() {
        // Skipped until the view exists; otherwise it performs the same reset as restoreData and
        // loads page 1 with the dialog.
        if (!isPrepared) {
            return;
        }
        isLast = false;
        noPaymentOrderListView.setMode(PullToRefreshBase.Mode.BOTH);
        noPaymentOrderListView.getRefreshableView().removeFooterView(footView);
        currentOrderPage = 1;
        if (orderInfoList != null) {
            orderInfoList = null;
        }
        initData(true);

    }


    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Either registered action reloads from page 1 without the dialog.
            restoreData();
            initData(false);
        }
    };

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops lazyLoad from touching views that have been destroyed.
        isPrepared = false;
    }

    /**
     * Called by the dispatcher once CALL_PHONE is granted, and places the call.
     */
    @NeedsPermission(android.Manifest.permission.CALL_PHONE)
    void requestPermission() {
        CommonUtils.Mobil_call("5550100", getActivity());
    }

    @OnNeverAskAgain(android.Manifest.permission.CALL_PHONE)
    void gotoSetting() {
        String[] strings = new String[3];
        strings[0] = getString(R.string.phone_permission_warn_again);
        strings[1] = "取消";
        strings[2] = "去设置";
        String title = "请打开咕咕商家电话相关权限";
        UITools.showPermissionDialog(getActivity(), null, true, null, strings, title);
    }

    @OnShowRationale(android.Manifest.permission.CALL_PHONE)
    void showWhy(PermissionRequest permissionRequest) {
        String[] strings = new String[3];
        strings[0] = getString(R.string.phone_permission_warn);
        strings[1] = "取消";
        strings[2] = "知道了";
        String title = "请打开咕咕商家电话相关权限";
        UITools.showPermissionDialog(getActivity(), permissionRequest, false, null, strings, title);
    }

    @OnPermissionDenied(android.Manifest.permission.CALL_PHONE)
    void permissionDenied() {
        UITools.makeToast("授权权限失败", getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code and ignores any other.
        NoPaymentOrderFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
