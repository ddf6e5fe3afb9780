/*
 * Lists member levels with their point-earning rules and reports a tapped rule to a
 * CommonListener. integralType chooses the wording: 1 states points per amount spent, 2 points per
 * number of visits. setIntegralType and setDatas both refresh every row. The listener must be set
 * through setOnItemListener before any row is clicked.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MemberIntegralRules;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

public class IntegralMethodsAdapter extends RecyclerView.Adapter<IntegralMethodsAdapter.IntegralViewHolder> {
    private Context context;
    private List<MemberIntegralRules.RulesBean> datas;
    private CommonListener<MemberIntegralRules.RulesBean> listener;
    /**
     * Rule wording selector. It stays 0 until set, and with 0 the rule text keeps whatever the
     * view already shows.
     */
    private int integralType;

    public IntegralMethodsAdapter(List<MemberIntegralRules.RulesBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setOnItemListener(CommonListener<MemberIntegralRules.RulesBean> listener) {
        this.listener = listener;
    }

    public void setIntegralType(int integralType) {
        this.integralType = integralType;
        notifyDataSetChanged();
    }

    public void setDatas(List<MemberIntegralRules.RulesBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    @Override
    public IntegralMethodsAdapter.IntegralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_type, null);
        return new IntegralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IntegralMethodsAdapter.IntegralViewHolder holder, int position) {
        final MemberIntegralRules.RulesBean rules=datas.get(position);
        // Concatenating with an empty string turns the level name into text for setText.
        holder.memberTypeTv.setText(rules.getLevelName() + "");
        if(integralType==1){
            // Divisor 10 and multiple 1 read 消费10元积1分, one point per 10 spent.
            holder.integralTypeTv.setText("消费" + rules.getPointDivisor() + "元积" + rules.getPointMultiple() + "分");
        }else if(integralType==2){
            holder.integralTypeTv.setText("消费" + rules.getPointDivisor() + "次积" + rules.getPointMultiple() + "分");
        }

        // A new click listener is attached on every bind, so the captured rules match the row's
        // current position.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.response(rules);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    public class IntegralViewHolder extends RecyclerView.ViewHolder {
        public TextView memberTypeTv, integralTypeTv;
        public View view;
        public IntegralViewHolder(View view) {
            super(view);
            this.view = view;
            memberTypeTv = (TextView) view.findViewById(R.id.member_type_tv);
            integralTypeTv = (TextView) view.findViewById(R.id.integral_type_tv);
        }
    }
}
