/*
 * Shows cash coupons in a RecyclerView, with each row giving the amount, minimum spend,
 * description, expiry and meal restriction. setWapList multiplies the amounts by 100 as it stores
 * them, and onBindViewHolder divides by 100 for display. The constructor stores its list
 * unchanged. Tapping the detail text opens the coupon detail screen. Tapping elsewhere on the row
 * opens the gift-adding screen with from set to 1. Both carry the bean as the wap extra.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddCouponGiftActivity;
import com.valmezo.android.ggsj.activity.MoneyCouponDetailActivity;
import com.valmezo.android.ggsj.bean.PublishWapInfos;

import java.util.List;

/**
 * 实现现金券列表显示
 */

public class MoneyCouponsAdapter extends RecyclerView.Adapter<MoneyCouponsAdapter.MoneyCouponViewHolder> {

    private Context context;
    private List<PublishWapInfos.WapListBean> wapList;

    public MoneyCouponsAdapter(Context context, List<PublishWapInfos.WapListBean> wapList) {
        this.context = context;
        this.wapList = wapList;
    }

    public void setWapList(List<PublishWapInfos.WapListBean> wapList) {
        //金额需要元转分
        for (PublishWapInfos.WapListBean bean : wapList) {
            // Each bean is changed in place: a detail of 50 becomes the string 5000, and a
            // condition of 100 becomes 10000. Passing the same beans in again multiplies them
            // again. A detail that is not an integer string makes parseInt throw before the list
            // is replaced.
            bean.setCounponDetail("" + Integer.parseInt(bean.getCounponDetail()) * 100);
            bean.setCondition(bean.getCondition() * 100);
        }
        this.wapList = wapList;
        notifyDataSetChanged();
    }

    @Override
    public MoneyCouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_money_coupon, null);
        MoneyCouponViewHolder viewHolder = new MoneyCouponViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MoneyCouponViewHolder holder, int position) {
        final PublishWapInfos.WapListBean wap = wapList.get(position);
        // This uses integer division of the stored value, so 5000 shows as 50, and 5050 would also
        // show as 50.
        holder.money_count_tv.setText(Integer.parseInt(wap.getCounponDetail()) / 100 + "");
        // A stored condition of 10000 reads 满100元可用.
        holder.money_coupon_name_tv.setText("满" + (wap.getCondition() / 100) + "元可用");
        if (TextUtils.isEmpty(wap.getContent())) {
            holder.activity_description_tv.setVisibility(View.INVISIBLE);
        } else {
            holder.activity_description_tv.setVisibility(View.VISIBLE);
            holder.activity_description_tv.setText(wap.getContent());
        }
        if (TextUtils.isEmpty(wap.getEndTime())) {
            holder.valid_period_tv.setVisibility(View.INVISIBLE);
        } else {
            holder.valid_period_tv.setVisibility(View.VISIBLE);
            //去掉后面的时间
            if (wap.getEndTime().length() > 11) {
                holder.valid_period_tv.setText("有效期至" + wap.getEndTime().substring(0, 11));
                wap.setEndTime(wap.getEndTime().substring(0,11));
                wap.setStartTime(wap.getStartTime().substring(0,11));
            }
            // This runs on both paths, so short end times get the same 有效期至 label as cut ones.
            holder.valid_period_tv.setText("有效期至" + wap.getEndTime());
        }
        // Only time types 1 and 2 set the label. Any other value clears it.
        if (wap.getTimeType() == 1) {
            holder.money_coupon_limit_tv.setText("午餐可用");
        } else if (wap.getTimeType() == 2) {
            holder.money_coupon_limit_tv.setText("晚餐可用");
        } else {
            holder.money_coupon_limit_tv.setText("");
        }
        //查看详情
        holder.see_detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MoneyCouponDetailActivity.class);
                intent.putExtra("wap", wap);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddCouponGiftActivity.class);
                intent.putExtra("from","1");
                intent.putExtra("wap",wap);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return wapList == null ? 0 : wapList.size();
    }


    public class MoneyCouponViewHolder extends RecyclerView.ViewHolder {

        /**
         * This field hides RecyclerView.ViewHolder's own itemView. The constructor assigns the
         * same view to both, so holder.itemView in onBindViewHolder is the row root.
         */
        public View itemView;
        public TextView money_coupon_name_tv;
        public TextView activity_description_tv;
        public TextView valid_period_tv;
        public TextView see_detail_tv;
        public TextView money_count_tv;
        public TextView money_coupon_limit_tv;

        public MoneyCouponViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            money_coupon_name_tv = (TextView) itemView.findViewById(R.id.money_coupon_name_tv);
            activity_description_tv = (TextView) itemView.findViewById(R.id.activity_description_tv);
            valid_period_tv = (TextView) itemView.findViewById(R.id.valid_period_tv);
            see_detail_tv = (TextView) itemView.findViewById(R.id.see_detail_tv);
            money_count_tv = (TextView) itemView.findViewById(R.id.money_count_tv);
            money_coupon_limit_tv = (TextView) itemView.findViewById(R.id.money_coupon_limit_tv);
        }
    }
}
