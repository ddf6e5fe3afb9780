/*
 * Lists member top-up rules, one row per rule, each showing the amount to top up and what is given
 * for it. ButterKnife binds each holder's views when the holder is built.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MemberSaveRule;

import java.util.List;

/**
 * 会员储值规则适配器
 */

public class MemberSaveRuleAdapter extends RecyclerView.Adapter<MemberSaveRuleAdapter.ViewHolder> {
    private List<MemberSaveRule> memberSaveRules;
    private Context context;

    /**
     * The list is kept by reference, so changes to it show only after the adapter is notified.
     */
    public MemberSaveRuleAdapter(Context context, List<MemberSaveRule> memberSaveRules) {
        this.context=context;
        this.memberSaveRules = memberSaveRules;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_save_rule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtSaveAmount.setText("充值"+memberSaveRules.get(position).getSaveAmount()+"元");

        // Give type "0" means no bonus, while "1", "2" and "3" give cash, points or a voucher
        // worth getGiveValue; type "2" with value 50 reads "送50积分". Any other type sets no text.
        if ("0".equals(memberSaveRules.get(position).getGiveType())) {
            holder.txtGiveInfo.setText("无优惠");
        } else if("1".equals(memberSaveRules.get(position).getGiveType())){
            holder.txtGiveInfo.setText("送"+memberSaveRules.get(position).getGiveValue()+"元");
        } else if("2".equals(memberSaveRules.get(position).getGiveType())){
            holder.txtGiveInfo.setText("送"+memberSaveRules.get(position).getGiveValue()+"积分");
        } else if("3".equals(memberSaveRules.get(position).getGiveType())){
            holder.txtGiveInfo.setText("送"+memberSaveRules.get(position).getGiveValue()+"元代金券");
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return (memberSaveRules!=null&&memberSaveRules.size()>0)?memberSaveRules.size():0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_save_amount)
        TextView txtSaveAmount;
        @BindView(R.id.txt_give_info)
        TextView txtGiveInfo;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
