/*
 * An Android screen that builds a gift coupon rule, either for opening a card or for a birthday
 * depending on the ticketType extra, and either edits a rule passed in when type is 1 or starts a
 * new one with defaults. Every handler reads and changes the shared ticketInfo. The two tiles
 * switch the coupon between cash and discount, which swaps the amount field's hint, maximum and
 * input watcher. The validity row opens a popup, and the use-condition row opens an editor for a
 * result that is copied back and redrawn. next() validates the amount, stores it and hands the
 * rule on to ChooseMemberForTicketActivity, then closes when that screen returns OK.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;
import com.valmezo.android.ggsj.popup.PeriodSettingPopupWindow;
import com.valmezo.android.ggsj.print.iterface.TextWatcher;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

/**
 * 开卡赠券
 */
public class GiveTicketActivity extends BaseActivity {
    /**
     * The view fields below are filled by GiveTicketActivity_ViewBinding during ButterKnife.bind,
     * and are null before that and after unbind.
     */
    @BindView(R.id.tv_open_card_notice)
    TextView tvOpenCardNotice;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.ll_cash_coupon)
    LinearLayout llCashCoupon;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.ll_discount_ticket)
    LinearLayout llDiscountTicket;
    @BindView(R.id.et_cash_coupon)
    MoneyEditText etCashCoupon;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.et_pay)
    MoneyEditText etPay;
    @BindView(R.id.tv_term_of_validity)
    TextView tvTermOfValidity;
    @BindView(R.id.ll_term_of_validity)
    LinearLayout llTermOfValidity;
    @BindView(R.id.tv_use_condition)
    TextView tvUseCondition;
    @BindView(R.id.ll_use_condition)
    LinearLayout llUseCondition;
    @BindView(R.id.tv_coupon_info)
    TextView tvCouponInfo;
    @BindView(R.id.tv_coupon_way)
    TextView tvCouponWay;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;


    /**
     * Request code for the use-condition editor; onActivityResult copies its returned limits into
     * ticketInfo.
     */
    private static final int EDIT_USE_CONDITION_REQUEST = 201;
    /**
     * The coupon rule being edited; every handler changes it and next() forwards it.
     */
    private MemberTicketInfo ticketInfo;
    @BindView(R.id.tv_coupon_limit)
    TextView tvCouponLimit;
    @BindView(R.id.sv_root)
    ScrollView svRoot;
    private int ticketType = 0;// 0为开卡赠券 ，1为生日赠券
    /**
     * Read from the launching intent and only passed on unchanged to the next screen.
     */
    private int from = 0;
    /**
     * 1 means edit the ticketInfo carried by the intent; any other value creates a new rule in
     * init().
     */
    private int type = 0;
    /**
     * Request code for the member-choice screen; an OK result finishes this activity too.
     */
    private static final int FINISH_EDIT = 202;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_ticket);
        // Binding must come before init(), because init() writes to the bound views.
        ButterKnife.bind(this);
        // The inherited confirm button is relabelled and shown; the binding routes its click to
        // next().
        tv_ensure.setText("下一步");
        tv_ensure.setVisibility(View.VISIBLE);
        ticketType = getIntent().getIntExtra("ticketType", 0);
        from = getIntent().getIntExtra("from", 0);
        type = getIntent().getIntExtra("type", 0);
        init();
    }


    private void init() {
        if (ticketType == 0) {
            setTitle("开卡赠券");
            tvOpenCardNotice.setText(getResources().getString(R.string.open_card_notice));
        } else {
            setTitle("生日赠券");
            tvOpenCardNotice.setText(getResources().getString(R.string.birthday_card_notice));
        }
        if (type == 1) {
            // Editing needs a "ticketInfo" parcelable extra; its discount and condition prefill
            // the two amount fields.
            ticketInfo = getIntent().getParcelableExtra("ticketInfo");
            etCashCoupon.setText(ticketInfo.getDiscount());
            etPay.setText(ticketInfo.getCondition());
        } else {
            // A new rule gets a fresh UUID id, cash type, 15-day validity, no combining with other
            // offers, weekend and holiday use allowed, no time restriction and the default
            // use-limit text.
            ticketInfo = new MemberTicketInfo();
            ticketInfo.setCouponRuleId(CommonUtils.getUUIDString());
            ticketInfo.setCouponType(1);
            ticketInfo.setDeadlineDay(15);
            ticketInfo.setIsShare(0);
            ticketInfo.setIsWeekendUse(1);
            ticketInfo.setIsHolidayUse(1);
            ticketInfo.setPrivilegeTimeType(0);
            ticketInfo.setUseLimitDetail(getResources().getString(R.string.use_coupon_notice));
        }
        // Applies the tile images and the amount watcher for the current type; the integer-only
        // watcher on etPay is attached once, here.
        initInfo(ticketInfo.getCouponType());
        etPay.addTextChangedListener(myTextWatcher1);
        tvTermOfValidity.setText("收到券后 " + ticketInfo.getDeadlineDay() + " 天内有效");
        setLimitDetail();
    }

    /**
     * 1为代金券  2为优惠折扣
     *
     * @param couponType
     */
    private void initInfo(int couponType) {
        if (couponType == 1) {
            iv1.setImageResource(R.mipmap.category_selected);
            iv2.setImageResource(R.mipmap.table_compartment_normal);
            tvCouponInfo.setText("代金券金额");
            tvCouponWay.setText("赠");
            tvCoupon.setText("元代金券");
            etCashCoupon.setHint("输入金额");
            // Cash amounts are capped at 100000 and kept whole by myTextWatcher3.
            etCashCoupon.setMAX_VALUE(100000);
            // The other type's watcher is removed first, so the decimal rule of the previous type
            // stops applying.
            etCashCoupon.removeTextChangedListener(myTextWatcher2);
            etCashCoupon.addTextChangedListener(myTextWatcher3);
        } else if (couponType == 2) {
            iv2.setImageResource(R.mipmap.category_selected);
            iv1.setImageResource(R.mipmap.table_compartment_normal);
            tvCouponInfo.setText("折扣");
            tvCouponWay.setText("享");
            tvCoupon.setText("折");
            etCashCoupon.setHint("输入折扣");
            // Discounts are capped at 10 and kept to one decimal by myTextWatcher2.
            etCashCoupon.setMAX_VALUE(10);
            etCashCoupon.removeTextChangedListener(myTextWatcher3);
            etCashCoupon.addTextChangedListener(myTextWatcher2);
        }
    }


    @OnClick(R.id.ll_cash_coupon)
    public void selectCashCoupon() {
        ticketInfo.setCouponType(1);// 1为代金券
        initInfo(1);
        // The amount is cleared on each switch, so a value typed under the other type's rules is
        // not carried over.
        etCashCoupon.setText("");
    }

    @OnClick(R.id.ll_discount_ticket)
    public void selectDisCountTicket() {
        ticketInfo.setCouponType(2);// 2为优惠折扣
        initInfo(2);
        etCashCoupon.setText("");
    }


    @OnClick(R.id.ll_term_of_validity)
    public void setTermOfValidity() {
        // The popup opens on the current day count; onSelect parses the chosen text as an integer
        // and refreshes the label.
        final PeriodSettingPopupWindow popupWindow = PeriodSettingPopupWindow.getInstance(this, ticketInfo.getDeadlineDay(),
                new MyAutoCompleteEditText.PopupChoseListener() {

                    @Override
                    public void onSelect(String msg) {
                        ticketInfo.setDeadlineDay(Integer.valueOf(msg));
                        tvTermOfValidity.setText("收到券后 " + ticketInfo.getDeadlineDay() + " 天内有效");

                    }
                });
        popupWindow.showPopupWindow(svRoot);
        // Dims the window to 0.6 while the popup is shown; the dismiss listener restores full
        // opacity.
        popupWindow.backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.backgroundAlpha(1f);
            }
        });

    }

    @OnClick(R.id.ll_use_condition)
    public void setUseCondition() {
        Intent intent = new Intent(this, ReturnCouponUseBondsActivity.class);
        intent.putExtra("content", tvUseCondition.getText().toString());
        // Packs the current share, weekend, holiday and time-type flags into a DiscountLimit; the
        // editor returns an updated one under the same "limit" key, plus text under "content".
        DiscountLimit limit = new DiscountLimit(0, ticketInfo.getIsShare(), ticketInfo.getIsWeekendUse(), ticketInfo.getIsHolidayUse(), new DiscountLimit.UseTime(ticketInfo.getPrivilegeTimeType(), null, null, null));
        intent.putExtra("limit", limit);
        intent.putExtra("from", "GiveTicketActivity");
        startActivityForResult(intent, EDIT_USE_CONDITION_REQUEST);
    }

    @OnClick(R.id.tv_ensure)
    public void next() {
        // An empty amount shows a type-specific toast and stops here.
        if (TextUtils.isEmpty(etCashCoupon.getMoney())) {
            if (ticketInfo.getCouponType() == 1) {
                UITools.Toast("请输入代金券金额");
            } else {
                UITools.Toast("请输入优惠折扣");
            }

            return;
        }
        // The zero check compares the entered text with the string "0".
        if (etCashCoupon.getMoney().equals("0")) {
            if (ticketInfo.getCouponType() == 1) {
                UITools.Toast("请输入大于0的代金券金额");
            } else {
                UITools.Toast("请输入大于0的优惠折扣");
            }
            return;
        }

        // An empty spend condition is stored as "0".
        if (TextUtils.isEmpty(etPay.getMoney())) {
            ticketInfo.setCondition("0");
        } else {
            String condition = etPay.getMoney();
            ticketInfo.setCondition(condition);
        }
        String discount = etCashCoupon.getMoney();
        ticketInfo.setDiscount(discount);
        // Sends the rule together with ticketType, from and type, and waits for FINISH_EDIT.
        Intent intent = new Intent(GlobalContext.getInstance(), ChooseMemberForTicketActivity.class);
        intent.putExtra("ticketInfo", ticketInfo);
        intent.putExtra("ticketType", ticketType);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        startActivityForResult(intent, FINISH_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling either child screen leaves ticketInfo as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EDIT_USE_CONDITION_REQUEST) {
                // Copies the edited flags, time type and text into ticketInfo, then rebuilds both
                // labels.
                DiscountLimit limit = data.getParcelableExtra("limit");
                ticketInfo.setIsShare(limit.getIsShare());
                ticketInfo.setIsWeekendUse(limit.getIsWeekendUse());
                ticketInfo.setIsHolidayUse(limit.getIsHolidayUse());
                ticketInfo.setPrivilegeTimeType(limit.getUseTime().getTimeType());
                ticketInfo.setUseLimitDetail((data.getStringExtra("content")));
                setLimitDetail();
            } else if (requestCode == FINISH_EDIT) {
                finish();
            }

        }
    }

    /**
     * 使用条件展示
     */
    private void setLimitDetail() {
        // Builds one line per active restriction, each ending in a newline. For example, isShare
        // 0, weekend 0 and holiday 1 give two lines: the no-combining line and the weekend line.
        // isShop() picks clock-time wording over meal wording.
        LoginValueUtils valueUtils = new LoginValueUtils();
        tvUseCondition.setText(ticketInfo.getUseLimitDetail());
        StringBuffer stringBuffer = new StringBuffer();

        if (ticketInfo.getIsShare() == 0) {
            stringBuffer.append("*不可与其他优惠同时使用\n");
        }

        // Time type 1 and 2 each add one line; any other value adds nothing.
        if (ticketInfo.getPrivilegeTimeType() != 0) {
            if (ticketInfo.getPrivilegeTimeType() == 1) {
                if (valueUtils.isShop()) {
                    stringBuffer.append("*优惠券仅10:00-15:00可用\n");
                } else {
                    stringBuffer.append("*优惠券仅午餐可用\n");
                }
            } else if (ticketInfo.getPrivilegeTimeType() == 2) {
                if (valueUtils.isShop()) {
                    stringBuffer.append("*优惠券仅15:15-22:00可用\n");
                } else {
                    stringBuffer.append("*优惠券仅晚餐可用\n");
                }
            }
        }

        // Both flags 0 give one combined line, exactly one flag 0 gives its own line, and both
        // nonzero add nothing.
        if (ticketInfo.getIsWeekendUse() == 0 && ticketInfo.getIsHolidayUse() == 0) {//周末和假日都不可用
            stringBuffer.append("*周末、法定节假日不可用\n");
        } else if (ticketInfo.getIsWeekendUse() == 0 && ticketInfo.getIsHolidayUse() != 0) {//周末不可用
            stringBuffer.append("*周末不可用\n");
        } else if (ticketInfo.getIsWeekendUse() != 0 && ticketInfo.getIsHolidayUse() == 0) {//假日不可用
            stringBuffer.append("*法定节假日不可用\n");
        }

        // Hides the label when no restriction applies; otherwise the trailing newline is dropped
        // before display.
        if (stringBuffer.length() > 0) {
            tvCouponLimit.setVisibility(View.VISIBLE);
            String content = stringBuffer.substring(0, stringBuffer.length() - 1);
            tvCouponLimit.setText(content);
        } else {
            tvCouponLimit.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps etPay whole by cutting at the first '.', so "12.5" becomes "12". The setText call runs
     * the watcher again, but the new text has no dot, so nothing loops, and the cursor is moved to
     * the end.
     */
    private TextWatcher myTextWatcher1 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {// 限制不能输入小数点
                CharSequence subSequence = s.toString().subSequence(0, s.toString().indexOf("."));
                etPay.setText(subSequence);
                etPay.setSelection(etPay.getText().length());

            }
        }

    };
    /**
     * The same whole-number rule for the cash amount, attached only while the cash type is
     * selected.
     */
    private TextWatcher myTextWatcher3 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {// 限制不能输入小数点
                CharSequence subSequence = s.toString().subSequence(0, s.toString().indexOf("."));
                etCashCoupon.setText(subSequence);
                etCashCoupon.setSelection(etCashCoupon.getText().length());

            }
        }

    };
    /**
     * Keeps a discount to one decimal digit. For "9.75": 4 - 1 - 1 = 2 > 1, so the text is cut to
     * index 1 + 2 and becomes "9.7". Text containing '-' is left untouched.
     */
    private TextWatcher myTextWatcher2 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 1 && !s.toString().contains("-")) {// 小数点后超过一位
                    CharSequence subSequence = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                    etCashCoupon.setText(subSequence);
                    etCashCoupon.setSelection(etCashCoupon.getText().length());
                }
            }
        }

    };

}
