/*
 * Shows the details of one coupon taken from the "wap" intent extra and lets the user open
 * AddCouponGiftActivity with it. onCreate binds the views and calls initView. initView fills
 * title, content, amount, validity, usage rules, image and usage notes from the bean, and hides
 * the rule, image and notes sections when they have nothing to show. The button handler passes the
 * same bean on, with "from" set to 1.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.PublishWapInfos;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.math.BigDecimal;

public class MoneyCouponDetailActivity extends BaseActivity {


    @BindView(R.id.money_count_tv)
    TextView money_count_tv;
    @BindView(R.id.coupon_title_tv)
    TextView coupon_title_tv;
    @BindView(R.id.money_coupon_detail_tv)
    TextView money_coupon_detail_tv;
    @BindView(R.id.valid_period_tv)
    TextView valid_period_tv;
    @BindView(R.id.used_rule_tv)
    TextView used_rule_tv;
    @BindView(R.id.used_rule_layout)
    LinearLayout used_rule_layout;
    @BindView(R.id.publish_wap_iv)
    ImageView publish_wap_lv;
    @BindView(R.id.used_explanation_tv)
    TextView used_explanation_tv;
    @BindView(R.id.used_explanation_layout)
    LinearLayout used_explanation_layout;

    /**
     * Read in initView and passed on by onClick; null when the extra is missing.
     */
    private PublishWapInfos.WapListBean wapListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_coupon_detail);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setTitle("优惠券详情");
        wapListBean = getIntent().getParcelableExtra("wap");
        // Without a coupon, every view keeps its layout default and the button still works.
        if (wapListBean == null) {
            return;
        }

        if (!TextUtils.isEmpty(wapListBean.getTitle())) {
            coupon_title_tv.setText(wapListBean.getTitle());
        }

        if (!TextUtils.isEmpty(wapListBean.getContent())) {
            money_coupon_detail_tv.setText(wapListBean.getContent());
        }

        // The amount is in cents and is shown in yuan, e.g. "1250" shows 12.5. A null or non-numeric
        // value leaves the layout default.
        String counponDetail = wapListBean.getCounponDetail();
        if (!TextUtils.isEmpty(counponDetail)) {
            try {
                money_count_tv.setText(new BigDecimal(counponDetail).movePointLeft(2).stripTrailingZeros().toPlainString());
            } catch (NumberFormatException e) {
                // Not a number: keep the layout default.
            }
        }

        if (!TextUtils.isEmpty(wapListBean.getEndTime())) {
            // Shown only when an end time exists; the start time is joined in without a check of
            // its own.
            valid_period_tv.setText(wapListBean.getStartTime() + "至" + wapListBean.getEndTime());
        }

        LoginValueUtils utils = new LoginValueUtils();

        // Each rule line ends in a newline so the lines stack, and the last newline is trimmed
        // before display.
        StringBuffer usedRuleStringBuffer = new StringBuffer();
        //是否可以共享
        if (wapListBean.getIsShare() == 0) {
            usedRuleStringBuffer.append("*不可与其他优惠同时使用\n");
        }
        //使用时间段
        if (wapListBean.getTimeType() == 0) {
            usedRuleStringBuffer.append("*优惠券全天可用\n");
        } else if (wapListBean.getTimeType() == 1) {
            if (utils.isShop()) {
                usedRuleStringBuffer.append("*优惠券仅10:00-15:00可用\n");
            } else {
                usedRuleStringBuffer.append("*优惠券仅午餐可用\n");
            }
        } else if (wapListBean.getTimeType() == 2) {
            if (utils.isShop()) {
                usedRuleStringBuffer.append("*优惠券仅15:15-22:00可用\n");
            } else {
                usedRuleStringBuffer.append("*优惠券仅晚餐可用\n");
            }
        }

        // A zero flag marks that kind of day as unusable. Both zero gives one combined line, a
        // single zero names only that kind of day, and both nonzero adds nothing.
        if (wapListBean.getIsWeekendUse() == 0 && wapListBean.getIsHolidayUse() == 0) {
            usedRuleStringBuffer.append("*周末、法定节假日不可用\n");
        } else if (wapListBean.getIsWeekendUse() == 0 && wapListBean.getIsHolidayUse() != 0) {
            usedRuleStringBuffer.append("*周末不可用\n");
        } else if (wapListBean.getIsWeekendUse() != 0 && wapListBean.getIsHolidayUse() == 0) {
            usedRuleStringBuffer.append("*法定节假日不可用\n");
        }

        // For example, isShare 0 and timeType 0 with both day flags nonzero build two lines, and
        // dropping the final newline leaves exactly those two lines. No lines at all hides the
        // section.
        if (usedRuleStringBuffer.length() > 0) {
            used_rule_layout.setVisibility(View.VISIBLE);
            used_rule_tv.setText(usedRuleStringBuffer.substring(0, usedRuleStringBuffer.length() - 1));
        } else {
            used_rule_layout.setVisibility(View.GONE);
        }

        //展示图片
        if (!TextUtils.isEmpty(wapListBean.getImagePath())) {
            publish_wap_lv.setVisibility(View.VISIBLE);
            //加载图片
            Glide.with(this).load(wapListBean.getImagePath())
                    .thumbnail(0.1f)
                    .apply(new RequestOptions().fitCenter())
                    .into(publish_wap_lv);
        } else {
            publish_wap_lv.setVisibility(View.GONE);
        }
        //使用说明
        if (!TextUtils.isEmpty(wapListBean.getUseLimitDetail())) {
            used_explanation_layout.setVisibility(View.VISIBLE);
            used_explanation_tv.setText(wapListBean.getUseLimitDetail());
        } else {
            used_explanation_layout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.add_money_coupon_btn)
    public void onClick() {
        Intent intent = new Intent(this, AddCouponGiftActivity.class);
        // The target activity receives the same coupon object, which may be null, together with
        // "from" set to 1.
        intent.putExtra("from",1);
        intent.putExtra("wap",wapListBean);
        startActivity(intent);
    }
}
