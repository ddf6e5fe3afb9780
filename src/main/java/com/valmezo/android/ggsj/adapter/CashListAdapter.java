/*
 * Shows cash transaction records in a ListView, each row with the payment time, a description, the
 * order number and a signed amount. Rows are recycled through a ButterKnife-bound ViewHolder kept
 * in the view's tag. Empty text fields are hidden with INVISIBLE so their space stays reserved and
 * the row layout does not shift.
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
import com.valmezo.android.ggsj.bean.CashListBean;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class CashListAdapter extends BaseAdapter {
    private List<CashListBean> cashList;
    private Context mContext;

    public CashListAdapter(Context mContext, List<CashListBean> cashList) {
        this.mContext = mContext;
        this.cashList = cashList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return cashList == null ? 0 : cashList.size();
    }

    @Override
    public Object getItem(int position) {
        return cashList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row binds its holder once and stores it as the tag; a recycled row hands it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        CashListBean cashListBean = cashList.get(position);

        if(!TextUtils.isEmpty(cashListBean.getPayTime())){
            // Takes characters 11 to 15, so a value in yyyy-MM-dd HH:mm:ss form shows just HH:mm;
            // a non-empty value shorter than 16 characters throws StringIndexOutOfBoundsException.
            holder.time_tv.setText(cashListBean.getPayTime().substring(11, 16));
            holder.time_tv.setVisibility(View.VISIBLE);
        }else{
            holder.time_tv.setVisibility(View.INVISIBLE);
        }


        if(!TextUtils.isEmpty(cashListBean.getPayDesc())){
            holder.receive_tv.setText(cashListBean.getPayDesc());
            holder.receive_tv.setVisibility(View.VISIBLE);
        }else{
            holder.receive_tv.setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(cashListBean.getOrderNo())){
            holder.order_num_tv.setText("订单号:  "+cashListBean.getOrderNo());
            holder.order_num_tv.setVisibility(View.VISIBLE);
        }else{
            holder.order_num_tv.setVisibility(View.INVISIBLE);
        }

        // The amount must parse as a double; a non-numeric string throws NumberFormatException.
        if(!TextUtils.isEmpty(cashListBean.getMoney())){
            //包含- 只需要显示，如果不包含就是进项
            if(cashListBean.getMoney().contains("-")){
                holder.integral_tv.setText(OrderHelpUtils.formatTotal(Double.parseDouble(cashListBean.getMoney())));
            }else{
                // For example "12.5" is shown formatted with a leading "+", while "-12.5" keeps
                // its own sign.
                holder.integral_tv.setText("+"+OrderHelpUtils.formatTotal(Double.parseDouble(cashListBean.getMoney())));
            }
        }else{
            // An empty or null amount shows a plain "0".
            holder.integral_tv.setText("0");
        }
        return convertView;
    }

    //利用ViewHolder将需要的控件储存进去
    class ViewHolder {
        @BindView(R.id.time_tv)
        TextView time_tv;

        @BindView(R.id.label_tv)
        TextView label_tv;

        @BindView(R.id.integral_tv)
        TextView integral_tv;

        @BindView(R.id.receive_tv)
        TextView receive_tv;

        @BindView(R.id.order_num_tv)
        TextView order_num_tv;
        /**
         * Binding fails here if the row layout lacks any of the five ids.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
