/*
 * Shows the detail of one coupon verification record from values passed in the launching intent's
 * extras. onCreate fills in the table name, the coupon count and a shortened time. It then turns
 * the phones JSON array into one number per line. It also turns the desc JSON array into coupon
 * rows, each a ChosenVerifyCouponContent followed by a one-pixel divider. A JSON error in either
 * array is printed and leaves the screen as filled so far.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.ui.ChosenVerifyCouponContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyRecordDetailActivity extends BaseActivity {

    private TextView deskNameTv;
    private TextView couponsCount;
    private TextView verifyTime;
    private TextView othersPhonesTv;
    private LinearLayout detailLayout;
    private ChosenVerifyCouponContent couponSuccessContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        setTitle("验券详情");
        deskNameTv = (TextView) findViewById(R.id.deskName);
        couponsCount = (TextView) findViewById(R.id.check_success_coupons_count);
        verifyTime = (TextView) findViewById(R.id.customer_return_coupon_time);
        othersPhonesTv = (TextView) findViewById(R.id.other_phone_number);
        detailLayout = (LinearLayout) findViewById(R.id.coupon_detail_layout);
        //得到传递的值
        Bundle bundle = this.getIntent().getExtras();
        // phones and desc are declared outside the bundle check, so they stay null when no extras
        // were passed; the parsing below takes that case into account.
        String phones = null;
        String desc = null;
        if (bundle != null) {
            phones = bundle.getString("phones");//电话
            desc = bundle.getString("desc");//券的详细信息
            String deskName = bundle.getString("deskName");//桌台名
            String count = bundle.getString("count");//使用券的数量
            String time = bundle.getString("time");//使用时间
            if (deskName != null && !deskName.equals("")) {
                deskNameTv.setText(deskName);
            } else {
                deskNameTv.setText("");
            }
            // count is inserted as given, e.g. "3" displays 共使用3张券.
            couponsCount.setText("共使用" + count + "张券");
            if (time!=null){
                // Drops the last three characters of the time text, e.g. "12:30:45" becomes
                // "12:30".
                verifyTime.setText(time.substring(0,time.length()-3));
            }

        }
        StringBuilder sb = new StringBuilder();
        // When phones is missing or has no content, the phone view's text is left unchanged.
        if (phones == null || phones.equals("")) {

        } else {
            JSONArray array = null;
            try {
                array = new JSONArray(phones);
                // Joins the array entries with newlines and adds none after the last, so
                // ["111","222"] shows as two lines, 111 and 222.
                for (int i = 0; i < array.length(); i++) {
                    sb.append(array.get(i).toString());
                    if (i != array.length() - 1) {
                        sb.append("\n");
                    }
                }
                othersPhonesTv.setText(sb.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            JSONArray array=new JSONArray(desc==null?"":desc);
           if (array.length()>0){
               for (int i = 0; i < array.length(); i++) {
                   CouponQueryResultBean bean = null;
                   bean = new CouponQueryResultBean();
                   // Each entry is re-parsed from its string form, so the entries must be JSON
                   // objects. optString gives empty text when count or title is absent, while
                   // couponType is set only if the key exists.
                   JSONObject jsonObj = new JSONObject(array.get(i).toString());
                   bean.setCount(jsonObj.optString("count"));
                   bean.setCouponDetail(jsonObj.optString("title"));
                   if (jsonObj.has("couponType"))
                       bean.setCouponType(jsonObj.optString("couponType"));
                   // The divider is full width and 1 pixel high, measured in pixels rather than
                   // dp.
                   ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                   // The field is overwritten on every pass, so after the loop it refers only to
                   // the last row added.
                   couponSuccessContent = new ChosenVerifyCouponContent(VerifyRecordDetailActivity.this, bean, false);
                   LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                   couponSuccessContent.setLayoutParams(params1);
                   detailLayout.addView(couponSuccessContent);
                   View initLine = new View(VerifyRecordDetailActivity.this);
                   initLine.setLayoutParams(params);
                   initLine.setBackgroundColor(getResources().getColor(R.color.dark_than_light_gray));
                   detailLayout.addView(initLine);
               }
           }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
