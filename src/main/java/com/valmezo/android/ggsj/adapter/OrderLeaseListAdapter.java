/*
 * Renders lease orders as list rows and wires each row's buttons to order actions. The host
 * supplies orders through setData. getView then reuses or inflates a row, and setRentView fills
 * its header through setDeskInfo, picks buttons and the shown time by order status, and attaches
 * click handlers. Those handlers open the detail or settlement screen, start a renewal dialog,
 * confirm an order, or cancel it. Listeners handed to the constructor or setters are called from
 * those handlers. Loading dialogs made once in the constructor are reused by the cancel flow, and
 * notifyDataSetChanged prunes new-message dot entries for orders no longer listed.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CancelOrderOrDishSuccessActivity;
import com.valmezo.android.ggsj.activity.SettlementActivity;
import com.valmezo.android.ggsj.beach.BeachOrderDetailActivity;
import com.valmezo.android.ggsj.beach.BeachRequest;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.OrderInfoInner;
import com.valmezo.android.ggsj.bean.ReletResult;
import com.valmezo.android.ggsj.bean.RentCombo;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.dialog.ReletDialog;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.listener.OrderArrangeRiderListener;
import com.valmezo.android.ggsj.listener.OrderSendGoodsListener;
import com.valmezo.android.ggsj.popup.PrintSelectPopupWindow;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.ui.OrderListAdapterViewGroup;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderLeaseListAdapter extends BaseAdapter {
    private final int ORDER_ITEM = 0;
    private final int BEACH_ITEM = 1;
    private final int TOTAL_ITEM = 2;
    /**
     * While true, notifyDataSetChanged keeps all dot entries, and setCustomerInfoChangeColor
     * colors changeColorStr inside the shown text.
     */
    private boolean isSearchNow = false;
    /**
     * The keyword colored in desk or order-number text while isSearchNow is true. It may be null,
     * in which case the text is shown uncolored.
     */
    private String changeColorStr;
    private Context mContext;
    private OnHttpRequestListener onRockOverListener;
    private BaseDialogCallback dialogCallback;
    private OnCancelOrderListener onCancelOrderListener;
    private CommonListener callPhoneListener;
    private OrderArrangeRiderListener orderArrangeRiderListener;
    private OrderSendGoodsListener orderSendGoodsListener;
    private View mView;
    /**
     * The rows shown. It starts as an empty list and is replaced whole by setData, which does not
     * notify, so callers must call notifyDataSetChanged afterwards.
     */
    private List<OrderInfo> mList;
    private Resources res;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    /**
     * 判断是否有收款权限
     */
    private boolean hasPayRight = false;

    /**
     * 小红点提示信息
     */
    private NewMsgRedDotUtils newMsgRedDotUtils;
    private PrintSelectPopupWindow popup;  // 选择打印内容的弹框
    private OnPrintListener onPrintListener;
    /**
     * 正在获取原因
     */
    private Dialog dialogGetReasons;
    /**
     * 正在取消订单
     */
    private Dialog dialogCancel;

    /**
     * 正在确认订单
     */
    private Dialog sureOrderDialog;

    /**
     * Receives the result of a renewal request sent from the renewal dialog's confirm action.
     */
    private CommonListener<ReletResult> mCommonListener;

    /**
     * Resources, the pay right flag and the dot helper are captured once here, so later changes in
     * company rights are not seen by this adapter. The three loading dialogs are built once and
     * shared by every row.
     */
    public OrderLeaseListAdapter(Context context, OnHttpRequestListener onRockOverListener
            , OnNoDeskSeatListener onNoDeskSeatListener, OnPrintListener onPrintListener
            , CommonListener<ReletResult> commonListener, View view) {
        this.mContext = context;
        this.res = context.getResources();
        this.onRockOverListener = onRockOverListener;
        this.onNoDeskSeatListener = onNoDeskSeatListener;
        this.onPrintListener = onPrintListener;
        this.mCommonListener = commonListener;
        this.mView = view;
        popup = new PrintSelectPopupWindow(mContext, onPrintListener);
        // A non-null start lets getCount and notifyDataSetChanged work before any setData.
        this.mList = new ArrayList<OrderInfo>();
        hasPayRight = CompanyRightUtils.getHasFunc("pay");
        newMsgRedDotUtils = new NewMsgRedDotUtils(mContext);

        dialogGetReasons = UITools.createLoadingDialog(this.mContext, "正在获取原因，请稍候...", false);
        dialogCancel = UITools.createLoadingDialog(this.mContext, "正在取消订单,请稍候...", false);
        sureOrderDialog = UITools.createLoadingDialog(this.mContext, "正在确认订单,请稍候...", false);

    }


    /**
     * Keeps the given reference without copying, so later edits to that list show up on the next
     * redraw. A null list makes getCount return zero.
     */
    public void setData(List<OrderInfo> mList) {
        this.mList = mList;
    }

    public void setIsSearchNow(boolean isSearchNow) {
        this.isSearchNow = isSearchNow;
    }

    /**
     * Stores the keyword that setCustomerInfoChangeColor colors.
     */
    public void setChangeColorStr(String orderNo) {
        changeColorStr = orderNo;
    }

    public void setDialogCallback(BaseDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public void setCallPhoneListener(CommonListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    public void setOrderArrangeRiderListener(OrderArrangeRiderListener listener) {
        this.orderArrangeRiderListener = listener;
    }

    public void setOrderSendGoodsListener(OrderSendGoodsListener listener) {
        this.orderSendGoodsListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id does not stay with an order when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RentViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, so views are looked up only when a
        // row is first inflated.
        if (convertView == null) {
            // Inflated without a parent, so the root's layout params from XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rent_order_list, null);
            viewHolder = new RentViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RentViewHolder) convertView.getTag();
        }
        OrderInfo o = (OrderInfo) getItem(position);
        // Every view is rewritten on each call because a recycled holder still shows the previous
        // order.
        setRentView(o, viewHolder, position);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Outside a search, this removes dot entries whose order id is not in mList. Example: with
        // entries for ids A and B and a list holding only A, B is deleted. During a search nothing
        // is pruned.
        if (!isSearchNow) {
            List<String> deletList = new ArrayList<>();
            for (String checkOrderId : newMsgRedDotUtils.getAllData().keySet()) {
                boolean isAlive = false;
                // Each entry is compared against every row, so the cost grows as entries times
                // rows.
                for (OrderInfo dataOrder : mList) {
                    if (dataOrder.getOrderId().equals(checkOrderId)) {
                        isAlive = true;
                        break;
                    }
                }
                if (!isAlive) {
                    deletList.add(checkOrderId);
                }
            }
            // Ids are gathered first and deleted in one call after the loop, instead of being
            // removed while the key set is iterated.
            if (deletList != null && deletList.size() > 0) {
                newMsgRedDotUtils.deletDataByOrderIds(deletList);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Empty or null text hides the view entirely instead of leaving a blank line. Otherwise the
     * view is shown, set to single or multi line by isOneLine, and filled.
     */
    private void setDishTextWithoutNull(TextView tv, String info, boolean isOneLine) {
        if (!TextUtils.isEmpty(info)) {
            tv.setSingleLine(isOneLine);
            tv.setVisibility(View.VISIBLE);
            tv.setText(info);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索时对顾客信息中的关键字着色
     */
    private void setCustomerInfoChangeColor(TextView user_info, String info) {
        // The color span starts at the first match of changeColorStr and runs its length. Example:
        // text A12 with keyword 12 colors indexes 1 to 3. An absent keyword gives indexOf -1, so
        // setSpan throws and the catch shows plain text; a null keyword ends in the same catch.
        if (isSearchNow) {
            try {
                SpannableString spannableString = new SpannableString(info);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.print_color))
                        , info.indexOf(changeColorStr), info.indexOf(changeColorStr) + changeColorStr.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                user_info.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
                user_info.setText(info);
            }
        } else {
            user_info.setText(info);
        }
    }

    /**
     * 设置订单的样式
     */
    private void setRentView(final OrderInfo o, RentViewHolder holder, final int position) {
        // The header is filled first, then the status picks buttons and time. Status 2 means in
        // progress, 3 completed, 4 cancelled, and 0 or 1 awaiting confirmation. Any other value
        // leaves buttons, status text and time as the recycled row had them.
        setDeskInfo(holder, o);
        if (o.getOrderStatus() == 2) { // 进行中
            holder.ll_btn.setVisibility(View.VISIBLE);
            holder.confirm_btn.setVisibility(View.GONE);
            holder.cancel_tv.setVisibility(View.GONE);
            holder.depositBtn.setVisibility(View.VISIBLE);
            // Renewal is offered only when onlyOneRent holds for this order. The order at this
            // position is the same o passed in.
            if (!OrderHelpUtils.onlyOneRent(mList.get(position))) {
                holder.renewTv.setVisibility(View.GONE);
            } else {
                holder.renewTv.setVisibility(View.VISIBLE);
            }
            holder.status.setText("进行中");
            // The arrival time shows when present; otherwise the time line is hidden.
            if (!TextUtils.isEmpty(o.getArrivedTime())) {
                holder.orderTime.setVisibility(View.VISIBLE);
                holder.orderTime.setText(DateUtils.getMealTime(o.getArrivedTime()));
            } else {
                holder.orderTime.setVisibility(View.GONE);
            }
        } else if (o.getOrderStatus() == 3 || o.getOrderStatus() == 4) { // 已完成订单或者取消订单
            setBeachFinish(holder, position);
        } else if (o.getOrderStatus() == 1 || o.getOrderStatus() == 0) {// 待确认
            holder.ll_btn.setVisibility(View.VISIBLE);
            holder.confirm_btn.setVisibility(View.VISIBLE);
            holder.cancel_tv.setVisibility(View.VISIBLE);
            holder.renewTv.setVisibility(View.GONE);
            holder.depositBtn.setVisibility(View.GONE);
            holder.status.setText("待确认");
            holder.orderTime.setVisibility(View.VISIBLE);
            // Status 1 shows the time the user marked seated, and status 0 shows the creation
            // time. A missing value leaves the line visible but empty.
            if (o.getOrderStatus() == 1 && !TextUtils.isEmpty(o.getUserClickSeatedTime())) {
                holder.orderTime.setText(DateUtils.getMealTime(o.getUserClickSeatedTime()));
            } else if (o.getOrderStatus() == 0 && !TextUtils.isEmpty(o.getCreateTime())) {
                holder.orderTime.setText(DateUtils.getMealTime(o.getCreateTime()));
            } else {
                holder.orderTime.setText("");
            }
        }

        holder.dishNum.setText("项目");
        // The total is kept in fen and formatted with a yuan sign in front; the deposit below uses
        // the same formatting.
        holder.orderSummaryPrice.setText("¥" + OrderHelpUtils.formatTotal(o.getSummaryPriceByFen()));
        List<OrderDetailDishList> orderDetailDishLists = OrderHelpUtils.getAllDishList(o);
        // Dishes are sorted before being joined into one summary string. That string is shown on a
        // single line and cut with a trailing ellipsis when too long.
        orderDetailDishLists = OrderHelpUtils.sortDishByDishDetails(orderDetailDishLists);
        String orderDetail = OrderHelpUtils.getAllDishShowInOrderList(orderDetailDishLists, false);
        setDishTextWithoutNull(holder.dishInfo, orderDetail, true);
        holder.dishInfo.setEllipsize(TextUtils.TruncateAt.END);
        holder.depositTv.setText("¥" + OrderHelpUtils.formatTotal(o.getCustDepositPayed()));

        // Handlers are reassigned on every bind, replacing those left from the order the recycled
        // row showed before. This one reads the order by position when clicked and opens its
        // detail screen.
        holder.topLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderInfo info = (OrderInfo) getItem(position);
                String orderId = info.getOrderId();
                mContext.startActivity(BeachOrderDetailActivity.newIntent(orderId));
            }
        });


        // Renewal works from the order's first dish. Its rent combos are fetched by dish id, and
        // only a non-empty result opens the dialog; a null or empty result shows a failure toast.
        // The order is read by position at click time.
        holder.renewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderInfo orderInfo = mList.get(position);
                OrderDetailDishList orderDetailDishList = orderInfo.getDishList().get(0);
                BeachRequest.getRentComboInfo(orderDetailDishList.getDishId(), new CommonListener<RentCombo.RentInfosBean>() {
                    @Override
                    public void response(RentCombo.RentInfosBean bean) {
                        if (bean != null && bean.getRentCombos() != null && bean.getRentCombos().size() > 0) {
                            List<RentCombo.RentInfosBean.RentCombosBean> rentCombos = bean.getRentCombos();

                            // The item captured at click time is used inside the async callback,
                            // not read again by position.
                            OrderDetailDishList orderDetailDish = orderInfo.getDishList().get(0);
                            // Every renewal child order is scanned for a dish with the same id,
                            // and the last match in list order wins. The dialog then starts from
                            // that entry's quantity, attributes, unit, value and price. With no
                            // children or no match, the first dish itself is used.
                            List<OrderInfoInner> childOrderList = orderInfo.getRenewOrderList();
                            if (childOrderList != null && childOrderList.size() > 0) {
                                for (OrderInfoInner orderInfoInner : childOrderList) {
                                    List<OrderDetailDishList> orderDetailDishes = orderInfoInner.getDishList();
                                    if (orderDetailDishes != null && orderDetailDishes.size() > 0) {
                                        for (OrderDetailDishList detailDishList : orderDetailDishes) {
                                            if (detailDishList.getDishId().equals(orderDetailDishList.getDishId())) {
                                                orderDetailDish = detailDishList;
                                            }
                                        }
                                    }
                                }
                            }
                            // The desk label is trimmed and sent along with the renewal request.
                            String deskNo = OrderHelpUtils.getDesk(orderInfo.getDeskType(), orderInfo.getDeskNo()).trim();

                            // The dish value must hold a decimal integer or parseInt throws, and
                            // the fen price is narrowed to int. The renew-up flag from the rent
                            // config is passed as text.
                            new ReletDialog(mContext, orderDetailDish.getDishId(), orderDetailDish.getNum(),
                                    orderDetailDish.getAttrCombo(), String.valueOf(bean.getRentConfig().getIsRenewUp()), rentCombos,
                                    orderDetailDish.timeUnit, Integer.parseInt(orderDetailDish.getValue()), (int) orderDetailDish.getDishPriceByFen(), new ReletDialog.Listener() {
                                @Override
                                public void onSure(String timUnit, String value, int dishNum, String rentCombo, String remark) {
                                    // The enterprise id comes from a fresh LoginValueUtils on each
                                    // confirm. The request result goes to mCommonListener, not
                                    // back to this adapter.
                                    LoginValueUtils loginValueUtils = new LoginValueUtils();

                                    BeachRequest.renNewRent(loginValueUtils.getEntId(), orderInfo.getOrderId()
                                            , timUnit, value,
                                            dishNum, orderInfo.getDeskId(), orderInfo.getOrderSource(), rentCombo, remark,
                                            mCommonListener, deskNo, orderInfo.getOrderNo());

                                }
                            }).show();
                        } else {
                            UITools.Toast("获取数据失败");
                        }
                    }
                });

            }
        });

        /*
         * 跳转结算页面
         * */
        holder.depositBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the order captured when the row was bound and passes its id under the extra
                // key orderId.
                Intent intent = new Intent(mContext, SettlementActivity.class);
                intent.putExtra("orderId", o.getOrderId());
                mContext.startActivity(intent);
            }
        });

        // A new listener on each bind carries this row's order into the cancel flow.
        holder.cancel_tv.setOnClickListener(new CancelOrderOnclickListener(o));

        holder.confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is handed to OrderHttpRequest together with the dialog callback and
                // the no-desk-seat listener set on this adapter.
                OrderHttpRequest.noDeskSeat(o, dialogCallback, onNoDeskSeatListener);
            }
        });
    }

    /**
     * Picks between two header layouts. With a desk label, the table row and center block show,
     * and the risk icon follows isRisk == 1. The center block then shows member info, plain
     * customer info or, with no phone, the order number. Without a desk, the top user block covers
     * the same three cases in its own views.
     */
    private void setDeskInfo(RentViewHolder holder, OrderInfo o) {
        String desk = OrderHelpUtils.getDesk(o.getDeskType(), o.getDeskNo());
        if (!TextUtils.isEmpty(desk)) {
            holder.user_lay_top.setVisibility(View.GONE);
            holder.ll_table_info.setVisibility(View.VISIBLE);
            setCustomerInfoChangeColor(holder.table_info, desk);
            if (o.getIsRisk() == 1) {
                holder.img_table_warn.setVisibility(View.VISIBLE);
            } else {
                holder.img_table_warn.setVisibility(View.GONE);
            }
            holder.center_lay.setVisibility(View.VISIBLE);
            holder.user_lay_center.setVisibility(View.VISIBLE);
            // A phone made only of spaces counts as none, so the order number is shown instead.
            if (!TextUtils.isEmpty(o.getUserPhone().trim())) {
                if (!TextUtils.isEmpty(o.getLevelName())) {
                    holder.call_lay_center.setVisibility(View.VISIBLE);
                    holder.tv_guke.setText(o.getLevelName());
                    String userPhone = CommonUtils.phoneNumFormat(o.getUserPhone());
                    String memberUserInfo = OrderHelpUtils.getMemberUserInfo(o.getUserName(), o.getGender(), o.getUserPhone());
                    String messageContent;
                    // Empty member info leaves the formatted phone alone; otherwise the member
                    // info and phone are joined by one space.
                    if (TextUtils.isEmpty(memberUserInfo)) {
                        messageContent = userPhone;
                    } else {
                        messageContent = String.format("%s %s", memberUserInfo, userPhone);
                    }
                    holder.user_info_center.setVisibility(View.VISIBLE);
                    holder.user_info_center.setText(messageContent);
                } else {
                    holder.call_lay_center.setVisibility(View.VISIBLE);
                    holder.tv_guke.setText(R.string.guke);
                    String userPhone = CommonUtils.phoneNumFormat(o.getUserPhone());
                    String messageContent = OrderHelpUtils.getUserInfo(o.getUserName(), userPhone);
                    holder.user_info_center.setVisibility(View.VISIBLE);
                    holder.user_info_center.setText(messageContent);
                }
            } else {
                holder.call_lay_center.setVisibility(View.GONE);
                holder.tv_guke.setText(R.string.order_num_2);
                holder.user_info_center.setVisibility(View.VISIBLE);
                // The order number goes through the search highlighter, so a matched keyword is
                // colored.
                setCustomerInfoChangeColor(holder.user_info_center, o.getOrderNo());
            }
        } else {
            holder.ll_table_info.setVisibility(View.GONE);
            holder.user_lay_top.setVisibility(View.VISIBLE);
            if (o.getIsRisk() == 1) {
                holder.img_guke_warn.setVisibility(View.VISIBLE);
            } else {
                holder.img_guke_warn.setVisibility(View.GONE);
            }

            // With a phone and a level name, the phone goes on top and the level and member info
            // go in the center. A phone without a level goes to setTableMsg. With no phone, the
            // order number goes on top and the center block is hidden.
            if (!TextUtils.isEmpty(o.getUserPhone().trim())) {
                if (!TextUtils.isEmpty(o.getLevelName())) {
                    holder.call_lay.setVisibility(View.VISIBLE);
                    holder.user_info_top.setVisibility(View.GONE);
                    String userPhoneTop = CommonUtils.phoneNumFormat(o.getUserPhone());
                    holder.tv_guke_top.setText(userPhoneTop);
                    holder.call_lay.setVisibility(View.VISIBLE);
                    holder.center_lay.setVisibility(View.VISIBLE);
                    holder.call_lay_center.setVisibility(View.GONE);
                    holder.tv_guke.setText(o.getLevelName());
                    String memberUserInfo = OrderHelpUtils.getMemberUserInfo(o.getUserName(), o.getGender(), o.getUserPhone());
                    // Empty member info hides the line instead of showing it blank.
                    if (TextUtils.isEmpty(memberUserInfo)) {
                        holder.user_info_center.setVisibility(View.GONE);
                    } else {
                        holder.user_info_center.setVisibility(View.VISIBLE);
                        holder.user_info_center.setText(memberUserInfo);
                    }
                } else {
                    setTableMsg(holder, o);
                }
            } else {
                holder.call_lay.setVisibility(View.GONE);
                holder.tv_guke_top.setText(R.string.order_num_2);
                holder.center_lay.setVisibility(View.GONE);
                holder.user_info_top.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(holder.user_info_top, o.getOrderNo());
            }
        }
    }

    /**
     * Fills the top block for a customer who has a phone but no level, with the center block
     * hidden. The label comes from the helper built for this order, while the color and size
     * resource ids come from getInstance(null). getDimension returns pixels, which is why
     * setTextSize is given the pixel unit.
     */
    private void setTableMsg(RentViewHolder holder, OrderInfo o) {
        holder.call_lay.setVisibility(View.VISIBLE);
        holder.center_lay.setVisibility(View.GONE);
        holder.user_info_center.setVisibility(View.GONE);
        holder.tv_guke_top.setText(CartingToDeliveryUtils.getInstance(o).customer);
        holder.tv_guke_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        holder.tv_guke_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));
        holder.user_info_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        holder.user_info_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));
        holder.call_lay_center.setVisibility(View.GONE);
        String userPhone = CommonUtils.phoneNumFormat(o.getUserPhone());
        String messageContent = OrderHelpUtils.getUserInfo(o.getUserName(), userPhone);
        holder.user_info_top.setVisibility(View.VISIBLE);
        holder.user_info_top.setText(messageContent);
    }

    /**
     * 点击取消订单按钮时设置监听器
     */
    private class CancelOrderOnclickListener implements View.OnClickListener {
        /**
         * The order tied to this button. It feeds the cancel dialog, the paid check and the
         * success screen extras.
         */
        private OrderInfo mOrder;

        public CancelOrderOnclickListener(OrderInfo order) {
            this.mOrder = order;
        }

        @Override
        public void onClick(View v) {
            // The result listener is stored in the adapter-wide field. The dialog is given
            // whatever that field holds when the reasons arrive.
            onCancelOrderListener = new OnCancelOrderListener() {
                @Override
                public void onReturn(boolean isSuccess, boolean hasPaid, boolean isNeedReturnMoney, List<DisableDiscountBean> disableDiscounts) {
                    // On success, a broadcast asks the order list to refresh. With no refund
                    // needed, the success screen opens with from set to hadPay or noPay. The paid
                    // variant also passes the formatted net of pay minus refund; for example, pay
                    // 1000 and refund 200 gives formatTotal(800). When a refund is needed, a
                    // failure toast shows instead.
                    if (isSuccess) {
                        Intent intent = new Intent("com.valmezo.android.ggsj.update_order_list");
                        PrinterUtils.sendBroadcast(intent);//通知刷新订单列表
                        if (!isNeedReturnMoney) {
                            if (hasPaid) {
                                Intent intent2 = new Intent(mContext, CancelOrderOrDishSuccessActivity.class);
                                intent2.putExtra("from", "hadPay");
                                if (disableDiscounts != null) {
                                    // The coupon list is cast to Serializable, so the list
                                    // instance handed in must be serializable.
                                    intent2.putExtra("backCoupons", (Serializable) disableDiscounts);
                                }
                                intent2.putExtra("secondary_from", "order_list");
                                intent2.putExtra("orderInfo", mOrder);
                                intent2.putExtra("money", OrderHelpUtils.formatTotal(mOrder.getPayAmount() - mOrder.getRefundAmount()));
                                mContext.startActivity(intent2);
                            } else {
                                Intent intent2 = new Intent(mContext, CancelOrderOrDishSuccessActivity.class);
                                intent2.putExtra("from", "noPay");
                                if (disableDiscounts != null) {
                                    intent2.putExtra("backCoupons", (Serializable) disableDiscounts);
                                }
                                intent2.putExtra("secondary_from", "order_list");
                                intent2.putExtra("orderInfo", mOrder);
                                mContext.startActivity(intent2);
                            }
                        } else {
                            UITools.Toast("订单取消失败");
                        }
                        // The cancel loading dialog is dismissed on both the success and the
                        // failure path.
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
                public void onFail(String errorCode, String errorMsg) {
                }
            };

            // Shown only when not already visible, so repeated taps do not stack it.
            if (dialogGetReasons != null && !dialogGetReasons.isShowing()) {
                dialogGetReasons.show();
            }
            // 获取取消原因
            HttpRequest.getCancelDishReason("100", new CommonListener() {
                @Override
                public void response(Object result) {
                    if (dialogGetReasons != null && dialogGetReasons.isShowing()) {
                        dialogGetReasons.dismiss();
                    }
                    @SuppressWarnings("unchecked")
                    List<String> list = (List<String>) result;
                    // A null result shows a short toast. Otherwise an extra reason entry is
                    // appended, so the returned list must allow add.
                    if (result != null) {

                        list.add("其他原因");
                        // Paid means net pay above zero. Example: pay 500 and refund 500 gives 0,
                        // so the order counts as unpaid.
                        boolean isHadPayed = (mOrder.getPayAmount() - mOrder.getRefundAmount()) > 0;
                        // mContext must be an Activity here. The dialog also receives the cancel
                        // loading dialog and this order's paid flag.
                        new CancelOrderDialog((Activity) mContext, mOrder, onCancelOrderListener, isHadPayed, list, dialogCancel).show();
                    } else {
                        Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    /**
     * Completed and cancelled rows hide all buttons. Status 3 shows the leave-shop time, and any
     * other status reaching here shows the update time. A missing time leaves the line visible but
     * empty.
     */
    private void setBeachFinish(RentViewHolder holder, final int position) {
        OrderInfo o = (OrderInfo) getItem(position);
        int orderStatus = o.getOrderStatus();
        holder.ll_btn.setVisibility(View.GONE);
        if (orderStatus == 3) {
            holder.status.setText("已完成");
        } else {
            holder.status.setText("已取消");
        }

        if (orderStatus == 3) {//已完成
            holder.orderTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(o.getLeaveShopTime())) {
                holder.orderTime.setText(DateUtils.getMealTime(o.getLeaveShopTime()));
            } else {
                holder.orderTime.setText("");
            }
        } else {//已取消
            holder.orderTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(o.getUpdateTime())) {
                holder.orderTime.setText(DateUtils.getMealTime(o.getUpdateTime()));
            } else {
                holder.orderTime.setText("");
            }
        }
    }

    /**
     * Holds the thirty views of one row. ButterKnife.bind finds the generated binding class by
     * this class's binary name and fills every annotated field, throwing if the row layout lacks
     * one of the ids.
     */
    static class RentViewHolder {
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.order_time)
        TextView orderTime;
        @BindView(R.id.order_status_time_layout)
        LinearLayout orderStatusTimeLayout;
        @BindView(R.id.dish_num)
        TextView dishNum;
        @BindView(R.id.order_summary_price)
        TextView orderSummaryPrice;
        @BindView(R.id.third_lay)
        LinearLayout thirdLay;
        @BindView(R.id.dish_info)
        TextView dishInfo;
        @BindView(R.id.bottom_lay)
        LinearLayout bottomLay;
        @BindView(R.id.img_guke_warn)
        ImageView img_guke_warn;
        @BindView(R.id.deposit_tv)
        TextView depositTv;
        @BindView(R.id.deposit_lay)
        LinearLayout depositLay;
        @BindView(R.id.top_lay)
        LinearLayout topLay;
        @BindView(R.id.ll_btn)
        LinearLayout ll_btn;
        @BindView(R.id.renew_tv)
        TextView renewTv;
        @BindView(R.id.deposit_btn)
        TextView depositBtn;
        @BindView(R.id.cancel_tv)
        TextView cancel_tv;
        @BindView(R.id.confirm_btn)
        TextView confirm_btn;
        @BindView(R.id.ll_root)
        OrderListAdapterViewGroup llRoot;
        @BindView(R.id.user_lay_top)
        LinearLayout user_lay_top;
        @BindView(R.id.table_info)
        TextView table_info;
        @BindView(R.id.ll_table_info)
        LinearLayout ll_table_info;
        @BindView(R.id.center_lay)
        LinearLayout center_lay;
        @BindView(R.id.user_lay_center)
        LinearLayout user_lay_center;
        @BindView(R.id.call_lay_center)
        LinearLayout call_lay_center;
        @BindView(R.id.tv_guke)
        TextView tv_guke;
        @BindView(R.id.user_info_center)
        TextView user_info_center;
        @BindView(R.id.call_lay)
        LinearLayout call_lay;
        @BindView(R.id.user_info_top)
        TextView user_info_top;
        @BindView(R.id.tv_guke_top)
        TextView tv_guke_top;
        @BindView(R.id.img_table_warn)
        ImageView img_table_warn;

        RentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
