/*
 * Lists return rules in a ListView, and each row shows a spending threshold, a voucher amount and
 * a usage condition. Clicking the delete icon hands the row index to the listener given at
 * construction. Clicking the row opens EditReturnRuleActivity with the rule's fields and the whole
 * rule list, and the hosting Activity receives the result under request code 5.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.EditReturnRuleActivity;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;

import java.io.Serializable;
import java.util.List;

public class ReturnRuleAdapter extends BaseAdapter {

    private List<CouponRulesInfo> ruleBeans;
    /**
     * Must be an Activity because row clicks call startActivityForResult on it.
     */
    private Activity context;
    private ReturnRuleDeleteListener ruleDeleteListener;
    public ReturnRuleAdapter(Activity context,List<CouponRulesInfo> rules,ReturnRuleDeleteListener deleteListener) {
        this.context = context;
        ruleBeans = rules;
        this.ruleDeleteListener = deleteListener;
    }
    @Override
    public int getCount() {
        return ruleBeans == null ? 0 : ruleBeans.size();
    }

    @Override
    public Object getItem(int i) {
         return ruleBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        RuleViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.return_rule_content, null);
            holder = new RuleViewHolder();
            holder.ruleLay = (LinearLayout) view.findViewById(R.id.rule_lay);
            holder.cost = (TextView) view.findViewById(R.id.rule_cost);
            holder.content = (TextView) view.findViewById(R.id.rule_return);
            holder.use = (TextView) view.findViewById(R.id.rule_use);
            holder.delete = (ImageView) view.findViewById(R.id.rule_delete);
            view.setTag(holder);
        } else {
            holder = (RuleViewHolder) view.getTag();
        }
        final CouponRulesInfo ruleInfo = ruleBeans.get(i);
        // 0: rule not deleted
        if (ruleInfo.getIs_deleted() == 0) {
            holder.cost.setText(ruleInfo.getAmount() + "");
        } else {
            holder.cost.setText("");
        }

        holder.content.setText(ruleInfo.getCoupon_content() + "元代金券");

        // Coupon use "0" means no minimum spend; getCoupon_use() must not be null.
        if (ruleInfo.getCoupon_use().equals("0")) {
            holder.use.setText("任意消费可用");
        } else {
            holder.use.setText("消费满" + ruleInfo.getCoupon_use() + "元可用");
        }
        // With a single rule the delete icon is hidden, so the last rule cannot be deleted from
        // this list; INVISIBLE keeps the row layout from shifting.
        if (ruleBeans.size() == 1) {
            holder.delete.setVisibility(View.INVISIBLE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is not null-checked, so the constructor must receive a non-null
                // one.
                ruleDeleteListener.onDeleteRule(i);
            }
        });
        holder.ruleLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EditReturnRuleActivity.class);
                intent.putExtra("amount",ruleInfo.getAmount());
                intent.putExtra("id",ruleInfo.getId());
                intent.putExtra("content",ruleInfo.getCoupon_content());
                intent.putExtra("use",ruleInfo.getCoupon_use());
                // The cast requires the supplied list to be Serializable at runtime; otherwise it
                // throws ClassCastException.
                intent.putExtra("allRules", (Serializable)ruleBeans);
                intent.putExtra("from","adapter");
                // Request code 5 lets the hosting Activity's onActivityResult recognise returns
                // from this editor.
                context.startActivityForResult(intent,5);
            }
        });
        return view;
    }


    class RuleViewHolder {
        LinearLayout ruleLay;
        TextView cost;
        TextView content;
        TextView use;
        ImageView delete;
    }

    public interface ReturnRuleDeleteListener{
        void onDeleteRule(int position);
    }
}
