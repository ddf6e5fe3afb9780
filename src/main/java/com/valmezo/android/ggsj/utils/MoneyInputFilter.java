package com.valmezo.android.ggsj.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for money fields: digits and one decimal point, with at most two digits after it.
 * An edit that would break this is refused.
 */
public class MoneyInputFilter implements InputFilter {
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
