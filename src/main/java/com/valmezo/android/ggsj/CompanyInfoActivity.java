/*
 * Shows and edits the signed-in company's profile. onCreate binds the views, then initData fetches
 * the company record and fills the name, area code, phone and address fields, the micro-site
 * address text and a QR image built from that address; the fetched device list is stored through
 * LoginValueUtils. Tapping the QR image opens a full view only after qrcodeUrl has been set by a
 * successful fetch. The title-bar save button runs saveInfo, which checks the fields, posts them
 * and on success updates the locally stored names before closing.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.CompanyInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.GetCompanyInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout llCompanyInfo;
	private ImageView ivQRCode;
	private EditText tvName;
	private TextView tvMicroAddress;
	private EditText tvAreaNum;
	private EditText tvPhone;
	private EditText tvAddress;
	
	private String qrcodeUrl;
	
	private LoginValueUtils utils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info);
		setTitle("企业资料");
		// utils must exist before initData runs, because the fetch callback uses it to store the
		// device list.
		utils = new LoginValueUtils();
		// initView has to run first, since initData and its callback write into the views it looks
		// up.
		initView();
		initData();
	}
	
	private void initData() {
		
		//动态生成微官网二维码图标
		ivQRCode.setImageBitmap(QRCodeUtils.createQRImage(qrcodeUrl, 100, 100));
		
		//获取企业信息
		HttpRequestNew.getCompanyInfo(this, true, new GetCompanyInfoListener() {
			@Override
			public void onGetCompanyInfo(CompanyInfo comInfo) {
				// A null record means the fetch failed, so the fields keep whatever they already
				// show and only a toast appears.
				if(comInfo != null) {
					tvName.setText(comInfo.getShort_name());
					tvPhone.setText(comInfo.getTel());
					tvAddress.setText(comInfo.getAddress());
					tvAreaNum.setText(comInfo.getAreaID());
					
					tvMicroAddress.setText("http://m.shopsite.example/" + comInfo.getDomainHacks());
					// Setting qrcodeUrl here is what lets a tap on the QR image open the full view
					// in onClick.
					qrcodeUrl = "http://m.shopsite.example/" + comInfo.getDomainHacks();
					//动态生成二维码图标
					ivQRCode.setImageBitmap(QRCodeUtils.createQRImage("http://m.shopsite.example/" + comInfo.getDomainHacks(), 100, 100));
					
					//保存企业设备列表
					utils.saveCompanyDeviceList(comInfo.getDeviceList());
					
				}else {
					UITools.Toast("获取企业信息失败！");
				}
			}
		});
	}

	private void initView() {
		llCompanyInfo = (LinearLayout) findViewById(R.id.ll_statistics_num);
		ivQRCode = (ImageView) findViewById(R.id.iv_qrcode);
		tvName = (EditText) findViewById(R.id.tv_name);
		tvPhone = (EditText) findViewById(R.id.tv_phone);
		tvAddress = (EditText) findViewById(R.id.tv_address);
		tvAreaNum = (EditText) findViewById(R.id.tv_area_num);
		tvMicroAddress = (TextView) findViewById(R.id.tv_micro_address);
		
		ivQRCode.setOnClickListener(this);
		
		// The title-bar button is turned into a save button, and its clicks go through onClick to
		// saveInfo.
		tv_ensure.setVisibility(View.VISIBLE);
		tv_ensure.setText("保存");
		tv_ensure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_ensure:
			saveInfo();
			break;
		case R.id.iv_qrcode:
			// Until a fetch succeeds qrcodeUrl is null, so a tap on the image does nothing.
			if(qrcodeUrl != null) {
				intent = new Intent(this, ShowMicroWebQRCodeActivity.class);
				intent.putExtra("url", qrcodeUrl);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	private void saveInfo() {
		// The fields are checked in order: name, area code, phone, address. The first blank one
		// stops the save with a toast and nothing is sent. The check uses trimmed text but stores
		// the untrimmed text, so " Shop " passes and is sent with its spaces.
		final CompanyInfo companyInfo = new CompanyInfo();
		if(tvName.getText().toString().trim().equals("")) {
			UITools.Toast("企业名称不能为空！");
			return;
		}else {
			companyInfo.setShort_name(tvName.getText().toString());
		}
		
		if(tvAreaNum.getText().toString().trim().equals("")) {
			UITools.Toast("企业区号不能为空！");
			return;
		}else {
			companyInfo.setAreaID(tvAreaNum.getText().toString());
		}
		
		if(tvPhone.getText().toString().trim().equals("")) {
			UITools.Toast("企业电话不能为空！");
			return;
		}else {
			companyInfo.setTel(tvPhone.getText().toString());
		}
		
		if(tvAddress.getText().toString().trim().equals("")) {
			UITools.Toast("联系地址不能为空！");
			return;
		}else {
			companyInfo.setAddress(tvAddress.getText().toString());
		}
		
		HttpRequestNew.SaveCompanyInfo(this, true, companyInfo, new OnRequestListener() {
			@Override
			public void onRequest(boolean isRequestOk) {
				if(isRequestOk) {
					UITools.Toast("保存企业信息成功！");
					LoginValueUtils l = new LoginValueUtils();
					// The stored short name is updated so that other screens reading it see the
					// new name.
					l.saveEntShortName(companyInfo.getShort_name());
					//多个企业，需另存
					if(!TextUtils.isEmpty(l.getSeveralCompanyInfos())) {
						Gson gson = new Gson();
						List<BossCompanyInfo> companyInfos = gson.fromJson(l.getSeveralCompanyInfos(), new TypeToken<List<BossCompanyInfo>>(){}.getType());
						for(BossCompanyInfo info : companyInfos) {
							if(info.getEntId().equals(l.getEntId())) {
								info.setShortName(companyInfo.getShort_name());
								break;
							}
						}
						l.saveSeveralCompanyInfos(gson.toJson(companyInfos));
					}
					// The screen closes only on success; after a failed save the edits stay on
					// screen so the user can try again.
					finish();
				}else {
					UITools.Toast("保存企业信息失败！");
				}
			}
		});
	}

	
	

}
