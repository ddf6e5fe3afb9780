/*
 * Shows one rental order, fetched by the "orderId" intent extra, in a RecyclerView: a header with
 * number, time and action buttons, item rows in the middle, and a footer with amounts, times,
 * remarks and payment methods. Each onResume shows a loading dialog and requests the detail. The
 * response listener fills the adapter, attaches header and footer on the first success, records
 * the status and redraws through setView. Row buttons adjust renewal counts, open settlement, or
 * start a renewal that ends on the payment screen. Header buttons open settlement, cancel the
 * order, or confirm it.
 */
package com.valmezo.android.ggsj.activity;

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
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.beach.BeachPaymentOrderActivity;
import com.valmezo.android.ggsj.beach.BeachRequest;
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

public class RentOrderDetailActivity extends BaseActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private HeadView mHeadView;
    private FootView mFootView;
    private BeachOrderDetailAdapter mAdapter;
    private OrderInfo mOrder;
    private String mOrderId;
    /**
     * Stays true until the first successful load adds the header and footer. Later reloads reuse
     * the same views instead of stacking new ones.
     */
    private boolean isAddHead = true;
    private OnGetOrderDetailListener mOnGetOrderDetailListener;
    private CommonListener<ReletResult> mCommonListener;
    private OnCancelOrderListener onCancelOrderListener;
    private List<PayWayInfo> payWayInfos;
    /**
     * Status of the last loaded order, written in onGet before setView runs. setOrderTitle,
     * setTopViewByOrderStatus and setOrderTime all branch on it: 0 and 1 share a title, 2 is in
     * progress, 3 complete and 4 cancelled, going by the titles set.
     */
    private static int ORDER_STATUS; //订单状态
    private OnNoDeskSeatListener onNoDeskSeatListener; //无座确认订单
    private BeachOrderDetailPopupWindow mPopup;
    /**
     * Loading dialog shared with the popup and the cancel dialog. The cancel listener dismisses it
     * when the result arrives, and onDestroy dismisses it if it is still showing.
     */
    private Dialog dialogCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_order_detail);
        // Binding must come before initView, which uses mRecyclerView. initListener comes after
        // initView because it registers on mAdapter, so the detail listener exists before onResume
        // first calls initData.
        ButterKnife.bind(this);
        processExtraData();
        initView();
        initListener();
    }

    private void initView() {
        dialogCancel = UITools.createLoadingDialog(this, "正在取消订单,请稍候...", false);

        mHeadView = new HeadView();
        mFootView = new FootView();
        // Starts empty; rows arrive through setNewData after the first fetch.
        mAdapter = new BeachOrderDetailAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so processExtraData reads the new order id. The
        // reload then happens in the onResume that follows.
        setIntent(intent);
        processExtraData();

    }

    private void processExtraData() {
        // Null if the extra is missing; the value is passed as it is to the detail request.
        mOrderId = getIntent().getStringExtra("orderId");
    }


    public static Intent newIntent(String orderId) {
        // Built on the application context, so FLAG_ACTIVITY_NEW_TASK is needed when starting it
        // from outside an activity.
        Intent intent = new Intent(GlobalContext.getInstance(), RentOrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the screen reflects changes made in the settlement, payment
        // or cancel screens. onGet dismisses this dialog on both success and failure.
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
        }
    }

    private void moreClick() {
        // The popup is rebuilt from the current mOrder on each click before it is toggled, so its
        // entries follow the latest loaded order.
        initMoreBtnPopupWindow();
        if (mPopup.isShowing()) {
            mPopup.dismissPopup();
        } else {
            mPopup.showPopupWindow(more_img);
        }
    }

    private void initMoreBtnPopupWindow() {
        mPopup = new BeachOrderDetailPopupWindow(RentOrderDetailActivity.this, mOrder, onCancelOrderListener, dialogCancel);
        mPopup.setData(mOrder);
        // When the popup would show no entries, the more button is hidden so a click cannot open
        // an empty menu.
        if (more_img.isShown() && mPopup.isAllChildViewGone()) {
            more_img.setVisibility(View.GONE);
        }

    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem takes a data index, but notifyItemChanged needs the adapter position,
                // which also counts headers. With one header, data item 0 is adapter position 1.
                final OrderDetailDishList bean = mAdapter.getItem(position);
                int reletNum = bean.getReletNum();
                position += mAdapter.getHeaderLayoutCount();
                switch (view.getId()) {
                    case R.id.img_add:
                        // reletNum stays between 1 and the originally rented quantity. With oldNum
                        // 3, add moves 1 to 2 to 3 and then does nothing; sub stops at 1.
                        if (reletNum < bean.getOldNum()) {
                            bean.setReletNum(++reletNum);
                            mAdapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.img_sub:
                        if (reletNum > 1) {
                            bean.setReletNum(--reletNum);
                            mAdapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.btn_relet:
                        // For a quantity above 1 the button only expands or collapses the row,
                        // where tv_goTo then starts the renewal with the chosen count. For a
                        // single unit it renews at once.
                        if (bean.getOldNum() > 1) {
                            bean.setOpen(!bean.isOpen());
                            mAdapter.notifyItemChanged(position);
                        } else {
                            // getValue must hold a decimal integer, or parseInt throws. The fen
                            // price is cast to int before it is passed on.
                            continueRent(bean.getDishId(), reletNum, bean.getOldRentComboName(), bean.timeUnit, Integer.parseInt(bean.getValue()), (int) bean.getDishPriceByFen());
                        }
                        break;
                    case R.id.btn_return:
                        // Settlement receives both the order id and this item's dish id. The
                        // header btn_2 passes the order id alone.
                        Intent intent = new Intent(RentOrderDetailActivity.this, SettlementActivity.class);
                        intent.putExtra("orderId", mOrderId);
                        intent.putExtra("goodsId", bean.getDishId());
                        startActivity(intent);
                        break;
                    case R.id.tv_goTo:
                        // Collapsing first closes the row before the renewal dialog appears.
                        if (bean.isOpen()) {
                            bean.setOpen(false);
                            mAdapter.notifyItemChanged(position);
                        }
                        continueRent(bean.getDishId(), reletNum, bean.getOldRentComboName(), bean.timeUnit, Integer.parseInt(bean.getValue()), (int) bean.getDishPriceByFen());
                        break;
                }
            }
        });
        mOnGetOrderDetailListener = new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean isSuccess, GetOrderDetailResult result) {
                if (isSuccess && result != null && result.getOrderInfo() != null) {
                    mOrder = result.getOrderInfo();
                    List<OrderDetailDishList> dishList = OrderHelpUtils.getDishList(mOrder);
                    // Both flags are set before setNewData so the row binding sees them: more than
                    // one item, and status 3 or 4.
                    mAdapter.setMultipleDish(dishList != null && dishList.size() > 1);
                    mAdapter.setComplete(mOrder.getOrderStatus() == 3 || mOrder.getOrderStatus() == 4);
                    mAdapter.setNewData(dishList);
                    mAdapter.expandAll();
                    payWayInfos = result.getOrderPayWay();

                    // Header and footer are added only once. They stay attached across reloads,
                    // and setView rewrites their content each time.
                    if (isAddHead) {
                        mAdapter.addHeaderView(mHeadView.view);
                        mAdapter.addFooterView(mFootView.view);
                        isAddHead = false;
                    }
                    // Must be assigned before setView, whose helpers read it.
                    ORDER_STATUS = mOrder.getOrderStatus();
                    setView();
                    // Built here so the more button is hidden right after loading if the popup has
                    // no entries.
                    initMoreBtnPopupWindow();
                } else {
                    UITools.Toast("获取详情失败！");
                    // After a failed first load nothing was added yet, so the list stays empty.
                    // After an earlier success, isAddHead is false and the previous header and
                    // footer stay in place.
                    if (isAddHead) {
                        mAdapter.removeAllHeaderView();
                        mAdapter.removeAllFooterView();
                    }
                }
                dismissBaseDialog();
            }
        };
        mCommonListener = new CommonListener<ReletResult>() {
            @Override
            public void response(ReletResult bean) {
                // A null result counts as failure. Otherwise the renewal order id, unpaid amount,
                // desk number and order number go to the payment screen.
                if (bean != null) {
                    Intent data = BeachPaymentOrderActivity.newIntent(RentOrderDetailActivity.this, bean.getOrderId(), bean.getUnPayAmount(), bean.getDeskNo(), bean.getOrderNo());
                    // The static MAIN_ORDERID is set to this order's id just before the payment
                    // screen starts.
                    BeachPaymentOrderActivity.MAIN_ORDERID = mOrderId;
                    startActivity(data);
                } else {
                    UITools.Toast("获取数据失败，请重试");
                }

            }
        };
        onCancelOrderListener = new OnCancelOrderListener() {
            @Override
            public void onFail(String operation, String errorMessage) {

            }

            @Override
            public void onReturn(boolean success, boolean paid, boolean isOnlyDishPrice, List<DisableDiscountBean> orders) {
                if (success) {
                    // This broadcast action tells receivers of the order list to refresh.
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    // When isOnlyDishPrice is true, a cancel failure is shown and the detail is
                    // reloaded. Otherwise the success screen opens, marked "hadPay" or "noPay".
                    if (!isOnlyDishPrice) {
                        if (paid) {
                            Intent intent = new Intent(RentOrderDetailActivity.this, CancelOrderOrDishSuccessActivity.class);
                            if (orders != null) {
                                intent.putExtra("backCoupons", (Serializable) orders);
                            }
                            intent.putExtra("from", "hadPay");
                            // The amount shown is what was paid minus what was already refunded:
                            // paid 50.0 and refunded 10.0 gives 40.0, which formatTotal then
                            // formats.
                            double refundAmount = mOrder.getPayAmount() - mOrder.getRefundAmount();
                            intent.putExtra("money", OrderHelpUtils.formatTotal(refundAmount));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(RentOrderDetailActivity.this, CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from", "noPay");
                            if (orders != null) {
                                intent.putExtra("backCoupons", (Serializable) orders);
                            }
                            startActivity(intent);
                        }

                    } else {
                        UITools.Toast("订单取消失败");
                        initData();
                    }
                    // The loading dialog is closed on both the success and the failure path. It
                    // may already be gone, hence the isShowing check.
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
        };
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean isSuccess, OnNoDeskSeatResult result) {
                //成功返回的
                if (isSuccess) {
                    // On success the list refresh and the detail reload happen whatever the return
                    // code. Only "00" and "03" show a toast; any other code stays silent.
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast("确认订单成功");
                    } else if ("03".equals(result.getReturnCode())) {
                        UITools.Toast("操作失败，订单已失效");
                    }
                } else {
                    UITools.Toast("确认订单失败");
                }
            }
        };

    }

    /**
     * Fetches the rent plans for the item, then lets the user pick one in ReletDialog. On confirm,
     * the renewal request carries this order's desk, source and order number, and its response
     * goes to mCommonListener.
     */
    private void continueRent(final String dishId, final int number, final String oldRentComboName, final int timeUnit, final int value, int dishPriceByFen) {
        //根据GoodsId获取所有租期
        BeachRequest.getRentComboInfo(dishId, new CommonListener<RentCombo.RentInfosBean>() {
            @Override
            public void response(RentCombo.RentInfosBean bean) {
                // A missing or empty plan list shows a failure toast and no dialog.
                if (bean != null && bean.getRentCombos() != null && bean.getRentCombos().size() > 0) {
                    List<RentCombo.RentInfosBean.RentCombosBean> combos = bean.getRentCombos();
                    // The renew flag from the rent config is passed as a string, along with the
                    // current count, old plan name, time unit, value and unit price.
                    ReletDialog dialog = new ReletDialog(RentOrderDetailActivity.this, dishId, number, oldRentComboName, String.valueOf(bean.getRentConfig().getIsRenewUp()), combos, timeUnit, value, dishPriceByFen, new ReletDialog.Listener() {
                        @Override
                        public void onSure(String rentComboId, String rentComboName, int number, String mCouponId, String mCouponValue) {
                            // Desk text is trimmed before sending. mOrder is whatever order was
                            // loaded when the user confirmed.
                            String mDesk = OrderHelpUtils.getDesk(mOrder.getDeskType(), mOrder.getDeskNo()).trim();
                            BeachRequest.renNewRent(
                                    new LoginValueUtils().getEntId()
                                    , mOrderId
                                    , rentComboId
                                    , rentComboName
                                    , number
                                    , mOrder.getDeskId()
                                    , mOrder.getOrderSource()
                                    , mCouponId
                                    , mCouponValue
                                    , mCommonListener
                                    , mDesk, mOrder.getOrderNo());
                        }
                    });
                    dialog.show();
                } else {
                    UITools.Toast("获取数据失败");
                }
            }
        });
    }


    /**
     * Title and header depend on ORDER_STATUS, so it must be set before this runs; the other parts
     * read mOrder directly.
     */
    private void setView() {
        setOrderTitle();
        setTopViewByOrderStatus();

        /*订单编号*/
        String desk = OrderHelpUtils.getDesk(mOrder.getDeskType(), mOrder.getDeskNo());
        // When a desk exists, it takes the main line and the order number moves to the second row.
        // Without a desk, the order number goes in the main line.
        if (!TextUtils.isEmpty(desk.trim())) {
            mHeadView.tvOrderNo.setText(desk);
            mHeadView.llOrderNo2.setVisibility(View.VISIBLE);
            mHeadView.tvOrderNo2.setText("订单号：" + mOrder.getOrderNo());
        } else {
            mHeadView.tvOrderNo.setText("订单号：" + mOrder.getOrderNo());
        }

        // Only isRisk equal to 1 shows the warning icon; any other value hides it.
        if (1 == mOrder.getIsRisk()) {
            mHeadView.imvWarning.setVisibility(View.VISIBLE);
        } else {
            mHeadView.imvWarning.setVisibility(View.GONE);
        }

        // The three amounts are the rent total, the deposit paid and the customer's total paid,
        // each passed through formatTotal.
        mFootView.tvPrice1.setText("租金金额￥" + OrderHelpUtils.formatTotal(mOrder.getSummaryPriceByFen()));
        mFootView.tvPrice2.setText("押金金额￥" + OrderHelpUtils.formatTotal(mOrder.getCustDepositPayed()));
        mFootView.tvPrice3.setText("实付金额￥" + OrderHelpUtils.formatTotal(mOrder.getCustTotalPayed()));

        setOrderTime();
        setRemark();

    }

    /**
     * Builds the remark as remark, a newline, then servingInfo and note joined by a space; each
     * separator appears only when both sides are non-empty. For example, remark "R", servingInfo
     * "A" and note "B" give "R\nA B"; only note "B" gives "B"; all empty shows "无".
     */
    private void setRemark() {
        /*备注*/
        String servingInfo;
        String note;
        String remark;

        // Empty or null fields become empty strings, so the concatenation never contains "null".
        if (TextUtils.isEmpty(mOrder.getServingInfo())) {
            servingInfo = "";
        } else {
            servingInfo = mOrder.getServingInfo();
        }
        if (TextUtils.isEmpty(mOrder.getNote())) {
            note = "";
        } else {
            note = mOrder.getNote();
        }
        String dishServInfo = servingInfo;
        if (!TextUtils.isEmpty(dishServInfo) && !TextUtils.isEmpty(note)) {
            dishServInfo += " ";
        }
        dishServInfo += note;
        if (TextUtils.isEmpty(mOrder.getRemark())) {
            remark = "";
        } else {
            remark = mOrder.getRemark();
        }
        String note1 = remark;
        if (!TextUtils.isEmpty(note1) && !TextUtils.isEmpty(dishServInfo))
            note1 += "\n";
        note1 += dishServInfo;
        if (!TextUtils.isEmpty(note1)) {
            mFootView.tvRemark.setText(note1);
        } else {
            mFootView.tvRemark.setText("无");
        }
    }

    /**
     * Sets the visibility of the more button, the header buttons and the status time by status.
     * Statuses 0 and 1 show btn3 (cancel) and btn4 (confirm), 2 shows only btn2 (settlement), and
     * 3 and 4 hide the whole button bar.
     */
    private void setTopViewByOrderStatus() {
        if (ORDER_STATUS == 2) {
            more_img.setVisibility(View.VISIBLE);
        } else if (ORDER_STATUS == 1 || ORDER_STATUS == 0) {
            more_img.setVisibility(View.VISIBLE);
        } else if (ORDER_STATUS == 3 || ORDER_STATUS == 4) {
            more_img.setVisibility(View.GONE);
            /*已完成或已取消的没有按钮*/
            mHeadView.llTopButton.setVisibility(View.GONE);
            mHeadView.lineTop.setVisibility(View.GONE);
            //部分退菜的订单 也是可以更多点击退单的
            if (ORDER_STATUS == 3 && OrderHelpUtils.isShowCancelDish(mOrder)) {
                more_img.setVisibility(View.VISIBLE);
            }

        }
        // The header time comes from a different field per status: 2 uses arrived time, 1 the
        // seated-click time, 0 the create time, 3 the leave-shop time, 4 the update time. An empty
        // source leaves tvTime as it was.
        if (ORDER_STATUS == 2) {
            mHeadView.btn3.setVisibility(View.GONE);
            mHeadView.btn4.setVisibility(View.GONE);
            mHeadView.btn2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mOrder.getArrivedTime())) {
                mHeadView.tvTime.setVisibility(View.VISIBLE);
                mHeadView.tvTime.setText(DateUtils.getMealTime(mOrder.getArrivedTime()));
            }
        } else if (ORDER_STATUS == 1 || ORDER_STATUS == 0) {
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
            if (ORDER_STATUS == 3) {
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

    private void setOrderTitle() {
        // Statuses 0 and 1 share a title. A status outside 0 to 4 leaves the title unchanged.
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

    private void setOrderTime() {
        // Every footer line is hidden first because the footer is reused across reloads. Only
        // lines whose data exists in this load become visible again.
        mFootView.time_1.setVisibility(View.GONE);
        mFootView.time_2.setVisibility(View.GONE);
        mFootView.time_3.setVisibility(View.GONE);
        mFootView.time_4.setVisibility(View.GONE);
        mFootView.time_5.setVisibility(View.GONE);
        mFootView.time_6.setVisibility(View.GONE);
        mFootView.cancelOrderReasonTextView.setVisibility(View.GONE);
        // This line shows getOrderId, while the header uses getOrderNo.
        mFootView.order_num_txt.setText("订单编号：" + mOrder.getOrderId());

        if (!TextUtils.isEmpty(mOrder.getCreateTime())) {
            mFootView.time_1.setVisibility(View.VISIBLE);
            mFootView.time_1.setText("下单时间：" + DateUtils.getLongDate(mOrder.getCreateTime()));
        }

        // The seated-click time is the confirmation time, shown from status 1 on.
        if (!TextUtils.isEmpty(mOrder.getUserClickSeatedTime()) && ORDER_STATUS != 0) {
            mFootView.time_2.setVisibility(View.VISIBLE);
            mFootView.time_2.setText("确认时间：" + DateUtils.getLongDate(mOrder.getUserClickSeatedTime()));
        }

        // From status 2 on, the arrived time replaces the seated-click time: time_2 is hidden and
        // time_3 is shown. For order type "1" both stay hidden, although time_3's text is still
        // set.
        if (!TextUtils.isEmpty(mOrder.getArrivedTime()) && ORDER_STATUS != 0 && ORDER_STATUS != 1) {
            if ("1".equals(mOrder.getOrderType())) {
                mFootView.time_3.setVisibility(View.GONE);
            } else {
                mFootView.time_3.setVisibility(View.VISIBLE);
            }
            mFootView.time_3.setText("确认时间：" + DateUtils.getLongDate(mOrder.getArrivedTime()));
            mFootView.time_2.setVisibility(View.GONE);
        }
        // Status 3 shows the leave-shop time as the completion time, and status 4 shows the update
        // time as the cancel time. Statuses 0 to 2 leave time_4 hidden.
        if (ORDER_STATUS == 3) {
            if (!TextUtils.isEmpty(mOrder.getLeaveShopTime())) {
                mFootView.time_4.setVisibility(View.VISIBLE);
                mFootView.time_4.setText("完成时间：" + DateUtils.getLongDate(mOrder.getLeaveShopTime()));
            }
            // Status 3 never shows the reason. For status 4, getCancelReason is trimmed
            // unconditionally, so it has to be non-null then.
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
        // Operator "0" and "1" select the two order-source labels; any other value hides the line.
        if ("0".equals(mOrder.getOperator())) {
            mFootView.time_5.setVisibility(View.VISIBLE);
            mFootView.time_5.setText("下单方式：服务员下单");
        } else if ("1".equals(mOrder.getOperator())) {
            mFootView.time_5.setVisibility(View.VISIBLE);
            mFootView.time_5.setText("下单方式：顾客下单");
        } else {
            mFootView.time_5.setVisibility(View.GONE);
        }

        // payWayInfos comes from the same response as mOrder, so the payment line matches the
        // latest load.
        String payWays = CommonUtils.getPayWays(payWayInfos);
        if (!TextUtils.isEmpty(payWays)) {
            mFootView.time_6.setVisibility(View.VISIBLE);
            mFootView.time_6.setText("付款方式：" + payWays);
        } else {
            mFootView.time_6.setVisibility(View.GONE);
        }

    }

    /**
     * Holder for the inflated header, created once in initView and bound through ButterKnife to
     * its view binding.
     */
    class HeadView {
        @BindView(R.id.tv_orderNo)
        TextView tvOrderNo;
        @BindView(R.id.imv_warning)
        ImageView imvWarning;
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

        private View view;

        private HeadView() {
            // Inflated without a parent because the adapter attaches it as a header view.
            this.view = LayoutInflater.from(RentOrderDetailActivity.this).inflate(R.layout.orderdetail_rent_headview, null);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.btn_2, R.id.btn_3, R.id.btn_4})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btn_2:
                    Intent intent = new Intent(RentOrderDetailActivity.this, SettlementActivity.class);
                    intent.putExtra("orderId", mOrderId);
                    startActivity(intent);
                    break;
                case R.id.btn_3:
                    showBaseDialog("正在获取原因，请稍候...");
                    // The reason list requested depends on the order type: "300" for type "1",
                    // "100" otherwise.
                    String mark = "1".equals(mOrder.getOrderType()) ? "300" : "100";
                    HttpRequest.getCancelDishReason(mark, new CommonListener() {
                        @Override
                        public void response(Object response) {
                            if (response != null) {
                                dismissBaseDialog();
                                CancelOrderDialog cancelD = null;
                                // The response is cast to a list of strings and extended in place,
                                // so the request must return a mutable List<String>. "其他原因" is
                                // always the last option.
                                List<String> response1 = (List<String>) response;
                                String item = "其他原因";
                                response1.add(item);

                                // True only when paid minus refunded is positive: paid 30.0 and
                                // refunded 30.0 gives false.
                                boolean hasPayed = mOrder.getPayAmount() - mOrder.getRefundAmount() > 0;
                                cancelD = new CancelOrderDialog
                                        (
                                                RentOrderDetailActivity.this
                                                , mOrder
                                                , onCancelOrderListener
                                                , hasPayed
                                                , response1
                                                , dialogCancel
                                        );

                                cancelD.show();
                            } else {
                                dismissBaseDialog();
                                Toast.makeText(RentOrderDetailActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    break;
                case R.id.btn_4:
                    // The result goes to onNoDeskSeatListener, which reloads the detail on
                    // success.
                    OrderHttpRequest.noDeskSeat(mOrder, RentOrderDetailActivity.this, onNoDeskSeatListener);
                    break;
            }
        }

    }

    /**
     * Holder for the inflated footer, created once and filled on each load by setView,
     * setOrderTime and setRemark.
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

        private FootView() {
            this.view = LayoutInflater.from(RentOrderDetailActivity.this).inflate(R.layout.orderdetail_rent_footview, null);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing when the activity is destroyed avoids a leaked
        // window. The field is then cleared.
        if (dialogCancel != null && dialogCancel.isShowing()) {
            dialogCancel.dismiss();
        }
        dialogCancel = null;
    }
}
