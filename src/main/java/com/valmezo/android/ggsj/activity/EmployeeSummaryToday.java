/*
 * Shows an employee's figures for the current day: return-dish coupons sent and verified, coupons
 * sent and verified, the order count and the cash collected. onCreate sets the layout and a
 * loading dialog, initView looks up the views and makes five rows clickable, then getTodaySum
 * requests the data. Its listener stores three detail objects in fields and calls initData to fill
 * the text views. onClick reads the same stored fields, and a row opens
 * CheckOrReturnCouponRecordActivity with a type code from 1 to 5 only when its count is above
 * zero, so taps made before any data arrives do nothing.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponDetail;
import com.valmezo.android.ggsj.bean.GetTodaySum;
import com.valmezo.android.ggsj.bean.OrderDetail;
import com.valmezo.android.ggsj.bean.ReturnCouponDetail;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

/**
 * 员工汇总 今日汇总
 */
public class EmployeeSummaryToday extends BaseActivity implements View.OnClickListener {
    private TextView tvReturnCouponSend; //已送退菜券
    private TextView tvReturnCouponCheck; // 已核退菜券
    private TextView tvCouponSend; // 卡券发放
    private TextView tvCouponCheck; // 卡券核销
    private TextView tvOrder; // 今日订单
    private TextView tvReturnCouponResult; // 退菜券结果
    private TextView tvReturnCouponWelcomeAgain; // 欢迎下次光临
    private TextView tvDishesMoney; // 已收现金
    /**
     * Holds the digits after the decimal point of the cash total, while tvDishesMoney holds the
     * part up to and including the point.
     */
    private TextView tv_dishes_money_decimal;
    private LinearLayout llCouponDetail,ll_coupon_title;
    private TextView order_label,cash_label;

    /**
     * The five clickable rows; onClick maps ll_1 to ll_5 to the type codes "1" to "5".
     */
    private LinearLayout ll1, ll2, ll3, ll4, ll5;
    private RelativeLayout rl1, rl2, rl3;


    /**
     * The three details are null until a non-null response arrives, and they are shared by
     * initData, which fills the text, and onClick, which guards each row.
     */
    private OrderDetail orderDetail;
    private ReturnCouponDetail returnCouponDetail;
    private CouponDetail couponDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_summary_today);
        // The dialog is created here but shown only by getTodaySum, which also dismisses it when
        // the response comes.
        baseWaittingDialog = UITools.createLoadingDialog(this,
                "正在获取汇总数据，请稍候...", true);
        setTitle("今日汇总");
        initView();
        getTodaySum();
    }

    private void initView() {
        tvReturnCouponSend = (TextView) findViewById(R.id.tv_today_return_coupon);
        tvReturnCouponCheck = (TextView) findViewById(R.id.tv_today_check_coupon);
        tvCouponSend = (TextView) findViewById(R.id.tv_today_send_coupon);
        tvCouponCheck = (TextView) findViewById(R.id.tv_today_coupon_check_coupon);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        tvDishesMoney = (TextView) findViewById(R.id.tv_dishes_money);
        tvReturnCouponResult = (TextView) findViewById(R.id.tv_return_coupon_result);
        tvReturnCouponWelcomeAgain = (TextView) findViewById(R.id.tv_welcome_again);
        tv_dishes_money_decimal = (TextView) findViewById(R.id.tv_dishes_money_decimal);
        llCouponDetail = (LinearLayout) findViewById(R.id.ll_coupon_detail);
        ll_coupon_title = (LinearLayout) findViewById(R.id.ll_coupon_title);
        order_label = (TextView) findViewById(R.id.order_label);
        cash_label = (TextView) findViewById(R.id.cash_label);
        // The two labels take their text from the shared CartingToDeliveryUtils instance at run
        // time, not from fixed layout text.
        order_label.setText(CartingToDeliveryUtils.getInstance(null).order);
        cash_label.setText(CartingToDeliveryUtils.getInstance(null).orderCash);

        ll1 = (LinearLayout) findViewById(R.id.ll_1);
        ll2 = (LinearLayout) findViewById(R.id.ll_2);
        ll3 = (LinearLayout) findViewById(R.id.ll_3);
        ll4 = (LinearLayout) findViewById(R.id.ll_4);
        ll5 = (LinearLayout) findViewById(R.id.ll_5);

        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);

        rl1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl2 = (RelativeLayout) findViewById(R.id.rl_2);
        rl3 = (RelativeLayout) findViewById(R.id.rl_3);

        LoginValueUtils mLoginValueUtils = new LoginValueUtils();
        // rl1 to rl3 are made visible on every start, with no condition.
        rl1.setVisibility(View.VISIBLE);
        rl1.setVisibility(View.VISIBLE);
        rl2.setVisibility(View.VISIBLE);
        rl3.setVisibility(View.VISIBLE);
    }

    /**
     * 获取汇总数据
     */
    private void getTodaySum() {
        // Shows the dialog only when it is not already on screen.
        if (null != baseWaittingDialog && !baseWaittingDialog.isShowing()) {
            baseWaittingDialog.show();
        }
        HttpRequestNew.GetTodaySum(new CommonRequestListener() {
            @Override
            public void response(Object data) {
                // Dismissed before the data is checked, so the dialog closes on success and on
                // failure alike.
                if (null != baseWaittingDialog && baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.dismiss();
                }
                // A null response counts as failure: only a toast is shown, and the fields keep
                // any values they already had.
                if (null != data) {
                    GetTodaySum getTodaySum = (GetTodaySum) data;
                    returnCouponDetail = getTodaySum.getReturnCouponDetail();
                    couponDetail = getTodaySum.getCouponDetail();
                    orderDetail = getTodaySum.getOrderDetail();
                    // initData reads all three details with no null check, so each must be present
                    // in the response.
                    initData();
                } else {
                    UITools.Toast("获取汇总数据失败！");
                }
            }
        });
    }

    /**
     * 展示汇总数据
     */
    private void initData() {
        // The counts are strings (onClick checks them with TextUtils.isEmpty) and are shown
        // exactly as received.
        tvReturnCouponSend.setText(returnCouponDetail.getSendNum());
        tvReturnCouponCheck.setText(returnCouponDetail.getVerifyNum());

        tvCouponSend.setText(couponDetail.getSendNum());
        tvCouponCheck.setText(couponDetail.getVerifyNum());

        tvOrder.setText(orderDetail.getOrderCount());
        // The existing note says the total arrives in fen; the shown split needs the formatted
        // string to contain a point.
        String total = OrderHelpUtils.formatTotal(Double.valueOf(orderDetail.getTotalExpanseByFen())); // 目前服务端数据 是以分为单位
        // For a formatted total of "123.45", indexOf(".") is 3, so this view gets "123." and the
        // view below gets "45". If there is no point, indexOf gives -1, this view gets "" and the
        // view below gets the whole string.
        tvDishesMoney.setText(total.substring(0, total.indexOf(".") + 1));
        tv_dishes_money_decimal.setVisibility(View.VISIBLE);
        tv_dishes_money_decimal.setText(total.substring(total.indexOf(".") + 1));
    }

    @Override
    public void onClick(View v) {
        // Each case opens the same record screen and differs only in its type code and in which
        // count it checks and passes.
        switch (v.getId()) {
            case R.id.ll_1:
                // Opens the record only when the count is non-empty and parses to more than zero;
                // an empty count or "0" leaves the tap without effect.
                if (returnCouponDetail != null && !TextUtils.isEmpty(returnCouponDetail.getSendNum()) && Integer.valueOf(returnCouponDetail.getSendNum())>0){
                    Intent intent1 = new Intent(EmployeeSummaryToday.this, CheckOrReturnCouponRecordActivity.class);
                    // The type and count are passed as strings, and fromActivity names this screen
                    // for the record screen.
                    intent1.putExtra("type", "1");
                    intent1.putExtra("totalCount",   "" + returnCouponDetail.getSendNum());
                    intent1.putExtra("fromActivity", "EmployeeSummaryToday");
                    startActivity(intent1);
                }


                break;
            case R.id.ll_2:
                if (returnCouponDetail != null && !TextUtils.isEmpty(returnCouponDetail.getVerifyNum()) && Integer.valueOf(returnCouponDetail.getVerifyNum())>0) {
                    Intent intent2 = new Intent(EmployeeSummaryToday.this, CheckOrReturnCouponRecordActivity.class);
                    intent2.putExtra("type", "2");
                    intent2.putExtra("totalCount", "" + returnCouponDetail.getVerifyNum());
                    intent2.putExtra("fromActivity", "EmployeeSummaryToday");
                    startActivity(intent2);
                }

                break;
            case R.id.ll_3:
                // Type "3" checks and passes couponDetail's sent count.
                if (orderDetail != null && !TextUtils.isEmpty(couponDetail.getSendNum()) && Integer.valueOf(couponDetail.getSendNum()) >0) {
                    Intent intent3 = new Intent(EmployeeSummaryToday.this, CheckOrReturnCouponRecordActivity.class);
                    intent3.putExtra("type", "3");
                    intent3.putExtra("totalCount", "" + couponDetail.getSendNum());
                    intent3.putExtra("fromActivity", "EmployeeSummaryToday");
                    startActivity(intent3);
                }
                break;
            case R.id.ll_4:
                // Type "4" uses couponDetail's verified count.
                if (orderDetail != null && !TextUtils.isEmpty(couponDetail.getVerifyNum()) && Integer.valueOf(couponDetail.getVerifyNum())>0){
                    Intent intent4 = new Intent(EmployeeSummaryToday.this, CheckOrReturnCouponRecordActivity.class);
                    intent4.putExtra("type", "4");
                    intent4.putExtra("totalCount", "" + couponDetail.getVerifyNum());
                    intent4.putExtra("fromActivity", "EmployeeSummaryToday");
                    startActivity(intent4);
                }
                break;
            case R.id.ll_5:
                // Type "5" is the order row and uses the order count from orderDetail.
                if (orderDetail != null && !TextUtils.isEmpty(orderDetail.getOrderCount()) && Integer.valueOf(orderDetail.getOrderCount())>0){
                    Intent intent5 = new Intent(EmployeeSummaryToday.this, CheckOrReturnCouponRecordActivity.class);
                    intent5.putExtra("type", "5");
                    intent5.putExtra("totalCount", "" + orderDetail.getOrderCount());
                    intent5.putExtra("fromActivity", "EmployeeSummaryToday");
                    startActivity(intent5);
                }
                break;
        }
    }
}
