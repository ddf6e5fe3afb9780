/*
 * Shows a receipt after coupons are verified: onCreate reads the coupon list, desk name, count and
 * time from the launching intent and adds one VerifyCouponSuccessContent row per coupon. It also
 * splits the coupons' phone numbers into the customer's own and the tablemates', joining the
 * tablemates' into one newline-separated string. Tapping the own-phone row toggles that list. The
 * home button clears the static maps on VerifyCouponListAdapter, then finishes with result code
 * 100.
 */
package com.valmezo.android.ggsj;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.adapter.VerifyCouponListAdapter;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.ui.VerifyCouponSuccessContent;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 验劵凭证
 */
public class CheckCouponSuccessActivity extends BaseActivity{
	private LinearLayout detailLayout;
	private VerifyCouponSuccessContent couponSuccessContent;
	private List<CouponQueryResultBean> couponInfos;
	private RelativeLayout ownPhoneNumLay;
	private LinearLayout otherPhonesLay;
	private TextView ownPhoneTv;
	private TextView othersPhonesTv;
	/**
	 * Starts empty and is appended to only once in onCreate, so the text shown on each toggle
	 * stays the same.
	 */
	private String otherPhones="";
	private TextView backToHomeBtn;
	//移动台ID
	private TextView deskName;
	//使用的优惠劵的个数
	private TextView couponsCount;
	private TextView verifyTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_check_coupon_success);
		super.setTitle("验券凭证");
		back_img.setVisibility(View.INVISIBLE);
    	detailLayout=(LinearLayout)findViewById(R.id.coupon_detail_layout);
		backToHomeBtn=(TextView)findViewById(R.id.back_to_home_btn);
		backToHomeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These maps are static, so they outlive this screen; clearing them resets the
				// selection state shared with the adapter before leaving.
				VerifyCouponListAdapter.checkMap.clear();
				VerifyCouponListAdapter.countMap.clear();
				VerifyCouponListAdapter.initCountMap.clear();
				
				setResult(100);
				CheckCouponSuccessActivity.this.finish();
			}
		});

    	// getExtras() must not be null; a missing "coupons" extra gives null, and the null checks
    	// below then skip both loops.
    	couponInfos=(ArrayList<CouponQueryResultBean>)this.getIntent().getExtras().getSerializable("coupons");
    	if(null!=couponInfos) {
			for(int i=0;i<couponInfos.size();i++){
				couponSuccessContent=new VerifyCouponSuccessContent(
						this, couponInfos.get(i),true);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				couponSuccessContent.setLayoutParams(lp);
				detailLayout.addView(couponSuccessContent);
			}
		}

    	ownPhoneNumLay=(RelativeLayout)findViewById(R.id.own_phone_lay);
    	otherPhonesLay=(LinearLayout)findViewById(R.id.other_phones_lay);
		ownPhoneTv=(TextView)findViewById(R.id.customer_phone_number);
		othersPhonesTv=(TextView)findViewById(R.id.other_phone_number);
		deskName = (TextView)findViewById(R.id.deskName) ;
		deskName.setText(this.getIntent().getStringExtra("deskName"));
		couponsCount = (TextView)findViewById(R.id.check_success_coupons_count) ;
		// The count defaults to 0 when the extra is missing, giving "共使用0张券".
		couponsCount.setText("共使用"+this.getIntent().getIntExtra("count", 0)+"张券");
		verifyTime = (TextView)findViewById(R.id.customer_return_coupon_time) ;
		verifyTime.setText(this.getIntent().getStringExtra("time"));

		final ArrayList<String> phones=new ArrayList<String>();
		String ownPhone=null;

    	if(null!=couponInfos) {
			for(int i=0;i<couponInfos.size();i++){
				// A coupon marked "1" is the customer's own; if several are marked, the last one's
				// phone wins, and a null flag would throw here.
				if(couponInfos.get(i).getIsMyOwn().equals("1")){
					ownPhone=couponInfos.get(i).getPhone();
				}else{
					phones.add(couponInfos.get(i).getPhone());
				}
			}
		}
		//有同桌电话号，显示展开箭头
		if(phones.size() > 0) {
			Drawable rnDrawable=getResources().getDrawable(R.mipmap.common_icon_arrow);
			rnDrawable.setBounds(0, 0, rnDrawable.getMinimumWidth(),rnDrawable.getMinimumHeight());
			ownPhoneTv.setCompoundDrawables(null, null, rnDrawable, null);
			for(int i=0;i<phones.size();i++){
				// Blank or whitespace-only numbers are skipped, so a list of one real number and
				// one blank yields a single line.
				if(phones.get(i).trim().length()>0){
					otherPhones=otherPhones+phones.get(i)+"\n";
				}
			}
			LogUtils.e("同桌电话号",otherPhones);
		}
		// ownPhone stays null when no coupon is marked as the customer's own.
		ownPhoneTv.setText(ownPhone);
		ownPhoneNumLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(otherPhonesLay.getVisibility()==View.VISIBLE){
					otherPhonesLay.setVisibility(View.GONE);
				}else{
					// The list only opens when at least one tablemate phone was collected.
					if(phones.size()>0){
						otherPhonesLay.setVisibility(View.VISIBLE);
						othersPhonesTv.setText(otherPhones);
					}
				}
			}
		});

	}
}
