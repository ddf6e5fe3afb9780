/*
 * Shows a full-screen picker popup listing MenuGroup names for choosing a department, and reports
 * the chosen index through CommonListener. The constructor copies each group's name into
 * departmentStr and builds the view with setPopWindowView, which binds the picker and preselects
 * an entry through setPickerSelect. setCurStr can later move the picker to the entry whose name
 * matches. Confirm sends the picker index and dismisses, while tapping the bottom area only
 * dismisses.
 */
package com.valmezo.android.ggsj.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.ChoiceMenuGroupNumberPicker;
import com.valmezo.android.ggsj.bean.MenuGroup;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

/** 
 * 菜单管理弹出的设置部门的弹出框
 */
@SuppressLint("InflateParams")
public class ChoiceDepartmentPopupWindow extends PopupWindow implements
		View.OnClickListener {

	/**
	 * Parallel to departmentList, so a picker index is also a position in that list.
	 */
	private String[] departmentStr;
	private Button sureButton;
	private LinearLayout linearLayoutBottom;// 点击底部，使popupWindow消失
	private View textFontSettingView;
	private ChoiceMenuGroupNumberPicker numberPicker;
	private List<MenuGroup> departmentList;
	public CommonListener commonListener;
	/**
	 * An empty value makes setPickerSelect choose index 0.
	 */
	private String curStr = "";
	private String mTittle = "";
	private TextView titleTv;
	private String tempTextDepartment;
	private LayoutInflater inflater;

	public ChoiceDepartmentPopupWindow(Context context, String tittle,
			List<MenuGroup> departmentList,  CommonListener commonListener) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.departmentList = departmentList;
		this.mTittle = tittle;
		this.commonListener = commonListener;
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		departmentStr = new String[departmentList.size()];
		for (int i = 0; i < departmentList.size(); i++) {
			departmentStr[i] = departmentList.get(i).getMenuGroupName();
		}
		setPopWindowView();
		this.setContentView(textFontSettingView);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public void setCurStr(String curStr) {
		this.curStr = curStr;
		setPickerSelect();
	}

	public void setPickerSelect() {
		// Selects the first entry whose name equals curStr, so duplicate names resolve to the
		// earliest one. If nothing matches, the picker keeps its current value.
		if (!TextUtils.isEmpty(curStr)) {
			for (int i = 0; i < departmentStr.length; i++) {
				if (curStr.equals(departmentStr[i])) {
					numberPicker.setValue(i);
					break;
				}
			}
		} else {
			numberPicker.setValue(0);
		}
	}

	public void setPopWindowView() {
		textFontSettingView = inflater.inflate(
				R.layout.popup_window_choice_department, null);
		numberPicker = (ChoiceMenuGroupNumberPicker) textFontSettingView
				.findViewById(R.id.text_choice_department_picker);
		sureButton = (Button) textFontSettingView.findViewById(R.id.sure_btn);
		titleTv = (TextView) textFontSettingView.findViewById(R.id.tv_title);
		linearLayoutBottom = (LinearLayout) textFontSettingView
				.findViewById(R.id.bottom_layout);

		numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		numberPicker.setDisplayedValues(departmentStr);
		numberPicker.setMinValue(0);
		numberPicker.setMaxValue(departmentStr.length - 1);
		numberPicker.setmDividerColor("#999999");

		// The title is replaced only when one was given; otherwise the layout's own title text
		// stays.
		if (!TextUtils.isEmpty(mTittle)) {
			titleTv.setText(mTittle);
		}

		// At construction curStr is still "", so the picker starts at index 0 until setCurStr is
		// called.
		setPickerSelect();
		sureButton.setOnClickListener(this);
		linearLayoutBottom.setOnClickListener(this);
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// Switches to the platform activity animation on each show, replacing the
			// PopupAnimation style set in the constructor.
			setAnimationStyle(android.R.style.Animation_Activity);
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bottom_layout:
			dismiss();
			break;

		case R.id.sure_btn:

			tempTextDepartment = departmentStr[numberPicker.getValue()];
			// The listener receives the picker's index as an Integer, not the department name.
			commonListener.response(numberPicker.getValue());
			dismiss();

			break;


		}
	}
}
