/*
 * Builds the vertical panel with a rounded white background that the dialogs in this package fill.
 * A caller creates it with a title, adds body views and buttons in order, then calls applyTo once.
 * applyTo appends the divider and the button row and installs the panel as the dialog's content at
 * four fifths of the screen width. Bodies stack below the title in the order they are added.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the white rounded panel shared by this package's small dialogs written in code: a title,
 * a body and a row of buttons under a divider.
 */
final class SimpleDialogLayout {

    /**
     * Colours that callers pass to addButton; TEXT_DARK is also the title colour.
     */
    static final int TEXT_DARK = 0xFF333333;
    static final int TEXT_GREEN = 0xFF32B16C;
    static final int LINE_GRAY = 0xFFE5E5E5;

    /**
     * root holds the title and the bodies, plus the divider and the buttons after applyTo; buttons
     * holds the bottom row.
     */
    final LinearLayout root;
    final LinearLayout buttons;
    private final Context context;

    SimpleDialogLayout(Context context, String title) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackground(bg);
        // A null title adds no title view, so the first body sits at the top of the panel.
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(TEXT_DARK);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp(20), dp(20), dp(20), dp(10));
            root.addView(titleView, matchWrap());
        }
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
    }

    /** Adds a body view under the title. */
    void addBody(View body) {
        root.addView(body, matchWrap());
    }

    /** A centred text body. */
    TextView addMessage(CharSequence message) {
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(0xFF666666);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(dp(20), dp(10), dp(20), dp(20));
        addBody(messageView);
        return messageView;
    }

    /** Adds a button to the bottom row; buttons share the width, split by thin lines. */
    TextView addButton(CharSequence text, int color, View.OnClickListener listener) {
        // A 1px gray line goes before every button except the first, so two buttons give button,
        // line, button.
        if (buttons.getChildCount() > 0) {
            View split = new View(context);
            split.setBackgroundColor(LINE_GRAY);
            buttons.addView(split, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        // A zero width with weight 1 gives each button an equal share of the width left after the
        // lines.
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    /** Puts the panel (with the button row, if any) into the dialog, 4/5 of the screen wide. */
    void applyTo(Dialog dialog) {
        // With no buttons, neither the divider nor the row is added. Buttons added after this call
        // do not show. A second call would add the row to root again, which Android rejects
        // because the row already has a parent.
        if (buttons.getChildCount() > 0) {
            View line = new View(context);
            line.setBackgroundColor(LINE_GRAY);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background keeps it from covering the rounded corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example, a screen 1080px wide gives a dialog 864px wide.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Converts dp to pixels for the screen density and truncates; for example, 6dp at density 2
     * gives 12.
     */
    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
