/*
 * LinearLayout that reports finished touches inside it to a listener without taking the gesture
 * from its children.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class OrderListAdapterViewGroup extends LinearLayout {

    private listener listener;

    public OrderListAdapterViewGroup(Context context) {
        super(context);
    }

    public OrderListAdapterViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderListAdapterViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercept sees later events only while a child handles the gesture, so an UP where no
        // child took ACTION_DOWN does not call back.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null)
                listener.callBack();
        }
        // Returning false keeps the event flowing to the child, so children still get their
        // clicks.
        return false;
    }

    public void setListener(OrderListAdapterViewGroup.listener listener) {
        this.listener = listener;
    }

    public interface listener {
        void callBack();
    }
}
