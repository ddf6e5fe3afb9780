/*
 * Shows the receipt after coupons are verified: one detail row per coupon, plus the table name,
 * the coupon count and the time taken from intent extras. The serialized "coupons" list also
 * supplies the phone numbers, split into the verifying customer's own number and those of others
 * at the table. Tapping the own-number row toggles a list of the other numbers. The back-to-home
 * button clears the static selection maps in VerifyCouponListAdapter, sets result 100 and
 * finishes.
 */
package com.valmezo.android.ggsj.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.VerifyCouponListAdapter;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.ui.VerifyCouponSuccessContent;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 验券凭证界面
 */
public class CheckCouponSuccessActivity extends BaseActivity {

    private LinearLayout detailLayout;
    private TextView backToHomeBtn;
    private List<CouponQueryResultBean> couponInfos;
    private VerifyCouponSuccessContent couponSuccessContent;
    private TextView couponsCount;
    private TextView verifyTime;

    private TextView deskName;

    private RelativeLayout ownPhoneNumLay;//验证的手机号
    private TextView ownPhoneTv;//验证的手机号

    private TextView othersPhonesTv;
    private LinearLayout otherPhonesLay;//同桌的其他人的手机号
    /**
     * Starts empty and, in onCreate, collects the other non-blank numbers, each followed by a
     * newline.
     */
    private String otherPhones="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_coupon_success);
        setTitle("验券凭证");
        // The back icon is hidden, leaving the back-to-home button as the on-screen way out.
        back_img.setVisibility(View.INVISIBLE);
        detailLayout = (LinearLayout) findViewById(R.id.coupon_detail_layout);
        backToHomeBtn = (TextView) findViewById(R.id.back_to_home_btn);
        backToHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These maps are static, so they outlive this screen; clearing them lets the next
                // verification start with nothing selected.
                VerifyCouponListAdapter.checkMap.clear();
                VerifyCouponListAdapter.countMap.clear();
                VerifyCouponListAdapter.initCountMap.clear();
                setResult(100);
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extra is absent, couponInfos stays null and both loops over it are skipped.
            if(bundle.getSerializable("coupons")!=null){
                couponInfos = (ArrayList<CouponQueryResultBean>) bundle.getSerializable("coupons");
            }

        }

        if (couponInfos != null) {
            for (int i = 0; i < couponInfos.size(); i++) {
                // Each coupon gets its own full-width row; the field keeps only the last row
                // created.
                couponSuccessContent = new VerifyCouponSuccessContent(this,couponInfos.get(i),true);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                couponSuccessContent.setLayoutParams(params);
                detailLayout.addView(couponSuccessContent);
            }
        }
        ownPhoneNumLay=(RelativeLayout)findViewById(R.id.own_phone_lay);
        otherPhonesLay=(LinearLayout)findViewById(R.id.other_phones_lay);
        ownPhoneTv=(TextView)findViewById(R.id.customer_phone_number);
        othersPhonesTv=(TextView)findViewById(R.id.other_phone_number);
        deskName=(TextView)findViewById(R.id.deskName);
        deskName.setText(getIntent().getStringExtra("deskName"));

        couponsCount=(TextView)findViewById(R.id.check_success_coupons_count);
        // The count comes from the "count" extra, defaulting to 0, not from the size of the coupon
        // list.
        couponsCount.setText("共使用"+getIntent().getIntExtra("count", 0)+"张券");

        verifyTime=(TextView)findViewById(R.id.customer_return_coupon_time);
        verifyTime.setText(getIntent().getStringExtra("time"));

        final ArrayList<String> phones = new ArrayList<String>();
        String ownPhoneNumStr=null;
        if (couponInfos != null) {
            for(int i=0;i<couponInfos.size();i++) {
                // A coupon flagged "1" gives the own number, and if several do, the last one wins;
                // with none, the text is set to null, which TextView shows as empty.
                if(couponInfos.get(i).getIsMyOwn().equals("1")){
                    ownPhoneNumStr=couponInfos.get(i).getPhone();
                }else{
                    phones.add(couponInfos.get(i).getPhone());
                }
            }
        }

        if(phones.size()>0){
            // The arrow appears whenever any other coupon exists, even one whose phone is blank.
            Drawable phoneIcon= getResources().getDrawable(R.mipmap.common_icon_arrow);
            // setCompoundDrawables draws using the drawable's current bounds, so they are set to
            // its minimum size first.
            phoneIcon.setBounds(0, 0, phoneIcon.getMinimumWidth(), phoneIcon.getMinimumHeight());
            ownPhoneTv.setCompoundDrawables(null, null, phoneIcon, null);
            for (int i = 0; i <phones.size() ; i++) {
                // Blank numbers are skipped: phones "A", " ", "B" give "A\nB\n".
                if(phones.get(i).trim().length()>0){
                    otherPhones+=phones.get(i)+"\n";
                }
            }
            LogUtils.e("同桌电话号",otherPhones);

        }
        ownPhoneTv.setText(ownPhoneNumStr);
        ownPhoneNumLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible list is hidden; a hidden one opens only when other coupons exist, and
                // its text is set again each time it opens.
                if(otherPhonesLay.getVisibility()==View.VISIBLE){
                    otherPhonesLay.setVisibility(View.GONE);
                }
                else {
                    if(phones.size()>0){
                        otherPhonesLay.setVisibility(View.VISIBLE);
                        othersPhonesTv.setText(otherPhones);
                    }
                }
            }
        });

    }
}
