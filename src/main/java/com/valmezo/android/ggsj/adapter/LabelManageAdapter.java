/*
 * Feeds a RecyclerView of labels, showing each name with its contact count in brackets, and opens
 * AddLabelActivity with type 1 for the tapped label. The list arrives later through setData, which
 * holds it by reference and does not notify. The caller must therefore refresh the view.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddLabelActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class LabelManageAdapter extends RecyclerView.Adapter<LabelManageAdapter.ViewHolder>{

    private Context mContext;
    /**
     * Null until setData runs; until then getItemCount reports 0, so no bind happens.
     */
    private List<LabelBean> labels ;

    public LabelManageAdapter(Context context){
        this.mContext = context;
    }

    public void setData(List<LabelBean> labelBeanList){
        this.labels = labelBeanList ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's XML layout params are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_label_manage, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(labels.get(position).getLabelName());
        // A contact count of 3 displays as (3).
        holder.tvNum.setText("("+labels.get(position).getContactCount()+")");
        // The tapped label and the whole list are passed as extras. Because of the casts, the list
        // given to setData must be an ArrayList of Parcelable items, or the click throws
        // ClassCastException.
        holder.rlLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GlobalContext.getInstance(), AddLabelActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("labelBean", (Parcelable) labels.get(position));
                intent.putParcelableArrayListExtra("labels",(ArrayList<? extends Parcelable>) labels);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return labels!=null?labels.size():0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rl_label)
        RelativeLayout rlLabel;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_num)
        TextView tvNum;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
