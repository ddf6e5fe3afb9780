/*
 * Shows a bottom-anchored popup where the user picks a period in days from the multiples of 5
 * between 5 and 300 on a NumberPicker. The constructor sizes the window to full width and half the
 * screen height minus 100 px, then builds the picker, which starts at the day passed in. Confirm
 * converts the picked index back to days, hands them to the listener as a string and closes the
 * popup.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.utils.ScreenUtils;

/**
 * 订单时间设置弹框
 *
 */
public class PeriodSettingPopupWindow extends PopupWindow {
    private View contentView;
    private Activity mContext;
    /**
     * Overwritten on confirm with the day count that is sent to the listener.
     */
    private int sureDays = 30;
    private int beforeDay;
    /**
     * Vertical offset from the bottom edge used by showAtLocation.
     */
    private int navHeight = 0; // 是否预留 底部导航
    private MyAutoCompleteEditText.PopupChoseListener mListener;

    private PeriodSettingPopupWindow(Activity mContext,int day,MyAutoCompleteEditText.PopupChoseListener listener) {
        super();
        this.mContext = mContext;
        this.mListener = listener;
        this.beforeDay = day;
        if(day % 5 == 0){
            sureDays = day;
        }

        // 设置弹窗宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗高度
        this.setHeight(ScreenUtils.getScreenHeight(mContext)/2 - 100);
        // 加载弹窗内容
        setPopupContentView();

        // 键盘弹出时调整布局大小
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static PeriodSettingPopupWindow getInstance(Activity mContext,int day,MyAutoCompleteEditText.PopupChoseListener listener) {
        return new PeriodSettingPopupWindow(mContext,day,listener);
    }

    private void setPopupContentView(){
        // 加载弹窗布局
        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popup_window_period_set, null);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimation);

        final NumberPicker numberPicker = (NumberPicker) contentView.findViewById(R.id.period_picker);
        // Index i shows (i+1)*5 days, so the 60 labels run "5", "10", … "300".
        String[] display = new String[60];
        for (int i = 0; i < display.length; i++) {
            display[i] = ((i+1)*5)+"";
        }
        // Range 0 to 59 matches the 60 labels one to one, as NumberPicker requires for displayed
        // values.
        numberPicker.setMaxValue(display.length -1);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 禁止编辑输入框
        numberPicker.setDisplayedValues(display); // 显示5的倍数天数
        numberPicker.setMinValue(0);//设置最小值
        // This condition holds for days 5 through 304, so the start index is day/5 - 1. For example,
        // 30 gives index 5 ("30"), and 12 rounds down to index 1 ("10").
        if(beforeDay/5 >= 1 && beforeDay/5 <= display.length){
            numberPicker.setValue(beforeDay/5 -1);//设置初始值
        }else {
            // Index 5 shows "30", used for days below 5 or above 304.
            numberPicker.setValue(5);//设置初始值
        }
        Button confirm = (Button)contentView.findViewById(R.id.confirm_btn);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = numberPicker.getValue();
                // Maps the index back to days, e.g. index 11 gives (11+1)*5 = 60.
                sureDays = (value + 1) * 5;
                mListener.onSelect("" + sureDays);
                dismissPopup();

            }
        });
        // 设置弹窗PopupWindow的布局
        setContentView(contentView);
    }

    // 显示弹窗
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            // Placed at the bottom of the anchor view's window, raised by navHeight pixels.
            showAtLocation(view, Gravity.BOTTOM,0,navHeight);
        }
    }

    // 关闭
    public void dismissPopup() {
        if (this.isShowing()) {
            // Resets the activity window to full opacity before closing.
            backgroundAlpha(1f);
            this.dismiss();
        }
    }

    // 设置窗口背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not the popup; 1f is fully opaque.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 透明度
        mContext.getWindow().setAttributes(lp);
    }
}
