package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.listener.CommonListener;

/**
 * An on-screen number pad for an amount field: digits, a point and delete edit the field given
 * to setInputEditText; "确定" hands the field's text (null when empty) to the ensure listener.
 * The pad can be shown or hidden at once or with a slide.
 */
public class KeyBoardView extends LinearLayout {

    private static final String DELETE = "删除";
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {".", "0", DELETE}};

    private EditText inputEditText;
    private CommonListener ensureBtnListener;
    private final LinearLayout keyPad;

    public KeyBoardView(Context context) {
        this(context, null);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        keyPad = new LinearLayout(context);
        keyPad.setOrientation(VERTICAL);
        keyPad.setBackgroundColor(0xFFDDDDDD);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (String key : row) {
                LayoutParams lp = new LayoutParams(0, dp(50), 1);
                lp.setMargins(1, 1, 1, 1);
                rowLayout.addView(makeKey(key, Color.WHITE, 0xFF333333), lp);
            }
            keyPad.addView(rowLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LayoutParams ensureParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        ensureParams.setMargins(1, 1, 1, 1);
        keyPad.addView(makeKey("确定", 0xFF32B16C, Color.WHITE), ensureParams);
        addView(keyPad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView makeKey(final String key, int background, int textColor) {
        TextView tv = new TextView(getContext());
        tv.setText(key);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setBackgroundColor(background);
        tv.setTextColor(textColor);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(key);
            }
        });
        return tv;
    }

    private void onKey(String key) {
        if ("确定".equals(key)) {
            if (ensureBtnListener != null) {
                String text = inputEditText == null ? null : inputEditText.getText().toString();
                ensureBtnListener.response(TextUtils.isEmpty(text) ? null : text);
            }
            return;
        }
        if (inputEditText == null) {
            return;
        }
        Editable editable = inputEditText.getText();
        int start = Math.max(0, inputEditText.getSelectionStart());
        int end = Math.max(start, inputEditText.getSelectionEnd());
        if (DELETE.equals(key)) {
            if (end > start) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            editable.replace(start, end, key);
        }
    }

    /** The field the keys type into. */
    public void setInputEditText(EditText editText) {
        this.inputEditText = editText;
    }

    /** Told the field's text when "确定" is tapped; null when the field is empty. */
    public void setEnsureBtnListener(CommonListener listener) {
        this.ensureBtnListener = listener;
    }

    /** Shows or hides the pad at once. */
    public void setKeyboardVisible(boolean visible) {
        keyPad.clearAnimation();
        keyPad.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the pad sliding up, or hides it sliding down; nothing happens if it is already so. */
    public void setKeyboardVisibleAnim(boolean visible) {
        boolean shown = keyPad.getVisibility() == VISIBLE;
        if (shown == visible) {
            return;
        }
        TranslateAnimation animation = visible
                ? new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0)
                : new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);
        keyPad.setVisibility(visible ? VISIBLE : GONE);
        keyPad.startAnimation(animation);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
