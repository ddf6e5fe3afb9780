/*
 * Shows a paged, pull-to-refresh list of batch orders for one department, date and meal type, and
 * turns per-order taps from the list adapter into HTTP requests. onCreateView builds every
 * callback in initListener before initView hands them to the adapter, and refresh sets the
 * departments, date and meal and starts the first load. Paging state (currentOrderPage, isLast,
 * the footer and the pull mode) is shared by the load reply, restoreData and the pull handlers.
 * restoreData resets that state before every reload from page one.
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
 * 医院订单列表
 */

public class HospitalOrderLiFragment extends LazyFragment implements View.OnClickListener {
  @BindView(R.id.list_order)
  PullToRefreshListView order_lv;
  @BindView(R.id.ll_choose_part)
  LinearLayout choose_part;
  @BindView(R.id.choose_time_tv)
  TextView choose_time;
  @BindView(R.id.ll_search)
  LinearLayout search;
  @BindView(R.id.ll_no)
  LinearLayout no_layout;
  @BindView(R.id.pull_scroll)
  PullToRefreshScrollView pull_scroll;
  /**
   * These three come from the list header inflated in initView, not from the bound layout, so they
   * stay null until initView runs.
   */
  TextView choose_time_tv;
  LinearLayout ll_choose_part, ll_search;
  private View head;
  View footView;
  boolean isPrepare = false;
  /**
   * One-based page index sent as pageIndex; pull-up raises it, a failed later page lowers it
   * again, and restoreData sets it back to 1.
   */
  private int currentOrderPage = 1;
  private List<BatchOrder> batchOrderList = new ArrayList<>();
  private HospitalOrderListAdapter orderListAdapter;
  private String orderMode = "20";
  private Dialog dialog, dialogCancel, dialogReason;
  private CommonListener<BatchOrderInfo> getOrderListListener;
  private CommonListener callPhoneListener;
  private CommonListener<BatchOrder> cancelOrderListener;
  private OnCancelOrderListener onCancelOrderListener;
  private CommonListener<BatchOrder> rockOverListener;
  private OnHttpRequestListener onRockOverListener;
  private CommonListener<BatchOrder> noDeskSeatListener;
  private OnNoDeskSeatListener onNoDeskSeatListener;
  private CommonListener popListener;
  private List<Department> departLists;
  private String departId;
  // 日期
  private String dateDay;
  // 早中晚餐的标识
  private String mealType;
  /**
   * Set once a page after the first comes back empty or past totalPage; while it is true, pull-up
   * only ends the refresh and sends no request.
   */
  private boolean isLast;
  /**
   * payPrice, batchId and orderId are stored when cancel is tapped, so the later cancel result can
   * pass them to the success screen.
   */
  private int payPrice;
  private String batchId, orderId;
  /**
   * Index into departLists of the chosen department; it is kept across refresh calls, so the same
   * position stays selected when a new list arrives.
   */
  private int currentPosition = 0;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // isPrepare turns true after binding; initListener must run before initView, because initView
    // passes the listeners to the adapter, which would otherwise get nulls.
    View view = inflater.inflate(R.layout.fragment_hospital_order_list, null);
    ButterKnife.bind(this, view);
    isPrepare = true;
    initListener();
    initView();
    return view;
  }

  public void initListener() {
    // Receives the Integer index picked in the department popup; the department id and header text
    // change only when the list is non-empty, and the orders then reload from page one with the
    // loading dialog.
    popListener = new CommonListener() {
      @Override
      public void response(Object s) {
        if (s != null) {
          // 初始化科室ID
          if (departLists != null && departLists.size() > 0) {
            departId = departLists.get((Integer) s).getId();
            // 初始化标题
            initHeaderView(departLists.get((Integer) s).getName());
          }
          currentPosition = (Integer) s;
          restoreData();
          initData(true);
        }
      }
    };
    getOrderListListener = new CommonListener<BatchOrderInfo>() {
      @Override
      public void response(BatchOrderInfo data) {
        //批量下单订单列表
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
        // Both pull views are completed on every reply, success or failure, so no spinner is left
        // running.
        order_lv.onRefreshComplete();
        pull_scroll.onRefreshComplete();
        if (data == null) {
          UITools.Toast("请求数据失败");
          // A failed later page steps the index back, e.g. a failed page 3 returns it to 2 so the
          // next pull-up asks for 3 again; a failed first page shows the empty layout instead.
          if (currentOrderPage != 1) {
            currentOrderPage--;
          } else {
            initNoData();
          }
        } else if ("00".equals(data.getReturnCode())) {
          order_lv.setVisibility(View.VISIBLE);
          no_layout.setVisibility(View.GONE);
          // Page one replaces the list; later pages append only while the server still has pages,
          // e.g. totalPage 2 with currentOrderPage 3 adds the footer and disables pull-up.
          if (currentOrderPage == 1) {
            batchOrderList.clear();
            if (data.getBatchInfo() != null && data.getBatchInfo().size() > 0)
              batchOrderList.addAll(data.getBatchInfo());
            else initNoData();
          } else {
            if (data.getBatchInfo() != null && data.getBatchInfo().size() > 0 && data.getTotalPage() >= currentOrderPage) {
              batchOrderList.addAll(data.getBatchInfo());
            } else {
              order_lv.getRefreshableView().addFooterView(footView);
              order_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
              isLast = true;
            }
          }
        } else {
          UITools.Toast(data.getReturnMsg());
          initNoData();
        }
        // Runs on every branch, so the adapter always sees the cleared or extended list.
        orderListAdapter.notifyDataSetChanged();
      }
    };
    callPhoneListener = new CommonListener() {
      @Override
      public void response(Object s) {
        CommonUtils.Mobil_call((String) s, getContext());
      }
    };
    cancelOrderListener = new CommonListener<BatchOrder>() {
      @Override
      public void response(final BatchOrder data) {
        // The tapped order's price and ids are kept here because onCancelOrderListener receives
        // only flags and coupons.
        payPrice = data.getPayPrice();
        batchId = data.getBatchId();
        orderId = data.getOrderId();
        // The reason dialog stays up while the reasons load and is dismissed first in the reply.
        if (dialogReason != null && !dialogReason.isShowing()) {
          dialogReason.show();
        }
        //获取取消原因
        HttpRequest.getCancelDishReason("100", new CommonListener() {
          @Override
          public void response(Object s) {
            if (dialogReason != null && dialogReason.isShowing()) {
              dialogReason.dismiss();
            }
            if (s != null) {
              List<String> cancelReasons = (List<String>) s;
              // A fixed extra option is appended to the server's reasons by changing the returned
              // list in place.
              cancelReasons.add("其他原因");
              boolean hasPaid = (data.getIsPay() == 1);
              OrderInfo orderInfo = new OrderInfo();
              // An order with more than one time-dish entry is cancelled as a whole batch;
              // otherwise it is cancelled by order id, falling back to the batch id when the order
              // id is empty.
              if (data.getTimeDishInfo() != null && data.getTimeDishInfo().size() > 1) {
                orderInfo.setBatchId(data.getBatchId());
              } else {
                if (TextUtils.isEmpty(data.getOrderId())) {
                  orderInfo.setBatchId(data.getBatchId());
                } else {
                  orderInfo.setOrderId(data.getOrderId());
                }
              }
              orderInfo.setPayAmount(data.getPayPrice());
              orderInfo.setOrderStatus(data.getOrderStatus());
              new CancelOrderDialog(getActivity(), orderInfo, onCancelOrderListener, hasPaid, cancelReasons, dialogCancel).show();
            } else {
              Toast.makeText(getContext(), "取消失败", Toast.LENGTH_SHORT).show();
            }
          }
        });
      }
    };
    onCancelOrderListener = new OnCancelOrderListener() {
      @Override
      public void onReturn(boolean success, boolean hasPaid, boolean noSeat, List<DisableDiscountBean> backCoupons) {
        // Success without noSeat opens the result screen, marked hadPay with the formatted amount
        // or noPay; success with noSeat is shown as a failure and reloads without the dialog. The
        // cancel dialog is dismissed in every case.
        if (success) {
          if (!noSeat) {
            if (hasPaid) {
              Intent intent = new Intent(getContext(), CancelOrderOrDishSuccessActivity.class);
              if (backCoupons != null) {
                intent.putExtra("backCoupons", (Serializable) backCoupons);
              }
              intent.putExtra("from", "hadPay");
              intent.putExtra("secondary_from", "hospital_order_list");
              intent.putExtra("money", OrderHelpUtils.formatTotal(payPrice));
              intent.putExtra("batchId", batchId);
              intent.putExtra("orderId", orderId);
              startActivity(intent);
            } else {
              Intent intent = new Intent(getContext(), CancelOrderOrDishSuccessActivity.class);
              intent.putExtra("from", "noPay");
              intent.putExtra("batchId", batchId);
              intent.putExtra("orderId", orderId);
              intent.putExtra("secondary_from", "hospital_order_list");
              if (backCoupons != null) {
                intent.putExtra("backCoupons", (Serializable) backCoupons);
              }
              startActivity(intent);
            }
          } else {
            UITools.Toast("订单取消失败");
            restoreData();
            initData(false);
          }
          if (dialogCancel != null && dialogCancel.isShowing()) {
            dialogCancel.dismiss();
          }
        } else {
          UITools.Toast("订单取消失败");
          if (dialogCancel != null && dialogCancel.isShowing()) {
            dialogCancel.dismiss();
          }
        }
      }

      @Override
      public void onFail(String title, String reason) {
      }
    };
    onRockOverListener = new OnHttpRequestListener() {
      @Override
      public void onReturn(boolean success, BaseInfo data) {
        // On success the list reloads whatever the return code is; only codes 00 and 03 show a
        // message.
        if (success) {
          if ("00".equals(data.getReturnCode())) {
            UITools.Toast("确认成功");
          } else if ("03".equals(data.getReturnCode())) {
            UITools.Toast("确认失败");
          }
          restoreData();
          initData(true);
        } else {
          UITools.Toast("确认失败");
        }
      }
    };
    onNoDeskSeatListener = new OnNoDeskSeatListener() {
      @Override
      public void onSeat(boolean success, OnNoDeskSeatResult data) {
        // Follows the same pattern as the confirm reply, except that the reload starts before the
        // message is shown.
        if (success) {
          restoreData();
          initData(true);
          if ("00".equals(data.getReturnCode())) {
            UITools.Toast("确认订单成功");
          } else if ("03".equals(data.getReturnCode())) {
            UITools.Toast("操作失败，订单已失效");
          }
        } else {
          UITools.Toast("确认订单失败");
        }
      }
    };
    rockOverListener = new CommonListener<BatchOrder>() {
      @Override
      public void response(BatchOrder s) {
        // The order status goes through convertToOldStatu before it is sent; the no-seat request
        // below does the same but sends the device id instead of the batch id.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", s.getOrderId());
        params.put("batchId", s.getBatchId());
        params.put("orderStatus", OrderHelpUtils.convertToOldStatu(s.getOrderStatus()));
        HospitalOrderHttpRequest.rockOver(params, onRockOverListener);
      }
    };
    //没有桌位
    noDeskSeatListener = new CommonListener<BatchOrder>() {
      @Override
      public void response(BatchOrder s) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", s.getOrderId());
        params.put("orderStatus", OrderHelpUtils.convertToOldStatu(s.getOrderStatus()));
        params.put("placeDeviceId", Constant.getDeviceId());
        // 没有座位
        HospitalOrderHttpRequest.noDeskSeat(params, onNoDeskSeatListener);
      }
    };
  }

  private void printKitchenNew(BatchOrder batchOrder) {
    // Prints the kitchen ticket locally from the batch order after filterNotWeightDishPrintData,
    // then asks the backend for a full kitchen print of the order; a failed request is only
    // written to the print log.
    PrintData printData = QNPrintManager.parseBatchOrderToPrintData(batchOrder);
    CommonUtils.filterNotWeightDishPrintData(printData);
    QNPrintManager.printLocalForSmartPos(printData, 0, 1, true, false);
    // 给后台发起打厨房小票
    Map<String, String> params = new HashMap<>();
    params.put("orderId", batchOrder.getOrderId());
    params.put("placeDeviceId", Constant.getDeviceId());
    params.put("printWhich", "0");
    params.put("isFullPrint", "1");
    PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
      @Override
      public void onSuccess(GetOrderDetailPrintResult info) {
        UITools.Toast("厨房单打印中...");
      }

      @Override
      public void onFailure(String error) {
        PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action" + "returnCode:" + error);
      }
    });
  }

  /**
   * Needs initView to have run, since it uses the header views. With a null or empty department
   * list the pickers are disabled and departId keeps its old value; otherwise the entry at
   * currentPosition supplies the id and the header name. Either way the orders reload from page
   * one.
   */
  public void refresh(List<Department> departLists, String dateDay, String mealType) {
    this.departLists = departLists;
    this.dateDay = dateDay;
    this.mealType = mealType;
    // 初始化科室
    if (this.departLists != null && this.departLists.size() > 0) {
      ll_choose_part.setEnabled(true);
      choose_part.setEnabled(true);
      initHeaderView(this.departLists.get(currentPosition).getName());
      departId = this.departLists.get(currentPosition).getId();
    } else {
      ll_choose_part.setEnabled(false);
      choose_part.setEnabled(false);
    }
    restoreData();
    initData(true);
  }

  /**
   * Resets paging to page one: it re-enables pull in both directions, removes the end footer and
   * clears the list, and notifies the adapter only if the list held items.
   */
  public void restoreData() {
    isLast = false;
    order_lv.setMode(PullToRefreshBase.Mode.BOTH);
    order_lv.getRefreshableView().removeFooterView(footView);
    currentOrderPage = 1;
    if (batchOrderList != null && batchOrderList.size() > 0) {
      batchOrderList.clear();
      orderListAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 没有数据的情况
   */
  public void initNoData() {
    // Hides the list and shows the empty layout; the bound choose_time view gets the current
    // department name.
    order_lv.setVisibility(View.GONE);
    no_layout.setVisibility(View.VISIBLE);
    if (departLists != null && departLists.size() > 0) {
      choose_time.setText(departLists.get(currentPosition).getName());
    }
  }

  /**
   * 获取订单列表
   *
   * @param isShow
   */
  public void initData(boolean isShow) {
    // isShow controls only the loading dialog, which is skipped when the activity is gone or
    // finishing; every request asks for 10 orders of mode 20 on page currentOrderPage.
    if (isShow && dialog != null && !dialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
      dialog.show();
    }
    Map<String, String> params = new HashMap<>();
    params.put("deskNo", departId);
    params.put("pageIndex", currentOrderPage + "");//当前页
    params.put("pageSize", "10");//页面数量
    params.put("orderMode", orderMode);//当前订单模式 20
    params.put("date", dateDay);//当前日期
    params.put("mealType", mealType);//当前的早中晚餐标志
    HospitalOrderHttpRequest.queryOrderListByOpera(getContext(), params, getOrderListListener);
  }

  /**
   * 初始化布局
   */
  public void initView() {
    // The footer is inflated once and then added or removed as the end-of-list marker by the load
    // reply and restoreData.
    footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot_view, null);
    head = LayoutInflater.from(getContext()).inflate(R.layout.head_hospital_order_list, null);
    choose_time_tv = (TextView) head.findViewById(R.id.choose_time_tv);
    ll_search = (LinearLayout) head.findViewById(R.id.ll_search);
    ll_choose_part = (LinearLayout) head.findViewById(R.id.ll_choose_part);
    // The scroll view allows only pull-down, which reloads from page one without the dialog.
    pull_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    pull_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
      @Override
      public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        restoreData();
        initData(false);
      }
    });
    // 定义日期
    dateDay = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
    order_lv.setMode(PullToRefreshBase.Mode.BOTH);
    // The arguments false, true pick the bottom loading layout, so these labels apply to pull-up
    // paging only.
    order_lv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
    order_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
    order_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
    order_lv.getRefreshableView().addHeaderView(head);
    order_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        restoreData();
        initData(false);
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLast) {
          order_lv.onRefreshComplete();
          pull_scroll.onRefreshComplete();
        } else {
          currentOrderPage = currentOrderPage + 1;
          initData(false);
        }
      }
    });
    orderListAdapter = new HospitalOrderListAdapter(getContext(), batchOrderList);
    // The call-phone action is wired only when the device is not an intelligent POS.
    if (!CommonUtils.isIntelligentPos()) {
      orderListAdapter.setCallPhoneListener(callPhoneListener);
    }
    orderListAdapter.setCancelOrderListener(cancelOrderListener);
    orderListAdapter.setRockOverListener(rockOverListener);
    orderListAdapter.setNoDeskSeatListener(noDeskSeatListener);
    ll_choose_part.setOnClickListener(this);
    choose_part.setOnClickListener(this);
    ll_search.setOnClickListener(this);
    search.setOnClickListener(this);
    order_lv.setAdapter(orderListAdapter);

    // The dialogs are created last, and the callbacks test them for null, so a reply that arrives
    // before this point skips them.
    dialogCancel = UITools.createLoadingDialog(getActivity(), "正在取消订单,请稍候...", false);
    dialog = UITools.createLoadingDialog(getActivity(), "请求数据中，请稍候...", false);
    dialogReason = UITools.createLoadingDialog(getActivity(), "正在获取原因，请稍候...", false);
  }


  public void initHeaderView(String name) {
    choose_time_tv.setText(name);
  }

  @Override
  protected void lazyLoad() {
    if (isPrepare && isPrepare) {
      return;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    isPrepare = false;
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    if (dialogCancel != null && dialogCancel.isShowing()) {
      dialogCancel.dismiss();
    }
    if (dialogReason != null && dialogReason.isShowing()) {
      dialogReason.dismiss();
    }
    // After this, initData and the load reply skip the loading dialog because they test it for
    // null.
    dialog = null;
  }

  @Override
  public void onClick(View v) {
    // The header views and the bound views share ids, so each case handles both copies of the
    // department picker and of the search button.
    switch (v.getId()) {
      case R.id.ll_choose_part:
        HospitalChooseDepartPup popup = new HospitalChooseDepartPup(getContext(), "选择科室", departLists, popListener);
        popup.setCurStr(choose_time_tv.getText().toString());
        popup.showPopupWindow(order_lv);
        break;
      case R.id.ll_search:
        // 跳转到搜索页面
        Intent intent = new Intent(getContext(), SearchHospitalOrderActivity.class);
        // The search screen receives the same date, department, meal and mode filters that the
        // list uses.
        intent.putExtra("date", dateDay);
        intent.putExtra("deskNo", departId);
        intent.putExtra("mealType", mealType);
        intent.putExtra("orderMode", orderMode);
        startActivity(intent);
        break;
    }
  }
}
