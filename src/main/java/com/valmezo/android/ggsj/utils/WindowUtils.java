/*
 * Shows and hides one full-screen system alert window built from dialog_first_push_to_web, with a
 * title, content text and two buttons whose labels and confirm colour the caller supplies. Static
 * state (isShown, mView, mWindowManager) links showPopupWindow to hidePopupWindow, so only one
 * popup exists at a time and a second show call is ignored until hide runs. Each button reports
 * the choice to the optional ClickListener and then hides the window.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

/**
 * 系统悬浮弹窗的显示和隐藏
 *
 */
public class WindowUtils {

    private static final String LOG_TAG = "WindowUtils";
    private static View mView = null;
    private static WindowManager mWindowManager = null;
    private static Context mContext = null;
    public static Boolean isShown = false;
    private static TextView tvEnsure, tvCancel;
    public static void showPopupWindow(Context context, final ClickListener listener, String title, String content, String left, String right, int color) {

        // isShown is set before any work is done, so a repeat call while a popup is showing
        // returns at once.
        if (isShown) {
            Log.i(LOG_TAG, "return cause already shown");
            return;
        }

        isShown = true;
        Log.i(LOG_TAG, "showPopupWindow");

        // The application context is kept so that the static field does not hold on to the
        // caller's context.
        mContext = context.getApplicationContext();

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflate = LayoutInflater.from(context);

        // This local mView hides the static field of the same name; it is copied into
        // WindowUtils.mView just before addView.
        View mView = inflate.inflate(R.layout.dialog_first_push_to_web, null);

        tvEnsure = (TextView)mView.findViewById(R.id.tv_sure);
        tvEnsure.setText(right);
        tvEnsure.setBackgroundColor(color);
        tvCancel = (TextView)mView.findViewById(R.id.tv_cancel);
        tvCancel.setText(left);
        TextView contentTv = (TextView)mView.findViewById(R.id.tv_content);
        contentTv.setPadding(ScreenUtils.dip2px(context, 12), 0, ScreenUtils.dip2px(context, 12), 0);
        contentTv.setText(content);
        TextView titleTv = (TextView)mView.findViewById(R.id.tv_title);
        titleTv.setText(title);
        tvEnsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Confirm reports "1" and cancel reports "0", both through the same clickSure
                    // callback, and both then remove the window.
                    listener.clickSure("1");
                }
                hidePopupWindow();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickSure("0");
                }
                hidePopupWindow();
            }
        });

        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT draws above other apps, and MATCH_PARENT in both dimensions makes the
        // translucent window cover the whole screen.
        wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        wmParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.gravity = Gravity.CENTER;

        WindowUtils.mView = mView;
        // If addView throws, the static state is reset so that a stale isShown does not block
        // later show calls, and the exception is rethrown to the caller.
        try {
            mWindowManager.addView(mView, wmParams);
        } catch (RuntimeException e) {
            WindowUtils.mView = null;
            isShown = false;
            throw e;
        }
        Log.i(LOG_TAG, "add view");
    }

    public static void hidePopupWindow() {
        Log.i(LOG_TAG, "hide " + isShown + ", " + mView);
        // Removes the view only when both the flag and the view are set, so calling hide while
        // nothing is shown does nothing.
        if (isShown && null != mView) {
            Log.i(LOG_TAG, "hidePopupWindow");
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }

    public interface ClickListener{
        void clickSure(String sure);
    }
}
