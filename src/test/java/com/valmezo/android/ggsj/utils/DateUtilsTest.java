/*
 * Checks how DateUtils formats a meal time, compares two timestamps by calendar day, and turns a
 * number of seconds into padded hours, minutes and seconds.
 */
package com.valmezo.android.ggsj.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void mealTimeShowsTodayWithoutDateAndOtherDaysWithMonthAndDay() {
        String today = DateUtils.getCurrentDate();
        // A time on today's date is shown as the time alone.
        assertEquals("12:30", DateUtils.getMealTime(today + " 12:30:00"));
        assertEquals("03-07 08:05", DateUtils.getMealTime("2001-03-07 08:05:00"));
        // A date without a time gives an empty string.
        assertEquals("", DateUtils.getMealTime("2001-03-07"));
    }

    @Test
    public void commonDayComparesCalendarDatesAcrossMidnight() {
        // One hour apart, but on different calendar dates.
        assertEquals(false, DateUtils.isCommonDay("2026-03-02 23:30:00", "2026-03-03 00:30:00"));
        assertEquals(true, DateUtils.isCommonDay("2026-03-02 00:10:00", "2026-03-02 23:50:00"));
    }

    @Test
    public void secondToHourPadsEachPart() {
        // 3725 s is 1 h (3600), 2 min (120) and 5 s, each part padded to two digits.
        assertEquals("01:02:05", DateUtils.secondToHour(3725));
    }
}
