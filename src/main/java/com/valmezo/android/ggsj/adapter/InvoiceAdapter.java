/*
 * Feeds a ListView of orders waiting for an invoice, one item_invoice row per
 * InvoicedOrder.DataBean, and opens the invoicing screen when a row is tapped. getView picks the
 * icon and the two customer lines from the order category. It then shows or hides the member dot,
 * the leave-shop time and both amounts, field by field. While search mode is on (setSearchNow),
 * the desk and order-number lines go through setCustomerInfoChangeColor, which tints the first
 * match of changeColorStr. Both setters only change state, so the list has to be redrawn before
 * their effect shows.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.InvoicingActivity;
import com.valmezo.android.ggsj.bean.InvoicedOrder;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class InvoiceAdapter extends BaseAdapter {

    /**
     * Backing list, held by reference, so changes the caller makes show up on the next redraw. It
     * must not be null, since getCount calls isEmpty on it.
     */
    private List<InvoicedOrder.DataBean> noInvoicedOrders;
    // 标识当前是否搜索状态
    private boolean isSearchNow = false;
    private Context mContext ;
    /**
     * Text to highlight in search mode. setCustomerInfoChangeColor needs it to be non-null and
     * present in the line; otherwise it falls back to plain text.
     */
    private String changeColorStr ;
    private CartingToDeliveryUtils deliveryUtils = CartingToDeliveryUtils.getInstance(null);
    public InvoiceAdapter(Context context, List<InvoicedOrder.DataBean> noInvoicedOrders){
        this.mContext = context;
        this.noInvoicedOrders = noInvoicedOrders;
    }
    public void setChangeColorStr(String changeColorStr) {
        this.changeColorStr = changeColorStr;
    }

    public void setSearchNow(boolean isSearchNow){
        this.isSearchNow = isSearchNow;
    }
    @Override
    public int getCount() {
        boolean isEmpty = noInvoicedOrders.isEmpty();
        int size = isEmpty ? 0 : noInvoicedOrders.size();
        return size;
    }

    @Override
    public Object getItem(int i) {
        return noInvoicedOrders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id follows the slot in the list, not the order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final InvoicedOrder.DataBean invoicedOrder = noInvoicedOrders.get(i);
        String desk = OrderHelpUtils.getDesk(invoicedOrder.getDeskType(), invoicedOrder.getDeskNo());
        InvoiceViewHolder vh;
        // A null view means there is no row to recycle, so a row is inflated and the holder binds
        // its fields. Otherwise the holder stored in the tag is reused. The row is inflated
        // without a parent.
        if (view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_invoice , null);
            vh = new InvoiceViewHolder(view) ;
            //给ViewHolder设置tag
            view.setTag(vh);
        }else {
            vh = (InvoiceViewHolder) view.getTag() ;
        }
        /***********************************根据 ordercategory 标签 进行判断是订单 还是 餐单**************************************************/
        if ("0".equals(invoicedOrder.getOrderCategory())){
            //订单
            vh.avatar_iv.setImageResource(deliveryUtils.orderIcoR);
            // Each field is given a visibility on both paths of every check below, so a recycled
            // row never keeps a line shown for an earlier order.
            if (!TextUtils.isEmpty(desk)) {
                setCustomerInfoChangeColor(vh.customer_msg1_tv, desk);
                vh.customer_msg1_tv.setVisibility(View.VISIBLE);
            } else {//没桌号就隐藏
                vh.customer_msg1_tv.setVisibility(View.GONE);
            }
            // In the order branch the second line shows the order number after 订单号:, highlighted
            // in search mode. With no number, the line is hidden.
            if (!TextUtils.isEmpty(invoicedOrder.getOrderNo())){
                vh.customer_msg2_tv.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(vh.customer_msg2_tv, "订单号:" + invoicedOrder.getOrderNo());
            }else {
                vh.customer_msg2_tv.setVisibility(View.GONE);
            }
        }else {
            // Any category other than "0", null included, lands here. This branch uses a fixed
            // icon, and its second line always reads 店内付 instead of an order number.
            vh.avatar_iv.setImageResource(R.mipmap.receive_meals);
            if (!TextUtils.isEmpty(desk)) {
                vh.customer_msg1_tv.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(vh.customer_msg1_tv, desk);
            } else {//没桌号就隐藏
                vh.customer_msg1_tv.setVisibility(View.GONE);
            }
            vh.customer_msg2_tv.setVisibility(View.VISIBLE);
            vh.customer_msg2_tv.setText("店内付");
        }

        // The member dot is shown only when the order carries a level id.
        if(!TextUtils.isEmpty(invoicedOrder.getLevelId())){
            vh.icon_member_dot.setVisibility(View.VISIBLE);
        }else {
            vh.icon_member_dot.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(invoicedOrder.getLeaveShopTime())) {
            vh.time_tv.setText(DateUtils.getMealTime(invoicedOrder.getLeaveShopTime()));
            vh.time_tv.setVisibility(View.VISIBLE);
        } else {
            vh.time_tv.setVisibility(View.GONE);
        }
        // The total is hidden when it is zero or negative. The paid amount below uses >= 0, so an
        // order with pay price 0 still shows 实付:￥ followed by formatTotal of 0.
        if (invoicedOrder.getTotalPrice() > 0) {
            vh.total_amount_tv.setVisibility(View.VISIBLE);
            vh.total_amount_tv.setText("合计:"+"￥"+ OrderHelpUtils.formatTotal(invoicedOrder.getTotalPrice()));
        } else{
            vh.total_amount_tv.setVisibility(View.GONE);
        }
        if (invoicedOrder.getPayPrice() >= 0) {
            vh.payment_amount_tv.setVisibility(View.VISIBLE);
            vh.payment_amount_tv.setText("实付:"+"￥"+ OrderHelpUtils.formatTotal(invoicedOrder.getPayPrice()));
        } else{
            vh.payment_amount_tv.setVisibility(View.GONE);
        }
        /*************************************点击后，跳转到开票界面**********************************************************************/
        vh.view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The invoice amount is the pay price when it is above zero, else the total price.
                // Either one is turned into text by string concatenation. For example, pay 0 and
                // total 30 pass the total.
                if(invoicedOrder.getPayPrice()>0){
                   InvoicingActivity.newInstance(invoicedOrder.getPayPrice()+"", invoicedOrder.getOrderId(),
                            invoicedOrder.getOrderNo(),invoicedOrder.getUserPhone(),mContext);
                }else{
                   InvoicingActivity.newInstance(invoicedOrder.getTotalPrice()+"", invoicedOrder.getOrderId(),
                            invoicedOrder.getOrderNo(),invoicedOrder.getUserPhone(),mContext);
                }
            }
        });



        return view;
    }

    /**
     * Sets info on the TextView and, in search mode, tints the first occurrence of changeColorStr.
     * Example: with info 订单号:1234 and changeColorStr 23, indexOf gives 5 and the span covers
     * indices 5 to 7. If the text is absent, indexOf gives -1 and setSpan throws; a null
     * changeColorStr throws too. Both cases land in the catch, which shows the plain text.
     */
    private void setCustomerInfoChangeColor(TextView customerInfo ,String info){
        if (isSearchNow){
            try {
                SpannableString ss = new SpannableString(info);
                // 设置要匹配字段的前景色
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.print_color)),info.indexOf(this.changeColorStr),info.indexOf(this.changeColorStr)+this.changeColorStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                customerInfo.setText(ss);
            }catch (Exception e){
                e.printStackTrace();
                customerInfo.setText(info);
            }

        }else {
            customerInfo.setText(info);

        }
    }
    /**
     * Keeps a row's views so a recycled row skips the id lookups. ButterKnife.bind fills the
     * annotated fields from the given row.
     */
    class InvoiceViewHolder{

        @BindView(R.id.customer_msg1_tv)
        TextView customer_msg1_tv ;

        @BindView(R.id.time_tv)
        TextView time_tv ;

        @BindView(R.id.customer_msg2_tv)
        TextView customer_msg2_tv ;

        @BindView(R.id.total_amount_tv)
        TextView total_amount_tv ;

        @BindView(R.id.payment_amount_tv)
        TextView payment_amount_tv ;

        @BindView(R.id.view_layout)
        RelativeLayout view_layout ;

        @BindView(R.id.icon_member_dot)
        ImageView icon_member_dot ;

        @BindView(R.id.avatar_iv)
        ImageView avatar_iv ;
        public InvoiceViewHolder(View view){
            ButterKnife.bind(this , view) ;
        }
    }
}
