/*
 * Checks that BookingUtils fills the shop placeholders of an SMS template from the stored login
 * values and colours them, and that it can turn the filled text back into the template. Also
 * checks the DateUtils day names, weekday names and time parsing that the booking screens use.
 */
package com.valmezo.android.ggsj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.valmezo.android.ggsj.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** The booking SMS placeholders and the date rules the booking screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class BookingUtilsTest {

    @Test
    public void shopPlaceholdersShowTheShopAndGoBackWhenSaved() {
        Map<String, String> shop = new HashMap<>();
        shop.put(LoginValueUtils.ENT_SHORT_NAME, "好味馆");
        shop.put(LoginValueUtils.MERCHANGE_ADDRESS, "长江路8号");
        shop.put(LoginValueUtils.TEL, "021-5555");
        // These stored values are the source the placeholders are filled from.
        new LoginValueUtils().saveInfosByMap(shop);
        // The customer-name placeholder has no stored value and must stay as it is.
        String template = "$顾客姓名$您好，$本店名称$（$本店地址$）已为您留位，电话$本店电话$";

        SpannableStringBuilder shown = BookingUtils.replaceCompanyInfoForShow(AppTestSupport.context(), template);
        assertEquals("$顾客姓名$您好，好味馆（长江路8号）已为您留位，电话021-5555", shown.toString());
        // the shop's values and the placeholder left are coloured
        assertEquals(4, shown.getSpans(0, shown.length(), ForegroundColorSpan.class).length);
        // Turning the shown text back gives the exact template, with the shop values replaced by
        // their placeholders again.
        assertEquals(template, BookingUtils.reReplaceCompanyInfo(AppTestSupport.context(), shown.toString()));
    }

    @Test
    public void bookingDatesAreNamedAndATimeMustParseToCountAsFuture() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // Today is named even when a time follows the date.
        assertEquals("今天", DateUtils.getDayByDay(day.format(c.getTime()) + " 12:00:00"));
        c.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天", DateUtils.getDayByDay(day.format(c.getTime())));
        c.add(Calendar.DAY_OF_MONTH, 2);
        // The calendar was moved -1 and then +2 days, so this is tomorrow, which gets no name.
        assertEquals("", DateUtils.getDayByDay(day.format(c.getTime())));
        // A date without a year gets no name.
        assertEquals("", DateUtils.getDayByDay("12-16"));

        assertEquals("周三", DateUtils.getWeek(day.parse("2026-12-16")));
        assertEquals("周日", DateUtils.getWeek(day.parse("2026-12-20")));
        assertEquals("", DateUtils.getWeek(null));

        // The new-booking screen takes a time only when stringToLong puts it after now.
        assertTrue(DateUtils.stringToLong(day.format(c.getTime()) + " 00:00:00") > System.currentTimeMillis());
        // A time without minutes and seconds fails to parse and gives -1, as null does.
        assertEquals(-1, DateUtils.stringToLong("2026-12-16 00"));
        assertEquals(-1, DateUtils.stringToLong(null));
    }
}
