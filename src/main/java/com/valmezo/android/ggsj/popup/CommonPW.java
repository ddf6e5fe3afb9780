/*
 * Shows a full-screen bottom popup with one wheel listing the given names, an optional title and a
 * confirm button. The constructor stores the names and the callback and builds the view through
 * initView; setDefaultValueIndex can then move the wheel. Confirming passes the wheel's index and
 * the name at that index to CommonPWCallBack, while tapping the bottom layout only closes the
 * window.
 */
package com.valmezo.android.ggsj.popup;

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
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyNumberPicker;

/**
 * @desc 自定义popuwindow选择框
 */
public class CommonPW extends PopupWindow implements View.OnClickListener {

    private String mTittle;
    /**
     * Shown on the wheel; its indexes 0 to length-1 are the wheel's values and are used to look
     * the name up again on confirm.
     */
    private String[] selectName;
    private CommonPWCallBack commonPWCallBack;
    /**
     * Wheel position used when the view is built; it stays 0 unless setDefaultValueIndex accepts
     * an index.
     */
    private int defauleIndex = 0;
    private LinearLayout linearLayoutBottom;
    private MyNumberPicker numberPicker;
    private TextView titleTv;
    private LayoutInflater inflater;
    private Button sureButton;

    public CommonPW(Context context, String title, String[] name, CommonPWCallBack commonPWCallBack) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.mTittle = title;
        this.selectName = name;
        this.commonPWCallBack = commonPWCallBack;
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        initView();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 设置默认选中位置
     */
    public void setDefaultValueIndex(int index) {
        // Out-of-range indexes are ignored. Example: with three names, index 3 returns early and
        // the wheel keeps its position, while index 2 selects the last name.
        if (index < 0 || index > selectName.length - 1) {
            return;
        }
        this.defauleIndex = index;
        numberPicker.setValue(defauleIndex);
    }

    /**
     * 初始化控件
     */
    public void initView() {
        View diyView = inflater.inflate(R.layout.popup_window_common, null);
        numberPicker = (MyNumberPicker) diyView.findViewById(R.id.text_font_setting_number_picker);
        sureButton = (Button) diyView.findViewById(R.id.sure_btn);
        titleTv = (TextView) diyView.findViewById(R.id.tv_title);
        linearLayoutBottom = (LinearLayout) diyView.findViewById(R.id.bottom_layout);

        // Blocks focus on the wheel's children so its inner text field doesn't take focus and open
        // the keyboard.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Value i displays selectName[i]; wrapping is off, so the wheel stops at the first and
        // last names.
        numberPicker.setDisplayedValues(selectName);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(selectName.length - 1);
        numberPicker.setValue(defauleIndex);
        numberPicker.setWrapSelectorWheel(false);

        // An empty or null title leaves whatever title text the layout already has.
        if (!TextUtils.isEmpty(mTittle)) {
            titleTv.setText(mTittle);
        }

        sureButton.setOnClickListener(this);
        linearLayoutBottom.setOnClickListener(this);
        this.setContentView(diyView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The bottom layout closes the popup without calling back.
            case R.id.bottom_layout:
                dismiss();
                break;
            case R.id.sure_btn:
                if (commonPWCallBack != null) {
                    // Reports the current wheel position and its name; for example, names {a, b,
                    // c} with the wheel on 1 give select(1, "b").
                    commonPWCallBack.select(numberPicker.getValue(), selectName[numberPicker.getValue()]);
                }
                dismiss();
                break;
        }
    }

    public interface CommonPWCallBack {
        void select(int position, String val);
    }

    /**
     * 在屏幕底部显示
     */
    public void showPopupWindow(View view) {
        if (!isShowing()) {
            // Replaces the PopupAnimation style set in the constructor with the platform activity
            // animation just before showing.
            setAnimationStyle(android.R.style.Animation_Activity);
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
}
