/*
 * Full-screen popup with a two-entry NumberPicker for the print text size. The constructor
 * configures the window and calls setPopWindowView, which inflates the layout and preselects the
 * picker from PrinterUtils.getPrintTextSize. showPopupWindow shows it at the bottom of a parent
 * view. On confirm, onClick looks up the label at the picker's index, passes it to the
 * OnSetTextFontClickListener and dismisses; tapping the bottom layout only dismisses. The listener
 * must be set before confirm is tapped, since onClick calls it without a null check.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.PrinterUtils;

/**
 * 打印效果设置
 */
public class TextFontPopupWindow extends PopupWindow implements View.OnClickListener {


    private Button sureButton;
    private View textFontSettingView;
    private LinearLayout linearLayoutBottom;
    private NumberPicker numberPicker;
    /**
     * Labels shown by the picker; the picker value is an index into this array, so 0 means 标准 and
     * 1 means 大.
     */
    private String[] textFont = {"标准", "大"};
    private LayoutInflater inflater;
    /**
     * 设置的字号暂存
     */
    private String tempTextFont;

    /**
     * 确定按钮点击
     */
    public OnSetTextFontClickListener onSetTextFontClickListener;



    public TextFontPopupWindow(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        // A PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android releases.
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // Must run before setContentView because it is what assigns textFontSettingView; reversed,
        // a null view would be set as content.
        setPopWindowView();
        setContentView(textFontSettingView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setPopWindowView() {
        textFontSettingView = inflater.inflate(R.layout.popup_window_text_font_setting, null);
        numberPicker = (NumberPicker) textFontSettingView.findViewById(R.id.text_font_setting_number_picker);
        sureButton = (Button) textFontSettingView.findViewById(R.id.sure_btn);
        linearLayoutBottom = (LinearLayout) textFontSettingView.findViewById(R.id.bottom_layout);
        // Keeps the picker's inner text field from taking focus, so values can only be scrolled,
        // not typed, and no keyboard opens.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setDisplayedValues(textFont);
        // The range 0 to length - 1, here 0 to 1, keeps every picker value a valid index into
        // textFont.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(textFont.length - 1);
        // Stored "0" selects index 0 and "1" selects index 1, and an empty string falls back to 0;
        // any other value leaves the picker as it is. getPrintTextSize must not return null, since
        // isEmpty is called on it.
        if (!PrinterUtils.getPrintTextSize().isEmpty()) {
            if (PrinterUtils.getPrintTextSize().equals("0")) {
                numberPicker.setValue(0);
            } else if (PrinterUtils.getPrintTextSize().equals("1")) {
                numberPicker.setValue(1);
            }
        } else {
            numberPicker.setValue(0);
        }
        sureButton.setOnClickListener(this);
        linearLayoutBottom.setOnClickListener(this);
    }

    public void setOnSetTextFontClickListener(OnSetTextFontClickListener onSetTextFontClickListener) {
        this.onSetTextFontClickListener = onSetTextFontClickListener;
    }

    /**
     * Does nothing when already showing, so repeated calls don't stack; it swaps in the platform
     * activity animation in place of the one set in the constructor.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            setAnimationStyle(android.R.style.Animation_Activity);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                // Example: picker at 1 gives "大"; the listener receives the label, not the "1"
                // that getPrintTextSize is compared against.
                tempTextFont = textFont[numberPicker.getValue()];
                onSetTextFontClickListener.onSet(tempTextFont);
                this.dismiss();
                break;
            // Acts as cancel: the window closes and the listener is not called.
            case R.id.bottom_layout:
                this.dismiss();
                break;
        }
    }

    /**
     * 设置文字样式
     */
    public interface OnSetTextFontClickListener {

        void onSet(String tempTextFont);
    }
}
