/*
 * Shows one beach rental order. onResume fetches the order by the ID taken from the launching
 * intent. The fetch listener then fills a RecyclerView with the order's items, attaches a header
 * and a footer holder, sets the title and top buttons by order status, and rebuilds the "more"
 * popup. Header buttons and row buttons lead to settlement, cancellation, seat confirmation or
 * renewal; renewal loads rent combos, shows a ReletDialog, and after a new rent is created opens
 * payment. The order, status and pay-way fields are set only by the fetch listener, and the view
 * setup methods read them from there.
 */
package com.valmezo.android.ggsj.beach;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.activity.CancelOrderOrDishSuccessActivity;
import com.valmezo.android.ggsj.activity.SettlementActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.beach.adapter.BeachOrderDetailAdapter;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.ReletResult;
import com.valmezo.android.ggsj.bean.RentCombo;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.dialog.ReletDialog;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.popup.BeachOrderDetailPopupWindow;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.io.Serializable;
import java.util.List;

public class BeachOrderDetailActivity extends BaseActivity {

    /**
     * Static, so the value is shared by every instance of this activity. It is copied from the
     * latest fetched order and read by the title, top-view and footer-time methods.
     */
    private static int ORDER_STATUS;
    /**
     * Loading dialog handed to the popup and to the cancel dialog. It is dismissed here when a
     * cancel result arrives and in onDestroy.
     */
    private Dialog dialogCancel;
    private OrderInfo mOrder;
    private String mOrderId;
    /**
     * Stays true until the first successful fetch adds the header and footer, so later refetches
     * in onResume do not add them a second time.
     */
    private boolean isAddHead = true;//是否加了头部
    private List<PayWayInfo> payWayInfos;//付款方式信息
    private BeachOrderDetailAdapter mAdapter;
    private OnGetOrderDetailListener mOnGetOrderDetailListener;
    private BeachOrderDetailPopupWindow mPopup;
    private FootView mFootView;
    private HeadView mHeadView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CommonListener<ReletResult> mCommonListener;
    private OnCancelOrderListener onCancelOrderListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detai_beach);
        ButterKnife.bind(this);
        // Order matters: ButterKnife must bind mRecyclerView before initView uses it, and initView
        // must create the adapter before initListener sets its listener.
        processExtraData();
        initView();
        initListener();
    }

    private void initView() {
        dialogCancel = UITools.createLoadingDialog(this, "正在取消订单,请稍候...", false);
        // Both holders inflate their layouts when constructed, but they are attached to the
        // adapter only after the first successful fetch.
        mHeadView=new HeadView();
        mFootView=new FootView();
        // The adapter starts with no data; items arrive from the fetch listener through
        // setNewData.
        mAdapter = new BeachOrderDetailAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes processExtraData read the new extras. The refetch then happens in the
        // onResume that follows.
        setIntent(intent);
        processExtraData();
    }

    private void processExtraData() {
        // May be null if the extra is absent. It is passed unchanged to the detail request, to
        // settlement and to renewal.
        mOrderId = getIntent().getStringExtra("orderId");
    }

    public static Intent newIntent(String orderId) {
        Intent intent = new Intent(GlobalContext.getInstance(), BeachOrderDetailActivity.class);
        // The intent is built on the application context, and starting an activity from a
        // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is refetched on every resume, so returning from settlement, payment or a
        // cancel result screen shows fresh state. The fetch listener dismisses this dialog on both
        // success and failure.
        showBaseDialog("正在获取订单详情，请稍候...");
        initData();
    }

    private void initData() {
        OrderHttpRequest.getOrderDetailById(mOrderId, mOnGetOrderDetailListener);
    }

    @OnClick({R.id.more_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_img:
                moreClick();
                break;
            default:
                break;
        }
    }

    private void moreClick() {
        // The popup is rebuilt from the current order before the show/dismiss toggle.
        initMoreBtnPopupWindow();
        if (mPopup.isShowing()) {
            mPopup.dismissPopup();
        } else {
            mPopup.showPopupWindow(more_img);
        }
    }

    /**
     * Creates a new popup for the current order on each call. If the more button is on screen and
     * the popup reports every child view hidden, the button is hidden, so it is not shown when the
     * popup has nothing visible.
     */
    private void initMoreBtnPopupWindow() {
        mPopup = new BeachOrderDetailPopupWindow(this, mOrder, onCancelOrderListener, dialogCancel);
        mPopup.setData(mOrder);
        if (more_img.isShown()) {
            if (mPopup.isAllChildViewGone()) {
                more_img.setVisibility(View.GONE);
            }
        }
    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailDishList dishList = mAdapter.getItem(position);
                int reletNum = dishList.getReletNum();
                // The item is read with the unshifted position. The position is then shifted by
                // the header count, because notifyItemChanged uses adapter positions, which
                // include the header. For example, with one header, item 0 is adapter position 1.
                position += mAdapter.getHeaderLayoutCount();
                switch (view.getId()) {
                    case R.id.btn_relet:
                        // With more than one old unit, the renew button only expands or collapses
                        // the row so a count can be picked; with one unit, renewal starts at once.
                        // parseInt throws if the item's value is not an integer string.
                        if (dishList.getOldNum() > 1) {
                            dishList.setOpen(!dishList.isOpen());
                            mAdapter.notifyItemChanged(position);
                        } else {
                            continueRent(dishList.getDishId(), reletNum, dishList.getOldRentComboName(), dishList.timeUnit,
                                    Integer.parseInt(dishList.getValue()), (int) dishList.getDishPriceByFen());
                        }
                        break;
                    case R.id.btn_return:
                        Intent intent = new Intent(BeachOrderDetailActivity.this, SettlementActivity.class);
                        intent.putExtra("orderId", mOrderId);
                        intent.putExtra("goodsId", dishList.getDishId());
                        startActivity(intent);
                        break;
                    case R.id.img_add:
                        // The renew count is kept within 1 to getOldNum: add stops at the old
                        // count and subtract stops at 1. For example, with 3 old units and a count
                        // of 3, add does nothing.
                        if (reletNum < dishList.getOldNum()) {
                            dishList.setReletNum(reletNum + 1);
                            mAdapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.img_sub:
                        if (reletNum > 1) {
                            dishList.setReletNum(reletNum - 1);
                            mAdapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.tv_goTo:
                        // Collapses an open row, then starts renewal with the count chosen in it.
                        if (dishList.isOpen()) {
                            dishList.setOpen(false);
                            mAdapter.notifyItemChanged(position);
                        }
                        continueRent(dishList.getDishId(), reletNum, dishList.getOldRentComboName(), dishList.timeUnit,
                                Integer.parseInt(dishList.getValue()), (int) dishList.getDishPriceByFen());
                        break;
                }
            }
        });

        mOnGetOrderDetailListener = new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean isSuccess, GetOrderDetailResult result) {
                // A null result or missing order info is handled the same way as a failed request.
                if (isSuccess && result != null && result.getOrderInfo() != null) {
                    mOrder = result.getOrderInfo();

                    List<OrderDetailDishList> dishLists = OrderHelpUtils.getDishList(mOrder);
                    // Multiple-dish mode is on only when there is more than one item. Complete
                    // mode is on for status 3 or 4, the statuses whose titles are set as completed
                    // and cancelled.
                    mAdapter.setMultipleDish(dishLists != null && dishLists.size() > 1);
                    mAdapter.setComplete(mOrder.getOrderStatus() == 3 || mOrder.getOrderStatus() == 4);
                    mAdapter.setNewData(dishLists);
                    // Expands every expandable item, so child rows show without a tap.
                    mAdapter.expandAll();
                    payWayInfos = result.getOrderPayWay();

                    if (isAddHead) {
                        mAdapter.addHeaderView(mHeadView.view);
                        mAdapter.addFooterView(mFootView.view);
                        isAddHead = false;
                    }

                    // The status must be stored before setView, whose helpers branch on it, and
                    // before the popup is rebuilt.
                    ORDER_STATUS = mOrder.getOrderStatus();
                    setView();
                    initMoreBtnPopupWindow();
                } else {
                    UITools.Toast("获取详情失败！");
                    // Once the header and footer have been added, a failed refetch leaves them,
                    // and the last loaded order, on screen.
                    if (isAddHead) {
                        mAdapter.removeAllHeaderView();
                        mAdapter.removeAllFooterView();
                    }
                }
                // Runs on both paths, so the loading dialog from onResume always closes.
                dismissBaseDialog();
            }
        };

        mCommonListener = new CommonListener<ReletResult>() {
            @Override
            public void response(ReletResult result) {
                if (result != null) {
                    // Opens payment for the new renewal order. The static MAIN_ORDERID is set to
                    // this order's ID before the payment screen starts.
                    Intent intent = BeachPaymentOrderActivity.newIntent(BeachOrderDetailActivity.this, result.getOrderId(), result.getUnPayAmount(), result.getDeskNo(), result.getOrderNo());
                    BeachPaymentOrderActivity.MAIN_ORDERID = mOrderId;
                    startActivity(intent);
                } else {
                    UITools.Toast("获取数据失败，请重试");
                }
            }
        };

        onCancelOrderListener = new OnCancelOrderListener() {
            @Override
            public void onReturn(boolean isCancelSuccess, boolean hadPay, boolean errorToast, List<DisableDiscountBean> backCoupons) {
                if (isCancelSuccess) {
                    // Every successful cancel broadcasts the order-list update, even when
                    // errorToast then shows a failure toast and the detail is refetched.
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if (!errorToast) {
                        if (hadPay) {
                            //跳入成功页面
                            Intent intent = new Intent(BeachOrderDetailActivity.this, CancelOrderOrDishSuccessActivity.class);
                            if (backCoupons != null) {
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            intent.putExtra("from", "hadPay");
                            // The amount shown is paid minus already refunded; for example, 5000
                            // paid and 1000 refunded passes 4000 to formatTotal.
                            intent.putExtra("money", OrderHelpUtils.formatTotal(mOrder.getPayAmount() - mOrder.getRefundAmount()));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(BeachOrderDetailActivity.this, CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from", "noPay");
                            if (backCoupons != null) {
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            startActivity(intent);
                        }
                    } else {
                        UITools.Toast("订单取消失败");
                        initData();
                    }
                    // The cancel loading dialog is dismissed on both the success and the failure
                    // path.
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
            public void onFail(String errorCode, String returnMsg) {

            }
        };

        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean isSuccess, OnNoDeskSeatResult onNoDeskSeatResult) {
                if (isSuccess) {
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                    // initData runs for every successful call. A toast appears only for return
                    // code 00 or 03; any other code shows none.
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
    }

    /**
     * The combo list is fetched first, and the dialog opens only when it is non-empty. num is the
     * renew count; value and unitPrice come from the order item.
     */
    private void continueRent(String goodsId, final int num, final String oldRentComboName, final int timeUnit, final int value, final int unitPrice) {
        BeachRequest.getRentComboInfo(goodsId, new CommonListener<RentCombo.RentInfosBean>() {
            @Override
            public void response(RentCombo.RentInfosBean rentInfosBean) {
                if (rentInfosBean != null && rentInfosBean.getRentCombos() != null && rentInfosBean.getRentCombos().size() > 0) {
                    final List<RentCombo.RentInfosBean.RentCombosBean> rentCombosBeans = rentInfosBean.getRentCombos();
                    new ReletDialog(BeachOrderDetailActivity.this, goodsId, num, oldRentComboName
                            , String.valueOf(rentInfosBean.getRentConfig().getIsRenewUp()), rentCombosBeans, timeUnit, value, unitPrice, new ReletDialog.Listener() {
                        @Override
                        public void onSure(String comboId, String comboName,int count, String switchValue, String remark) {
                            // Read when the user confirms, so the request uses the order as loaded
                            // at that moment. mCommonListener then opens payment for the renewal
                            // it creates.
                            String desk = OrderHelpUtils.getDesk(mOrder.getDeskType(), mOrder.getDeskNo()).trim();
                            String entId = new LoginValueUtils().getEntId();
                            BeachRequest.renNewRent(entId,mOrderId,comboId,comboName,
                                    count,mOrder.getDeskId(),mOrder.getOrderSource(), switchValue, remark, mCommonListener,desk,mOrder.getOrderNo());

                        }
                    }).show();
                } else {
                    UITools.Toast("获取数据失败");
                }
            }
        });
    }


    /**
     * Called after each successful fetch, and relies on mOrder and ORDER_STATUS already being set.
     */
    private void setView() {
        setOrderTitle();//设置顶部title
        setTopViewByOrderStatus();//设置顶部视图
        String desk = OrderHelpUtils.getDesk(mOrder.getDeskType(), mOrder.getDeskNo());
        // When a desk label exists, it becomes the main header text and the order number moves to
        // the second row. Otherwise the order number takes the main row.
        if (!TextUtils.isEmpty(desk.trim())) { //顶部订单号
            mHeadView.tvOrderNo.setText(desk);
            mHeadView.llOrderNo2.setVisibility(View.VISIBLE);
            mHeadView.tvOrderNo2.setText("订单号：" + mOrder.getOrderNo());
        } else {
            mHeadView.tvOrderNo.setText("订单号：" + mOrder.getOrderNo());
        }
        // The warning icon is shown only when the risk flag is exactly 1.
        if (1 == mOrder.getIsRisk()) {
            mHeadView.imvWarning.setVisibility(View.VISIBLE);
        } else {
            mHeadView.imvWarning.setVisibility(View.GONE);
        }
        // Rent, deposit and actual payment amounts are each formatted with formatTotal from the
        // order's stored values.
        mFootView.tvPrice1.setText("租金金额￥" + OrderHelpUtils.formatTotal(mOrder.getSummaryPriceByFen()));
        mFootView.tvPrice2.setText("押金金额￥" + OrderHelpUtils.formatTotal(mOrder.getCustDepositPayed()));
        mFootView.tvPrice3.setText("实付金额￥" + OrderHelpUtils.formatTotal(mOrder.getCustTotalPayed()));

        setOrderTime();
        setRemark();
    }

    private void setRemark() {
        String servingInfo = TextUtils.isEmpty(mOrder.getServingInfo())?"":mOrder.getServingInfo();
        // Serving info and note are joined by a space only when both are present.
        String serving = servingInfo +(TextUtils.isEmpty(servingInfo) || TextUtils.isEmpty(mOrder.getNote())?"":" ")+(TextUtils.isEmpty(mOrder.getNote())?"":mOrder.getNote());
        String remark = TextUtils.isEmpty(mOrder.getRemark())?"":mOrder.getRemark();
        // Remark and the serving text are joined by a newline only when both are present. For
        // example, remark R, serving S and note N give "R", a newline, then "S N". When everything
        // is empty, the placeholder 无 is shown.
        remark = remark + (TextUtils.isEmpty(serving) || TextUtils.isEmpty(remark)?"":"\n")+serving;
        if (!TextUtils.isEmpty(remark)) {
            mFootView.tvRemark.setText(remark);
        } else {
            mFootView.tvRemark.setText("无");
        }
    }

    /**
     * Status 2 shows only btn2 and the arrived time. Statuses 0 and 1 show btn3 and btn4 with the
     * create or seated time. Statuses 3 and 4 hide the button row and the more button, and status
     * 3 shows the more button again when cancel-dish is allowed. Views are not reset first, so a
     * visibility set by an earlier fetch stays unless the new status branch changes it.
     */
    private void setTopViewByOrderStatus() {
        if (ORDER_STATUS == 2) {
            more_img.setVisibility(View.VISIBLE);
            mHeadView.btn3.setVisibility(View.GONE);
            mHeadView.btn4.setVisibility(View.GONE);
            mHeadView.btn2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mOrder.getArrivedTime())) {
                mHeadView.tvTime.setVisibility(View.VISIBLE);
                mHeadView.tvTime.setText(DateUtils.getMealTime(mOrder.getArrivedTime()));
            }
        } else if (ORDER_STATUS == 1 || ORDER_STATUS == 0) {
            more_img.setVisibility(View.VISIBLE);
            mHeadView.btn3.setVisibility(View.VISIBLE);
            mHeadView.btn4.setVisibility(View.VISIBLE);
            mHeadView.btn2.setVisibility(View.GONE);
            if (ORDER_STATUS == 1) {
                if (!TextUtils.isEmpty(mOrder.getUserClickSeatedTime())) {
                    mHeadView.tvTime.setVisibility(View.VISIBLE);
                    mHeadView.tvTime.setText(DateUtils.getMealTime(mOrder.getUserClickSeatedTime()));
                }
            } else if (ORDER_STATUS == 0) {
                if (!TextUtils.isEmpty(mOrder.getCreateTime())) {
                    mHeadView.tvTime.setVisibility(View.VISIBLE);
                    mHeadView.tvTime.setText(DateUtils.getMealTime(mOrder.getCreateTime()));
                }
            }
        } else if (ORDER_STATUS == 3 || ORDER_STATUS == 4) {
            more_img.setVisibility(View.GONE);
            mHeadView.llTopButton.setVisibility(View.GONE);
            mHeadView.lineTop.setVisibility(View.GONE);
            if (ORDER_STATUS == 3) {
                if (OrderHelpUtils.isShowCancelDish(mOrder)) {
                    more_img.setVisibility(View.VISIBLE);
                }
            }
            //已完成、已取消
            if (ORDER_STATUS == 3) {//显示完成时间
                if (!TextUtils.isEmpty(mOrder.getLeaveShopTime())) {
                    mHeadView.tvTime.setVisibility(View.VISIBLE);
                    mHeadView.tvTime.setText(DateUtils.getMealTime(mOrder.getLeaveShopTime()));
                }
            } else {
                if (!TextUtils.isEmpty(mOrder.getUpdateTime())) {
                    mHeadView.tvTime.setVisibility(View.VISIBLE);
                    mHeadView.tvTime.setText(DateUtils.getMealTime(mOrder.getUpdateTime()));
                }
            }
        }
    }

    /**
     * Statuses 0 and 1 share a title; any other value leaves the current title unchanged.
     */
    private void setOrderTitle() {
        if (ORDER_STATUS == 0) {
            setTitle("等待确认");
        } else if (ORDER_STATUS == 1) {
            setTitle("等待确认");
        } else if (ORDER_STATUS == 2) {
            setTitle("进行中");
        } else if (ORDER_STATUS == 3) {
            setTitle("已完成");
        } else if (ORDER_STATUS == 4) {
            setTitle("已取消");
        }
    }

    /**
     * 设置底部的时间列表
     */
    private void setOrderTime() {
        // Every time row is hidden first, so each fetch starts from a blank footer and only rows
        // with data reappear.
        mFootView.time_1.setVisibility(View.GONE);
        mFootView.time_2.setVisibility(View.GONE);
        mFootView.time_3.setVisibility(View.GONE);
        mFootView.time_4.setVisibility(View.GONE);
        mFootView.time_5.setVisibility(View.GONE);
        mFootView.time_6.setVisibility(View.GONE);
        mFootView.cancelOrderReasonTextView.setVisibility(View.GONE);
        mFootView.order_num_txt.setText("订单编号：" + mOrder.getOrderId());
        if (!TextUtils.isEmpty(mOrder.getCreateTime())) {
            mFootView.time_1.setVisibility(View.VISIBLE);
            mFootView.time_1.setText("下单时间：" + DateUtils.getLongDate(mOrder.getCreateTime()));
        }
        // The seated-time row is skipped for status 0.
        if (!TextUtils.isEmpty(mOrder.getUserClickSeatedTime()) && ORDER_STATUS != 0) {
            mFootView.time_2.setVisibility(View.VISIBLE);
            mFootView.time_2.setText("确认时间：" + DateUtils.getLongDate(mOrder.getUserClickSeatedTime()));
        }
        // For statuses other than 0 and 1, an arrived time replaces the seated-time row. time_2 is
        // hidden, and time_3 is shown unless the order type is "1", in which case neither row
        // shows.
        if (!TextUtils.isEmpty(mOrder.getArrivedTime()) && ORDER_STATUS != 0 && ORDER_STATUS != 1) {
            if ("1".equals(mOrder.getOrderType())) {
                mFootView.time_3.setVisibility(View.GONE);
            } else {
                mFootView.time_3.setVisibility(View.VISIBLE);
            }
            mFootView.time_3.setText("确认时间：" + DateUtils.getLongDate(mOrder.getArrivedTime()));
            mFootView.time_2.setVisibility(View.GONE);
        }
        // Status 3 shows the leave-shop time. Status 4 shows the update time as the cancel time,
        // and shows the reason only when it is non-blank after trimming.
        if (ORDER_STATUS == 3) {
            if (!TextUtils.isEmpty(mOrder.getLeaveShopTime())) {
                mFootView.time_4.setVisibility(View.VISIBLE);
                mFootView.time_4.setText("完成时间：" + DateUtils.getLongDate(mOrder.getLeaveShopTime()));
            }
            mFootView.cancelOrderReasonTextView.setVisibility(View.GONE);
            mFootView.cancelOrderReasonTextView.setText("取消原因：" + (mOrder.getCancelReason() == null ? "" : mOrder.getCancelReason().trim()));
        } else if (ORDER_STATUS == 4) {
            if (!TextUtils.isEmpty(mOrder.getUpdateTime())) {
                mFootView.time_4.setVisibility(View.VISIBLE);
                mFootView.time_4.setText("取消时间：" + DateUtils.getLongDate(mOrder.getUpdateTime()));
            }
            mFootView.cancelOrderReasonTextView.setVisibility(TextUtils.isEmpty(mOrder.getCancelReason().trim()) ? View.GONE : View.VISIBLE);
            mFootView.cancelOrderReasonTextView.setText("取消原因：" + mOrder.getCancelReason().trim());
        }
        // Operator "0" and "1" select the two order-source labels; any other value hides the row.
        if ("0".equals(mOrder.getOperator())) {
            mFootView.time_5.setVisibility(View.VISIBLE);
            mFootView.time_5.setText("下单方式：服务员下单");
        } else if ("1".equals(mOrder.getOperator())) {
            mFootView.time_5.setVisibility(View.VISIBLE);
            mFootView.time_5.setText("下单方式：顾客下单");
        } else {
            mFootView.time_5.setVisibility(View.GONE);
        }

        // Pay ways come from the last successful fetch; an empty string hides the row.
        String payWays = CommonUtils.getPayWays(payWayInfos);
        if (!TextUtils.isEmpty(payWays)) {
            mFootView.time_6.setVisibility(View.VISIBLE);
            mFootView.time_6.setText("付款方式：" + payWays);
        } else {
            mFootView.time_6.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the footer views. The constructor inflates the footer layout with a null parent, so
     * the root's XML layout parameters are not applied; the view is added to the list later as the
     * adapter footer.
     */
    class FootView {
        @BindView(R.id.tv_price1)
        TextView tvPrice1;
        @BindView(R.id.tv_price2)
        TextView tvPrice2;
        @BindView(R.id.tv_price3)
        TextView tvPrice3;
        @BindView(R.id.tv_remark)
        TextView tvRemark;
        @BindView(R.id.order_num_txt)
        TextView order_num_txt;
        @BindView(R.id.time_1)
        TextView time_1;
        @BindView(R.id.time_2)
        TextView time_2;
        @BindView(R.id.time_3)
        TextView time_3;
        @BindView(R.id.time_4)
        TextView time_4;
        @BindView(R.id.textview_cancel_order_reason)
        TextView cancelOrderReasonTextView;
        @BindView(R.id.time_5)
        TextView time_5;
        @BindView(R.id.time_6)
        TextView time_6;
        @BindView(R.id.order_num_lay)
        LinearLayout orderNumLay;
        private View view;

        private FootView(){
            view = LayoutInflater.from(BeachOrderDetailActivity.this).inflate(R.layout.orderdetail_beach_footview,null);
            ButterKnife.bind(this,view);
        }

    }

    /**
     * Holds the header views and handles the three header buttons. The constructor inflates the
     * header layout with a null parent and binds the fields immediately.
     */
    class HeadView {
        @BindView(R.id.tv_orderNo)
        TextView tvOrderNo;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.btn_2)
        Button btn2;
        @BindView(R.id.btn_3)
        Button btn3;
        @BindView(R.id.btn_4)
        Button btn4;
        @BindView(R.id.ll_top_button)
        LinearLayout llTopButton;
        @BindView(R.id.line_top)
        View lineTop;
        @BindView(R.id.tv_orderNo2)
        TextView tvOrderNo2;
        @BindView(R.id.ll_orderNo2)
        LinearLayout llOrderNo2;
        @BindView(R.id.imv_warning)
        ImageView imvWarning;

        private View view;

        private HeadView() {
            view = LayoutInflater.from(BeachOrderDetailActivity.this).inflate(R.layout.orderdetail_beach_headview,null);
            ButterKnife.bind(this,view);
        }

        /**
         * Each case reads mOrder, so the buttons act on the last fetched order.
         */
        @OnClick({R.id.btn_2, R.id.btn_3, R.id.btn_4})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btn_2:
                    // btn2 opens settlement for the whole order, with no goods ID, unlike the row
                    // return button.
                    Intent intent = new Intent(BeachOrderDetailActivity.this, SettlementActivity.class);
                    intent.putExtra("orderId", mOrderId);
                    startActivity(intent);
                    break;
                case R.id.btn_3://取消
                    showBaseDialog("正在获取原因，请稍候...");
                    // The reason category sent depends on whether the order type is "1". An extra
                    // final entry for other reasons is appended to the reply before the dialog
                    // shows.
                    HttpRequest.getCancelDishReason("1".equals(mOrder.getOrderType()) ? "300" : "100", new CommonListener() {
                        @Override
                        public void response(Object object) {
                            if (object != null) {
                                dismissBaseDialog();
                                List<String> mReasons = (List<String>) object;
                                mReasons.add("其他原因");

                                // The order counts as paid online when paid minus refunded is
                                // above zero. For example, 3000 paid and 3000 refunded is not
                                // online.
                                boolean isOnline = (mOrder.getPayAmount() - mOrder.getRefundAmount()) > 0;
                                CancelOrderDialog cancelDialog = new CancelOrderDialog(BeachOrderDetailActivity.this, mOrder
                                        , onCancelOrderListener, isOnline, mReasons, dialogCancel);
                                cancelDialog.show();
                            } else {
                                dismissBaseDialog();
                                Toast.makeText(BeachOrderDetailActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
                case R.id.btn_4:
                    // Confirms seating. On success, onNoDeskSeatListener broadcasts the list
                    // update and refetches this order.
                    OrderHttpRequest.noDeskSeat(mOrder, BeachOrderDetailActivity.this, onNoDeskSeatListener);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before the reference is dropped.
        if(dialogCancel!=null && dialogCancel.isShowing()){
            dialogCancel.dismiss();
        }
        dialogCancel=null;
    }
}
