/*
 * Lets the user pick a theme template for a return-coupon page. onCreate fetches the template list
 * and the currently applied template id from the server. initData adds one thumbnail row per
 * template, pre-marking the matching one. Tapping a thumbnail loads its large preview, moves the
 * check mark and records that template's fields. The confirm button then either sends the chosen
 * id to change the theme or passes all recorded fields to the editing screen, depending on the
 * "from" extra. A broadcast closes this screen from elsewhere.
 */
package com.valmezo.android.ggsj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.GetReturnTemplates;
import com.valmezo.android.ggsj.bean.ReturnTemplateInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

public class SelectMicroWebReturnCouponsTemplateActivity extends BaseActivity {

	private ImageView ivShowTemplate,currentShowIcon;
	private LinearLayout llTemplate;
	private String currentTemplateId,currentTemplateImageUrl, currentBaseColor, currentFontColor,activityRule,activityRuleIconUrl,editTextColor;
	private BitmapUtils bitmapUtils ;
	private String imgHeadAddress ;
	private List<ReturnTemplateInfo> returnTemplateInfos;
	/**
	 * Finishes this screen when the action registered in onCreate is broadcast.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			SelectMicroWebReturnCouponsTemplateActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_web_return_coupon_template);
		bitmapUtils = new BitmapUtils(this);
		LoginValueUtils loginValueUtils = new LoginValueUtils();
        // Prefix that every template image path is joined to with "/".
        imgHeadAddress = loginValueUtils.getAppNodeUrl();
		initView();
		HttpRequestNew.GetReturnCouponTemplate(this, true, new CommonRequestListener() {
			@Override
			public void response(Object obj) {
				GetReturnTemplates returnTemplates = null;
				// A wrong object type, or a null response making the getter call throw, is treated
				// as failure and leads to the error toast.
				try{
					returnTemplates = (GetReturnTemplates) obj;
					activityRule = returnTemplates.getActivityRule();
					currentTemplateId = returnTemplates.getTemplateId();
				}catch (Exception e){
					returnTemplates = null;
				}
				if(returnTemplates != null){
					returnTemplateInfos = returnTemplates.getData();
					initData(returnTemplates.getData());
				}else{
					UITools.Toast("获取返券活动模板失败！");
				}

			}
		});
		IntentFilter filter = new IntentFilter() ;
		filter.addAction("Finish_MicroWeb_ReturnCoupons_Template_Settings");
		// Registered for the whole life of the activity and paired with the unregister in
		// onDestroy.
		registerReceiver(finishReceiver,filter);
	}


	private void initView(){
		// "change_template" means an existing theme is being replaced: the button reads confirm
		// instead of next, and next() takes the change path.
		if(getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("change_template")){
			setTitle("更换主题");
			tv_ensure.setText("确定");
		}else{
			setTitle("选择主题");
			tv_ensure.setText("下一步");
		}
		tv_ensure.setVisibility(LinearLayout.VISIBLE);
		tv_ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				next();
			}
		});
		ivShowTemplate = (ImageView) findViewById(R.id.iv_show_template);
		llTemplate = (LinearLayout) findViewById(R.id.ll_template);
	}

	private void initData(List<ReturnTemplateInfo> returnTemplateInfos){
		// Clears any earlier rows so a repeated call doesn't add duplicates.
		llTemplate.removeAllViews();
		for (ReturnTemplateInfo template : returnTemplateInfos) {
			//1.获取模板内容
			if(currentTemplateId != null && currentTemplateId.equals(template.getId())){
				currentTemplateImageUrl = template.getHeadImageUrl();
				currentBaseColor = template.getBaseColor();
				currentFontColor = template.getFontColor();
				activityRuleIconUrl = template.getActivityRuleIconUrl();
				editTextColor = template.getEditTextColor();
				addTemplate(template, true);
			}else{
				addTemplate(template, false);
			}
		}
	}

	/**
	 * Builds one thumbnail row and, when isChecked, also fills the shared large preview. The item
	 * view's own iv_show_template is a thumbnail separate from the ivShowTemplate field.
	 */
	private void addTemplate(ReturnTemplateInfo template, final boolean isChecked){
		View v = LayoutInflater.from(this).inflate(R.layout.item_return_coupon_template, null);
		ImageView iv_show_template = (ImageView)v.findViewById(R.id.iv_show_template);
		//加载图片
		bitmapUtils.display(iv_show_template,imgHeadAddress+ "/"+template.getIconImageUrl());
		TextView tv_template = (TextView)v.findViewById(R.id.tv_template);
		tv_template.setText(template.getThemeName());
		final ImageView iv_is_check = (ImageView)v.findViewById(R.id.iv_is_check);

		if(isChecked){
			iv_is_check.setVisibility(View.VISIBLE);
			currentShowIcon = iv_is_check;
			// Scales the preview to the screen width minus 60 dp while keeping its aspect ratio.
			// For example, a 1080 px screen at density 3 gives 900 px, so a 600x1200 bitmap
			// becomes 900x1800.
			bitmapUtils.display(ivShowTemplate,imgHeadAddress+ "/" +template.getTemplateImageUrl(),new BitmapLoadCallBack<ImageView>() {
				@Override
				public void onLoadFailed(ImageView imageView, String s,
										 Drawable drawable) {

				}
				@Override
				public void onLoadCompleted(ImageView imageView, String s,
											Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig,
											BitmapLoadFrom bitmapLoadFrom) {
					float w = bitmap.getWidth();
					float h  = bitmap.getHeight();
					float width = ScreenUtils.getScreenWidth(SelectMicroWebReturnCouponsTemplateActivity.this) - ScreenUtils.dip2px(SelectMicroWebReturnCouponsTemplateActivity.this, 60);
					float ss = width/w;
					float hight = ss*h;
					// The cast requires the preview ImageView to sit in a RelativeLayout.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
					params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					params.width = (int)width;
					params.height = (int)hight;
					imageView.setLayoutParams(params);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setImageBitmap(bitmap);
				}

			});
		}
		// The template is stored on the thumbnail so the shared click handler can read it back.
		iv_show_template.setTag(template);
		iv_show_template.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ReturnTemplateInfo info = (ReturnTemplateInfo)v.getTag();
				// Loads the tapped template's preview with the same sizing as the pre-marked one.
				bitmapUtils.display(ivShowTemplate, imgHeadAddress + "/" + info.getTemplateImageUrl(),new BitmapLoadCallBack<ImageView>() {
					@Override
					public void onLoadFailed(ImageView imageView, String s,
											 Drawable drawable) {

					}
					@Override
					public void onLoadCompleted(ImageView imageView, String s,
												Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig,
												BitmapLoadFrom bitmapLoadFrom) {
						float w = bitmap.getWidth();
						float h  = bitmap.getHeight();
						float width = ScreenUtils.getScreenWidth(SelectMicroWebReturnCouponsTemplateActivity.this) - ScreenUtils.dip2px(SelectMicroWebReturnCouponsTemplateActivity.this, 60);
						float ss = width/w;
						float hight = ss*h;
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
						params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
						params.width = (int)width;
						params.height = (int)hight;
						imageView.setLayoutParams(params);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageView.setImageBitmap(bitmap);
					}

				});
				// These fields are what next() sends, so the last tapped template wins.
				currentTemplateId = info.getId();
				currentTemplateImageUrl = info.getHeadImageUrl();
				currentBaseColor = info.getBaseColor();
				currentFontColor = info.getFontColor();
				activityRuleIconUrl = info.getActivityRuleIconUrl();
				editTextColor = info.getEditTextColor();
				// 没有预选模板时 currentShowIcon 为空
				if(currentShowIcon != null){
					currentShowIcon.setVisibility(View.GONE);
				}
				// Only one check mark is visible at a time, since the previous one is hidden
				// first.
				iv_is_check.setVisibility(View.VISIBLE);
				currentShowIcon = iv_is_check;
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margin is in raw pixels, not dp.
		params.leftMargin = 76;
		llTemplate.addView(v, params);
	}

	/**
	 * The change path sends only the template id; if the request succeeds it opens the preview
	 * screen and closes this one. Otherwise it opens the editor and stays open until the finish
	 * broadcast arrives.
	 */
	private void next(){
		if(getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("change_template")){
			HttpRequestNew.ChangeTemplate(SelectMicroWebReturnCouponsTemplateActivity.this, new OnRequestListener() {
				@Override
				public void onRequest(boolean isRequestOk) {
					if(isRequestOk){
						UITools.Toast("更换模板成功！");
						startActivity(new Intent(SelectMicroWebReturnCouponsTemplateActivity.this,PreviewReturnCouponActivity.class));
						finish();
					}else{
						UITools.Toast("更换模板失败！");
					}
				}
			}, currentTemplateId);
		}else{
			Intent intent = new Intent(SelectMicroWebReturnCouponsTemplateActivity.this, EditMicroWebReturnCouponTemplateActivity.class);
			// "template_first" tells the editor that it was opened from this first-time selection;
			// the other extras carry the chosen template's fields.
			intent.putExtra("from", "template_first");
			intent.putExtra("activityRule",activityRule);
			intent.putExtra("templateId",currentTemplateId);
			intent.putExtra("imageUrl",currentTemplateImageUrl);
			intent.putExtra("baseColor",currentBaseColor);
			intent.putExtra("fontColor",currentFontColor);
			intent.putExtra("activityRuleIconUrl",activityRuleIconUrl);
			intent.putExtra("editTextColor",editTextColor);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the receiver registered in onCreate would outlive the activity.
		unregisterReceiver(finishReceiver);
	}
}
