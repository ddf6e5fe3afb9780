/*
 * Lets a merchant turn a chosen coupon into a gift that can be redeemed for points, either by
 * creating a new gift or by editing an existing one. onCreate builds the shared response listener
 * and then fills the screen from the coupon passed in the "wap" extra. Picks for the coupon, the
 * validity days and the quantity change fields that onClick later reads on save. The save sends
 * those fields to the add or update request, depending on the "from" mode. That one listener then
 * handles the reply for both requests.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.PublishWapInfos;
import com.valmezo.android.ggsj.dialog.InputNumDialog;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.popup.PeriodSettingPopupWindow;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 增加优惠券礼品
 */
public class AddCouponGiftActivity extends BaseActivity {
    @BindView(R.id.remaining_gifts_tv)
    TextView remaining_gifts_tv;
    @BindView(R.id.money_coupon_name_tv)
    TextView money_coupon_name_tv;
    @BindView(R.id.money_count_tv)
    TextView money_count_tv;
    @BindView(R.id.show_valid_period_tv)
    TextView show_valid_period_tv;
    @BindView(R.id.valid_period_tv)
    TextView valid_period_tv;
    @BindView(R.id.money_coupon_limit_tv)
    TextView money_coupon_limit_tv;
    @BindView(R.id.limit_num_tv)
    TextView limit_num_tv;
    @BindView(R.id.add_limit_num_tv)
    TextView add_limit_num_tv;
    @BindView(R.id.add_limit_num_layout)
    RelativeLayout add_limit_num_layout;
    @BindView(R.id.gift_num_layout)
    RelativeLayout gift_num_layout;
    @BindView(R.id.gift_need_integral_et)
    EditText gift_need_integral_et;

    /**
     * Request codes that tell onActivityResult whether a reply came from the quantity screen or
     * from the coupon picker.
     */
    private static final int REQUEST_CODE_LIMIT_NUM = 1;
    private static final int REQUEST_CODE_CHANGE_COUPON = 2;


    /**
     * Coupon being offered as a gift; it is first read from the intent and then replaced whenever
     * the coupon picker returns a new one.
     */
    private PublishWapInfos.WapListBean wap;
    /**
     * 有效时间
     */
    private String validTime;
    /**
     * Gift quantity held as an integer string, where "0" is shown and sent as unlimited; it is
     * parsed with Integer.parseInt in several places, so it must stay numeric.
     */
    private String limitNum = "0";
    /**
     * 兑换所需要积分
     */
    private String costPoint;
    /**
     * 代金券金额
     */
    private String moneyCoupon;
    /**
     * Minimum spend in yuan, derived from the coupon condition divided by 100 and shown in the
     * "usable over" label.
     */
    private String costMoney;
    /**
     * Id sent as marketWapId when adding; in the edit modes initView overwrites it with the
     * coupon's own id.
     */
    private String activityId;
    private String endTime;
    private String remainingGift;//剩余礼物数量
    /**
     * Mode flag from the launching intent: "1" locks the coupon choice, "2" titles the screen as
     * editing and enables topping up the quantity, and "1" or "2" makes a failure read as a modify
     * failure.
     */
    private String from;
    private String giftName;
    private String giftId;
    /**
     * Shared by the add and update requests, so one reply handler covers both save paths.
     */
    private CommonListener<String> addGiftListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coupon_gift);
        ButterKnife.bind(this);
        // The listener is created before the view is filled so it already exists by the time the
        // save button can send a request.
        initListener();
        initView();
    }

    @OnClick({R.id.coupon_layout, R.id.valid_period_tv, R.id.tv_ensure, R.id.valid_period_layout, R.id.limit_num_tv, R.id.gift_num_layout, R.id.add_limit_num_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coupon_layout://设置抵代金券
                // In mode "1" the coupon cannot be swapped, so the picker is never opened.
                if ("1".equals(from)) {
                    UITools.makeToast("此券不能编辑", this);
                    return;
                }
                Intent intent = new Intent(this, MoneyedCouponActivity.class);//跳转到对应的优惠券页面
                intent.putExtra("wap", wap);
                // The picker is told it was opened from here and gets the current coupon; its
                // choice comes back under REQUEST_CODE_CHANGE_COUPON.
                intent.putExtra("from", "1");
                startActivityForResult(intent, REQUEST_CODE_CHANGE_COUPON);
                break;
            case R.id.valid_period_tv: //设置有效期
            case R.id.valid_period_layout:
                View popupView = LayoutInflater.from(this).inflate(R.layout.activity_add_coupon_gift, null);
                // The popup reports the chosen number of days as a string; it is kept in validTime
                // for the save and echoed in the label.
                final PeriodSettingPopupWindow popupWindow = PeriodSettingPopupWindow.getInstance(this, 30, new MyAutoCompleteEditText.PopupChoseListener() {
                    @Override
                    public void onSelect(String data) {
                        validTime = data;
                        valid_period_tv.setText("收到券后" + data + "天有效");
                    }
                });
                popupWindow.showPopupWindow(popupView);
                //popupWindow弹出时的背景设置
                popupWindow.backgroundAlpha(0.6f);
                // Restores full window opacity when the popup closes, undoing the 0.6 dimming
                // applied when it opened.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupWindow.backgroundAlpha(1f);
                    }
                });
                break;
            case R.id.limit_num_tv:
            case R.id.gift_num_layout: //设置礼品份数
                Intent intentlimitNum = new Intent(this, AddGiftNumActivity.class);
                // The quantity screen receives the current quantity and returns the new value in
                // the "limitNum" extra, handled in onActivityResult.
                intentlimitNum.putExtra("limitNum", limitNum);
                startActivityForResult(intentlimitNum, REQUEST_CODE_LIMIT_NUM);
                break;
            case R.id.add_limit_num_tv:
                // The dialog reports an amount that is added to the current quantity, so 20 plus 5
                // becomes "25" and the label reads limited to 25; a total of 0 switches the label
                // back to unlimited.
                new InputNumDialog(this, new CommonListener<Integer>() {
                    @Override
                    public void response(Integer text) {
                        Integer num = Integer.parseInt(limitNum);
                        num += text;
                        limitNum = num + "";
                        if ("0".equals(limitNum)) {
                            limit_num_tv.setText("不限量");
                        } else {
                            limit_num_tv.setText("限量" + limitNum + "份");
                        }
                    }
                }, limitNum).show();
                break;
            case R.id.tv_ensure://点击保存按钮
                costPoint = gift_need_integral_et.getText().toString().trim();
                if (TextUtils.isEmpty(costPoint)) {
                    UITools.makeToast("请输入需要积分", this);
                    return;
                }
                // A missing or zero validity falls back to 15 days, the same default the label
                // shows in initView when the coupon has no deadline.
                if (TextUtils.isEmpty(validTime) || "0".equals(validTime)) {
                    validTime = "15";
                }
                if (Integer.parseInt(costPoint) < 1) {
                    UITools.makeToast("所需积分必须大于0", this);
                    return;
                }
                // The progress dialog stays up until addGiftListener receives the reply and
                // dismisses it.
                showBaseDialog("正在添加...");
                HashMap<String, String> map = new HashMap<>();
                map.put("deadlineDay", validTime);
                map.put("consumePoint", costPoint);
                // The three fields shared by both requests come first; the request then adds
                // either the gift id or the activity id.
                map.put("giftCount", limitNum);
                // Modes other than "0" and "1" update an existing gift by giftId; "0" and "1" add
                // a new gift under activityId.
                if (!"0".equals(from) && !"1".equals(from)) {
                    map.put("giftId", giftId);
                    IntegralHttpRequest.updatePointGift(map, addGiftListener);
                } else {
                    map.put("marketWapId", activityId);
                    IntegralHttpRequest.addPointGift(map, addGiftListener);
                }
                break;
        }
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
        addGiftListener = new CommonListener<String>() {
            @Override
            public void response(String text) {
                dismissBaseDialog();
                // "00" means success and opens the gift list, while "-1" shows a generic
                // server-error toast worded for add or modify by mode; any other reply text is
                // shown to the user as the message.
                if ("00".equals(text)) {
                    startActivity(new Intent(AddCouponGiftActivity.this, SettingGiftsActivity.class));
                    finish();
                } else if ("-1".equals(text)) {
                    String action;
                    if ("1".equals(from) || "2".equals(from)) {
                        action = "修改礼物失败";
                    } else {
                        action = "添加礼物失败";
                    }
                    UITools.makeToast(action + ",服务器错误", AddCouponGiftActivity.this);
                } else {
                    UITools.makeToast(text, AddCouponGiftActivity.this);
                }

            }
        };
    }

    /**
     * 初始化控件
     */
    public void initView() {
        setTitle("设置礼品");
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        from = getIntent().getStringExtra("from");
        // Mode "2" only changes the title; the fields below are filled the same way in every mode.
        if ("2".equals(from)) {
            setTitle("编辑礼品");
        }
        wap = getIntent().getParcelableExtra("wap");
        if (wap != null) {
            // Remaining stock is the limit minus what has been exchanged, so a limit of 50 with 12
            // exchanged shows 38 left.
            remainingGift = (wap.getLimitNum() - wap.getExchangeNum()) + "";
            BigDecimal condition = new BigDecimal(wap.getCondition());
            BigDecimal couponDetail = new BigDecimal(wap.getCounponDetail() == null ? "0" : wap.getCounponDetail());
            // Amounts are kept in cents and divided by 100; division by 100 always ends in a
            // finite decimal, so divide never throws here, and 500 becomes "5".
            moneyCoupon = couponDetail.divide(new BigDecimal(100)).toString();
            costMoney = condition.divide(new BigDecimal(100)).toString();
            activityId = wap.getActivityId() == null ? "" : wap.getActivityId();
            endTime = wap.getEndTime() == null ? "" : wap.getEndTime();
            limitNum = wap.getLimitNum() + "";
            giftName = wap.getTitle() == null ? "" : wap.getTitle();
            validTime = wap.getDeadlineDay() + "";
            gift_need_integral_et.setText(wap.getConsumePoint() == null ? "" : wap.getConsumePoint());
        }
        // Only the first 11 characters of a longer end time are shown; shorter or empty values are
        // shown as they are.
        if (!TextUtils.isEmpty(endTime) && endTime.length() > 11) {
            show_valid_period_tv.setText("有效期至" + endTime.substring(0, 11));
        } else {
            show_valid_period_tv.setText("有效期至" + endTime);
        }
        // A coupon with a deadline of 0 days, or no coupon at all, shows the 15-day default that
        // the save also falls back to.
        if (wap != null && wap.getDeadlineDay() != 0) {
            valid_period_tv.setText("收到券后" + wap.getDeadlineDay() + "天有效");
        } else {
            valid_period_tv.setText("收到券后15天有效");
        }
        if (wap != null && !TextUtils.isEmpty(getShowLimitStr(wap))) {
            money_coupon_limit_tv.setText("/" + getShowLimitStr(wap));
        }
        // In both edit modes the coupon's id becomes the gift id used by the update request.
        if (wap != null && ("1".equals(from) || "2".equals(from))) {//修改赠品
            giftId = wap.getId() == null ? "" : wap.getId();
            activityId = wap.getId() == null ? "" : wap.getId();
        }
        // Zero is shown as unlimited and any other count as a limited number of portions, matching
        // the labels used after the quantity screen and the top-up dialog.
        if (Integer.parseInt(limitNum) == 0) {
            limit_num_tv.setText("不限量");
        } else {
            limit_num_tv.setText("限量" + limitNum + "份");
        }
        // When editing a limited gift, the quantity picker is disabled and the top-up link and
        // remaining stock are shown, so the quantity can only grow by the dialog's added amount.
        if ("2".equals(from) && !"0".equals(limitNum)) {
            add_limit_num_layout.setVisibility(View.VISIBLE);
            add_limit_num_tv.setText(Html.fromHtml("<u>追加份数</u>"));
            remaining_gifts_tv.setText("剩余" + remainingGift + "份");
            gift_num_layout.setEnabled(false);
            limit_num_tv.setEnabled(false);
        } else {
            add_limit_num_layout.setVisibility(View.GONE);
            gift_num_layout.setEnabled(true);
            limit_num_tv.setEnabled(true);
        }

        money_count_tv.setText(moneyCoupon);
        money_coupon_name_tv.setText("满" + costMoney + "元可用");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the reply data is only read when the result
        // is RESULT_OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_LIMIT_NUM: //赠送份数
                limitNum = data.getStringExtra("limitNum");
                if ("0".equals(limitNum)) {
                    limit_num_tv.setText("不限量");
                } else {
                    limit_num_tv.setText("限量" + limitNum + "份");
                }
                break;
            case REQUEST_CODE_CHANGE_COUPON://修改优惠券
                wap = data.getParcelableExtra("wap");
                if (wap != null) {
                    // Amounts are divided by 100 for display, so 2550 becomes 25.5.
                    moneyCoupon = new BigDecimal(wap.getCounponDetail() == null ? "0" : wap.getCounponDetail()).divide(new BigDecimal(100)).toString();
                    costMoney = new BigDecimal(wap.getCondition()).divide(new BigDecimal(100)).toString();
                    activityId = wap.getActivityId() == null ? "" : wap.getActivityId();
                    // The end-date label is refreshed only when the new coupon has a non-zero
                    // deadline; otherwise the previous end date stays.
                    if (wap.getDeadlineDay() != 0) {
                        endTime = wap.getEndTime() == null ? "" : wap.getEndTime();
                        show_valid_period_tv.setText("有效期至" + (endTime.length() > 11 ? endTime.substring(0, 11) : endTime));
                    }
                }
                money_count_tv.setText(moneyCoupon);
                money_coupon_name_tv.setText("满" + costMoney + "元可用");
                money_coupon_limit_tv.setText("/"+getShowLimitStr(wap));
                // After a coupon change, an existing gift is saved through the update path and a
                // new gift through the add path.
                from = giftId == null ? "0" : "2";
                break;
        }
    }


    /**
     * 获取优惠券使用限制文字
     */
    private String getShowLimitStr(PublishWapInfos.WapListBean wap) {
        // Builds the usage-restriction text from the coupon's time type and its weekend and
        // holiday flags, where a flag of 1 means usable that day.
        StringBuffer stringBuffer = new StringBuffer();
        //核销时间
        if (wap.getTimeType() == 0) {
            stringBuffer.append("全天可用");
        } else if (wap.getTimeType() == 1) {
            stringBuffer.append("仅午餐可用");
        } else if (wap.getTimeType() == 2) {
            stringBuffer.append("仅晚餐可用");
        }
        int isWeekendUse = wap.getIsWeekendUse();
        int isHolidayUse = wap.getIsHolidayUse();

        // Both flags set to 1 add nothing, so a time type outside 0 to 2 with both flags set to 1
        // yields an empty string, which initView checks before showing the label; time type 1 with
        // weekend 0 and holiday 1 yields lunch only, then not usable on weekends.
        if (isWeekendUse == 0 && isHolidayUse == 0) {
            stringBuffer.append("/周末、法定节假日不可用");
        } else if (isWeekendUse == 0 && isHolidayUse == 1) {
            stringBuffer.append("/周末不可用");
        } else if (isWeekendUse == 1 && isHolidayUse == 0) {
            stringBuffer.append("/法定节假日不可用");
        }
        return stringBuffer.toString();
    }


}
