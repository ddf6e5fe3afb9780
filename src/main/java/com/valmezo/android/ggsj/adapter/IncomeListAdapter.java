/*
 * Shows one income entry per row, with its payment method and formatted amount, from a list held
 * by reference. onCreateViewHolder inflates the row layout and IncomeHolder binds its views with
 * ButterKnife; onBindViewHolder then fills them by position.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.IncomeListBean;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class IncomeListAdapter extends RecyclerView.Adapter<IncomeListAdapter.IncomeHolder>  {
    private Context mContext;
    private List<IncomeListBean> incomeList;

    public IncomeListAdapter(Context mContext, List<IncomeListBean> incomeList) {
        this.mContext = mContext;
        this.incomeList = incomeList;
    }

    @Override
    public IncomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_income_list, null);
        return new IncomeHolder(view);
    }

    @Override
    public void onBindViewHolder(IncomeHolder holder, int position) {
        IncomeListBean bean=incomeList.get(position);
        if(!TextUtils.isEmpty(bean.getPayWay())){
            holder.pay_way_tv.setText(bean.getPayWay());
        }else {
            // An empty or null payment method writes an empty string, so a recycled row does not
            // keep the previous entry's text.
            holder.pay_way_tv.setText("");
        }
        holder.money_detail_tv.setText("¥"+ OrderHelpUtils.formatTotal(bean.getIncome()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return incomeList==null?0:incomeList.size();
    }

    public class IncomeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pay_way_tv)
        TextView pay_way_tv;
        @BindView(R.id.money_detail_tv)
        TextView money_detail_tv;

        public IncomeHolder(View itemView) {
            super(itemView);
            // Fills pay_way_tv and money_detail_tv by view id; this has to happen before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
