/*
 * Fills a ListView with one row per staff cash log, showing the staff name, the login-to-logout
 * period, order income and refunds with their counts, and opening the detail screen when a row is
 * tapped. Rows are reused through a holder kept in the view's tag, and ButterKnife fills in the
 * holder's fields. Each bind recolours every amount and count, so a recycled row never keeps the
 * colours of an earlier log.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.CashDetailActivity;
import com.valmezo.android.ggsj.bean.StaffCashLogBean;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class StaffCashAdapter extends BaseAdapter {
    private  Context mContext;
    private List<StaffCashLogBean> staffCashList;

    public StaffCashAdapter(Context context , List<StaffCashLogBean> staffCashList){
        mContext = context;
        this.staffCashList = staffCashList;
    }

    /**
     * This only swaps the list; the ListView shows the new rows once notifyDataSetChanged is
     * called.
     */
    public void setStaffCashList(List<StaffCashLogBean> staffCashList){
        this.staffCashList = staffCashList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still expect a list.
        return staffCashList ==  null ? 0 : staffCashList.size();
    }

    @Override
    public Object getItem(int position) {
        return staffCashList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaffCashHolder holder ;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the tag is reused.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_list,null);
            holder = new StaffCashHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (StaffCashHolder) convertView.getTag();
        }
        final StaffCashLogBean cashLog = staffCashList.get(position);
        if(!TextUtils.isEmpty(cashLog.getUser_name())){
            holder.name_tv.setText(cashLog.getUser_name());
        }else{
            holder.name_tv.setText("");
        }
        // The time range is shown only when both login and logout times are present, each
        // formatted by DateUtils.getMealTime.
        if(!TextUtils.isEmpty(cashLog.getLogin_time())
                && !TextUtils.isEmpty(cashLog.getLogout_time())) {
            holder.time_tv.setText(DateUtils.getMealTime(cashLog.getLogin_time())
                    + "至" +
                    DateUtils.getMealTime(cashLog.getLogout_time()));
        }else{
            holder.time_tv.setText("");
        }
        // The formatted amount is split at its first "." so the integer and decimal parts can have
        // their own views; for example "128.50" becomes "128" and ".50".
        final String order_income = OrderHelpUtils.formatTotal(cashLog.getOrder_income());
        holder.income_money_tv.setText(order_income.substring(0,order_income.indexOf(".")));
        holder.income_money_decimal_tv.setText(order_income.substring(order_income.indexOf(".")
                , order_income.length()));

        holder.income_count_tv.setText("收银订单   "+cashLog.getOrder_counts()+"笔");
        final String refund_out = OrderHelpUtils.formatTotal(cashLog.getRefund_out());
        holder.refund_money_tv.setText(refund_out.substring(0, refund_out.indexOf(".")));
        holder.refund_money_decimal_tv.setText(refund_out.substring(refund_out.indexOf(".")
                ,refund_out.length()));
        holder.refund_count_tv.setText("处理退款    "+cashLog.getRefund_counts()+"笔");
        // Zero or negative income is shown in the grey bg_56 colour, and positive income in green,
        // along with its icon.
        if(cashLog.getOrder_income()<=0){
            holder.income_money_tv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            holder.income_money_decimal_tv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            holder.icon_cont1.setTextColor(mContext.getResources().getColor(R.color.bg_56));
        }else{
            holder.income_money_tv.setTextColor(mContext.getResources().getColor(R.color.common_green));
            holder.income_money_decimal_tv.setTextColor(mContext.getResources().getColor(R.color.common_green));
            holder.icon_cont1.setTextColor(mContext.getResources().getColor(R.color.common_green));

        }
        if(cashLog.getOrder_counts()<=0){
            LogUtils.e("cashLog.getRefund_counts()",cashLog.getRefund_counts()+"");
            holder.income_count_tv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
        }else{
            LogUtils.e("cashLog.getRefund_counts()",cashLog.getRefund_counts()+"");
            holder.income_count_tv.setTextColor(mContext.getResources().getColor(R.color.bg_86));
        }
        // Refunds above zero are shown in red, otherwise in bg_56 grey, together with their icon.
        if(cashLog.getRefund_out()<=0){
            holder.refund_money_tv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            holder.refund_money_decimal_tv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            holder.icon_money.setTextColor(mContext.getResources().getColor(R.color.bg_56));
        }else{
            holder.refund_money_tv.setTextColor(mContext.getResources().getColor(R.color.color_red));
            holder.refund_money_decimal_tv.setTextColor(mContext.getResources().getColor(R.color.color_red));
            holder.icon_money.setTextColor(mContext.getResources().getColor(R.color.color_red));
        }
        if(cashLog.getRefund_counts()<=0){
            holder.refund_count_tv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
        }else{
            holder.refund_count_tv.setTextColor(mContext.getResources().getColor(R.color.bg_86));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with this log's id and login name; cashLog is final so
                // the listener keeps the log of this bind.
                CashDetailActivity.seeCashDetail(mContext,cashLog.getId(),cashLog.getLogin_name());

            }
        });

        return convertView;
    }

    /**
     * Holds the row's views, bound by ButterKnife when the holder is constructed.
     */
    public class StaffCashHolder {
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.income_money_tv)
        TextView income_money_tv;
        @BindView(R.id.income_money_decimal_tv)
        TextView income_money_decimal_tv;
        @BindView(R.id.income_count_tv)
        TextView income_count_tv;
        @BindView(R.id.refund_money_tv)
        TextView refund_money_tv;
        @BindView(R.id.refund_money_decimal_tv)
        TextView refund_money_decimal_tv;
        @BindView(R.id.refund_count_tv)
        TextView refund_count_tv;
        @BindView(R.id.icon_money)
        TextView icon_money;
        @BindView(R.id.icon_cont1)
        TextView icon_cont1;
        View itemView;

        public StaffCashHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this,this.itemView);
        }

    }
}
