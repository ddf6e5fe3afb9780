/*
 * Shows one tab of the shop's order list, loading it page by page through OrderHttpRequest into an
 * OrderListShopAdapter inside a pull-to-refresh list. restoreData or loadData reset the paging
 * state before a fresh load, initData sends the query, and onGetOrderListener either replaces or
 * appends the rows. Listeners built in initListener are passed to the adapter, so row actions such
 * as confirming, printing, sending goods or assigning a rider come back here and mostly reload
 * page one. A broadcast receiver, registered in onCreateView and unregistered in onDestroy, also
 * triggers a reload, and the dial button goes through the permission dispatcher.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.HorsemanActivity;
import com.valmezo.android.ggsj.adapter.OrderListShopAdapter;
import com.valmezo.android.ggsj.beach.BeachPaymentOrderActivity;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.GetOrderDetailList;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.ReletResult;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.listener.OrderArrangeRiderListener;
import com.valmezo.android.ggsj.listener.OrderSendGoodsListener;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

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
 * 订单界面
 */
@RuntimePermissions
public class OrderShopFragment extends LazyFragment implements View.OnClickListener {
    private final String TAG = "OrderShopFragment";
    /**
     * Set once the views and adapter exist and cleared in onDestroyView; lazyLoad does nothing
     * while it is false.
     */
    public boolean isPrepared;
    private LinearLayout no_open_dish, ll_no;
    private Button open_dish;
    private PullToRefreshScrollView pull_scroll;
    private PullToRefreshListView list_order;
    /**
     * Rows currently shown; the adapter receives this same list through setData, so later pages
     * are appended to it in place. Null means the next result replaces the adapter's data instead
     * of appending.
     */
    private List<OrderInfo> activityList;
    /**
     * One-based page of the current query; it is incremented on pull-up and stepped back when that
     * page fails to load.
     */
    private int currentOrderPage = 1;
    /**
     * Tab position from the arguments, or -1 when none were set, sent as the status filter of
     * every query.
     */
    private int mTabPostion;
    /**
     * True once the last page has arrived; a pull-up then only ends the indicator instead of
     * querying again.
     */
    private boolean isLast = false;
    private View footView;
    private OrderListShopAdapter orderAdapter;
    private OnGetOrderDetailListListener onGetOrderListener;
    private OnHttpRequestListener onRockOverListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private OnPrintListener onPrintListener;
    private Dialog dialog;
    public Dialog printing;
    private CommonListener callPhoneListener;
    private BaseDialogCallback dialogCallback;
    private CommonListener<ReletResult> mCommonListener;
    //分配骑手listener
    private OrderArrangeRiderListener orderArrangeRiderListener;
    private OrderSendGoodsListener orderSendGoodsListener;
    private View view;
    /**
     * Order chosen for rider assignment, kept so the host activity can read it through
     * getArrangeRiderOrderId after HorsemanActivity returns.
     */
    private String arrangeRiderOrderId = "";

    /**
     * @param tabPosition 订单列表标签位置
     * @return fragment
     */
    public static OrderShopFragment newInstance(int tabPosition) {
        // Stores the tab position under the same key that onCreateView reads back.
        Bundle bundle = new Bundle();
        bundle.putInt("ORDER_FRAGMENT_TAB_POSTION", tabPosition);
        OrderShopFragment fragment = new OrderShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mTabPostion = getArguments() != null ? getArguments().getInt("ORDER_FRAGMENT_TAB_POSTION", -1) : -1;
        // The listeners must exist before the adapter is built, because its constructor takes
        // them.
        initListener();
        dialog = UITools.createLoadingDialog(getActivity(), "正在加载...", true);
        printing = UITools.createLoadingDialog(getActivity(), "正在打印，请稍候...", true);
        view = inflater.inflate(R.layout.fragment_order, container, false);
        orderAdapter = new OrderListShopAdapter(getActivity(), onRockOverListener, onNoDeskSeatListener, onPrintListener,
                mCommonListener, view);
        orderAdapter.setDialogCallback(dialogCallback);
        orderAdapter.setOrderArrangeRiderListener(orderArrangeRiderListener);
        orderAdapter.setOrderSendGoodsListener(orderSendGoodsListener);
        if (!CommonUtils.isIntelligentPos()) {
            //智能pos机上没有拨打电话功能
            orderAdapter.setCallPhoneListener(callPhoneListener);
        }
        initView();
        // Marked ready before any load, since lazyLoad checks this flag.
        isPrepared = true;
        LoginValueUtils lu = new LoginValueUtils();
        String bossLogin = lu.getBossLogin();
        // Only when the boss-login flag is "0" does the first load start here; other accounts get
        // their load from onResume.
        if (bossLogin.equals("0"))// 普通员工
        {
            lazyLoad();
        }
        registerUpdateReceiver();
        return view;
    }

    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valmezo.android.ggsj.update_order_list");
        getActivity().registerReceiver(updateReceiver, filter);
    }

    /**
     * Returns true only when both the electronic menu and the order function are enabled for the
     * company.
     */
    private boolean openDish() {
        if (!CompanyRightUtils.getHasFunc("electronicMenu")) {
            return false;
        }
        if (!CompanyRightUtils.getHasFunc("order")) {
            return false;
        }
        return true;
    }

    private void initView() {
        no_open_dish = (LinearLayout) view.findViewById(R.id.no_open_dish);
        ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
        open_dish = ((Button) view.findViewById(R.id.open_dish));
        open_dish.setOnClickListener(this);
        view.findViewById(R.id.rl_search).setVisibility(View.GONE);
        pull_scroll = (PullToRefreshScrollView) view.findViewById(R.id.pull_scroll);
        // The scroll view holding the empty layouts only supports pull-down, which reloads page
        // one.
        pull_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                restoreData();
                initData(false);
            }
        });
        list_order = (PullToRefreshListView) view.findViewById(R.id.list_order);
        // Footer shown under the last page; it is added once isLast is set and removed again by
        // restoreData and loadData.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot_view, null);
        // BOTH lets pull-down reload page one and pull-up fetch the next page; after the last page
        // the mode drops to PULL_FROM_START.
        list_order.setMode(PullToRefreshBase.Mode.BOTH);
        list_order.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        list_order.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        list_order.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        list_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                restoreData();
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                if (!isLast) {
                    // Moves to the next page before querying; onGetOrderListener appends the
                    // result because the page is no longer 1.
                    currentOrderPage++;
                    initData(true);
                } else {
                    // Nothing more to load, so the handler only ends the pull-up indicator after
                    // 500 ms.
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
        list_order.setAdapter(orderAdapter);
    }

    /**
     * Queries page currentOrderPage of this tab; the loading dialog is shown only when asked and
     * the activity is not finishing, and the result arrives in onGetOrderListener.
     */
    public void initData(boolean isShowDialog) {
        if (dialog != null && isShowDialog && !dialog.isShowing()) {
            if (!getActivity().isFinishing())
                dialog.show();
        }
        OrderHttpRequest.queryOrderListByOrderStatus(mTabPostion, currentOrderPage, onGetOrderListener);
    }

    private void initListener() {
        onGetOrderListener = new OnGetOrderDetailListListener() {

            @Override
            public void onGet(boolean success, GetOrderDetailList result) {
                if (dialog != null && dialog.isShowing()) {
                    if (!getActivity().isFinishing())
                        dialog.dismiss();
                }
                if (success) {
                    if (result != null) {
                        // A result with no order list only ends the refresh; the rows and
                        // visibility stay as they were.
                        if (result.getOrder() == null) {
                            handler.sendEmptyMessage(0);
                            return;
                        }
                        setShowData();
                        // Pages after the first append to the existing list; page one, or a list
                        // reset to null, replaces the adapter's data.
                        if (activityList != null && currentOrderPage != 1) {
                            activityList.addAll(result.getOrder());
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            activityList = result.getOrder();
                            orderAdapter.setData(activityList);
                            orderAdapter.notifyDataSetChanged();
                        }
                        // Example: with totalPage 3, loading page 3, or any page beyond it, marks
                        // the list complete, disables pull-up and adds the footer.
                        if ((currentOrderPage == result.getTotalPage() || currentOrderPage > result
                                .getTotalPage())) {
                            isLast = true;
                            // Ends the pull-up indicator before the mode change removes pull-up.
                            list_order.onRefreshComplete();
                            list_order.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            list_order.getRefreshableView().addFooterView(footView);
                        }
                    } else {
                        // A successful call with a null result clears the new-message dot
                        // preferences and shows the empty layout.
                        NewMsgRedDotUtils.deletePreferences();
                        setNoData();
                    }
                } else if (activityList != null && currentOrderPage != 1) {
                    currentOrderPage--;
                } else {
                    setNoData();
                }
                // Ends both refresh indicators on every path except the early return above, which
                // sends its own message.
                handler.sendEmptyMessage(0);
            }
        };
        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean success, BaseInfo result) {
                if (success) {
                    // Codes "00" and "03" choose the success or failure text; any successful call,
                    // whatever its code, reloads page one with the dialog.
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverSucInfo);
                    } else if ("03".equals(result.getReturnCode())) {
                        UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverFailInfo);
                    }
                    restoreData();
                    initData(true);
                } else {
                    UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverFailInfo);
                }
            }
        };
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean success, OnNoDeskSeatResult result) {
                if (success) {
                    // Any code other than "00" or "03" is shown as a failed confirmation; the list
                    // reloads in all three cases.
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast("确认订单成功");
                    } else if ("03".equals(result.getReturnCode())) {
                        UITools.Toast("操作失败，订单已失效");
                    } else {
                        UITools.Toast("确认订单失败");
                    }
                    restoreData();
                    initData(true);
                } else {
                    UITools.Toast("确认订单失败");
                }
            }
        };
        onPrintListener = new OnPrintListener() {
            @Override
            public void OnPrint(OrderInfo info, String isFullPrint, String orderDetailIds, boolean isNowScan) {
                // Prints locally first, as a full print only when isFullPrint is "all", and then
                // reports the print to the server.
                QNPrintManager.printLocalForSmartPos(QNPrintManager.parsePrintRecordDataByOrder(info, ""), 0, 1, isFullPrint.equals("all"), false);
                LogUtils.e(TAG, "要打印的订单号" + orderDetailIds);
                Map<String, String> map = new HashMap<>();
                map.put("orderId", info.getOrderId());
                map.put("placeDeviceId", Constant.getDeviceId());
                map.put("printWhich", "0");
                // "all" sends isFullPrint "1"; "add" sends "0" together with the chosen detail
                // ids; any other value sends neither key.
                if (isFullPrint.equals("all")) {
                    map.put("isFullPrint", "1");
                } else if (isFullPrint.equals("add")) {
                    map.put("isFullPrint", "0");
                    map.put("orderIds", orderDetailIds);
                }
                PrintHttpRequest.orderDetailPrint(map, new GetInfoListener<GetOrderDetailPrintResult>() {
                    @Override
                    public void onSuccess(GetOrderDetailPrintResult object) {
                        LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求成功");
                        UITools.Toast(CartingToDeliveryUtils.getInstance(null).kitchenOrder + "打印中...");
                        // Success and failure both reload page one without the dialog.
                        restoreData();
                        initData(false);
                    }

                    @Override
                    public void onFailure(String message) {
                        LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求失败");
                        restoreData();
                        initData(false);
                    }
                });
            }
        };
        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object object) {
                // The object's text is used as the number to dial.
                CommonUtils.Mobil_call(object.toString(), getActivity());
            }
        };
        mCommonListener = new CommonListener<ReletResult>() {

            @Override
            public void response(ReletResult result) {
                // A null result shows a retry toast instead of opening the payment screen.
                if (result != null) {
                    Intent intent = BeachPaymentOrderActivity.newIntent(getActivity(), result.getOrderId(), result.getUnPayAmount(),
                            result.getDeskNo(), result.getOrderNo());
                    startActivity(intent);
                } else {
                    UITools.Toast("获取数据失败，请重试");
                }
            }
        };
        orderSendGoodsListener = new OrderSendGoodsListener() {
            @Override
            public void sendGoods(boolean success, String message) {
                // The list reloads only on success, but the message is shown either way.
                if (success) {
                    restoreData();
                    initData(true);
                }
                UITools.Toast(message);
            }
        };
        orderArrangeRiderListener = new OrderArrangeRiderListener() {
            @Override
            public void arrangeRider(String orderId) {
                arrangeRiderOrderId = orderId;
                Intent intent = new Intent(getActivity(), HorsemanActivity.class);
                // The request goes through the host activity with code 1000, so the result is
                // delivered there rather than to this fragment.
                getActivity().startActivityForResult(intent, 1000);
            }
        };
    }

    public String getArrangeRiderOrderId() {
        return arrangeRiderOrderId;
    }

    /**
     * Each of these three methods shows exactly one of the list, the empty layout and the
     * not-opened layout.
     */
    private void setNoOpenDish() {
        ll_no.setVisibility(View.GONE);
        list_order.setVisibility(View.GONE);
        no_open_dish.setVisibility(View.VISIBLE);
    }

    private void setNoData() {
        list_order.setVisibility(View.GONE);
        ll_no.setVisibility(View.VISIBLE);
        no_open_dish.setVisibility(View.GONE);
    }

    private void setShowData() {
        list_order.setVisibility(View.VISIBLE);
        ll_no.setVisibility(View.GONE);
        no_open_dish.setVisibility(View.GONE);
    }

    /**
     * Resets paging to page one and drops the row reference so the next result replaces the
     * adapter's data; unlike loadData it does not clear the old list, which the adapter keeps
     * showing until then.
     */
    public void restoreData() {
        isLast = false;
        list_order.setMode(PullToRefreshBase.Mode.BOTH);
        list_order.getRefreshableView().removeFooterView(footView);
        currentOrderPage = 1;
        if (activityList != null) {
            activityList = null;
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.open_dish:
                // Asks for the phone permission and dials the fixed number once it is granted.
                OrderShopFragmentPermissionsDispatcher.requestPermissionWithPermissionCheck(this, "5550100");
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the fragment is visible, through the isVisible field of LazyFragment,
        // and its views are ready.
        if (!isVisible || !isPrepared) {
            return;
        } else {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 员工账号时判断权限
        if (new LoginValueUtils().getBossLogin().equals("1") || CompanyRightUtils.openFuc()) {
            loadData();
        }
    }


    /**
     * Does the same reset as restoreData, but also clears the old list in place, then reloads with
     * the dialog.
     */
    private void loadData() {
        // 未开通电子点菜时进入未开通页面
        if (!openDish() && ("10".equals(new LoginValueUtils().getTradeId()) || "11".equals(new LoginValueUtils().getIndustryId()))) {
            setNoOpenDish();
            return;
        }
        isLast = false;
        list_order.setMode(PullToRefreshBase.Mode.BOTH);
        list_order.getRefreshableView().removeFooterView(footView);
        currentOrderPage = 1;

        if (activityList != null) {
            // Clearing before dropping the reference empties the list the adapter still holds.
            activityList.clear();
            activityList = null;
        }
        initData(true);
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // Pairs with registerUpdateReceiver in onCreateView.
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops lazyLoad from touching views that no longer exist.
        isPrepared = false;
    }

    /**
     * Every message, whatever its what value, ends the refresh animation on both pull views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pull_scroll.onRefreshComplete();
            list_order.onRefreshComplete();
        }
    };

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The update_order_list broadcast reloads page one without the dialog.
            restoreData();
            initData(false);
        }
    };

    public void setDialogCallback(BaseDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @NeedsPermission(android.Manifest.permission.CALL_PHONE)
    void requestPermission(String userPhone) {
        CommonUtils.Mobil_call(userPhone, getActivity());
    }

    @OnNeverAskAgain(android.Manifest.permission.CALL_PHONE)
    void gotoSetting() {
        String[] str = new String[]{getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(getActivity(), null, true, null, str, "请打开示例商户电话相关权限");
    }

    @OnShowRationale(android.Manifest.permission.CALL_PHONE)
    void showWhy(PermissionRequest request) {
        String[] str = new String[]{getString(R.string.phone_permission_warn), "取消", "允许"};
        UITools.showPermissionDialog(getActivity(), request, false, null, str, "请打开示例商户电话相关权限");
    }

    @OnPermissionDenied(android.Manifest.permission.CALL_PHONE)
    void permissionDenied() {
        UITools.makeToast("授权权限失败", getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can finish or cancel the pending call request.
        OrderShopFragmentPermissionsDispatcher.onRequestPermissionsResult(OrderShopFragment.this, requestCode, grantResults);
    }
}
