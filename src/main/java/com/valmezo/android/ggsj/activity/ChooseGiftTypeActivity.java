/*
 * Offers two gift types and opens the matching creation screen. Any of the three money-coupon
 * views opens MoneyedCouponActivity, and any of the three physical-gift views opens
 * AddGiftActivity. Both routes add the extra from set to "0".
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;

public class ChooseGiftTypeActivity extends BaseActivity {
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_gift_type);
        // Binding must follow setContentView so the ids in @OnClick exist in the view tree.
        ButterKnife.bind(this);
        setTitle("选择礼品类型");
    }

    @OnClick({R.id.money_coupon_layout, R.id.money_coupon_tv, R.id.money_coupon_explanation_tv, R.id.physical_gift_layout, R.id.physical_gift_tv, R.id.gift_coupon_explanation_tv})
    void onClick(View view) {
        switch (view.getId()) {
            // Falls through, so tapping the explanation text behaves like tapping the money-coupon
            // row.
            case R.id.money_coupon_explanation_tv:

            case R.id.money_coupon_tv:
            case R.id.money_coupon_layout:
                intent = new Intent(this, MoneyedCouponActivity.class);
                break;
            case R.id.gift_coupon_explanation_tv:
            case R.id.physical_gift_tv:
            case R.id.physical_gift_layout:
                intent = new Intent(this, AddGiftActivity.class);
                break;
        }
        // Both target screens receive from="0".
        intent.putExtra("from","0");
        startActivity(intent);
    }
}
