/*
 * Shows one coupon verification record from the launching Intent's extras: desk name, coupon
 * count, verification time, a list of phone numbers and one row per coupon. All the work happens
 * once in onCreate, which reads plain strings first and then parses two JSON arrays, the phones
 * array and the desc array of coupon entries. Each coupon entry becomes a
 * ChosenVerifyCouponContent view followed by a one-pixel divider in the detail layout. A
 * JSONException is printed, and the section that was being parsed stays unfilled.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.ui.ChosenVerifyCouponContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyRecordDetailActivity extends BaseActivity {

	private TextView deskNameTv;
	private TextView couponsCount;
	private TextView verifyTime;
	/**
	 * Reassigned for every coupon row, so it only ever refers to the most recently added row.
	 */
	private ChosenVerifyCouponContent couponSuccessContent;
	private TextView othersPhonesTv;
	private LinearLayout detailLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_detail);
		setTitle("验券详情");

		deskNameTv = (TextView) findViewById(R.id.deskName);
		couponsCount = (TextView) findViewById(R.id.check_success_coupons_count);
		verifyTime = (TextView) findViewById(R.id.customer_return_coupon_time);
		othersPhonesTv = (TextView) findViewById(R.id.other_phone_number);
		detailLayout = (LinearLayout) findViewById(R.id.coupon_detail_layout);

		Bundle bundle = getIntent().getExtras();
		String phoneList = null;
		String desc = null;
		if (bundle != null) {
			phoneList = bundle.getString("phones");
			desc = bundle.getString("desc");
			String deskName = bundle.getString("deskName");
			String count = bundle.getString("count");
			String time = bundle.getString("time");
			// A missing or empty desk name clears the text view.
			if (deskName != null && !deskName.equals("")) {
				deskNameTv.setText(deskName);
			} else {
				deskNameTv.setText("");
			}
			// The count string is concatenated as given, so "3" shows "共使用3张券".
			couponsCount.setText("共使用" + count + "张券");
			// Drops the last three characters, so "12:30:45" is shown as "12:30"; a string shorter
			// than three characters would throw StringIndexOutOfBoundsException.
			if (time != null)
				verifyTime.setText(time.substring(0, time.length() - 3));
		}

		StringBuilder phones = new StringBuilder();
		// Entries are joined with a newline between them but not after the last one, so two
		// numbers show on two lines.
		if (phoneList != null && !phoneList.equals("")) {
			try {
				JSONArray arrays = new JSONArray(phoneList);
				for (int i = 0; i < arrays.length(); i++) {
					phones.append(arrays.get(i));
					if (i != arrays.length() - 1) {
						phones.append("\n");
					}
				}
				othersPhonesTv.setText(phones.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			// Each element of desc is expected to be an object with count, title and an optional
			// couponType.
			JSONArray arrays = new JSONArray(desc);
			if (arrays.length() > 0) {
				for (int i = 0; i < arrays.length(); i++) {
					CouponQueryResultBean bean = new CouponQueryResultBean();
					// Each element is re-parsed from its string form; optString yields an empty
					// string for a missing key.
					JSONObject object = new JSONObject(arrays.get(i).toString());
					bean.setCount(object.optString("count"));
					bean.setCouponDetail(object.optString("title"));
					if (object.has("couponType")) {
						bean.setCouponType(object.optString("couponType"));
					}

					// Full-width, one-pixel-high params shared by every divider.
					ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1);
					couponSuccessContent = new ChosenVerifyCouponContent(this,
							bean, false);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					couponSuccessContent.setLayoutParams(params);
					detailLayout.addView(couponSuccessContent);

					View divider = new View(VerifyRecordDetailActivity.this);
					divider.setLayoutParams(p);
					divider.setBackgroundColor(getResources().getColor(
							R.color.dark_than_light_gray));

					detailLayout.addView(divider);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
