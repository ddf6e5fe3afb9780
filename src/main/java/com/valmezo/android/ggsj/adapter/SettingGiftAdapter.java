/*
 * Shows point-exchange gifts in a RecyclerView and sends a tap on a row to an edit screen, or a
 * tap on its delete icon to a confirmation dialog. Each row is drawn from one GiftsBean by its
 * gift type: "1" shows a named gift, and any other type shows a coupon with an amount, a spend
 * threshold and a validity period. A row tap opens AddGiftActivity or AddCouponGiftActivity with
 * the gift's data as extras. Confirming the delete dialog sends a delete request whose result goes
 * to the listener set through setDeleteListener.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddCouponGiftActivity;
import com.valmezo.android.ggsj.activity.AddGiftActivity;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.bean.PublishWapInfos;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

public class SettingGiftAdapter extends RecyclerView.Adapter<SettingGiftAdapter.SettingGiftVHolder> {

    private List<IntegralPointGifts.GiftsBean> gifts;
    private Context context;
    /**
     * Overwritten on each bind and each row click, so it only holds the type of the gift touched
     * last; the click handler re-reads the type from its own gift before using it.
     */
    private String giftType;
    /**
     * Receives the delete result; while it is unset, confirming the dialog sends no request.
     */
    private CommonListener<Boolean> deleteListener;

    public SettingGiftAdapter(Context context, List<IntegralPointGifts.GiftsBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    /**
     * Replaces the list and redraws; null is allowed because getItemCount treats it as empty.
     */
    public void setGifts(List<IntegralPointGifts.GiftsBean> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public void setDeleteListener(CommonListener<Boolean> deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public SettingGiftVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_setting_gifts, parent, false);
        return new SettingGiftVHolder(view);
    }

    @Override
    public void onBindViewHolder(final SettingGiftVHolder holder, int position) {
        final IntegralPointGifts.GiftsBean gift = gifts.get(position);
        giftType = gift.getGiftType();
        if ("1".equals(giftType)) {
            holder.gift_name_tv.setText(gift.getGiftName());
            holder.valid_period_tv.setVisibility(View.GONE);
            holder.full_money_tv.setVisibility(View.GONE);
        } else {
            holder.full_money_tv.setVisibility(View.VISIBLE);
            holder.valid_period_tv.setVisibility(View.VISIBLE);
            // The coupon amount is divided by 100 for display, so a stored 2000 shows as 20 in
            // front of the coupon suffix.
            holder.gift_name_tv.setText(gift.getCounponDetail()/100 + "元代金券");
            // A deadline of 0 days hides the validity line; it was made visible just above so a
            // recycled row starts from a known state.
            if (gift.getDeadlineDay() == 0)
                holder.valid_period_tv.setVisibility(View.GONE);
            else
                holder.valid_period_tv.setText("收到券后" + gift.getDeadlineDay() + "天有效");

            // A condition of 0 means the coupon has no minimum spend; any other threshold is shown
            // divided by 100.
            if (0 == gift.getCondition())
                holder.full_money_tv.setText("任意消费可用");
            else
                holder.full_money_tv.setText("满" + gift.getCondition() / 100 + "元可用");
        }
        // A gift count of 0 means unlimited. Otherwise the remaining count is the count minus the
        // number exchanged, floored at 0: with 10 offered and 12 exchanged it shows 0, and the row
        // gets the alternate background.
        if (0 != gift.getGiftNum()) {
            holder.limit_num_tv.setText("限量" + gift.getGiftNum() + "份");
            holder.remaining_num_tv.setVisibility(View.VISIBLE);
            holder.remaining_num_tv.setText("剩余" + (gift.getGiftNum() - gift.getExchangeNum() <= 0 ? 0 : (gift.getGiftNum() - gift.getExchangeNum())) + "份");

            if (gift.getGiftNum() - gift.getExchangeNum() <= 0)
                holder.itemView.setBackgroundColor(Color.parseColor("#95c6ee"));
            else
                holder.itemView.setBackgroundColor(Color.parseColor("#2399FD"));
        } else {
            holder.remaining_num_tv.setVisibility(View.GONE);
            holder.limit_num_tv.setText("不限量");
            // Every branch sets the background so a recycled row never keeps the sold-out color.
            holder.itemView.setBackgroundColor(Color.parseColor("#2399FD"));
        }

        holder.integral_tv.setText((gift.getConsumePoint()) + "积分");

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftType = gift.getGiftType();
                if ("1".equals(giftType)) {
                    // Named gifts open AddGiftActivity with "from" set to "1" and each gift field
                    // as its own extra.
                    Intent intent = new Intent(context, AddGiftActivity.class);
                    intent.putExtra("from", "1");
                    intent.putExtra("giftName", gift.getGiftName());
                    intent.putExtra("needIntegral", gift.getConsumePoint());
                    intent.putExtra("limitNum", gift.getGiftNum());
                    intent.putExtra("giftId", gift.getGiftId());
                    intent.putExtra("exchangeNum", gift.getExchangeNum());
                    context.startActivity(intent);
                } else {
                    // Coupon gifts are copied into a WapListBean, with null or empty text fields
                    // replaced by "", and passed as a single "wap" extra with "from" set to "2".
                    final PublishWapInfos.WapListBean wap = new PublishWapInfos.WapListBean();

                    wap.setTitle(TextUtils.isEmpty(gift.getContent()) ? "" : gift.getContent());
                    wap.setContent(TextUtils.isEmpty(gift.getContent()) ? "" : gift.getContent());
                    wap.setEndTime(TextUtils.isEmpty(gift.getEndTime()) ? "" : gift.getEndTime());
                    wap.setId(TextUtils.isEmpty(gift.getGiftId()) ? "" : gift.getGiftId());
                    wap.setActivityId(TextUtils.isEmpty(gift.getActivityId()) ? "" : gift.getActivityId());
                    wap.setStartTime(TextUtils.isEmpty(gift.getStartTime()) ? "" : gift.getStartTime());
                    wap.setConsumePoint(gift.getConsumePoint() + "");
                    wap.setTimeType(gift.getTimeType());
                    wap.setCounponDetail(gift.getCounponDetail() + "");
                    wap.setCondition(gift.getCondition());
                    wap.setLimitNum(gift.getGiftNum());
                    wap.setDeadlineDay(gift.getDeadlineDay());
                    wap.setIsShare(gift.getIsShare());
                    wap.setIsHolidayUse(gift.getIsHolidayUse());
                    wap.setIsWeekendUse(gift.getIsWeekendUse());
                    wap.setExchangeNum(gift.getExchangeNum());
                    wap.setUseLimitDetail(TextUtils.isEmpty(gift.getUseLimitDetail()) ? "" : gift.getUseLimitDetail());

                    Intent intent = new Intent(context, AddCouponGiftActivity.class);
                    intent.putExtra("wap", wap);
                    intent.putExtra("from", "2");
                    context.startActivity(intent);

                }
            }
        });

        holder.delete_gift_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog dialog = new CommonDialog(context, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String from) {
                        // The delete request goes out only when the dialog reports "0" and a
                        // delete listener is present.
                        if ("0".equals(from)) {
                            if (null != deleteListener)
                                IntegralHttpRequest.deletePointGift(gift.getGiftId(), deleteListener);
                        }
                    }
                }, "删除礼品", "您确定要删除礼品吗 ?",
                        "删除", "取消");
                dialog.setLeftDeleteBtnStyle();
                dialog.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return gifts == null ? 0 : gifts.size();
    }

    public class SettingGiftVHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gift_name_tv)
        TextView gift_name_tv;
        @BindView(R.id.full_money_tv)
        TextView full_money_tv;
        @BindView(R.id.valid_period_tv)
        TextView valid_period_tv;
        @BindView(R.id.integral_tv)
        TextView integral_tv;
        @BindView(R.id.limit_num_tv)
        TextView limit_num_tv;
        @BindView(R.id.delete_gift_iv)
        ImageView delete_gift_iv;
        @BindView(R.id.remaining_num_tv)
        TextView remaining_num_tv;

        /**
         * Keeps the row's root view, which the row click listener is attached to.
         */
        View view;

        public SettingGiftVHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }
}
