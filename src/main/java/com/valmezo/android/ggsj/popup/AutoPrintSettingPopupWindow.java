/*
 * Shows a full-screen picker popup for choosing a print count, or an option from a caller-supplied
 * list, and reports the chosen index through OnPrintNumSelect. Both getInstance overloads reach
 * the private constructor. When no option array is given, the constructor fills a default list and
 * then calls setPopupContentView. That method binds a NumberPicker over the list, preselects
 * beforeNum and wires two click handlers. Confirm reports the picker index and dismisses, while
 * tapping the dismiss area only dismisses. Dismissal goes through dismissPopup, which first resets
 * the host window alpha.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

public class AutoPrintSettingPopupWindow extends PopupWindow {


    private Activity mContext;
    private View contentView;
    private NumberPicker numberPicker;
    private OnPrintNumSelect mListener;
    private int sureNum = 1;
    private int navHeight = 0;
    private RelativeLayout rl_dismiss_pop_win;
    private String[] mNum;
    private TextView popTitle;
    private String mPopTitle;
    private int beforeNum;

    private AutoPrintSettingPopupWindow(Activity context, String popTitle, int beforeNum, String[] num, OnPrintNumSelect listener) {
        mContext = context;
        mListener = listener;
        this.beforeNum = beforeNum;
        this.mPopTitle = popTitle;
        mNum = num;
        // A null or empty array gets the default list of eleven entries. Index 0 means no printing
        // and indexes 1 to 10 are labelled "1" to "10", so with the default list the reported
        // index equals the print count.
        if(mNum == null || mNum.length == 0) {
            mNum = new String[11];
            mNum[0] = "不打印";
            for(int i = 1; i < mNum.length; i++) {
                mNum[i] = i+"";
            }
        }
        sureNum = beforeNum;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPopupContentView();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static AutoPrintSettingPopupWindow getInstance(Activity context, String popTitle, int beforeNum, OnPrintNumSelect listener) {
        return new AutoPrintSettingPopupWindow(context, popTitle, beforeNum, null, listener);
    }

    public static AutoPrintSettingPopupWindow getInstance(Activity context,String popTitle, int beforeNum, String[] num, OnPrintNumSelect listener) {
        return new AutoPrintSettingPopupWindow(context, popTitle, beforeNum, num, listener);
    }

    private void setPopupContentView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_auto_print_set, null);
        // A background drawable is set so that outside touches and back presses on this focusable
        // popup can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        numberPicker = (NumberPicker) contentView.findViewById(R.id.period_picker);
        popTitle = (TextView) contentView.findViewById(R.id.pop_title_tv);
        popTitle.setText(mPopTitle);
        rl_dismiss_pop_win = (RelativeLayout) contentView.findViewById(R.id.rl_dismiss_pop_win);

        // The range runs from 0 to length - 1, so each picker value is exactly an index into mNum.
        // The max is set before the labels so the range already matches the array length.
        numberPicker.setMaxValue(mNum.length - 1);
        numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setDisplayedValues(mNum);
        numberPicker.setMinValue(0);
        // A negative beforeNum falls back to index 1, which in the default list is a count of one.
        if (beforeNum >= 0) {
            numberPicker.setValue(beforeNum);
        } else {
            numberPicker.setValue(1);
        }
        (contentView.findViewById(R.id.confirm_btn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getValue is the array index, not the label. For example, with a custom list
                // {"A", "B"}, choosing "B" reports 1.
                int item = numberPicker.getValue();
                mListener.onSelect(item);
                dismissPopup();
            }
        });
        rl_dismiss_pop_win.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        setContentView(contentView);

    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Replaces the PopupAnimation style set during construction with the platform activity
            // animation each time the popup is shown.
            setAnimationStyle(android.R.style.Animation_Activity);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissPopup() {
        if (this.isShowing()) {
            backgroundAlpha(1.0f);
            this.dismiss();
        }
    }

    /**
     * Receives the index selected in the picker.
     */
    public interface OnPrintNumSelect {
        void onSelect(int num);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Reads the host Activity's window attributes, changes only alpha and writes them back;
        // 1.0 restores full opacity.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

}
