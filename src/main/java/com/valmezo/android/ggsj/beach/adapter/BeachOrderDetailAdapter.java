/*
 * Binds one item of a beach order detail list into its row: name, attribute combo, price, deposit,
 * remaining time and renewal count. Two adapter-wide flags, set through the setters, work with
 * per-item flags on OrderDetailDishList to decide which parts of the row are visible. Taps on five
 * child views are registered as child clicks for the host to handle.
 */
package com.valmezo.android.ggsj.beach.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.BaseQNQuickAdapter;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class BeachOrderDetailAdapter extends BaseQNQuickAdapter<OrderDetailDishList>{
    /**
     * These flags are read on every bind, so changing them only affects rows bound afterwards;
     * visible rows change only after the list is refreshed.
     */
    private boolean isMultipleDish;
    private boolean isComplete;
    public BeachOrderDetailAdapter(@Nullable List<OrderDetailDishList> data) {
        super(R.layout.item_order_detail_dsih_beach, data);
    }

    public void setMultipleDish(boolean multipleDish) {
        isMultipleDish = multipleDish;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailDishList bean) {
        // The remaining-time text takes one color when the item has timed out and another
        // otherwise; the open-state renew button below reuses the timeout color.
        int timeColor = bean.isTimeOut() ? Color.parseColor("#e50607") : Color.parseColor("#0189ff");

        int backgroundRes;
        int tvColor;
        if(bean.isOpen()){
            backgroundRes =  R.drawable.beach_relet_unselected;
            tvColor = Color.parseColor("#e50607");
        }else{
            backgroundRes =  R.drawable.beach_relet_selected;
            tvColor = Color.parseColor("#ffffff");
        }

        boolean isReletDish = bean.isReletDish();
        String price2 = "￥" + OrderHelpUtils.formatTotal(bean.getMainAndCurrentSubPrice());
        // Deposit is per unit, so it is multiplied by quantity before formatting: a deposit of 500
        // with num 2 is formatted from 1000.
        String price = "押金￥" + OrderHelpUtils.formatTotal(bean.getDeposit() * bean.getNum());
        String groupAndSet = (TextUtils.isEmpty(bean.getAttrCombo()) ? "" : bean.getAttrCombo());
        // All three conditions must hold: the item allows renewal, the order is not complete, and
        // chargeType is non-zero. For example, chargeType 0 hides the bottom area even for a
        // renewable item.
        boolean isShowBottom = (bean.isShowRelet() && !isComplete && bean.chargeType != 0);

        // setGone shows a view when its flag is true and hides it otherwise. So ll_bottom and
        // tv_bottom are always opposites, rl_relet follows isOpen, btn_return shows only for
        // multiple dishes, and tv_num and rl_top appear only for non-renewal items.
        helper.setText(R.id.tv_name, bean.getDishName())
                .setText(R.id.tv_attrCombo, groupAndSet)
                .setText(R.id.tv_price2, price2)
                .setText(R.id.tv_num, "×" + bean.getNum())
                .setText(R.id.tv_price, price)
                .setText(R.id.tv_time, bean.getRemainTime())
                .setText(R.id.tv_reletNum, String.valueOf(bean.getReletNum()))
                .setBackgroundRes(R.id.btn_relet, backgroundRes)
                .setTextColor(R.id.btn_relet, tvColor)
                .setTextColor(R.id.tv_time, timeColor)
                .addOnClickListener(R.id.btn_relet)
                .addOnClickListener(R.id.tv_goTo)
                .addOnClickListener(R.id.btn_return)
                .setGone(R.id.ll_bottom, isShowBottom)
                .addOnClickListener(R.id.img_sub)
                .addOnClickListener(R.id.img_add)
                .setGone(R.id.rl_relet,bean.isOpen())
                .setGone(R.id.tv_num, !isReletDish)
                .setGone(R.id.rl_top, !isReletDish)
                .setGone(R.id.btn_return, isMultipleDish)
                .setGone(R.id.tv_bottom, !isShowBottom);

    }

}
