/*
 * Shows one order-status tab as a paged, pull-to-refresh list, or as an empty view or a
 * not-enabled view. Loading runs through initData, which queries the server with mTabPostion and
 * currentOrderPage. onGetOrderListener then fills or extends activityList, which the adapter
 * shows, and marks the last page. Row actions raised by the adapter come back to listeners built
 * in initListener, and several of them reset paging with restoreData and reload from page one. A
 * broadcast receiver registered in onCreateView and unregistered in onDestroy triggers the same
 * reset and reload, and the phone call goes through the permission dispatcher.
 */
package com.valmezo.android.ggsj.fragment;

import android.Manifest;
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
import com.valmezo.android.ggsj.adapter.OrderListAdapter;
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
 * 订单管理界面的fragment
 */

@RuntimePermissions
public class OrderFragment extends LazyFragment implements View.OnClickListener {
    private  final String TAG = "OrderFragment";
    //代表此fragment管理的订单的状态
    private int mTabPostion;

    /**
     * Stores the tab position in the arguments under the key that onCreateView reads back; the
     * position is also the order status sent with each list query.
     */
    public static OrderFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("ORDER_FRAGMENT_TAB_POSTION", position);
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    private View view;
    private LinearLayout no_open_dish;
    private PullToRefreshListView list_order;
    private PullToRefreshScrollView pull_scroll;
    private OrderListAdapter orderAdapter;
    /**
     * Rows loaded so far across pages; null after a reset, so the next page-one result replaces it
     * instead of being appended to it.
     */
    private List<OrderInfo> activityList;
    /**
     * 1-based page of the latest request; raised before a pull-up request and stepped back when
     * that request fails.
     */
    private int currentOrderPage = 1;
    /**
     * Set once the loaded page reaches the server's total page count; it blocks further pull-up
     * loads until restoreData or loadData clears it.
     */
    private boolean isLast = false;
    private Dialog dialog;
    private OnHttpRequestListener onRockOverListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private OnPrintListener onPrintListener;
    private BaseDialogCallback dialogCallback;
    private CommonListener callPhoneListener;
    public Dialog printing;
    private LinearLayout ll_no;
    private CommonListener<ReletResult> mCommonListener;
    private OrderSendGoodsListener orderSendGoodsListener;
    private OrderArrangeRiderListener orderArrangeRiderListener;
    /**
     * Holds the order of the latest rider request until the host activity reads it through
     * getArrangeRiderOrderId; empty until a request is made.
     */
    private String arrangeRiderOrderId = "";
    /**
     * True between view creation and onDestroyView; lazyLoad loads nothing while it is false.
     */
    public boolean isPrepared;
    private OnGetOrderDetailListListener onGetOrderListener;
    /**
     * Added under the list when the last page arrives and removed on every reset, so it marks the
     * end of the data.
     */
    private View footView;
    /**
     * Any message ends the refresh state of both pull views; the message goes through the queue,
     * so this runs after the refresh callback that sent it has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pull_scroll.onRefreshComplete();
            list_order.onRefreshComplete();
        }
    };

    /**
     * initListener must run before the adapter is built, because the adapter receives the listener
     * fields as they are at that moment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //获取需要加载的标签界面显示的数据
        if (getArguments() != null) {
            // -1 means no tab was given and is sent to the query unchanged.
            mTabPostion = getArguments().getInt("ORDER_FRAGMENT_TAB_POSTION", -1);
        } else {
            mTabPostion = -1;
        }

        initListener();
        dialog = UITools.createLoadingDialog(getActivity(), "正在加载...", true);
        printing = UITools.createLoadingDialog(getActivity(), "正在打印，请稍候...", true);
        view = inflater.inflate(R.layout.fragment_order, container, false);
        orderAdapter = new OrderListAdapter(getActivity(), onRockOverListener, onNoDeskSeatListener, onPrintListener, mCommonListener, view);
        orderAdapter.setDialogCallback(dialogCallback);
        orderAdapter.setOrderArrangeRiderListener(orderArrangeRiderListener);
        orderAdapter.setOrderSendGoodsListener(orderSendGoodsListener);
        //非智能pos才可以拨打电话
        if(!CommonUtils.isIntelligentPos()) {
            orderAdapter.setCallPhoneListener(callPhoneListener);
        }
        initView();
        // Set before the lazyLoad call below so that its prepared check can pass.
        isPrepared = true;

        String loginAstate = new LoginValueUtils().getBossLogin();
        // Any other flag value skips this first load; onResume loads when the flag is "1" or
        // openFuc allows it.
        if (loginAstate.equals("0")) {
            lazyLoad();
        }
        registerUpdateReceiver();

        return view;
    }

    /**
     * Registered on the host activity, so any sender of this action makes the tab reload from page
     * one.
     */
    private void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmezo.android.ggsj.update_order_list");
        getActivity().registerReceiver(updateReceiver, intentFilter);
    }


    /**
     * 是否开通电子菜单
     */
    private boolean openDish() {
        // True only when both the electronicMenu and the order functions are granted; if either is
        // missing, the menu counts as not enabled.
        if (CompanyRightUtils.getHasFunc("electronicMenu") && CompanyRightUtils.getHasFunc("order"))
            return true;
        return false;
    }
    /**
     * 收到更新广播后刷新订单列表
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver()  {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets paging first so the reload replaces the list instead of appending to it; no
            // loading dialog is shown.
            restoreData();
            initData(false);
        }
    };

    /**
     * 界面赋值
     */
    private void initView() {
        no_open_dish = (LinearLayout) view.findViewById(R.id.no_open_dish);
        ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
        open_dish = (Button) view.findViewById(R.id.open_dish);
        open_dish.setOnClickListener(this);
        // The search bar is hidden in this tab.
        view.findViewById(R.id.rl_search).setVisibility(View.GONE);
        pull_scroll = (PullToRefreshScrollView) view.findViewById(R.id.pull_scroll);
        // The outer scroll view only refreshes from the top; paging is done by the list.
        pull_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                restoreData();
                initData(false);
            }
        });
        list_order = (PullToRefreshListView) view.findViewById(R.id.list_order);
        footView= LayoutInflater.from(getActivity()).inflate(R.layout.item_foot_view,null);
        // BOTH enables pull-down refresh and pull-up paging; the three labels below apply only to
        // the bottom loading layout.
        list_order.setMode(PullToRefreshBase.Mode.BOTH);
        list_order.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        list_order.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        list_order.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        list_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                restoreData();
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page while more pages exist; after the last page, the
                // pull-up spinner is only stopped after 500 ms.
                if (!isLast) {
                    currentOrderPage++;
                    initData(true);
                } else {
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
        list_order.setAdapter(orderAdapter);
    }

    /**
     * 按订单状态分页读取订单列表
     */
    public void initData(boolean isShow) {
        // The loading dialog shows only when asked for, when it is not already showing and while
        // the activity is not finishing; the query runs in every case.
        if (dialog != null && isShow && !dialog.isShowing() && !getActivity().isFinishing()) {
            dialog.show();
        }
        // Sends the tab as the order status together with the page. For example, tab 2 after two
        // pull-ups asks for status 2, page 3; the result arrives in onGetOrderListener.
        OrderHttpRequest.queryOrderListByOrderStatus(mTabPostion, currentOrderPage, onGetOrderListener);

    }

    /**
     * Builds every callback the adapter and the list query use; onCreateView calls it before it
     * builds the adapter.
     */
    private void initListener() {
        onGetOrderListener = new OnGetOrderDetailListListener() {
            @Override
            public void onGet(boolean isSuccess, GetOrderDetailList response) {
                // Closes the loading dialog whatever the outcome.
                if (dialog != null && dialog.isShowing() && !getActivity().isFinishing()) {
                    dialog.dismiss();
                }
                // A failure shows the empty view, except on a later page, where the loaded rows stay
                // and the page steps back.
                if (isSuccess) {
                    if (response != null) {
                        // A response without an order list only ends the refresh, leaving the
                        // views and paging unchanged.
                        if (response.getOrder() == null) {
                            handler.sendEmptyMessage(0);
                            return;
                        }
                        setShowData();
                        // Pages after the first append to the rows already shown. Page one, or a
                        // list discarded by a reset, replaces them and hands the new list to the
                        // adapter.
                        if (activityList != null && currentOrderPage != 1) {
                            activityList.addAll(response.getOrder());
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            activityList = response.getOrder();
                            orderAdapter.setData(activityList);
                            orderAdapter.notifyDataSetChanged();
                        }
                        // Marks the last page when the current page has reached or passed the
                        // total. With 3 total pages, page 3 sets isLast, switches the list to
                        // pull-down only and adds the end footer. A total of 0 also stops at page
                        // 1.
                        if (currentOrderPage == response.getTotalPage() || currentOrderPage > response.getTotalPage()) {
                            isLast = true;
                            list_order.onRefreshComplete();
                            list_order.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            list_order.getRefreshableView().addFooterView(footView);

                        }
                    }else {
                        // A null body on a successful request clears the stored red-dot
                        // preferences and shows the empty view.
                        NewMsgRedDotUtils.deletePreferences();
                        setNoData();
                    }
                } else if (activityList != null && currentOrderPage != 1) {
                    // Undoes the page step made in onPullUpToRefresh, so the next pull-up asks for
                    // the same page again.
                    currentOrderPage--;
                } else {
                    setNoData();
                }
                //结束刷新状态
                handler.sendEmptyMessage(0);
            }
        };

        // When a response returns, codes 00 and 03 each get a toast and any other code gets none;
        // the list then reloads from page one with the dialog. A failed request only shows the
        // failure toast.
        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean isSuccess, BaseInfo response) {
                if (isSuccess) {
                    if ("00".equals(response.getReturnCode())) {
                        UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverSucInfo);
                    } else if ("03".equals(response.getReturnCode())) {
                        UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverFailInfo);
                    }
                    restoreData();
                    initData(true);
                } else {
                    UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverFailInfo);
                }
            }
        };

        // Confirms an order. Code 00, code 03 and any other code each map to their own toast, and
        // then the list reloads from page one. A failed request only shows the failure toast.
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean isSuccess, OnNoDeskSeatResult response) {
                if (isSuccess) {
                    if ("00".equals(response.getReturnCode())) {
                        UITools.Toast("确认订单成功");
                    } else if ("03".equals(response.getReturnCode())) {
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

        // Prints on the local device first, then asks the server to print the same order to the
        // kitchen, and reloads the list whichever way that request ends.
        onPrintListener = new OnPrintListener() {

            @Override
            public void OnPrint(OrderInfo orderInfo, String which, String orderItemIds, boolean isFullPrint) {
                //orderId 被打印的账单id
                //placeDeviceId 打印动作的触发设备
                //printWhich 要打印的设备，0=后厨
                //isFullPrint 1=全部,0=仅加菜部分
                //orderIds 加菜单号,如果传入orderIds，只打印加菜单部分
                QNPrintManager.printLocalForSmartPos(QNPrintManager.parsePrintRecordDataByOrder(orderInfo, ""), 0, 1, which.equals("all"), false);
                LogUtils.e(TAG, "要打印的订单号" + orderItemIds);
                // A which of "all" asks for the full order, and "add" asks only for the added
                // items named in orderItemIds. Any other value sends neither isFullPrint nor
                // orderIds.
                Map<String, String> map = new HashMap<>();
                map.put("orderId", orderInfo.getOrderId());
                map.put("placeDeviceId", Constant.getDeviceId());
                map.put("printWhich", "0");
                if(which.equals("all")){
                    map.put("isFullPrint", "1");
                }else if(which.equals("add")){
                    map.put("isFullPrint", "0");
                    map.put("orderIds", orderItemIds);
                }
                // Both outcomes reset paging and reload without the dialog; only success shows a
                // toast.
                PrintHttpRequest.orderDetailPrint(map, new GetInfoListener<GetOrderDetailPrintResult>() {
                    @Override
                    public void onSuccess(GetOrderDetailPrintResult info) {
                        LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求成功");
                        UITools.Toast(CartingToDeliveryUtils.getInstance(null).kitchenOrder + "打印中...");
                        //刷新账单列表
                        restoreData();
                        initData(false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求失败");
                        //刷新账单列表
                        restoreData();
                        initData(false);
                    }
                });
            }
        };

        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object value) {
                // The value is turned into a string and dialed here directly, without the
                // permission check used by the open-menu button.
                CommonUtils.Mobil_call(value.toString(), getActivity());
            }
        };

        // Opens the payment screen for the order the adapter passes back; a null result means the
        // lookup failed, and only a toast is shown.
        mCommonListener = new CommonListener<ReletResult>() {
            @Override
            public void response(ReletResult value) {
                if (value != null) {
                    Intent i = BeachPaymentOrderActivity.newIntent(getActivity(), value.getOrderId(), value.getUnPayAmount(),
                            value.getDeskNo(), value.getOrderNo());
                    startActivity(i);
                } else {
                    UITools.Toast("获取数据失败，请重试");
                }
            }
        };

        // A successful send reloads the list from page one; the message is shown either way.
        orderSendGoodsListener = new OrderSendGoodsListener() {
            @Override
            public void sendGoods(boolean goodsState , String msg) {
                if (goodsState) {
                    restoreData();
                    initData(true);
                }
                UITools.Toast(msg);
            }
        };

        // Request code 1000 lets the host activity recognise this request; it can read the stored
        // order back through getArrangeRiderOrderId.
        orderArrangeRiderListener = new OrderArrangeRiderListener() {
            @Override
            public void arrangeRider(String orderId) {
                //将当前安排骑手的orderId保存起来
                arrangeRiderOrderId = orderId;
                Intent intent = new Intent(getActivity(), HorsemanActivity.class);
                //由宿主activity启动，返回结果在activity中接收
                getActivity().startActivityForResult(intent, 1000);
            }
        };
    }
    /**
     * 获取要安排骑手的订单号
     */
    public String getArrangeRiderOrderId(){
        return arrangeRiderOrderId;
    }

    /**
     * 无权限的界面显示
     */
    private void setNoOpenDish() {
        // Each of these three methods leaves exactly one of the list, the empty view and the
        // not-enabled view visible.
        ll_no.setVisibility(View.GONE);
        list_order.setVisibility(View.GONE);
        no_open_dish.setVisibility(View.VISIBLE);
    }

    /**
     * 无数据的界面显示
     */
    private void setNoData() {
        list_order.setVisibility(View.GONE);
        ll_no.setVisibility(View.VISIBLE);
        no_open_dish.setVisibility(View.GONE);
    }

    /**
     * 显示数据是的界面显示
     */
    private void setShowData() {
        list_order.setVisibility(View.VISIBLE);
        ll_no.setVisibility(View.GONE);
        no_open_dish.setVisibility(View.GONE);
    }
    /**
     * 恢复数据的配置
     */
    public  void  restoreData(){
        // Returns paging to page one: it clears isLast, re-enables pull-up, drops the end footer
        // and discards the loaded rows, so the next result replaces the list. Callers follow it
        // with initData.
        isLast=false;
        list_order.setMode(PullToRefreshBase.Mode.BOTH);
        list_order.getRefreshableView().removeFooterView(footView);
        currentOrderPage=1;
        if (activityList!=null){
            activityList =null;
        }
    }

    private Button open_dish;

    /**
     * 拨打电话开通电子菜单
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_dish:
                // The fixed number is handed to the dispatcher, which checks the call permission
                // before dialing.
                OrderFragmentPermissionsDispatcher.requestPermissionWithPermissionCheck(this, "00000");
                break;
        }
    }


    @Override
    protected void lazyLoad() {
        // isVisible comes from LazyFragment; loading waits until the tab is both visible and its
        // views exist.
        if (!isVisible || !isPrepared) {
            return;
        }
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        String loginAstate = new LoginValueUtils().getBossLogin();
        // Reloads from page one on every resume when the boss-login flag is "1" or openFuc returns
        // true.
        if(loginAstate.equals("1") || CompanyRightUtils.openFuc()) {
            loadData();
        }
    }

    private void loadData() {
        // The not-enabled view shows only when the menu functions are missing and the trade id is
        // "10" or the industry id is "11"; every other case loads.
        if (!openDish()&& ("10".equals(new LoginValueUtils().getTradeId())||"11".equals(new LoginValueUtils().getIndustryId()))) {//没开通
            setNoOpenDish();
        } else {
            // Same reset as restoreData, except that the old list is also cleared before it is
            // dropped; the load then shows the dialog.
            isLast=false;
            list_order.setMode(PullToRefreshBase.Mode.BOTH);
            list_order.getRefreshableView().removeFooterView(footView);
            currentOrderPage=1;
            if (activityList!=null){
                activityList.clear();
                activityList =null;
            }
            initData(true);
        }
    }
    @Override
    public void onDestroy() {
        // Closes the dialog and unregisters the receiver so that broadcasts no longer reach this
        // fragment.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blocks lazyLoad until onCreateView sets this again.
        isPrepared = false;
    }
    public void setDialogCallback(BaseDialogCallback baseDialogCallback) {
        dialogCallback  = baseDialogCallback;
    }

    /**
     * Reached only once the call permission is held, either straight from the dispatcher or after
     * the user grants it.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void requestPermission(String phone) {
        CommonUtils.Mobil_call(phone, getActivity());
    }

    /**
     * Runs after a denial when the system will no longer prompt; the dialog offers to open the
     * settings.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void gotoSetting(){
        String[] text = {getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(getActivity(), null, true, null, text, "请打开咕咕商家电话相关权限");
    }

    /**
     * Shown before asking when the system wants a rationale; the request passed to the dialog lets
     * it proceed or cancel.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showWhy(PermissionRequest request){
        String[] text = {getString(R.string.phone_permission_warn), "取消", "允许"};
        UITools.showPermissionDialog(getActivity(), request, false, null, text, "请打开咕咕商家电话相关权限");
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void permissionDenied(){
        UITools.makeToast("授权权限失败", getActivity());
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which either dials the pending number or routes to a
        // denial handler.
        OrderFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
