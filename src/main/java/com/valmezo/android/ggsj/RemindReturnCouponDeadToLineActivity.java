/*
 * Lets the user choose between a three-day and a seven-day SMS reminder, then sends the choice.
 * currentSelect holds 1 or 2 and always matches the check icon shown. Two intent extras can hide
 * an option. If there is no three-day data, the seven-day option starts as chosen. When the send
 * succeeds, the activity closes.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.OnRequestListener;

/**
 *
 * <p>
 * 短信提醒
 */
public class RemindReturnCouponDeadToLineActivity extends BaseActivity
		implements View.OnClickListener {

	private RelativeLayout tvThreeDay;
	private RelativeLayout tvSevenDay;

	private TextView tvSend;
	/**
	 * Also the value sent to the server, as the string "1" or "2".
	 */
	private int currentSelect = 1;// 1:3天 2：7天
	private ImageView iv_seven_gou;
	private ImageView iv_three_gou;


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

		// Three-day is the default, matching currentSelect = 1.
		iv_three_gou.setVisibility(View.VISIBLE);

		if(getIntent().getBooleanExtra("isNoThreeDayData",false)) {
			//没有三日数据
			tvThreeDay.setVisibility(View.GONE);
			iv_seven_gou.setVisibility(View.VISIBLE);
			// Moves the choice to seven days so the request never names the hidden three-day
			// option.
			currentSelect = 2;
		}
		if(getIntent().getBooleanExtra("isNoSevenDayData",false)) {
			//没有7日数据
			tvSevenDay.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_three_day:
            // Changes state only on a real switch, so tapping the option that is already chosen
            // does nothing.
            if (currentSelect == 2) {
				iv_three_gou.setVisibility(View.VISIBLE);
				iv_seven_gou.setVisibility(View.GONE);
				currentSelect = 1;
			}
			break;
		case R.id.tv_seven_day:
            if (currentSelect == 1) {
				iv_three_gou.setVisibility(View.GONE);
				iv_seven_gou.setVisibility(View.VISIBLE);
				currentSelect = 2;
			}
			break;
		case R.id.tv_send:
			
			// Each tap sends one request. Success shows a toast and closes the screen. Failure
			// shows a toast and keeps the screen open so the user can send again.
			HttpRequestNew.SendRemindReturnCouponEnd(this, new OnRequestListener() {
				
				@Override
				public void onRequest(boolean isRequestOk) {
					if (isRequestOk) {
						UITools.Toast("发送成功！");
						finish();
					} else {
						UITools.Toast("发送失败！");
					}
				}
			}, currentSelect + "");

			break;
		default:
			break;
		}
	}


}
