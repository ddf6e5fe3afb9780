/*
 * Lets the user view and change the dish menu style: big picture, small picture or no picture.
 * Each onResume shows the loading dialog and queries the server. The results "1", "3" and "4" map
 * to the three style constants, and setupUI redraws the images, text colors and layout visibility
 * to match. Tapping the big or small image sends an update and redraws only if it succeeds.
 * menuStyle is the state shared between the callbacks and setupUI, and every request hides the
 * dialog again in its callback.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;

/**
 * 菜单样式
 */
public class DishMenuStyleActivity extends BaseActivity {
	/**
	 * Local codes used only by menuStyle and setupUI; they differ from the server strings "1", "3"
	 * and "4" mapped in onResume.
	 */
	private final static int BIG_PIC_STYLE = 0;
	private final static int SMALL_PIC_STYLE = 1;
	private final static int NO_PIC_STYLE = 2;

	@BindView(R.id.big_style)
	ImageView bigStyle;                //大菜单样式图
	@BindView(R.id.small_style)
	ImageView smallStyle;              //小菜单样式图
	@BindView(R.id.big_style_tv)
	TextView bigStyleTv;            //大菜单样式文字
	@BindView(R.id.small_style_tv)
	TextView smallStyleTv;          //小菜单样式文字
	@BindView(R.id.no_pic_lay)
	LinearLayout noPicLay;                //无图展示布局
	@BindView(R.id.hava_pic_lay)
	LinearLayout havaPicLay;              //有图展示布局

	private Context mContext;
	private int menuStyle;                  //菜单样式状态
	private Dialog loadingDialog;           //加载对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_dish_menu_style);
		// Binding must follow setContentView so the annotated ids can be found in the inflated
		// layout.
		ButterKnife.bind(this);
		initUI();
	}

	private void initUI() {
		title_txt.setText("菜单样式");
		// Created once and reused by every request through controlLoadingDialog.
		loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading),true);
	}

	/**
	 * NO_PIC_STYLE only swaps the two layouts, leaving the images and text colors as they were.
	 * Any other value leaves the screen unchanged.
	 */
	private void setupUI() {
		switch (menuStyle) {
			case BIG_PIC_STYLE:
				havaPicLay.setVisibility(View.VISIBLE);
				noPicLay.setVisibility(View.GONE);
				bigStyle.setImageResource(R.mipmap.big_style_select);
				smallStyle.setImageResource(R.mipmap.small_style_normal);
				bigStyleTv.setTextColor(mContext.getResources().getColor(R.color.black));
				smallStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
				break;
			case SMALL_PIC_STYLE:
				havaPicLay.setVisibility(View.VISIBLE);
				noPicLay.setVisibility(View.GONE);
				smallStyle.setImageResource(R.mipmap.small_style_select);
				bigStyle.setImageResource(R.mipmap.big_style_normal);
				bigStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
				smallStyleTv.setTextColor(mContext.getResources().getColor(R.color.black));
				break;
			case NO_PIC_STYLE:
				havaPicLay.setVisibility(View.GONE);
				noPicLay.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * The isShowing checks make repeated show or hide calls harmless, so two overlapping requests
	 * cannot show the dialog twice or dismiss it twice.
	 */
	private void controlLoadingDialog(boolean isShow) {
		if (loadingDialog != null) {
			if (isShow && !loadingDialog.isShowing()) {
				loadingDialog.show();
			} else if (!isShow && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		controlLoadingDialog(true);
		NewHttpReguest.queryDishMenuStyle(mContext, new OnGetRefundListener() {
			@Override
			public void onRequest(boolean isRequestOk, String result) {
				// Any other result keeps the previous menuStyle and shows one of two toasts: a
				// data error if the request succeeded, or a fetch failure if it did not. On the
				// first load the int field defaults to 0, BIG_PIC_STYLE.
				if ("1".equals(result)) {
					menuStyle = BIG_PIC_STYLE;
				} else if ("3".equals(result)) {
					menuStyle = SMALL_PIC_STYLE;
				} else if ("4".equals(result)) {
					menuStyle = NO_PIC_STYLE;
				} else if (isRequestOk) {
					UITools.makeToast("数据异常", mContext);
				} else {
					UITools.makeToast("获取数据失败", mContext);
				}
				// Runs even after a failure so the screen reflects the last known style.
				setupUI();
				controlLoadingDialog(false);
			}
		});
	}

	@OnClick({R.id.big_style, R.id.small_style})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.small_style:
				controlLoadingDialog(true);
				// The boolean asks for the big style when true. Only isRequestOk decides the
				// outcome; the result string is ignored.
				NewHttpReguest.updateDishMenuStyle(mContext, false, new OnGetRefundListener() {
					@Override
					public void onRequest(boolean isRequestOk, String result) {
						if (isRequestOk) {
							menuStyle = SMALL_PIC_STYLE;
							setupUI();
						} else {
							UITools.makeToast("操作失败", mContext);
						}
						controlLoadingDialog(false);
					}
				});
				break;
			case R.id.big_style:
				controlLoadingDialog(true);
				NewHttpReguest.updateDishMenuStyle(mContext, true, new OnGetRefundListener() {
					@Override
					public void onRequest(boolean isRequestOk, String result) {
						if (isRequestOk) {
							menuStyle = BIG_PIC_STYLE;
							setupUI();
						} else {
							UITools.makeToast("操作失败", mContext);
						}
						controlLoadingDialog(false);
					}
				});

				break;
		}
	}
}
