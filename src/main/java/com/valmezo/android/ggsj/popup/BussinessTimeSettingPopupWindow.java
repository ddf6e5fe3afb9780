/*
 * Shows a half-screen popup with four NumberPickers for start and end hours and minutes, and
 * returns both times as zero-padded "HH:mm" strings through BussinessTimeListener. The constructor
 * parses the incoming time strings into t1 to t4. setPopupContentView seeds the pickers with those
 * values and uses this class as their shared Formatter. Confirm formats the four values, calls the
 * listener if one is set, and dismisses. A dismiss listener registered in the constructor restores
 * the host window alpha whatever closes the popup.
 */
package com.valmezo.android.ggsj.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.ScreenUtils;

@SuppressLint("InflateParams")
public class BussinessTimeSettingPopupWindow extends PopupWindow implements
		NumberPicker.Formatter{


	/**
	 * In order, t1 to t4 hold the start hour, start minute, end hour and end minute parsed in the
	 * constructor.
	 */
	private int t1;
	private int t2;
	private int t3;
	private int t4;

	public interface BussinessTimeListener {
		void time(String startTime, String endTime);
	}

	private Activity mContext;
	private BussinessTimeListener mListener;
	private View contentView;

	private TextView time_setting_title;
	private NumberPicker np1, np2, np3, np4;

	public BussinessTimeSettingPopupWindow(Activity context,
										   BussinessTimeListener listener, String startTime, String endTime, String title) {
		mContext = context;
		mListener = listener;
		// Each time is split at its first colon, so "09:30" gives 9 and 30. A string without a
		// colon makes substring(0, -1) throw, and non-numeric parts throw NumberFormatException.
		t1 = Integer.valueOf(startTime.substring(0, startTime.indexOf(":")));
		t2 = Integer.valueOf(startTime.substring(startTime.indexOf(":") + 1));
		t3 = Integer.valueOf(endTime.substring(0, endTime.indexOf(":")));
		t4 = Integer.valueOf(endTime.substring(endTime.indexOf(":") + 1));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The height is half the screen height reported by ScreenUtils, minus 50.
		setHeight(ScreenUtils.getScreenHeight(mContext) / 2 - 50);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new PaintDrawable());
		setPopupContentView(title);
		// Restores full opacity on every dismissal, whether it comes from confirm, an outside
		// touch or the back key.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public static BussinessTimeSettingPopupWindow getInstance(Activity context,
			BussinessTimeListener listener, String startTime, String endTime, String title) {
		return new BussinessTimeSettingPopupWindow(context, listener, startTime, endTime, title);
	}

	private void setPopupContentView(String title) {
		contentView = LayoutInflater.from(mContext).inflate(
				R.layout.popup_business_time_setting, null);
		time_setting_title = (TextView) contentView.findViewById(R.id.time_setting_title);
		time_setting_title.setText(title);
		np1 = (NumberPicker) contentView.findViewById(R.id.np1);
		np2 = (NumberPicker) contentView.findViewById(R.id.np2);
		np3 = (NumberPicker) contentView.findViewById(R.id.np3);
		np4 = (NumberPicker) contentView.findViewById(R.id.np4);
		// Each range is set before setValue, because the picker clamps a value against its current
		// bounds and the default max would otherwise turn any hour into 0.
		np1.setMinValue(0);
		np1.setMaxValue(23);
		np1.setValue(t1);
		// Uses format below, so single digits display with a leading zero.
		np1.setFormatter(this);
		// Blocking descendant focus stops the picker's inner text field from taking focus and
		// opening the keyboard.
		np1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		np2.setMinValue(0);
		np2.setMaxValue(59);
		np2.setValue(t2);
		np2.setFormatter(this);
		np2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		np3.setMinValue(0);
		np3.setMaxValue(23);
		np3.setValue(t3);
		np3.setFormatter(this);
		np3.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		np4.setMinValue(0);
		np4.setMaxValue(59);
		np4.setValue(t4);
		np4.setFormatter(this);
		np4.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		(contentView.findViewById(R.id.confirm_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// For example, picker values 8, 5, 22 and 0 produce the start time "08:05"
						// and the end time "22:00".
						String s1 = format(np1.getValue());
						String s2 = format(np2.getValue());
						String s3 = format(np3.getValue());
						String s4 = format(np4.getValue());
						String startTime = s1 + ":" + s2;
						String endTime = s3 + ":" + s4;
						if (mListener != null) {
							mListener.time(startTime, endTime);
						}
						dismissPopup();
					}
				});
		setContentView(contentView);

	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	public void dismissPopup() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		mContext.getWindow().setAttributes(lp);
	}

	@Override
	public String format(int value) {
		String tmpStr = String.valueOf(value);
		if (value < 10) {
			tmpStr = "0" + tmpStr;
		}
		return tmpStr;
	}

}
