/*
 * Confirms a finished coupon return. It reads the phone number, spend, total count and coupon list
 * from the starting intent and stamps the current time. It then builds one
 * ReturnCouponSuccessContent row per coupon in coupon_detail_layout, separated by one-pixel grey
 * dividers. The title-bar back image is hidden, and the home button finishes with RESULT_OK.
 */
package com.valmezo.android.ggsj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.ui.ReturnCouponSuccessContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReturnCouponsSuccessActivity extends BaseActivity{

    private LinearLayout detailLayout;
    private TextView backToHomeBtn;
    private TextView phoneNumberTv;
    private TextView customerCostTv;
    private TextView returnCouponsTimeTv;
    private TextView totalCountTv;
    private ReturnCouponSuccessContent couponSuccessContent;
    private List<SendCouponRecordInfo> couponRulesInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_coupons_success);
        setTitle("返券成功");
        back_img.setVisibility(View.GONE);
        detailLayout = (LinearLayout) findViewById(R.id.coupon_detail_layout);
        backToHomeBtn = (TextView) findViewById(R.id.back_to_home_btn);
        phoneNumberTv = (TextView) findViewById(R.id.customer_phone_number);
        customerCostTv = (TextView) findViewById(R.id.customer_cost_detail);
        returnCouponsTimeTv = (TextView) findViewById(R.id.customer_return_coupon_time);
        // The starting intent must carry extras; cost and totalCount are read as ints, so an
        // absent key shows 0.
        Bundle extras = getIntent().getExtras();
        couponRulesInfos = getIntent().getParcelableArrayListExtra("coupons");
        phoneNumberTv.setText(extras.getString("phone"));
        customerCostTv.setText("￥"+extras.getInt("cost"));
        // The time shown is the device clock when the screen opens, not a time taken from the
        // coupon data.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        String time = formatter.format(date);
        returnCouponsTimeTv.setText(time);
        totalCountTv = (TextView) findViewById(R.id.return_coupons_count);
        totalCountTv.setText("返券成功，共返"+extras.getInt("totalCount")+"张优惠券");

        backToHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // A null coupon list ends the loop at once, leaving only the summary texts.
        for(int i = 0; couponRulesInfos != null && i < couponRulesInfos.size(); i++){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,1);
            // A full-width divider goes above the first row only.
            if (i == 0){
                View view = new View(this);
                view.setLayoutParams(params);
                view.setBackgroundColor(Color.parseColor("#c6c6c6"));
                detailLayout.addView(view);
            }
            couponSuccessContent = new ReturnCouponSuccessContent(this,couponRulesInfos.get(i));
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            couponSuccessContent.setLayoutParams(contentViewParams);
            detailLayout.addView(couponSuccessContent);
            View view = new View(this);
            // inner dividers are indented, the first and last span the full width
            if (i < couponRulesInfos.size() - 1){
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,1);
                // leftMargin is in pixels.
                params.leftMargin = 20;
            }
            // After the last row, params is still the unindented one-pixel layout created at the
            // top of this pass.
            view.setLayoutParams(params);
            view.setBackgroundColor(Color.parseColor("#c6c6c6"));
            detailLayout.addView(view);
        }
    }
}
