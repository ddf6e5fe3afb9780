/*
 * Builds a scrolling pop-up with one row per member level name, each itemHeight pixels tall, and
 * reports the outcome through the listener's onOk. The chosen flag links a row tap to the dismiss
 * listener. A tap sets it before dismissing, so the dismiss listener does not send its own report.
 * The dismiss listener then clears it, so the same pop-up can be shown and used again.
 */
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmezo.android.ggsj.listener.DismissMembershipListBg;

import java.util.List;

/**
 * The member level list that drops over the top of the member list. A tap reports the level's
 * name and position; closing it any other way reports ("", -1), so the caller only resets its
 * arrow.
 */
public class MembershipListPopup extends PopupWindow {

    /**
     * True only between a row tap and the dismiss callback that follows it.
     */
    private boolean chosen;

    public MembershipListPopup(Context context, List<String> types, final DismissMembershipListBg listener, int itemHeight) {
        super(context);
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        scroll.addView(list);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        // A null list builds an empty pop-up instead of failing.
        for (int i = 0; types != null && i < types.size(); i++) {
            final int position = i;
            final String name = types.get(i);
            TextView item = new TextView(context);
            item.setText(name);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(pad, 0, pad, 0);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(0xFF333333);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss() because dismiss() runs the dismiss listener right away,
                    // and that listener reads this flag. The order is: flag set, pop-up closed
                    // silently, flag cleared, then onOk with the row's name and position.
                    chosen = true;
                    dismiss();
                    if (listener != null) {
                        listener.onOk(name, position);
                    }
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The semi-transparent background dims the screen under the list, and having a background
        // lets a touch outside close the pop-up.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!chosen && listener != null) {
                    listener.onOk("", -1);
                }
                chosen = false;
            }
        });
    }

    /** Shows the list over the top edge of anchor. */
    public void showPopupWindow(View anchor) {
        if (!isShowing()) {
            // A y offset of minus the anchor's height moves the drop-down from below the anchor up
            // to its top edge; an anchor 120 px tall gives -120.
            showAsDropDown(anchor, 0, -anchor.getHeight());
        }
    }
}
