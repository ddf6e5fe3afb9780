/*
 * Shows four promotion entry buttons and opens the matching screen for each. onCreate inflates the
 * layout, binds the annotated views through ButterKnife, and then restyles or hides buttons using
 * the trade id and merchant type held by LoginValueUtils. Binding has to come before that
 * restyling, because the view fields stay null until bind runs. Clicks from all four buttons reach
 * the single onClick, which builds an Intent from the same login values.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

public class PromotionsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.return_coupon)
    ImageButton returnCoupon;
    @BindView(R.id.order_dish)
    ImageButton orderDish;
    @BindView(R.id.pay_in_store)
    ImageButton payInStore;
    @BindView(R.id.move_txt_ad)
    ImageButton moveTxtAd;
    @BindView(R.id.letecom_merchant_warn_lay)
    LinearLayout letecom_merchant_warn_lay;
    @BindView(R.id.second_layout)
    LinearLayout second_layout;
    /**
     * Source of the trade id, merchant type, boss-login flag and return-coupon right; it is
     * queried on every click and during view setup.
     */
    private LoginValueUtils mLoginValueUtils;
    private Context mCtx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = this;
        setContentView(R.layout.activity_promotions);
        // Must run after setContentView and before setViewAccordingToMerchantType, which uses the
        // fields it fills.
        ButterKnife.bind(this);
        mLoginValueUtils = new LoginValueUtils();
        setTitle("优惠活动");
        setViewAccordingToMerchantType();
    }

    /**
     * One handler serves all four buttons. Any other path that leaves intent null, apart from a
     * missing return-coupon right, ends in the "暂未开放" toast instead of opening a screen.
     */
    @OnClick({R.id.return_coupon, R.id.order_dish, R.id.pay_in_store, R.id.move_txt_ad})
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.return_coupon:
                // Without the right, this case shows its own toast and returns early, so the
                // generic toast at the end is not shown.
                if (mLoginValueUtils.getHasReturnCouponRight()) {
                    intent = new Intent(this, SettingReturnCouponPlansActivity.class);
                    // Only a boss login value of "1" adds "from"="boss"; any other login opens the
                    // plans screen with no "from" extra.
                    if (mLoginValueUtils.getBossLogin().equals("1")) {
                        intent.putExtra("from", "boss");
                    }
                } else {
                    UITools.makeToast("未开通返券权限", mCtx);
                    return;
                }
                break;
            case R.id.order_dish:
                intent = new Intent(this, DiscountActivity.class);
                // Trade id "15", the same value that selects the shop-mode layout, opens the
                // discount screen with type 3. Other trades use type 0, and pay-in-store always
                // uses type 1.
                if ("15".equals(mLoginValueUtils.getTradeId())) {
                    intent.putExtra("type", 3);
                } else {
                    intent.putExtra("type", 0);
                }
                break;
            case R.id.pay_in_store:
                intent = new Intent(this, DiscountActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.move_txt_ad:
                intent = new Intent(this, RollingTextAdActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        } else {
            UITools.makeToast("暂未开放", mCtx);
        }
    }

    /**
     * Trade id "15" takes priority over the merchant type. Otherwise a null or empty type, or
     * "00", "01" or "11", gets the full view, and "10" gets the warning with all four buttons
     * greyed out. Any other code leaves the layout as inflated.
     */
    public void setViewAccordingToMerchantType() {
        if("15".equals(mLoginValueUtils.getTradeId())){
            //shop mode merchant
            setShopModeMerchantView();
        }else{
            String merchantType = mLoginValueUtils.getMerchantType();
            if (TextUtils.isEmpty(merchantType)) {
                setPlusMerchantView();
                return;
            }
            switch (merchantType) {
                case "00":
                case "01":
                case "11":
                    setPlusMerchantView();
                    break;
                case "10":
                    letecom_merchant_warn_lay.setVisibility(View.VISIBLE);
                    returnCoupon.setImageResource(R.mipmap.no_permission_return_coupon_activity);
                    orderDish.setImageResource(R.mipmap.no_permission_order_dish_discount);
                    payInStore.setImageResource(R.mipmap.no_permission_pay_in_store_discount);
                    moveTxtAd.setImageResource(R.mipmap.no_permission_cyclometer_counter_ad);
                    // Disabled buttons do not deliver clicks, so merchant type "10" never reaches
                    // onClick.
                    returnCoupon.setEnabled(false);
                    orderDish.setEnabled(false);
                    payInStore.setEnabled(false);
                    moveTxtAd.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * Restores the warning visibility, images and enabled state, which together are everything the
     * "10" branch changes.
     */
    public void setPlusMerchantView() {
        letecom_merchant_warn_lay.setVisibility(View.GONE);
        returnCoupon.setImageResource(R.mipmap.return_coupon_activity);
        orderDish.setImageResource(R.mipmap.order_dish_discount);
        payInStore.setImageResource(R.mipmap.pay_in_store_discount);
        moveTxtAd.setImageResource(R.mipmap.cyclometer_counter_ad);
        returnCoupon.setEnabled(true);
        orderDish.setEnabled(true);
        payInStore.setEnabled(true);
        moveTxtAd.setEnabled(true);
    }

    /**
     * Only swaps the order-dish image and hides two buttons and the second row. The warning layout
     * and enabled states keep their inflated values.
     */
    public void setShopModeMerchantView(){
        orderDish.setImageResource(R.mipmap.ico_delivery_coupon);
        payInStore.setVisibility(View.GONE);
        moveTxtAd.setVisibility(View.GONE);
        second_layout.setVisibility(View.GONE);
    }
}
