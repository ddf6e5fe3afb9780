package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * A multi-line text field for messages that are sent on as plain text (SMS): characters outside
 * the Basic Multilingual Plane (emoji and other surrogate pairs) and other symbol pictographs are
 * dropped as they are typed or pasted.
 */
public class SmsInputEditText extends AppCompatEditText {

    public SmsInputEditText(Context context) {
        super(context);
        init();
    }

    public SmsInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmsInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    boolean drop = Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL;
                    if (drop && kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    } else if (!drop && kept != null) {
                        kept.append(c);
                    }
                }
                return kept;
            }
        };
        setFilters(filters);
    }
}
