/*
 * Shows a paged, pull-to-refresh list of orders fetched from the server and reacts to actions
 * raised from each row. initListener builds the callbacks before the adapter exists, because the
 * adapter receives them in its constructor and setters; initView then wires the two pull widgets,
 * whose refresh handlers call restoreData and then initData. Paging state (currentOrderPage,
 * isLast, activityList, the footer and the list mode) is shared between the fetch callback,
 * restoreData and loadData, and every path of the fetch callback ends by posting to handler to
 * stop the refresh spinners. Loads start from lazyLoad, onResume, a broadcast and row actions, and
 * the open button goes through OrderLeaseFragmentPermissionsDispatcher.
 */
package com.valmezo.android.ggsj.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.valmezo.android.ggsj.adapter.OrderLeaseListAdapter;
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
 * Pairs with OrderLeaseFragmentPermissionsDispatcher, which calls the four annotated
 * package-private methods below by name, so their names and signatures must stay as they are.
 */
@RuntimePermissions   //拨打电话需要申请权限
public class OrderLeaseFragment extends LazyFragment implements View.OnClickListener {
    private final String TAG = "OrderFragment";
    public Dialog printing;
    private PullToRefreshScrollView pull_scroll;
    private LinearLayout ll_no;
    private LinearLayout no_open_dish;
    private Button open_dish;
    private PullToRefreshListView list_order;
    private View footView;
    private View view;

    private OnGetOrderDetailListListener onGetOrderListener;
    private OnHttpRequestListener onRockOverListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private OnPrintListener onPrintListener;
    private CommonListener callPhoneListener;
    private CommonListener<ReletResult> mCommonListener;
    private OrderSendGoodsListener orderSendGoodsListener;
    private OrderArrangeRiderListener orderArrangeRiderListener;

    private Dialog dialog;
    private OrderLeaseListAdapter orderAdapter;
    /**
     * One-based page that the next initData requests; raised before a load-more, lowered again
     * when a load-more fails, and reset to 1 by restoreData and loadData.
     */
    private int currentOrderPage = 1;
    /**
     * Rows shared with the adapter: page 1 replaces the reference and hands it to setData, later
     * pages are appended in place so notifyDataSetChanged picks them up.
     */
    private List<OrderInfo> activityList;
    /**
     * Set once the fetched page reaches the total page count; while true, pull-up sends no
     * request.
     */
    private boolean isLast = false;
    private BaseDialogCallback dialogCallback;
    public boolean isPrepared;
    /**
     * Order id remembered when the rider picker is opened, so it can be read back through
     * getArrangeRiderOrderId; empty until then.
     */
    private String  arrangeRiderOrderId = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before the adapter is built, since the listener fields are still null until
        // this call fills them.
        initListener();
        dialog = UITools.createLoadingDialog(getActivity(), "正在加载...",
                true);
        printing = UITools.createLoadingDialog(getActivity(), "正在打印，请稍候...",
                true);
        view = inflater.inflate(R.layout.fragment_order, container, false);
        orderAdapter = new OrderLeaseListAdapter(getActivity(),
                onRockOverListener, onNoDeskSeatListener, onPrintListener,mCommonListener,view);

        orderAdapter.setDialogCallback(dialogCallback);
        orderAdapter.setOrderArrangeRiderListener(orderArrangeRiderListener);
        orderAdapter.setOrderSendGoodsListener(orderSendGoodsListener);
        // On an intelligent POS no call listener is attached, so rows there get none.
        if (!CommonUtils.isIntelligentPos()){
            orderAdapter.setCallPhoneListener(callPhoneListener);
        }
        initView();
        // Set only after initView, because lazyLoad reaches loadData, which uses list_order and
        // footView that initView creates.
        isPrepared = true;
        // With boss login "0" the first load comes from lazyLoad here; onResume covers the "1"
        // case.
        if(new LoginValueUtils().getBossLogin().equals("0")) {
            lazyLoad();
        }
        // Registered on the host activity, not the fragment, and removed in onDestroy; the two
        // calls must stay paired.
        registerUpdateReceiver();
        return view;
    }
    /**
     * Any broadcast with the update action resets paging and refetches page 1 without showing the
     * loading dialog.
     */
    private BroadcastReceiver updateReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            restoreData();
            initData(false);
        }
    };

    private void registerUpdateReceiver(){
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.valmezo.android.ggsj.update_order_list");
        getActivity().registerReceiver(updateReceiver,filter);
    }

    /**
     * 判断权限
     */
    private boolean openDish() {
        // Both functions must be enabled; if either is missing the result is false.
        if (CompanyRightUtils.getHasFunc("electronicMenu") && CompanyRightUtils.getHasFunc("order")) {
            return true;
        } else {
            return false;
        }
    }

    private void initView() {
        //没有开通界面
        no_open_dish = (LinearLayout) view.findViewById(R.id.no_open_dish);
        //暂无数据界面
        ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
        //开通按钮
        open_dish = (Button) view.findViewById(R.id.open_dish);
        open_dish.setOnClickListener(this);
        //隐藏搜索栏
        view.findViewById(R.id.rl_search).setVisibility(View.GONE);

        pull_scroll = (PullToRefreshScrollView) view
                .findViewById(R.id.pull_scroll);

        // The empty-state scroll view only refreshes from the top; it has no load-more.
        pull_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        pull_scroll
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        restoreData();
                        initData(false);
                    }
                });

        list_order = (PullToRefreshListView) view
                .findViewById(R.id.list_order);

        // Inflated once and reused: added when the last page is reached and removed by restoreData
        // and loadData before the next cycle.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot_view,
                null);

        // Pull down reloads page 1 and pull up loads the next page; the fetch callback narrows
        // this to PULL_FROM_START after the last page.
        list_order.setMode(PullToRefreshBase.Mode.BOTH);

        list_order.getLoadingLayoutProxy(false, true)
                .setPullLabel("上拉加载...");
        list_order.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载...");
        list_order.getLoadingLayoutProxy(false, true)
                .setReleaseLabel("放开以加载...");

        list_order
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        restoreData();
                        initData(false);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // When the last page is already loaded no fetch callback will follow, so
                        // the delayed message lets handler end the pull-up spinner about 500 ms
                        // later.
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
     * isShow only decides whether the loading dialog appears; the request uses currentOrderPage as
     * it stands, so callers reset or raise it first, and the answer arrives in onGetOrderListener.
     */
    public void initData(boolean isShow) {
        // The dialog is null after onDestroy, and showing it on a finishing activity is skipped.
        if (dialog != null && isShow && !dialog.isShowing() && !getActivity().isFinishing()) {
            dialog.show();
        }
        OrderHttpRequest.getOrderList("0", -1, currentOrderPage, onGetOrderListener);

    }

    private void initListener() {
        onGetOrderListener = new OnGetOrderDetailListListener() {

            @Override
            public void onGet(boolean isSuccess, GetOrderDetailList result) {

                // The loading dialog is closed whatever the outcome, before any view state
                // changes.
                if (dialog != null && dialog.isShowing() && !getActivity().isFinishing()) {
                    dialog.dismiss();
                }

                if (isSuccess) {
                    // A successful but null result counts as empty: the stored red-dot preferences
                    // are deleted and the no-data view is shown.
                    if (result == null) {
                        NewMsgRedDotUtils.deletePreferences();
                        setNoData();
                    } else {

                        // A missing order list stops the spinners and returns without touching the
                        // views, the list or the paging state.
                        if (result.getOrder() == null) {
                            handler.sendEmptyMessage(0);
                            return;
                        }

                        setShowData();

                        // Example: a pull-down sets page 1, so the list is replaced; a pull-up on
                        // page 2 makes page 3, which is appended to the existing rows.
                        if (activityList == null || currentOrderPage == 1) {

                            activityList = result.getOrder();
                            orderAdapter.setData(activityList);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            activityList.addAll(result.getOrder());
                            orderAdapter.notifyDataSetChanged();
                        }

                        // Example: with totalPage 3, loading page 3 marks the end, stops pull-up
                        // and shows the footer; a totalPage of 0 makes page 1 the end at once.
                        if (currentOrderPage == result.getTotalPage()
                                || currentOrderPage > result.getTotalPage()) {
                            isLast = true;
                            list_order.onRefreshComplete();
                            list_order.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            list_order.getRefreshableView().addFooterView(
                                    footView);
                        }
                    }
                } else if (activityList != null && currentOrderPage != 1) {
                    // A failed load-more rolls the page back so the next pull-up asks for the same
                    // page again, and the rows already shown stay.
                    currentOrderPage--;
                } else {
                    // A failed first page, or a failure with no rows yet, shows the no-data view.
                    setNoData();
                }

                // Reached on every path except the null-order early return, which has already sent
                // its own message.
                handler.sendEmptyMessage(0);
            }
        };

        // Return code "00" and "03" each show their toast and any other code shows none, but all
        // successful calls reload page 1 with the dialog; a failed call only shows the failure
        // toast.
        onRockOverListener = new OnHttpRequestListener() {

            @Override
            public void onReturn(boolean isSuccess, BaseInfo result) {
                if (isSuccess) {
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

        // Unlike the handler above, codes other than "00" and "03" also show a failure toast;
        // every successful call then reloads page 1.
        onNoDeskSeatListener = new OnNoDeskSeatListener() {

            @Override
            public void onSeat(boolean isSuccess, OnNoDeskSeatResult result) {
                if (isSuccess) {
                    if ("00".equals(result.getReturnCode())) {
//						需要当做成功处理，直接刷新列表
                        UITools.Toast("确认订单成功");
                    } else if ("03".equals(result.getReturnCode())) {
//						需要当做失败处理，直接刷新列表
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

        // Prints locally first, then sends the print request to the server; the way value decides
        // the isFullPrint flag and whether the selected ids are sent.
        onPrintListener = new OnPrintListener() {

            @Override
            public void OnPrint(OrderInfo info, String way, String ids, boolean printWhich) {
                // The last-but-one flag is true only when way is "all", matching the full-print
                // case sent to the server below.
                QNPrintManager.printLocalForSmartPos(QNPrintManager.parsePrintRecordDataByOrder(info,""), 0, 1, way.equals("all"),false);

                LogUtils.e(TAG, "要打印的订单号" + ids);

                Map<String, String> map = new HashMap<String, String>();
                map.put("orderId", info.getOrderId());
                map.put("placeDeviceId", Constant.getDeviceId());
                map.put("printWhich", "0");
                // "all" sends isFullPrint 1, "add" sends 0 plus the ids, and any other way value
                // sends neither key.
                if (way.equals("all")) {
                    map.put("isFullPrint", "1");
                } else if (way.equals("add")) {
                    map.put("isFullPrint", "0");
                    map.put("orderIds", ids);
                }
                PrintHttpRequest.orderDetailPrint(map,
                        new GetInfoListener<GetOrderDetailPrintResult>() {
                            @Override
                            public void onSuccess(GetOrderDetailPrintResult getOrderDetailPrintResult) {
                                LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求成功");
                                UITools.Toast(CartingToDeliveryUtils.getInstance(null).kitchenOrder + "打印中...");
                                // Both success and failure silently reload from page 1.
                                restoreData();
                                initData(false);
                            }

                            @Override
                            public void onFailure(String msg) {
                                LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求失败");
                                restoreData();
                                initData(false);
                            }
                        });
            }
        };

        // Dials the string form of whatever the adapter passes, through CommonUtils.Mobil_call.
        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object response) {
                CommonUtils.Mobil_call(response.toString(),getActivity());
            }
        };

        // A null result only shows a retry toast; otherwise the payment screen opens with the
        // order id, unpaid amount, desk number and order number from the result.
        mCommonListener = new CommonListener<ReletResult>() {
            @Override
            public void response(ReletResult response) {
                if(response!=null){
                    Intent intent = BeachPaymentOrderActivity.newIntent(getActivity(),response.getOrderId(),response.getUnPayAmount(),response.getDeskNo(),response.getOrderNo());
                    startActivity(intent);
                }else{
                    UITools.Toast("获取数据失败，请重试");
                }

            }
        };

        // The list reloads only on success, but the message is shown in both cases.
        orderSendGoodsListener = new OrderSendGoodsListener() {
            @Override
            public void sendGoods(boolean success, String message) {
                if (success) {
                    restoreData();
                    initData(true);
                }
                UITools.Toast(message);
            }
        };

        // The id is stored before launching HorsemanActivity; the activity, not this fragment,
        // starts it with request code 1000, so the result reaches the activity's onActivityResult,
        // which can then read the id through getArrangeRiderOrderId.
        orderArrangeRiderListener = new OrderArrangeRiderListener() {
            @Override
            public void arrangeRider(String orderId) {
                OrderLeaseFragment.this.arrangeRiderOrderId = orderId;
                Intent intent = new Intent(getActivity(), HorsemanActivity.class);
                getActivity().startActivityForResult(intent,1000);
            }
        };

    }

    public String getArrangeRiderOrderId (){
        return arrangeRiderOrderId;
    }

    /**
     * 未开通
     */
    private void setNoOpenDish() {
        // Each of the three view setters leaves exactly one of the not-opened, no-data and list
        // views visible.
        ll_no.setVisibility(View.GONE);
        list_order.setVisibility(View.GONE);
        no_open_dish.setVisibility(View.VISIBLE);
    }

    /**
     * 暂无数据
     */
    private void setNoData() {
        list_order.setVisibility(View.GONE);
        ll_no.setVisibility(View.VISIBLE);
        no_open_dish.setVisibility(View.GONE);
    }

    /**
     * 显示页面
     */
    private void setShowData() {
        list_order.setVisibility(View.VISIBLE);
        ll_no.setVisibility(View.GONE);
        no_open_dish.setVisibility(View.GONE);
    }

    /**
     * 恢复数据
     */
    public void restoreData() {
        // Resets paging so the next initData fetches page 1 and replaces the list; the reference
        // is dropped without clearing its contents, unlike loadData.
        isLast = false;
        list_order.setMode(PullToRefreshBase.Mode.BOTH);
        list_order.getRefreshableView().removeFooterView(footView);
        currentOrderPage = 1;
        if (activityList != null) {
            activityList = null;

        }
    }

    /**
     * Any message ends the refresh on both pull widgets; its what value is not read.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pull_scroll.onRefreshComplete();
            list_order.onRefreshComplete();
        }
    };

    @Override
    public void onClick(View view) {
        // Only the open button is handled, and it asks the permission dispatcher to dial the fixed
        // number passed here.
        switch (view.getId()) {
            case R.id.open_dish:
                OrderLeaseFragmentPermissionsDispatcher.requestPermissionWithPermissionCheck(this,"5550100");
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // Returns unless the fragment is both visible and prepared; isPrepared is false before
        // onCreateView finishes and after onDestroyView.
        if (!isVisible || !isPrepared) {
            return;
        }
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume for a boss login of "1", or whenever openFuc is true.
        if(new LoginValueUtils().getBossLogin().equals("1") || CompanyRightUtils.openFuc()){
            loadData();
        }
    }

    private void loadData() {
        // The not-opened view needs missing rights plus product version "1" or industry "11";
        // example: industry "11" without the order right shows it, while another industry without
        // the right still loads page 1.
        if (!openDish() && ("1".equals(new LoginValueUtils().getProductVersionId())||"11".equals(new LoginValueUtils().getIndustryId()))) {
            setNoOpenDish();
        } else {
            // Same reset as restoreData, except the old list is also cleared before the reference
            // is dropped.
            isLast = false;
            list_order.setMode(PullToRefreshBase.Mode.BOTH);
            list_order.getRefreshableView().removeFooterView(footView);
            currentOrderPage = 1;
            if (activityList != null) {
                activityList.clear();
                activityList = null;
            }
            initData(true);
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the dialog makes the null checks in initData and the fetch callback skip it if a
        // response arrives late.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // Pairs with registerUpdateReceiver; the activity must still be attached here.
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Stops lazyLoad from reaching views that are gone.
        isPrepared = false;
    }
    /**
     * Must be called before onCreateView, which is the only place the callback is handed to the
     * adapter.
     */
    public void setDialogCallback(BaseDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * 动态权限
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
     void requestPermission(String phoneNum) {
        // Runs once CALL_PHONE is granted, either straight from the check or through the pending
        // request's grant.
        CommonUtils.Mobil_call(phoneNum,getActivity());
    }

    /**
     * 不再询问时，弹出提示框
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
     void gotoSetting(){
        // The array holds the message, the cancel label and the go-to-settings label; no
        // PermissionRequest is passed because the system will not prompt again.
        String[] strings = {getString(R.string.phone_permission_warn_again),"取消","去设置"};
        UITools.showPermissionDialog(getActivity(),null,true,null,strings,"请打开咕咕商家电话相关权限");
    }

    /**
     * 权限提示
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
     void showWhy(PermissionRequest request){
        // The PermissionRequest is passed so the dialog can proceed to the system prompt or cancel
        // into permissionDenied.
        String[] strings = {getString(R.string.phone_permission_warn),"取消","允许"};
        UITools.showPermissionDialog(getActivity(),request,false,null,strings,"请打开咕咕商家电话相关权限");
    }

    /**
     * 拒绝权限
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
     void permissionDenied(){
        UITools.makeToast("授权权限失败", getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher resolve or report the pending CALL_PHONE request.
        OrderLeaseFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
