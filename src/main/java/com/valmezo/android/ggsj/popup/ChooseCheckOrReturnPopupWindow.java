/*
 * Shows a drop-down popup with two options, "返券" and "验券", and reports the picked one as a code
 * through a PopupChoseListener. The from argument only swaps which row shows which label. The
 * reported code follows the label, not the row: "1" for 返券 and "0" for 验券. Instances come from
 * getInstance, and dismissPopup resets the host activity's window alpha before closing.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;

/**
 * 选择验券 还券的popupWindow
 */
public class ChooseCheckOrReturnPopupWindow extends PopupWindow {

    private View contentView;
    private MyAutoCompleteEditText.PopupChoseListener mListener;
    private Activity mContext;
    /**
     * Compared with "1" through equals, so it must not be null when the window is built or a row
     * is clicked.
     */
    private String from;

    private ChooseCheckOrReturnPopupWindow(Activity context, String from, MyAutoCompleteEditText.PopupChoseListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.from = from;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setPopupContentView();
    }

    public static ChooseCheckOrReturnPopupWindow getInstance(Activity context, String from, MyAutoCompleteEditText.PopupChoseListener listener) {
        return new ChooseCheckOrReturnPopupWindow(context, from, listener);
    }

    private void setPopupContentView() {
        this.setFocusable(true);
        // A background is set together with outside-touchable so that a touch outside the window
        // can dismiss it.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.choose_check_or_return_pop_window, null);
        TextView record1Tv = (TextView) contentView.findViewById(R.id.record1);
        TextView record2Tv = (TextView) contentView.findViewById(R.id.record2);
        if (from.equals("1")) {
            record1Tv.setText("返券");
            record2Tv.setText("验券");
        } else {
            record1Tv.setText("验券");
            record2Tv.setText("返券");
        }
        record1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from.equals("1")) {
                    mListener.onSelect("1");
                } else {
                    mListener.onSelect("0");
                }
                dismissPopup();
            }
        });
        record2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from.equals("1")) {
                    mListener.onSelect("0");
                } else {
                    mListener.onSelect("1");
                }
                dismissPopup();
            }
        });
        setContentView(contentView);
    }

    public void showPopupWindow(View view) {
        if (!isShowing()) {
            // Drops down below the anchor view; the call is ignored while the popup is already
            // shown.
            showAsDropDown(view);
        }
    }

    public void dismissPopup() {
        if (isShowing()) {
            // Sets the host activity window back to full opacity; a dismiss caused by an outside
            // touch calls dismiss directly and skips this reset.
            backgroundAlpha(1.0f);
            dismiss();
        }
    }

    /**
     * Writes the alpha into the activity window's attributes and applies them again, which fades
     * or restores the whole activity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }
}
