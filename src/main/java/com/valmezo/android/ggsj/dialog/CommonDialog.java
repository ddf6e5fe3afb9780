package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's plain question dialog: a title, a message and one or two buttons. A tap on a button
 * closes the dialog and reports it to the listener: "0" for the left button, "1" for the right
 * one (and for the only button of the one-button form).
 */
public class CommonDialog extends Dialog {

    /** Told which button was tapped: "0" left, "1" right or the only button. */
    public interface clickListener {
        void clickSure(String result);
    }

    private static final String DEFAULT_LEFT = "确定";
    private static final String DEFAULT_RIGHT = "取消";
    private static final int TEXT_GRAY = 0xFF333333;
    private static final int LINE_GRAY = 0xFFE5E5E5;

    private final clickListener listener;
    private TextView titleView;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * The offer shown when the return-coupon activity is first enabled: "1" (right) goes on to
     * choose a micro-web template, "0" (left) leaves it for later.
     */
    public CommonDialog(Context context, clickListener listener) {
        this(context, listener, "提示", "返券活动已启用，是否现在选择微网页返券模板？", "以后再说", "去选择", 0, true, false);
    }

    /** Two buttons with the default labels: left "确定" ("0"), right "取消" ("1"). */
    public CommonDialog(Context context, clickListener listener, String title, String message) {
        this(context, listener, title, message, DEFAULT_LEFT, DEFAULT_RIGHT, 0, true, false);
    }

    /** One button, whose text takes the given colour; it reports "1". */
    public CommonDialog(Context context, clickListener listener, String title, String message,
                        String button, int buttonColor) {
        this(context, listener, title, message, null, button, buttonColor, true, true);
    }

    public CommonDialog(Context context, clickListener listener, String title, String message,
                        String left, String right) {
        this(context, listener, title, message, left, right, 0, true, false);
    }

    /** Two buttons; the right one's text takes the given colour. */
    public CommonDialog(Context context, clickListener listener, String title, String message,
                        String left, String right, int rightColor) {
        this(context, listener, title, message, left, right, rightColor, true, false);
    }

    /** Two buttons; cancelable says whether back or a tap outside closes the dialog. */
    public CommonDialog(Context context, clickListener listener, String title, String message,
                        String left, String right, boolean cancelable) {
        this(context, listener, title, message, left, right, 0, cancelable, false);
    }

    private CommonDialog(Context context, clickListener listener, String title, String message,
                         String left, String right, int rightColor, boolean cancelable, boolean single) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackground(bg);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(TEXT_GRAY);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(20), dp(20), dp(20), 0);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(0xFF666666);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(dp(20), dp(12), dp(20), dp(20));
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(LINE_GRAY);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        if (!single) {
            leftButton = makeButton(left, TEXT_GRAY, "0");
            buttons.addView(leftButton,
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View split = new View(context);
            split.setBackgroundColor(LINE_GRAY);
            buttons.addView(split, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        rightButton = makeButton(right, rightColor != 0 ? rightColor : TEXT_GRAY, "1");
        buttons.addView(rightButton,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView makeButton(String text, int color, final String result) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.clickSure(result);
                }
            }
        });
        return button;
    }

    /** Shows the left button as a delete button (red text). */
    public void setLeftDeleteBtnStyle() {
        if (leftButton != null) {
            leftButton.setTextColor(0xFFF25555);
        }
    }

    /** Replaces the texts of a dialog that is already open. */
    public void refresh(String title, String message, String left, String right) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (leftButton != null) {
            leftButton.setText(left);
        }
        rightButton.setText(right);
    }

    /** A risk order (isRisk 1) shows a warning sign before the title. */
    public void setIsRisk(int isRisk) {
        if (isRisk == 1) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_alert, 0, 0, 0);
            titleView.setCompoundDrawablePadding(dp(6));
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
