/*
 * Feeds typed strings into MoneyEditText one after another and checks the text it keeps. The
 * checks cover amounts with at most two decimals under a set maximum, amount ranges joined by "-",
 * the positive-or-not values passed to its listener, and the amount getMoney returns.
 */
package com.valmezo.android.ggsj.ui;

import static org.junit.Assert.assertEquals;

import com.valmezo.android.ggsj.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The amount field: what it keeps as typed (an amount, or a range of two), what it refuses, and the
 * amount it gives.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyEditTextTest {

    @Test
    public void keepsOnlyAmountsWithinTwoDecimalsAndTheLimit() {
        MoneyEditText field = new MoneyEditText(AppTestSupport.context());
        // Amounts above 500 are refused.
        field.setMAX_VALUE(500);
        List<Boolean> positive = new ArrayList<>();
        // Records every value the listener receives, in order.
        field.setTextChangeLisener(positive::add);
        // Rows are applied in order, and a refused entry leaves the previous row's text: "12.505"
        // leaves "12.50", "1a" leaves "0.5", and "500.01" leaves "500".
        String[][] typed = {
                {"12.5", "12.5"}, {"12.50", "12.50"}, {"12.505", "12.50"}, {"0.5", "0.5"}, {"05", "0.5"},
                {".5", "0.5"}, {"1a", "0.5"}, {"500", "500"}, {"500.01", "500"}, {"", ""}};
        for (String[] t : typed) {
            field.setText(t[0]);
            assertEquals("typing " + t[0], t[1], field.getText().toString());
        }
        // The empty text at the end reports false, while the first entry, "12.5", reported true.
        assertEquals(Boolean.FALSE, positive.get(positive.size() - 1));
        assertEquals(Boolean.TRUE, positive.get(0));
        field.setText("18.");
        // A trailing decimal point is dropped: "18." gives "18".
        assertEquals("18", field.getMoney());
    }

    @Test
    public void keepsTheRangeOfTwoAmountsTheDishScreenShows() {
        MoneyEditText field = new MoneyEditText(AppTestSupport.context());
        // A range keeps two amounts: a third part such as "-6" is refused, as are "48.005-58" with
        // three decimals and "12-a", so each of these leaves the text from the row before.
        String[][] typed = {{"48.00-58.00", "48.00-58.00"}, {"48.00-58.00-6", "48.00-58.00"}, {"48.005-58", "48.00-58.00"},
                {"12-", "12-"}, {"12-a", "12-"}};
        for (String[] t : typed) {
            field.setText(t[0]);
            assertEquals("typing " + t[0], t[1], field.getText().toString());
        }
    }
}
