/*
 * Hosts the invoice-issuing screen. A static launcher packs money, order id, order number and
 * phone number as string extras. onCreate reads them back, using an empty string when an extra is
 * absent, and hands them to the InvoicedFragment declared in the layout. When
 * CompanyRightUtils.openFuc() is false, the header icon is shown and opens the invoice records
 * list. Scan results returned with CaptureActivity.RESULT_SCAN are passed to the same fragment.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.InvoicedFragment;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;

/**
 * 开发票
 */
public class InvoicingActivity extends BaseActivity{

	private String money;
	private String orderId;
	private String orderNo;
	private String phoneNum;

	/**
	 * Launches with every order field set to an empty string.
	 */
	public static void newInstance(Context context) {
		newInstance("", "", "", "", context);
	}

	public static void newInstance(String money, String orderId, String orderNo, String phoneNum, Context context) {
		Intent intent = new Intent(context, InvoicingActivity.class);
		intent.putExtra("money", money);
		intent.putExtra("orderId", orderId);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("phoneNum", phoneNum);
		context.startActivity(intent);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing);
        setTitle("开发票");
		if (!CompanyRightUtils.openFuc()){
			more_img.setImageResource(R.mipmap.record);
			more_img.setVisibility(View.VISIBLE);
			more_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(InvoicingActivity.this,InvoiceRecordsActivity.class));
				}
			});
		}
		money = getIntent().hasExtra("money") ? getIntent().getStringExtra("money") : "";
		orderId = getIntent().hasExtra("orderId") ? getIntent().getStringExtra("orderId") : "";
		orderNo = getIntent().hasExtra("orderNo") ? getIntent().getStringExtra("orderNo") : "";
		phoneNum = getIntent().hasExtra("phoneNum") ? getIntent().getStringExtra("phoneNum") : "";
		// The fragment comes from the layout inflated by setContentView above, so this lookup must
		// follow that call.
		fragment = (InvoicedFragment) getSupportFragmentManager().findFragmentById(R.id.invoicing_fragment);
		fragment.setMoney(money);
		fragment.setOrderId(orderId);
		fragment.setOrderNo(orderNo);
		fragment.setPhoneNum(phoneNum);
    }

	/**
	 * Set in onCreate and reused by onActivityResult to deliver scan results.
	 */
	InvoicedFragment fragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than RESULT_SCAN is ignored; the scanned value is read from the
		// headerCode extra.
		if (resultCode==CaptureActivity.RESULT_SCAN){
			String result = data.getStringExtra("headerCode");
			fragment.setScanResultByHeadCode(result);
		}
	}
}
