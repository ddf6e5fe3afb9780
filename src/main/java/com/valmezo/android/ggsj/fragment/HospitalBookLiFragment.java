/*
 * Shows a paged, pull-to-refresh list of batch orders for one department, date and meal type, and
 * lets staff cancel, confirm or seat an order from its row. refresh() or the department popup set
 * the filter fields, restoreData() resets paging to page 1, and initData() sends the query whose
 * answer reaches getOrderListListener, which replaces or appends rows in batchOrderList and
 * notifies the adapter. Row actions come back from the adapter through the CommonListener fields
 * built in initListener; each sends a request whose result listener reloads page 1 or opens the
 * cancel-success screen. initListener must run before initView, because the adapter receives those
 * listener fields when initView creates it.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CancelOrderOrDishSuccessActivity;
import com.valmezo.android.ggsj.activity.SearchHospitalOrderActivity;
import com.valmezo.android.ggsj.adapter.HospitalOrderListAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.Department;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.BatchOrderInfo;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.popup.HospitalChooseDepartPup;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：医院预订单列表
 */
public class HospitalBookLiFragment extends LazyFragment implements View.OnClickListener {


    @BindView(R.id.list_order)
    PullToRefreshListView listOrder;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    /**
     * Becomes true once the layout is bound in onCreateView and false again in onDestroyView.
     */
    boolean isPrepare = false;
    @BindView(R.id.pull_scroll)
    PullToRefreshScrollView pullScroll;
    /**
     * One-based page sent as pageIndex. Pull-up raises it before the request, a failed later page
     * lowers it back, and restoreData resets it to 1.
     */
    private int currentOrderPage = 1;
    LinearLayout ll_choose_part;
    LinearLayout ll_search;
    private CommonListener callPhoneListener;
    private CommonListener<BatchOrder> cancelOrderListener;
    private OnCancelOrderListener onCancelOrderListener;
    private HospitalOrderListAdapter orderListAdapter;
    /**
     * payPrice, batchId and orderId are copied from the row being cancelled and read later by
     * onCancelOrderListener to fill the success screen's extras, so only the latest cancel's
     * values are kept.
     */
    private int payPrice;
    private String batchId;
    private String orderId;
    private CommonListener<BatchOrder> rockOverListener;
    private OnHttpRequestListener onRockOverListener;
    private CommonListener<BatchOrder> noDeskSeatListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    /**
     * Set when a load-more returns no further rows; while true, pull-up stops the spinner without
     * sending a request, until restoreData clears it.
     */
    private boolean isLast;
    /**
     * True when the row being cancelled has more than one timeDishInfo entry; passed to the
     * success screen.
     */
    private boolean isBook = false;
    /**
     * The adapter holds this same list, so it is only cleared and filled in place, never
     * reassigned, and notifyDataSetChanged then shows the changes.
     */
    private List<BatchOrder> batchOrderList = new ArrayList<>();
    /**
     * Fixed mode sent with every list query and passed on to the search screen.
     */
    private String orderMode = "10";
    View footView;
    private Dialog dialog;
    private Dialog dialogCancel;
    private Dialog dialogReason;
    private CommonListener<BatchOrderInfo> getOrderListListener;

    /**
     * List header holding the department chooser and the search entry.
     */
    private View head;
    /**
     * mealType, dateDay and departId are the filters sent by initData; dateDay starts as today in
     * yyyy-MM-dd form and the others stay null until refresh or the popup sets them.
     */
    private String mealType;
    private String dateDay;
    CommonListener<Integer> onGetDateListener;
    private String departId;
    /**
     * Replaced wholesale by refresh; currentPosition is the index of the selected department in
     * it.
     */
    List<Department> departList = new ArrayList<>();
    private int currentPosition = 0;
    /**
     * Shows the selected department's name in the header; choose_time is the view with the same id
     * in the fragment layout, which initNoData updates.
     */
    TextView choose_time_tv;
    @BindView(R.id.ll_choose_part)
    LinearLayout choose_part;
    @BindView(R.id.ll_search)
    LinearLayout search;

    @BindView(R.id.choose_time_tv)
    TextView choose_time;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds before initListener and initView, because initView uses the bound
        // listOrder, pullScroll and view fields.
        View view = inflater.inflate(R.layout.fragment_hospital_book_list, null);
        ButterKnife.bind(this, view);
        isPrepare = true;
        initListener();
        initView();
        return view;
    }

    public void initView() {
        // The footer is only attached once the last page is reached, and restoreData detaches it
        // again.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot_view, null);
        head = LayoutInflater.from(getContext()).inflate(R.layout.head_hospital_order_list, null);
        choose_time_tv = (TextView) head.findViewById(R.id.choose_time_tv);
        ll_choose_part = (LinearLayout) head.findViewById(R.id.ll_choose_part);
        ll_search = (LinearLayout) head.findViewById(R.id.ll_search);
        // The outer scroll view only supports pull-down, which reloads from page 1 without the
        // loading dialog.
        pullScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                restoreData();
                initData(false);

            }
        });
        // Pull-down reloads from page 1; pull-up loads the next page. The labels below are set
        // only on the end (pull-up) loading layout.
        listOrder.setMode(PullToRefreshBase.Mode.BOTH);
        listOrder.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listOrder.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载...");
        listOrder.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        // The header is added before setAdapter, which older ListView versions require.
        listOrder.getRefreshableView().addHeaderView(head);
        listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                restoreData();
                initData(false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Nothing more to load, so both spinners are stopped at once instead of waiting
                // for a response.
                if (isLast) {
                    listOrder.onRefreshComplete();
                    pullScroll.onRefreshComplete();
                } else {
                    // The page is raised before the request; getOrderListListener lowers it again
                    // if the request fails.
                    currentOrderPage++;
                    initData(false);
                }
            }
        });
        dateDay = String.valueOf(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
        orderListAdapter = new HospitalOrderListAdapter(getContext(), batchOrderList);
        // Phone calls are offered only when the device is not an intelligent POS; otherwise the
        // adapter gets no call listener.
        if (!CommonUtils.isIntelligentPos())
            orderListAdapter.setCallPhoneListener(callPhoneListener);
        orderListAdapter.setCancelOrderListener(cancelOrderListener);
        orderListAdapter.setRockOverListener(rockOverListener);
        orderListAdapter.setNoDeskSeatListener(noDeskSeatListener);
        // Both the header copies and the layout copies share ids, so one switch in onClick serves
        // all four.
        ll_choose_part.setOnClickListener(this);
        choose_part.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        search.setOnClickListener(this);
        listOrder.setAdapter(orderListAdapter);
        // The three loading dialogs are built once here and shown or dismissed around the list
        // query, the reason fetch and the cancel request.
        dialogCancel = UITools.createLoadingDialog(getActivity(), "正在取消订单,请稍候...", false);
        dialog = UITools.createLoadingDialog(getActivity(), "请求数据中，请稍候...", false);
        dialogReason = UITools.createLoadingDialog(getActivity(), "正在获取原因，请稍候...", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_part:
                // The popup lists departList and reports the chosen index to onGetDateListener;
                // setCurStr passes the current department name shown in the header.
                HospitalChooseDepartPup hospitalChooseDepartPup = new HospitalChooseDepartPup(getContext(), "选择科室", departList, onGetDateListener);
                hospitalChooseDepartPup.setCurStr(choose_time_tv.getText().toString());
                hospitalChooseDepartPup.showPopupWindow(listOrder);
                break;
            case R.id.ll_search:
                // The search screen gets the current filters under the same keys as the list
                // query, with departId sent as deskNo.
                Intent intent = new Intent(getContext(), SearchHospitalOrderActivity.class);
                intent.putExtra("date",dateDay);
                intent.putExtra("deskNo",departId);
                intent.putExtra("mealType",mealType);
                intent.putExtra("orderMode",orderMode);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepare || !isPrepare) {
            return;
        }
    }

    /**
     * isShow is true for filter changes and reloads after actions; pull gestures pass false, since
     * the pull header already shows progress. The dialog is shown only if it exists, is not
     * already up and the activity is alive.
     */
    public void initData(boolean isShow) {
        if (isShow) {
            if (null != dialog && !dialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderMode", orderMode);
        map.put("date", dateDay);// 时间 yyyy-MM-dd
        map.put("mealType", mealType);
        map.put("deskNo", departId);
        // For example, page 3 is sent as pageIndex "3" with pageSize "10".
        map.put("pageIndex", "" + currentOrderPage);
        map.put("pageSize", "10");
        HospitalOrderHttpRequest.queryOrderListByOpera(getContext(), map, getOrderListListener);
    }

    public void initListener() {
        // Receives the index picked in the department popup. With a non-empty list it updates the
        // header name and departId; the index is stored either way, then page 1 is reloaded with
        // the dialog.
        onGetDateListener = new CommonListener<Integer>() {
            @Override
            public void response(Integer response) {
                if (departList != null && departList.size() > 0) {
                    choose_time_tv.setText(departList.get(response).getName());
                     departId = departList.get(response).getId();
                }
                currentPosition = response;
                restoreData();
                initData(true);
            }
        };
        // Every outcome first dismisses the dialog and stops both pull spinners, so no loading
        // indicator is left running.
        getOrderListListener = new CommonListener<BatchOrderInfo>() {
            @Override
            public void response(BatchOrderInfo response) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                listOrder.onRefreshComplete();
                pullScroll.onRefreshComplete();
                // A null response means the request failed. On a later page the page number is
                // stepped back so the next pull-up asks for the same page again, e.g. page 3
                // fails, the page returns to 2, and the next pull-up requests 3; on page 1 the
                // empty layout is shown.
                if (response == null) {
                    UITools.Toast("请求数据失败");
                    if (currentOrderPage != 1) {
                        currentOrderPage--;
                    } else {
                        initNoData();
                    }
                } else if ("00".equals(response.getReturnCode())) {
                    listOrder.setVisibility(View.VISIBLE);
                    llNo.setVisibility(View.GONE);
                    // The first page replaces all rows; an empty first page switches to the empty
                    // layout, hiding the list again.
                    if (1 == currentOrderPage) {
                        batchOrderList.clear();
                        if (response.getBatchInfo() != null && response.getBatchInfo().size() > 0) {
                            batchOrderList.addAll(response.getBatchInfo());
                        } else {
                            initNoData();
                        }
                    } else {//加载更多
                        // Rows are appended only when some came back and the page is within
                        // totalPage; otherwise the footer is shown, pull-up is switched off and
                        // isLast is set. For example, with totalPage 2 a request for page 3 takes
                        // the else branch.
                        if (response.getBatchInfo() != null && response.getBatchInfo().size() > 0 && response.getTotalPage() >= currentOrderPage) {
                            batchOrderList.addAll(response.getBatchInfo());
                        } else {
                            listOrder.getRefreshableView().addFooterView(footView);
                            listOrder.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            isLast = true;
                        }
                    }
                } else {
                    UITools.Toast(response.getReturnMsg());
                    initNoData();
                }
                // Runs on every path, so the list also redraws after it has been cleared.
                orderListAdapter.notifyDataSetChanged();
            }
        };
        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object response) {
                // The adapter passes the phone number as the response, and it is cast to String
                // here.
                CommonUtils.Mobil_call((String) response, getContext());
            }
        };
        cancelOrderListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(final BatchOrder response) {
                // These values are saved before the reason request, for use when the cancel result
                // arrives in onCancelOrderListener.
                payPrice = response.getPayPrice();
                batchId = response.getBatchId();
                orderId = response.getOrderId();
                if (response.getTimeDishInfo() != null && response.getTimeDishInfo().size() > 1) {
                    isBook = true;
                } else {
                    isBook = false;
                }
                if (null != dialogReason && !dialogReason.isShowing()) {
                    dialogReason.show();
                }
                // Cancel reasons are fetched with code "100" while dialogReason is shown, and the
                // cancel dialog opens only after they arrive.
                HttpRequest.getCancelDishReason("100", new CommonListener() {

                    @Override
                    public void response(Object reasons) {
                        if (null != dialogReason && dialogReason.isShowing()) {
                            dialogReason.dismiss();
                        }
                        // The reasons arrive as a List<String>; one extra option is appended as
                        // the last choice. A null result shows a failure toast and no dialog.
                        if (reasons != null) {
                            List<String> list = (List<String>) reasons;
                            list.add("其他原因");

                            boolean isPay = (response.getIsPay() == 1);

                            OrderInfo order = new OrderInfo();
                            // The batch id is used when the row has more than one timeDishInfo
                            // entry or no order id; otherwise the order id. For example, one entry
                            // with order id "A" sends "A" as orderId, while two entries send the
                            // batch id.
                            if (response.getTimeDishInfo() != null && response.getTimeDishInfo().size() > 1) {
                                order.setBatchId(response.getBatchId());
                            } else if (TextUtils.isEmpty(response.getOrderId())) {
                                order.setBatchId(response.getBatchId());
                            } else {
                                order.setOrderId(response.getOrderId());
                            }
                            order.setPayAmount(response.getPayPrice());
                            order.setOrderStatus(response.getOrderStatus());
                            // The cancel dialog is handed dialogCancel to show while cancelling,
                            // and reports its result to onCancelOrderListener.
                            new CancelOrderDialog(getActivity(), order,
                                    onCancelOrderListener, isPay, list, dialogCancel)
                                    .show();
                        } else {
                            Toast.makeText(getActivity(), "取消失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        onCancelOrderListener = new OnCancelOrderListener() {

            @Override
            public void onFail(String code, String msg) {
            }

            @Override
            public void onReturn(boolean isSuccess, boolean isPay,
                                 boolean isBook, List<DisableDiscountBean> dishes) {

                // The isBook parameter comes from the cancel dialog and hides the field, so the
                // extras read the field through HospitalBookLiFragment.this. A success with isBook
                // false opens the success screen, marked hadPay or noPay, and only the paid branch
                // adds the formatted payPrice as money; every path dismisses dialogCancel.
                if (isSuccess) {
                    if (!isBook) {
                        if (isPay) {
                            Intent intent = new Intent(getActivity(),
                                    CancelOrderOrDishSuccessActivity.class);
                            if (dishes != null) {
                                intent.putExtra("backCoupons",
                                        (Serializable) dishes);
                            }
                            intent.putExtra("from", "hadPay");
                            intent.putExtra("secondary_from", "hospital_order_list");
                            intent.putExtra("money",
                                    OrderHelpUtils.formatTotal(payPrice));
                            intent.putExtra("batchId", batchId);
                            intent.putExtra("isBook", HospitalBookLiFragment.this.isBook);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(),
                                    CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from", "noPay");
                            intent.putExtra("batchId", batchId);
                            intent.putExtra("isBook", HospitalBookLiFragment.this.isBook);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("secondary_from", "hospital_order_list");
                            if (dishes != null) {
                                intent.putExtra("backCoupons",
                                        (Serializable) dishes);
                            }
                            startActivity(intent);

                        }
                    } else {
                        // A successful result with isBook true is reported to the user as a failed
                        // cancel.
                        UITools.Toast("订单取消失败");
                    }
                    if (null != dialogCancel && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }

                } else {
                    UITools.Toast("订单取消失败");
                    if (null != dialogCancel && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }
                }
            }

        };
        onRockOverListener = new OnHttpRequestListener() {

            @Override
            public void onReturn(boolean isSuccess, BaseInfo obj) {
                // Any successful call reloads the list from page 1 with the dialog shown, whatever
                // the return code. Only "00" and "03" get a message.
                if (isSuccess) {
                    if ("00".equals(obj.getReturnCode())) {
                        UITools.Toast("确认成功");
                    } else if ("03".equals(obj.getReturnCode())) {
                        UITools.Toast("确认失败");
                    }
                    restoreData();
                    initData(true);
                } else {
                    // A failed request leaves the list unchanged.
                    UITools.Toast("确认失败");
                }

            }
        };
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean isSuccess, OnNoDeskSeatResult onNoDeskSeatResult) {
                // As with confirming, any successful call reloads page 1 with the dialog, and only
                // codes "00" and "03" get a message.
                if (isSuccess) {
                    restoreData();
                    initData(true);
                    if ("00".equals(onNoDeskSeatResult.getReturnCode())) {
                        UITools.Toast("确认订单成功");
                    } else if ("03".equals(onNoDeskSeatResult.getReturnCode())) {
                        UITools.Toast("操作失败，订单已失效");
                    }
                } else {
                    UITools.Toast("确认订单失败");
                }
            }
        };

        // Confirms an order by sending its order and batch ids with the status converted by
        // convertToOldStatu; the result goes to onRockOverListener.
        rockOverListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(BatchOrder response) {
                Map<String, String> map = new HashMap<>();
                map.put("orderId", response.getOrderId());
                map.put("batchId", response.getBatchId());
                map.put("orderStatus", OrderHelpUtils.convertToOldStatu(response.getOrderStatus()));
                HospitalOrderHttpRequest.rockOver(map, onRockOverListener);

            }
        };
        // Seats an order without a table, sending the order id, the converted status and this
        // device's id; the result goes to onNoDeskSeatListener.
        noDeskSeatListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(BatchOrder batchOrder) {
                Map<String, String> map = new HashMap<>();
                map.put("orderId", batchOrder.getOrderId());
                map.put("orderStatus", OrderHelpUtils.convertToOldStatu(batchOrder.getOrderStatus()));
                map.put("placeDeviceId", Constant.getDeviceId());
                HospitalOrderHttpRequest.noDeskSeat(map, onNoDeskSeatListener);
            }
        };
    }


    /**
     * Prints the order's kitchen ticket locally on the smart POS after filtering the print data
     * with filterNotWeightDishPrintData, then reports the print to the server with printWhich "0"
     * and isFullPrint "1". A failed report is written to the SD-card log with its code.
     */
    private void printKitchenNew(BatchOrder orderDetail) {

        PrintData orderPrint = null;
        orderPrint = QNPrintManager.parseBatchOrderToPrintData(orderDetail);
        CommonUtils.filterNotWeightDishPrintData(orderPrint);
        QNPrintManager.printLocalForSmartPos(orderPrint, 0, 1, true, false);

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderDetail.getOrderId());
        params.put("placeDeviceId", Constant.getDeviceId());
        params.put("printWhich", "0");
        params.put("isFullPrint", "1");

        PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult json) {
                UITools.Toast("厨房单打印中...");
            }

            @Override
            public void onFailure(String code) {
                PrintLogUtils.write2SDcard("接口请求失败" + "/specificPrint/orderDetailPrint.action" + "returnCode:" + code);
            }
        });
    }

    /**
     * Switches to the empty layout, shows the selected department's name there and clears the
     * rows; the caller must notify the adapter, as getOrderListListener does at its end.
     */
    public void initNoData() {
        listOrder.setVisibility(View.GONE);
        llNo.setVisibility(View.VISIBLE);
        if (departList != null && departList.size() > 0) {
            choose_time.setText(departList.get(currentPosition).getName());
        }
        batchOrderList.clear();
    }

    /**
     * Resets paging for a fresh load: clears isLast, restores pull-up, detaches the footer and
     * returns to page 1. It is called before each initData that should start from page 1.
     */
    public void restoreData() {
        isLast = false;
        listOrder.setMode(PullToRefreshBase.Mode.BOTH);
        listOrder.getRefreshableView().removeFooterView(footView);
        currentOrderPage = 1;
    }

    /**
     * Entry point for new filters. The chooser is enabled and the department at currentPosition
     * applied when the list has entries; with an empty or null list the chooser is disabled and
     * departId keeps its previous value. Page 1 is then reloaded with the dialog, so the view must
     * already exist.
     */
    public void refresh(List<Department> departList, String dateDay, String mealType) {
        this.departList = departList;
        this.dateDay = dateDay;
        this.mealType = mealType;
        if (this.departList != null && this.departList.size() > 0) {
            choose_part.setEnabled(true);
            ll_choose_part.setEnabled(true);
            choose_time_tv.setText(this.departList.get(currentPosition).getName());
            departId = this.departList.get(currentPosition).getId();
        } else {
            choose_part.setEnabled(false);
            ll_choose_part.setEnabled(false);
        }
        restoreData();
        initData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialogs are dismissed so their windows do not outlive the view. Nulling dialog
        // makes initData skip showing until initView creates a new one.
        isPrepare = false;
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (null != dialogCancel && dialogCancel.isShowing()) {
            dialogCancel.dismiss();
        }
        if (null != dialogReason && dialogReason.isShowing()) {
            dialogReason.dismiss();
        }
        dialog = null;
    }
}
