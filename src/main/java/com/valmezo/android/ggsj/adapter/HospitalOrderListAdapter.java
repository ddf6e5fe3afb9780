/*
 * Fills a ListView of BatchOrder rows, one inflated item layout per order. getView reuses a
 * recycled row and its ListHolder, or inflates a new one, then runs initTopAndBottomView and
 * initDishView. initTopAndBottomView sets the status icon and text, the action buttons, the
 * payment flags, the order number, the customer contact and all click handlers. initDishView
 * builds the meal-time and dish summary text. Taps are handed to listeners supplied by the caller,
 * or start the detail and payment activities directly from the adapter's context. The adapter
 * holds the caller's list by reference, so changes to it show once the adapter is notified.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.HospitalOrderDetailActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.PaymentOrderActivity;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.dialog.SureDeliveryDialog;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class HospitalOrderListAdapter extends BaseAdapter {
    private static final int UN_PAY = 0;
    /**
     * isPay value treated as fully paid: it switches both pay flag icons, shows the money
     * breakdown and hides the collect button.
     */
    private static final int PAY_FINISH = 1;
    /**
     * getSex codes that pick the honorific suffix added to the customer name; any other value adds
     * no suffix.
     */
    private static final int MALE = 1;
    private static final int FEMALE = 2;
    /**
     * Stores a per-orderId marker; setRedDot shows the dot when the value is "1", and a header tap
     * deletes it.
     */
    private NewMsgRedDotUtils newMsgRedDotUtils;
    /**
     * Which row the contact line occupies, chosen by whether the order-number row is visible;
     * setTextViewLayout maps it to a bottom margin and a text color.
     */
    private static final int CONTACT_FIRST_ROW = 1;
    private static final int CONTACT_SECOND_ROW = 2;

    /**
     * Used for inflation, resources, dialogs and startActivity calls.
     */
    private Context mContext;
    /**
     * Backing data read by position; getCount calls size() on it, so it must not be null.
     */
    private List<BatchOrder> orderList;
    /**
     * Receives the customer's phone string when the call area is tapped; skipped when not set.
     */
    private CommonListener callPhoneListener;
    private boolean isSearchNow; //是否是搜索结果列表
    /**
     * Substring highlighted inside the order number while isSearchNow is true.
     */
    private String changeColorStr;
    /**
     * A single field shared by all rows: each collect tap replaces it, and the network response
     * dismisses whatever dialog it then holds.
     */
    private Dialog baseWaittingDialog;
    /**
     * Invoked without a null check when the matching button is tapped, so these listeners must be
     * set before such a button can appear.
     */
    private CommonListener<BatchOrder> cancelOrderListener;
    private CommonListener<BatchOrder> rockOverListener;
    private CommonListener<BatchOrder> noDeskSeatListener;

    /**
     * Keeps the given list, not a copy, and creates the red-dot store from the same context.
     */
    public HospitalOrderListAdapter(Context context, List<BatchOrder> orderList) {
        mContext = context;
        this.orderList = orderList;
        newMsgRedDotUtils = new NewMsgRedDotUtils(context);
    }

    public void setCallPhoneListener(CommonListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    /**
     * Only swaps the reference; the list redraws when the caller notifies the adapter.
     */
    public void setOrderList(List<BatchOrder> orderList) {
        this.orderList = orderList;
    }

    public void setChangeColorStr(String changeColorStr) {
        this.changeColorStr = changeColorStr;
    }

    public void setSearchNow(boolean searchNow) {
        isSearchNow = searchNow;
    }

    public void setCancelOrderListener(CommonListener<BatchOrder> cancelOrderListener) {
        this.cancelOrderListener = cancelOrderListener;
    }

    public void setRockOverListener(CommonListener<BatchOrder> rockOverListener) {
        this.rockOverListener = rockOverListener;
    }

    public void setNoDeskSeatListener(CommonListener<BatchOrder> noDeskSeatListener) {
        this.noDeskSeatListener = noDeskSeatListener;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row keeps the previous order's text, visibility and tags; the init methods
     * overwrite what they touch for the new order.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListHolder listHolder;
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout_ attributes are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hospital_order_list, null);
            listHolder = new ListHolder(convertView);
            convertView.setTag(listHolder);
        } else {
            listHolder = (ListHolder) convertView.getTag();
        }
        // The call icon is hidden on devices for which CommonUtils reports an intelligent POS.
        if (CommonUtils.isIntelligentPos()) {
            listHolder.imv_call_1.setVisibility(View.GONE);
        } else {
            listHolder.imv_call_1.setVisibility(View.VISIBLE);
        }
        BatchOrder batchOrder = orderList.get(position);
        initTopAndBottomView(listHolder, batchOrder);

        initDishView(listHolder, batchOrder);

        return convertView;
    }

    /**
     * Mutates the existing LayoutParams in place without calling setLayoutParams. Row 2 (order
     * number shown) gets a bottom margin of 15 and color bg_86; row 1 gets 32 and bg_95; any other
     * value changes nothing.
     */
    public void setTextViewLayout(ListHolder listHolder, int textViewRow) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listHolder.customer_msg_layout.getLayoutParams();
        if (textViewRow == CONTACT_SECOND_ROW) {
            params.setMargins(0, 0, 0, 15);
            listHolder.customer_contact_tv.setTextColor(mContext.getResources().getColor(R.color.bg_86));
        } else if (textViewRow == CONTACT_FIRST_ROW) {
            params.setMargins(0, 0, 0, 32);
            listHolder.customer_contact_tv.setTextColor(mContext.getResources().getColor(R.color.bg_95));
        }
    }

    /**
     * Steps run in a fixed order: first the status switch, then role and pay-way overrides, then
     * the pay-state overrides, and last the container check. Example: status 2, type "1", isPay 0
     * leaves cancel and collect visible. A union-pay order then loses cancel but keeps collect, so
     * btn_layout stays visible.
     */
    public void initTopAndBottomView(ListHolder listHolder, BatchOrder batchOrder) {
        // Reset first because a recycled row may still show the previous order's dot; only
        // setRedDot turns it back on.
        listHolder.iconRedDot.setVisibility(View.GONE);
        // Status codes 0 to 5 each set their own icon, text and button set, with orderType "3"
        // taking a separate branch; unknown codes leave the recycled row's state.
        switch (batchOrder.getOrderStatus()) {
            case 0:
                listHolder.btn_layout.setVisibility(View.VISIBLE);
                listHolder.cancel_order_tv.setVisibility(View.GONE);
                listHolder.confirm_btn.setVisibility(View.GONE);
                listHolder.receive_tv.setVisibility(View.GONE);
                listHolder.confirm_delivery_tv.setVisibility(View.GONE);
                if("3".equals(batchOrder.getOrderType())) {
                    listHolder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                    listHolder.order_status_tv.setText("未下单");
                }else {
                    listHolder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                    listHolder.order_status_tv.setText("等待确认");
                    setRedDot(listHolder, batchOrder);
                }
                break;
            case 1:
                listHolder.btn_layout.setVisibility(View.VISIBLE);
                listHolder.cancel_order_tv.setVisibility(View.VISIBLE);
                listHolder.confirm_delivery_tv.setVisibility(View.GONE);
                if("3".equals(batchOrder.getOrderType())) {
                    listHolder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                    listHolder.order_status_tv.setText("已预订");
                    listHolder.receive_tv.setVisibility(View.VISIBLE);
                    listHolder.confirm_btn.setVisibility(View.GONE);
                }else {
                    listHolder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                    listHolder.order_status_tv.setText("等待确认");
                    listHolder.confirm_btn.setVisibility(View.VISIBLE);
                    listHolder.receive_tv.setVisibility(View.GONE);
                    setRedDot(listHolder, batchOrder);
                }
                break;
            case 2:
                listHolder.btn_layout.setVisibility(View.VISIBLE);
                listHolder.confirm_btn.setVisibility(View.GONE);
                if("3".equals(batchOrder.getOrderType())) {
                    listHolder.cancel_order_tv.setVisibility(View.GONE);
                    listHolder.confirm_delivery_tv.setVisibility(View.GONE);
                    listHolder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                    listHolder.confirm_btn.setVisibility(View.GONE);
                    if(1 == batchOrder.getIsPay()) {
                        listHolder.order_status_tv.setText("备餐中");
                        listHolder.receive_tv.setVisibility(View.GONE);
                    }else {
                        listHolder.order_status_tv.setText("已预订");
                        listHolder.receive_tv.setVisibility(View.VISIBLE);
                    }
                }else {
                    listHolder.cancel_order_tv.setVisibility(View.VISIBLE);
                    listHolder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                    listHolder.order_status_tv.setText("配送中");
                    if(1 == batchOrder.getIsPay()) {
                        listHolder.confirm_delivery_tv.setVisibility(View.VISIBLE);
                        listHolder.receive_tv.setVisibility(View.GONE);
                    }else {
                        listHolder.confirm_delivery_tv.setVisibility(View.GONE);
                        listHolder.receive_tv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                listHolder.btn_layout.setVisibility(View.GONE);
                listHolder.order_status_tv.setText("已完成");
                if("3".equals(batchOrder.getOrderType())) {
                    listHolder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                }else {
                    listHolder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                }
                break;
            case 4:
                listHolder.btn_layout.setVisibility(View.GONE);
                listHolder.order_status_tv.setText("已取消");
                if("3".equals(batchOrder.getOrderType())) {
                    listHolder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                }else {
                    listHolder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                }
                break;
            // Status 5 touches only the text, and for type "3" the icon and button bar; the other
            // views keep whatever earlier steps or recycling left.
            case 5:
                listHolder.order_status_tv.setText("配送中");
                if("3".equals(batchOrder.getOrderType())) {
                    listHolder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                    listHolder.btn_layout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Non-boss logins never see the confirm button, whatever the status branch set.
        if (!new LoginValueUtils().isBossLogin()) {
            listHolder.confirm_btn.setVisibility(View.GONE);
        }

        if (OrderHelpUtils.checkIsUnionPay(batchOrder.getOrderPayWay())) {// 银联支付
            listHolder.cancel_order_tv.setVisibility(View.GONE);
        }

        // Runs after the switch, so it overrides it: paid hides collect in every status, and
        // unpaid forces collect visible for status 2.
        if (PAY_FINISH == batchOrder.getIsPay()) {
            listHolder.receive_tv.setVisibility(View.GONE);
            listHolder.pay_flag_top_iv.setImageResource(R.mipmap.pay_all);
            listHolder.pay_flag_second_iv.setImageResource(R.mipmap.pay_all);
            listHolder.money_calculation_layout.setVisibility(View.VISIBLE);
        } else {
            if(batchOrder.getOrderStatus() == 2){
                listHolder.receive_tv.setVisibility(View.VISIBLE);
            }
            listHolder.pay_flag_top_iv.setImageResource(R.mipmap.pay_no);
            listHolder.pay_flag_second_iv.setImageResource(R.mipmap.pay_no);
            listHolder.money_calculation_layout.setVisibility(View.GONE);
        }
        // When all four actions end up hidden, the whole button bar is hidden so no empty strip is
        // left.
        if (View.GONE == listHolder.receive_tv.getVisibility() && View.GONE == listHolder.cancel_order_tv.getVisibility()
                && View.GONE == listHolder.confirm_delivery_tv.getVisibility() && View.GONE == listHolder.confirm_btn.getVisibility()) {
            listHolder.btn_layout.setVisibility(View.GONE);
        }

        listHolder.actual_pay_tv.setText("顾客已付:¥" + OrderHelpUtils.formatTotal(batchOrder.getPayPrice()));

        listHolder.order_time_tv.setText(DateUtils.getYearMealTime(batchOrder.getCreateTime()));
        listHolder.address_tv.setText(batchOrder.getAddress());

        // Without an order number, the number row and top flag are hidden and the pay flag moves
        // to the second icon; otherwise the top icon carries it. Either way, statuses 3 and 4 hide
        // the flag.
        if (TextUtils.isEmpty(batchOrder.getOrderNo())) {
            listHolder.order_num_layout.setVisibility(View.GONE);
            listHolder.pay_flag_top_iv.setVisibility(View.GONE);
            showPayFlagViewByOrderStatus(batchOrder.getOrderStatus(), listHolder.pay_flag_second_iv);
        } else {
            listHolder.order_num_layout.setVisibility(View.VISIBLE);
            showPayFlagViewByOrderStatus(batchOrder.getOrderStatus(), listHolder.pay_flag_top_iv);
            listHolder.pay_flag_second_iv.setVisibility(View.GONE);
            // Type "3" orders with more than one time slot show a fixed label in place of the
            // number, and the "订单号:" prefix is hidden.
            if((null != batchOrder.getTimeDishInfo()) && (batchOrder.getTimeDishInfo().size()>1) && "3".equals(batchOrder.getOrderType())){
                listHolder.order_num_tv.setText("订餐单");
                listHolder.order_num_label.setVisibility(View.GONE);
            }else {
                listHolder.order_num_label.setText("订单号:");
                listHolder.order_num_label.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(listHolder.order_num_tv, batchOrder.getOrderNo());
            }
        }

        // Depends on the order-number visibility set just above, so this must follow that block.
        int customerRow = 0;
        if (View.GONE == listHolder.order_num_layout.getVisibility()) {
            customerRow = CONTACT_FIRST_ROW;
        } else {
            customerRow = CONTACT_SECOND_ROW;
        }
        setTextViewLayout(listHolder, customerRow);

        // Name plus suffix: sex 1 appends "先生", sex 2 appends "女士". An empty name leaves userInfo
        // empty whatever the sex.
        String userInfo = "";

        if (!TextUtils.isEmpty(batchOrder.getUserName())) {
            userInfo = batchOrder.getUserName();
            if (MALE == batchOrder.getSex()) {
                userInfo = userInfo + "先生";
            } else if (FEMALE == batchOrder.getSex()) {
                userInfo = userInfo + "女士";
            }
        }

        // With no phone, the contact row shows only the name or is hidden, and the call area is
        // hidden. With a phone, the text is name, two spaces, then phone. An empty name thus gives
        // two leading spaces.
        if (TextUtils.isEmpty(batchOrder.getUserPhone())) {
            if (TextUtils.isEmpty(userInfo)) {
                // 顾客没有联系方式
                listHolder.name_and_phone_layout.setVisibility(View.GONE);
            } else {
                listHolder.name_and_phone_layout.setVisibility(View.VISIBLE);
                listHolder.customer_contact_tv.setText(userInfo);
            }

            listHolder.call_layout.setVisibility(View.GONE);
        } else {
            String customerInfo = userInfo + "  " + batchOrder.getUserPhone();
            listHolder.name_and_phone_layout.setVisibility(View.VISIBLE);
            listHolder.customer_contact_tv.setText(customerInfo);
            listHolder.call_layout.setVisibility(View.VISIBLE);
        }

        // Handlers are replaced on every bind, so each closure captures the order now shown in
        // this recycled row.
        listHolder.call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callPhoneListener) {
                    callPhoneListener.response(batchOrder.getUserPhone());
                }
            }
        });

        listHolder.ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type "1" orders, the tap deletes the stored marker and hides the dot that
                // setRedDot put in the header's tag.
                if("1".equals(batchOrder.getOrderType())) {
                    newMsgRedDotUtils.deletDataByOrderId(batchOrder.getOrderId());
                    ImageView redDot = (ImageView) v.getTag();
                    if (redDot != null) {
                        redDot.setVisibility(View.GONE);
                    }
                }
                Intent intent = new Intent(mContext, HospitalOrderDetailActivity.class);
                // More than one time slot always opens the detail by batchId; otherwise orderId is
                // used, with batchId as the fallback when orderId is empty.
                if((null != batchOrder.getTimeDishInfo()) && (batchOrder.getTimeDishInfo().size()>1)){
                    intent.putExtra("batchId",batchOrder.getBatchId());
                }else {
                    if(TextUtils.isEmpty(batchOrder.getOrderId())){
                        intent.putExtra("batchId",batchOrder.getBatchId());
                    }else {
                        intent.putExtra("orderId", batchOrder.getOrderId());
                    }
                }
                mContext.startActivity(intent);
            }
        });

        listHolder.confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDeskSeatListener.response(batchOrder);
            }
        });

        listHolder.confirm_delivery_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value "1" for never_warn skips the confirmation dialog. Both paths
                // drop fast repeated taps before calling rockOverListener.
                if ("1".equals(PreferenceUtils.getInstance(mContext).get("never_warn"))) {
                    if (CommonUtils.isFastClick()) {
                        return;
                    }
                    rockOverListener.response(batchOrder);
                } else {
                    SureDeliveryDialog sureDeliveryDialog = new SureDeliveryDialog(mContext, false);
                    sureDeliveryDialog.setOnClickListener(new CommonListener<Integer>() {
                        @Override
                        public void response(Integer value) {
                            // The dialog reports 1 for confirmation; any other value does nothing.
                            if (1 == value) {
                                if (CommonUtils.isFastClick()) {
                                    return;
                                }
                                rockOverListener.response(batchOrder);
                            }
                        }
                    });
                    sureDeliveryDialog.show();
                }

            }
        });
        listHolder.receive_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // && binds tighter than ||. Merchant type "20" or product version "3" alone opens
                // PaymentOrderActivity with the batchId.
                if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType())&& "20".equals(new LoginValueUtils().getMerchantType()) ||
                        "3".equals(new LoginValueUtils().getProductVersionId())) {
                    Intent intent = new Intent(mContext,PaymentOrderActivity.class);
                    intent.putExtra("batchId",batchOrder.getBatchId());
                    mContext.startActivity(intent);
                }else {
                    baseWaittingDialog = UITools.createLoadingDialog(mContext, "请稍候...", true);
                    baseWaittingDialog.show();
                    // Requests a payee URL for the full total, but the QR screen is given the
                    // unpaid remainder. For example, total 50 and paid 20 pass 30 to formatTotal.
                    HttpRequest.getWXPayeeUrlForHosPital(batchOrder.getBatchId(), OrderHelpUtils.formatTotal(batchOrder.getTotalPrice()), new CommonRequestListener() {
                        @Override
                        public void response(Object o) {
                            if (o != null) {
                                QrUrlResult qrUrlResult = (QrUrlResult) o;
                                Intent qrIntent = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(mContext, OrderHelpUtils.formatTotal(batchOrder.getTotalPrice() - batchOrder.getPayPrice()), qrUrlResult);
                                qrIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mContext.startActivity(qrIntent);
                            } else {
                                UITools.Toast("获取失败");
                            }
                            // Dismissed on both success and failure, since every response path
                            // reaches this check.
                            if (baseWaittingDialog != null) {
                                baseWaittingDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
        listHolder.cancel_order_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrderListener.response(batchOrder);
            }
        });
    }


    /**
     * 设置红点显示隐藏
     *
     * @param holder
     * @param batchOrder
     */
    private void setRedDot(ListHolder holder, BatchOrder batchOrder) {
        // The dot's view is stored as ll_top's tag only when shown, so the header click can hide
        // it after the marker is deleted.
        if ("1".equals(newMsgRedDotUtils.getValueByOrderId(batchOrder.getOrderId()))) {
            if (holder.iconRedDot != null) {
                holder.iconRedDot.setVisibility(View.VISIBLE);
            }
            holder.ll_top.setTag(holder.iconRedDot);
        } else {
            if (holder.iconRedDot != null) {
                holder.iconRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化菜品
     *
     * @param holder
     * @param bean
     */
    public void initDishView(ListHolder holder, BatchOrder bean) {
        // Meal and dish text are cleared when the order has no time slots.
        if (bean.getTimeDishInfo() != null && bean.getTimeDishInfo().size() > 0) {
            // Each slot adds its date label, time name and "、" to timeStr. Dishes from all slots
            // merge by name into the parallel lists dishNameList and dishNumList, where the same
            // index holds a name and its summed count.
            List<OrderDetailTimeDishInfo> timeDishInfoList = bean.getTimeDishInfo();
            String dishStrName = "";
            List<String> dishNameList = new ArrayList<>();
            List<Integer> dishNumList = new ArrayList<>();
            String timeStr = "";
            for (int i = 0; i < timeDishInfoList.size(); i++) {
                String mealTime;
                if (TextUtils.equals("今日", DateUtils.getDayTime(timeDishInfoList.get(i).getBookDate()))) {
                    mealTime = "今日";
                } else if (TextUtils.equals("明日", DateUtils.getDayTime(timeDishInfoList.get(i).getBookDate()))) {
                    mealTime = "明日";
                } else {
                    String currentDate = DateUtils.getCurrentDate();
                    String orderDate = timeDishInfoList.get(i).getBookDate();
                    // Same-year dates are compared by their first four characters; the length
                    // check keeps substring(0, 4) from throwing on short dates.
                    if (orderDate.length() > 4
                            && TextUtils.equals(
                            currentDate.substring(0, 4),
                            orderDate.substring(0, 4))) {
                        mealTime = DateUtils.getDayTime(orderDate);
                    } else {
                        mealTime = DateUtils.getMealTime(timeDishInfoList.get(i).getBookDate());
                    }
                }
                timeStr = timeStr + mealTime + timeDishInfoList.get(i).getTimeName() + "、";
                // Example: slot one has A×2, slot two has A×1 and B×3. This gives names [A, B] and
                // counts [3, 3], shown as "A×3 B×3 ".
                for (OrderDetailDishList bean1 : timeDishInfoList.get(i).getDishInfo()) {
                    if (dishNameList.size() == 0) {
                        dishNameList.add(bean1.getDishName());
                        dishNumList.add(bean1.getNum());
                    } else {
                        // Either adds the count at the first matching name or appends when the
                        // last index is reached without a match. The break matters because
                        // appending grows the list the loop is walking.
                        for (int k = 0; k < dishNameList.size(); k++) {
                            if (TextUtils.equals(dishNameList.get(k), bean1.getDishName())) {
                                dishNumList.set(k, dishNumList.get(k) + bean1.getNum());
                                break;
                            } else if (k == dishNameList.size() - 1) {
                                dishNameList.add(bean1.getDishName());
                                dishNumList.add(bean1.getNum());
                                break;
                            }
                        }
                    }
                }
            }
            for (int j = 0; j < dishNameList.size(); j++) {
                dishStrName = dishStrName + dishNameList.get(j) + "×" + dishNumList.get(j) + " ";
            }
            // timeStr is non-empty here because there is at least one slot, so dropping its last
            // character removes only the trailing "、".
            holder.meal_tv.setText(timeStr.substring(0, timeStr.length()-1) + OrderHelpUtils.getHospitalShowDishNumStr(timeDishInfoList) + "  ¥" + OrderHelpUtils.formatTotal(bean.getTotalPrice()));
            holder.dish_detail_tv.setText(dishStrName);
        } else {
            holder.meal_tv.setText("");
            holder.dish_detail_tv.setText("");
        }
    }

    /**
     * Statuses 3 and 4 hide the given pay flag; every other status shows it.
     */
    private void showPayFlagViewByOrderStatus(int orderStatus, View view) {
        switch (orderStatus) {
            case 3:
            case 4:
                view.setVisibility(View.GONE);
                break;
            default:
                view.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * When searching, the first occurrence of changeColorStr is colored. Example: "A12345" with
     * "234" spans indexes 2 to 5. A missing match gives index -1 and a null string throws; both
     * are caught and fall back to the plain text.
     */
    private void setCustomerInfoChangeColor(TextView textView, String originalStr) {
        if (isSearchNow) {
            try {
                SpannableString sp = new SpannableString(originalStr);
                sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.print_color)), originalStr.indexOf(changeColorStr), originalStr.indexOf(changeColorStr) + changeColorStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(sp);
            } catch (Exception e) {
                e.printStackTrace();
                textView.setText(originalStr);
            }
        } else {
            textView.setText(originalStr);
        }
    }

    /**
     * One per row, kept as the row view's tag; its fields are filled by ButterKnife.bind in the
     * constructor, using the ids in the annotations.
     */
    class ListHolder {
        @BindView(R.id.order_status_iv)
        ImageView order_status_iv;
        @BindView(R.id.order_time_tv)
        TextView order_time_tv;
        @BindView(R.id.order_status_tv)
        TextView order_status_tv;
        @BindView(R.id.order_num_tv)
        TextView order_num_tv;
        @BindView(R.id.order_num_layout)
        LinearLayout order_num_layout;
        @BindView(R.id.customer_contact_tv)
        TextView customer_contact_tv;
        @BindView(R.id.call_layout)
        LinearLayout call_layout;
        @BindView(R.id.name_and_phone_layout)
        LinearLayout name_and_phone_layout;
        @BindView(R.id.address_tv)
        TextView address_tv;
        @BindView(R.id.customer_msg_detail_layout)
        LinearLayout customer_msg_detail_layout;
        @BindView(R.id.customer_msg_layout)
        RelativeLayout customer_msg_layout;
        @BindView(R.id.meal_tv)
        TextView meal_tv;
        @BindView(R.id.dish_count_tv)
        TextView dish_count_tv;
        @BindView(R.id.total_money_tv)
        TextView total_money_tv;
        @BindView(R.id.meal_layout)
        LinearLayout meal_layout;
        @BindView(R.id.dish_detail_tv)
        TextView dish_detail_tv;
        @BindView(R.id.dish_layout)
        LinearLayout dish_layout;
        @BindView(R.id.actual_pay_tv)
        TextView actual_pay_tv;
        @BindView(R.id.money_calculation_layout)
        LinearLayout money_calculation_layout;
        @BindView(R.id.cancel_order_tv)
        TextView cancel_order_tv;
        @BindView(R.id.confirm_btn)
        TextView confirm_btn;
        @BindView(R.id.confirm_delivery_tv)
        TextView confirm_delivery_tv;
        @BindView(R.id.btn_layout)
        LinearLayout btn_layout;
        @BindView(R.id.receive_tv)
        TextView receive_tv;
        @BindView(R.id.item_view)
        LinearLayout item_view;
        @BindView(R.id.ll_top)
        LinearLayout ll_top;
        @BindView(R.id.pay_flag_second_iv)
        ImageView pay_flag_second_iv;
        @BindView(R.id.pay_flag_top_iv)
        ImageView pay_flag_top_iv;
        @BindView(R.id.order_num_label)
        TextView order_num_label;
        @BindView(R.id.imv_call_1)
        ImageView imv_call_1;
        @BindView(R.id.remark_lay)
        LinearLayout remark_lay;
        @BindView(R.id.remark)
        TextView remark;
        @BindView(R.id.icon_red_dot)
        ImageView iconRedDot;


        public ListHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
