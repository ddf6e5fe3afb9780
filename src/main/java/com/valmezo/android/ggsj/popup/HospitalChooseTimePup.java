package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

/**
 * A drop-down under the title listing meal times ("今日午餐" ...). A tap reports the label to
 * the listener and closes; every close is told to the dismiss callback.
 */
public class HospitalChooseTimePup extends PopupWindow {

    /** Told when the pop-up closes. */
    public interface IDismissPopupCallback {
        void dismissPopup();
    }

    private final int xOffsetDp;
    private final Context context;

    /**
     * @param xOffsetDp how far (dp) the list starts left of the anchor
     */
    public HospitalChooseTimePup(Context context, List<String> dates, final CommonListener<String> listener,
                                 final IDismissPopupCallback dismissCallback, int xOffsetDp) {
        super(context);
        this.context = context;
        this.xOffsetDp = xOffsetDp;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (final String date : dates) {
            TextView item = new TextView(context);
            item.setText(date);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(0xFF333333);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.response(date);
                    }
                    dismiss();
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(dp(140), dp(44)));
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside touches to dismiss the pop-up.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissCallback != null) {
                    dismissCallback.dismissPopup();
                }
            }
        });
    }

    public void showPopupWindow(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor, -dp(xOffsetDp), 0);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
