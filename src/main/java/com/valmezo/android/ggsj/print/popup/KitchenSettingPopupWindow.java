/*
 * Bottom popup with a single NumberPicker for one of three kitchen print settings: text size,
 * print format or paper width, chosen by the type passed in. The constructor fills the option
 * labels and then builds the view, which needs those labels for the picker's range and starting
 * selection. The starting position comes from QNPrinterSetting for size and format, and from
 * setCurStr for paper. Confirming hands the label at the picked position to
 * OnSetTextFontClickListener and closes the popup.
 */
package com.valmezo.android.ggsj.print.popup;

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
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;

/**
 * 厨房打印字体、格式、纸张宽度的选择弹窗
 */
public class KitchenSettingPopupWindow extends PopupWindow implements View.OnClickListener {
    private View textFontSettingView;
    private LayoutInflater inflater;
    private NumberPicker numberPicker;
    private Button sureButton;
    private LinearLayout linearLayoutBottom;
    private String[] textFont;
    /**
     * curStr starts empty, so in paper mode no option is matched until setCurStr supplies a label.
     */
    private String tempTextFont, curStr="";
    public OnSetTextFontClickListener onSetTextFontClickListener;
    public static final int SETTING_TYPE_TEXT_FONT = 1;
    public static final int SETTING_TYPE_PRINT_FORMAT = 2;
    public static final int SETTING_TYPE_PAPER = 3;
    /**
     * Any type other than 1 or 3 falls through to the print format options in initData and
     * setPickerSelect.
     */
    private int mSettingType = SETTING_TYPE_TEXT_FONT;
    private String mTittle = "";
    private CartingToDeliveryUtils deliveryUtils = CartingToDeliveryUtils.getInstance(null);
    private TextView titleTv;

    public KitchenSettingPopupWindow(Context context,String tittle,int type) {
        super(context);
        inflater = LayoutInflater.from(context);
        mSettingType = type;
        mTittle = tittle;
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        // initData must run before setPopWindowView, because the picker's displayed values and its
        // maximum index are taken from textFont.
        initData();
        setPopWindowView();
        this.setContentView(textFontSettingView);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Re-runs the selection so that a paper label set after construction moves the picker; in the
     * other modes curStr is not read.
     */
    public void setCurStr(String str) {
        curStr = str;
        setPickerSelect();
    }

    private void initData() {
        if (mSettingType == SETTING_TYPE_TEXT_FONT) {
            textFont = new String[]{"标准", "大"};
        } else if (mSettingType == SETTING_TYPE_PAPER) {
            textFont = new String[]{"58mm", "80mm"};
        } else {
            // The second format label is read from the printFormatOneDish field of the delivery
            // utility.
            textFont = new String[]{"标准", deliveryUtils.printFormatOneDish};
        }
    }

    public void setPickerSelect() {
        if (mSettingType == SETTING_TYPE_TEXT_FONT) {
            // A stored "0" selects index 0 and "1" selects index 1; any other non-empty value
            // leaves the picker where it is, and an empty value selects 0.
            if (!QNPrinterSetting.getPrintTextSize().isEmpty()) {
                if (QNPrinterSetting.getPrintTextSize().equals("0")) {
                    numberPicker.setValue(0);
                } else if (QNPrinterSetting.getPrintTextSize().equals("1")) {
                    numberPicker.setValue(1);
                }
            } else {
                numberPicker.setValue(0);
            }
        } else if (mSettingType == SETTING_TYPE_PAPER) {
            if (!TextUtils.isEmpty(curStr)) {
                // Matches curStr against the labels, so "80mm" selects index 1; a label with no
                // match leaves the position unchanged.
                for (int i = 0; i < textFont.length; i++) {
                    if (curStr.equals(textFont[i])) {
                        numberPicker.setValue(i);
                        break;
                    }
                }
            }
        } else {
            String printKitchenFormat = QNPrinterSetting.getPrintKitchenFormat();
            if(!TextUtils.isEmpty(printKitchenFormat)){
                if("0".equals(printKitchenFormat)){
                    numberPicker.setValue(0);
                }else if("1".equals(printKitchenFormat)){
                    numberPicker.setValue(1);
                }
            }else{
                numberPicker.setValue(0);
            }
        }
    }

    public void setPopWindowView() {
        textFontSettingView = inflater.inflate(R.layout.popup_window_text_font_setting, null);
        numberPicker = textFontSettingView.findViewById(R.id.text_font_setting_number_picker);
        sureButton = textFontSettingView.findViewById(R.id.sure_btn);
        titleTv = textFontSettingView.findViewById(R.id.tv_title);
        linearLayoutBottom = textFontSettingView.findViewById(R.id.bottom_layout);
        //设置滑动的时候不弹出软键 盘
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        //设置要显示的内容,因为要显示的内容不是数字，所以用setDisplayedValues方法
        numberPicker.setDisplayedValues(textFont);
        //设置最小值
        numberPicker.setMinValue(0);
        //设置最大值，为设置的内容的下标
        numberPicker.setMaxValue(textFont.length - 1);
        if(!TextUtils.isEmpty(mTittle)){
            titleTv.setText(mTittle);
        }
        // Runs after the range is set, since setValue is bounded by the picker's minimum and
        // maximum.
        setPickerSelect();

        sureButton.setOnClickListener(this);
        linearLayoutBottom.setOnClickListener(this);
    }

    public void setOnSetTextFontClickListener(OnSetTextFontClickListener onSetTextFontClickListener) {
        this.onSetTextFontClickListener = onSetTextFontClickListener;
    }

    public interface OnSetTextFontClickListener {
        void onSet(String textFont);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Replaces the PopupAnimation style set in the constructor with the activity animation
            // on each show; calls made while the popup is already showing do nothing.
            this.setAnimationStyle(android.R.style.Animation_Activity);
            // 从底部显示popwindow
            this.showAtLocation(parent,
                    Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the bottom layout closes the popup without calling the listener.
            case R.id.bottom_layout:
                dismiss();
                break;
            case R.id.sure_btn:
                // Passes the label, not the index: paper position 1 yields "80mm". A listener has
                // to be set before the confirm button is pressed.
                tempTextFont = textFont[numberPicker.getValue()];
                onSetTextFontClickListener.onSet(tempTextFont);
                dismiss();
                break;
            default:
                break;
        }
    }

}
