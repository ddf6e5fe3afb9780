/*
 * Full-screen popup that picks the print text size by tapping one of two labels, marking the
 * choice by showing one of two line views. The constructor inflates the layout through setView,
 * then seeds the pending choice textSizeTemp and the line markers from
 * PrinterUtils.getPrintTextSize. Label taps only change textSizeTemp and the markers; confirm
 * copies it into textSize, passes it to the OnSetTextSizeListener and dismisses, while the bottom
 * layout dismisses without reporting. The class has no show method of its own, so callers use the
 * inherited PopupWindow show calls.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;

/**
 * 字号设置
 */
public class TextSizeSettingPopupWindow extends PopupWindow implements View.OnClickListener {


    private Button sureBtn;
    private View view;
    private LinearLayout bottomLayout;
    private LayoutInflater inflater;
    /**
     * Last confirmed value, overwritten only when the confirm button is tapped.
     */
    private String textSize = "标准";
    private TextView bigSizeTv, standardSizeTv;
    /**
     * Pending choice: seeded in the constructor, changed by label taps and reported only on
     * confirm.
     */
    private String textSizeTemp = "";
    private View topLineView;
    private View bottomLineView;
    public OnSetTextSizeListener setTextSizeListener;


    public TextSizeSettingPopupWindow(Context context) {
        super(context);
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        inflater = LayoutInflater.from(context);
        // Has to run before the marker code below, because it assigns topLineView and
        // bottomLineView.
        setView();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A stored size string is turned into a label by PrintUtils.transformToLetters; an empty
        // one falls back to 标准.
        if (!PrinterUtils.getPrintTextSize().isEmpty()) {
            textSizeTemp = PrintUtils.transformToLetters(PrinterUtils.getPrintTextSize());
        } else {
            textSizeTemp = "标准";
        }
        // Stored "0" gives the same marker state as tapping the standard label and "1" the same as
        // tapping big; for an empty or other value the lines keep the visibility the layout gives
        // them.
        if (!PrinterUtils.getPrintTextSize().isEmpty()) {
            if (PrinterUtils.getPrintTextSize().equals("0")) {
                bottomLineView.setVisibility(View.VISIBLE);
                topLineView.setVisibility(View.INVISIBLE);
            } else if (PrinterUtils.getPrintTextSize().equals("1")) {
                bottomLineView.setVisibility(View.INVISIBLE);
                topLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setView() {
        view = inflater.inflate(R.layout.popup_window_textsize_setting, null);
        sureBtn = (Button) view.findViewById(R.id.sure_btn);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        bigSizeTv = (TextView) view.findViewById(R.id.big_textview);
        standardSizeTv = (TextView) view.findViewById(R.id.standard_textview);
        topLineView = view.findViewById(R.id.top_line);
        bottomLineView = view.findViewById(R.id.bottom_line);
        // Focusable plus outside-touchable lets a touch outside the content or the back key close
        // the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        bottomLayout.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        bigSizeTv.setOnClickListener(this);
        standardSizeTv.setOnClickListener(this);
        setContentView(view);
    }

    public void setOnSetTextSizeListener(OnSetTextSizeListener setTextSizeListener) {
        this.setTextSizeListener = setTextSizeListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Example: tapping big then confirm sends "大" to the listener. The listener must be
            // set first, since it is called without a null check.
            case R.id.sure_btn:
                textSize = textSizeTemp;
                Log.d("字体大小textSizeTemp", textSizeTemp);
                setTextSizeListener.onSet(textSize);
                dismiss();
                break;
            // Acts as cancel: the pending choice is dropped from the report and the listener is
            // not called.
            case R.id.bottom_layout:
                dismiss();
                break;
            // Big choice shows the top line and hides the bottom one, the same state the
            // constructor sets for a stored "1".
            case R.id.big_textview:
                textSizeTemp = "大";
                bottomLineView.setVisibility(View.INVISIBLE);
                topLineView.setVisibility(View.VISIBLE);
                break;
            // Standard choice shows the bottom line and hides the top one, matching a stored "0".
            case R.id.standard_textview:
                textSizeTemp = "标准";
                bottomLineView.setVisibility(View.VISIBLE);
                topLineView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 设置文字样式
     */
    public interface OnSetTextSizeListener {

        void onSet(String textSize);
    }
}
