package com.valmezo.android.ggsj.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The money input filter: digits and one point with up to two decimals; other edits are refused. */
@RunWith(RobolectricTestRunner.class)
public class MoneyInputFilterTest {

    /** The text after typing what into had at its end. */
    static String type(String had, String what) {
        SpannableStringBuilder dest = new SpannableStringBuilder(had);
        CharSequence out = new MoneyInputFilter().filter(what, 0, what.length(), dest, had.length(), had.length());
        return out == null ? had + what : had + out;
    }

    @Test
    public void acceptsAmountsAndRefusesWhatWouldBreakThem() {
        assertEquals("12", type("1", "2"));
        assertEquals("12.", type("12", "."));
        assertEquals("12.34", type("12.3", "4"));
        assertEquals("12.34", type("12.34", "5"));
        assertEquals("12.3", type("12.3", "."));
        assertEquals("12", type("12", "a"));
        assertEquals("", type("", "-1"));
    }
}
