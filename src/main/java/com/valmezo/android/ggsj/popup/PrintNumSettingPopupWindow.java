/*
 * A full-screen pop-up, shown from the bottom, in which the user picks a print count from 1 to 60
 * on a NumberPicker. It is created through getInstance with the previous count, which is
 * preselected. Confirm passes the chosen count as a string to OnPrintNumSelect and closes the
 * pop-up; tapping the dismiss area closes it without reporting. dismissPopup resets the activity
 * window alpha to 1.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valmezo.android.ggsj.R;

/**
 * 打印数量设置
 */
public class PrintNumSettingPopupWindow extends PopupWindow {
    private Activity mContext;
    private NumberPicker numberPicker;
    private View contentView;
    private RelativeLayout rl_dismiss_pop_win;
    private OnPrintNumSelect mListener;
    private int beforeNum;

    /**
     * Holds the last confirmed count; the constructor starts it at beforeNum.
     */
    private int sureNum = 1;
    private int navHeight = 0;

    private PrintNumSettingPopupWindow(Activity mContext, int beforeNum, OnPrintNumSelect listener) {
        this.mContext = mContext;
        this.mListener = listener;
        this.beforeNum = beforeNum;
        this.sureNum = beforeNum;
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setPopupContentView();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static PrintNumSettingPopupWindow getInstance(Activity activity, int beforeNum, OnPrintNumSelect listener) {
        return new PrintNumSettingPopupWindow(activity, beforeNum, listener);
    }

    /**
     * 自定内容
     */
    private void setPopupContentView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_print_num_set, null);
        this.setBackgroundDrawable(new BitmapDrawable());// 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        numberPicker = (NumberPicker) contentView.findViewById(R.id.period_picker);
        rl_dismiss_pop_win = (RelativeLayout) contentView.findViewById(R.id.rl_dismiss_pop_win);

        // Picker index i displays i + 1, so indices 0 to 59 show the counts 1 to 60.
        String data[] = new String[60];
        for (int i = 0; i < data.length; i++) {
            data[i] = (i + 1) + "";
        }
        // The range 0 to 59 covers exactly the 60 labels; NumberPicker needs at least one label
        // for each value in its range.
        numberPicker.setMaxValue(data.length - 1);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // count is chosen only by scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setDisplayedValues(data);
        numberPicker.setMinValue(0);
        // The count is converted to an index: a beforeNum of 5 selects index 4, which displays
        // "5".
        if (beforeNum > 0) {
            numberPicker.setValue(beforeNum - 1);
        } else {
            // For zero or a negative beforeNum, index 0 is preselected, which displays "1".
            numberPicker.setValue(0);
        }
        ((Button) contentView.findViewById(R.id.confirm_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = numberPicker.getValue();
                // The index is converted back to a count: index 2 becomes 3.
                sureNum = position + 1;
                mListener.onSelect("" + sureNum);
                dismissPopup();
            }
        });
        rl_dismiss_pop_win.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
        setContentView(contentView);
    }

    /**
     * 显示小窗口
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // This overrides the PopupAnimation style set in setPopupContentView each time the
            // pop-up is shown.
            this.setAnimationStyle(android.R.style.Animation_Activity);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissPopup() {
        if (this.isShowing()) {
            // Only this path resets alpha; a close by an outside touch or Back calls dismiss
            // directly and skips the reset.
            backgroundAlpha(1f);
            this.dismiss();
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }


    public interface OnPrintNumSelect {
        void onSelect(String name);
    }
}
