/*
 * Feeds a list view with unpaid orders: each row shows the table or customer, the order number,
 * paid and unpaid amounts, and a time that depends on the order status, and a tap on the row
 * starts payment. getView reuses row views through ViewHolder, fills them in setTopLayout, and
 * setCustomerInfoChangeColor highlights the search text while search mode is on. A tap either
 * opens PaymentOrderActivity directly or chains an order-detail request and a payee QR URL
 * request, showing the shared dialog while they run. setData, setIsSearchNow and setChangeColorStr
 * only store values, so the caller must refresh the list afterwards.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.PaymentOrderActivity;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 未支付订单的适配器
 */

public class NotPaymentOrderAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read the highlight color and start the payment activities.
     */
    private Context context;


    /**
     * Starts empty. setData may replace it with null, which getCount reports as zero rows.
     */
    private List<OrderInfo> orderInfos;
    /**
     * Read once in the constructor from the "pay" company right, so a later change does not reach
     * an existing adapter. It decides whether the paid and unpaid amount lines appear.
     */
    private boolean hasPayRight = false;//是否支持支付
    /**
     * Shared progress dialog, shown when a row tap starts network requests and dismissed in every
     * response branch.
     */
    private   Dialog dialog;
    /**
     * While true, order numbers and desk text are passed through the highlight path in
     * setCustomerInfoChangeColor.
     */
    private boolean isSearchNow = false;
    private String changeColorStr;

    public NotPaymentOrderAdapter(Context context,Dialog dialog) {
        this.context = context;
        orderInfos = new ArrayList<>();
        hasPayRight = CompanyRightUtils.getHasFunc("pay");
        this.dialog = dialog;
    }

    /**
     * Stores the reference without copying it or calling notifyDataSetChanged.
     */
    public void setData(List<OrderInfo> orderInfos) {
        this.orderInfos = orderInfos;
    }

    public void setIsSearchNow(boolean isSearchNow) {
        this.isSearchNow = isSearchNow;
    }

    public void setChangeColorStr(String changeColorStr) {
        this.changeColorStr = changeColorStr;
    }

    @Override
    public int getCount() {
        return orderInfos == null ? 0 : orderInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return orderInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener below captures this row's order. Because a new
        // listener replaces the old one on each bind, a recycled view acts on its current order.
        final OrderInfo orderInfoTemp = orderInfos.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notpayment_order, null);
            holder = new ViewHolder();
            holder.tableTextView = (TextView) convertView.findViewById(R.id.table_info_textview);
            holder.customerInfoTextView = (TextView) convertView.findViewById(R.id.customer_textview);
            holder.hasPayTextView = (TextView) convertView.findViewById(R.id.has_pay_textview);
            holder.needPayTextView = (TextView) convertView.findViewById(R.id.need_pay_textview);
            holder.orderTimeTextView = (TextView) convertView.findViewById(R.id.order_time_textview);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.phoneIconLayout = (LinearLayout) convertView.findViewById(R.id.call_lay);
            holder.customerLabelTextView = (TextView) convertView.findViewById(R.id.customer_label_textview);
            // Keeping the holder in the view's tag lets recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind rewrites the row content, because a recycled view still carries the previous
        // order's text and visibility.
        setTopLayout(orderInfoTemp, holder);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 跳到支付界面
                 * */
                if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                    Intent gotoDetailIntent = new Intent();
                    gotoDetailIntent.setClass(context,PaymentOrderActivity.class);
                    gotoDetailIntent.putExtra("batchId", orderInfoTemp.getBatchId());
                    context.startActivity(gotoDetailIntent);
                } else {
                    if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType())) {
                        Intent toPay = new Intent(context, PaymentOrderActivity.class);
                        Bundle arg = new Bundle();
                        arg.putParcelable("orderInfo", orderInfoTemp);
                        toPay.putExtras(arg);
                        context.startActivity(toPay);
                    } else {

                        // The check avoids calling show again on a dialog that an earlier tap
                        // already opened.
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }

                        // The order is fetched again by id so that the amount is taken from the
                        // detail result rather than from the list row.
                        OrderHttpRequest.getOrderDetailById(orderInfoTemp.getOrderId(), new OnGetOrderDetailListener() {
                            @Override
                            public void onGet(boolean isSuccess, GetOrderDetailResult getOrderDetailResult) {
                                if (isSuccess) {
                                    if (getOrderDetailResult != null) {
                                        final OrderInfo orderInfo = getOrderDetailResult.getOrderInfo();
                                        // The amount is the unpaid amount minus the price from
                                        // CommonUtils.getIsNotWeighDishSubDishPrice. For example,
                                        // unpaid 50.0 minus 8.0 sends formatTotal(42.0). The same
                                        // expression is repeated for the QR screen, so the request
                                        // and the screen show the same figure.
                                        HttpRequest.getWXPayeeUrl(context, orderInfo.getOrderId(), OrderHelpUtils.formatTotal(orderInfo.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(orderInfo)), new CommonRequestListener() {
                                            @Override
                                            public void response(Object object) {
                                                if (object != null) {
                                                    QrUrlResult qrUrlResult = (QrUrlResult) object;
                                                    Intent toPay = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(context, OrderHelpUtils.formatTotal(orderInfo.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(orderInfo)), qrUrlResult);
                                                    context.startActivity(toPay);
                                                } else {
                                                    // A null response means no QR URL, so the user gets
                                                    // a toast instead of the payment screen.
                                                    UITools.makeToast("获取失败", context);
                                                }
                                                // The dialog is dismissed whether or not a URL
                                                // arrived, closing the loading state opened on tap.
                                                if (dialog != null && dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                    } else {
                                        // The detail request succeeded but returned no result, so
                                        // the flow ends silently after closing the dialog.
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }

                                    }
                                } else {
                                    // The detail request failed. Only the dialog is closed, and no
                                    // message is shown.
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });
                    }
                }

            }
        });

        return convertView;
    }

    /**
     * Caches the child views of one inflated row layout.
     */
    class ViewHolder {
        TextView tableTextView;
        TextView customerInfoTextView;
        TextView hasPayTextView;
        TextView needPayTextView;
        TextView orderTimeTextView;
        ImageView icon;
        LinearLayout phoneIconLayout;
        TextView customerLabelTextView;

    }

    /**
     * The desk text comes from desk type and number, and the customer text comes from the user
     * name plus the formatted phone number. Either can be blank, and blank values choose the
     * fallbacks below.
     */
    private void setTopLayout(OrderInfo orderInfoTemp, ViewHolder holder) {
        String deskUserTel = orderInfoTemp.getUserName();
        String deskType = orderInfoTemp.getDeskType();
        String deskNo = orderInfoTemp.getDeskNo();
        String telPhone = CommonUtils.phoneNumFormat(orderInfoTemp.getUserPhone());
        String desk = OrderHelpUtils.getDesk(deskType, deskNo);
        String customerInfo = OrderHelpUtils.getUserInfo(deskUserTel, telPhone);
        // Status -1 shows the update time here. The status chain further down leaves -1 untouched,
        // so this text stays.
        switch (orderInfoTemp.getOrderStatus()) {
            case -1:
                holder.orderTimeTextView.setText(DateUtils.getMealTime(orderInfoTemp.getUpdateTime()));
                break;
            default:
                break;
        }
        // Order sources "100" and "101" get the alternate icon, and every other source gets the
        // default icon.
        if ("100".equals(orderInfoTemp.getOrderSource()) || "101".equals(orderInfoTemp.getOrderSource())) {
            holder.icon.setImageResource(R.mipmap.order_from_nuomi);
        } else {
            holder.icon.setImageResource(R.mipmap.order_icon);
        }
        // With no desk, the table line shows the fixed customer label. The second line shows
        // customer info if there is any, otherwise the highlighted order number. The phone layout
        // is visible only when customer info exists.
        if (TextUtils.isEmpty(desk.trim())) {
            holder.tableTextView.setText("顾客");
            if (!TextUtils.isEmpty(customerInfo.trim())) {
                holder.customerLabelTextView.setVisibility(View.GONE);
                holder.customerInfoTextView.setText(customerInfo);
                holder.phoneIconLayout.setVisibility(View.VISIBLE);
            } else {
                holder.customerLabelTextView.setVisibility(View.VISIBLE);
                holder.customerInfoTextView.setText("订单号：" + orderInfoTemp.getOrderNo());
                setCustomerInfoChangeColor(holder.customerInfoTextView, orderInfoTemp.getOrderNo());
                holder.phoneIconLayout.setVisibility(View.GONE);
            }
        } else {
            // With a desk, the desk text itself goes through the search highlight.
            holder.tableTextView.setText(desk);
            setCustomerInfoChangeColor(holder.tableTextView, desk);
            if (!TextUtils.isEmpty(customerInfo.trim())) {
                holder.customerLabelTextView.setVisibility(View.GONE);
                holder.customerInfoTextView.setText("顾客 " + customerInfo);
                holder.phoneIconLayout.setVisibility(View.VISIBLE);
            } else {
                holder.customerLabelTextView.setVisibility(View.VISIBLE);
                holder.customerInfoTextView.setText("订单号：" + orderInfoTemp.getOrderNo());
                setCustomerInfoChangeColor(holder.customerInfoTextView, orderInfoTemp.getOrderNo());
                holder.phoneIconLayout.setVisibility(View.GONE);
            }
        }

        if (hasPayRight) {
            holder.hasPayTextView.setVisibility(View.VISIBLE);
            holder.hasPayTextView.setText("顾客实付：￥" + OrderHelpUtils.formatTotal(orderInfoTemp.getPayAmount()));
            // Status 4, status 3 or pay flag "01" hide the remaining-amount line. All other orders
            // show the unpaid amount.
            if (4 == orderInfoTemp.getOrderStatus() || 3 == orderInfoTemp.getOrderStatus() || "01".equals(orderInfoTemp.getPayFlag())) {
                holder.needPayTextView.setVisibility(View.GONE);
            } else {
                holder.needPayTextView.setVisibility(View.VISIBLE);
                holder.needPayTextView.setText("仍需支付：￥ " + OrderHelpUtils.formatTotal(orderInfoTemp.getUnPayAmount()));

            }
        } else {
            holder.needPayTextView.setVisibility(View.GONE);
            holder.hasPayTextView.setVisibility(View.GONE);
        }
        // Time by status: 2 uses the arrival time, 1 the seated-click time, 0 the creation time,
        // -1 keeps the update time set above, and any other status clears the text. An empty time
        // leaves the view as it was.
        int orderStatus = orderInfoTemp.getOrderStatus();
        if (2 == orderStatus) {
            if (!TextUtils.isEmpty(orderInfoTemp.getArrivedTime())) {
                holder.orderTimeTextView.setVisibility(View.VISIBLE);
                holder.orderTimeTextView.setText(DateUtils.getMealTime(orderInfoTemp.getArrivedTime()));
            }
        } else if (1 == orderStatus || 0 == orderStatus) {
            if (1 == orderStatus) {
                if (!TextUtils.isEmpty(orderInfoTemp.getUserClickSeatedTime())) {
                    holder.orderTimeTextView.setVisibility(View.VISIBLE);
                    holder.orderTimeTextView.setText(DateUtils.getMealTime(orderInfoTemp.getUserClickSeatedTime()));
                }
            } else {
                if (!TextUtils.isEmpty(orderInfoTemp.getCreateTime())) {
                    holder.orderTimeTextView.setVisibility(View.VISIBLE);
                    holder.orderTimeTextView.setText(DateUtils.getMealTime(orderInfoTemp.getCreateTime()));
                }
            }


        } else if (-1 != orderStatus) {
            holder.orderTimeTextView.setText("");
        }


    }

    /**
     * Colors the first occurrence of changeColorStr in the text. For text "123456" and search
     * "345", indexOf gives 2, so indices 2 to 5 are colored. If the search string is missing,
     * indexOf returns -1 and setSpan throws; a null search string also throws. Both land in the
     * catch, which sets the plain text.
     */
    private void setCustomerInfoChangeColor(TextView v, String customerInfo) {
        if (isSearchNow) {
            try {
                // 进行文本修改
                SpannableString spannableString = new SpannableString(customerInfo);
                // color 别忘了这个也是要转化一下的。
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.print_color)), customerInfo.indexOf(changeColorStr), customerInfo.indexOf(changeColorStr) + changeColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                v.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
                v.setText(customerInfo);
            }
        } else {
            v.setText(customerInfo);
        }

    }
}
