package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.valmezo.android.ggsj.activity.PayeeOnlineActivity;

/**
 * An edit field for an amount of money: digits with at most one point and two decimals, no
 * leading zeros, and no value above the limit set with setMAX_VALUE; or a range of two such
 * amounts joined by "-", as the dish screen shows the prices of a dish whose options set their
 * own. getMoney() returns the amount as typed, without a trailing point.
 */
public class MoneyEditText extends AppCompatEditText {

    private static final int DECIMAL_DIGITS = 2;

    private double maxValue = Double.MAX_VALUE;
    private PayeeOnlineActivity.textChangeLinsener textChangeLisener;
    private String lastText = "";
    private boolean selfChange;

    public MoneyEditText(Context context) {
        super(context);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!selfChange) {
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (selfChange) {
                    return;
                }
                String text = s.toString();
                if (!isValid(text)) {
                    selfChange = true;
                    setText(lastText);
                    setSelection(lastText.length());
                    selfChange = false;
                    text = lastText;
                }
                if (textChangeLisener != null) {
                    textChangeLisener.onTextChange(isPositive(text));
                }
            }
        });
    }

    /** Whether the text is a money amount (or a range of two) this field accepts. */
    private boolean isValid(String text) {
        int dash = text.indexOf('-');
        if (dash >= 0) {
            return text.indexOf('-', dash + 1) < 0 && isValid(text.substring(0, dash)) && isValid(text.substring(dash + 1));
        }
        if (text.length() == 0) {
            return true;
        }
        if (!text.matches("\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            return false;
        }
        if (text.startsWith(".")) {
            return false;
        }
        if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
            return false;
        }
        try {
            return Double.parseDouble(text) <= maxValue;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isPositive(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            return Double.parseDouble(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The largest amount the field takes. */
    public void setMAX_VALUE(double maxValue) {
        this.maxValue = maxValue;
    }

    /** Told after each change whether the field holds an amount above zero. */
    public void setTextChangeLisener(PayeeOnlineActivity.textChangeLinsener lisener) {
        this.textChangeLisener = lisener;
    }

    /** The amount as typed, without a trailing point; empty when nothing is typed. */
    public String getMoney() {
        String text = getText() == null ? "" : getText().toString().trim();
        if (text.endsWith(".")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }
}
