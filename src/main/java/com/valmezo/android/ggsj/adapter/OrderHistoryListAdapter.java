/*
 * Supplies the rows of an order history list from a list of OrderInfo, picking one of three row
 * layouts per order. getItemViewType sends orderType "5" to the rent layout, orderCategory 1 to
 * the pay layout and every other order to the order layout. getView inflates a row or reuses one,
 * keeps the matching holder in the view tag and fills it, either inline for pay rows or through
 * helper chains: setOrderData, setTopInfo and setFinish for order rows, and setDeskInfo,
 * setBeachFinish and setDishTextWithoutNull via setRentView for rent rows. Row clicks start detail
 * activities through mContext. Call buttons either dial directly or hand the number to
 * callPhoneListener, and hasPayRight, read once in the constructor, decides whether money lines
 * appear on order rows.
 */
package com.valmezo.android.ggsj.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.valmezo.android.ggsj.activity.ReceiveMealsActivity;
import com.valmezo.android.ggsj.beach.BeachOrderDetailActivity;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.ui.OrderListAdapterViewGroup;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read resources and start the detail activities, so it must be a
     * context that can start activities.
     */
    private Context mContext;
    /**
     * Backing list. setData swaps in the caller's list object without copying it, so the caller's
     * later edits show up here after the list is refreshed.
     */
    private List<OrderInfo> mList;
    /**
     * The view type values 0 to 2 also serve as recycling buckets, so every value getItemViewType
     * returns must stay below getViewTypeCount.
     */
    private final int ORDER_ITEM = 0;
    private final int PAY_ITEM = 1;
    private final int BEACH_ITEM = 2;
    private final int TOTAL_ITEM = 3;
    /**
     * Receives the phone number when a call area on an order row is tapped. While it is null,
     * those taps do nothing.
     */
    private CommonListener callPhoneListener;

    public void setCallPhoneListener(CommonListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    /**
     * Starts with an empty list so getCount is 0 before setData. The "pay" right is read only
     * here, so a later change to that right does not reach an adapter that already exists.
     */
    public OrderHistoryListAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        hasPayRight = CompanyRightUtils.getHasFunc("pay");
    }

    /**
     * Does not notify the list, so the caller must refresh it after swapping data. A null list
     * gives a count of 0, but any getItem call would then throw.
     */
    public void setData(List<OrderInfo> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Null-tolerant count, so the list renders empty rather than crashing when setData(null)
        // was used.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check: a position outside the list throws, and getView and the click
        // listeners depend on it for every lookup.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (ORDER_ITEM,
        // PAY_ITEM, BEACH_ITEM). A larger returned value would break view recycling.
        return 3;
    }

    /**
     * Order type is checked before category. An order with orderType "5" and orderCategory 1 is a
     * BEACH_ITEM, and orderCategory 2 or any other value falls through to ORDER_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        // Calling equals on the literal keeps a null order type from throwing.
        if ("5".equals(((OrderInfo)getItem(position)).getOrderType())) {
            return BEACH_ITEM;
        } else {
            int orderCategory = ((OrderInfo) getItem(position)).getOrderCategory();
            if (orderCategory == 0) {
                return ORDER_ITEM;
            } else if (orderCategory == 1) {
                return PAY_ITEM;
            }
        }

        return ORDER_ITEM;
    }


    /**
     * Resolves the row type, gets a fresh or recycled holder, then fills it by type. Listeners
     * capture position and re-read the order when clicked instead of holding the bound object.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        int viewType = getItemViewType(position);
        // Only the holder for this row's type is assigned below; the other two stay null, and each
        // branch further down touches only its own holder.
        ViewHolder viewHolder = null;
        PayViewHodler payViewHodler = null;
        RentViewHolder rentViewHolder = null;
        if (view == null) {
            switch (viewType) {
                case ORDER_ITEM:
                    // Inflating with a null parent drops the root layout's own layout params. Each
                    // new row keeps its holder in the view tag for reuse.
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, null);
                    viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);
                    break;
                case PAY_ITEM:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_history_order_list, null);
                    payViewHodler = new PayViewHodler(view);
                    view.setTag(payViewHodler);
                    break;
                case BEACH_ITEM:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_rent_order_list, null);
                    rentViewHolder = new RentViewHolder(view);
                    view.setTag(rentViewHolder);
                    break;
            }
        } else {
            // A recycled view comes from the same type bucket as getItemViewType reported, so its
            // tag holds the holder class matching viewType.
            switch (viewType) {
                case ORDER_ITEM:
                    viewHolder = (ViewHolder) view.getTag();
                    break;
                case PAY_ITEM:
                    payViewHodler = (PayViewHodler) view.getTag();
                    break;
                case BEACH_ITEM:
                    rentViewHolder = (RentViewHolder) view.getTag();
                    break;
            }
        }

        final OrderInfo info = (OrderInfo) getItem(position);
        if (viewType == PAY_ITEM) {
            // On an intelligent POS device the call icon is hidden; the call area's click listener
            // is still attached below.
            if (CommonUtils.isIntelligentPos()) {
                payViewHodler.imv_call_1.setVisibility(View.GONE);
            } else {
                payViewHodler.imv_call_1.setVisibility(View.VISIBLE);
            }

            // Direct-payment label from resources, followed by the formatted paid amount after a
            // full-width colon and a yuan sign.
            payViewHodler.receive_meals.setText(mContext.getResources().getString(R.string.direct_payment) + "：￥" + OrderHelpUtils.formatTotal(info.getPayAmount()));
            payViewHodler.icon_member_dot.setVisibility(info.isMemberUser() ? View.VISIBLE : View.GONE);

            // An empty pay time sets the text to "" so a recycled row does not keep the previous
            // order's time.
            if (!TextUtils.isEmpty(info.getPayTime())) {
                payViewHodler.order_time.setText(DateUtils.getMealTime(info.getPayTime()));
            } else {
                payViewHodler.order_time.setText("");
            }
            //台位信息
            final String deskNo = OrderHelpUtils.getDesk(info.getDeskType(), info.getDeskNo());
            // The desk line is hidden when getDesk yields an empty string for this desk type and
            // number.
            if (!TextUtils.isEmpty(deskNo)) {
                payViewHodler.table_info.setVisibility(View.VISIBLE);
                payViewHodler.table_info.setText(deskNo);
            } else {
                payViewHodler.table_info.setVisibility(View.GONE);
            }
            final String user_phone = info.getUserPhone();
            // getUserPhone must not return null here, since trim is called on it. A blank or
            // whitespace-only phone hides the whole user area.
            if (!TextUtils.isEmpty(user_phone.trim())) {
                payViewHodler.user_lay.setVisibility(View.VISIBLE);
                // At click time the order is looked up again by position. The number is dialed
                // only if CALL_PHONE is granted; otherwise a toast asks the user to grant it.
                payViewHodler.call_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String phone = ((OrderInfo) getItem(position)).getUserPhone();
                        int permission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                        if (permission== PackageManager.PERMISSION_GRANTED) {
                            CommonUtils.Mobil_call(phone,mContext);
                        } else {
                            UITools.makeToast("请授权拨打电话权限",mContext);
                        }
                    }
                });
                //会员信息
                if (info.isMemberUser()) {
                    payViewHodler.tv_guke.setText(info.getLevelName());
                    final String user = OrderHelpUtils.getMemberUserInfo(info.getUserName(), info.getGender(), info.getUserPhone());
                    final String phone = CommonUtils.phoneNumFormat(info.getUserPhone());
                    String name = !TextUtils.isEmpty(user) ? String.format("%s %s", user, phone) : phone;
                    payViewHodler.user_info.setText(name);
                } else {
                    // Non-member rows build the text from name and formatted phone through
                    // getUserInfo, and take the label from CartingToDeliveryUtils for this order.
                    final String phone = CommonUtils.phoneNumFormat(info.getUserPhone());
                    final String name = OrderHelpUtils.getUserInfo(info.getUserName(), phone);
                    payViewHodler.user_info.setText(name);
                    payViewHodler.tv_guke.setText(CartingToDeliveryUtils.getInstance(info).customer);
                }

            } else {
                payViewHodler.user_lay.setVisibility(View.GONE);
            }
            //现收
            payViewHodler.total_consumption.setText("消费总额：￥" + OrderHelpUtils.formatTotal(info.getSummaryPriceByFen()));
            // The discount line is hidden only when the discount is exactly 0. Its text is set
            // either way and shows the amount after a minus sign.
            double discountAmount = info.getPayDiscount();
            payViewHodler.total_discount.setVisibility(discountAmount != 0 ? View.VISIBLE : View.GONE);
            payViewHodler.total_discount.setText("优惠金额：￥-" + OrderHelpUtils.formatTotal(info.getPayDiscount()));
            // Tapping anywhere on the pay row opens ReceiveMealsActivity for the order id read at
            // click time.
            payViewHodler.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String orderId = ((OrderInfo) getItem(position)).getOrderId();
                    mContext.startActivity(ReceiveMealsActivity.newIntent(orderId));

                }
            });

        } else if (viewType == ORDER_ITEM) {

            // The same intelligent-POS rule as for pay rows, applied to both call icons of the
            // order layout.
            if (CommonUtils.isIntelligentPos()) {
                viewHolder.imv_call_1.setVisibility(View.GONE);
                viewHolder.imv_call_2.setVisibility(View.GONE);
            }else{
                viewHolder.imv_call_1.setVisibility(View.VISIBLE);
                viewHolder.imv_call_2.setVisibility(View.VISIBLE);
            }
            int orderStatus = info.getOrderStatus();
            // Only statuses 3 and 4 are bound. Any other status returns the inflated or recycled
            // row as it is, without data and without attaching the click listeners below.
            if (orderStatus == 3 || orderStatus == 4) {
                setOrderData((OrderInfo) getItem(position), viewHolder);
                setFinish(viewHolder, position);
            } else {
                return view;
            }

            // Opens the detail screen built by getDetailIntentByProductId for the order id, with
            // the other two arguments passed as empty strings.
            viewHolder.top_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String order_id = ((OrderInfo) getItem(position)).getOrderId();
                    mContext.startActivity(CommonUtils.getDetailIntentByProductId(order_id, "", ""));
                }
            });
            // Passes the number to callPhoneListener instead of dialing. Remote orders (orderType
            // "1") that have delivery info use the delivery phone; every other order uses the user
            // phone.
            viewHolder.call_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = "";
                    if (null != ((OrderInfo) getItem(position)).getDeliveryInfo()

                            && "1".equals(((OrderInfo) getItem(position)).getOrderType())) {

                        phone =   ((OrderInfo)getItem(position)).getDeliveryInfo().getPhone();

                    }else {
                        phone = ((OrderInfo) getItem(position)).getUserPhone();
                    }

                    if (callPhoneListener!=null){
                        callPhoneListener.response(phone);
                    }

                }
            });
            // The centre call area uses the user phone whatever the order type.
            viewHolder.call_lay_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = ((OrderInfo) getItem(position)).getUserPhone();
                    if (callPhoneListener!=null){
                        callPhoneListener.response(phone);
                    }

                }
            });

        }else if (viewType ==BEACH_ITEM){
            // The order is fetched again by position and handed to setRentView along with the
            // position its listener will use.
            setRentView((OrderInfo) getItem(position), rentViewHolder,position);
        }


        return view;
    }

    /**
     * Whether the "pay" function right is present. It stays false until the constructor sets it.
     */
    private boolean hasPayRight = false;
    private String TAG = OrderHistoryListAdapter.class.getSimpleName();

    /**
     * Fills a rent row. setDeskInfo goes first, then the arrived time is set. setBeachFinish runs
     * after and rewrites orderTime from the leave-shop or update time, so the arrived-time text is
     * replaced. For status 3, setBeachFinish also makes the time visible again.
     */
    private void setRentView(final OrderInfo jsonOrder, RentViewHolder rentViewHolder, final int position) {

       setDeskInfo(rentViewHolder, jsonOrder);
        //海滩
        String operateTime = jsonOrder.getArrivedTime();
        if (!TextUtils.isEmpty(operateTime)) {
            rentViewHolder.orderTime.setVisibility(View.VISIBLE);
            rentViewHolder.orderTime.setText(DateUtils.getMealTime(operateTime));
        } else {
            rentViewHolder.orderTime.setVisibility(View.GONE);
        }

        setBeachFinish(rentViewHolder, position);

        // Rent rows show a fixed label in the dish-count slot instead of a count.
        rentViewHolder.dishNum.setText("项目");

        //显示总价
        rentViewHolder.orderSummaryPrice.setText("¥" + OrderHelpUtils.formatTotal(jsonOrder.getSummaryPriceByFen()));
        //设置菜品信息
        String dishText = OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(jsonOrder)), false);
        // The dish text is built from every dish of the order after sorting. Single-line display
        // is forced, and an empty result hides the view.
        setDishTextWithoutNull(rentViewHolder.dishInfo, dishText, true);
        //海滩订单显示订金支付
        rentViewHolder.depositTv.setText("¥" + OrderHelpUtils.formatTotal(jsonOrder.getCustDepositPayed()));

        // Tapping the top area opens BeachOrderDetailActivity for the order id read at click time.
        rentViewHolder.topLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String orderId = ((OrderInfo) getItem(position)).getOrderId();
                mContext.startActivity(BeachOrderDetailActivity.newIntent(orderId));
            }
        });

    }

    /**
     * Fills the icon, member dot, top area, pay flag, dish count, price and money lines of an
     * order row. hasPayRight gates the money block.
     */
    private void setOrderData(final OrderInfo orderInfo, ViewHolder viewHolder) {
        // Orders with source "100" or "101" get their own icon before order type is considered.
        if ("100".equals(orderInfo.getOrderSource())
                || "101".equals(orderInfo.getOrderSource())) {
            viewHolder.icon.setImageResource(R.mipmap.order_from_nuomi);
        } else {
            // For remote orders getDeliveryInfo must not be null. A delivery method other than 1
            // or 2 sets no icon, so a recycled row keeps its previous one.
            if ("1".equals(orderInfo.getOrderType())) {
                if (orderInfo.getDeliveryInfo().getDeliveryMethod() == 1) {
                    viewHolder.icon.setImageResource(R.mipmap.ico_sending);
                } else if (orderInfo.getDeliveryInfo().getDeliveryMethod() == 2) {
                    viewHolder.icon.setImageResource(R.mipmap.ico_ziti);
                }
            } else {
                viewHolder.icon.setImageResource(R.mipmap.order_icon);
            }
        }

        viewHolder.iconMemberDot.setVisibility(orderInfo.isMemberUser() ? View.VISIBLE : View.GONE);
        setTopInfo(viewHolder, orderInfo);

        setPayFlag(viewHolder.iv_pay_flag, orderInfo);
        // The section is made visible on every bind because setFinish hides other sections on the
        // same recycled views.
        viewHolder.third_lay.setVisibility(View.VISIBLE);
        setDishNumAndPrice(viewHolder.dish_num, viewHolder.order_summary_price, orderInfo);
        if (hasPayRight) {
            viewHolder.ll_money.setVisibility(View.VISIBLE);
            viewHolder.tv_still_need_pay.setVisibility(View.GONE);
            // Pay flag "03" shows the not-paid text, grey for status 3 or 4 and in the print
            // colour otherwise. Other flags show the paid amount.
            if ("03".equals(orderInfo.getPayFlag())) {
                viewHolder.tv_actual_pay.setText("顾客未支付");
                if (3 == orderInfo.getOrderStatus() || 4 == orderInfo.getOrderStatus()) {
                    viewHolder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.bg_86));
                } else {
                    viewHolder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.print_color));
                }
            } else {
                viewHolder.tv_actual_pay.setText("顾客实付：￥ " + OrderHelpUtils.formatTotal(orderInfo.getPayAmount()));
                viewHolder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.bg_86));
                // The remaining amount appears only for flag "02" on an order whose status is
                // neither 3 nor 4. It was hidden above, so every other case leaves it hidden.
                if ("02".equals(orderInfo.getPayFlag())) {
                    if (3 == orderInfo.getOrderStatus() || 4 == orderInfo.getOrderStatus()) {
                        viewHolder.tv_still_need_pay.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_still_need_pay.setVisibility(View.VISIBLE);
                        viewHolder.tv_still_need_pay.setText("仍需支付：￥ " + OrderHelpUtils.formatTotal(orderInfo.getUnPayAmount()));
                    }
                }
            }
        } else {
            viewHolder.ll_money.setVisibility(View.GONE);
        }
    }

    /**
     * Status 3 or 4 hides the flag. Otherwise "01", "02" and "03" each pick an image, and any
     * other or null flag hides it.
     */
    private void setPayFlag(ImageView iv_pay_flag, OrderInfo orderInfo) {
        if (3 == orderInfo.getOrderStatus() || 4 == orderInfo.getOrderStatus()) {
            iv_pay_flag.setVisibility(View.GONE);
        } else {
            iv_pay_flag.setVisibility(View.VISIBLE);
            if ("01".equals(orderInfo.getPayFlag())) {
                iv_pay_flag.setImageResource(R.mipmap.pay_all);
            } else if ("02".equals(orderInfo.getPayFlag())) {
                iv_pay_flag.setImageResource(R.mipmap.pay_little);
            } else if ("03".equals(orderInfo.getPayFlag())) {
                iv_pay_flag.setImageResource(R.mipmap.pay_no);
            } else {
                iv_pay_flag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status 3 is labelled completed and anything else cancelled, on both status views. The time
     * comes from the leave-shop time for status 3 and from the update time otherwise;
     * shop_order_time changes only when that time is non-empty. The action, remark, bottom, out
     * and seat sections are then hidden.
     */
    private void setFinish(ViewHolder viewHolder, int position) {
        OrderInfo order = (OrderInfo) getItem(position);
        int orderStatus = order.getOrderStatus();
        if (orderStatus == 3) {
            viewHolder.status.setText("已完成");
            viewHolder.delivery_status.setText("已完成");
        } else {
            viewHolder.status.setText("已取消");
            viewHolder.delivery_status.setText("已取消");
        }
        if (orderStatus == 3) {
            viewHolder.order_time.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(order.getLeaveShopTime())) {
                viewHolder.order_time.setText(DateUtils.getMealTime(order.getLeaveShopTime()));
                viewHolder.shop_order_time.setText(DateUtils.getMealTime(order.getLeaveShopTime()));
            } else {
                viewHolder.order_time.setText("");
            }
        } else {
            viewHolder.order_time.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(order.getUpdateTime())) {
                viewHolder.order_time.setText(DateUtils.getMealTime(order.getUpdateTime()));
                viewHolder.shop_order_time.setText(DateUtils.getMealTime(order.getUpdateTime()));
            } else {
                viewHolder.order_time.setText("");
            }
        }
        viewHolder.bottom_lay.setVisibility(View.GONE);
        viewHolder.remark_lay.setVisibility(View.GONE);
        viewHolder.out_lay.setVisibility(View.GONE);
        viewHolder.seat_lay.setVisibility(View.GONE);
        viewHolder.btn_lay.setVisibility(View.GONE);

    }

    /**
     * Remote orders (type "1") show the shop order number and delivery status instead of the
     * status/time block. The rest of the area depends on whether getDesk yields a desk string.
     */
    private void setTopInfo(ViewHolder viewHolder, OrderInfo orderInfo) {//设置顶部显示的内容
        if ("1".equals(orderInfo.getOrderType())) {//远程单
            viewHolder.order_status_time_layout.setVisibility(View.GONE);
            viewHolder.shop_order_num_layout.setVisibility(View.VISIBLE);
            viewHolder.delivery_status.setVisibility(View.VISIBLE);
            viewHolder.shop_order_num_tv.setText(orderInfo.getOrderNo() + "");

        } else {//堂食单 或者外卖订单
            viewHolder.delivery_status.setVisibility(View.GONE);
            viewHolder.shop_order_num_layout.setVisibility(View.GONE);
            viewHolder.order_status_time_layout.setVisibility(View.VISIBLE);
        }
        final String deskNo = OrderHelpUtils.getDesk(orderInfo.getDeskType(), orderInfo.getDeskNo());
        // With a desk, the top user line is hidden and customer details move to the centre row.
        if (!TextUtils.isEmpty(deskNo)) {//堂食和外卖
            viewHolder.user_lay_top.setVisibility(View.GONE);
            viewHolder.table_info.setVisibility(View.VISIBLE);
            viewHolder.table_info.setText(deskNo);

            viewHolder.center_lay.setVisibility(View.VISIBLE);
            viewHolder.user_lay_center.setVisibility(View.VISIBLE);
            final String user_phone = orderInfo.getUserPhone();
            // getUserPhone must be non-null because trim is called on it. A non-empty level name
            // marks a member, who is shown with the level label and the member info plus phone.
            if (!TextUtils.isEmpty(user_phone.trim())) {
                if (!TextUtils.isEmpty(orderInfo.getLevelName())) { //显示会员信息
                    viewHolder.call_lay_center.setVisibility(View.VISIBLE);
                    viewHolder.tv_guke.setText(orderInfo.getLevelName());
                    final String phone = CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
                    String user = OrderHelpUtils.getMemberUserInfo(orderInfo.getUserName(), orderInfo.getGender(), orderInfo.getUserPhone());
                    String name = !TextUtils.isEmpty(user) ? String.format("%s %s", user, phone) : phone;
                    viewHolder.user_info_center.setVisibility(View.VISIBLE);
                    viewHolder.user_info_center.setText(name);
                } else {
                    viewHolder.call_lay_center.setVisibility(View.VISIBLE);
                    viewHolder.tv_guke.setText(R.string.guke);
                    final String phone = CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
                    final String name = OrderHelpUtils.getUserInfo(orderInfo.getUserName(), phone);
                    viewHolder.user_info_center.setVisibility(View.VISIBLE);
                    viewHolder.user_info_center.setText(name);
                }
            } else {
                // Without a phone, the centre row shows the order-number label and the order
                // number, and the call area is hidden.
                viewHolder.call_lay_center.setVisibility(View.GONE);
                viewHolder.tv_guke.setText(R.string.order_num_2);
                viewHolder.user_info_center.setVisibility(View.VISIBLE);
                viewHolder.user_info_center.setText(orderInfo.getOrderNo());

            }
        } else {//其他订单类型
            // Without a desk, the customer goes on the top line.
            viewHolder.table_info.setVisibility(View.GONE);
            viewHolder.user_lay_top.setVisibility(View.VISIBLE);
            final String user_phone = orderInfo.getUserPhone();
            if (!TextUtils.isEmpty(user_phone.trim())) {

                // Members without a desk get the formatted phone on the top label, and the level
                // name and member info in the centre row. Empty member info hides the centre text.
                if (!TextUtils.isEmpty(orderInfo.getLevelName())) {
                    viewHolder.call_lay.setVisibility(View.VISIBLE);
                    viewHolder.user_info_top.setVisibility(View.GONE);
                    final String phone = CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
                    viewHolder.tv_guke_top.setText(phone);
                    viewHolder.call_lay.setVisibility(View.VISIBLE);
                    viewHolder.center_lay.setVisibility(View.VISIBLE);
                    viewHolder.call_lay_center.setVisibility(View.GONE);
                    viewHolder.tv_guke.setText(orderInfo.getLevelName());
                    String user = OrderHelpUtils.getMemberUserInfo(orderInfo.getUserName(), orderInfo.getGender(), orderInfo.getUserPhone());
                    if (TextUtils.isEmpty(user)) {
                        viewHolder.user_info_center.setVisibility(View.GONE);
                    } else {
                        viewHolder.user_info_center.setVisibility(View.VISIBLE);
                        viewHolder.user_info_center.setText(user);
                    }

                } else {

                    // Non-members with a phone get the styled customer line from setDeliveryMsg.
                    setDeliveryMsg(viewHolder, orderInfo);

                }
            } else {
                //其他订单类型
                if ("1".equals(orderInfo.getOrderType())) {//远程订单 显示外送人信息
                    // Remote orders with no user phone still go through setDeliveryMsg, which can
                    // show the delivery phone.
                    setDeliveryMsg(viewHolder, orderInfo);


                } else {//其余显示订单号
                    // Other orders without a phone show the order-number label and the order
                    // number on the top line, with the call area and centre row hidden.
                    viewHolder.call_lay.setVisibility(View.GONE);
                    viewHolder.tv_guke_top.setText(R.string.order_num_2);
                    viewHolder.center_lay.setVisibility(View.GONE);
                    viewHolder.user_info_top.setVisibility(View.VISIBLE);

                    viewHolder.user_info_top.setText(orderInfo.getOrderNo());
                }
            }
        }
    }

    /**
     * The dish count text comes from getShowDishNumStr; the price is formatTotal of the summary
     * price, prefixed with a full-width yuan sign.
     */
    private void setDishNumAndPrice(TextView dish_num, TextView order_summary_price, OrderInfo orderInfo) {
        double summaryPrice = orderInfo.getSummaryPriceByFen();
        dish_num.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));
        order_summary_price.setText("￥" + OrderHelpUtils.formatTotal(summaryPrice));
    }

    /**
     * Lays out the top line for a non-member or remote order. Colour and size come from resource
     * ids held by CartingToDeliveryUtils.getInstance(null), and the size is applied in pixels from
     * getDimension. tv_guke_top is first given the customer string resource and finally replaced
     * by the per-order customer label.
     */
    public void setDeliveryMsg(ViewHolder viewHolder, OrderInfo orderInfo) {

        viewHolder.call_lay.setVisibility(View.VISIBLE);
        viewHolder.center_lay.setVisibility(View.GONE);
        viewHolder.user_info_center.setVisibility(View.GONE);

        viewHolder.tv_guke_top.setText(R.string.guke);
        viewHolder.call_lay_center.setVisibility(View.GONE);
        viewHolder.tv_guke_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        viewHolder.tv_guke_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));
        viewHolder.user_info_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        viewHolder.user_info_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));

        // The user name and formatted phone are written first, so the top line has text even when
        // the delivery branch below does not apply.
        final String phone = CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
        final String name = OrderHelpUtils.getUserInfo(orderInfo.getUserName(), phone);
        viewHolder.user_info_top.setVisibility(View.VISIBLE);
        viewHolder.user_info_top.setText(name);

        // Only a remote order with delivery info and a non-empty delivery phone shows that
        // formatted phone. Every other case writes the user text again.
        if ("1".equals(orderInfo.getOrderType())
                && orderInfo.getDeliveryInfo() != null
                && !TextUtils.isEmpty(orderInfo.getDeliveryInfo().getPhone())) {//远程订单 显示外送人信息
            viewHolder.user_info_top.setText(CommonUtils.phoneNumFormat(orderInfo.getDeliveryInfo().getPhone()));
        } else {
            viewHolder.user_info_top.setText(name);
        }
        viewHolder.tv_guke_top.setText(CartingToDeliveryUtils.getInstance(orderInfo).customer);

    }

    /**
     * Rent rows never show the button row here. For statuses other than 3, orderTime's visibility
     * is left as setRentView set it from the arrived time.
     */
    private void setBeachFinish(RentViewHolder rentViewHolder, int position) {
        OrderInfo order = (OrderInfo) getItem(position);
        int orderStatus = order.getOrderStatus();
        rentViewHolder.ll_btn.setVisibility(View.GONE);
        //已完成的订单一定不显示续租和取消
        if (orderStatus == 3) {
            rentViewHolder.status.setText("已完成");
        } else {
            rentViewHolder.status.setText("已取消");
        }
        if (orderStatus == 3) {
            rentViewHolder.orderTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(order.getLeaveShopTime())) {
                rentViewHolder.orderTime.setText(DateUtils.getMealTime(order.getLeaveShopTime()));
            } else {
                rentViewHolder.orderTime.setText("");
            }
        } else {

            if (!TextUtils.isEmpty(order.getUpdateTime())) {
                rentViewHolder.orderTime.setText(DateUtils.getMealTime(order.getUpdateTime()));
            } else {
                rentViewHolder.orderTime.setText("");
            }
        }


    }

    /**
     * Same layout rules as setTopInfo, adapted to the rent holder. An isRisk value of 1 also shows
     * a warning icon, beside the table when a desk string exists and beside the customer line
     * otherwise.
     */
    private void setDeskInfo(RentViewHolder viewHolder, OrderInfo orderInfo) {//设置顶部显示的内容

        viewHolder.order_status_time_layout.setVisibility(View.VISIBLE);
        final String deskNo = OrderHelpUtils.getDesk(orderInfo.getDeskType(), orderInfo.getDeskNo());
        if (!TextUtils.isEmpty(deskNo)) {//堂食和外卖
            viewHolder.user_lay_top.setVisibility(View.GONE);
            viewHolder.table_info.setVisibility(View.VISIBLE);
            viewHolder.table_info.setText(deskNo);
            if (orderInfo.getIsRisk() == 1) {
                viewHolder.img_table_warn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_table_warn.setVisibility(View.GONE);
            }
            viewHolder.center_lay.setVisibility(View.VISIBLE);
            viewHolder.user_lay_center.setVisibility(View.VISIBLE);
            final String user_phone = orderInfo.getUserPhone();
            if (!TextUtils.isEmpty(user_phone.trim())) {
                if (!TextUtils.isEmpty(orderInfo.getLevelName())) { //显示会员信息
                    viewHolder.call_lay_center.setVisibility(View.VISIBLE);
                    viewHolder.tv_guke.setText(orderInfo.getLevelName());
                    final String phone = CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
                    String user = OrderHelpUtils.getMemberUserInfo(orderInfo.getUserName(), orderInfo.getGender(), orderInfo.getUserPhone());
                    String name = !TextUtils.isEmpty(user) ? String.format("%s %s", user, phone) : phone;
                    viewHolder.user_info_center.setVisibility(View.VISIBLE);
                    viewHolder.user_info_center.setText(name);
                } else {
                    viewHolder.call_lay_center.setVisibility(View.VISIBLE);
                    viewHolder.tv_guke.setText(R.string.guke);
                    final String phone = CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
                    final String name = OrderHelpUtils.getUserInfo(orderInfo.getUserName(), phone);
                    viewHolder.user_info_center.setVisibility(View.VISIBLE);
                    viewHolder.user_info_center.setText(name);
                }
            } else {
                viewHolder.call_lay_center.setVisibility(View.GONE);
                viewHolder.tv_guke.setText(R.string.order_num_2);
                viewHolder.user_info_center.setVisibility(View.VISIBLE);
                viewHolder.user_info_center.setText(orderInfo.getOrderNo());

            }
        } else {//其他订单类型
            viewHolder.table_info.setVisibility(View.GONE);
            viewHolder.user_lay_top.setVisibility(View.VISIBLE);
            if (orderInfo.getIsRisk() == 1) {
                viewHolder.img_guke_warn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_guke_warn.setVisibility(View.GONE);
            }
            final String user_phone = orderInfo.getUserPhone();
            // getUserPhone must be non-null because of the trim call. A non-empty level name marks
            // a member, as in setTopInfo.
            if (!TextUtils.isEmpty(user_phone.trim())) {

                if (!TextUtils.isEmpty(orderInfo.getLevelName())) {
                    viewHolder.call_lay.setVisibility(View.VISIBLE);
                    viewHolder.user_info_top.setVisibility(View.GONE);
                    final String phone = CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
                    viewHolder.tv_guke_top.setText(phone);
                    viewHolder.call_lay.setVisibility(View.VISIBLE);
                    viewHolder.center_lay.setVisibility(View.VISIBLE);
                    viewHolder.call_lay_center.setVisibility(View.GONE);
                    viewHolder.tv_guke.setText(orderInfo.getLevelName());
                    String user = OrderHelpUtils.getMemberUserInfo(orderInfo.getUserName(), orderInfo.getGender(), orderInfo.getUserPhone());
                    if (TextUtils.isEmpty(user)) {
                        viewHolder.user_info_center.setVisibility(View.GONE);
                    } else {
                        viewHolder.user_info_center.setVisibility(View.VISIBLE);
                        viewHolder.user_info_center.setText(user);
                    }

                } else {

                    // Non-members with a phone get the styled customer line.
                    setMsg(viewHolder, orderInfo);

                }
            } else {
                //其他订单类型
                    viewHolder.call_lay.setVisibility(View.GONE);
                    // Unlike setTopInfo, this branch does not check for remote orders: any rent
                    // order without a phone shows the order number.
                    viewHolder.tv_guke_top.setText(R.string.order_num_2);
                    viewHolder.center_lay.setVisibility(View.GONE);
                    viewHolder.user_info_top.setVisibility(View.VISIBLE);
                    viewHolder.user_info_top.setText(orderInfo.getOrderNo());
            }
        }
    }

    /**
     * Rent counterpart of setDeliveryMsg without the delivery-phone branch. The label comes from
     * CartingToDeliveryUtils for this order, with the style from the shared instance, and the top
     * text is the user name with the formatted phone.
     */
    private void setMsg(RentViewHolder viewHolder, OrderInfo orderInfo){
        viewHolder.call_lay.setVisibility(View.VISIBLE);
        viewHolder.center_lay.setVisibility(View.GONE);
        viewHolder.user_info_center.setVisibility(View.GONE);

        viewHolder.tv_guke_top.setText(CartingToDeliveryUtils.getInstance(orderInfo).customer);
        viewHolder.tv_guke_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        viewHolder.tv_guke_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));
        viewHolder.user_info_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        viewHolder.user_info_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));
        viewHolder.call_lay_center.setVisibility(View.GONE);
        final String phone = CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
        final String name = OrderHelpUtils.getUserInfo(orderInfo.getUserName(), phone);
        viewHolder.user_info_top.setVisibility(View.VISIBLE);
        viewHolder.user_info_top.setText(name);

    }


    /**
     * An empty or null dish string hides the view. Otherwise the single-line setting is applied
     * before the text is shown.
     */
    private void setDishTextWithoutNull(TextView textView, String dish, boolean needSingleLine) {
        if (!TextUtils.isEmpty(dish)) {
            textView.setSingleLine(needSingleLine);
            textView.setVisibility(View.VISIBLE);
            textView.setText(dish);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for the order layout, filled by findViewById. An id missing from item_order_list
     * leaves its field null, and only some fields are used by this adapter.
     */
    class ViewHolder {
        OrderListAdapterViewGroup ll_root;
        LinearLayout top_lay, user_lay_top, call_lay, center_lay, user_lay_center, call_lay_center,
                third_lay, bottom_lay, out_lay, seat_lay, ll_money, remark_lay, ll_order, ll_change_price,order_status_time_layout,
                right_lay, left_lay;
        RelativeLayout btn_lay,shop_order_num_layout;
        ImageView icon, iconMemberDot, iconRedDot, iv_pay_flag,imv_call_1,imv_call_2;
        TextView status, remark, tv_guke, tv_guke_top, table_info, user_info_center, user_info_top, dish_num, order_time, order_summary_price, dish_info,
                print_sign, no_order, btn_add_dish, btn_get_price, btn_change_price,
                not_ent_member, dish_num_2, tv_actual_pay, tv_still_need_pay,shop_order_time,shop_order_num_tv,delivery_status;


        public ViewHolder(View view) {
            ll_root = (OrderListAdapterViewGroup) view.findViewById(R.id.ll_root);
            top_lay = (LinearLayout) view.findViewById(R.id.top_lay);
            icon = (ImageView) view.findViewById(R.id.icon);
            iconMemberDot = (ImageView) view.findViewById(R.id.icon_member_dot);
            status = (TextView) view.findViewById(R.id.status);
            user_lay_top = (LinearLayout) view.findViewById(R.id.user_lay_top);
            user_info_top = (TextView) view.findViewById(R.id.user_info_top);
            tv_guke_top = (TextView) view.findViewById(R.id.tv_guke_top);
            call_lay = (LinearLayout) view.findViewById(R.id.call_lay);
            table_info = (TextView) view.findViewById(R.id.table_info);
            center_lay = (LinearLayout) view.findViewById(R.id.center_lay);
            user_lay_center = (LinearLayout) view.findViewById(R.id.user_lay_center);
            call_lay_center = (LinearLayout) view.findViewById(R.id.call_lay_center);
            user_info_center = (TextView) view.findViewById(R.id.user_info_center);
            tv_guke = (TextView) view.findViewById(R.id.tv_guke);
            order_time = (TextView) view.findViewById(R.id.order_time);
            third_lay = (LinearLayout) view.findViewById(R.id.third_lay);
            dish_num = (TextView) view.findViewById(R.id.dish_num);
            bottom_lay = (LinearLayout) view.findViewById(R.id.bottom_lay);
            dish_info = (TextView) view.findViewById(R.id.dish_info);
            order_summary_price = (TextView) view.findViewById(R.id.order_summary_price);
            out_lay = (LinearLayout) view.findViewById(R.id.out_lay);
            btn_lay = (RelativeLayout) view.findViewById(R.id.btn_lay);
            print_sign = (TextView) view.findViewById(R.id.print_sign);
            btn_add_dish = (TextView) view.findViewById(R.id.btn_add_dish);
            btn_get_price = (TextView) view.findViewById(R.id.btn_get_price);
            right_lay = (LinearLayout) view.findViewById(R.id.right_lay);
            left_lay = (LinearLayout) view.findViewById(R.id.left_lay);
            seat_lay = (LinearLayout) view.findViewById(R.id.seat_lay);
            ll_money = (LinearLayout) view.findViewById(R.id.ll_money);
            tv_actual_pay = (TextView) view.findViewById(R.id.tv_actual_pay);
            tv_still_need_pay = (TextView) view.findViewById(R.id.tv_still_need_pay);
            iconRedDot = (ImageView) view.findViewById(R.id.icon_red_dot);
            remark_lay = (LinearLayout) view.findViewById(R.id.remark_lay);
            remark = (TextView) view.findViewById(R.id.remark);
            dish_num_2 = (TextView) view.findViewById(R.id.dish_num_2);
            no_order = (TextView) view.findViewById(R.id.no_order);
            btn_change_price = (TextView) view.findViewById(R.id.btn_change_price);
            not_ent_member = (TextView) view.findViewById(R.id.not_ent_member);
            ll_order = (LinearLayout) view.findViewById(R.id.ll_order);
            ll_change_price = (LinearLayout) view.findViewById(R.id.ll_change_price);
            iv_pay_flag = (ImageView) view.findViewById(R.id.iv_pay_flag);
            order_status_time_layout = (LinearLayout) view.findViewById(R.id.order_status_time_layout);
            shop_order_time=(TextView)view.findViewById(R.id.shop_order_time);
            shop_order_num_tv=(TextView)view.findViewById(R.id.shop_order_num_tv);
            delivery_status=(TextView)view.findViewById(R.id.delivery_status);
            shop_order_num_layout=(RelativeLayout)view.findViewById(R.id.shop_order_num_layout);
            imv_call_1=(ImageView)view.findViewById(R.id.imv_call_1);
            imv_call_2=(ImageView)view.findViewById(R.id.imv_call_2);
        }
    }

    /**
     * Holder for the pay layout. Its private fields are still read by the enclosing adapter, since
     * inner-class privates are visible to it.
     */
    class PayViewHodler {
        private LinearLayout ll_root, user_lay, call_lay;
        private TextView receive_meals, order_time, user_info, total_consumption, table_info, tv_guke, total_discount;
        private ImageView icon_member_dot;
        ImageView imv_call_1;


        public PayViewHodler(View view) {
            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
            receive_meals = (TextView) view.findViewById(R.id.receive_meals);
            order_time = (TextView) view.findViewById(R.id.order_time);
            table_info = (TextView) view.findViewById(R.id.table_info);
            user_lay = (LinearLayout) view.findViewById(R.id.user_lay);
            call_lay = (LinearLayout) view.findViewById(R.id.call_lay);
            user_info = (TextView) view.findViewById(R.id.user_info);
            total_consumption = (TextView) view.findViewById(R.id.total_consumption);
            total_discount = (TextView) view.findViewById(R.id.total_discount);
            icon_member_dot = (ImageView) view.findViewById(R.id.icon_member_dot);
            tv_guke = (TextView) view.findViewById(R.id.tv_guke);
            imv_call_1=(ImageView)view.findViewById(R.id.imv_call_1);
        }
    }

    /**
     * Holder for the rent layout. Its fields are package-private so the generated
     * RentViewHolder_ViewBinding can assign them directly.
     */
    class RentViewHolder {
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.order_time)
        TextView orderTime;
        @BindView(R.id.order_status_time_layout)
        LinearLayout order_status_time_layout;
        @BindView(R.id.dish_num)
        TextView dishNum;
        @BindView(R.id.order_summary_price)
        TextView orderSummaryPrice;
        @BindView(R.id.third_lay)
        LinearLayout thirdLay;
        @BindView(R.id.ll_btn)
        LinearLayout ll_btn;
        @BindView(R.id.dish_info)
        TextView dishInfo;
        @BindView(R.id.bottom_lay)
        LinearLayout bottomLay;
        @BindView(R.id.deposit_tv)
        TextView depositTv;
        @BindView(R.id.deposit_lay)
        LinearLayout depositLay;
        @BindView(R.id.top_lay)
        LinearLayout topLay;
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
        @BindView(R.id.img_guke_warn)
        ImageView img_guke_warn;

        /**
         * ButterKnife.bind fills every annotated field from the row view, throwing if a required
         * view is missing. The returned Unbinder is not kept.
         */
        RentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
