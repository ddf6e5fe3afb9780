/*
 * Shows redeemable gifts in a RecyclerView, with gifts the user's points can pay for placed ahead
 * of those they cannot, and tracks which gifts are chosen. The gift list passed in is held by
 * reference and reordered in place by setUserPoint and setGifts. isChoose is rebuilt in step with
 * it, so index i of both lists describes the same row. Each bind reads userPoint and isChoose to
 * pick the enabled state, the colours and the check mark. A row click flips that row's flag,
 * reports the whole flag list to the listener and redraws every row, and a warning label marks the
 * first row the points cannot cover.
 */
package com.valmezo.android.ggsj.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

public class RedeemGiftsAdapter extends RecyclerView.Adapter<RedeemGiftsAdapter.RedeemGiftsViewHolder> {

    /**
     * Shared with the caller: this same list object is cleared and refilled whenever rows are
     * reordered, so the caller sees the new order.
     */
    private List<IntegralPointGifts.GiftsBean> gifts;
    private int userPoint;
    /**
     * Chosen flag per row, parallel to gifts by index; its length must match gifts, or binds and
     * clicks will index out of range.
     */
    private List<Boolean> isChoose;
    private CommonListener<List<Boolean>> chooseGiftListener;
    /**
     * Scratch lists that carry each group's chosen flags during partitioning, so every flag moves
     * together with its gift.
     */
    private List<Boolean> enoughChoose;
    private List<Boolean> lackChoose;
    /**
     * Gifts the points cover, plus chosen ones; its size is also the index of the first lacking
     * row, which onBindViewHolder uses to place the warning.
     */
    private List<IntegralPointGifts.GiftsBean> pointEnoughGifts;
    private List<IntegralPointGifts.GiftsBean> pointLackGifts;
    private int userHavePoint;

    public RedeemGiftsAdapter(List<IntegralPointGifts.GiftsBean> gifts, int userPoint) {
        this.gifts = gifts;
        this.userPoint = userPoint;
        // 所有都未被选中
        isChoose = new ArrayList<>();
        enoughChoose = new ArrayList<>();
        lackChoose = new ArrayList<>();
        pointEnoughGifts = new ArrayList<>();
        pointLackGifts = new ArrayList<>();
        // Flags are filled before setUserPoint runs because the partition reads isChoose.get(i)
        // for every gift.
        for (int i = 0; i < gifts.size(); i++) {
            isChoose.add(false);
        }
        // Performs the initial affordable-first ordering and the first redraw.
        setUserPoint(userPoint);
    }

    /**
     * 设置礼品列表数据
     */
    public void setGifts(List<IntegralPointGifts.GiftsBean> gifts) {
        // Every flag is reset to false, so earlier choices are dropped and the !isChoose check
        // below holds for every gift.
        isChoose.clear();
        for (int i = 0; i < gifts.size(); i++) {
            isChoose.add(false);
        }
        pointEnoughGifts.clear();
        pointLackGifts.clear();
        enoughChoose.clear();
        lackChoose.clear();
        // Stable partition: with 100 points and costs 50, 200, 80, the new order is 50, 80, 200,
        // and order inside each group is kept.
        for (int i = 0; i < gifts.size(); i++) {
            IntegralPointGifts.GiftsBean gift = gifts.get(i);
            if (gift.getConsumePoint() > userPoint && !isChoose.get(i)) {
                pointLackGifts.add(gift);
                lackChoose.add(isChoose.get(i));
            } else {
                pointEnoughGifts.add(gift);
                enoughChoose.add(isChoose.get(i));
            }
        }
        //加入新数据
        this.gifts.clear();
        this.gifts.addAll(pointEnoughGifts);
        this.gifts.addAll(pointLackGifts);
        isChoose.clear();
        isChoose.addAll(enoughChoose);
        isChoose.addAll(lackChoose);
        notifyDataSetChanged();
    }

    /**
     * 礼品选中监听
     */
    public void setChooseGiftListener(CommonListener<List<Boolean>> listener) {
        this.chooseGiftListener = listener;
    }

    /**
     * Re-sorts the current rows for a new point total while keeping choices.
     */
    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
        pointEnoughGifts.clear();
        pointLackGifts.clear();
        enoughChoose.clear();
        lackChoose.clear();
        for (int i = 0; i < gifts.size(); i++) {
            IntegralPointGifts.GiftsBean gift = gifts.get(i);
            // A chosen gift stays in the first group even when it costs more than the points, so
            // it remains near the top and can be unchosen.
            if (gift.getConsumePoint() > userPoint && !isChoose.get(i)) {
                pointLackGifts.add(gift);
                lackChoose.add(isChoose.get(i));
            } else {
                pointEnoughGifts.add(gift);
                enoughChoose.add(isChoose.get(i));
            }
        }
        //加入新数据
        this.gifts.clear();
        this.gifts.addAll(pointEnoughGifts);
        this.gifts.addAll(pointLackGifts);
        isChoose.clear();
        isChoose.addAll(enoughChoose);
        isChoose.addAll(lackChoose);
        notifyDataSetChanged();
    }

    @Override
    public RedeemGiftsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redeem_gifts, null);
        RedeemGiftsViewHolder holder = new RedeemGiftsViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(RedeemGiftsViewHolder holder, final int position) {
        final IntegralPointGifts.GiftsBean gift = gifts.get(position);
        //显示礼品名及所需积分数
        if("1".equals( gift.getGiftType())){
            holder.gift_name_tv.setText(gift.getGiftName());
        }else{
            holder.gift_name_tv.setText(gift.getCounponDetail() / 100 + "元代金券");
        }

        holder.cost_points_tv.setText(gift.getConsumePoint() + "");
        //积分够时设置可点击
        if (userPoint >= gift.getConsumePoint()) {
            holder.top_layout.setEnabled(true);
            holder.gift_name_tv.setTextColor(Color.parseColor("#1f1f1f"));
            holder.cost_points_tv.setTextColor(Color.parseColor("#1f1f1f"));
        } else {
            if (isChoose.get(position)) {
                holder.top_layout.setEnabled(true);
                holder.gift_name_tv.setTextColor(Color.parseColor("#1f1f1f"));
                holder.cost_points_tv.setTextColor(Color.parseColor("#1f1f1f"));
            } else {
                holder.top_layout.setEnabled(false);
                holder.gift_name_tv.setTextColor(Color.parseColor("#969696"));
                holder.cost_points_tv.setTextColor(Color.parseColor("#969696"));
            }
        }
        //礼品是否被选中的显示
        if (isChoose.get(position)) {
            holder.choose_gift_iv.setVisibility(View.VISIBLE);
            holder.top_layout.setBackgroundResource(R.drawable.bg_item_redeem_gift);
        } else {
            if (userPoint >= gift.getConsumePoint()) {
                holder.choose_gift_iv.setVisibility(View.GONE);
                holder.top_layout.setBackgroundResource(R.drawable.bg_integral_rule_white);
            } else {
                holder.choose_gift_iv.setVisibility(View.GONE);
                holder.top_layout.setBackgroundResource(R.drawable.bg_integral_rule_white);
            }
        }
        //选中/取消选中
        holder.top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChoose.set(position, !isChoose.get(position));
                if (chooseGiftListener != null) {
                    // The listener receives the adapter's own isChoose list rather than a copy, so
                    // later clicks change what it holds.
                    chooseGiftListener.response(isChoose);
                }
                notifyDataSetChanged();
            }
        });
        //积分不够礼品的提醒
        if (position == pointEnoughGifts.size()) {
            holder.show_lack_point_gift_tv.setVisibility(View.VISIBLE);
        } else {
            holder.show_lack_point_gift_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * Looks up each row view once; show_lack_point_gift_tv is bound to R.id.show_warn_tv.
     */
    public class RedeemGiftsViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout top_layout;
        public TextView gift_name_tv;
        public TextView cost_points_tv;
        public ImageView choose_gift_iv;
        public View itemView;
        public LinearLayout cost_point_layout;
        public TextView show_lack_point_gift_tv;

        public RedeemGiftsViewHolder(View itemView) {
            super(itemView);
            gift_name_tv = (TextView) itemView.findViewById(R.id.gift_name_tv);
            cost_points_tv = (TextView) itemView.findViewById(R.id.cost_points_tv);
            choose_gift_iv = (ImageView) itemView.findViewById(R.id.choose_gift_iv);
            top_layout = (LinearLayout) itemView.findViewById(R.id.top_layout);
            cost_point_layout = (LinearLayout) itemView.findViewById(R.id.cost_point_layout);
            show_lack_point_gift_tv = (TextView) itemView.findViewById(R.id.show_warn_tv);
            this.itemView = itemView;
        }

    }
}
