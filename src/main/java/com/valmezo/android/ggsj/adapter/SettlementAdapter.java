/*
 * Binds one dish line of a settlement to the item_settlement row: name, attribute combo, quantity
 * and price, with the deposit, overtime and name rows shown or hidden from the dish's own fields.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.SettlementInfo;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class SettlementAdapter extends BaseQNQuickAdapter<SettlementInfo.DishList.DishListBean> {


    public SettlementAdapter(@Nullable List<SettlementInfo.DishList.DishListBean> data) {
        super(R.layout.item_settlement, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementInfo.DishList.DishListBean item) {


        // The deposit row shows only for a positive deposit, and the amount is the unit deposit
        // times the quantity; for example, deposit 5 with num 3 displays formatTotal(15).
        // setGone(id, true) makes the view visible and false removes it.
        if (item.getDeposit() > 0) {

            helper.setGone(R.id.ll_deposit, true);
            helper.setText(R.id.tv_deposit, "¥" + OrderHelpUtils.formatTotal(item.getDeposit() * item.getNum()));
        } else {
            helper.setGone(R.id.ll_deposit, false);

        }

        // A null or empty attribute combo falls back to an empty string, so tv_attrCombo is always
        // given a real string.
        String AttrCombo = "";
        if (!TextUtils.isEmpty(item.getAttrCombo())) {
            AttrCombo = item.getAttrCombo();
        }

        helper.setText(R.id.tv_name, item.getDishName());
        helper.setText(R.id.tv_attrCombo, AttrCombo);
        helper.setText(R.id.tv_num, "x" + item.getNum());
        helper.setText(R.id.tv_price, "¥" + OrderHelpUtils.formatTotal(item.getMainAndCurrentSubPrice()));


        // Both overtime rows are shown together, and only when there are overtime seconds and
        // chargeType is 1; in every other case both are hidden.
        if (item.getTimeoutSecound() > 0 && item.getChargeType() == 1) {
            helper.setGone(R.id.rl_overTime, true);
            helper.setGone(R.id.rl_over_time_money, true);
            helper.setText(R.id.tv_overTime, DateUtils.secondToHour(item.getTimeoutSecound()));
            helper.setText(R.id.tv_over_time_money, OrderHelpUtils.formatTotal(item.getTimeoutAmount()));
        } else {
            helper.setGone(R.id.rl_overTime, false);
            helper.setGone(R.id.rl_over_time_money, false);

        }

        // Relet dishes hide the ll_name row and all others show it. Each branch sets visibility
        // explicitly because rows are recycled.
        if (item.isReletDish()) {
            helper.setGone(R.id.ll_name, false);
        } else {

            helper.setGone(R.id.ll_name, true);
        }
    }
}
