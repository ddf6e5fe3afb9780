/*
 * Lets the user send the coupon-expiry SMS reminder for either the three-day or the seven-day
 * window. currentSelect holds 1 for three days and 2 for seven; the two rows switch it and move
 * the check mark images to match. The send button passes currentSelect as a string to
 * HttpRequestNew.SendRemindReturnCouponEnd. Boolean intent extras can hide either row when there
 * is no data for it.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.OnRequestListener;

/**
 * 优惠券即将过期提醒页面
 */

public class RemindReturnCouponDeadToLineActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout tvThreeDay;
    private RelativeLayout tvSevenDay;
    private TextView tvSend;
    private ImageView iv_seven_gou;
    private ImageView iv_three_gou;

    //1为三天
    //2为七天
    private int currentSelect = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_return_coupon_dead_to_line);
        setTitle("短信提醒");
        tvThreeDay = (RelativeLayout) findViewById(R.id.tv_three_day);
        tvSevenDay = (RelativeLayout) findViewById(R.id.tv_seven_day);
        tvSend = (TextView) findViewById(R.id.tv_send);

        tvThreeDay.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvSevenDay.setOnClickListener(this);

        iv_seven_gou = (ImageView) findViewById(R.id.iv_seven_gou);
        iv_three_gou = (ImageView) findViewById(R.id.iv_three_gou);
        // Three days is shown as selected at start to match currentSelect = 1.
        iv_three_gou.setVisibility(View.VISIBLE);

        boolean isNoThreeDayData = getIntent().getBooleanExtra("isNoThreeDayData",false);
        // With no three-day data the row is hidden and the selection moves to seven days, so
        // sending gives "2".
        if(isNoThreeDayData){
            tvThreeDay.setVisibility(View.GONE);
            iv_seven_gou.setVisibility(View.VISIBLE);
            currentSelect = 2;
        }

        boolean isNoSevenDayData = getIntent().getBooleanExtra("isNoSevenDayData",false);
        // Hiding the seven-day row does not change the selection, which stays 1 unless the
        // three-day row was hidden as well.
        if(isNoSevenDayData){
            tvSevenDay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_three_day: //三天
                // The guard turns a click on the row that is already selected into a no-op.
                if(currentSelect == 2){
                    iv_three_gou.setVisibility(View.VISIBLE);
                    iv_seven_gou.setVisibility(View.GONE);
                    currentSelect = 1;
                }
                break;

            case R.id.tv_send:  //发送
                // currentSelect + "" sends "1" or "2"; on success the screen toasts and closes,
                // and on failure it only toasts and stays open, so the user can send again.
                HttpRequestNew.SendRemindReturnCouponEnd(this, new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isRequestSuccess) {
                        if(isRequestSuccess){
                            UITools.Toast("发送成功！");
                            finish();
                        }else{
                            UITools.Toast("发送失败！");
                        }
                    }
                },currentSelect+"");
                break;

            case R.id.tv_seven_day: //七天
                if(currentSelect == 1){
                    iv_three_gou.setVisibility(View.GONE);
                    iv_seven_gou.setVisibility(View.VISIBLE);
                    currentSelect = 2;
                }
        }
    }
}
