/*
 * Form for adding or editing a cash coupon gift. onCreate builds three response listeners, then
 * initView fills the form. With from "1" it loads a passed-in gift bean; otherwise it uses
 * defaults. Either way it asks the server for all published gifts, to show or hide the entry for
 * existing coupons. Saving validates the amounts, converts them to hundredths and calls add or
 * update. The matching listener rebuilds the gift bean from the shared fields moneyCoupon,
 * consumeMoney, limitDetail and discountLimit. The usage-limit editor returns through
 * onActivityResult, which replaces discountLimit and redraws the rule summary.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.bean.PublishWapInfos;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 代金券添加
 */
public class MoneyedCouponActivity extends BaseActivity {
    @BindView(R.id.money_coupon_et)
    MoneyEditText money_coupon_et;// 代金券金额
    @BindView(R.id.consume_et)
    MoneyEditText consume_et;// 代金券门槛
    @BindView(R.id.valid_period_tv)
    TextView valid_period_tv;
    @BindView(R.id.exist_moneyed_coupon_layout)
    RelativeLayout exist_moneyed_coupon_layout;
    @BindView(R.id.explanation_tv)
    TextView explanation_tv;//使用说明
    @BindView(R.id.explanation_rules_tv)
    TextView explanation_rules_tv;//使用说明

    /**
     * Set only in edit mode and sent as pointCouponActivityId on update.
     */
    private String wapId;
    /**
     * In edit mode this is the passed-in bean, which changeWapListener updates and returns. In add
     * mode commonListener replaces it with a new bean.
     */
    private PublishWapInfos.WapListBean wap;

    /**
     * These hold amounts in whole units as typed, not hundredths. They are reassigned on save and
     * read again by the response listeners, so they must not change between the request and its
     * response.
     */
    private String moneyCoupon;
    private String consumeMoney;
    /**
     * "1" means editing an existing gift; any other value, including a missing extra, means
     * adding.
     */
    private String from;
    private static final int REQUEST_CODE_LIMIT = 1;
    /**
     * The no-argument instance is always replaced in initView before it is read.
     */
    private DiscountLimit discountLimit = new DiscountLimit() ;
    private String limitDetail;

    private CommonListener<String> changeWapListener;
    private CommonListener<String> commonListener;
    private CommonListener<List<PublishWapInfos.WapListBean>> listener;//查询是否有已存在的优惠券

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyed_coupon);
        ButterKnife.bind(this);
        // initListener must run first: initView passes listener to the request, and it would still
        // be null otherwise.
        initListener();
        initView();
    }


    public void initView() {
        setTitle("代金券礼品");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");
        from = getIntent().getStringExtra("from");
        if ("1".equals(from)) {
            wap = getIntent().getParcelableExtra("wap");

            BigDecimal consume = new BigDecimal(wap.getCondition());
            // Stored amounts are in hundredths. Dividing by 100 gives units, keeping any fraction,
            // e.g. 1550 -> 15.5 -> "15.5".
            moneyCoupon = new BigDecimal(wap.getCounponDetail()).divide(new BigDecimal(100)).toPlainString();
            consumeMoney = consume.divide(new BigDecimal(100)).toPlainString();//消费金额
            wapId = wap.getActivityId();//ActivityId
            limitDetail = wap.getUseLimitDetail();

            money_coupon_et.setText(moneyCoupon);//代金券金额
            consume_et.setText(consumeMoney);//消费金额
            // When the bean has no detail text, the default notice is shown. limitDetail stays
            // empty until save fills in the same default.
            if (!TextUtils.isEmpty(wap.getUseLimitDetail())) {
                explanation_tv.setText(wap.getUseLimitDetail());
            }else {
                explanation_tv.setText(getText(R.string.use_coupon_notice));
            }
            // Edit mode carries over the bean's share, weekend, holiday and time-type flags, with
            // null time bounds. The default means not shareable, usable on weekends and holidays,
            // and time type 0, which adds no time rule.
            discountLimit = new DiscountLimit(0, wap.getIsShare(), wap.getIsWeekendUse(), wap.getIsHolidayUse(), new DiscountLimit.UseTime(wap.getTimeType(), null, null, null));
        }
        else discountLimit = new DiscountLimit(0, 0, 1, 1, new DiscountLimit.UseTime(0, null, null, null));

        //得到券详情之后进行，有券的判断
        showBaseDialog("正在加载...");
        // The loading dialog is dismissed in listener, whatever the result.
        IntegralHttpRequest.getAllPublishWap(listener);
    }

    @OnClick({R.id.exist_moneyed_coupon_layout, R.id.explanation_label, R.id.explanation_tv, R.id.tv_ensure, R.id.valid_period_layout})
    void onClick(View v) {
        Intent intent ;
        switch (v.getId()) {
            case R.id.exist_moneyed_coupon_layout:
                intent = new Intent(this, ChooseMoneyCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.explanation_label:
            case R.id.explanation_tv://使用说明
                intent = new Intent(MoneyedCouponActivity.this, ReturnCouponUseBondsActivity.class);
                // The current text and limits go to the editor. Its result comes back to
                // onActivityResult under REQUEST_CODE_LIMIT.
                intent.putExtra("content", explanation_tv.getText().toString());
                intent.putExtra("from", "GiveTicketActivity");
                intent.putExtra("limit", discountLimit);
                startActivityForResult(intent, REQUEST_CODE_LIMIT);
                break;
            case R.id.tv_ensure://保存
                moneyCoupon = money_coupon_et.getText().toString().trim();
                consumeMoney = consume_et.getText().toString().trim();
                //验证输入
                if (TextUtils.isEmpty(moneyCoupon)){
                    UITools.makeToast("请输入代金券金额",MoneyedCouponActivity.this);
                    return;
                }
                // Amounts below 1 are rejected, e.g. "0.5".
                if (Double.parseDouble(moneyCoupon)<1){
                    UITools.makeToast("请输入大于0的代金券金额",MoneyedCouponActivity.this);
                    return;
                }
                // An empty threshold is sent as 0, meaning no minimum spend.
                if (TextUtils.isEmpty(consumeMoney)) consumeMoney = "0";
                if (TextUtils.isEmpty(limitDetail)) limitDetail = getResources().getString(R.string.use_coupon_notice);
                BigDecimal consume = new BigDecimal(consumeMoney);
                BigDecimal coupon = new BigDecimal(moneyCoupon);

                HashMap map = new HashMap<>();
                // Units become hundredths for the server. For example "15.5" times 100 gives
                // "1550.0", because the scale of 15.5 is kept, and "20" gives "2000".
                map.put("condition", consume.multiply(new BigDecimal(100)).toString());
                map.put("discount", coupon.multiply(new BigDecimal(100)).toString());
                map.put("isShare", discountLimit.getIsShare() + "");
                // A limit without a use time is sent as time type 0.
                map.put("privilegeTimeType", (discountLimit.getUseTime() == null ? 0 : discountLimit.getUseTime().getTimeType())  + "");
                map.put("isWeekendUse", discountLimit.getIsWeekendUse() + "");
                map.put("isHolidayUse", discountLimit.getIsHolidayUse() + "");
                // The server gets the visible explanation text, which can differ from limitDetail
                // if limitDetail was just defaulted.
                map.put("useLimitDetail", explanation_tv.getText().toString().trim());

                // Editing adds the existing id and reports to changeWapListener; adding reports to
                // commonListener.
                if ("1".equals(from)) {
                    showBaseDialog("正在修改礼品...");
                    map.put("pointCouponActivityId", wapId);
                    IntegralHttpRequest.updatePublishWap(map, changeWapListener);
                } else {
                    showBaseDialog("正在添加礼品...");
                    IntegralHttpRequest.addPublishWap(map, commonListener);
                }
                break;
        }
    }

    /**
     * 监听器初始化
     */
    public void initListener() {
        //添加礼品监听
        commonListener = new CommonListener<String>() {
            @Override
            public void response(String response) {
                dismissBaseDialog();
                // The response is the new gift id; empty text is treated as a failed save.
                if (TextUtils.isEmpty(response)) {
                    UITools.makeToast("保存失败", MoneyedCouponActivity.this);
                } else {
                    Intent intent = new Intent(MoneyedCouponActivity.this, AddCouponGiftActivity.class);
                    // Finishing after the start keeps the back button from returning to this form.
                    intent.putExtra("from", "0");
                    wap = new PublishWapInfos.WapListBean();
                    wap.setActivityId(response);
                    // intValue drops anything past hundredths, e.g. 15.555 becomes 1555.5 and then
                    // 1555.
                    wap.setCondition(new BigDecimal(consumeMoney).multiply(new BigDecimal(100)).intValue());
                    wap.setCounponDetail(new BigDecimal(moneyCoupon).multiply(new BigDecimal(100)).intValue() + "");
                    wap.setUseLimitDetail(limitDetail);
                    wap.setIsShare(discountLimit.getIsShare());
                    wap.setIsWeekendUse(discountLimit.getIsWeekendUse());
                    wap.setIsHolidayUse(discountLimit.getIsHolidayUse());
                    intent.putExtra("wap", wap);
                    startActivity(intent);
                    MoneyedCouponActivity.this.finish();
                }
            }
        };
        //改变活动优惠券监听
        changeWapListener = new CommonListener<String>() {  //修改代金券的监听
            @Override
            public void response(String s) {
                dismissBaseDialog();
                // A non-empty response is the gift id to store on the bean.
                if (!TextUtils.isEmpty(s)) {
                    Intent intent = new Intent(MoneyedCouponActivity.this, AddCouponGiftActivity.class);
                    //ActivityId
                    wap.setActivityId(s);
                    wap.setCondition(new BigDecimal(consumeMoney).multiply(new BigDecimal(100)).intValue());
                    wap.setCounponDetail(new BigDecimal(moneyCoupon).multiply(new BigDecimal(100)).intValue() + "");
                    wap.setUseLimitDetail(limitDetail);
                    wap.setIsShare(discountLimit.getIsShare());
                    wap.setIsWeekendUse(discountLimit.getIsWeekendUse());
                    wap.setIsHolidayUse(discountLimit.getIsHolidayUse());
                    intent.putExtra("wap", wap);
                    // The updated bean goes back to the caller as the result, instead of a new
                    // screen being opened.
                    setResult(RESULT_OK, intent);
                    MoneyedCouponActivity.this.finish();
                } else {
                    UITools.makeToast("修改失败", MoneyedCouponActivity.this);
                }

            }
        };
        //查询该餐厅的礼品(代金券的监听)
        listener = new CommonListener<List<PublishWapInfos.WapListBean>>() {
            @Override
            public void response(List<PublishWapInfos.WapListBean> response) {
                dismissBaseDialog();
                // A null or empty list hides the existing-coupons entry.
                if (response == null || response.size() < 1) {
                    exist_moneyed_coupon_layout.setVisibility(View.GONE);
                } else {
                    exist_moneyed_coupon_layout.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //使用说明返回码
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LIMIT) {
            // Used only for isShop, which picks clock ranges over meal names.
            LoginValueUtils value = new LoginValueUtils();
            discountLimit = data.getParcelableExtra("limit");
            limitDetail = data.getStringExtra("content");//返回附加在后面的优惠券使用说明
            explanation_tv.setText(data.getStringExtra("content"));//优惠券的使用规则

            // Each rule line ends in a newline; the last one is trimmed before display.
            StringBuffer sb = new StringBuffer();
            if (discountLimit.getIsShare() == 0) {
                sb.append("*不可与其他优惠同时使用\n");
            }

            // Time type 1 is lunch and 2 is dinner. Shop accounts see clock ranges instead, and
            // any other nonzero type adds no line.
            if (discountLimit.getUseTime().getTimeType() != 0) {
                if (discountLimit.getUseTime().getTimeType() == 1) {
                    if (value.isShop()) {
                        sb.append("*优惠券仅10:00-15:00可用\n");
                    } else {
                        sb.append("*优惠券仅午餐可用\n");
                    }
                } else if (discountLimit.getUseTime().getTimeType() == 2) {
                    if (value.isShop()) {
                        sb.append("*优惠券仅15:15-22:00可用\n");
                    } else {
                        sb.append("*优惠券仅晚餐可用\n");
                    }
                }
            }

            // A flag of 0 means not usable that day. When both flags are 0 the text is one
            // combined line; when both are nonzero no line is added.
            if (discountLimit.getIsWeekendUse() == 0 && discountLimit.getIsHolidayUse() == 0) {
                sb.append("*周末、法定节假日不可用\n");
            } else if (discountLimit.getIsWeekendUse() == 0 && discountLimit.getIsHolidayUse() != 0) {
                sb.append("*周末不可用\n");
            } else if (discountLimit.getIsWeekendUse() != 0 && discountLimit.getIsHolidayUse() == 0) {
                sb.append("*法定节假日不可用\n");
            }

            if (sb.length() > 0) {
                explanation_rules_tv.setVisibility(View.VISIBLE);
                // Dropping the last character removes the trailing newline, e.g. "*周末不可用\n"
                // becomes "*周末不可用".
                explanation_rules_tv.setText(sb.substring(0, sb.length() - 1));
            } else {
                explanation_rules_tv.setVisibility(View.GONE);
            }
        }

    }
}
