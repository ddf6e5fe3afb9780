/*
 * Shows the result after coupons are returned to a customer. onCreate reads the phone number,
 * spend amount, coupon count and optional coupon list from the intent extras and stamps the
 * current device time. It then builds one ReturnCouponSuccessContent row per coupon, separated by
 * dividers. With the back icon hidden, the home button is the on-screen exit; it finishes with
 * RESULT_OK.
 */
package com.valmezo.android.ggsj;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.ui.ReturnCouponSuccessContent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 返券成功页面
 */
public class ReturnCouponsSuccessActivity extends BaseActivity {

    private TextView phoneNumberTv;
    private TextView customerCostTv;
    private TextView returnCouponsTimeTv;
    private LinearLayout detailLayout;
    private ReturnCouponSuccessContent couponSuccessContent;
    private TextView backToHomeBtn;
    private List<SendCouponRecordInfo> couponRulesInfos;
    private TextView totalCountTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_coupons_success);
        setTitle("返券成功");
        back_img.setVisibility(View.GONE);
        detailLayout=(LinearLayout)findViewById(R.id.coupon_detail_layout);
        backToHomeBtn=(TextView)findViewById(R.id.back_to_home_btn);
        phoneNumberTv=(TextView)findViewById(R.id.customer_phone_number);
        customerCostTv=(TextView)findViewById(R.id.customer_cost_detail);
        returnCouponsTimeTv=(TextView)findViewById(R.id.customer_return_coupon_time);
        Bundle bundle=getIntent().getExtras();

        // Without a coupons extra the list stays null and the row loop below adds nothing.
        Serializable temp=bundle.getSerializable("coupons");//返券列表
        if(null!=temp){
             couponRulesInfos= (ArrayList<SendCouponRecordInfo>) temp;
        }


       String phoneNumber=bundle.getString("phone");
        phoneNumberTv.setText(phoneNumber);
       // Cost is read as an int, so it shows without decimals; a missing extra gives 0.
       int cost=bundle.getInt("cost");
       customerCostTv.setText("￥"+cost);

       // The time shown is when this screen opens, not a value passed in.
       SimpleDateFormat sdf   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm");
       String createTime=sdf.format(new Date());
       returnCouponsTimeTv.setText(createTime);

       totalCountTv=(TextView)findViewById(R.id.return_coupons_count);
      // The count comes from its own extra and is not derived from the list size.
      int totalCount=bundle.getInt("totalCount");
      totalCountTv.setText("返券成功，共返"+totalCount+"张优惠券");

       backToHomeBtn.setOnClickListener(new View.OnClickListener(){

           @Override
           public void onClick(View v) {
               setResult(RESULT_OK);
               ReturnCouponsSuccessActivity.this.finish();
           }
       });

        // Each coupon row is followed by a 1-pixel divider, and one extra divider goes above the
        // first row. Dividers between rows are inset 20 px on the left, while the top divider
        // and the one after the last row span the full width.
        for(int i=0;null!=couponRulesInfos&&i<couponRulesInfos.size();i++){
            // p is the full-width divider params used for the top divider and kept for the divider
            // after the last row, while earlier rows get a new inset p; three coupons give seven
            // children: divider, row, inset divider, row, inset divider, row, full divider.
            LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
           if(i==0) {
               View view = new View(this);
               view.setLayoutParams(p);
               view.setBackgroundColor(Color.parseColor("#c6c6c6"));
               detailLayout.addView(view);
           }
            couponSuccessContent=new ReturnCouponSuccessContent(this,couponRulesInfos.get(i));
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            couponSuccessContent.setLayoutParams(params);
            detailLayout.addView(couponSuccessContent);
            View view=new View(this);
            if(i<couponRulesInfos.size()-1){
                p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
                // leftMargin is in pixels, not dp, so the inset's physical size varies with screen
                // density.
                p.leftMargin=20;
            }
            view.setLayoutParams(p);
            view.setBackgroundColor(Color.parseColor("#c6c6c6"));
            detailLayout.addView(view);
        }

    }
}
