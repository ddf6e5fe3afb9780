/*
 * Supplies a BaseAdapter list of BatchOrder records, choosing per row between an order layout
 * bound through the ButterKnife ViewHolder and a direct-payment layout bound through PayViewHolder
 * with findViewById. getView picks the row type from getOrderCategory and reuses the holder stored
 * in the row's tag. For order rows it then calls initTopAndBottomView (status, buttons, pay flags,
 * contact row and its margin via setTextViewLayout, click handlers) and initDishView (meal times
 * and merged dish counts). Callers supply the list, the call-phone and cancel listeners, and the
 * search flag with its highlight string, which colours only the order number.
 */
package com.valmezo.android.ggsj.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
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
import com.valmezo.android.ggsj.activity.ReceiveMealsActivity;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

public class HospitalHistoryAdapter extends BaseAdapter {

    // 男女性别
    private static final int MALE = 1;
    /**
     * Compared against getSex to append a title to the customer name; any other sex value adds no
     * title.
     */
    private static final int FEMALE = 2;

    // 支付状态
    private static final int UN_PAY = 0;
    /**
     * Compared against getIsPay; every other value takes the unpaid branch in
     * initTopAndBottomView.
     */
    private static final int PAY_FINISH = 1;

    /**
     * Row type codes returned by getItemViewType. BaseAdapter recycling requires them to fall in 0
     * to getViewTypeCount()-1.
     */
    private final int ORDER_ITEM = 0;
    private final int PAY_ITEM = 1;
    private final int TOTAL_ITEM = 2;

    /**
     * Used to inflate rows, read resources and colours, and start every screen opened from a row.
     */
    private Context mContext;

    /**
     * Read directly by getCount, getItem and getView. Replacing it through setOrderList only swaps
     * the reference; the list redraws once notifyDataSetChanged is called.
     */
    private List<BatchOrder> orderList;

    /**
     * Tags passed to setTextViewLayout. FIRST is used when the order-number row is hidden, so the
     * contact line moves up to the first row.
     */
    private static final int CONTACT_FIRST_ROW = 1;
    private static final int CONTACT_SECOND_ROW = 2;

    /**
     * Receives the bound BatchOrder when a row's cancel text is tapped.
     */
    private CommonListener<BatchOrder> cancelOrderListener;

    /**
     * Substring to colour inside the order number, used only while isSearchNow is true.
     */
    private String changeColorStr;
    private boolean isSearchNow;

    public void setChangeColorStr(String changeColorStr) {
        this.changeColorStr = changeColorStr;
    }

    public void setSearchNow(boolean searchNow) {
        isSearchNow = searchNow;
    }

    //拨打电话
    private CommonListener callPhoneListener;

    private Dialog baseWaittingDialog;

    public void setCallPhoneListener(CommonListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    /**
     * Only the reference changes here. Rows are rebuilt from the new list on the next getView
     * calls.
     */
    public void setOrderList(List<BatchOrder> orderList) {
        this.orderList = orderList;
    }

    /**
     * orderList must not be null, since getCount calls size on it directly.
     */
    public HospitalHistoryAdapter(Context mContext, List<BatchOrder> orderList) {
        super();
        this.mContext = mContext;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int i) {
        return orderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids are not stable across list changes.
        return i;
    }

    /**
     * Category 0 maps to ORDER_ITEM and 1 to PAY_ITEM. Any other category keeps the ORDER_ITEM
     * default, so getView renders it with the order layout.
     */
    @Override
    public int getItemViewType(int position) {
        BatchOrder batchOrder = (BatchOrder)getItem(position);
        int type = ORDER_ITEM;
        switch (batchOrder.getOrderCategory()) {
            case 0:
                type = ORDER_ITEM;
                break;
            case 1:
                type = PAY_ITEM;
                break;
            default:
                break;
        }
        return type;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        PayViewHolder payViewHolder = null;
        // The type is computed before the null check because both inflation and tag recovery
        // depend on it.
        int type = getItemViewType(position);
        if (convertView == null){
            switch (type) {
                case ORDER_ITEM:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hospital_order_list, null);
                    holder = new ViewHolder(convertView);
                    // The holder is stored in the tag so a recycled row skips the view lookups.
                    convertView.setTag(holder);
                    break;
                case PAY_ITEM:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_order_list, null);
                    payViewHolder = new PayViewHolder(convertView);
                    convertView.setTag(payViewHolder);
                    break;
                default:
                    break;
            }
        }else {
            switch (type) {
                case ORDER_ITEM:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case PAY_ITEM:
                    payViewHolder = (PayViewHolder)convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        final BatchOrder batchOrder = orderList.get(position);
        if (type == ORDER_ITEM) {
            // The call icon is hidden when CommonUtils reports an intelligent POS device, and
            // shown otherwise.
            if (CommonUtils.isIntelligentPos()) {
                holder.imv_call_1.setVisibility(View.GONE);
            } else {
                holder.imv_call_1.setVisibility(View.VISIBLE);
            }
            initTopAndBottomView(holder, batchOrder);
            initDishView(holder, batchOrder);
            holder.item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HospitalOrderDetailActivity.class);
                    // A batch with more than one time group opens the detail screen by batchId.
                    // With zero or one group, the orderId is sent instead, or the batchId when
                    // orderId is empty. For example, two groups send batchId, while one group with
                    // orderId A1 sends orderId A1.
                    if (batchOrder.getTimeDishInfo() != null && batchOrder.getTimeDishInfo().size() > 1) {
                        intent.putExtra("batchId", batchOrder.getBatchId());
                    } else {
                        if (TextUtils.isEmpty(batchOrder.getOrderId())) {
                            intent.putExtra("batchId", batchOrder.getBatchId());
                        } else {
                            intent.putExtra("orderId", batchOrder.getOrderId());
                        }
                    }
                    mContext.startActivity(intent);
                }
            });
        } else if (type == PAY_ITEM){
            if (CommonUtils.isIntelligentPos()) {
                payViewHolder.imv_call_1.setVisibility(View.GONE);
            } else {
                payViewHolder.imv_call_1.setVisibility(View.VISIBLE);
            }
            payViewHolder.receive_meals.setText(mContext.getResources().getString(R.string.direct_payment) + "：￥" +
                    OrderHelpUtils.formatTotal(batchOrder.getPayPrice()));
            if (!TextUtils.isEmpty(batchOrder.getCreateTime())) {
                payViewHolder.order_time.setText(DateUtils.getMealTime(batchOrder.getCreateTime()));
            } else {
                payViewHolder.order_time.setText("");
            }
            String address = batchOrder.getAddress();
            if (!TextUtils.isEmpty(address)) {
                payViewHolder.table_info.setVisibility(View.VISIBLE);
                payViewHolder.table_info.setText(address);
            } else {
                payViewHolder.table_info.setVisibility(View.GONE);
            }
            // The user block shows only when the trimmed phone is non-empty. The name line gets 先生
            // or 女士 appended according to sex.
            if (!TextUtils.isEmpty(batchOrder.getUserPhone().trim())) {
                payViewHolder.user_lay.setVisibility(View.VISIBLE);
                payViewHolder.call_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The phone is re-read through getItem(position) when tapped, so the
                        // number comes from the list's item at that position at click time.
                        String telNum = ((BatchOrder) getItem(position)).getUserPhone();
                        // Without the CALL_PHONE permission, only a toast asking for it is shown;
                        // no permission request is made here.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            CommonUtils.Mobil_call(telNum,mContext);
                        } else {
                            UITools.makeToast("请授权拨打电话权限",mContext);
                        }
                    }
                });
                String userPhone = CommonUtils.phoneNumFormat(batchOrder.getUserPhone());
                String userInfo = OrderHelpUtils.getUserInfo(batchOrder.getUserName(),userPhone);
                payViewHolder.user_info.setText(userInfo);
                String tvGuKe = "";
                if (!TextUtils.isEmpty(batchOrder.getUserName())){
                    tvGuKe = batchOrder.getUserName();
                    if (MALE == batchOrder.getSex()){
                        tvGuKe += "先生";
                    }else if (FEMALE == batchOrder.getSex()){
                        tvGuKe += "女士";
                    }
                }
                payViewHolder.tv_guke.setText(tvGuKe);
            } else {
                payViewHolder.user_lay.setVisibility(View.GONE);
            }
            payViewHolder.total_consumption.setText("消费总额：￥" + OrderHelpUtils.formatTotal(batchOrder.getTotalPrice()));
            // Tapping a payment row opens ReceiveMealsActivity with that item's orderId.
            payViewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String orderId = ((BatchOrder) getItem(position)).getOrderId();
                    mContext.startActivity(ReceiveMealsActivity.newIntent(orderId));
                }
            });
        }
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor. Every id must exist in
     * item_hospital_order_list, or binding throws.
     */
    class ViewHolder {

        @BindView(R.id.order_status_iv)
        ImageView order_status_iv;

        @BindView(R.id.order_time_tv)
        TextView order_time_tv;

        @BindView(R.id.order_status_tv)
        TextView order_status_tv;

        @BindView(R.id.order_num_tv)
        TextView order_num_tv;

        @BindView(R.id.order_num_label)
        TextView order_num_label;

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

        @BindView(R.id.print_tv)
        TextView print_tv;

        @BindView(R.id.confirm_delivery_tv)
        TextView confirm_delivery_tv;

        @BindView(R.id.btn_layout)
        LinearLayout btn_layout;
        @BindView(R.id.receive_tv)
        TextView receive_tv;

        @BindView(R.id.item_view)
        LinearLayout item_view;

        @BindView(R.id.pay_flag_second_iv)
        ImageView pay_flag_second_iv;

        @BindView(R.id.pay_flag_top_iv)
        ImageView pay_flag_top_iv;

        @BindView(R.id.imv_call_1)
        ImageView imv_call_1;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the direct-payment layout, with views looked up by findViewById. A missing id
     * leaves its field null instead of throwing.
     */
    class PayViewHolder {
        private LinearLayout ll_root;

        private TextView receive_meals;
        private TextView order_time;
        private TextView table_info;

        private LinearLayout user_lay;
        private LinearLayout call_lay;
        private TextView user_info;

        private TextView total_consumption;
        private TextView tv_guke;
        ImageView imv_call_1;

        public PayViewHolder(View convertView) {
            ll_root = (LinearLayout)convertView.findViewById(R.id.ll_root);

            receive_meals = (TextView) convertView.findViewById(R.id.receive_meals);
            order_time = (TextView) convertView.findViewById(R.id.order_time);
            table_info = (TextView) convertView.findViewById(R.id.table_info);

            user_lay = (LinearLayout) convertView.findViewById(R.id.user_lay);
            call_lay = (LinearLayout) convertView.findViewById(R.id.call_lay);
            user_info = (TextView) convertView.findViewById(R.id.user_info);

            total_consumption = (TextView) convertView.findViewById(R.id.total_consumption);
            tv_guke = (TextView) convertView.findViewById(R.id.tv_guke);
            imv_call_1 = (ImageView) convertView.findViewById(R.id.imv_call_1);
        }
    }

    /**
     * With the second-row tag, the bottom margin becomes 15 pixels and the colour bg_86. With the
     * first-row tag it becomes 32 pixels and bg_95. Any other tag leaves both unchanged. The
     * margin is changed on the existing LayoutParams object.
     */
    public void setTextViewLayout(ViewHolder holder, int visibleTag) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.customer_msg_layout.getLayoutParams();
        if ( visibleTag == CONTACT_SECOND_ROW) {
            layoutParams.setMargins(0,0,0,15);
            holder.customer_contact_tv.setTextColor(mContext.getResources().getColor(R.color.bg_86));
        } else if (visibleTag == CONTACT_FIRST_ROW) {
            layoutParams.setMargins(0,0,0,32);
            holder.customer_contact_tv.setTextColor(mContext.getResources().getColor(R.color.bg_95));
        }
    }

    /**
     * 顶部和底部布局数据绑定
     * @param holder
     * @param batchOrder
     */
    public void initTopAndBottomView(ViewHolder holder, final BatchOrder batchOrder) {
        // These views are reset first because a recycled row still shows the previous order's
        // state. The later steps only switch them off or on for this order.
        holder.btn_layout.setVisibility(View.VISIBLE);
        holder.print_tv.setVisibility(View.GONE);
        holder.confirm_delivery_tv.setVisibility(View.GONE);
        // Status 3 shows 已完成 and status 4 shows 已取消; both hide the button bar. Order type "3"
        // takes the ico_sure_order icon, and other types take ico_sending. Other statuses set no
        // status text or icon here.
        switch (batchOrder.getOrderStatus()) {
            case 3:
                holder.btn_layout.setVisibility(View.GONE);
                holder.order_status_tv.setText("已完成");
                if ("3".equals(batchOrder.getOrderType())) {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                } else {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                    holder.print_tv.setVisibility(View.VISIBLE);
                    holder.confirm_delivery_tv.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                holder.btn_layout.setVisibility(View.GONE);
                holder.order_status_tv.setText("已取消");
                if ("3".equals(batchOrder.getOrderType())) {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                } else {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                }
                break;
            default:
                break;
        }

        // Orders paid through the method that checkIsUnionPay accepts get no cancel action.
        if (OrderHelpUtils.checkIsUnionPay(batchOrder.getOrderPayWay())) {
            holder.cancel_order_tv.setVisibility(View.GONE);
        } else {
            holder.cancel_order_tv.setVisibility(View.VISIBLE);
        }

        //隐藏或显示底部已付未付、 应收
        if (PAY_FINISH == batchOrder.getIsPay()) {
            holder.receive_tv.setVisibility(View.GONE);
            holder.pay_flag_top_iv.setImageResource(R.mipmap.pay_all);
            holder.pay_flag_second_iv.setImageResource(R.mipmap.pay_all);
            holder.money_calculation_layout.setVisibility(View.VISIBLE);

        } else {
            // For an unpaid order, the receive action appears only when the status is 2.
            if (batchOrder.getOrderStatus() == 2) {
                holder.receive_tv.setVisibility(View.VISIBLE);
            } else {
                holder.receive_tv.setVisibility(View.GONE);
            }
            holder.pay_flag_top_iv.setImageResource(R.mipmap.pay_no);
            holder.pay_flag_second_iv.setImageResource(R.mipmap.pay_no);
            holder.money_calculation_layout.setVisibility(View.GONE);
        }

        //按钮全部隐藏时隐藏按钮栏
        if (holder.receive_tv.getVisibility() == View.GONE &&
                holder.cancel_order_tv.getVisibility() == View.GONE &&
                holder.confirm_delivery_tv.getVisibility() == View.GONE &&
                holder.print_tv.getVisibility() == View.GONE &&
                holder.confirm_btn.getVisibility() == View.GONE) {
            // confirm_btn is never changed in this adapter, so its visibility is whatever the
            // inflated row had.
            holder.btn_layout.setVisibility(View.GONE);
        }

        //顾客已付金额
        holder.actual_pay_tv.setText("顾客已付:¥"+OrderHelpUtils.formatTotal(batchOrder.getPayPrice()));

        //设置订单日期
        holder.order_time_tv.setText(DateUtils.getYearMealTime(batchOrder.getCreateTime()));
        holder.address_tv.setText(batchOrder.getAddress());

        // Only one pay flag is shown. With no order number, the order row and the top flag are
        // hidden, and the second flag follows the status. Otherwise the top flag follows the
        // status and the second flag is hidden.
        if (TextUtils.isEmpty(batchOrder.getOrderNo())) {
            holder.order_num_layout.setVisibility(View.GONE);
            holder.pay_flag_top_iv.setVisibility(View.GONE);
            showPayFlagViewByOrderStatus(batchOrder.getOrderStatus(), holder.pay_flag_second_iv);
        } else {
            holder.order_num_layout.setVisibility(View.VISIBLE);
            showPayFlagViewByOrderStatus(batchOrder.getOrderStatus(), holder.pay_flag_top_iv);
            holder.pay_flag_second_iv.setVisibility(View.GONE);
            // A multi-group order of type "3" shows the fixed text 订餐单 without its label. Other
            // orders show the label and the number, coloured when searching.
            if (batchOrder.getTimeDishInfo() != null && batchOrder.getTimeDishInfo().size() > 1 &&
                    "3".equals(batchOrder.getOrderType())) {
                holder.order_num_tv.setText("订餐单");
                holder.order_num_label.setVisibility(View.GONE);
            } else {
                holder.order_num_label.setText("订单号:");
                holder.order_num_label.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(holder.order_num_tv, batchOrder.getOrderNo());
            }
        }

        // The contact line's margin and colour depend on whether the order-number row ended up
        // visible.
        setTextViewLayout(holder, holder.order_num_layout.getVisibility() == View.GONE ?
                CONTACT_FIRST_ROW : CONTACT_SECOND_ROW);
        String userName = "";
        if (!TextUtils.isEmpty(batchOrder.getUserName())){
            userName = batchOrder.getUserName();
            if (MALE == batchOrder.getSex()){
                userName += "先生";
            }else if (FEMALE == batchOrder.getSex()){
                userName += "女士";
            }
        }

        // With no phone, the row shows the name alone, or hides entirely when the name is empty
        // too, and the call button is hidden. With a phone, the text is name, two spaces, then
        // phone; for example, name Li, sex 2 and phone 123 give Li女士  123.
        if (TextUtils.isEmpty(batchOrder.getUserPhone())) {
            if (TextUtils.isEmpty(userName)){
                holder.name_and_phone_layout.setVisibility(View.GONE);
            }else {
                holder.name_and_phone_layout.setVisibility(View.VISIBLE);
                holder.customer_contact_tv.setText(userName);
            }
            holder.call_layout.setVisibility(View.GONE);
        } else {
            String customerinfo = userName + "  " + batchOrder.getUserPhone();
            holder.customer_contact_tv.setText(customerinfo);
            holder.name_and_phone_layout.setVisibility(View.VISIBLE);
            holder.call_layout.setVisibility(View.VISIBLE);
        }


        // The phone captured at bind time is passed on. Taps are ignored while no
        // callPhoneListener is set.
        holder.call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callPhoneListener != null) {
                    callPhoneListener.response(batchOrder.getUserPhone());
                }
            }
        });


        holder.receive_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // && binds tighter than ||, so this reads as (merchant type non-empty and equal to
                // "20") or product version "3". Either case opens PaymentOrderActivity; otherwise
                // a QR code is fetched.
                if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType()) ||
                        "3".equals(new LoginValueUtils().getProductVersionId())){
                    Intent intent = new Intent(mContext, PaymentOrderActivity.class); //在新的界面收款
                    intent.putExtra("batchId", batchOrder.getBatchId());
                    mContext.startActivity(intent);
                } else {
                    // The dialog is created before the request and dismissed in the callback on
                    // both the success and the failure path.
                    baseWaittingDialog = UITools.createLoadingDialog(mContext, "请稍候...", true);
                    baseWaittingDialog.show();
                    // The request sends the formatted total price, while the QR screen gets total
                    // minus paid. For example, a total of 50 with 20 paid sends 50 and shows 30.
                    HttpRequest.getWXPayeeUrlForHosPital(batchOrder.getBatchId(),
                            OrderHelpUtils.formatTotal(batchOrder.getTotalPrice()), new CommonRequestListener() {
                                @Override
                                public void response(Object retInfo) {
                                    if (retInfo != null) {
                                        QrUrlResult result = (QrUrlResult) retInfo;
                                        Intent intent = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(mContext,
                                                OrderHelpUtils.formatTotal(batchOrder.getTotalPrice() - batchOrder.getPayPrice()), result);
                                        // CLEAR_TOP lets an existing PayeeOnlineQRcodeActivity on
                                        // the task be reused, with the screens above it closed,
                                        // rather than stacking a new copy.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mContext.startActivity(intent);
                                    } else {
                                        UITools.Toast("获取失败");
                                    }
                                    if (baseWaittingDialog != null) {
                                        baseWaittingDialog.dismiss();
                                    }
                                }
                            });
                }
            }

        });

        holder.cancel_order_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCancelOrderListener must have been called before a cancel tap reaches this
                // line.
                cancelOrderListener.response(batchOrder);
            }
        });
    }

    /**
     * 根据订单状态显示隐藏已付未付标识
     * @param status
     */
    private void showPayFlagViewByOrderStatus(int status, View payFlagView) {
        // Statuses 3 and 4 hide the flag; every other status shows it.
        if (status != 4 &&
                status != 3) {
            payFlagView.setVisibility(View.VISIBLE);
        } else {
            payFlagView.setVisibility(View.GONE);
        }

    }

    /**
     * 设置点餐信息
     * @param holder
     * @param batchOrder
     */
    public void initDishView(ViewHolder holder, BatchOrder batchOrder) {
        // Clears meal_tv and dish_detail_tv and returns when there are no time groups.
        if (batchOrder.getTimeDishInfo() == null || batchOrder.getTimeDishInfo().size() <= 0) {
            holder.meal_tv.setText("");
            holder.dish_detail_tv.setText("");
            return;
        }
        // Builds two strings: the meal list (date, time name, dish count, total) and the merged
        // dish list, which sums counts across all time groups.
        List<OrderDetailTimeDishInfo> timeDishInfo = batchOrder.getTimeDishInfo();
        //餐点信息
        String timeDishInfoStr = "";
        //当前所有餐的所有点的名称
        String dishAllNameStr = "";
        List<String> dishNamelist = new ArrayList<>();
        List<Integer> dishNums = new ArrayList<>();
        for (int i = 0; i < timeDishInfo.size(); i++) {
            // The label is today or tomorrow when getDayTime returns those words. Otherwise
            // getDayTime is used for a date in the current year, and getMealTime for any other.
            String bookDateStr = "";
            if (TextUtils.equals("今日", DateUtils.getDayTime(timeDishInfo.get(i).getBookDate()))) {
                bookDateStr = "今日";
            } else if (TextUtils.equals("明日", DateUtils.getDayTime(timeDishInfo.get(i).getBookDate()))) {
                bookDateStr = "明日";
            } else {
                String currentDateStr = DateUtils.getCurrentDate();
                String bookDateStrShip = timeDishInfo.get(i).getBookDate();
                // Years are compared by the first four characters of both strings. Book dates of
                // four characters or fewer skip the substring and use getMealTime.
                if (bookDateStrShip.length() > 4 && TextUtils.equals(currentDateStr.substring(0, 4), bookDateStrShip.substring(0, 4))) {
                    bookDateStr = DateUtils.getDayTime(bookDateStrShip);
                } else {
                    bookDateStr = DateUtils.getMealTime(timeDishInfo.get(i).getBookDate());
                }
            }
            // Each group ends with 、; the last one is cut off after the loop.
            timeDishInfoStr += bookDateStr + timeDishInfo.get(i).getTimeName() + "、";
            // Dishes are merged by exact name with a linear search. For example, groups [rice×1,
            // soup×2] and [rice×2] give names [rice, soup] with counts [3, 2].
            for (OrderDetailDishList dishInfo : timeDishInfo.get(i).getDishInfo()) {
                // The empty-list case is handled apart, because the inner loop never runs on an
                // empty list and could not reach its append step.
                if (dishNamelist.size() == 0) {
                    dishNamelist.add(dishInfo.getDishName());
                    dishNums.add(dishInfo.getNum());
                } else {
                    for (int l = 0; l < dishNamelist.size(); l++) {
                        if (TextUtils.equals(dishNamelist.get(l), dishInfo.getDishName())) {
                            dishNums.set(l, dishNums.get(l) + dishInfo.getNum());
                            break;
                        }
                        // Reaching the last index without a match means the name is new, so it is
                        // appended together with its count.
                        if (l == (dishNamelist.size() - 1)) {
                            dishNamelist.add(dishInfo.getDishName());
                            dishNums.add(dishInfo.getNum());
                            break;
                        }
                    }
                }
            }
        }
        for (int k = 0; k < dishNamelist.size(); k++) {
            // Entries are separated by a space, so the result ends with one, as in rice×3 soup×2
            // followed by a space.
            dishAllNameStr += dishNamelist.get(k) + "×" + dishNums.get(k) + " ";
        }
        // The early return guarantees at least one group, so the string ends with 、 and the
        // substring only removes that separator before the dish count and total are appended.
        timeDishInfoStr = timeDishInfoStr.substring(0, timeDishInfoStr.length() - 1) + OrderHelpUtils.getHospitalShowDishNumStr(timeDishInfo)
                + "  ¥" + OrderHelpUtils.formatTotal(batchOrder.getTotalPrice());


        holder.meal_tv.setText(timeDishInfoStr);
        holder.dish_detail_tv.setText(dishAllNameStr);

    }

    public void setCancelOrderListener(CommonListener<BatchOrder> cancelOrderListener) {
        this.cancelOrderListener = cancelOrderListener;
    }


    /**
     * While searching, the first occurrence of changeColorStr is coloured print_color; for number
     * A123 and search 12, characters 1 to 3 are coloured. If the text is absent, indexOf gives -1,
     * setSpan throws, and the catch shows plain text. A null search string also lands in that
     * catch.
     */
    private void setCustomerInfoChangeColor(TextView textView, String customerStrInfo) {
        if (isSearchNow) {
            try {
                SpannableString spannableString = new SpannableString(customerStrInfo);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.print_color));
                spannableString.setSpan(foregroundColorSpan, customerStrInfo.indexOf(changeColorStr),
                        customerStrInfo.indexOf(changeColorStr) + changeColorStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
                textView.setText(customerStrInfo);

            }
        } else {
            textView.setText(customerStrInfo);

        }
    }

}
